/*
 * Bottom-sheet chooser for the netdisc upload type. delegation inflates the sheet layout and calls
 * initView. initView fills a horizontal RecyclerView from SHARE_METHODS through a ShareAdapter,
 * puts the layout into a ShareBottomDialog, and connects the item and close clicks; show and
 * dismiss then forward to that dialog. Tapping the text entry opens UploadNetdiscActivity, and the
 * video entry opens UploadVideoActivity, after which the sheet closes.
 */
package com.nordalor.dsedu.module.netdisc.widget;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.nordalor.dsedu.R;
import com.nordalor.dsedu.module.netdisc.UploadNetdiscActivity;
import com.nordalor.dsedu.module.netdisc.UploadVideoActivity;
import com.nordalor.dsedu.mvp.base.BaseRecyclerAdapter;
import com.nordalor.dsedu.mvp.base.BaseRecyclerViewHolder;
import com.nordalor.dsedu.widget.ShareBottomDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 上传类型选择条工具类
 */
public class UploadSelectSheetBar {

    /**
     * Button ids matched in the click switch; the first column of each SHARE_METHODS row holds one
     * of these.
     */
    public static final int BUTTON_POSTER = 1;
    public static final int BUTTON_APPLETS = 2;
    public static final int BUTTON_FRIENDS = 3;

    /**
     * Each row is {button id, drawable resource, string resource}; the row order sets the button
     * order, and only these two rows become buttons.
     */
    private static final int[][] SHARE_METHODS = new int[][]{
            new int[]{BUTTON_POSTER,R.drawable.icon_txt_upload,R.string.common_creat_text},
            new int[]{BUTTON_APPLETS,R.drawable.ic_daishuwangpn,R.string.common_create_vedio},};

    private Activity mContext;
    private ShareBottomDialog mDialog;
    private View mRootView;
    private RecyclerView mRecyclerView;
    private ShareAdapter mShareAdapter;

    /**
     * Private, so instances come only from delegation, which also builds the view before
     * returning.
     */
    private UploadSelectSheetBar(Activity context) {
        mContext = context;
    }

    public static UploadSelectSheetBar delegation(Activity context) {
        UploadSelectSheetBar selectSheetBar = new UploadSelectSheetBar(context);
        // Inflated with a null parent; initView then sets it as the dialog's content view.
        selectSheetBar.mRootView = LayoutInflater.from(context).inflate(R.layout.view_bottom_sheet_upload_select_bar,
                null, false);
        selectSheetBar.initView();
        return selectSheetBar;
    }

    private void initView() {
        mRecyclerView = mRootView.findViewById(R.id.view_rl_share);
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        manager.setOrientation(RecyclerView.HORIZONTAL);
        mRecyclerView.setLayoutManager(manager);

        mShareAdapter = new ShareAdapter(mContext);
        mRecyclerView.setAdapter(mShareAdapter);

        mDialog = new ShareBottomDialog(mContext,false);
        mDialog.setContentView(mRootView);
        mDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
            }
        });

        // Turns each SHARE_METHODS row into a ShareButton, resolving the string resource to text
        // through the activity.
        List<ShareButton> models = new ArrayList<>();
        for(int[] item : SHARE_METHODS) {
            models.add(new ShareButton(item[0], item[1], mContext.getString(item[2])));
        }
        mShareAdapter.setDatas(models);
        mShareAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position, long id) {
                if(mShareAdapter == null) {
                    return;
                }
                ShareButton data = mShareAdapter.getItem(position);
                if(data != null) {
                    // Any non-null item closes the sheet after the switch, including an id that
                    // matches no case.
                    switch (data.getId()) {
                        case BUTTON_POSTER:  // 文本
                            UploadNetdiscActivity.show(mContext);
                            break;
                        case BUTTON_APPLETS: // 视频
                            UploadVideoActivity.show(mContext);
                            break;
                    }
                    dismiss();
                }
            }
        });

        // The close control in the sheet layout dismisses the sheet without opening anything.
        mRootView.findViewById(R.id.view_bar_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    public void show() {
        mDialog.show();
    }

    public void dismiss() {
        mDialog.dismiss();
    }

    /**
     * Binds ShareButton items into dialogs_upload_list_item views through BaseRecyclerViewHolder.
     */
    private static class ShareAdapter extends BaseRecyclerAdapter<UploadSelectSheetBar.ShareButton> {

        public ShareAdapter(Context context) {
            super(context, 0);
        }

        @Override
        protected RecyclerView.ViewHolder onCreateDefaultViewHolder(ViewGroup parent, int viewType) {
            View view = mInflater.inflate(R.layout.dialogs_upload_list_item, parent, false);
            return new BaseRecyclerViewHolder(view);
        }

        @Override
        protected void onBindDefaultViewHolder(RecyclerView.ViewHolder holder,
                                               UploadSelectSheetBar.ShareButton model, int position) {
            // Skips binding when the holder is not the BaseRecyclerViewHolder made in
            // onCreateDefaultViewHolder, or when the model is null.
            if(!(holder instanceof BaseRecyclerViewHolder)) {
                return;
            }
            if(model == null) {
                return;
            }
            BaseRecyclerViewHolder viewHolder = (BaseRecyclerViewHolder)holder;
            // Reads mIconResId directly, since the enclosing class can reach the nested class's
            // private field.
            viewHolder.setImageResource(R.id.view_iv_head,model.mIconResId);
            viewHolder.setText(R.id.view_tv_title,model.getText());
        }
    }

    /**
     * Holds one chooser button's switch id, icon resource and resolved text; no setters are
     * defined.
     */
    public static class ShareButton {

        private int mId;
        private int mIconResId;
        private String mText;

        public ShareButton(int id,int iconResId,String text) {
            mId = id;
            mIconResId = iconResId;
            mText = text;
        }

        public int getId(){
            return mId;
        }

        public int getIconResId(){
            return mIconResId;
        }

        public String getText(){
            return mText;
        }
    }
}
