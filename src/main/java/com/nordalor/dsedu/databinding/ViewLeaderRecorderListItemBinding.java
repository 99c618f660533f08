/*
 * Declares the binding type for the leader recorder row. It keeps the bound LeaderApplyItem and
 * offers static factories that either inflate the layout or attach to a view that is already
 * inflated. Every factory ends in ViewDataBinding.inflateInternal or ViewDataBinding.bind with the
 * same layout id, and these hand back the concrete subclass the data binding library registered
 * for that layout. That subclass implements setLeaderApplyItem and schedules the view update.
 */
package com.nordalor.dsedu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.nordalor.dsedu.R;
import com.nordalor.dsedu.data.LeaderApplyItem;

/**
 * Typed view references for R.layout.view_leader_recorder_list_item, the rows of LeaderRecorderAdapter
 */
public abstract class ViewLeaderRecorderListItemBinding extends ViewDataBinding {
  /**
   * The subclass reads this during its bind pass. Write it only through setLeaderApplyItem,
   * because that setter marks the binding dirty and requests the rebind that refreshes the row.
   */
  @Bindable
  protected LeaderApplyItem mLeaderApplyItem;

  protected ViewLeaderRecorderListItemBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setLeaderApplyItem(@Nullable LeaderApplyItem leaderApplyItem);

  @Nullable
  public LeaderApplyItem getLeaderApplyItem() {
    return mLeaderApplyItem;
  }

  @NonNull
  public static ViewLeaderRecorderListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passes the default component held by DataBindingUtil, so all the non-deprecated factories
    // share it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewLeaderRecorderListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ViewLeaderRecorderListItemBinding>inflateInternal(inflater, R.layout.view_leader_recorder_list_item, root, attachToRoot, component);
  }

  @NonNull
  public static ViewLeaderRecorderListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewLeaderRecorderListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and attachToRoot false, so the caller must add the returned root
    // view to a container itself.
    return ViewDataBinding.<ViewLeaderRecorderListItemBinding>inflateInternal(inflater, R.layout.view_leader_recorder_list_item, null, false, component);
  }

  public static ViewLeaderRecorderListItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ViewLeaderRecorderListItemBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for a view inflated from this layout, because the library picks the
    // subclass by the layout id passed here.
    return (ViewLeaderRecorderListItemBinding)bind(component, view, R.layout.view_leader_recorder_list_item);
  }
}
