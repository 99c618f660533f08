/*
 * Declares the abstract binding for the user learning record screen. It holds a typed reference to
 * each view of that layout that has an id, plus one bindable CampScoreBean. The concrete subclass
 * implements setCampScoreBean and writes the bean's values into the views. The inflate overloads
 * build the tree from R.layout.fragment_user_learning_record, and the bind overloads wrap an
 * existing tree; the default-component variants pass through to the deprecated ones.
 */
package com.nordalor.dsedu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.nordalor.dsedu.R;
import com.nordalor.dsedu.data.CampScoreBean;

import de.hdodenhof.circleimageview.CircleImageView;

public abstract class FragmentUserLearningRecordBinding extends ViewDataBinding {
  @NonNull
  public final TextView viewBiCount1;

  @NonNull
  public final TextView viewBiCount2;

  @NonNull
  public final CardView viewCdJumpProgress;

  @NonNull
  public final LinearLayout viewIntegralMore;

  @NonNull
  public final View viewListDivider;

  @NonNull
  public final View viewListDivider2;

  @NonNull
  public final LinearLayout viewLlBiContent1;

  @NonNull
  public final LinearLayout viewLlBiContent2;

  @NonNull
  public final LinearLayout viewLlTitle;

  @NonNull
  public final LinearLayout viewLlTitle2;

  @NonNull
  public final LinearLayout viewLlXunContent1;

  @NonNull
  public final LinearLayout viewLlXunContent2;

  @NonNull
  public final TextView viewUserCredit;

  @NonNull
  public final CircleImageView viewUserIcon;

  @NonNull
  public final TextView viewUserNickName;

  @NonNull
  public final TextView viewXunCount1;

  @NonNull
  public final TextView viewXunCount2;

  /**
   * Written only by the subclass setter. getCampScoreBean returns null until a bean has been set.
   */
  @Bindable
  protected CampScoreBean mCampScoreBean;

  /**
   * Receives views the subclass has already cast from its bindings array. The two View-typed
   * parameters are plain dividers, so no narrower type is applied.
   */
  protected FragmentUserLearningRecordBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView viewBiCount1, TextView viewBiCount2,
      CardView viewCdJumpProgress, LinearLayout viewIntegralMore, View viewListDivider,
      View viewListDivider2, LinearLayout viewLlBiContent1, LinearLayout viewLlBiContent2,
      LinearLayout viewLlTitle, LinearLayout viewLlTitle2, LinearLayout viewLlXunContent1,
      LinearLayout viewLlXunContent2, TextView viewUserCredit, CircleImageView viewUserIcon,
      TextView viewUserNickName, TextView viewXunCount1, TextView viewXunCount2) {
    // Must run before the field stores because the base class owns the root view and the rebind
    // scheduling.
    super(_bindingComponent, _root, _localFieldCount);
    this.viewBiCount1 = viewBiCount1;
    this.viewBiCount2 = viewBiCount2;
    this.viewCdJumpProgress = viewCdJumpProgress;
    this.viewIntegralMore = viewIntegralMore;
    this.viewListDivider = viewListDivider;
    this.viewListDivider2 = viewListDivider2;
    this.viewLlBiContent1 = viewLlBiContent1;
    this.viewLlBiContent2 = viewLlBiContent2;
    this.viewLlTitle = viewLlTitle;
    this.viewLlTitle2 = viewLlTitle2;
    this.viewLlXunContent1 = viewLlXunContent1;
    this.viewLlXunContent2 = viewLlXunContent2;
    this.viewUserCredit = viewUserCredit;
    this.viewUserIcon = viewUserIcon;
    this.viewUserNickName = viewUserNickName;
    this.viewXunCount1 = viewXunCount1;
    this.viewXunCount2 = viewXunCount2;
  }

  /**
   * Implementations store the bean and schedule a rebind, so the views reflect it only after the
   * next binding pass.
   */
  public abstract void setCampScoreBean(@Nullable CampScoreBean campScoreBean);

  @Nullable
  public CampScoreBean getCampScoreBean() {
    return mCampScoreBean;
  }

  /**
   * attachToRoot decides whether the inflated tree is added to root or root only supplies layout
   * params for the top view.
   */
  @NonNull
  public static FragmentUserLearningRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentUserLearningRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout id selects both the layout to inflate and the binding wrapped around it.
    return ViewDataBinding.<FragmentUserLearningRecordBinding>inflateInternal(inflater, R.layout.fragment_user_learning_record, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentUserLearningRecordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentUserLearningRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Null parent and false mean the returned tree is detached, and its top view's layout_*
    // attributes have no container to resolve against.
    return ViewDataBinding.<FragmentUserLearningRecordBinding>inflateInternal(inflater, R.layout.fragment_user_learning_record, null, false, component);
  }

  /**
   * The view should be the top of a tree inflated from fragment_user_learning_record, since that
   * layout id is what the lookup uses.
   */
  public static FragmentUserLearningRecordBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentUserLearningRecordBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (FragmentUserLearningRecordBinding)bind(component, view, R.layout.fragment_user_learning_record);
  }
}
