/*
 * Declares one final, non-null field for each view with an id in the private user-info layout,
 * plus the static ways to get a binding for that layout. The four inflate overloads all reach
 * ViewDataBinding.inflateInternal with R.layout.activity_private_userinfo. The two bind overloads
 * wrap a view that has already been inflated. Either way, a subclass such as
 * ActivityPrivateUserinfoBindingImpl maps the views and calls the protected constructor, which is
 * the only place the fields are assigned. The class declares no bindable variable, so callers just
 * read the fields afterwards.
 */
package com.nordalor.dsedu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.nordalor.dsedu.R;
import com.ruffian.library.widget.RImageView;

/**
 * Typed view references for R.layout.activity_private_userinfo; the subclass sets each field once.
 */
public abstract class ActivityPrivateUserinfoBinding extends ViewDataBinding {
  /**
   * This is an RImageView rather than a plain ImageView, so the cast in the subclass must match
   * that type.
   */
  @NonNull
  public final RImageView ivHeadIcon;

  @NonNull
  public final RelativeLayout rlTitleBar;

  @NonNull
  public final TextView tvActualTime;

  @NonNull
  public final TextView tvActualTimeText;

  @NonNull
  public final TextView tvCommentQuestionnaire;

  @NonNull
  public final TextView tvCommentQuestionnaireText;

  @NonNull
  public final TextView tvExpectedTime;

  @NonNull
  public final TextView tvId;

  @NonNull
  public final TextView tvJoinTime;

  @NonNull
  public final TextView tvNickname;

  @NonNull
  public final TextView tvServiceFilesText;

  @NonNull
  public final TextView tvServiceQuestionnaire;

  @NonNull
  public final TextView tvServiceQuestionnaireText;

  @NonNull
  public final TextView tvServiceStatus;

  @NonNull
  public final TextView tvServiceStatusText;

  @NonNull
  public final TextView tvServiceType;

  @NonNull
  public final TextView tvStartTime;

  @NonNull
  public final TextView tvStartTimeText;

  @NonNull
  public final TextView tvUserId;

  @NonNull
  public final TextView tvUserName;

  /**
   * The back control is an ImageView, not a TextView like most fields here.
   */
  @NonNull
  public final ImageView viewBack;

  /**
   * Parameters follow the alphabetical order of the field names, not layout order. A subclass must
   * pass each mapped view in exactly this sequence, or a view lands in the wrong field or fails
   * its cast. _localFieldCount is the number of observable fields the subclass tracks.
   */
  protected ActivityPrivateUserinfoBinding(Object _bindingComponent, View _root,
      int _localFieldCount, RImageView ivHeadIcon, RelativeLayout rlTitleBar, TextView tvActualTime,
      TextView tvActualTimeText, TextView tvCommentQuestionnaire,
      TextView tvCommentQuestionnaireText, TextView tvExpectedTime, TextView tvId,
      TextView tvJoinTime, TextView tvNickname, TextView tvServiceFilesText,
      TextView tvServiceQuestionnaire, TextView tvServiceQuestionnaireText,
      TextView tvServiceStatus, TextView tvServiceStatusText, TextView tvServiceType,
      TextView tvStartTime, TextView tvStartTimeText, TextView tvUserId, TextView tvUserName,
      ImageView viewBack) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivHeadIcon = ivHeadIcon;
    this.rlTitleBar = rlTitleBar;
    this.tvActualTime = tvActualTime;
    this.tvActualTimeText = tvActualTimeText;
    this.tvCommentQuestionnaire = tvCommentQuestionnaire;
    this.tvCommentQuestionnaireText = tvCommentQuestionnaireText;
    this.tvExpectedTime = tvExpectedTime;
    this.tvId = tvId;
    this.tvJoinTime = tvJoinTime;
    this.tvNickname = tvNickname;
    this.tvServiceFilesText = tvServiceFilesText;
    this.tvServiceQuestionnaire = tvServiceQuestionnaire;
    this.tvServiceQuestionnaireText = tvServiceQuestionnaireText;
    this.tvServiceStatus = tvServiceStatus;
    this.tvServiceStatusText = tvServiceStatusText;
    this.tvServiceType = tvServiceType;
    this.tvStartTime = tvStartTime;
    this.tvStartTimeText = tvStartTimeText;
    this.tvUserId = tvUserId;
    this.tvUserName = tvUserName;
    this.viewBack = viewBack;
  }

  /**
   * root gives the inflated view its layout params. When attachToRoot is true, root is also the
   * parent the new view is added to.
   */
  @NonNull
  public static ActivityPrivateUserinfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the process-wide default component held by DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityPrivateUserinfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout id and builds the matching binding from the new views.
    return ViewDataBinding.<ActivityPrivateUserinfoBinding>inflateInternal(inflater, R.layout.activity_private_userinfo, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityPrivateUserinfoBinding inflate(@NonNull LayoutInflater inflater) {
    // The single-argument form uses no parent and does not attach, through the overload below.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityPrivateUserinfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent, the layout params of the root are not resolved against any container.
    return ViewDataBinding.<ActivityPrivateUserinfoBinding>inflateInternal(inflater, R.layout.activity_private_userinfo, null, false, component);
  }

  /**
   * The view must be the root of this layout; the returned binding is cast to this type.
   */
  @NonNull
  public static ActivityPrivateUserinfoBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The cast narrows the generic ViewDataBinding that the lookup returns for this layout id.
   */
  @Deprecated
  public static ActivityPrivateUserinfoBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id passed here selects which binding is created or returned for the view.
    return (ActivityPrivateUserinfoBinding)bind(component, view, R.layout.activity_private_userinfo);
  }
}
