/*
 * Declares the typed handle for the class-group row layout: twelve view references held as final
 * fields, a bindable ClassDetailsItem, and static factories that inflate
 * R.layout.view_school_class_group_list_item or bind a view already inflated from it. It matches
 * the class-details row except that it has no ranking text view. The factories go through
 * ViewDataBinding, which builds the concrete binding and hands the located views to the protected
 * constructor. Data reaches the row only through setClassDetailsItem, which the subclass
 * implements.
 */
package com.nordalor.dsedu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.nordalor.dsedu.R;
import com.nordalor.dsedu.data.ClassDetailsItem;
import com.nordalor.dsedu.view.CircleProgressView;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Code that holds a group row works against this abstract type, and the subclass supplies the
 * setter and the rebinding.
 */
public abstract class ViewSchoolClassGroupListItemBinding extends ViewDataBinding {
  @NonNull
  public final CircleProgressView viewCircleView;

  @NonNull
  public final CircleImageView viewIvItemHead;

  @NonNull
  public final ImageView viewIvItemRanking;

  @NonNull
  public final ImageView viewIvSchoolIdentity;

  @NonNull
  public final TextView viewTvClassGroup;

  @NonNull
  public final TextView viewTvClassStatus;

  @NonNull
  public final TextView viewTvItemClock;

  @NonNull
  public final TextView viewTvItemCredit;

  @NonNull
  public final TextView viewTvItemIdentity;

  @NonNull
  public final TextView viewTvItemName;

  @NonNull
  public final TextView viewTvItemRemarkNum;

  @NonNull
  public final TextView viewTvItemState;

  /**
   * Item last given to setClassDetailsItem, and null until one is set. Both the getter and the
   * subclass's binding pass read it.
   */
  @Bindable
  protected ClassDetailsItem mClassDetailsItem;

  /**
   * Takes views already found in the inflated hierarchy. The argument order must match the
   * subclass call exactly, since most arguments are TextViews and a swap would compile silently.
   */
  protected ViewSchoolClassGroupListItemBinding(Object _bindingComponent, View _root,
      int _localFieldCount, CircleProgressView viewCircleView, CircleImageView viewIvItemHead,
      ImageView viewIvItemRanking, ImageView viewIvSchoolIdentity, TextView viewTvClassGroup,
      TextView viewTvClassStatus, TextView viewTvItemClock, TextView viewTvItemCredit,
      TextView viewTvItemIdentity, TextView viewTvItemName, TextView viewTvItemRemarkNum,
      TextView viewTvItemState) {
    // The subclass passes 0 here, so no observable field is tracked.
    super(_bindingComponent, _root, _localFieldCount);
    this.viewCircleView = viewCircleView;
    this.viewIvItemHead = viewIvItemHead;
    this.viewIvItemRanking = viewIvItemRanking;
    this.viewIvSchoolIdentity = viewIvSchoolIdentity;
    this.viewTvClassGroup = viewTvClassGroup;
    this.viewTvClassStatus = viewTvClassStatus;
    this.viewTvItemClock = viewTvItemClock;
    this.viewTvItemCredit = viewTvItemCredit;
    this.viewTvItemIdentity = viewTvItemIdentity;
    this.viewTvItemName = viewTvItemName;
    this.viewTvItemRemarkNum = viewTvItemRemarkNum;
    this.viewTvItemState = viewTvItemState;
  }

  /**
   * The subclass stores the item, sets a dirty bit and schedules a rebind. Null is accepted and
   * binds null to the name and avatar views.
   */
  public abstract void setClassDetailsItem(@Nullable ClassDetailsItem classDetailsItem);

  @Nullable
  public ClassDetailsItem getClassDetailsItem() {
    return mClassDetailsItem;
  }

  /**
   * Usual entry point from a list adapter: pass the parent as root and false so the parent only
   * supplies layout parameters.
   */
  @NonNull
  public static ViewSchoolClassGroupListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewSchoolClassGroupListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates this layout and maps its views into a new binding.
    return ViewDataBinding.<ViewSchoolClassGroupListItemBinding>inflateInternal(inflater, R.layout.view_school_class_group_list_item, root, attachToRoot, component);
  }

  @NonNull
  public static ViewSchoolClassGroupListItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so layout parameters stay unresolved until the row is added to a
    // container.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewSchoolClassGroupListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null root and false, so the row is not attached anywhere.
    return ViewDataBinding.<ViewSchoolClassGroupListItemBinding>inflateInternal(inflater, R.layout.view_school_class_group_list_item, null, false, component);
  }

  @NonNull
  public static ViewSchoolClassGroupListItemBinding bind(@NonNull View view) {
    // Used when the row view was already inflated from this layout.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ViewSchoolClassGroupListItemBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The layout id selects which binding to build, so the view must come from this layout.
    return (ViewSchoolClassGroupListItemBinding)bind(component, view, R.layout.view_school_class_group_list_item);
  }
}
