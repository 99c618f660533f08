/*
 * Gives typed access to the views of the view_identity_info_head_list_item layout and to the
 * ClassDetailsItem they show. Each inflate overload creates the views from that layout through
 * ViewDataBinding.inflateInternal. Each bind overload wraps views that already exist. Either way
 * the constructor receives every view once and keeps it in a final field. The setter is abstract,
 * so storing the item and refreshing the views is left to a subclass, and getClassDetailsItem only
 * reads back what that setter stored.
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
import com.nordalor.dsedu.data.ClassDetailsItem;

import de.hdodenhof.circleimageview.CircleImageView;

public abstract class ViewIdentityInfoHeadListItemBinding extends ViewDataBinding {
  @NonNull
  public final CardView viewCvQuestionnaire;

  @NonNull
  public final CircleImageView viewIvStatisticsAvatar;

  @NonNull
  public final View viewLineTab;

  @NonNull
  public final LinearLayout viewLlServiceLevelQuestionnaire;

  @NonNull
  public final TextView viewTvQuestionnaireMessage;

  @NonNull
  public final TextView viewTvQuestionnaireTime;

  @NonNull
  public final TextView viewTvStatisticsListen;

  @NonNull
  public final TextView viewTvStatisticsName;

  @NonNull
  public final TextView viewTvStatisticsRank;

  @NonNull
  public final TextView viewTvStatisticsState;

  /**
   * The item the views display; it stays null until the subclass setter assigns it, and
   * getClassDetailsItem returns it unchanged.
   */
  @Bindable
  protected ClassDetailsItem mClassDetailsItem;

  /**
   * Takes every view already resolved from the layout, so callers use these fields instead of
   * looking views up by id; _localFieldCount is handed to ViewDataBinding as is.
   */
  protected ViewIdentityInfoHeadListItemBinding(Object _bindingComponent, View _root,
      int _localFieldCount, CardView viewCvQuestionnaire, CircleImageView viewIvStatisticsAvatar,
      View viewLineTab, LinearLayout viewLlServiceLevelQuestionnaire,
      TextView viewTvQuestionnaireMessage, TextView viewTvQuestionnaireTime,
      TextView viewTvStatisticsListen, TextView viewTvStatisticsName, TextView viewTvStatisticsRank,
      TextView viewTvStatisticsState) {
    super(_bindingComponent, _root, _localFieldCount);
    this.viewCvQuestionnaire = viewCvQuestionnaire;
    this.viewIvStatisticsAvatar = viewIvStatisticsAvatar;
    this.viewLineTab = viewLineTab;
    this.viewLlServiceLevelQuestionnaire = viewLlServiceLevelQuestionnaire;
    this.viewTvQuestionnaireMessage = viewTvQuestionnaireMessage;
    this.viewTvQuestionnaireTime = viewTvQuestionnaireTime;
    this.viewTvStatisticsListen = viewTvStatisticsListen;
    this.viewTvStatisticsName = viewTvStatisticsName;
    this.viewTvStatisticsRank = viewTvStatisticsRank;
    this.viewTvStatisticsState = viewTvStatisticsState;
  }

  /**
   * An implementation must store the item and schedule a rebind; null is a valid argument and
   * leaves the bound views with empty values.
   */
  public abstract void setClassDetailsItem(@Nullable ClassDetailsItem classDetailsItem);

  @Nullable
  public ClassDetailsItem getClassDetailsItem() {
    return mClassDetailsItem;
  }

  @NonNull
  public static ViewIdentityInfoHeadListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Fills in the default binding component from DataBindingUtil, so this gives the same result
    // as the four-argument form for callers that never configured one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewIdentityInfoHeadListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // As with LayoutInflater, attachToRoot false uses root only for layout parameters and leaves
    // adding the view to the caller, while true attaches it to root at once.
    return ViewDataBinding.<ViewIdentityInfoHeadListItemBinding>inflateInternal(inflater, R.layout.view_identity_info_head_list_item, root, attachToRoot, component);
  }

  @NonNull
  public static ViewIdentityInfoHeadListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewIdentityInfoHeadListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so the root view is not attached and gets no layout parameters from
    // a container.
    return ViewDataBinding.<ViewIdentityInfoHeadListItemBinding>inflateInternal(inflater, R.layout.view_identity_info_head_list_item, null, false, component);
  }

  public static ViewIdentityInfoHeadListItemBinding bind(@NonNull View view) {
    // Same default component as the inflate overloads, so bind and inflate agree.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ViewIdentityInfoHeadListItemBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast only holds if the view was inflated from
    // R.layout.view_identity_info_head_list_item.
    return (ViewIdentityInfoHeadListItemBinding)bind(component, view, R.layout.view_identity_info_head_list_item);
  }
}
