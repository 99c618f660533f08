/*
 * Declares the view references for the course-play fragment layout and the static entry points
 * that inflate or bind it. Each public final field holds one view from that layout and is set once
 * by the protected constructor, called from a subclass that locates the views. All the inflate
 * overloads reach ViewDataBinding.inflateInternal with R.layout.fragment_course_play, and the bind
 * overloads wrap an existing view tree. The forms without a component fill in
 * DataBindingUtil.getDefaultComponent() and then call their deprecated component-taking
 * counterparts.
 */
package com.nordalor.dsedu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.nordalor.dsedu.R;
import com.nordalor.dsedu.module.video.widget.InstructorVideo;
import com.nordalor.dsedu.standard.widget.CustomSeekBar;
import com.nordalor.dsedu.view.NotScrollViewPager;

/**
 * Abstract because a concrete subclass supplies the view lookup and the binding logic; callers
 * normally obtain instances through inflate or bind.
 */
public abstract class FragmentCoursePlayBinding extends ViewDataBinding {
  /**
   * These fields are non-null and final: each is assigned exactly once in the constructor and
   * never reassigned.
   */
  @NonNull
  public final ImageView ivNext;

  @NonNull
  public final ImageView ivPlay;

  @NonNull
  public final LinearLayout ivPlayList;

  @NonNull
  public final ImageView ivPrev;

  @NonNull
  public final CustomSeekBar sbProgress;

  @NonNull
  public final TabLayout tabs;

  @NonNull
  public final Button viewBtnCampSubmit;

  @NonNull
  public final RelativeLayout viewCampRlShare;

  @NonNull
  public final CoordinatorLayout viewCbContent;

  @NonNull
  public final LinearLayout viewChickSpeed;

  @NonNull
  public final LinearLayout viewChickTime;

  @NonNull
  public final AppBarLayout viewCourseAppBar;

  @NonNull
  public final ImageView viewFallBack;

  @NonNull
  public final ImageView viewGoAhead;

  @NonNull
  public final ImageView viewIcCampBookCover;

  @NonNull
  public final ImageView viewIvPalyCover;

  @NonNull
  public final LinearLayout viewLlAudio;

  @NonNull
  public final LinearLayout viewLlNowComment;

  @NonNull
  public final LinearLayout viewLlTest;

  @NonNull
  public final LinearLayout viewLlVideo;

  @NonNull
  public final NotScrollViewPager viewPlayPager;

  @NonNull
  public final TabLayout viewPlayTabs;

  @NonNull
  public final Toolbar viewPlayToolbar;

  @NonNull
  public final RelativeLayout viewRlDingShi;

  @NonNull
  public final RelativeLayout viewRlTest;

  @NonNull
  public final LinearLayout viewShare;

  @NonNull
  public final TextView viewTvCampListen;

  @NonNull
  public final TextView viewTvCampSummary;

  @NonNull
  public final TextView viewTvCampTitle;

  @NonNull
  public final TextView viewTvPlayTitle;

  @NonNull
  public final TextView viewTvPlayTitle2;

  @NonNull
  public final InstructorVideo viewVideo;

  /**
   * The parameter order is fixed by the subclass, which calls this constructor with casts from its
   * bindings array, so adding or reordering a parameter must be matched there. _localFieldCount is
   * the number of observable fields the subclass tracks, and it is zero in the implementation
   * shown.
   */
  protected FragmentCoursePlayBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivNext, ImageView ivPlay, LinearLayout ivPlayList, ImageView ivPrev,
      CustomSeekBar sbProgress, TabLayout tabs, Button viewBtnCampSubmit,
      RelativeLayout viewCampRlShare, CoordinatorLayout viewCbContent, LinearLayout viewChickSpeed,
      LinearLayout viewChickTime, AppBarLayout viewCourseAppBar, ImageView viewFallBack,
      ImageView viewGoAhead, ImageView viewIcCampBookCover, ImageView viewIvPalyCover,
      LinearLayout viewLlAudio, LinearLayout viewLlNowComment, LinearLayout viewLlTest,
      LinearLayout viewLlVideo, NotScrollViewPager viewPlayPager, TabLayout viewPlayTabs,
      Toolbar viewPlayToolbar, RelativeLayout viewRlDingShi, RelativeLayout viewRlTest,
      LinearLayout viewShare, TextView viewTvCampListen, TextView viewTvCampSummary,
      TextView viewTvCampTitle, TextView viewTvPlayTitle, TextView viewTvPlayTitle2,
      InstructorVideo viewVideo) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivNext = ivNext;
    this.ivPlay = ivPlay;
    this.ivPlayList = ivPlayList;
    this.ivPrev = ivPrev;
    this.sbProgress = sbProgress;
    this.tabs = tabs;
    this.viewBtnCampSubmit = viewBtnCampSubmit;
    this.viewCampRlShare = viewCampRlShare;
    this.viewCbContent = viewCbContent;
    this.viewChickSpeed = viewChickSpeed;
    this.viewChickTime = viewChickTime;
    this.viewCourseAppBar = viewCourseAppBar;
    this.viewFallBack = viewFallBack;
    this.viewGoAhead = viewGoAhead;
    this.viewIcCampBookCover = viewIcCampBookCover;
    this.viewIvPalyCover = viewIvPalyCover;
    this.viewLlAudio = viewLlAudio;
    this.viewLlNowComment = viewLlNowComment;
    this.viewLlTest = viewLlTest;
    this.viewLlVideo = viewLlVideo;
    this.viewPlayPager = viewPlayPager;
    this.viewPlayTabs = viewPlayTabs;
    this.viewPlayToolbar = viewPlayToolbar;
    this.viewRlDingShi = viewRlDingShi;
    this.viewRlTest = viewRlTest;
    this.viewShare = viewShare;
    this.viewTvCampListen = viewTvCampListen;
    this.viewTvCampSummary = viewTvCampSummary;
    this.viewTvCampTitle = viewTvCampTitle;
    this.viewTvPlayTitle = viewTvPlayTitle;
    this.viewTvPlayTitle2 = viewTvPlayTitle2;
    this.viewVideo = viewVideo;
  }

  /**
   * Inflates under root with the default component. When attachToRoot is true the new view is
   * added to root; otherwise root only supplies layout parameters.
   */
  @NonNull
  public static FragmentCoursePlayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentCoursePlayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout and returns its binding, typed here through the explicit
    // type argument.
    return ViewDataBinding.<FragmentCoursePlayBinding>inflateInternal(inflater, R.layout.fragment_course_play, root, attachToRoot, component);
  }

  /**
   * With no parent, the layout root's layout_ attributes have nothing to be resolved against, so
   * the caller must attach the view and give it parameters.
   */
  @NonNull
  public static FragmentCoursePlayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentCoursePlayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes null and false, so the view is never attached during inflation.
    return ViewDataBinding.<FragmentCoursePlayBinding>inflateInternal(inflater, R.layout.fragment_course_play, null, false, component);
  }

  /**
   * view must be the root of an already inflated fragment_course_play layout; the default
   * component is used.
   */
  public static FragmentCoursePlayBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentCoursePlayBinding bind(@NonNull View view, @Nullable Object component) {
    // The base bind call is keyed by the layout id, and its result is cast to this type.
    return (FragmentCoursePlayBinding)bind(component, view, R.layout.fragment_course_play);
  }
}
