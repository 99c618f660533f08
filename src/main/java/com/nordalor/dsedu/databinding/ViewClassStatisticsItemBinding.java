/*
 * Holds the views of the view_class_statistics_item layout: a circular head image, a ranking image
 * and ranking text, and texts for name, state, clock and credit, together with one bindable
 * StatisticsItem. The inflate and bind helpers resolve the concrete binding through
 * ViewDataBinding with this layout's id. That binding passes every view to the protected
 * constructor, which stores them in final public fields. The item is set through the abstract
 * setter and read back through getStatisticsItem, which may return null.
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

public abstract class ViewClassStatisticsItemBinding extends ViewDataBinding {
  @NonNull
  public final CircleImageView viewIvItemHead;

  @NonNull
  public final ImageView viewIvItemRanking;

  @NonNull
  public final TextView viewTvItemClock;

  @NonNull
  public final TextView viewTvItemCredit;

  @NonNull
  public final TextView viewTvItemName;

  @NonNull
  public final TextView viewTvItemRanking;

  @NonNull
  public final TextView viewTvItemState;

  @Bindable
  protected StatisticsItem mStatisticsItem;

  /**
   * Parameters follow field-name order, not layout order: head, ranking image, clock, credit,
   * name, ranking text, state. A subclass must pass its views in exactly this order, or views land
   * in the wrong fields.
   */
  protected ViewClassStatisticsItemBinding(Object _bindingComponent, View _root,
      int _localFieldCount, CircleImageView viewIvItemHead, ImageView viewIvItemRanking,
      TextView viewTvItemClock, TextView viewTvItemCredit, TextView viewTvItemName,
      TextView viewTvItemRanking, TextView viewTvItemState) {
    super(_bindingComponent, _root, _localFieldCount);
    this.viewIvItemHead = viewIvItemHead;
    this.viewIvItemRanking = viewIvItemRanking;
    this.viewTvItemClock = viewTvItemClock;
    this.viewTvItemCredit = viewTvItemCredit;
    this.viewTvItemName = viewTvItemName;
    this.viewTvItemRanking = viewTvItemRanking;
    this.viewTvItemState = viewTvItemState;
  }

  /**
   * Accepts null.
   */
  public abstract void setStatisticsItem(@Nullable StatisticsItem statisticsItem);

  @Nullable
  public StatisticsItem getStatisticsItem() {
    return mStatisticsItem;
  }

  /**
   * attachToRoot true adds the inflated root to root, while false uses root only for layout
   * params.
   */
  @NonNull
  public static ViewClassStatisticsItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewClassStatisticsItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ViewClassStatisticsItemBinding>inflateInternal(inflater, R.layout.view_class_statistics_item, root, attachToRoot, component);
  }

  @NonNull
  public static ViewClassStatisticsItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is neither attached nor given parent layout params.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewClassStatisticsItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ViewClassStatisticsItemBinding>inflateInternal(inflater, R.layout.view_class_statistics_item, null, false, component);
  }

  /**
   * The view must be the root of this layout, since the layout id used for binding is fixed.
   */
  public static ViewClassStatisticsItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ViewClassStatisticsItemBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (ViewClassStatisticsItemBinding)bind(component, view, R.layout.view_class_statistics_item);
  }
}
