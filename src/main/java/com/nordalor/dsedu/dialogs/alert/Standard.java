/*
 * Standard alert style. It inflates one child view chosen by the data bank's adapter, then passes
 * message, custom-view and adapter updates on to that child. The resource table has three rows:
 * row 0 is used when there is no adapter, row 2 when the adapter's mode is single or multiple
 * choice, and row 1 otherwise. Element 0 of the chosen row is the layout to inflate, and the whole
 * row is handed to the child's findChildViews. As an IListExecutor, this class builds list rows
 * through the child. It returns null when the child's type does not fit the kind of row requested.
 */
package com.nordalor.dsedu.dialogs.alert;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.nordalor.dsedu.dialogs.data.dialogs.Models;
import com.nordalor.dsedu.dialogs.standard.BaseChildView;
import com.nordalor.dsedu.dialogs.standard.GridChildView;
import com.nordalor.dsedu.dialogs.standard.ListChildView;

public class Standard extends BaseStyle implements Models.IListExecutor {
    /**
     * Null until initialize runs. Every forwarding method checks for null, so calls made before
     * initialize are ignored.
     */
    private BaseChildView mChildView;

    public Standard(Context context, int[][] resourceIds) {
        super(context, resourceIds);
    }

    @Override
    public int initialize() {
        mChildView = null;

        LayoutInflater inflater = LayoutInflater.from(mContext);
        Models.ChoiceAdapter adapter = mDataBank.getAdapter();
        int resId[];
        if (adapter == null) {
            // makePupulateVision is told false here because there is no adapter, and true in the
            // other branch.
            mDialog.makePupulateVision(false);
            resId = mResourceIds[0];
            mChildView = (BaseChildView) inflater.inflate(resId[0], null);
        } else {
            mDialog.makePupulateVision(true);
            final int mode = adapter.getMode();
            // The choice is made by the adapter's mode, not its class. The mode defaults to
            // CHOICE_MODE_NONE, so a SingleChoiceAdapter whose mode was never set still takes row
            // 1.
            if (mode == ListView.CHOICE_MODE_SINGLE || mode == ListView.CHOICE_MODE_MULTIPLE) {
                resId = mResourceIds[2];
                mChildView = (BaseChildView) inflater.inflate(resId[0], null);
            } else {
                resId = mResourceIds[1];
                mChildView = (BaseChildView) inflater.inflate(resId[0], null);
            }
        }

        if (mChildView != null) {
            // The child needs the dialog, the data bank and the shared click listener before its
            // own initialize runs. This keeps the order: find child views, then setDialog, then
            // initialize.
            mChildView.findChildViews(resId);
            mChildView.setDialog(mDialog, mDataBank, mItemClickListener);
            mChildView.initialize();
            // The child fills this style view in both directions.
            addView(mChildView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }

        return 0;
    }

    public void updateCustomView() {
        if (mChildView != null) {
            mChildView.updateCustomView();
        }
    }

    public void updateMessage() {
        if (mChildView != null) {
            mChildView.updateMessage();
        }
    }

    public void swapAdapter() {
        if (mChildView != null) {
            mChildView.swapAdapter();
        }
    }

    /**
     * Only a GridChildView can build grid cells; any other child type gives null.
     */
    @Override
    public View getGridListItem(int mode, int pos, View convertView, CharSequence text, Drawable icon) {
        if (mChildView != null && mChildView instanceof GridChildView) {
            return mChildView.getGridListItem(mode, pos, convertView, text, icon);
        }
        return null;
    }

    @Override
    public View getNormalListItem(int pos, View convertView, CharSequence text, Drawable icon) {
        if (mChildView != null && mChildView instanceof ListChildView) {
            return mChildView.getNormalListItem(pos, convertView, text, icon);
        }
        return null;
    }

    /**
     * Arguments are passed in the child's order, with checked before icon. This is the reverse of
     * this interface's order.
     */
    @Override
    public View getMultiChoiceItem(int pos, View convertView, CharSequence text, Drawable icon, boolean checked) {
        if (mChildView != null && mChildView instanceof ListChildView) {
            return mChildView.getMultiChoiceItem(pos, convertView, text, checked, icon);
        }
        return null;
    }

    /**
     * Same reordering as the multi-choice case: checked is passed before icon.
     */
    @Override
    public View getSingleChoiceItem(int pos, View convertView, CharSequence text, Drawable icon, boolean checked) {
        if (mChildView != null && mChildView instanceof ListChildView) {
            return mChildView.getSingleChoiceItem(pos, convertView, text, checked, icon);
        }
        return null;
    }
}
