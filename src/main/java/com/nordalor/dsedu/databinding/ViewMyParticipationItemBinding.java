/*
 * Exposes six views with ids in a participation row (two CardViews, an ImageView and three
 * TextViews) and the CampItem shown there, plus static factories for the row layout. mCampItem
 * changes only through the abstract setCampItem, which the subclass implements to record the item
 * and schedule a view update. getCampItem just reads the field. Overloads without a component
 * argument pass DataBindingUtil's default component on to the overload that names the layout
 * resource.
 */
package com.nordalor.dsedu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.nordalor.dsedu.R;
import com.nordalor.dsedu.data.CampItem;

/**
 * Typed view references for R.layout.view_my_participation_item.
 */
public abstract class ViewMyParticipationItemBinding extends ViewDataBinding {
  /**
   * No binding code here writes to these views. Their content and listeners come from whoever
   * holds the binding.
   */
  @NonNull
  public final CardView viewCardTest;

  @NonNull
  public final CardView viewCvCmapLearn;

  /**
   * The item's cover is not bound to this image view, so any image must be set by the caller.
   */
  @NonNull
  public final ImageView viewIcCampBookCover;

  @NonNull
  public final TextView viewTvCampListen;

  @NonNull
  public final TextView viewTvCampState;

  @NonNull
  public final TextView viewTvMyCampTitle;

  @Bindable
  protected CampItem mCampItem;

  /**
   * The six views arrive in alphabetical field order, and the concrete subclass passes 0 as the
   * local field count.
   */
  protected ViewMyParticipationItemBinding(Object _bindingComponent, View _root, int _localFieldCount, CardView viewCardTest, CardView viewCvCmapLearn, ImageView viewIcCampBookCover, TextView viewTvCampListen, TextView viewTvCampState, TextView viewTvMyCampTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.viewCardTest = viewCardTest;
    this.viewCvCmapLearn = viewCvCmapLearn;
    this.viewIcCampBookCover = viewIcCampBookCover;
    this.viewTvCampListen = viewTvCampListen;
    this.viewTvCampState = viewTvCampState;
    this.viewTvMyCampTitle = viewTvMyCampTitle;
  }

  /**
   * Implementations must store the item and request a rebind for the summary text to change.
   */
  public abstract void setCampItem(@Nullable CampItem campItem);

  @Nullable
  public CampItem getCampItem() {
    // Returns the current item, which may be null.
    return mCampItem;
  }

  @NonNull
  public static ViewMyParticipationItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot false, root only lends layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewMyParticipationItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ViewMyParticipationItemBinding>inflateInternal(inflater, R.layout.view_my_participation_item, root, attachToRoot, component);
  }

  @NonNull
  public static ViewMyParticipationItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewMyParticipationItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with a null parent and no attach request, so the row comes back detached.
    return ViewDataBinding.<ViewMyParticipationItemBinding>inflateInternal(inflater, R.layout.view_my_participation_item, null, false, component);
  }

  public static ViewMyParticipationItemBinding bind(@NonNull View view) {
    // Attaches to an already inflated row instead of inflating a new one.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ViewMyParticipationItemBinding bind(@NonNull View view, @Nullable Object component) {
    return (ViewMyParticipationItemBinding)bind(component, view, R.layout.view_my_participation_item);
  }
}
