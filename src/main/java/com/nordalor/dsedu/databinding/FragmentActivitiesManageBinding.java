package com.nordalor.dsedu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.nordalor.dsedu.R;
import com.nordalor.dsedu.data.ActivitiesTotalItem;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.angmarch.views.NiceSpinner;

/**
 * Typed holder for the views of R.layout.fragment_activities_manage, plus the one bound
 * ActivitiesTotalItem. Every view field is final and set once in the constructor, so it stays
 * fixed for the binding's lifetime.
 */
public abstract class FragmentActivitiesManageBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final EditText viewEditText;

  @NonNull
  public final ImageView viewIvClearInput;

  @NonNull
  public final ImageView viewIvSearchHint;

  @NonNull
  public final LinearLayout viewLlRegistrationAddress;

  @NonNull
  public final NiceSpinner viewNiceSpinner;

  @NonNull
  public final TextView viewTvActivitiesMoney;

  @NonNull
  public final TextView viewTvActivitiesRig;

  @NonNull
  public final TextView viewTvActivitiesSign;

  @NonNull
  public final TextView viewTvActivitiesState;

  @NonNull
  public final TextView viewTvActivitiesView;

  @NonNull
  public final TextView viewTvRegistrationAddress;

  @NonNull
  public final TextView viewTvRegistrationTime;

  @NonNull
  public final TextView viewTvSearch;

  /**
   * Last item given to setActivitiesTotalItem. It may be null, and then the bound texts are shown
   * empty.
   */
  @Bindable
  protected ActivitiesTotalItem mActivitiesTotalItem;

  /**
   * The views arrive already located and cast by the subclass. Argument order must match the
   * subclass's super call exactly, because several parameters share the type TextView and a swap
   * would still compile.
   */
  protected FragmentActivitiesManageBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView recyclerView, SmartRefreshLayout refreshLayout, EditText viewEditText,
      ImageView viewIvClearInput, ImageView viewIvSearchHint, LinearLayout viewLlRegistrationAddress,
      NiceSpinner viewNiceSpinner, TextView viewTvActivitiesMoney, TextView viewTvActivitiesRig,
      TextView viewTvActivitiesSign, TextView viewTvActivitiesState, TextView viewTvActivitiesView,
      TextView viewTvRegistrationAddress, TextView viewTvRegistrationTime, TextView viewTvSearch) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
    this.viewEditText = viewEditText;
    this.viewIvClearInput = viewIvClearInput;
    this.viewIvSearchHint = viewIvSearchHint;
    this.viewLlRegistrationAddress = viewLlRegistrationAddress;
    this.viewNiceSpinner = viewNiceSpinner;
    this.viewTvActivitiesMoney = viewTvActivitiesMoney;
    this.viewTvActivitiesRig = viewTvActivitiesRig;
    this.viewTvActivitiesSign = viewTvActivitiesSign;
    this.viewTvActivitiesState = viewTvActivitiesState;
    this.viewTvActivitiesView = viewTvActivitiesView;
    this.viewTvRegistrationAddress = viewTvRegistrationAddress;
    this.viewTvRegistrationTime = viewTvRegistrationTime;
    this.viewTvSearch = viewTvSearch;
  }

  /**
   * Implementations store the item, mark the binding dirty and request a rebind; the views update
   * on the next binding pass, not inside this call.
   */
  public abstract void setActivitiesTotalItem(@Nullable ActivitiesTotalItem activitiesTotalItem);

  /**
   * Returns the stored reference as set, which is null until a setter call.
   */
  @Nullable
  public ActivitiesTotalItem getActivitiesTotalItem() {
    return mActivitiesTotalItem;
  }

  /**
   * Uses the app-wide default component, so custom binding adapters registered there still apply.
   */
  @NonNull
  public static FragmentActivitiesManageBinding inflate(@NonNull LayoutInflater inflater,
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
  public static FragmentActivitiesManageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout id fixes which layout is inflated; the result is only valid as this type if that
    // layout is the one paired with this class.
    return ViewDataBinding.<FragmentActivitiesManageBinding>inflateInternal(inflater, R.layout.fragment_activities_manage, root, attachToRoot, component);
  }

  /**
   * Without a parent the root gets no layout params from one and is not attached.
   */
  @NonNull
  public static FragmentActivitiesManageBinding inflate(@NonNull LayoutInflater inflater) {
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
  public static FragmentActivitiesManageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // root is null and attachToRoot false, matching the no-parent overload.
    return ViewDataBinding.<FragmentActivitiesManageBinding>inflateInternal(inflater, R.layout.fragment_activities_manage, null, false, component);
  }

  /**
   * For a view inflated without binding; view must be the root of fragment_activities_manage.
   */
  @NonNull
  public static FragmentActivitiesManageBinding bind(@NonNull View view) {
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
  public static FragmentActivitiesManageBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast holds only when the view's layout maps to this binding type.
    return (FragmentActivitiesManageBinding)bind(component, view, R.layout.fragment_activities_manage);
  }
}
