/*
 * Builds and shows a bottom-sheet share dialog for a diary entry. A delegation factory inflates
 * the sheet and fills a horizontal list with the poster, applet and friends-circle buttons, or
 * only the last two when the code view is off. The caller then sets the entry with setData,
 * optionally a code bitmap and a share listener, and calls show with a title. A tap on a button
 * acts by the button's id, does work only when the data is a PracticeCommentItem, and closes the
 * sheet.
 */
package com.nordalor.dsedu.module.practice;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.nordalor.dsedu.R;
import com.nordalor.dsedu.data.PracticeCommentItem;
import com.nordalor.dsedu.data.ShareBean;
import com.nordalor.dsedu.mvp.base.BaseRecyclerAdapter;
import com.nordalor.dsedu.mvp.base.BaseRecyclerViewHolder;
import com.nordalor.dsedu.mvp.ui.SharePracticeActivity;
import com.nordalor.dsedu.utils.AccountUtils;
import com.nordalor.dsedu.utils.AppletsUtil;
import com.nordalor.dsedu.widget.BottomDialog;
import com.umeng.socialize.UMShareListener;

import java.util.ArrayList;
import java.util.List;

public class ShareDiarySheetBar {
    private Activity mContext;

    private BottomDialog mDialog;
    private RecyclerView mRecyclerView;
    private View mRootView;
    private TextView mView_tv_title;
    private ShareAdapter mShareAdapter;
    private Object mData;
    private UMShareListener mUMShareListener;
    private int mType;
    private Bitmap mCodeBitmap;

    /**
     * Button ids are the first column of the rows below, and clicks are handled by id, not list
     * position.
     */
    public final static int BUTTON_POSTER = 1;
    public final static int BUTTON_APPLETS = 2;
    public final static int BUTTON_FRIENDS = 3;

    /**
     * Each row is {button id, icon drawable, label string}. This set includes the poster button
     * and is used when showCodeView is true; SHARE_METHODS_2 omits it.
     */
    private final static int[][] SHARE_METHODS = new int[][]{
            {BUTTON_POSTER, R.drawable.ic_share_pic, R.string.common_generate_poster},
            {BUTTON_APPLETS, R.drawable.ic_share_weixin, R.string.web_share_weixin},
            {BUTTON_FRIENDS, R.drawable.ic_share_circle_friends, R.string.web_share_circle_friends},
    };

    private final static int[][] SHARE_METHODS_2 = new int[][]{
            {BUTTON_APPLETS, R.drawable.ic_share_weixin, R.string.web_share_weixin},
            {BUTTON_FRIENDS, R.drawable.ic_share_circle_friends, R.string.web_share_circle_friends},
    };

    private ShareDiarySheetBar(Activity context) {
        mContext = context;
    }

    /**
     * Same as the three-argument factory with showCodeView = true, so the poster button is
     * included.
     */
    public static ShareDiarySheetBar delegation(Activity activity, int type) {
        ShareDiarySheetBar popView = new ShareDiarySheetBar(activity);
        View mView = LayoutInflater.from(activity).inflate(R.layout.view_bottom_sheet_share_diary_bar, null, false);
        popView.mRootView = mView;
        popView.mType = type;
        popView.initView(true);
        return popView;
    }

    public static ShareDiarySheetBar delegation(Activity activity, int type,boolean showCodeView) {
        ShareDiarySheetBar popView = new ShareDiarySheetBar(activity);
        View mView = LayoutInflater.from(activity).inflate(R.layout.view_bottom_sheet_share_diary_bar, null, false);
        popView.mRootView = mView;
        popView.mType = type;
        popView.initView(showCodeView);
        return popView;
    }

    /**
     * Must be called before the applet button is tapped. When set, it replaces the logo icon and
     * clears the cover URL in the applet share only.
     */
    public void setCodeBitmap(Bitmap bitmap){
        mCodeBitmap=bitmap;
    }

