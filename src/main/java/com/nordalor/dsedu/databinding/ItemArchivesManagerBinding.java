/*
 * Provides typed access to the name, status and time TextViews of the archives-manager list item
 * layout and the static ways to obtain them. Inflate overloads reach inflateInternal with
 * R.layout.item_archives_manager and bind overloads reach ViewDataBinding.bind with the same id;
 * the overloads without a component pass DataBindingUtil's default one.
 */
package com.nordalor.dsedu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.nordalor.dsedu.R;

/**
 * Typed view references for R.layout.item_archives_manager.
 */
public abstract class ItemArchivesManagerBinding extends ViewDataBinding {
  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvStatus;

  @NonNull
  public final TextView tvTime;

  protected ItemArchivesManagerBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView tvName, TextView tvStatus, TextView tvTime) {
    super(_bindingComponent, _root, _localFieldCount);
    // Arguments arrive in name, status, time order; subclasses must cast slots to match this
    // order, not their slot numbers.
    this.tvName = tvName;
    this.tvStatus = tvStatus;
    this.tvTime = tvTime;
  }

  @NonNull
  public static ItemArchivesManagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Non-deprecated form; supplies the default component, null unless one was installed.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemArchivesManagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the inflated view is added to root at once.
    return ViewDataBinding.<ItemArchivesManagerBinding>inflateInternal(inflater, R.layout.item_archives_manager, root, attachToRoot, component);
  }

  @NonNull
  public static ItemArchivesManagerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemArchivesManagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent and unattached; the caller adds the returned root to a container.
    return ViewDataBinding.<ItemArchivesManagerBinding>inflateInternal(inflater, R.layout.item_archives_manager, null, false, component);
  }

  public static ItemArchivesManagerBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemArchivesManagerBinding bind(@NonNull View view, @Nullable Object component) {
    return (ItemArchivesManagerBinding)bind(component, view, R.layout.item_archives_manager);
  }
}
