/*
 * Gives typed references to the views of the activity_article_browser layout: a scrolling
 * container, a progress bar, a web view, and share and copy controls. Callers use the static
 * inflate or bind factories, which pass the layout id to ViewDataBinding. The concrete subclass
 * resolves the views and passes them to the protected constructor, which assigns each final field
 * once.
 */
package com.nordalor.dsedu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.nordalor.dsedu.R;
import com.nordalor.dsedu.view.CustomWebView;

/**
 * Abstract because the concrete subclass performs the view lookup; this class exposes only the
 * fields and the factories.
 */
public abstract class ActivityArticleBrowserBinding extends ViewDataBinding {
  @NonNull
  public final NestedScrollView viewBaseLoading;

  @NonNull
  public final LinearLayout viewLlArticleShare;

  @NonNull
  public final ProgressBar viewProgress;

  @NonNull
  public final TextView viewTvArticleCopy;

  @NonNull
  public final TextView viewTvArticleShare;

  @NonNull
  public final CustomWebView viewWebView;

  /**
   * The views arrive already cast, and _localFieldCount is the number of observable fields tracked
   * by the subclass, which passes 0.
   */
  protected ActivityArticleBrowserBinding(Object _bindingComponent, View _root,
      int _localFieldCount, NestedScrollView viewBaseLoading, LinearLayout viewLlArticleShare,
      ProgressBar viewProgress, TextView viewTvArticleCopy, TextView viewTvArticleShare,
      CustomWebView viewWebView) {
    // Java requires the super call first, so the component and root are stored before the fields
    // are assigned.
    super(_bindingComponent, _root, _localFieldCount);
    this.viewBaseLoading = viewBaseLoading;
    this.viewLlArticleShare = viewLlArticleShare;
    this.viewProgress = viewProgress;
    this.viewTvArticleCopy = viewTvArticleCopy;
    this.viewTvArticleShare = viewTvArticleShare;
    this.viewWebView = viewWebView;
  }

  /**
   * Uses the default component; root and attachToRoot behave as they do for LayoutInflater.
   */
  @NonNull
  public static ActivityArticleBrowserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityArticleBrowserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The explicit type argument makes a cast on the result unnecessary.
    return ViewDataBinding.<ActivityArticleBrowserBinding>inflateInternal(inflater, R.layout.activity_article_browser, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityArticleBrowserBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so attaching the returned root is left to the caller.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityArticleBrowserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With root null and attachToRoot false, no parent layout parameters are applied.
    return ViewDataBinding.<ActivityArticleBrowserBinding>inflateInternal(inflater, R.layout.activity_article_browser, null, false, component);
  }

  @NonNull
  public static ActivityArticleBrowserBinding bind(@NonNull View view) {
    // For a view tree already inflated from activity_article_browser.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityArticleBrowserBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast narrows the general ViewDataBinding that the inherited bind returns.
    return (ActivityArticleBrowserBinding)bind(component, view, R.layout.activity_article_browser);
  }
}
