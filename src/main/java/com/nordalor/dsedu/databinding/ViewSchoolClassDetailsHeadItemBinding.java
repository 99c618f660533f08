/*
 * Typed access to the school class details header layout. It holds seven final view fields, two
 * bindable values (a ClassSerItem and a click listener), and static inflate and bind entry points
 * that all delegate to ViewDataBinding with R.layout.view_school_class_details_head_item. The
 * setters are abstract: the concrete subclass stores each value, marks it dirty and schedules a
 * rebind. The getters here return the last stored value, which may be null.
 */
package com.nordalor.dsedu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.nordalor.dsedu.R;
import com.nordalor.dsedu.data.ClassSerItem;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Typed view references for R.layout.view_school_class_details_head_item.
 */
public abstract class ViewSchoolClassDetailsHeadItemBinding extends ViewDataBinding {
  @NonNull
  public final TextView viewClassServerAll;

  @NonNull
  public final TextView viewClassServerFour;

  @NonNull
  public final TextView viewClassServerGently;

  @NonNull
  public final TextView viewClassServerIntermediate;

  @NonNull
  public final TextView viewClassServerPriority;

  @NonNull
  public final CircleImageView viewIvItemHead;

  @NonNull
  public final TextView viewSchoolTvIdentity;

  /**
   * Written only through setClassSerItem. On rebind, the subclass copies its team name into the
   * header text.
   */
  @Bindable
  protected ClassSerItem mClassSerItem;

  /**
   * The subclass installs this one listener on all five server text views. A listener that needs
   * to know which of them was tapped has to inspect the View it receives.
   */
  @Bindable
  protected OnClickListener mListener;

  /**
   * The arguments are positional and must arrive in the order the subclass pulls them from its
   * mapped array. Swapping two TextViews here would bind them to the wrong fields with no error.
   */
  protected ViewSchoolClassDetailsHeadItemBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView viewClassServerAll, TextView viewClassServerFour, TextView viewClassServerGently, TextView viewClassServerIntermediate, TextView viewClassServerPriority, CircleImageView viewIvItemHead, TextView viewSchoolTvIdentity) {
    super(_bindingComponent, _root, _localFieldCount);
    this.viewClassServerAll = viewClassServerAll;
    this.viewClassServerFour = viewClassServerFour;
    this.viewClassServerGently = viewClassServerGently;
    this.viewClassServerIntermediate = viewClassServerIntermediate;
    this.viewClassServerPriority = viewClassServerPriority;
    this.viewIvItemHead = viewIvItemHead;
    this.viewSchoolTvIdentity = viewSchoolTvIdentity;
  }

  /**
   * Implementations store the item and request a rebind rather than updating the views during the
   * call.
   */
  public abstract void setClassSerItem(@Nullable ClassSerItem classSerItem);

  @Nullable
  public ClassSerItem getClassSerItem() {
    return mClassSerItem;
  }

  /**
   * Passing null removes the click handlers from the five server views on the next rebind.
   */
  public abstract void setListener(@Nullable OnClickListener listener);

  @Nullable
  public OnClickListener getListener() {
    return mListener;
  }

  @NonNull
  public static ViewSchoolClassDetailsHeadItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies the default component. With attachToRoot false, root only supplies layout params
    // and the caller adds the view itself.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewSchoolClassDetailsHeadItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ViewSchoolClassDetailsHeadItemBinding>inflateInternal(inflater, R.layout.view_school_class_details_head_item, root, attachToRoot, component);
  }

  @NonNull
  public static ViewSchoolClassDetailsHeadItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewSchoolClassDetailsHeadItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent, so no parent layout params are applied and the result is not
    // attached anywhere.
    return ViewDataBinding.<ViewSchoolClassDetailsHeadItemBinding>inflateInternal(inflater, R.layout.view_school_class_details_head_item, null, false, component);
  }

  public static ViewSchoolClassDetailsHeadItemBinding bind(@NonNull View view) {
    // Expects the root of an inflated header layout. The result of the overload below is cast to
    // this type.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ViewSchoolClassDetailsHeadItemBinding bind(@NonNull View view, @Nullable Object component) {
    return (ViewSchoolClassDetailsHeadItemBinding)bind(component, view, R.layout.view_school_class_details_head_item);
  }
}
