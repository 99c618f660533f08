/*
 * Gives typed references to the views of the activity_archives_manager layout: a title bar with
 * back and right actions, a name input with search, a spinner, a list, and a loading view.
 * Instances come from the static inflate or bind factories. Each factory passes this layout's id
 * to ViewDataBinding, and the concrete subclass resolves the views and calls the protected
 * constructor. The fields are final and are set only once there.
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
 * Abstract so that the concrete subclass owns the view lookup; the code here only declares the
 * fields and the factories.
 */
public abstract class ActivityArchivesManagerBinding extends ViewDataBinding {
  @NonNull
  public final EditText etName;

  @NonNull
  public final LoadingView loadingview;

  @NonNull
  public final RecyclerView recylcerview;

  @NonNull
  public final RelativeLayout rlTitleBar;

  @NonNull
  public final TextView tvDesc;

  @NonNull
  public final TextView tvRight;

  @NonNull
  public final TextView tvSearch;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final ImageView viewBack;

  @NonNull
  public final NiceSpinner viewNiceSpinner;

  @NonNull
  public final TextView viewTitle;

  /**
   * The subclass passes every view already cast, in this parameter order, together with 0 as the
   * count of observable fields it tracks.
   */
  protected ActivityArchivesManagerBinding(Object _bindingComponent, View _root,
      int _localFieldCount, EditText etName, LoadingView loadingview, RecyclerView recylcerview,
      RelativeLayout rlTitleBar, TextView tvDesc, TextView tvRight, TextView tvSearch,
      TextView tvTitle, ImageView viewBack, NiceSpinner viewNiceSpinner, TextView viewTitle) {
    // The super call comes first, as Java requires, so ViewDataBinding keeps the component and
    // root before the fields are assigned.
    super(_bindingComponent, _root, _localFieldCount);
    this.etName = etName;
    this.loadingview = loadingview;
    this.recylcerview = recylcerview;
    this.rlTitleBar = rlTitleBar;
    this.tvDesc = tvDesc;
    this.tvRight = tvRight;
    this.tvSearch = tvSearch;
    this.tvTitle = tvTitle;
    this.viewBack = viewBack;
    this.viewNiceSpinner = viewNiceSpinner;
    this.viewTitle = viewTitle;
  }

  /**
   * Uses DataBindingUtil's default component; the parent and attach flag follow the usual
   * LayoutInflater rules.
   */
  @NonNull
  public static ActivityArchivesManagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityArchivesManagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal is typed by its explicit argument, so no cast is needed on the result.
    return ViewDataBinding.<ActivityArchivesManagerBinding>inflateInternal(inflater, R.layout.activity_archives_manager, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityArchivesManagerBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the caller has to attach the returned root view itself.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityArchivesManagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Because root is null and attachToRoot is false, the inflated root gets no parent layout
    // parameters.
    return ViewDataBinding.<ActivityArchivesManagerBinding>inflateInternal(inflater, R.layout.activity_archives_manager, null, false, component);
  }

  @NonNull
  public static ActivityArchivesManagerBinding bind(@NonNull View view) {
    // Wraps a view that was already inflated from activity_archives_manager, using the default
    // component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityArchivesManagerBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The inherited bind returns ViewDataBinding, hence the cast; the layout id decides which
    // binding is created.
    return (ActivityArchivesManagerBinding)bind(component, view, R.layout.activity_archives_manager);
  }
}
