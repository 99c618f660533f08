/*
 * Declares the typed binding for the expert details header layout. It holds a public field for its
 * one view with an id, a protected @Bindable ExpertItem slot with a getter, and static inflate and
 * bind factories. The factories without a component argument pass DataBindingUtil's default
 * component to the deprecated overloads. Those overloads call the ViewDataBinding inflateInternal
 * or bind helpers with R.layout.view_expert_details_head_item. Subclasses implement setExpertItem,
 * which is the only path that applies a new item to the views.
 */
package com.nordalor.dsedu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.nordalor.dsedu.R;
import com.nordalor.dsedu.data.ExpertItem;

/**
 * Typed view references for R.layout.view_expert_details_head_item.
 */
public abstract class ViewExpertDetailsHeadItemBinding extends ViewDataBinding {
  @NonNull
  public final ImageView viewExpertHeadIcon;

  @Bindable
  protected ExpertItem mExpertItem;

  protected ViewExpertDetailsHeadItemBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView viewExpertHeadIcon) {
    super(_bindingComponent, _root, _localFieldCount);
    this.viewExpertHeadIcon = viewExpertHeadIcon;
  }

  public abstract void setExpertItem(@Nullable ExpertItem expertItem);

  @Nullable
  public ExpertItem getExpertItem() {
    return mExpertItem;
  }

  @NonNull
  public static ViewExpertDetailsHeadItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Used when the caller has no binding component of its own.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewExpertDetailsHeadItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ViewExpertDetailsHeadItemBinding>inflateInternal(inflater, R.layout.view_expert_details_head_item, root, attachToRoot, component);
  }

  @NonNull
  public static ViewExpertDetailsHeadItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewExpertDetailsHeadItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes no parent and attachToRoot false, so the caller must add the returned root view to a
    // hierarchy.
    return ViewDataBinding.<ViewExpertDetailsHeadItemBinding>inflateInternal(inflater, R.layout.view_expert_details_head_item, null, false, component);
  }

  public static ViewExpertDetailsHeadItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ViewExpertDetailsHeadItemBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only when view is the root of this same layout, because the library picks the
    // concrete binding class from the layout id.
    return (ViewExpertDetailsHeadItemBinding)bind(component, view, R.layout.view_expert_details_head_item);
  }
}
