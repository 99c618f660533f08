/*
 * Data holders and list adapters for the alert dialogs. The ChoiceAdapter subclasses hold item
 * text, icons and choice state, but they build no views themselves. Each getView hands the row to
 * an IListExecutor, which must be set with setExecutor before the list draws, or getView throws
 * NullPointerException. DataBank holds the title, message, the three buttons' text and Messages,
 * and flags. AlertDataBank adds an adapter, a custom view and a style, while EditDataBank adds
 * error text. ButtonHandler runs button Messages against a dialog it holds only weakly.
 */
package com.nordalor.dsedu.dialogs.data.dialogs;

import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;
import android.content.DialogInterface.OnMultiChoiceClickListener;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;

import java.lang.ref.WeakReference;

public class Models {
    /**
     * Row factory used by the adapters. Each method gets the row position, a recycled convertView
     * that may be null, the row's text and its icon, which may be null. It returns the view to
     * show.
     */
    public interface IListExecutor {
        public View getNormalListItem(int pos, View convertView, CharSequence text, Drawable icon);

        public View getSingleChoiceItem(int pos, View convertView, CharSequence text, Drawable icon, boolean checked);

        public View getMultiChoiceItem(int pos, View convertView, CharSequence text, Drawable icon, boolean checked);

        public View getGridListItem(int mode, int pos, View convertView, CharSequence text, Drawable icon);
    }

    /**
     * Shared base for the three list adapters. items and icons are kept by reference, not copied.
     */
    public static abstract class ChoiceAdapter extends BaseAdapter {
        protected Context mContext;
        protected CharSequence[] mItems;
        protected Drawable[] mIcons;
        /**
         * Defaults to CHOICE_MODE_NONE. setMode changes how NormalListAdapter draws its rows and
         * which layout row Standard inflates.
         */
        protected int mMode;
        protected IListExecutor mExecutor;

        public ChoiceAdapter(Context context, CharSequence[] items, Drawable[] icons) {
            super();
            mContext = context;
            mItems = items;
            mIcons = icons;
            mMode = ListView.CHOICE_MODE_NONE;
        }

        public int getMode() {
            return mMode;
        }

        public void setMode(int mode) {
            mMode = mode;
        }

        public void setExecutor(IListExecutor executor) {
            mExecutor = executor;
        }

        @Override
        public int getCount() {
            // A null items array gives an empty list instead of an exception.
            return mItems != null ? mItems.length : 0;
        }

        @Override
        public Object getItem(int pos) {
            // A pos outside the items array raises ArrayIndexOutOfBoundsException.
            return mItems != null ? mItems[pos] : null;
        }

        @Override
        public long getItemId(int pos) {
            return pos;
        }

        /**
         * The icons array may be null or shorter than items. For example, with 3 items and 2
         * icons, row 2 gets a null icon.
         */
        protected Drawable getIconByPosition(int pos) {
            if (mIcons != null && pos >= 0 && pos < mIcons.length) {
                return mIcons[pos];
            }
            return null;
        }
    }

    public static class SingleChoiceAdapter extends ChoiceAdapter {
        /**
         * Any int is accepted. A value that matches no row, such as -1, leaves every row
         * unchecked, because getView checks only for equality.
         */
        private int mCheckedItem;
        private OnClickListener mOnClickListener;

        public SingleChoiceAdapter(Context context, CharSequence[] items, Drawable[] icons, int checked, OnClickListener listener) {
            super(context, items, icons);
            mCheckedItem = checked;
            mOnClickListener = listener;
        }

        public int getCheckedItem() {
            return mCheckedItem;
        }

        public OnClickListener getOnClickListener() {
            return mOnClickListener;
        }

        /**
         * notifyDataSetChanged redraws the rows, so the old check mark clears and the new one
         * appears.
         */
        public void setCheckedItem(int index) {
            mCheckedItem = index;
            notifyDataSetChanged();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            boolean isChecked = mCheckedItem == position ? true : false;
            Drawable icon = getIconByPosition(position);

            // Unlike getIconByPosition, this indexes mItems directly. mItems must therefore cover
            // every position the list asks for.
            return mExecutor.getSingleChoiceItem(position, convertView, mItems[position], icon, isChecked);
        }
    }

    public static class MultiChoiceAdapter extends ChoiceAdapter {
        private boolean[] mCheckedItems;
        private OnMultiChoiceClickListener mOnMultiChoiceClickListener;

