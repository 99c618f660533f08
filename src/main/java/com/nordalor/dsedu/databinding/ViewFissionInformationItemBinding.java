/*
 * Declares the typed binding for the fission information layout, exposing fourteen views by public
 * final fields: a title, a help icon, a bar, two plain dividers, three LinearLayout groups and
 * three name and number TextView pairs. It declares no variables. The constructor only stores the
 * views that the subclass pulls from its mapped array, and the static inflate and bind factories
 * resolve to R.layout.view_fission_information_item, with the short overloads using
 * DataBindingUtil's default component.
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
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.nordalor.dsedu.R;

/**
 * Typed view references for R.layout.view_fission_information_item.
 */
public abstract class ViewFissionInformationItemBinding extends ViewDataBinding {
  @NonNull
  public final ImageView viewAgentHelp;

  @NonNull
  public final View viewDivider;

  @NonNull
  public final LinearLayout viewFissionBar;

  @NonNull
  public final View viewFissionDivider;

  @NonNull
  public final LinearLayout viewFissionLlFirst;

  @NonNull
  public final LinearLayout viewFissionLlSecond;

  @NonNull
  public final LinearLayout viewFissionLlThree;

  @NonNull
  public final TextView viewFissionNameOne;

  @NonNull
  public final TextView viewFissionNameThree;

  @NonNull
  public final TextView viewFissionNameTwo;

  @NonNull
  public final TextView viewFissionNumberOne;

  @NonNull
  public final TextView viewFissionNumberThree;

  @NonNull
  public final TextView viewFissionNumberTwo;

  @NonNull
  public final TextView viewFissionTitle;

  /**
   * The parameters come in alphabetical order of field name, not layout order, which is why
   * NameThree comes before NameTwo. The subclass must pass its slots in this same order, and a
   * swap between two TextView arguments would still compile.
   */
  protected ViewFissionInformationItemBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView viewAgentHelp, View viewDivider, LinearLayout viewFissionBar, View viewFissionDivider, LinearLayout viewFissionLlFirst, LinearLayout viewFissionLlSecond, LinearLayout viewFissionLlThree, TextView viewFissionNameOne, TextView viewFissionNameThree, TextView viewFissionNameTwo, TextView viewFissionNumberOne, TextView viewFissionNumberThree, TextView viewFissionNumberTwo, TextView viewFissionTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.viewAgentHelp = viewAgentHelp;
    this.viewDivider = viewDivider;
    this.viewFissionBar = viewFissionBar;
    this.viewFissionDivider = viewFissionDivider;
    this.viewFissionLlFirst = viewFissionLlFirst;
    this.viewFissionLlSecond = viewFissionLlSecond;
    this.viewFissionLlThree = viewFissionLlThree;
    this.viewFissionNameOne = viewFissionNameOne;
    this.viewFissionNameThree = viewFissionNameThree;
    this.viewFissionNameTwo = viewFissionNameTwo;
    this.viewFissionNumberOne = viewFissionNumberOne;
    this.viewFissionNumberThree = viewFissionNumberThree;
    this.viewFissionNumberTwo = viewFissionNumberTwo;
    this.viewFissionTitle = viewFissionTitle;
  }

  @NonNull
  public static ViewFissionInformationItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewFissionInformationItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates this layout and returns the binding the library builds for it; when attachToRoot is
    // true, the new view is added to root.
    return ViewDataBinding.<ViewFissionInformationItemBinding>inflateInternal(inflater, R.layout.view_fission_information_item, root, attachToRoot, component);
  }

  @NonNull
  public static ViewFissionInformationItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewFissionInformationItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes no parent and attachToRoot false, so the caller must add the returned root view to a
    // hierarchy.
    return ViewDataBinding.<ViewFissionInformationItemBinding>inflateInternal(inflater, R.layout.view_fission_information_item, null, false, component);
  }

  public static ViewFissionInformationItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ViewFissionInformationItemBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only when view is the root of this layout, since the library picks the
    // binding class from the layout id.
    return (ViewFissionInformationItemBinding)bind(component, view, R.layout.view_fission_information_item);
  }
}
