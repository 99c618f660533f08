/*
 * Declares the binding type for R.layout.fragment_agent_ivcome_details, which carries one
 * AgentMemberItem and no public view fields. The item lives in mAgentMemberItem. It is written
 * only through the subclass's setAgentMemberItem and read back unchanged by getAgentMemberItem.
 * The static inflate and bind methods route through the deprecated overloads with
 * DataBindingUtil's default component, and ViewDataBinding creates the subclass.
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
 * Typed view references for R.layout.fragment_agent_ivcome_details; the subclass sets each field once.
 */
public abstract class FragmentAgentIvcomeDetailsBinding extends ViewDataBinding {
  @Bindable
  protected AgentMemberItem mAgentMemberItem;

  protected FragmentAgentIvcomeDetailsBinding(Object _bindingComponent, View _root,
      int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  /**
   * A null item is accepted; the subclass then passes a null text to the bound view.
   */
  public abstract void setAgentMemberItem(@Nullable AgentMemberItem agentMemberItem);

  @Nullable
  public AgentMemberItem getAgentMemberItem() {
    return mAgentMemberItem;
  }

  @NonNull
  public static FragmentAgentIvcomeDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // root may be null. When attachToRoot is false, the view is returned without being added to
    // root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentAgentIvcomeDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentAgentIvcomeDetailsBinding>inflateInternal(inflater, R.layout.fragment_agent_ivcome_details, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentAgentIvcomeDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the returned root view is not attached to any container.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentAgentIvcomeDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentAgentIvcomeDetailsBinding>inflateInternal(inflater, R.layout.fragment_agent_ivcome_details, null, false, component);
  }

  /**
   * The view must be the root of this layout; the returned binding is cast to this type.
   */
  @NonNull
  public static FragmentAgentIvcomeDetailsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentAgentIvcomeDetailsBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id selects which binding class is built for the view.
    return (FragmentAgentIvcomeDetailsBinding)bind(component, view, R.layout.fragment_agent_ivcome_details);
  }
}
