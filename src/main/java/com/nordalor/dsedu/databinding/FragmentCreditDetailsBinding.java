/*
 * Holds the views of the credit-details fragment layout and the static factories that inflate or
 * bind it as this type. The protected constructor stores ten views handed over by a subclass.
 * Every inflate or bind overload ends in a ViewDataBinding call keyed by
 * R.layout.fragment_credit_details, using DataBindingUtil.getDefaultComponent() when no component
 * is given.
 */
package com.nordalor.dsedu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.nordalor.dsedu.R;

import de.hdodenhof.circleimageview.CircleImageView;

import net.lucode.hackware.magicindicator.MagicIndicator;

public abstract class FragmentCreditDetailsBinding extends ViewDataBinding {
  @NonNull
  public final CircleImageView viewIvStatisticsAvatar;

  /**
   * Despite its prefix, this field is a TextView, and the subclass casts its slot to TextView to
   * match.
   */
  @NonNull
  public final TextView viewLlStatisticsJump;

  /**
   * MagicIndicator and ViewPager2 are separate fields; this class only stores them and sets up no
   * link between them.
   */
  @NonNull
  public final MagicIndicator viewMagicIndicator;

  @NonNull
  public final LinearLayout viewMyLlJob;

  @NonNull
  public final TextView viewTvStatisticsListen;

  @NonNull
  public final TextView viewTvStatisticsName;

  @NonNull
  public final TextView viewTvStatisticsOperation;

  @NonNull
  public final TextView viewTvStatisticsRank;

  @NonNull
  public final TextView viewTvStatisticsState;

  @NonNull
  public final ViewPager2 viewViewPager2;

  /**
   * The parameter order must match the subclass call, which passes each view by position from its
   * bindings array.
   */
  protected FragmentCreditDetailsBinding(Object _bindingComponent, View _root,
      int _localFieldCount, CircleImageView viewIvStatisticsAvatar, TextView viewLlStatisticsJump,
      MagicIndicator viewMagicIndicator, LinearLayout viewMyLlJob, TextView viewTvStatisticsListen,
      TextView viewTvStatisticsName, TextView viewTvStatisticsOperation,
      TextView viewTvStatisticsRank, TextView viewTvStatisticsState, ViewPager2 viewViewPager2) {
    super(_bindingComponent, _root, _localFieldCount);
    this.viewIvStatisticsAvatar = viewIvStatisticsAvatar;
    this.viewLlStatisticsJump = viewLlStatisticsJump;
    this.viewMagicIndicator = viewMagicIndicator;
    this.viewMyLlJob = viewMyLlJob;
    this.viewTvStatisticsListen = viewTvStatisticsListen;
    this.viewTvStatisticsName = viewTvStatisticsName;
    this.viewTvStatisticsOperation = viewTvStatisticsOperation;
    this.viewTvStatisticsRank = viewTvStatisticsRank;
    this.viewTvStatisticsState = viewTvStatisticsState;
    this.viewViewPager2 = viewViewPager2;
  }

  /**
   * Delegates with the default component; with attachToRoot false, root only supplies layout
   * parameters.
   */
  @NonNull
  public static FragmentCreditDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentCreditDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentCreditDetailsBinding>inflateInternal(inflater, R.layout.fragment_credit_details, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and no attachment, leaving the caller to place the returned root view.
   */
  @NonNull
  public static FragmentCreditDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentCreditDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentCreditDetailsBinding>inflateInternal(inflater, R.layout.fragment_credit_details, null, false, component);
  }

  /**
   * view must already be the root of an inflated credit-details layout.
   */
  public static FragmentCreditDetailsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentCreditDetailsBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id is passed to the base bind call, and the cast narrows its result to this type.
    return (FragmentCreditDetailsBinding)bind(component, view, R.layout.fragment_credit_details);
  }
}
