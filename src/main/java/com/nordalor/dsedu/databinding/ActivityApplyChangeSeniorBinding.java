/*
 * Gives typed references to the views of the activity_apply_change_senior layout, including the
 * help icon, phone and content inputs, user header, image grid and two submit buttons. Callers
 * obtain an instance only through the static inflate or bind factories. Each factory passes the
 * layout id to ViewDataBinding, and the concrete subclass locates the views and hands them to the
 * protected constructor. Every field is final and is assigned once there.
 */
package com.nordalor.dsedu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import com.nordalor.dsedu.R;
import com.nordalor.dsedu.view.CategoryGridView;
import com.nordalor.dsedu.view.ScrollEditText;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Abstract because view lookup and the rebinding logic live in the concrete subclass; the
 * factories below only return that result typed as this class.
 */
public abstract class ActivityApplyChangeSeniorBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView viewAgentVipHelp;

  @NonNull
  public final ScrollEditText viewEditContent;

  @NonNull
  public final EditText viewEditTel;

  @NonNull
  public final CircleImageView viewIvUserHead;

  @NonNull
  public final LinearLayout viewLlUserContent;

  @NonNull
  public final MaterialButton viewMbtSubmit;

  @NonNull
  public final MaterialButton viewMbtSubmitContent;

  @NonNull
  public final CategoryGridView viewRlListImage;

  @NonNull
  public final TextView viewTvUserNickName;

  /**
   * The subclass supplies each view already cast to its field type; _localFieldCount is the number
   * of observable fields the subclass tracks, and the subclass passes 0.
   */
  protected ActivityApplyChangeSeniorBinding(Object _bindingComponent, View _root,
      int _localFieldCount, AppCompatImageView viewAgentVipHelp, ScrollEditText viewEditContent,
      EditText viewEditTel, CircleImageView viewIvUserHead, LinearLayout viewLlUserContent,
      MaterialButton viewMbtSubmit, MaterialButton viewMbtSubmitContent,
      CategoryGridView viewRlListImage, TextView viewTvUserNickName) {
    // Java requires the super call first, so ViewDataBinding holds the component and root before
    // any view field is assigned.
    super(_bindingComponent, _root, _localFieldCount);
    this.viewAgentVipHelp = viewAgentVipHelp;
    this.viewEditContent = viewEditContent;
    this.viewEditTel = viewEditTel;
    this.viewIvUserHead = viewIvUserHead;
    this.viewLlUserContent = viewLlUserContent;
    this.viewMbtSubmit = viewMbtSubmit;
    this.viewMbtSubmitContent = viewMbtSubmitContent;
    this.viewRlListImage = viewRlListImage;
    this.viewTvUserNickName = viewTvUserNickName;
  }

  /**
   * Uses the default component from DataBindingUtil; with attachToRoot true the inflated layout is
   * added to root, and with false root only supplies layout parameters.
   */
  @NonNull
  public static ActivityApplyChangeSeniorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityApplyChangeSeniorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The explicit type argument lets inflateInternal's result be returned as this type without a
    // cast.
    return ViewDataBinding.<ActivityApplyChangeSeniorBinding>inflateInternal(inflater, R.layout.activity_apply_change_senior, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityApplyChangeSeniorBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the caller must attach the returned root itself, for example
    // through setContentView(binding.getRoot()).
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityApplyChangeSeniorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null root with attachToRoot false means no parent layout parameters are applied to the
    // inflated root.
    return ViewDataBinding.<ActivityApplyChangeSeniorBinding>inflateInternal(inflater, R.layout.activity_apply_change_senior, null, false, component);
  }

  @NonNull
  public static ActivityApplyChangeSeniorBinding bind(@NonNull View view) {
    // For a view tree that has already been inflated from this layout; the default component is
    // used.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityApplyChangeSeniorBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast is needed because the inherited bind returns the general ViewDataBinding type; the
    // layout id selects which binding to build for the view.
    return (ActivityApplyChangeSeniorBinding)bind(component, view, R.layout.activity_apply_change_senior);
  }
}
