/*
 * Holds the registration-details footer views: two image views, plus start and end labels with
 * their time texts. It also holds a bindable ActivityItem. The static inflate and bind methods get
 * a binding for R.layout.view_registration_details_footer from the data binding library, and use
 * its default component unless the caller passes one. The item enters only through the abstract
 * setActivityItem, and getActivityItem returns whatever was last stored in mActivityItem.
 */
package com.nordalor.dsedu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.nordalor.dsedu.R;
import com.nordalor.dsedu.data.ActivityItem;

@SuppressWarnings("unchecked")
public abstract class ViewRegistrationDetailsFooterBinding extends ViewDataBinding {
  @NonNull
  public final ImageView viewIvGoMap;

  @NonNull
  public final ImageView viewIvGuide;

  @NonNull
  public final TextView viewTvEnd;

  @NonNull
  public final TextView viewTvEndTime;

  @NonNull
  public final TextView viewTvStart;

  @NonNull
  public final TextView viewTvStartTime;

  /**
   * Null until a subclass setter stores an item; it is marked bindable so that changes can be
   * announced as a property.
   */
  @Bindable
  protected ActivityItem mActivityItem;

  /**
   * Takes views already resolved from the layout; the local field count tells the base class how
   * many observable fields it tracks.
   */
  protected ViewRegistrationDetailsFooterBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView viewIvGoMap, ImageView viewIvGuide, TextView viewTvEnd,
      TextView viewTvEndTime, TextView viewTvStart, TextView viewTvStartTime) {
    super(_bindingComponent, _root, _localFieldCount);
    this.viewIvGoMap = viewIvGoMap;
    this.viewIvGuide = viewIvGuide;
    this.viewTvEnd = viewTvEnd;
    this.viewTvEndTime = viewTvEndTime;
    this.viewTvStart = viewTvStart;
    this.viewTvStartTime = viewTvStartTime;
  }

  /**
   * A subclass implements this and decides how the activity item reaches the views.
   */
  public abstract void setActivityItem(@Nullable ActivityItem activityItem);

  @Nullable
  public ActivityItem getActivityItem() {
    return mActivityItem;
  }

  /**
   * Delegates to the four-argument overload with the default component; root may be null when
   * attachToRoot is false.
   */
  @NonNull
  public static ViewRegistrationDetailsFooterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewRegistrationDetailsFooterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ViewRegistrationDetailsFooterBinding>inflateInternal(inflater, R.layout.view_registration_details_footer, root, attachToRoot, component);
  }

  /**
   * No parent is given, so the inflated root is returned unattached.
   */
  @NonNull
  public static ViewRegistrationDetailsFooterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewRegistrationDetailsFooterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ViewRegistrationDetailsFooterBinding>inflateInternal(inflater, R.layout.view_registration_details_footer, null, false, component);
  }

  public static ViewRegistrationDetailsFooterBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Casts the library's result for this layout id, so a view from a different layout does not
   * yield this class.
   */
  @Deprecated
  public static ViewRegistrationDetailsFooterBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (ViewRegistrationDetailsFooterBinding)bind(component, view, R.layout.view_registration_details_footer);
  }
}
