/*
 * Declares typed handles to the VIP recharge screen's views and two bindable values, a UserItem
 * and a question count, and offers static factories that create a binding for
 * R.layout.activity_vip_recharge. The inflate overloads build a new view tree from that layout,
 * while bind wraps a tree that is already inflated. The setters are abstract, so storing a value
 * and refreshing the views is left to the concrete subclass. The getters only return the last
 * value kept in the protected fields.
 */
package com.nordalor.dsedu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.nordalor.dsedu.R;
import com.nordalor.dsedu.data.UserItem;
import com.nordalor.dsedu.view.CategoryGridView;
import com.nordalor.dsedu.view.CustomWebView;

public abstract class ActivityVipRechargeBinding extends ViewDataBinding {
  @NonNull
  public final TextView viewBtnGoPayOne;

  @NonNull
  public final TextView viewBtnGoPayTwo;

  @NonNull
  public final ImageView viewIvVipQuyi;

  @NonNull
  public final LinearLayout viewLlVipAnswer;

  @NonNull
  public final NestedScrollView viewNestedScroll;

  @NonNull
  public final LinearLayout viewVipContent;

  @NonNull
  public final LinearLayout viewVipRecharge;

  @NonNull
  public final CategoryGridView viewVipSetMeal;

  @NonNull
  public final TextView viewVipTvQuestion;

  @NonNull
  public final TextView viewVipTvTimeState;

  @NonNull
  public final CustomWebView viewWebView;

  /**
   * Last user passed to setUserItem; the subclass reads it when it refreshes the avatar, the
   * nickname and both pay button labels.
   */
  @Bindable
  protected UserItem mUserItem;

  /**
   * Boxed, so it may be null; the subclass unboxes a null count to zero before comparing it.
   */
  @Bindable
  protected Integer mQuestionCount;

  /**
   * Each view argument arrives already looked up by the subclass from its bindings array, and it
   * is stored unchanged; _localFieldCount goes straight to ViewDataBinding.
   */
  protected ActivityVipRechargeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView viewBtnGoPayOne, TextView viewBtnGoPayTwo, ImageView viewIvVipQuyi,
      LinearLayout viewLlVipAnswer, NestedScrollView viewNestedScroll, LinearLayout viewVipContent,
      LinearLayout viewVipRecharge, CategoryGridView viewVipSetMeal, TextView viewVipTvQuestion,
      TextView viewVipTvTimeState, CustomWebView viewWebView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.viewBtnGoPayOne = viewBtnGoPayOne;
    this.viewBtnGoPayTwo = viewBtnGoPayTwo;
    this.viewIvVipQuyi = viewIvVipQuyi;
    this.viewLlVipAnswer = viewLlVipAnswer;
    this.viewNestedScroll = viewNestedScroll;
    this.viewVipContent = viewVipContent;
    this.viewVipRecharge = viewVipRecharge;
    this.viewVipSetMeal = viewVipSetMeal;
    this.viewVipTvQuestion = viewVipTvQuestion;
    this.viewVipTvTimeState = viewVipTvTimeState;
    this.viewWebView = viewWebView;
  }

  public abstract void setUserItem(@Nullable UserItem userItem);

  @Nullable
  public UserItem getUserItem() {
    return mUserItem;
  }

  public abstract void setQuestionCount(@Nullable Integer questionCount);

  @Nullable
  public Integer getQuestionCount() {
    return mQuestionCount;
  }

  /**
   * attachToRoot follows LayoutInflater: when true the new tree is added to root, and when false
   * root only supplies layout parameters.
   */
  @NonNull
  public static ActivityVipRechargeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityVipRechargeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityVipRechargeBinding>inflateInternal(inflater, R.layout.activity_vip_recharge, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and without attaching, so the caller must place the returned root view
   * itself.
   */
  @NonNull
  public static ActivityVipRechargeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityVipRechargeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityVipRechargeBinding>inflateInternal(inflater, R.layout.activity_vip_recharge, null, false, component);
  }

  /**
   * For a view tree already inflated from activity_vip_recharge; the cast in the overload below
   * expects the binding made for that layout.
   */
  public static ActivityVipRechargeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityVipRechargeBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityVipRechargeBinding)bind(component, view, R.layout.activity_vip_recharge);
  }
}
