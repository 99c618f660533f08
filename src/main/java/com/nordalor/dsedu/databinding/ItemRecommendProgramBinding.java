/*
 * Exposes the image and four text views of the item_recommend_program layout as final fields, with
 * static factories that inflate the layout or attach to an already inflated root. Every overload
 * missing a component argument substitutes DataBindingUtil.getDefaultComponent() and defers to its
 * sibling, and the siblings name R.layout.item_recommend_program so ViewDataBinding produces the
 * binding for that layout.
 */
package com.nordalor.dsedu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.nordalor.dsedu.R;

/**
 * Typed view references for R.layout.item_recommend_program.
 */
public abstract class ItemRecommendProgramBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivImg;

  @NonNull
  public final TextView tvAuthor;

  @NonNull
  public final TextView tvJoinCount;

  @NonNull
  public final TextView tvPrice;

  @NonNull
  public final TextView tvTitle;

  /**
   * Views are taken in name order (ivImg, tvAuthor, tvJoinCount, tvPrice, tvTitle), which the
   * subclass must follow when it passes its mapped views.
   */
  protected ItemRecommendProgramBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView ivImg, TextView tvAuthor, TextView tvJoinCount, TextView tvPrice, TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivImg = ivImg;
    this.tvAuthor = tvAuthor;
    this.tvJoinCount = tvJoinCount;
    this.tvPrice = tvPrice;
    this.tvTitle = tvTitle;
  }

  @NonNull
  public static ItemRecommendProgramBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Binds through the default component; root and attachToRoot behave as in
    // LayoutInflater.inflate.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemRecommendProgramBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemRecommendProgramBinding>inflateInternal(inflater, R.layout.item_recommend_program, root, attachToRoot, component);
  }

  @NonNull
  public static ItemRecommendProgramBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemRecommendProgramBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent and false yield a detached view that gets no parent layout parameters.
    return ViewDataBinding.<ItemRecommendProgramBinding>inflateInternal(inflater, R.layout.item_recommend_program, null, false, component);
  }

  public static ItemRecommendProgramBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemRecommendProgramBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must already be the root of an item_recommend_program layout.
    return (ItemRecommendProgramBinding)bind(component, view, R.layout.item_recommend_program);
  }
}
