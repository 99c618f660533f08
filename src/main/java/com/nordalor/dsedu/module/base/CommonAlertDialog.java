/*
 * Builds a bottom dialog with a title, optional subtitle, a single-choice list and a cancel
 * button. The Builder collects the texts, items, preselected index and click listener. create
 * inflates the layout into a CommonBottomDialog, and show also displays it. Selecting a row
 * dismisses the dialog first and then reports the position to the listener. Both the cancel button
 * and a row click dismiss through a helper that skips finishing or destroyed activities.
 */
package com.nordalor.dsedu.module.base;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.nordalor.dsedu.R;
import com.nordalor.dsedu.mvp.base.BaseRecyclerAdapter;
import com.nordalor.dsedu.mvp.base.BaseRecyclerViewHolder;
import com.nordalor.dsedu.widget.CommonBottomDialog;

import java.util.Arrays;

public class CommonAlertDialog {

    public static class Builder {
        public Context mContext;
        public String mTitle;
        public String mSubTitle;
        public CharSequence[] mItems;
        /**
         * -1 matches no position, so no row is marked selected unless setRadioItems supplies an
         * index.
         */
        public int mCheckedItem = -1;
        public DialogInterface.OnClickListener mOnClickListener;


        public Builder(Context context) {
            mContext = context;
        }

        public Builder setTitle(String title) {
            mTitle = title;
            return this;
        }

        /**
         * Resolved right away through mContext, so the context must be able to read resources when
         * the title is set.
         */
        public Builder setTitle(int titleRes) {
            mTitle = mContext.getString(titleRes);
            return this;
        }

        public Builder setSubTitle(String subTitle) {
            mSubTitle = subTitle;
            return this;
        }

        public Builder setSubTitle(int subtitleRes) {
            mSubTitle = mContext.getString(subtitleRes);
            return this;
        }


        /**
         * Example: items {"A","B","C"} with checkedItem 1 shows "B" selected; a tap on "C" calls
         * the listener with position 2.
         */
        public Builder setRadioItems(CharSequence[] items, int checkedItem, DialogInterface.OnClickListener onClickLisener) {
            mItems = items;
            mCheckedItem = checkedItem;
            mOnClickListener = onClickLisener;
            return this;
        }

        public CommonBottomDialog create() {
            // Each call builds a new dialog and inflates a new layout, so one Builder can create
            // several independent dialogs.
            CommonBottomDialog commonBottomDialog = new CommonBottomDialog(mContext, false);
            initialize(commonBottomDialog);
            return commonBottomDialog;
        }

        public CommonBottomDialog show() {
            final CommonBottomDialog alertDialog = create();
            alertDialog.show();
            return alertDialog;
        }

        private void initialize(final CommonBottomDialog dialog) {
            View layout = LayoutInflater.from(mContext).inflate(R.layout.view_common_alert_dialog, null, false);
            // An empty or null title keeps whatever text the layout defines.
            if (!TextUtils.isEmpty(mTitle)) {
                TextView titleTV = layout.findViewById(R.id.view_title_tv_common);
                titleTV.setText(mTitle);
            }
            if (!TextUtils.isEmpty(mSubTitle)) {
                TextView subTitleTV = layout.findViewById(R.id.view_subtitle_tv_common);
                subTitleTV.setText(mSubTitle);
                // The subtitle view appears only when a subtitle is set.
                subTitleTV.setVisibility(View.VISIBLE);
            }

            RecyclerView contentRL = layout.findViewById(R.id.view_common_rl);

            contentRL.setLayoutManager(new LinearLayoutManager(mContext));
            contentRL.addItemDecoration(new ListDividerItemDecoration(mContext, LinearLayoutManager.VERTICAL));
            BaseRecyclerAdapter<CharSequence> recyclerAdapter = new BaseRecyclerAdapter<CharSequence>(mContext, 0) {
                @Override
                protected RecyclerView.ViewHolder onCreateDefaultViewHolder(ViewGroup parent, int viewType) {
                    return new BaseRecyclerViewHolder(mInflater.inflate(R.layout.view_common_alert_list_item, parent, false));
                }

                @Override
                protected void onBindDefaultViewHolder(RecyclerView.ViewHolder holder, CharSequence item, int position) {
                    if (!(holder instanceof BaseRecyclerViewHolder)) {
                        return;
                    }
                    BaseRecyclerViewHolder messageViewHolder = (BaseRecyclerViewHolder) holder;
                    TextView textView = (TextView) messageViewHolder.getView(R.id.view_common_message);
                    // Both branches set the selected flag, because recycled views can carry a
                    // state from an earlier row.
                    if (mCheckedItem == position) {
                        textView.setSelected(true);
                    }else {
                        textView.setSelected(false);
                    }
                    messageViewHolder.setText(R.id.view_common_message, item);
                }
            };
            recyclerAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View v, int position, long id) {
                    // Nothing happens on tap without a listener, and the dialog stays open.
                    if (null != mOnClickListener && null != dialog) {
                        // Dismissing before the callback lets the listener open another dialog or
                        // finish the activity without this dialog still showing.
                        dismiss(dialog);
                        mOnClickListener.onClick(dialog, position);
                    }
                }
            });
            contentRL.setAdapter(recyclerAdapter);

            // With no items the list stays empty; Arrays.asList presents the array as a fixed-size
            // list.
            if (mItems != null) {
                recyclerAdapter.setDatas(Arrays.asList(mItems));
            }
            TextView cancleTV = layout.findViewById(R.id.view_cancel_tv_common);

            cancleTV.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss(dialog);
                }
            });
            dialog.setContentView(layout);

        }

        private void dismiss(CommonBottomDialog dialog) {
            // Dismissing a dialog whose activity is finishing or destroyed can fail because its
            // window is going away, so this case returns without dismissing.
            if (mContext instanceof Activity && (((Activity) mContext).isFinishing() || ((Activity) mContext).isDestroyed())) {
                return;
            }
            // Calling again after the dialog is hidden does nothing.
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
        }
    }
}