        /**
         * The checked states are normalized to one entry per item. For example, 4 items with
         * {true, false} become {true, false, false, false}, and a 6-entry array gives up its first
         * 4 entries. When the lengths already match, the caller's array is used directly, so
         * toggles write into it. With null or empty items, mCheckedItems stays null, so every row
         * reads unchecked and toggles are ignored.
         */
        public MultiChoiceAdapter(Context context, CharSequence[] items, Drawable[] icons, boolean[] checkedItems, OnMultiChoiceClickListener listener) {
            super(context, items, icons);
            mOnMultiChoiceClickListener = listener;
            if (items != null && items.length > 0) {
                if (checkedItems == null || checkedItems.length != items.length) {
                    mCheckedItems = new boolean[items.length];
                    if (checkedItems != null && checkedItems.length > 0) {
                        int count = Math.min(checkedItems.length, mCheckedItems.length);
                        System.arraycopy(checkedItems, 0, mCheckedItems, 0, count);
                    }
                } else {
                    mCheckedItems = checkedItems;
                }
            }
        }

        public boolean isItemChecked(int position) {
            if (mCheckedItems != null && position >= 0 && position < mCheckedItems.length) {
                return mCheckedItems[position];
            }
            return false;
        }

        public OnMultiChoiceClickListener getOnMultiChoiceClickListener() {
            return mOnMultiChoiceClickListener;
        }

        /**
         * Out-of-range positions are ignored, and then no redraw is triggered.
         */
        public void toggleItemState(int position) {
            if (mCheckedItems != null && position >= 0 && position < mCheckedItems.length) {
                mCheckedItems[position] = !mCheckedItems[position];
                notifyDataSetChanged();
            }
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            boolean checked = false;
            if (mCheckedItems != null && position >= 0 && position < mCheckedItems.length) {
                checked = mCheckedItems[position];
            }
            Drawable icon = getIconByPosition(position);

            return mExecutor.getMultiChoiceItem(position, convertView, mItems[position], icon, checked);
        }
    }

    public static class NormalListAdapter extends ChoiceAdapter {
        private OnClickListener mOnClickListener;

        public NormalListAdapter(Context context, CharSequence[] items, Drawable[] icons, OnClickListener listener) {
            super(context, items, icons);
            mOnClickListener = listener;
        }

        public OnClickListener getOnClickListener() {
            return mOnClickListener;
        }

        /**
         * In single or multiple mode, items are drawn as grid cells and the mode is passed on. Any
         * other mode gives plain list rows. This adapter itself never tracks a checked state.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            Drawable icon = getIconByPosition(position);

            if (mMode == ListView.CHOICE_MODE_SINGLE || mMode == ListView.CHOICE_MODE_MULTIPLE) {
                return mExecutor.getGridListItem(mMode, position, convertView, mItems[position], icon);
            } else {
                return mExecutor.getNormalListItem(position, convertView, mItems[position], icon);
            }
        }
    }

    /**
     * Plain holder for the dialog's text, button and flag settings. It does no validation, and
     * every field starts null or false.
     */
    public static class DataBank {
        private CharSequence mTitle;
        private CharSequence mMessage;
        private CharSequence mButtonPositiveText;
        private CharSequence mButtonNeutralText;
        private CharSequence mButtonNegativeText;
        private Message mButtonPositiveMessage;
        private Message mButtonNeutralMessage;
        private Message mButtonNegativeMessage;
        private Object mUserData;
        private boolean mCanceledOnTouchOutside;

        public Object getUserData() {
            return mUserData;
        }

        public void setUserData(Object userData) {
            mUserData = userData;
        }

        public CharSequence getTitle() {
            return mTitle;
        }

        public void setTitle(CharSequence title) {
            mTitle = title;
        }

        public CharSequence getMessage() {
            return mMessage;
        }

        public void setMessage(CharSequence message) {
            mMessage = message;
        }

        public CharSequence getButtonPositiveText() {
            return mButtonPositiveText;
        }

        public void setButtonPositiveText(CharSequence buttonText) {
            mButtonPositiveText = buttonText;
        }

        public CharSequence getButtonNeutralText() {
            return mButtonNeutralText;
        }

        public void setButtonNeutralText(CharSequence buttonText) {
            mButtonNeutralText = buttonText;
        }

