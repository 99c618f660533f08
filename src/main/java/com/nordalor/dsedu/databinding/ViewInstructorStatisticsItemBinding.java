/*
 * Gives typed access to the six views with ids in the view_instructor_statistics_item layout, plus
 * the StatisticsItem they present. The inflate overloads build the views from the layout, and the
 * bind overloads wrap views that already exist. The constructor fixes every view field once. The
 * abstract setter leaves storing the item and refreshing the views to a subclass, and
 * getStatisticsItem reads back the stored value.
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
import com.nordalor.dsedu.data.StatisticsItem;

import de.hdodenhof.circleimageview.CircleImageView;

public abstract class ViewInstructorStatisticsItemBinding extends ViewDataBinding {
  @NonNull
  public final CircleImageView viewIvItemHead;

  @NonNull
  public final ImageView viewIvItemRanking;

  @NonNull
  public final TextView viewTvItemCredit;

  @NonNull
  public final TextView viewTvItemName;

  @NonNull
  public final TextView viewTvItemRanking;

  @NonNull
  public final TextView viewTvItemState;

  /**
   * The bound item; null until setStatisticsItem assigns it.
   */
  @Bindable
  protected StatisticsItem mStatisticsItem;

  /**
   * Takes the views already resolved from the layout; the head image is a CircleImageView from the
   * hdodenhof library, and the ranking image is a plain ImageView.
   */
  protected ViewInstructorStatisticsItemBinding(Object _bindingComponent, View _root,
      int _localFieldCount, CircleImageView viewIvItemHead, ImageView viewIvItemRanking,
      TextView viewTvItemCredit, TextView viewTvItemName, TextView viewTvItemRanking,
      TextView viewTvItemState) {
    super(_bindingComponent, _root, _localFieldCount);
    this.viewIvItemHead = viewIvItemHead;
    this.viewIvItemRanking = viewIvItemRanking;
    this.viewTvItemCredit = viewTvItemCredit;
    this.viewTvItemName = viewTvItemName;
    this.viewTvItemRanking = viewTvItemRanking;
    this.viewTvItemState = viewTvItemState;
  }

  /**
   * An implementation must store the item and request a rebind; null is accepted.
   */
  public abstract void setStatisticsItem(@Nullable StatisticsItem statisticsItem);

  @Nullable
  public StatisticsItem getStatisticsItem() {
    return mStatisticsItem;
  }

  @NonNull
  public static ViewInstructorStatisticsItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses DataBindingUtil's default component, matching the four-argument form for callers
    // without a custom one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewInstructorStatisticsItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // As with LayoutInflater, attachToRoot true adds the view to root immediately, and false uses
    // root only to build layout parameters.
    return ViewDataBinding.<ViewInstructorStatisticsItemBinding>inflateInternal(inflater, R.layout.view_instructor_statistics_item, root, attachToRoot, component);
  }

  @NonNull
  public static ViewInstructorStatisticsItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewInstructorStatisticsItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so the view is detached and has no container layout parameters.
    return ViewDataBinding.<ViewInstructorStatisticsItemBinding>inflateInternal(inflater, R.layout.view_instructor_statistics_item, null, false, component);
  }

  public static ViewInstructorStatisticsItemBinding bind(@NonNull View view) {
    // Same default component as inflate, so both creation routes behave alike.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ViewInstructorStatisticsItemBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast holds only for a view inflated from R.layout.view_instructor_statistics_item.
    return (ViewInstructorStatisticsItemBinding)bind(component, view, R.layout.view_instructor_statistics_item);
  }
}
