/*
 * Gives typed access to the two views of the instructor class category layout, a MagicIndicator
 * and a ViewPager, and declares no data variables. inflate and bind route through ViewDataBinding
 * with the layout id, and the concrete subclass passes the views it found to the constructor.
 */
package com.nordalor.dsedu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.nordalor.dsedu.R;
import net.lucode.hackware.magicindicator.MagicIndicator;

/**
 * Typed view references for R.layout.fragment_instructor_class_category; the subclass sets each field once.
 */
public abstract class FragmentInstructorClassCategoryBinding extends ViewDataBinding {
  @NonNull
  public final MagicIndicator magicIndicator;

  @NonNull
  public final ViewPager viewPager;

  /**
   * Stores the two views the subclass found. _localFieldCount is forwarded unchanged to
   * ViewDataBinding.
   */
  protected FragmentInstructorClassCategoryBinding(Object _bindingComponent, View _root,
      int _localFieldCount, MagicIndicator magicIndicator, ViewPager viewPager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.magicIndicator = magicIndicator;
    this.viewPager = viewPager;
  }

  /**
   * root supplies layout parameters, and it becomes the parent only when attachToRoot is true.
   */
  @NonNull
  public static FragmentInstructorClassCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Hands the layout id to ViewDataBinding.inflateInternal, which inflates the layout and returns
   * the matching binding.
   */
  @NonNull
  @Deprecated
  public static FragmentInstructorClassCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentInstructorClassCategoryBinding>inflateInternal(inflater, R.layout.fragment_instructor_class_category, root, attachToRoot, component);
  }

  /**
   * Uses no parent and does not attach, so the caller must add the returned root view.
   */
  @NonNull
  public static FragmentInstructorClassCategoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentInstructorClassCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentInstructorClassCategoryBinding>inflateInternal(inflater, R.layout.fragment_instructor_class_category, null, false, component);
  }

  /**
   * The view must be the root of this layout; the returned binding is cast to this type.
   */
  @NonNull
  public static FragmentInstructorClassCategoryBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Casts the result of ViewDataBinding.bind. A view not inflated from
   * fragment_instructor_class_category makes the cast fail.
   */
  @Deprecated
  public static FragmentInstructorClassCategoryBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentInstructorClassCategoryBinding)bind(component, view, R.layout.fragment_instructor_class_category);
  }
}
