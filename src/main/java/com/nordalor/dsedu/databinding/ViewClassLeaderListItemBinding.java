/*
 * Holds the views of the view_class_leader_list_item layout, exposing a circular head image and a
 * credit text as final fields, together with one bindable SchoolTeacherItem. The concrete binding
 * implements setSchoolTeacherItem so that it stores the item and schedules the head image and name
 * to refresh. getSchoolTeacherItem returns whatever was last set, which may be null. The inflate
 * and bind helpers resolve the concrete class through ViewDataBinding with this layout's id.
 */
package com.nordalor.dsedu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.nordalor.dsedu.R;
import com.nordalor.dsedu.data.SchoolTeacherItem;

import de.hdodenhof.circleimageview.CircleImageView;

public abstract class ViewClassLeaderListItemBinding extends ViewDataBinding {
  @NonNull
  public final CircleImageView viewIvItemHead;

  @NonNull
  public final TextView viewTvItemCredit;

  @Bindable
  protected SchoolTeacherItem mSchoolTeacherItem;

  /**
   * The head image passed here is also an expression target in the concrete binding, so it is both
   * public and updated on each rebind.
   */
  protected ViewClassLeaderListItemBinding(Object _bindingComponent, View _root,
      int _localFieldCount, CircleImageView viewIvItemHead, TextView viewTvItemCredit) {
    super(_bindingComponent, _root, _localFieldCount);
    this.viewIvItemHead = viewIvItemHead;
    this.viewTvItemCredit = viewTvItemCredit;
  }

  /**
   * Null is accepted, and the next pass then writes null to the name text and head image.
   */
  public abstract void setSchoolTeacherItem(@Nullable SchoolTeacherItem schoolTeacherItem);

  @Nullable
  public SchoolTeacherItem getSchoolTeacherItem() {
    return mSchoolTeacherItem;
  }

  /**
   * attachToRoot true adds the inflated root to root, while false uses root only for layout
   * params.
   */
  @NonNull
  public static ViewClassLeaderListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewClassLeaderListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ViewClassLeaderListItemBinding>inflateInternal(inflater, R.layout.view_class_leader_list_item, root, attachToRoot, component);
  }

  @NonNull
  public static ViewClassLeaderListItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is neither attached nor given parent layout params.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewClassLeaderListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ViewClassLeaderListItemBinding>inflateInternal(inflater, R.layout.view_class_leader_list_item, null, false, component);
  }

  /**
   * The view must be the root of this layout, since the layout id used for binding is fixed.
   */
  public static ViewClassLeaderListItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ViewClassLeaderListItemBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (ViewClassLeaderListItemBinding)bind(component, view, R.layout.view_class_leader_list_item);
  }
}
