/*
 * Declares the abstract view binding for the activity_all_private layout, exposing final
 * references to its title bar, back and title views, spinner, search text, name input, list and
 * loading view. Each inflate overload and each bind overload funnels into one library call keyed
 * by R.layout.activity_all_private. When the caller gives no component, they use
 * DataBindingUtil.getDefaultComponent(). A concrete subclass resolves the eight views and passes
 * them to the protected constructor, which stores each one once in a final field.
 */
package com.nordalor.dsedu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.nordalor.dsedu.R;
import com.nordalor.dsedu.view.LoadingView;
import org.angmarch.views.NiceSpinner;

/**
 * Typed view references for R.layout.activity_all_private; the subclass sets each field once.
 */
public abstract class ActivityAllPrivateBinding extends ViewDataBinding {
  @NonNull
  public final EditText etName;

  @NonNull
  public final LoadingView loadingview;

  @NonNull
  public final RecyclerView recylcerview;

  @NonNull
  public final RelativeLayout rlTitleBar;

  @NonNull
  public final TextView tvSearch;

  @NonNull
  public final ImageView viewBack;

  @NonNull
  public final NiceSpinner viewNiceSpinner;

  @NonNull
  public final TextView viewTitle;

  /**
   * tvSearch and viewTitle are both TextView, so swapping those two arguments still compiles and
   * silently crosses the fields; the caller must keep this order.
   */
  protected ActivityAllPrivateBinding(Object _bindingComponent, View _root, int _localFieldCount,
      EditText etName, LoadingView loadingview, RecyclerView recylcerview,
      RelativeLayout rlTitleBar, TextView tvSearch, ImageView viewBack, NiceSpinner viewNiceSpinner,
      TextView viewTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.etName = etName;
    this.loadingview = loadingview;
    this.recylcerview = recylcerview;
    this.rlTitleBar = rlTitleBar;
    this.tvSearch = tvSearch;
    this.viewBack = viewBack;
    this.viewNiceSpinner = viewNiceSpinner;
    this.viewTitle = viewTitle;
  }

  @NonNull
  public static ActivityAllPrivateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default component; the four-argument overload does the inflation.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityAllPrivateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true, the inflated view is added to root as part of inflation.
    return ViewDataBinding.<ActivityAllPrivateBinding>inflateInternal(inflater, R.layout.activity_all_private, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityAllPrivateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityAllPrivateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent, so the result is a detached view whose XML layout parameters are
    // ignored until it is placed in a container.
    return ViewDataBinding.<ActivityAllPrivateBinding>inflateInternal(inflater, R.layout.activity_all_private, null, false, component);
  }

  /**
   * The view must be the root of this layout; the returned binding is cast to this type.
   */
  @NonNull
  public static ActivityAllPrivateBinding bind(@NonNull View view) {
    // The default-component path for a view that is already inflated.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityAllPrivateBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityAllPrivateBinding)bind(component, view, R.layout.activity_all_private);
  }
}
