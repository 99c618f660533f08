/*
 * Gives typed access to the view_school_remarks_list_item layout: one remark row bound to a
 * SchoolRemarkItem. It exposes seven child views as public fields so callers can reach them
 * directly. The static inflate and bind methods all resolve to the library's inflateInternal or
 * bind with this layout id and, when none is passed, the default binding component. The subclass
 * implements setSchoolRemarkItem and fills the avatar, nickname, time and remark text from the
 * item; its executeBindings does not write the three voice views.
 */
package com.nordalor.dsedu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.nordalor.dsedu.R;
import com.nordalor.dsedu.data.SchoolRemarkItem;

import de.hdodenhof.circleimageview.CircleImageView;

public abstract class ViewSchoolRemarksListItemBinding extends ViewDataBinding {
  /**
   * The avatar view. The subclass loads the item's headIcon into it through
   * BaseBindingAdapter.imageUserFromUrl.
   */
  @NonNull
  public final CircleImageView viewIvEvaluationHead;

  @NonNull
  public final TextView viewIvEvaluationNickName;

  /**
   * Receives the item's createTime through BaseBindingAdapter.convert2String.
   */
  @NonNull
  public final TextView viewIvEvaluationTime;

  @NonNull
  public final ImageView viewIvVoice;

  /**
   * Found by id, like viewIvVoice and viewTvVoiceTime, rather than by tag.
   */
  @NonNull
  public final LinearLayout viewLlVoice;

  @NonNull
  public final TextView viewTvEvaluationContent;

  @NonNull
  public final TextView viewTvVoiceTime;

  @Bindable
  protected SchoolRemarkItem mSchoolRemarkItem;

  /**
   * The argument order must match the subclass's call, which passes them from bindings slots 1, 2,
   * 3, 6, 5, 4 and 7.
   */
  protected ViewSchoolRemarksListItemBinding(Object _bindingComponent, View _root,
      int _localFieldCount, CircleImageView viewIvEvaluationHead, TextView viewIvEvaluationNickName,
      TextView viewIvEvaluationTime, ImageView viewIvVoice, LinearLayout viewLlVoice,
      TextView viewTvEvaluationContent, TextView viewTvVoiceTime) {
    super(_bindingComponent, _root, _localFieldCount);
    this.viewIvEvaluationHead = viewIvEvaluationHead;
    this.viewIvEvaluationNickName = viewIvEvaluationNickName;
    this.viewIvEvaluationTime = viewIvEvaluationTime;
    this.viewIvVoice = viewIvVoice;
    this.viewLlVoice = viewLlVoice;
    this.viewTvEvaluationContent = viewTvEvaluationContent;
    this.viewTvVoiceTime = viewTvVoiceTime;
  }

  public abstract void setSchoolRemarkItem(@Nullable SchoolRemarkItem schoolRemarkItem);

  @Nullable
  public SchoolRemarkItem getSchoolRemarkItem() {
    return mSchoolRemarkItem;
  }

  @NonNull
  public static ViewSchoolRemarksListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewSchoolRemarksListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot decides whether the inflated card is added to root.
    return ViewDataBinding.<ViewSchoolRemarksListItemBinding>inflateInternal(inflater, R.layout.view_school_remarks_list_item, root, attachToRoot, component);
  }

  @NonNull
  public static ViewSchoolRemarksListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewSchoolRemarksListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ViewSchoolRemarksListItemBinding>inflateInternal(inflater, R.layout.view_school_remarks_list_item, null, false, component);
  }

  @NonNull
  public static ViewSchoolRemarksListItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ViewSchoolRemarksListItemBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (ViewSchoolRemarksListItemBinding)bind(component, view, R.layout.view_school_remarks_list_item);
  }
}