    private void initView(boolean showCodeView) {
        mRecyclerView = (RecyclerView) mRootView.findViewById(R.id.view_rl_share);
        mView_tv_title = (TextView) mRootView.findViewById(R.id.view_tv_title);

        LinearLayoutManager mLayoutManager = new LinearLayoutManager(mContext);
        mLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mShareAdapter = new ShareAdapter(mContext);
        mRecyclerView.setAdapter(mShareAdapter);

        mDialog = new BottomDialog(mContext, false);
        mDialog.setContentView(mRootView);
        mDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
            }
        });

        // Labels are resolved from string resources here, once, when the sheet is built.
        List<ShareButton> mShares = new ArrayList<>();

        if (showCodeView){
            for (int[] methods : SHARE_METHODS) {
                mShares.add(new ShareButton(methods[0], methods[1], mContext.getString(methods[2])));
            }
        }else {
            for (int[] methods : SHARE_METHODS_2) {
                mShares.add(new ShareButton(methods[0], methods[1], mContext.getString(methods[2])));
            }
        }
        mShareAdapter.setDatas(mShares);

        mShareAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position, long id) {
                // Returns early if getItem gives null. For any non-null button the sheet is
                // dismissed afterwards, even when mData is not a PracticeCommentItem and nothing
                // was shared.
                if (mShareAdapter == null) {
                    return;
                }
                ShareButton mShareButton = mShareAdapter.getItem(position);
                if (mShareButton != null) {
                    switch (mShareButton.getId()) {
                        case BUTTON_POSTER: {
                            if (mData instanceof PracticeCommentItem) {
                                PracticeCommentItem item = (PracticeCommentItem) mData;
                                SharePracticeActivity.show(mContext, item);
                            }
                        }
                        break;

                        case BUTTON_APPLETS: {
                            if (mData instanceof PracticeCommentItem) {
                                PracticeCommentItem item = (PracticeCommentItem) mData;
                                ShareBean shareBean = new ShareBean();
                                // The app logo, cast to BitmapDrawable, supplies the default share
                                // icon.
                                BitmapDrawable mDrawable = (BitmapDrawable) mContext.getResources().getDrawable(R.drawable.ic_agent_logo);
                                // The applet path carries the entry id and the current user id;
                                // for id 12 and user 7 it is "pages/prac/detail?id=12&suid=7".
                                shareBean.url = "pages/prac/detail?id=" + item.getId() + "&suid=" + AccountUtils.getUserId();
                                shareBean.title = mContext.getString(R.string.diary_share_title_message);
                                shareBean.iconUrl = item.getBookCover();
                                shareBean.icon = mDrawable.getBitmap();
                                if (mCodeBitmap!=null){
                                    shareBean.icon=mCodeBitmap;
                                    shareBean.iconUrl=null;
                                }
                                AppletsUtil.practiceShare(mContext, shareBean, mUMShareListener);
                            }
                        }
                        break;

                        case BUTTON_FRIENDS: {
                            if (mData instanceof PracticeCommentItem) {
                                PracticeCommentItem item = (PracticeCommentItem) mData;
                                ShareBean shareBean = new ShareBean();
                                BitmapDrawable mDrawable = (BitmapDrawable) mContext.getResources().getDrawable(R.drawable.ic_agent_logo);
                                shareBean.icon = mDrawable.getBitmap();
                                // %1$s takes the entry id and %2$s the current user id, both
                                // placed in the return address of the template.
                                shareBean.url = String.format("https://portal.example/yc-portal/WXH5/authorize2?returnUrl=https://portal.example/yc-portal/applyOffline/d_detail/%1$s/uid/%2$s",
                                        item.getId(), AccountUtils.getUserId());
                                shareBean.title = mContext.getString(R.string.diary_share_title_message);
                                shareBean.iconUrl = item.getBookCover();
                                AppletsUtil.practiceShareCircle(mContext, shareBean, mUMShareListener);
                            }
                        }
                        break;

                        default:
                            break;
                    }
                    dismiss();
                }
            }
        });
    }

    public void setUmShareListener(UMShareListener listener) {
        mUMShareListener = listener;
    }

    public void show(String title) {
        // The title is set after the dialog is shown and appears in the same sheet view.
        mDialog.show();
        mView_tv_title.setText(title);
    }

    public void dismiss() {
        mDialog.dismiss();
    }

    /**
     * Renders each ShareButton as an icon and a label. Binding is skipped for holders of another
     * type or for null data.
     */
    private static class ShareAdapter extends BaseRecyclerAdapter<ShareButton> {
        public ShareAdapter(Context context) {
            super(context, 0);
        }

        @Override
        protected RecyclerView.ViewHolder onCreateDefaultViewHolder(ViewGroup parent, int viewType) {
            View view = mInflater.inflate(R.layout.dialogs_share_list_item, parent, false);
            return new BaseRecyclerViewHolder(view);
        }

        @Override
        protected void onBindDefaultViewHolder(RecyclerView.ViewHolder holder, ShareButton data, int position) {
            if (!(holder instanceof BaseRecyclerViewHolder)) {
                return;
            }

            if (data == null) {
                return;
            }

            BaseRecyclerViewHolder mHolder = (BaseRecyclerViewHolder) holder;
            mHolder.setImageResource(R.id.view_iv_head, data.mIconResId);
            mHolder.setText(R.id.view_tv_title, data.getText());
        }
    }

    public void setData(Object obj) {
        mData = obj;
    }

    /**
     * Immutable holder pairing a button id with its icon resource and resolved label.
     */
    public static class ShareButton {
        private int mId;
        private int mIconResId;
        private String mText;

        public ShareButton(int id, int iconResId, String text) {
            mId = id;
            mIconResId = iconResId;
            mText = text;
        }

        public int getId() {
            return mId;
        }

        public int getIconResId() {
            return mIconResId;
        }

        public String getText() {
            return mText;
        }
    }
}
