/*
 * Shows a dialog anchored to the bottom of the screen, at full width, with an optional title, a
 * horizontal top row and an optional horizontal bottom row of titled icons, and a cancel button.
 * Builder gathers the settings, and create() hands them to the dialog, which turns the item arrays
 * into MyAdapter instances and stores them in a ShareController together with the title and the
 * button Message. Views exist only after onCreate: createDialogView inflates the layout, and
 * updateData attaches the stored adapters and texts and picks the content height from whether the
 * bottom row has items. A click on the cancel button is routed as Messages through
 * ShareController.ButtonHandler, which runs the listener and then dismisses the dialog.
 */
package com.nordalor.dsedu.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.ArrayRes;
import androidx.annotation.StringRes;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.nordalor.dsedu.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class ShareDialog extends Dialog {

    /**
     * These view fields stay null until createDialogView runs, so setters called earlier only
     * update the controller.
     */
    private TextView mView_tv_title,mButtonNegative;
    private View mRootContents,mView_list_divider;
    private RecyclerView mView_rec_top,mView_rec_bottom;
    private ShareController mShareController;
    private Context mContext;
    /**
     * Every button Message and the dismiss message target this handler, so they are handled in the
     * order they are sent.
     */
    private Handler mHandler;

    public ShareDialog(Context context) {
        this(context, R.style.EDialogStyle);
    }

    public ShareDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.mContext = context;
        this.mShareController = new ShareController();
        // The handler must exist before Builder.apply calls setButton, which obtains Messages from
        // it.
        this.mHandler = new ShareController.ButtonHandler(this);
    }

    @Override
    public void setTitle(CharSequence title) {
        mShareController.setTitle(title);
        // Before onCreate the title view is null, so the value is only stored and updateData
        // applies it later. After onCreate, an empty or null title hides the view.
        if (mView_tv_title != null) {
            if (!TextUtils.isEmpty(title)) {
                mView_tv_title.setVisibility(View.VISIBLE);
                mView_tv_title.setText(title);
            } else {
                mView_tv_title.setVisibility(View.GONE);
            }
        }
    }

    public void setButton(int whichButton, CharSequence text,
                          OnClickListener listener) {
        // The Message carries whichButton as what and the listener as obj, which ButtonHandler
        // casts back and calls. With no listener, no Message is stored and a click only dismisses.
        Message msg = null;
        if (listener != null) {
            msg = mHandler.obtainMessage(whichButton, listener);
        }

        mShareController.setButton(whichButton, text, msg);
        // getButton returns a view only for BUTTON_NEGATIVE and only after onCreate, so other
        // buttons and early calls stop here.
        TextView button = getButton(whichButton);
        if (button == null) {
            return;
        }

            // Once the views exist, a null text hides the button.
            if (text != null) {
                button.setText(text);
                button.setVisibility(View.VISIBLE);
            } else {
                button.setVisibility(View.GONE);
            }

    }

    public TextView getButton(int whichButton) {
        switch (whichButton) {
            case BUTTON_NEGATIVE:
                return mButtonNegative;
            default:
                return null;
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before any content is added, so this has to precede
        // setContentView.
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);

        View view = createDialogView(savedInstanceState);
        if (view != null) {
            super.setContentView(view);
        }
    }

    public View createDialogView(Bundle savedInstanceState) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialogs_share, null);
        mRootContents = view.findViewById(R.id.rootContents);
        mView_tv_title = view.findViewById(R.id.view_tv_title);
        mView_rec_top = view.findViewById(R.id.view_rec_top);
        mView_rec_bottom = view.findViewById(R.id.view_rec_bottom);
        mButtonNegative = view.findViewById(R.id.view_tv_cancel);
        mView_list_divider = view.findViewById(R.id.view_list_divider);
        // updateData has to follow the lookups, because it dereferences every view found above.
        updateData();
        Window mWindow = getWindow();
        // With a transparent background, zero decor padding and the attributes below, the window
        // spans the full width at the bottom of the screen and is as tall as its content.
        mWindow.getDecorView().setBackgroundColor(Color.TRANSPARENT);
        mWindow.getDecorView().setPadding(0, 0, 0, 0);
        /*** Set the parameters of the window*/
        WindowManager.LayoutParams attributes = mWindow.getAttributes();
        attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
        attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
        attributes.gravity = Gravity.BOTTOM;
        mWindow.setAttributes(attributes);

        return view;
    }

    private void updateData(){
        // Each RecyclerView gets its own LinearLayoutManager, because a layout manager can be
        // attached to only one RecyclerView at a time.
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        LinearLayoutManager layoutManager1 = new LinearLayoutManager(mContext);
        layoutManager1.setOrientation(LinearLayoutManager.HORIZONTAL);
        // The shared click handler checks which view was clicked; only the cancel button is wired
        // to it.
        mButtonNegative.setOnClickListener(mButtonHandler);
        mView_rec_top.setLayoutManager(layoutManager);
        mView_rec_bottom.setLayoutManager(layoutManager1);
        // An adapter is null when its items were missing or mismatched in length, and the list
        // then shows no rows.
        mView_rec_top.setAdapter(mShareController.getTopAdapter());
        MyAdapter mBottomAdapter = mShareController.getBottomAdapter();
        mView_rec_bottom.setAdapter(mBottomAdapter);
        CharSequence title =mShareController.getTitle();
        // Unlike setTitle, this only sets the text and leaves the title's visibility as the layout
        // defines it.
        if(title!=null){
            mView_tv_title.setText(title);
        }
        CharSequence cancel =mShareController.getButtonNegativeText();
        // An empty or null cancel text keeps whatever text the layout supplies.
        if(!TextUtils.isEmpty(cancel)){
            mButtonNegative.setText(cancel);
        }
        // If the bottom row has at least one item, the divider is shown and the dp_260 dimension
        // is used as the height. Otherwise the divider is hidden and dp_180 is used.
        if(mBottomAdapter!=null && mBottomAdapter.getItemCount()>0){
            mView_list_divider.setVisibility(View.VISIBLE);
            int height = mContext.getResources().getDimensionPixelSize(R.dimen.dp_260);
            dp2px(mContext,270f);
            setHeight(height);
        }else {
            mView_list_divider.setVisibility(View.GONE);
            setHeight(mContext.getResources().getDimensionPixelSize(R.dimen.dp_180));
        }
    }

    /**
     * The stored Message is copied with Message.obtain because a sent Message is recycled after
     * delivery, and the template must survive for later clicks. The listener's message is queued
     * on the same handler before the dismiss message, so the listener runs before dismiss is
     * called.
     */
    private final View.OnClickListener mButtonHandler = new View.OnClickListener() {
        public void onClick(View v) {
            Message m = null;
            if (v == mButtonNegative) {
                if(mShareController.getButtonNegativeMessage()!=null){
                    m = Message.obtain(mShareController.getButtonNegativeMessage());
                }
            }
            if (m != null) {
                m.sendToTarget();
            }
            // This is sent on every click of the cancel button, whether or not a listener was set.
            mHandler.obtainMessage(ShareController.ButtonHandler.MSG_DISMISS_DIALOG).sendToTarget();
        }
    };
    /**
     * Takes pixels, not dp, and replaces the root contents' layout parameters with full width and
     * this fixed height.
     */
    public void setHeight(int height){
        FrameLayout.LayoutParams params= new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,height);
        mRootContents.setLayoutParams(params);
    }

    /**
     * Rounds to the nearest value: at density 2.0, 270 dp gives 270*2+0.5 = 540.5, which the cast
     * turns into 540.
     */
    public int dp2px(Context context,float dpVal){
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpVal*scale+0.5f);
    }

    /**
     * Uses the same rounding in the other direction: 300 px at density 3.0 gives 100+0.5 = 100.5,
     * which the cast turns into 100.
     */
    public int px2dp(Context context,float pxVal){
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (pxVal/scale+0.5f);
    }

    /**
     * Builder.apply calls this before the views exist. On null or mismatched arrays it returns
     * without setting an adapter, which leaves the top row empty. The dialog itself is handed to
     * the adapter as the DialogInterface passed to the item listener.
     */
    private void setFirstItems(CharSequence[] items, Drawable[] icons,DialogInterface.OnClickListener onClickListener) {
        if(icons==null||items==null||icons.length!=items.length){
            return;
        }
        List<ShareController.ListItem> mListItems = new ArrayList<>();
        for (int i = 0; i < items.length; i++) {
            mListItems.add(new ShareController.ListItem(items[i], icons[i]));
        }
        MyAdapter mAdapter = new ShareDialog.MyAdapter(mContext, mListItems, this, onClickListener);
        mShareController.setTopAdapter(mAdapter);
    }

    /**
     * Works like setFirstItems for the bottom row. Without a bottom adapter, updateData also hides
     * the divider and uses the shorter height.
     */
    private void setLastItems(CharSequence[] items, Drawable[] icons,DialogInterface.OnClickListener onClickListener) {
       if(items==null || icons==null || icons.length!=items.length){
           return;
       }
        List<ShareController.ListItem> mListItems = new ArrayList<>();
        for (int i = 0; i < items.length; i++) {
            mListItems.add(new ShareController.ListItem(items[i], icons[i]));
        }
        MyAdapter mAdapter = new ShareDialog.MyAdapter(mContext, mListItems, this, onClickListener);
        mShareController.setBottomAdapter(mAdapter);
    }

    public static class MyAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        private List<ShareController.ListItem> mListItems = new ArrayList<>();
        /**
         * The dialog is read from this reference only when a view holder is created; if the
         * reference has been cleared, that holder passes null to the listener.
         */
        private WeakReference<DialogInterface> mDialogInterface;
        private DialogInterface.OnClickListener mOnItemClickListener;
        private Context mContext;


        public MyAdapter(Context context,List<ShareController.ListItem> datas, DialogInterface dialogInterface, DialogInterface.OnClickListener mListener){
            this.mContext= context;
            mDialogInterface = new WeakReference<DialogInterface>( dialogInterface );
            mOnItemClickListener = mListener;
            mListItems = datas;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Because it is inflated with no parent, the item root's layout attributes from the
            // layout file are not used.
            View view = View.inflate(mContext, R.layout.dialogs_share_list_item,null);
            return new ViewHolder(view, mOnItemClickListener, mDialogInterface.get());
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // The check guards the cast below, so a holder of any other type is skipped.
            if (!(holder instanceof ViewHolder)) {
                return;
            }
            ( (ViewHolder) holder ).update(getItem(position), position);
        }

        @Override
        public int getItemCount() {
            // setDatas may store null, which counts as zero items.
            return null != mListItems?mListItems.size():0;
        }

        private Object getItem(int position) {
            // A null list or an out-of-range position returns null, which ViewHolder.update
            // ignores.
            if (null == mListItems|| position < 0 || position >= mListItems.size()) {
                return null;
            }
            return mListItems.get(position);
        }

        /**
         * Stores the given list reference as is and redraws all rows.
         */
        public void setDatas(List<ShareController.ListItem> datas){
            mListItems = datas;
            notifyDataSetChanged();
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        private static class ViewHolder extends RecyclerView.ViewHolder {

            /**
             * The dialog reference is captured once at creation and kept for the holder's
             * lifetime.
             */
            private DialogInterface mDialogInterface;
            private DialogInterface.OnClickListener mOnItemClickListener;
            /**
             * The position is updated on every bind, so a click reports the most recent bound
             * position, counted from 0 within this row only. The top and bottom rows are told
             * apart only by their separate listeners.
             */
            private int mPosition;
            private TextView mView_tv_title;
            private ImageView mView_iv_head;


            public ViewHolder(View itemView, DialogInterface.OnClickListener mOnItemClickListener, DialogInterface mDialogInterface) {
                super(itemView);

                this.mOnItemClickListener = mOnItemClickListener;
                this.mDialogInterface = mDialogInterface;

                onFinishInflate(itemView);
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // A row with no listener ignores clicks and does not dismiss the dialog.
                        if(mOnItemClickListener!=null){
                            mOnItemClickListener.onClick(mDialogInterface,mPosition);
                        }
                    }
                });
            }

            private void onFinishInflate(View view) {
                mView_tv_title = view.findViewById(R.id.view_tv_title);
                mView_iv_head = view.findViewById(R.id.view_iv_head);
            }

            public void update(Object obj, int position) {
                // Anything that is not a ListItem, including null, leaves the holder's views and
                // position unchanged.
                if (!(obj instanceof ShareController.ListItem)) {
                    return;
                }
                mPosition = position;
                ShareController.ListItem mListItem = (ShareController.ListItem) obj;
                mView_iv_head.setImageDrawable(mListItem.getItems());
                mView_tv_title.setText(mListItem.getTitle());
            }
        }
    }

    /**
     * The settings are not checked until create(), where missing or mismatched item arrays drop a
     * row.
     */
    public static class Builder {
        // parameters
        public final Context mContext;
        public CharSequence[] mFirstItems;
        public Drawable[] mFirstIcons;
        public CharSequence[] mLastItems;
        public Drawable[] mLastIcons;
        /**
         * Both default to true, so a built dialog can be cancelled with back and by touching
         * outside unless the caller changes these fields.
         */
        public boolean mCancelable = true;
        public boolean mCancelOnTouchOutside = true;
        public CharSequence mTitle;

        public CharSequence mNegativeButtonText;
        public DialogInterface.OnClickListener mNegativeButtonListener;
        public DialogInterface.OnCancelListener mOnCancelListener;
        public DialogInterface.OnDismissListener mOnDismissListener;
        // OnclickListener
        public DialogInterface.OnClickListener mFirstOnClickListener;

        public DialogInterface.OnClickListener mLastOnClickListener;

        public Builder(Context context) {
            this.mContext = context;

        }

        public Context getContext() {
            return mContext;
        }

        public Builder setTitle(@StringRes int titleId) {
            mTitle = mContext.getText(titleId);
            return this;
        }
        public Builder setTitle(CharSequence title) {
            mTitle = title;
            return this;
        }

        public Builder setNegativeButton(@StringRes int textId,DialogInterface.OnClickListener listener) {
            mNegativeButtonText = mContext.getText(textId);
            mNegativeButtonListener = listener;
            return this;
        }

        public Builder setNegativeButton(CharSequence text,DialogInterface.OnClickListener listener) {
            mNegativeButtonText = text;
            mNegativeButtonListener = listener;
            return this;
        }

        public Builder setOnCancelListener(OnCancelListener onCancelListener) {
            mOnCancelListener = onCancelListener;
            return this;
        }
        public Builder setOnDismissListener(OnDismissListener onDismissListener) {
            mOnDismissListener = onDismissListener;
            return this;
        }


        /**
         * Resource IDs are converted to Drawables one by one. A null or empty array gives null
         * icons, which makes the dialog drop this row; for example, three titles with an empty
         * icon array show no top row.
         */
        public Builder setFirstItems(CharSequence[] items, int[] icons,OnClickListener listener) {
            Drawable[] ds = null;
            if(icons!=null && icons.length>0) {
                ds = new Drawable[icons.length];
                for (int i = 0; i <icons.length ; i++) {
                    ds[i] = mContext.getResources().getDrawable(icons[i]);
                }
            }
            return setFirstItems(items, ds, listener);
        }

        public Builder setFirstItems(CharSequence[] items, Drawable[] icons,OnClickListener listener) {
            this.mFirstItems = items;
            this.mFirstIcons = icons;
            this.mFirstOnClickListener = listener;
            return this;
        }
        /**
         * The titles come from a string-array resource, and the icon count must match its length
         * or the row is dropped.
         */
        public Builder setFirstItems(@ArrayRes int itemsId, Drawable[] icons,OnClickListener listener) {
            this.mFirstIcons = icons;
            this.mFirstItems = mContext.getResources().getTextArray(itemsId);
            this.mFirstOnClickListener = listener;
            return this;
        }
        /**
         * Does the same resource-ID conversion as the first-items variant, for the bottom row.
         */
        public Builder setLastItems(CharSequence[] items, int[] icons,OnClickListener listener) {
            Drawable[] ds = null;
            if(icons!=null && icons.length>0) {
                ds = new Drawable[icons.length];
                for (int i = 0; i <icons.length ; i++) {
                    ds[i] = mContext.getResources().getDrawable(icons[i]);
                }
            }
            return setLastItems(items, ds, listener);
        }
        public Builder setLastItems(CharSequence[] items, Drawable[] icons,OnClickListener listener) {
            this.mLastItems = items;
            this.mLastIcons = icons;
            this.mLastOnClickListener = listener;
            return this;
        }
        public Builder setLastItems(@ArrayRes int itemsId, Drawable[] icons,OnClickListener listener) {
            this.mLastIcons = icons;
            this.mLastItems = mContext.getResources().getTextArray(itemsId);
            this.mLastOnClickListener = listener;
            return this;
        }

        /**
         * Every call builds a new dialog from the current settings.
         */
        public ShareDialog create() {
            ShareDialog dialog = new ShareDialog(mContext);
            initialize(dialog);
            return dialog;
        }

        public ShareDialog show() {
            ShareDialog dialog = create();
            dialog.show();
            return dialog;
        }

        /**
         * apply runs first, so content is set before the cancel flags and listeners; null
         * listeners are passed on as well.
         */
        protected void initialize(ShareDialog dialog) {
            apply(dialog);
            dialog.setCancelable(mCancelable);
            dialog.setCanceledOnTouchOutside(mCancelOnTouchOutside);
            dialog.setOnCancelListener(mOnCancelListener);
            dialog.setOnDismissListener(mOnDismissListener);

        }

        /**
         * The title and button are applied only when set. The row setters run unconditionally and
         * each writes a different controller adapter, so their order does not change the result.
         */
        protected void apply(ShareDialog dialog) {

            if (mTitle != null) {
                dialog.setTitle(mTitle);
            }
            if (mNegativeButtonText != null) {
                dialog.setButton(DialogInterface.BUTTON_NEGATIVE, mNegativeButtonText,
                        mNegativeButtonListener);
            }
            dialog.setLastItems(mLastItems, mLastIcons,mLastOnClickListener);
            dialog.setFirstItems(mFirstItems, mFirstIcons,mFirstOnClickListener);
        }

    }

}
