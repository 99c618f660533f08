/*
 * Holds final references to four views of the video tags list layout and supplies static factories
 * that return this binding type. The inflate overloads without a component use DataBindingUtil's
 * default component. They forward to deprecated component-taking overloads that pass
 * R.layout.activity_vedio_tags_list to ViewDataBinding.inflateInternal. bind(View) forwards to
 * bind(View, Object), which wraps a root view that is already inflated.
 */
package com.nordalor.dsedu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.nordalor.dsedu.R;
import net.lucode.hackware.magicindicator.MagicIndicator;

/**
 * Typed view references for R.layout.activity_vedio_tags_list; the subclass sets each field once.
 */
public abstract class ActivityVedioTagsListBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout viewLlVideoSearch;

  @NonNull
  public final MagicIndicator viewMagicIndicator;

  @NonNull
  public final CoordinatorLayout viewVideoCoordinator;

  @NonNull
  public final ViewPager2 viewViewPager2;

  /**
   * Views arrive from the subclass already cast. The parameter order decides which array slot
   * lands in which field, so the subclass call must follow it.
   */
  protected ActivityVedioTagsListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout viewLlVideoSearch, MagicIndicator viewMagicIndicator,
      CoordinatorLayout viewVideoCoordinator, ViewPager2 viewViewPager2) {
    // The local field count is handed to the base class before any view is stored.
    super(_bindingComponent, _root, _localFieldCount);
    this.viewLlVideoSearch = viewLlVideoSearch;
    this.viewMagicIndicator = viewMagicIndicator;
    this.viewVideoCoordinator = viewVideoCoordinator;
    this.viewViewPager2 = viewViewPager2;
  }

  @NonNull
  public static ActivityVedioTagsListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Same as the four-argument overload with the default component filled in.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityVedioTagsListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root and attachToRoot pass through unchanged, so the caller decides whether the view is
    // attached.
    return ViewDataBinding.<ActivityVedioTagsListBinding>inflateInternal(inflater, R.layout.activity_vedio_tags_list, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityVedioTagsListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityVedioTagsListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the returned root stays detached until the caller adds it.
    return ViewDataBinding.<ActivityVedioTagsListBinding>inflateInternal(inflater, R.layout.activity_vedio_tags_list, null, false, component);
  }

  /**
   * The view must be the root of this layout; the returned binding is cast to this type.
   */
  @NonNull
  public static ActivityVedioTagsListBinding bind(@NonNull View view) {
    // Uses the default component, matching the inflate overloads that take none.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityVedioTagsListBinding bind(@NonNull View view, @Nullable Object component) {
    // Fetches the binding for the given root under this layout id and casts it to this type.
    return (ActivityVedioTagsListBinding)bind(component, view, R.layout.activity_vedio_tags_list);
  }
}
