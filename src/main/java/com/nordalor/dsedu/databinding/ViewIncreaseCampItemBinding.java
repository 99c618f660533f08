/*
 * Gives typed access to the four views of the view_increase_camp_item layout that have ids, plus
 * the IncreaseCampItem they show. The inflate overloads create the views from the layout and the
 * bind overloads wrap views that already exist. The constructor fixes the view fields, and the
 * abstract setter leaves storing the item and refreshing the views to a subclass.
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
import com.nordalor.dsedu.data.IncreaseCampItem;
import com.ruffian.library.widget.RTextView;

public abstract class ViewIncreaseCampItemBinding extends ViewDataBinding {
  @NonNull
  public final RTextView tvBindTag;

  @NonNull
  public final TextView viewIncreaseTvSend;

  @NonNull
  public final TextView viewIncreaseTvTime;

  @NonNull
  public final TextView viewTvCampTypeTitle;

  /**
   * Holds the item shown by the card; null until setIncreaseCampItem runs, and getIncreaseCampItem
   * reads it back unchanged.
   */
  @Bindable
  protected IncreaseCampItem mIncreaseCampItem;

  /**
   * Receives the views already resolved from the layout; tvBindTag is an RTextView from the
   * ruffian widget library rather than a plain TextView.
   */
  protected ViewIncreaseCampItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RTextView tvBindTag, TextView viewIncreaseTvSend, TextView viewIncreaseTvTime,
      TextView viewTvCampTypeTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvBindTag = tvBindTag;
    this.viewIncreaseTvSend = viewIncreaseTvSend;
    this.viewIncreaseTvTime = viewIncreaseTvTime;
    this.viewTvCampTypeTitle = viewTvCampTypeTitle;
  }

  /**
   * An implementation must store the item and schedule a rebind; null is accepted.
   */
  public abstract void setIncreaseCampItem(@Nullable IncreaseCampItem increaseCampItem);

  @Nullable
  public IncreaseCampItem getIncreaseCampItem() {
    return mIncreaseCampItem;
  }

  @NonNull
  public static ViewIncreaseCampItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses DataBindingUtil's default component, so the result matches the four-argument form for
    // callers with no custom component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewIncreaseCampItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the new view is added to root immediately; with false root only
    // supplies layout parameters.
    return ViewDataBinding.<ViewIncreaseCampItemBinding>inflateInternal(inflater, R.layout.view_increase_camp_item, root, attachToRoot, component);
  }

  @NonNull
  public static ViewIncreaseCampItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewIncreaseCampItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the view is neither attached nor given container layout parameters.
    return ViewDataBinding.<ViewIncreaseCampItemBinding>inflateInternal(inflater, R.layout.view_increase_camp_item, null, false, component);
  }

  public static ViewIncreaseCampItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ViewIncreaseCampItemBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view was inflated from R.layout.view_increase_camp_item.
    return (ViewIncreaseCampItemBinding)bind(component, view, R.layout.view_increase_camp_item);
  }
}
