/*
 * Gives typed access to the eleven views of the instructor statistics layout, including a
 * SmartRefreshLayout, a RecyclerView and several statistic text views, and declares no data
 * variables. inflate and bind pass the layout id to ViewDataBinding, which creates the concrete
 * subclass. That subclass finds each view once and hands it to the constructor, so the views stay
 * fixed for the life of the binding.
 */
package com.nordalor.dsedu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.nordalor.dsedu.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Typed view references for R.layout.fragment_instructor_statistics; the subclass sets each field once.
 */
public abstract class FragmentInstructorStatisticsBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final CircleImageView viewIvStatisticsAvatar;

  @NonNull
  public final LinearLayout viewLlStatisticsJump;

  @NonNull
  public final LinearLayout viewMyLlJob;

  @NonNull
  public final TextView viewTvStatisticsJump;

  @NonNull
  public final TextView viewTvStatisticsListen;

  @NonNull
  public final TextView viewTvStatisticsName;

  @NonNull
  public final TextView viewTvStatisticsOperation;

  @NonNull
  public final TextView viewTvStatisticsRank;

  @NonNull
  public final TextView viewTvStatisticsState;

  /**
   * Each view arrives already found in the inflated hierarchy. The fields are final, so a binding
   * never points at views from a later inflation.
   */
  protected FragmentInstructorStatisticsBinding(Object _bindingComponent, View _root,
      int _localFieldCount, RecyclerView recyclerView, SmartRefreshLayout refreshLayout,
      CircleImageView viewIvStatisticsAvatar, LinearLayout viewLlStatisticsJump,
      LinearLayout viewMyLlJob, TextView viewTvStatisticsJump, TextView viewTvStatisticsListen,
      TextView viewTvStatisticsName, TextView viewTvStatisticsOperation,
      TextView viewTvStatisticsRank, TextView viewTvStatisticsState) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
    this.viewIvStatisticsAvatar = viewIvStatisticsAvatar;
    this.viewLlStatisticsJump = viewLlStatisticsJump;
    this.viewMyLlJob = viewMyLlJob;
    this.viewTvStatisticsJump = viewTvStatisticsJump;
    this.viewTvStatisticsListen = viewTvStatisticsListen;
    this.viewTvStatisticsName = viewTvStatisticsName;
    this.viewTvStatisticsOperation = viewTvStatisticsOperation;
    this.viewTvStatisticsRank = viewTvStatisticsRank;
    this.viewTvStatisticsState = viewTvStatisticsState;
  }

  /**
   * Inflates with the default component. Even when attachToRoot is false, root still provides
   * layout parameters for the new root view.
   */
  @NonNull
  public static FragmentInstructorStatisticsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Hands the layout id to ViewDataBinding.inflateInternal, which inflates the layout and returns
   * the matching binding. component is passed on to any binding adapters.
   */
  @NonNull
  @Deprecated
  public static FragmentInstructorStatisticsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentInstructorStatisticsBinding>inflateInternal(inflater, R.layout.fragment_instructor_statistics, root, attachToRoot, component);
  }

  /**
   * Inflates without a parent container and without attaching.
   */
  @NonNull
  public static FragmentInstructorStatisticsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentInstructorStatisticsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentInstructorStatisticsBinding>inflateInternal(inflater, R.layout.fragment_instructor_statistics, null, false, component);
  }

  /**
   * The view must be the root of this layout; the returned binding is cast to this type.
   */
  @NonNull
  public static FragmentInstructorStatisticsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The cast relies on view having been inflated from fragment_instructor_statistics. A root from
   * any other layout makes it fail.
   */
  @Deprecated
  public static FragmentInstructorStatisticsBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentInstructorStatisticsBinding)bind(component, view, R.layout.fragment_instructor_statistics);
  }
}
