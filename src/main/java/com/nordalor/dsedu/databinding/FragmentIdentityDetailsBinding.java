/*
 * Gives typed access to the thirteen views of the identity details layout, plus one data variable,
 * a ClassDetailsItem. Callers get an instance through inflate or bind, which hand the layout id to
 * ViewDataBinding. The concrete subclass then passes the views it found to the constructor, and it
 * updates views when setClassDetailsItem is called. The views are fixed once the binding is built,
 * while the item can be replaced at any time through the setter.
 */
package com.nordalor.dsedu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.nordalor.dsedu.R;
import com.nordalor.dsedu.data.ClassDetailsItem;
import de.hdodenhof.circleimageview.CircleImageView;
import net.lucode.hackware.magicindicator.MagicIndicator;

/**
 * Typed view references for R.layout.fragment_identity_details; the subclass sets each field once.
 */
public abstract class FragmentIdentityDetailsBinding extends ViewDataBinding {
  @NonNull
  public final CardView viewCvQuestionnaire;

  @NonNull
  public final TextView viewDetailsHomePage;

  @NonNull
  public final CircleImageView viewIvStatisticsAvatar;

  @NonNull
  public final LinearLayout viewLlServiceLevelQuestionnaire;

  @NonNull
  public final MagicIndicator viewMagicIndicator;

  @NonNull
  public final TextView viewTvPunchRate;

  @NonNull
  public final TextView viewTvQuestionnaireMessage;

  @NonNull
  public final TextView viewTvQuestionnaireTime;

  @NonNull
  public final TextView viewTvStatisticsListen;

  @NonNull
  public final TextView viewTvStatisticsName;

  @NonNull
  public final TextView viewTvStatisticsRank;

  @NonNull
  public final TextView viewTvStatisticsState;

  @NonNull
  public final ViewPager2 viewViewPager2;

  @Bindable
  protected ClassDetailsItem mClassDetailsItem;

  /**
   * Receives views already found in the inflated hierarchy. _localFieldCount is the number of
   * observable fields the subclass watches and is forwarded unchanged to ViewDataBinding.
   */
  protected FragmentIdentityDetailsBinding(Object _bindingComponent, View _root,
      int _localFieldCount, CardView viewCvQuestionnaire, TextView viewDetailsHomePage,
      CircleImageView viewIvStatisticsAvatar, LinearLayout viewLlServiceLevelQuestionnaire,
      MagicIndicator viewMagicIndicator, TextView viewTvPunchRate,
      TextView viewTvQuestionnaireMessage, TextView viewTvQuestionnaireTime,
      TextView viewTvStatisticsListen, TextView viewTvStatisticsName, TextView viewTvStatisticsRank,
      TextView viewTvStatisticsState, ViewPager2 viewViewPager2) {
    super(_bindingComponent, _root, _localFieldCount);
    this.viewCvQuestionnaire = viewCvQuestionnaire;
    this.viewDetailsHomePage = viewDetailsHomePage;
    this.viewIvStatisticsAvatar = viewIvStatisticsAvatar;
    this.viewLlServiceLevelQuestionnaire = viewLlServiceLevelQuestionnaire;
    this.viewMagicIndicator = viewMagicIndicator;
    this.viewTvPunchRate = viewTvPunchRate;
    this.viewTvQuestionnaireMessage = viewTvQuestionnaireMessage;
    this.viewTvQuestionnaireTime = viewTvQuestionnaireTime;
    this.viewTvStatisticsListen = viewTvStatisticsListen;
    this.viewTvStatisticsName = viewTvStatisticsName;
    this.viewTvStatisticsRank = viewTvStatisticsRank;
    this.viewTvStatisticsState = viewTvStatisticsState;
    this.viewViewPager2 = viewViewPager2;
  }

  /**
   * Implementations store the item and request a rebind. A null item is accepted.
   */
  public abstract void setClassDetailsItem(@Nullable ClassDetailsItem classDetailsItem);

  /**
   * Returns the stored field as is and triggers no rebind.
   */
  @Nullable
  public ClassDetailsItem getClassDetailsItem() {
    return mClassDetailsItem;
  }

  /**
   * Inflates with the default binding component. root supplies layout parameters, and it becomes
   * the parent of the new views only when attachToRoot is true.
   */
  @NonNull
  public static FragmentIdentityDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Passes the layout id to ViewDataBinding.inflateInternal, which inflates the layout and builds
   * the matching binding. component is handed on to binding adapters that need one.
   */
  @NonNull
  @Deprecated
  public static FragmentIdentityDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentIdentityDetailsBinding>inflateInternal(inflater, R.layout.fragment_identity_details, root, attachToRoot, component);
  }

  /**
   * Inflates without a parent, so the root view gets no layout parameters from a container and is
   * not attached. The caller must add the returned root itself.
   */
  @NonNull
  public static FragmentIdentityDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentIdentityDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentIdentityDetailsBinding>inflateInternal(inflater, R.layout.fragment_identity_details, null, false, component);
  }

  /**
   * The view must be the root of this layout; the returned binding is cast to this type.
   */
  @NonNull
  public static FragmentIdentityDetailsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The cast holds only when view was inflated from fragment_identity_details. A root from any
   * other layout yields a binding of another type, and the cast fails.
   */
  @Deprecated
  public static FragmentIdentityDetailsBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentIdentityDetailsBinding)bind(component, view, R.layout.fragment_identity_details);
  }
}
