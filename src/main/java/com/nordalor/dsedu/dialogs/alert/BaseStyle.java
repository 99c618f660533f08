/*
 * Base view for the alert dialog's content styles. It is built with a context and a table of
 * resource-id arrays, then bound to a dialog and its AlertDataBank through setDialog. That call
 * must come before initialize or any list tap, because the shared item-click listener and
 * subclasses read both fields. The listener turns a list tap into a state change and a dialog
 * callback, chosen by the adapter's class. The initialize, update and swap hooks do nothing here
 * and are overridden by subclasses such as Standard.
 */
package com.nordalor.dsedu.dialogs.alert;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;

import com.nordalor.dsedu.dialogs.CustomDialog;
import com.nordalor.dsedu.dialogs.data.dialogs.Models;

public class BaseStyle extends FrameLayout {
    protected Context mContext;

    /**
     * View相关的资源ID
     */
    protected int[][] mResourceIds;

    /**
     * 对话框类
     */
    protected CustomDialog mDialog;

    /**
     * 存放数据
     */
    protected Models.AlertDataBank mDataBank;

    /**
     * Handles a tap in one of three ways, depending on the adapter's class. For a single-choice
     * adapter, the tapped row becomes the checked row. For a multi-choice adapter, the tapped
     * row's state is flipped. For a plain list, the tap is only reported. A null adapter, or an
     * adapter of any other class, makes the tap do nothing. mDataBank must already be set by
     * setDialog, or the first line throws NullPointerException.
     */
    protected AdapterView.OnItemClickListener mItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            Models.ChoiceAdapter adapter = mDataBank.getAdapter();
            if (adapter instanceof Models.SingleChoiceAdapter) {
                Models.SingleChoiceAdapter singAdapter = (Models.SingleChoiceAdapter) adapter;
                singAdapter.setCheckedItem(position);
                DialogInterface.OnClickListener listener = singAdapter.getOnClickListener();
                if (listener != null) {
                    // setCheckedItem has just stored position, so the listener receives the tapped
                    // index.
                    listener.onClick(mDialog, singAdapter.getCheckedItem());
                }
            } else if (adapter instanceof Models.MultiChoiceAdapter) {
                Models.MultiChoiceAdapter multiAdapter = (Models.MultiChoiceAdapter) adapter;
                multiAdapter.toggleItemState(position);
                DialogInterface.OnMultiChoiceClickListener listener = multiAdapter.getOnMultiChoiceClickListener();
                if(listener != null) {
                    // State is read after the toggle, so it is the new value. For example, tapping
                    // row 2 while it is false reports (dialog, 2, true).
                    boolean state = multiAdapter.isItemChecked(position);
                    listener.onClick(mDialog, position, state);
                }
            } else if (adapter instanceof Models.NormalListAdapter) {
                Models.NormalListAdapter normalAdapter = (Models.NormalListAdapter) adapter;
                DialogInterface.OnClickListener listener = normalAdapter.getOnClickListener();
                if (listener != null) {
                    listener.onClick(mDialog, position);
                }
            }
        }
    };

    /**
     * The null attribute set means the view is built only from code, not from XML attributes.
     */
    public BaseStyle(Context context, int[][] resourceIds) {
        super(context, null);
        mContext = context;
        mResourceIds = resourceIds;
    }

    public void setDialog(CustomDialog dialog, Models.AlertDataBank dataBank) {
        mDialog = dialog;
        mDataBank = dataBank;
    }

    /**
     * The base version builds no views and returns 0.
     */
    public int initialize() {
        return 0;
    }

    public void updateMessage() {
    }

    public void updateCustomView() {
    }

    public void swapAdapter() {

    }

    public void updateView() {

    }
}
