/*
 * Declares the typed handle for the camp period details header. It holds five public text views
 * and a bindable click listener that the concrete subclass attaches to all five. Static inflate
 * and bind methods build or attach the binding for this layout, and use DataBindingUtil's default
 * component when none is given. Every path resolves through inflateInternal or the base bind
 * helper with the layout's resource id.
 */
package com.nordalor.dsedu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.nordalor.dsedu.R;

/**
 * Typed view references for R.layout.view_camp_period_details_head_item.
 */
public abstract class ViewCampPeriodDetailsHeadItemBinding extends ViewDataBinding {
  @NonNull
  public final TextView viewClassServerAll;

  @NonNull
  public final TextView viewClassServerFour;

  @NonNull
  public final TextView viewClassServerGently;

  @NonNull
  public final TextView viewClassServerIntermediate;

  @NonNull
  public final TextView viewClassServerPriority;

  /**
   * The last listener passed to setListener, possibly null; the subclass installs this one
   * instance on every header text view.
   */
  @Bindable
  protected OnClickListener mListener;

  /**
   * Parameters follow field name order; the subclass fills them from layout slots 1, 5, 4, 3 and 2
   * respectively.
   */
  protected ViewCampPeriodDetailsHeadItemBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView viewClassServerAll, TextView viewClassServerFour, TextView viewClassServerGently, TextView viewClassServerIntermediate, TextView viewClassServerPriority) {
    super(_bindingComponent, _root, _localFieldCount);
    this.viewClassServerAll = viewClassServerAll;
    this.viewClassServerFour = viewClassServerFour;
    this.viewClassServerGently = viewClassServerGently;
    this.viewClassServerIntermediate = viewClassServerIntermediate;
    this.viewClassServerPriority = viewClassServerPriority;
  }

  /**
   * Abstract because setting the listener also needs the subclass's dirty bit and rebind request.
   */
  public abstract void setListener(@Nullable OnClickListener listener);

  @Nullable
  public OnClickListener getListener() {
    return mListener;
  }

  @NonNull
  public static ViewCampPeriodDetailsHeadItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component; attachToRoot chooses whether the root is added to the given
    // parent.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewCampPeriodDetailsHeadItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ViewCampPeriodDetailsHeadItemBinding>inflateInternal(inflater, R.layout.view_camp_period_details_head_item, root, attachToRoot, component);
  }

  @NonNull
  public static ViewCampPeriodDetailsHeadItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attach, so the caller must place the returned root.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewCampPeriodDetailsHeadItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ViewCampPeriodDetailsHeadItemBinding>inflateInternal(inflater, R.layout.view_camp_period_details_head_item, null, false, component);
  }

  public static ViewCampPeriodDetailsHeadItemBinding bind(@NonNull View view) {
    // Binds a view already inflated from this layout.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ViewCampPeriodDetailsHeadItemBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view came from view_camp_period_details_head_item.
    return (ViewCampPeriodDetailsHeadItemBinding)bind(component, view, R.layout.view_camp_period_details_head_item);
  }
}
