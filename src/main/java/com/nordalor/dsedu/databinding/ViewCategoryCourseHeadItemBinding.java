/*
 * Holds the views of the view_category_course_head_item layout in typed fields: a banner with its
 * round-lines indicator, a video row, and a description row with its text and a more label. The
 * inflate methods inflate that layout, and the bind methods wrap a view that was already inflated
 * from it. Both routes go through ViewDataBinding with this layout's id, which returns the
 * concrete binding. That binding resolves each view and passes it to the protected constructor.
 * The constructor stores the views in final public fields, so callers read views from those fields
 * instead of searching the tree.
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

import com.nordalor.dsedu.R;
import com.youth.banner.Banner;
import com.youth.banner.indicator.RoundLinesIndicator;

public abstract class ViewCategoryCourseHeadItemBinding extends ViewDataBinding {
  @NonNull
  public final Banner viewBanner;

  @NonNull
  public final LinearLayout viewCourseLlDescription;

  @NonNull
  public final LinearLayout viewCourseLlVideo;

  @NonNull
  public final TextView viewCourseTvDescription;

  @NonNull
  public final TextView viewCourseTvMore;

  @NonNull
  public final RoundLinesIndicator viewIndicator;

  /**
   * _localFieldCount is how many observable fields the subclass watches, and it is handed straight
   * to ViewDataBinding. The view arguments must already be resolved from the inflated tree,
   * because the fields are final and are set only here.
   */
  protected ViewCategoryCourseHeadItemBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Banner viewBanner, LinearLayout viewCourseLlDescription,
      LinearLayout viewCourseLlVideo, TextView viewCourseTvDescription, TextView viewCourseTvMore,
      RoundLinesIndicator viewIndicator) {
    super(_bindingComponent, _root, _localFieldCount);
    this.viewBanner = viewBanner;
    this.viewCourseLlDescription = viewCourseLlDescription;
    this.viewCourseLlVideo = viewCourseLlVideo;
    this.viewCourseTvDescription = viewCourseTvDescription;
    this.viewCourseTvMore = viewCourseTvMore;
    this.viewIndicator = viewIndicator;
  }

  /**
   * Uses the process-wide default binding component. With attachToRoot true, the inflated root is
   * added to root. With false, root only supplies layout params, and root may be null.
   */
  @NonNull
  public static ViewCategoryCourseHeadItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewCategoryCourseHeadItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Every inflate path ends here or in the parentless variant, so the layout id in these two
    // calls decides which layout a caller gets.
    return ViewDataBinding.<ViewCategoryCourseHeadItemBinding>inflateInternal(inflater, R.layout.view_category_course_head_item, root, attachToRoot, component);
  }

  @NonNull
  public static ViewCategoryCourseHeadItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the returned root has no parent layout params and is not
    // attached to anything.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewCategoryCourseHeadItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ViewCategoryCourseHeadItemBinding>inflateInternal(inflater, R.layout.view_category_course_head_item, null, false, component);
  }

  /**
   * The view passed in must be the root of this layout, since the layout id used for binding is
   * fixed.
   */
  public static ViewCategoryCourseHeadItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ViewCategoryCourseHeadItemBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (ViewCategoryCourseHeadItemBinding)bind(component, view, R.layout.view_category_course_head_item);
  }
}
