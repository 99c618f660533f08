/*
 * Gives typed access to the eighteen views of the study layout and declares no data variables.
 * They are two ConstraintLayouts, a Group, a SmartRefreshLayout, three RecyclerViews and eleven
 * TextViews. inflate and bind route through ViewDataBinding with the layout id, and the concrete
 * binding it builds supplies each view to the constructor. The views are fixed once the binding is
 * built, and nothing here writes to them.
 */
package com.nordalor.dsedu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.nordalor.dsedu.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * Typed view references for R.layout.fragment_study; the subclass sets each field once.
 */
public abstract class FragmentStudyBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout clRecommend;

  @NonNull
  public final ConstraintLayout clStudentStory;

  /**
   * A ConstraintLayout Group: visibility set on it applies to every view it references.
   */
  @NonNull
  public final Group groupRecentEmpty;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final RecyclerView rvRecentStudy;

  @NonNull
  public final RecyclerView rvRecommendProgram;

  @NonNull
  public final RecyclerView rvStudentStory;

  @NonNull
  public final TextView tvActionCenter;

  @NonNull
  public final TextView tvCounselor;

  @NonNull
  public final TextView tvFreeProgram;

  @NonNull
  public final TextView tvGrowUp;

  @NonNull
  public final TextView tvInstructorClass;

  @NonNull
  public final TextView tvLecturerClass;

  @NonNull
  public final TextView tvRecommendMore;

  @NonNull
  public final TextView tvStoryMore;

  @NonNull
  public final TextView tvStudyAll;

  @NonNull
  public final TextView tvTrainingCamp;

  @NonNull
  public final TextView tvVipProgram;

  /**
   * Takes views found in the inflated hierarchy and keeps them in final fields. _localFieldCount
   * goes to ViewDataBinding unchanged.
   */
  protected FragmentStudyBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout clRecommend, ConstraintLayout clStudentStory, Group groupRecentEmpty,
      SmartRefreshLayout refreshLayout, RecyclerView rvRecentStudy, RecyclerView rvRecommendProgram,
      RecyclerView rvStudentStory, TextView tvActionCenter, TextView tvCounselor,
      TextView tvFreeProgram, TextView tvGrowUp, TextView tvInstructorClass,
      TextView tvLecturerClass, TextView tvRecommendMore, TextView tvStoryMore, TextView tvStudyAll,
      TextView tvTrainingCamp, TextView tvVipProgram) {
    super(_bindingComponent, _root, _localFieldCount);
    this.clRecommend = clRecommend;
    this.clStudentStory = clStudentStory;
    this.groupRecentEmpty = groupRecentEmpty;
    this.refreshLayout = refreshLayout;
    this.rvRecentStudy = rvRecentStudy;
    this.rvRecommendProgram = rvRecommendProgram;
    this.rvStudentStory = rvStudentStory;
    this.tvActionCenter = tvActionCenter;
    this.tvCounselor = tvCounselor;
    this.tvFreeProgram = tvFreeProgram;
    this.tvGrowUp = tvGrowUp;
    this.tvInstructorClass = tvInstructorClass;
    this.tvLecturerClass = tvLecturerClass;
    this.tvRecommendMore = tvRecommendMore;
    this.tvStoryMore = tvStoryMore;
    this.tvStudyAll = tvStudyAll;
    this.tvTrainingCamp = tvTrainingCamp;
    this.tvVipProgram = tvVipProgram;
  }

  /**
   * root gives layout parameters, and the new views join root only if attachToRoot is true.
   */
  @NonNull
  public static FragmentStudyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates through ViewDataBinding.inflateInternal with the fragment_study layout id. component
   * is passed on for binding adapters.
   */
  @NonNull
  @Deprecated
  public static FragmentStudyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentStudyBinding>inflateInternal(inflater, R.layout.fragment_study, root, attachToRoot, component);
  }

  /**
   * Inflates without a parent, so there are no layout parameters from a container and no
   * attaching.
   */
  @NonNull
  public static FragmentStudyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentStudyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentStudyBinding>inflateInternal(inflater, R.layout.fragment_study, null, false, component);
  }

  /**
   * The view must be the root of this layout; the returned binding is cast to this type.
   */
  @NonNull
  public static FragmentStudyBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Casts the binding that ViewDataBinding.bind returns. A root from any other layout makes the
   * cast fail.
   */
  @Deprecated
  public static FragmentStudyBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentStudyBinding)bind(component, view, R.layout.fragment_study);
  }
}
