/*
 * Concrete binding for fragment_personal: it maps the inflated tree into an array of views, casts
 * each slot into the matching field of the parent class, and keeps a dirty flag for the rebind
 * cycle. The layout declares no variables or observable fields, so a rebind only sets and clears
 * that flag. Construction order matters: views are mapped first, then the root is tagged with this
 * binding, then invalidateAll schedules the first pass.
 */
package com.nordalor.dsedu.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.nordalor.dsedu.R;

public class FragmentPersonalBindingImpl extends FragmentPersonalBinding {

  /**
   * No included layouts, so mapBindings has no nested bindings to resolve.
   */
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  /**
   * Maps each view id to its slot in the bindings array. Slot 0 is kept for the root, so the ids
   * start at 1; for example R.id.iv_head_icon maps to 8, and bindings[8] is later cast to
   * RImageView and stored as ivHeadIcon.
   */
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.refresh_header, 1);
    sViewsWithIds.put(R.id.iv_bg, 2);
    sViewsWithIds.put(R.id.cl_top, 3);
    sViewsWithIds.put(R.id.iv_setting, 4);
    sViewsWithIds.put(R.id.iv_msg, 5);
    sViewsWithIds.put(R.id.view_msg_dot, 6);
    sViewsWithIds.put(R.id.view_edit_info, 7);
    sViewsWithIds.put(R.id.iv_head_icon, 8);
    sViewsWithIds.put(R.id.tv_nickname, 9);
    sViewsWithIds.put(R.id.iv_vip, 10);
    sViewsWithIds.put(R.id.tv_tel, 11);
    sViewsWithIds.put(R.id.tv_id, 12);
    sViewsWithIds.put(R.id.view_tv_info_agent_type, 13);
    sViewsWithIds.put(R.id.cl_vip, 14);
    sViewsWithIds.put(R.id.iv_1, 15);
    sViewsWithIds.put(R.id.view_line, 16);
    sViewsWithIds.put(R.id.tv_vip_desc, 17);
    sViewsWithIds.put(R.id.tv_buy_vip, 18);
    sViewsWithIds.put(R.id.cl_wallet, 19);
    sViewsWithIds.put(R.id.ll_account, 20);
    sViewsWithIds.put(R.id.tv_account, 21);
    sViewsWithIds.put(R.id.ll_integral, 22);
    sViewsWithIds.put(R.id.tv_integral, 23);
    sViewsWithIds.put(R.id.ll_collect, 24);
    sViewsWithIds.put(R.id.tv_collect, 25);
    sViewsWithIds.put(R.id.rv_banner, 26);
    sViewsWithIds.put(R.id.cl_leader, 27);
    sViewsWithIds.put(R.id.tv_leader_title, 28);
    sViewsWithIds.put(R.id.rv_leader, 29);
    sViewsWithIds.put(R.id.cl_action_tools, 30);
    sViewsWithIds.put(R.id.tv_action_tools_title, 31);
    sViewsWithIds.put(R.id.rv_action_tools, 32);
    sViewsWithIds.put(R.id.tv_days, 33);
  }

  /**
   * 34 slots: the root plus the 33 ids in sViewsWithIds. mapBindings walks the tree under root and
   * places each view with a listed id into its slot.
   */
  public FragmentPersonalBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 34, sIncludes, sViewsWithIds));
  }
  private FragmentPersonalBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // 0 local fields, so nothing observable is tracked. Arguments follow the parent constructor's
    // field order, which is why the slot numbers jump around: clActionTools comes first and reads
    // bindings[30] because R.id.cl_action_tools was mapped to 30.
    super(bindingComponent, root, 0
        , (com.ruffian.library.widget.RConstraintLayout) bindings[30]
        , (com.ruffian.library.widget.RConstraintLayout) bindings[27]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[3]
        , (com.ruffian.library.widget.RConstraintLayout) bindings[14]
        , (com.ruffian.library.widget.RConstraintLayout) bindings[19]
        , (android.widget.ImageView) bindings[15]
        , (android.widget.ImageView) bindings[2]
        , (com.ruffian.library.widget.RImageView) bindings[8]
        , (android.widget.ImageView) bindings[5]
        , (android.widget.ImageView) bindings[4]
        , (android.widget.ImageView) bindings[10]
        , (com.ruffian.library.widget.RLinearLayout) bindings[20]
        , (com.ruffian.library.widget.RLinearLayout) bindings[24]
        , (com.ruffian.library.widget.RLinearLayout) bindings[22]
        , (com.scwang.smartrefresh.layout.header.ClassicsHeader) bindings[1]
        , (com.scwang.smartrefresh.layout.SmartRefreshLayout) bindings[0]
        , (androidx.recyclerview.widget.RecyclerView) bindings[32]
        , (androidx.recyclerview.widget.RecyclerView) bindings[26]
        , (androidx.recyclerview.widget.RecyclerView) bindings[29]
        , (android.widget.TextView) bindings[21]
        , (android.widget.TextView) bindings[31]
        , (com.ruffian.library.widget.RTextView) bindings[18]
        , (android.widget.TextView) bindings[25]
        , (android.widget.TextView) bindings[33]
        , (android.widget.TextView) bindings[12]
        , (android.widget.TextView) bindings[23]
        , (android.widget.TextView) bindings[28]
        , (android.widget.TextView) bindings[9]
        , (android.widget.TextView) bindings[11]
        , (android.widget.TextView) bindings[17]
        , (android.view.View) bindings[7]
        , (android.view.View) bindings[16]
        , (com.ruffian.library.widget.RView) bindings[6]
        , (com.ruffian.library.widget.RTextView) bindings[13]
        );
    // Clears the root's tag once mapping is done, then setRootTag records this binding on the root
    // so a later bind on the same view can find it.
    this.refreshLayout.setTag(null);
    setRootTag(root);
    // Marks the binding dirty and requests the first rebind only after every field and tag is in
    // place.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Any non-zero value means work is pending; 0x1 is the only bit this binding sets. The
        // field starts with every bit set and is narrowed here during construction.
        mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        // Reads under the same lock as the writes, so it reports true from construction until
        // executeBindings has run.
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    // Accepts any id and value and stores nothing; returning true reports the call as handled.
    boolean variableSet = true;
    return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Never asks for a rebind, because the binding tracks no observable fields.
    return false;
  }

  @Override
  protected void executeBindings() {
    // Only resets the flag; no view values are written, so the first pass simply ends the pending
    // state.
    synchronized(this) {
        mDirtyFlags = 0;
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
