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
import com.nordalor.dsedu.data.ActivityItem;

/**
 * Typed holder for the views of R.layout.fragment_activity_agent_list_item and its bound
 * ActivityItem.
 */
public abstract class FragmentActivityAgentListItemBinding extends ViewDataBinding {
  @NonNull
  public final ImageView viewIvLogo;

  @NonNull
  public final TextView viewTvState;

  @NonNull
  public final TextView viewTvTime;

  @NonNull
  public final TextView viewTvTitle;

  /**
   * Last item passed to setActivityItem; it is null until then.
   */
  @Bindable
  protected ActivityItem mActivityItem;

  /**
   * The subclass passes the views already cast. viewTvState, viewTvTime and viewTvTitle share a
   * type, so their order here is not checked at compile time.
   */
  protected FragmentActivityAgentListItemBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView viewIvLogo, TextView viewTvState, TextView viewTvTime,
      TextView viewTvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.viewIvLogo = viewIvLogo;
    this.viewTvState = viewTvState;
    this.viewTvTime = viewTvTime;
    this.viewTvTitle = viewTvTitle;
  }

  /**
   * The change shows in the views only after the next binding pass.
   */
  public abstract void setActivityItem(@Nullable ActivityItem activityItem);

  @Nullable
  public ActivityItem getActivityItem() {
    return mActivityItem;
  }

  /**
   * Delegates with the default binding component so registered adapters apply.
   */
  @NonNull
  public static FragmentActivityAgentListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of 
   * type DataBindingComponent to avoid causing too many compilation errors if
   * compilation fails for another reason.
   * @Deprecated Use DataBindingUtil.inflate(LayoutInflater, int, ViewGroup, boolean,
   *                                DataBindingComponent) for data binding inflation
   *                                that uses a data binding component.
   */
  @NonNull
  @Deprecated
  public static FragmentActivityAgentListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The result is only meaningful if this layout id is the one mapped to this class.
    return ViewDataBinding.<FragmentActivityAgentListItemBinding>inflateInternal(inflater, R.layout.fragment_activity_agent_list_item, root, attachToRoot, component);
  }

  /**
   * No parent, so the root is not attached.
   */
  @NonNull
  public static FragmentActivityAgentListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of 
   * type DataBindingComponent to avoid causing too many compilation errors if
   * compilation fails for another reason.
   * @Deprecated Use DataBindingUtil.inflate(LayoutInflater, int, DataBindingComponent)
   *                                for data binding inflation that uses a data binding component.
   */
  @NonNull
  @Deprecated
  public static FragmentActivityAgentListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentActivityAgentListItemBinding>inflateInternal(inflater, R.layout.fragment_activity_agent_list_item, null, false, component);
  }

  /**
   * view must be the root of fragment_activity_agent_list_item.
   */
  @NonNull
  public static FragmentActivityAgentListItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of 
   * type DataBindingComponent to avoid causing too many compilation errors if
   * compilation fails for another reason.
   * @Deprecated Use DataBindingUtil.bind(View, DataBindingComponent)
   *                                for data binding inflation that uses a data binding component.
   */
  @NonNull
  @Deprecated
  public static FragmentActivityAgentListItemBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast holds only when the view's layout maps to this binding type.
    return (FragmentActivityAgentListItemBinding)bind(component, view, R.layout.fragment_activity_agent_list_item);
  }
}
