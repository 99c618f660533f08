/*
 * Declares the binding type for the member income row. It keeps the bound AgentMemberItem and
 * offers static factories that inflate the layout or bind to an existing view. Every factory ends
 * in ViewDataBinding.inflateInternal or ViewDataBinding.bind with the member income layout id, and
 * these return the registered subclass. That subclass implements setAgentMemberItem and formats
 * the item's user id into the row.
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
import com.nordalor.dsedu.data.AgentMemberItem;

/**
 * Typed view references for R.layout.view_member_income_list_item, the rows of module.agent.fragment.AgentMemberIncomeListFragment.
 */
public abstract class ViewMemberIncomeListItemBinding extends ViewDataBinding {
  /**
   * Written only by setAgentMemberItem, so that each change marks the binding dirty and reaches
   * the row.
   */
  @Bindable
  protected AgentMemberItem mAgentMemberItem;

  protected ViewMemberIncomeListItemBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setAgentMemberItem(@Nullable AgentMemberItem agentMemberItem);

  @Nullable
  public AgentMemberItem getAgentMemberItem() {
    return mAgentMemberItem;
  }

  @NonNull
  public static ViewMemberIncomeListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses DataBindingUtil's default component, like the other non-deprecated factories.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewMemberIncomeListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ViewMemberIncomeListItemBinding>inflateInternal(inflater, R.layout.view_member_income_list_item, root, attachToRoot, component);
  }

  @NonNull
  public static ViewMemberIncomeListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewMemberIncomeListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent and attachToRoot false, the root comes back detached for the caller to place.
    return ViewDataBinding.<ViewMemberIncomeListItemBinding>inflateInternal(inflater, R.layout.view_member_income_list_item, null, false, component);
  }

  public static ViewMemberIncomeListItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ViewMemberIncomeListItemBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for a view inflated from this layout.
    return (ViewMemberIncomeListItemBinding)bind(component, view, R.layout.view_member_income_list_item);
  }
}
