/*
 * Holds the settings of a bottom share dialog and supplies the Handler that delivers its button
 * clicks and its dismissal. The settings are a title, the negative button's text and prepared
 * Message, two rows of titled icons with one click listener per row, and the adapters that display
 * those rows. ShareDialog writes into one controller through these setters and reads back from it
 * when it builds its views, so values set before the views exist are kept. Button clicks travel as
 * Messages: the dialog's handler carries the listener in msg.obj, and ButtonHandler later either
 * invokes that listener against the dialog or dismisses the dialog.
 */
package com.nordalor.dsedu.dialogs;

import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class ShareController {

    private CharSequence[] mFirstItems;
    private Drawable[] mFirstIcons;
    private CharSequence[] mLastItems;
    private Drawable[] mLastIcons;
    private boolean mCanceledOnTouchOutside;
    private CharSequence mTitle;
    // Button message and text
    private Message     mButtonNegativeMessage;
    private CharSequence mButtonNegativeText;
    // OnclickListener
    private DialogInterface.OnClickListener mFirstOnClickListener;
    private DialogInterface.OnClickListener mLastOnClickListener;

    /**
     * These stay null until ShareDialog creates them, and the three-argument item setters only
     * refresh an adapter that is already present.
     */
    private ShareDialog.MyAdapter mTopAdapter;
    private ShareDialog.MyAdapter mBottomAdapter;

    public CharSequence[] getFirstItems() {
        return mFirstItems;
    }

    public void setFirstItems(CharSequence[] firstItems) {
        this.mFirstItems = firstItems;
    }

    public Drawable[] getFirstIcons() {
        return mFirstIcons;
    }

    public void setFirstIcons(Drawable[] firstIcons) {
        this.mFirstIcons = firstIcons;
    }

    public CharSequence[] getLastItems() {
        return mLastItems;
    }

    public void setLastItems(CharSequence[] lastItems) {
        this.mLastItems = lastItems;
    }

    public Drawable[] getLastIcons() {
        return mLastIcons;
    }

    public void setLastIcons(Drawable[] lastIcons) {
        this.mLastIcons = lastIcons;
    }

    public CharSequence getTitle() {
        return mTitle;
    }

    public void setTitle(CharSequence title) {
        this.mTitle = title;
    }

    public boolean isCanceledOnTouchOutside() {
        return mCanceledOnTouchOutside;
    }

    public void setCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
        this.mCanceledOnTouchOutside = canceledOnTouchOutside;
    }

    public Message getButtonNegativeMessage() {
        return mButtonNegativeMessage;
    }

    public void setButtonNegativeMessage(Message buttonNegativeMessage) {
        this.mButtonNegativeMessage = buttonNegativeMessage;
    }

    public CharSequence getButtonNegativeText() {
        return mButtonNegativeText;
    }

    public void setButtonNegativeText(CharSequence buttonNegativeText) {
        this.mButtonNegativeText = buttonNegativeText;
    }

    public DialogInterface.OnClickListener getFirstOnClickListener() {
        return mFirstOnClickListener;
    }

    public void setFirstOnClickListener(DialogInterface.OnClickListener firstOnClickListener) {
        this.mFirstOnClickListener = firstOnClickListener;
    }

    public DialogInterface.OnClickListener getLastOnClickListener() {
        return mLastOnClickListener;
    }

    public void setLastOnClickListener(DialogInterface.OnClickListener lastOnClickListener) {
        this.mLastOnClickListener = lastOnClickListener;
    }

    /**
     * Only BUTTON_NEGATIVE is stored; any other button constant leaves both fields unchanged.
     */
    public void setButton(int whichButton, CharSequence text,
                          Message msg) {
        switch (whichButton) {
            case DialogInterface.BUTTON_NEGATIVE:
                mButtonNegativeText = text;
                mButtonNegativeMessage = msg;
                break;
        }
    }

    /**
     * The arrays and listener are always recorded, but the bottom list is rebuilt only when both
     * arrays are non-null and equal in length. For example, 3 titles with 2 icons stores the
     * arrays and leaves the adapter's current rows as they were.
     */
    public void setLastItems(CharSequence[] lastItems, Drawable[] lastIcons, DialogInterface.OnClickListener listener) {
        mLastItems = lastItems;
        mLastIcons = lastIcons;
        this.mLastOnClickListener = listener;
        if (mLastIcons == null || mLastItems == null || mLastIcons.length != mLastItems.length) {
            return;
        }
        // Title i is paired with icon i, so the equal-length check above is what keeps the index
        // in range.
        List<ListItem> mListItems = new ArrayList<>();
        for (int i = 0; i < mLastItems.length; i++) {
            mListItems.add(new ListItem(mLastItems[i], mLastIcons[i]));
        }
        // With no adapter yet, the built list is discarded; only the stored arrays remain.
        if(mBottomAdapter!=null) {
            mBottomAdapter.setDatas(mListItems);
        }
    }

    /**
     * Follows the same rules as the bottom-row variant, applied to the first items and the top
     * adapter.
     */
    public void setFirstItems(CharSequence[] firstItems, Drawable[] firstIcons, DialogInterface.OnClickListener listener) {
        mFirstItems = firstItems;
        mFirstIcons = firstIcons;
        this.mFirstOnClickListener = listener;
        if (mFirstIcons == null || mFirstItems == null || mFirstIcons.length != mFirstItems.length) {
            return;
        }
        List<ListItem> mListItems = new ArrayList<>();
        for (int i = 0; i < firstItems.length; i++) {
            mListItems.add(new ListItem(mFirstItems[i], mFirstIcons[i]));
        }
        if(mTopAdapter!=null) {
            mTopAdapter.setDatas(mListItems);
        }
    }

    public void setTopAdapter(ShareDialog.MyAdapter topAdapter) {
        this.mTopAdapter = topAdapter;
    }

    public void setBottomAdapter(ShareDialog.MyAdapter bottomAdapter) {
        this.mBottomAdapter = bottomAdapter;
    }

    public ShareDialog.MyAdapter getTopAdapter() {
        return mTopAdapter;
    }

    public ShareDialog.MyAdapter getBottomAdapter() {
        return mBottomAdapter;
    }

    /*** List item: title and icon*/
    public static class ListItem {
        private CharSequence mTitle;
        private Drawable mIcon;

        public ListItem(CharSequence title,Drawable mIcon) {
            this.mTitle = title;
            this.mIcon = mIcon;
        }

        public CharSequence getTitle() {
            return mTitle;
        }

        /**
         * Returns the icon, not the title; the view holder puts it into its image view.
         */
        public Drawable getItems() {
            return mIcon;
        }
    }

    /**
     * Handler for message.
     */
    public static final class ButtonHandler extends Handler {
        /**
         * A queued message does not keep a closed dialog alive; once the reference is cleared,
         * handleMessage drops every message.
         */
        private WeakReference<DialogInterface> mWeakReference;

        /**
         * The value 1 cannot clash with the button constants, which the platform defines as
         * negative numbers.
         */
        public static final int MSG_DISMISS_DIALOG = 1;

        public ButtonHandler(DialogInterface dialog) {
            this.mWeakReference = new WeakReference<>(dialog);
        }

        @Override
        public void handleMessage(Message msg) {
            DialogInterface dialog = mWeakReference.get();
            if (dialog == null) {
                return;
            }
            switch (msg.what) {
                // For a button click, msg.obj must be a DialogInterface.OnClickListener, as
                // ShareDialog.setButton arranges. It is called with the dialog and the button
                // constant as which.
                case DialogInterface.BUTTON_POSITIVE:
                case DialogInterface.BUTTON_NEGATIVE:
                case DialogInterface.BUTTON_NEUTRAL:
                    ((DialogInterface.OnClickListener) msg.obj).onClick(dialog, msg.what);
                    break;
                case MSG_DISMISS_DIALOG:
                    // Any exception from dismiss is caught and ignored, so it does not leave
                    // handleMessage.
                    try {
                        dialog.dismiss();
                    } catch (Exception e) {
                    }
                    break;
            }
        }
    }
}
