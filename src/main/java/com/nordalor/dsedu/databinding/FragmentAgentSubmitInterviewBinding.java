/*
 * Gives typed access to the five views of the agent submit interview layout: a submit button, an
 * image RecyclerView, an edit field and two text views. Instances come from inflating
 * R.layout.fragment_agent_submit_interview or from wrapping a root that is already inflated. The
 * protected constructor receives the views already located by the subclass and stores them in the
 * public final fields. Overloads without a component argument pass DataBindingUtil's default
 * component to the deprecated ones.
 */
package com.nordalor.dsedu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;
import com.nordalor.dsedu.R;

/**
 * Typed view references for R.layout.fragment_agent_submit_interview; the subclass sets each field once.
 */
public abstract class FragmentAgentSubmitInterviewBinding extends ViewDataBinding {
  @NonNull
  public final MaterialButton viewBtnSubmit;

  @NonNull
  public final RecyclerView viewRlSubmitImage;

  @NonNull
  public final EditText viewScrollEdit;

  @NonNull
  public final TextView viewTvSubmitTime;

  @NonNull
  public final TextView viewTvSummary;

  /**
   * The argument order is fixed: the subclass passes views in this order whatever their slot
   * numbers are.
   */
  protected FragmentAgentSubmitInterviewBinding(Object _bindingComponent, View _root,
      int _localFieldCount, MaterialButton viewBtnSubmit, RecyclerView viewRlSubmitImage,
      EditText viewScrollEdit, TextView viewTvSubmitTime, TextView viewTvSummary) {
    super(_bindingComponent, _root, _localFieldCount);
    this.viewBtnSubmit = viewBtnSubmit;
    this.viewRlSubmitImage = viewRlSubmitImage;
    this.viewScrollEdit = viewScrollEdit;
    this.viewTvSubmitTime = viewTvSubmitTime;
    this.viewTvSummary = viewTvSummary;
  }

  @NonNull
  public static FragmentAgentSubmitInterviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // root may be null; when attachToRoot is false, the inflated view is returned unattached.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentAgentSubmitInterviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout id and attach settings are forwarded unchanged, and inflateInternal returns the
    // binding for the inflated root.
    return ViewDataBinding.<FragmentAgentSubmitInterviewBinding>inflateInternal(inflater, R.layout.fragment_agent_submit_interview, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentAgentSubmitInterviewBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is supplied, so the view is created detached.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentAgentSubmitInterviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentAgentSubmitInterviewBinding>inflateInternal(inflater, R.layout.fragment_agent_submit_interview, null, false, component);
  }

  /**
   * The view must be the root of this layout; the returned binding is cast to this type.
   */
  @NonNull
  public static FragmentAgentSubmitInterviewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentAgentSubmitInterviewBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id selects which binding class is created for the view.
    return (FragmentAgentSubmitInterviewBinding)bind(component, view, R.layout.fragment_agent_submit_interview);
  }
}
