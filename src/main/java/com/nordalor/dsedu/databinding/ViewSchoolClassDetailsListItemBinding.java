/*
 * Declares the typed handle for the class-details row layout: thirteen view references held as
 * final fields, one bindable ClassDetailsItem, and static factories that either inflate
 * R.layout.view_school_class_details_list_item or attach to a view already inflated from it. Every
 * factory goes through ViewDataBinding, which builds the concrete binding and passes the located
 * views up through the protected constructor. Callers hand the row its data with
 * setClassDetailsItem, and the subclass decides which views that data reaches.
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
 * Holders of a row work against this abstract type, while the subclass supplies
 * setClassDetailsItem and the rebinding logic.
 */
public abstract class ViewSchoolClassDetailsListItemBinding extends ViewDataBinding {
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
  public final TextView viewTvItemRanking;

  @NonNull
  public final TextView viewTvItemRemarkNum;

  @NonNull
  public final TextView viewTvItemState;

  /**
   * Last item given to setClassDetailsItem, and null until one is set. getClassDetailsItem reads
   * it back, and the subclass reads it when it rebinds.
   */
  @Bindable
  protected ClassDetailsItem mClassDetailsItem;

  /**
   * Receives views already found in the inflated hierarchy. The argument order must match the
   * order the subclass passes them in, because many arguments share a type and a swap would still
   * compile.
   */
  protected ViewSchoolClassDetailsListItemBinding(Object _bindingComponent, View _root,
      int _localFieldCount, CircleProgressView viewCircleView, CircleImageView viewIvItemHead,
      ImageView viewIvItemRanking, ImageView viewIvSchoolIdentity, TextView viewTvClassGroup,
      TextView viewTvClassStatus, TextView viewTvItemClock, TextView viewTvItemCredit,
      TextView viewTvItemIdentity, TextView viewTvItemName, TextView viewTvItemRanking,
      TextView viewTvItemRemarkNum, TextView viewTvItemState) {
    // _localFieldCount is the number of observable fields the binding tracks, and the subclass
    // passes 0 here.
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
    this.viewTvItemRanking = viewTvItemRanking;
    this.viewTvItemRemarkNum = viewTvItemRemarkNum;
    this.viewTvItemState = viewTvItemState;
  }

  /**
   * The subclass stores the item, marks it dirty and schedules a rebind. A null item is accepted
   * and binds null to the name and avatar views.
   */
  public abstract void setClassDetailsItem(@Nullable ClassDetailsItem classDetailsItem);

  @Nullable
  public ClassDetailsItem getClassDetailsItem() {
    return mClassDetailsItem;
  }

  /**
   * Usual entry point, for example from a list adapter with the parent as root and attachToRoot
   * false. It uses the default component registered with DataBindingUtil.
   */
  @NonNull
  public static ViewSchoolClassDetailsListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewSchoolClassDetailsListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout and maps it into a binding. With attachToRoot false, the
    // root only supplies layout parameters and the row is not added to it.
    return ViewDataBinding.<ViewSchoolClassDetailsListItemBinding>inflateInternal(inflater, R.layout.view_school_class_details_list_item, root, attachToRoot, component);
  }

  @NonNull
  public static ViewSchoolClassDetailsListItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the row's layout parameters are not resolved against any
    // container until it is added somewhere.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewSchoolClassDetailsListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null root and false, so nothing is attached.
    return ViewDataBinding.<ViewSchoolClassDetailsListItemBinding>inflateInternal(inflater, R.layout.view_school_class_details_list_item, null, false, component);
  }

  @NonNull
  public static ViewSchoolClassDetailsListItemBinding bind(@NonNull View view) {
    // Used for a view that was already inflated from this layout, such as a row view kept by a
    // holder.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ViewSchoolClassDetailsListItemBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The layout id selects which binding to build, so the view passed in must come from this
    // layout.
    return (ViewSchoolClassDetailsListItemBinding)bind(component, view, R.layout.view_school_class_details_list_item);
  }
}
