package com.nordalor.dsedu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.nordalor.dsedu.R;
import com.nordalor.dsedu.view.BannerView;
import com.nordalor.dsedu.view.SelectPointView;

/**
 * Typed holder for the views of R.layout.fragment_advance_grow. This layout has no bound variable,
 * so there is no getter or setter.
 */
public abstract class FragmentAdvanceGrowBinding extends ViewDataBinding {
  @NonNull
  public final BannerView bannerview;

  @NonNull
  public final ConstraintLayout clConsultantClass;

  @NonNull
  public final ConstraintLayout clGrowSelf;

  @NonNull
  public final ConstraintLayout clInstructorClass;

  @NonNull
  public final ConstraintLayout clMirror;

  @NonNull
  public final RecyclerView rvConsultantClass;

  @NonNull
  public final RecyclerView rvGrowSelf;

  @NonNull
  public final RecyclerView rvInstructorClass;

  @NonNull
  public final RecyclerView rvMirrorStudy;

  @NonNull
  public final TextView tvConsultantClass;

  @NonNull
  public final TextView tvConsultantClassMore;

  @NonNull
  public final TextView tvGrowSelf;

  @NonNull
  public final TextView tvGrowSelfMore;

  @NonNull
  public final TextView tvInstructorClass;

  @NonNull
  public final TextView tvInstructorClassMore;

  @NonNull
  public final TextView tvMirrorMore;

  @NonNull
  public final TextView tvMirrorStudy;

  @NonNull
  public final SelectPointView viewIndicator;

  @NonNull
  public final ViewPager viewPager;

  /**
   * Views arrive cast from the subclass. Many parameters share types (four ConstraintLayout, four
   * RecyclerView, eight TextView), so a reordering would compile but connect the wrong views.
   */
  protected FragmentAdvanceGrowBinding(Object _bindingComponent, View _root,
      int _localFieldCount, BannerView bannerview, ConstraintLayout clConsultantClass,
      ConstraintLayout clGrowSelf, ConstraintLayout clInstructorClass, ConstraintLayout clMirror,
      RecyclerView rvConsultantClass, RecyclerView rvGrowSelf, RecyclerView rvInstructorClass,
      RecyclerView rvMirrorStudy, TextView tvConsultantClass, TextView tvConsultantClassMore,
      TextView tvGrowSelf, TextView tvGrowSelfMore, TextView tvInstructorClass,
      TextView tvInstructorClassMore, TextView tvMirrorMore, TextView tvMirrorStudy,
      SelectPointView viewIndicator, ViewPager viewPager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bannerview = bannerview;
    this.clConsultantClass = clConsultantClass;
    this.clGrowSelf = clGrowSelf;
    this.clInstructorClass = clInstructorClass;
    this.clMirror = clMirror;
    this.rvConsultantClass = rvConsultantClass;
    this.rvGrowSelf = rvGrowSelf;
    this.rvInstructorClass = rvInstructorClass;
    this.rvMirrorStudy = rvMirrorStudy;
    this.tvConsultantClass = tvConsultantClass;
    this.tvConsultantClassMore = tvConsultantClassMore;
    this.tvGrowSelf = tvGrowSelf;
    this.tvGrowSelfMore = tvGrowSelfMore;
    this.tvInstructorClass = tvInstructorClass;
    this.tvInstructorClassMore = tvInstructorClassMore;
    this.tvMirrorMore = tvMirrorMore;
    this.tvMirrorStudy = tvMirrorStudy;
    this.viewIndicator = viewIndicator;
    this.viewPager = viewPager;
  }

  /**
   * Uses the default component so registered adapters apply.
   */
  @NonNull
  public static FragmentAdvanceGrowBinding inflate(@NonNull LayoutInflater inflater,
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
  public static FragmentAdvanceGrowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The inflated layout must be the one paired with this class, or the binding is not of this
    // type.
    return ViewDataBinding.<FragmentAdvanceGrowBinding>inflateInternal(inflater, R.layout.fragment_advance_grow, root, attachToRoot, component);
  }

  /**
   * No parent, so the root is not attached.
   */
  @NonNull
  public static FragmentAdvanceGrowBinding inflate(@NonNull LayoutInflater inflater) {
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
  public static FragmentAdvanceGrowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentAdvanceGrowBinding>inflateInternal(inflater, R.layout.fragment_advance_grow, null, false, component);
  }

  /**
   * view must be the root of fragment_advance_grow.
   */
  @NonNull
  public static FragmentAdvanceGrowBinding bind(@NonNull View view) {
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
  public static FragmentAdvanceGrowBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only when the view's layout maps to this binding type.
    return (FragmentAdvanceGrowBinding)bind(component, view, R.layout.fragment_advance_grow);
  }
}
