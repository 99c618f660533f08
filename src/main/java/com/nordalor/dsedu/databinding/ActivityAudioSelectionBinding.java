/*
 * Gives a typed reference to the single named view of the activity_audio_selection layout, a
 * FrameLayout called rootContents. Callers obtain it through the static inflate or bind factories.
 * These pass the layout id to ViewDataBinding, and the concrete subclass resolves the view and
 * supplies it to the protected constructor.
 */
package com.nordalor.dsedu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.nordalor.dsedu.R;

/**
 * Abstract because the concrete subclass performs the view lookup.
 */
public abstract class ActivityAudioSelectionBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout rootContents;

  /**
   * rootContents arrives already cast; the subclass passes 0 for the observable field count.
   */
  protected ActivityAudioSelectionBinding(Object _bindingComponent, View _root,
      int _localFieldCount, FrameLayout rootContents) {
    // The super call precedes the field assignment, as Java requires.
    super(_bindingComponent, _root, _localFieldCount);
    this.rootContents = rootContents;
  }

  @NonNull
  public static ActivityAudioSelectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component; root and attachToRoot follow the usual LayoutInflater rules.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityAudioSelectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityAudioSelectionBinding>inflateInternal(inflater, R.layout.activity_audio_selection, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityAudioSelectionBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent given, the caller must attach the returned root view itself.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityAudioSelectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null root with attachToRoot false means no parent layout parameters are applied.
    return ViewDataBinding.<ActivityAudioSelectionBinding>inflateInternal(inflater, R.layout.activity_audio_selection, null, false, component);
  }

  @NonNull
  public static ActivityAudioSelectionBinding bind(@NonNull View view) {
    // For a view already inflated from activity_audio_selection.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityAudioSelectionBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Narrows the ViewDataBinding that the inherited bind returns.
    return (ActivityAudioSelectionBinding)bind(component, view, R.layout.activity_audio_selection);
  }
}
