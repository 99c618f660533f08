/*
 * Declares the binding type for the learning progress row. It exposes the row's progress bar and
 * two text views as final fields, keeps the bound SchoolChapterItem, and offers static factories.
 * Each factory ends in ViewDataBinding.inflateInternal or ViewDataBinding.bind with the learning
 * progress layout id, and the library returns the registered subclass. That subclass fills the
 * three view fields from its id map and implements setSchoolChapterItem. Callers must update these
 * views directly, since the subclass's bind pass writes nothing to them.
 */
package com.nordalor.dsedu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.nordalor.dsedu.R;
import com.nordalor.dsedu.data.SchoolChapterItem;

/**
 * Typed view references for R.layout.view_learning_progress_list_item.
 */
public abstract class ViewLearningProgressListItemBinding extends ViewDataBinding {
  /**
   * Filled from slot 1 of the subclass's id map. The field is final, so it stays the same view for
   * the life of the binding.
   */
  @NonNull
  public final ProgressBar viewInfoLearningProgress;

  @NonNull
  public final TextView viewLearningDrace;

  @NonNull
  public final TextView viewLearningListen;

  /**
   * Set only through setSchoolChapterItem. The subclass's bind pass reads it but updates no view
   * from it.
   */
  @Bindable
  protected SchoolChapterItem mSchoolChapterItem;

  protected ViewLearningProgressListItemBinding(Object _bindingComponent, View _root, int _localFieldCount, ProgressBar viewInfoLearningProgress, TextView viewLearningDrace, TextView viewLearningListen) {
    super(_bindingComponent, _root, _localFieldCount);
    this.viewInfoLearningProgress = viewInfoLearningProgress;
    this.viewLearningDrace = viewLearningDrace;
    this.viewLearningListen = viewLearningListen;
  }

  public abstract void setSchoolChapterItem(@Nullable SchoolChapterItem schoolChapterItem);

  @Nullable
  public SchoolChapterItem getSchoolChapterItem() {
    return mSchoolChapterItem;
  }

  @NonNull
  public static ViewLearningProgressListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default component from DataBindingUtil, the same path the other
    // non-deprecated factories take.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewLearningProgressListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ViewLearningProgressListItemBinding>inflateInternal(inflater, R.layout.view_learning_progress_list_item, root, attachToRoot, component);
  }

  @NonNull
  public static ViewLearningProgressListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewLearningProgressListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent and attachToRoot false, the root view comes back detached and receives no
    // layout params from a parent.
    return ViewDataBinding.<ViewLearningProgressListItemBinding>inflateInternal(inflater, R.layout.view_learning_progress_list_item, null, false, component);
  }

  public static ViewLearningProgressListItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ViewLearningProgressListItemBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for a view inflated from this layout.
    return (ViewLearningProgressListItemBinding)bind(component, view, R.layout.view_learning_progress_list_item);
  }
}