        public CharSequence getButtonNegativeText() {
            return mButtonNegativeText;
        }

        public void setButtonNegativeText(CharSequence buttonText) {
            mButtonNegativeText = buttonText;
        }

        public Message getButtonNegativeMessage() {
            return mButtonNegativeMessage;
        }

        public Message getButtonNeutralMessage() {
            return mButtonNeutralMessage;
        }

        public Message getButtonPositiveMessage() {
            return mButtonPositiveMessage;
        }

        public boolean getCanceledOnTouchOutside() {
            return mCanceledOnTouchOutside;
        }

        public void setCanceledOnTouchOutside(boolean cancel) {
            mCanceledOnTouchOutside = cancel;
        }

        /**
         * Stores the text and the Message together for one of the three DialogInterface button
         * codes. Any other code throws IllegalArgumentException. If the Message is later handled
         * by ButtonHandler, its what must be that button code and its obj an OnClickListener.
         */
        public void setButton(int whichButton, CharSequence text, Message msg) {
            switch (whichButton) {
                case DialogInterface.BUTTON_POSITIVE:
                    mButtonPositiveText = text;
                    mButtonPositiveMessage = msg;
                    break;

                case DialogInterface.BUTTON_NEGATIVE:
                    mButtonNegativeText = text;
                    mButtonNegativeMessage = msg;
                    break;

                case DialogInterface.BUTTON_NEUTRAL:
                    mButtonNeutralText = text;
                    mButtonNeutralMessage = msg;
                    break;

                default:
                    throw new IllegalArgumentException("not exist");
            }
        }
    }

    /**
     * Adds the list adapter and the custom view that Standard and BaseStyle read. A null adapter
     * makes Standard show its no-list layout.
     */
    public static class AlertDataBank extends DataBank {
        private ChoiceAdapter mAdapter;
        private View mCustomView;
        /**
         * 显示风格
         */
        private int mStyle;

        /**
         * Style starts at 0.
         */
        public AlertDataBank() {
            mStyle = 0;
        }

        public int getStyle() {
            return mStyle;
        }

        public void setStyle(int style) {
            mStyle = style;
        }

        public ChoiceAdapter getAdapter() {
            return mAdapter;
        }

        public void setAdapter(ChoiceAdapter adapter) {
            mAdapter = adapter;
        }

        public View getCustomView() {
            return mCustomView;
        }

        public void setCustomView(View customView) {
            mCustomView = customView;
        }
    }

    /**
     * Adds error text to the shared dialog settings. The text is stored as given.
     */
    public static class EditDataBank extends DataBank {
        private CharSequence mErrorText;

        public CharSequence getErrorText() {
            return mErrorText;
        }

        public void setErrorText(CharSequence text) {
            mErrorText = text;
        }
    }

    /**
     * Button handler
     */
    public static final class ButtonHandler extends Handler {
        /**
         * DialogInterface button codes are negative, so this value of 1 cannot collide with them.
         */
        public static final int MSG_DISMISS_DIALOG = 1;

        /**
         * A weak reference, so pending messages do not keep a dismissed dialog alive.
         */
        private WeakReference<DialogInterface> mWeakReference;

        /**
         * The default Handler constructor binds to the calling thread's Looper. It must therefore
         * be created on a thread that has one, such as the UI thread.
         */
        public ButtonHandler(DialogInterface di) {
            mWeakReference = new WeakReference<DialogInterface>(di);
        }

        @Override
        public void handleMessage(Message msg) {
            DialogInterface di = mWeakReference.get();
            // Once the dialog has been collected, messages are dropped.
            if (di == null) {
                return;
            }

            switch (msg.what) {
                // For a button code, msg.obj is cast to OnClickListener and called with the dialog
                // and the code. A null or different obj would throw here.
                case DialogInterface.BUTTON_POSITIVE:
                case DialogInterface.BUTTON_NEGATIVE:
                case DialogInterface.BUTTON_NEUTRAL:
                    ((OnClickListener) msg.obj).onClick(di, msg.what);
                    break;

                case MSG_DISMISS_DIALOG:
                    // Any exception from dismiss is swallowed, for example when the dialog's
                    // window is already gone.
                    try {
                        di.dismiss();
                    } catch (Exception e) {
                    }
                    break;
            }
        }
    }
}
