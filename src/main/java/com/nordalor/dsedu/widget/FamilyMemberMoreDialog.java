/*
 * A bottom action dialog for one family member: it shows the member's avatar, name, account and a
 * badge, and offers footprint, set-love, remove and cancel actions. initView, run from the
 * BaseDialog constructor, binds the views and routes all four taps to onClick. Each action
 * forwards to the optional listener and then dismisses. setLoveVisible and setRemoveVisible hide
 * an action together with its divider line.
 */
package com.nordalor.dsedu.widget;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.nordalor.dsedu.R;
import com.nordalor.dsedu.data.UserItem;
import com.nordalor.dsedu.utils.AccountUtils;
import com.ruffian.library.widget.RTextView;

import de.hdodenhof.circleimageview.CircleImageView;

public class FamilyMemberMoreDialog extends BaseDialog implements View.OnClickListener{
    /**
     * This field hides BaseDialog's field of the same name and is assigned only after the super
     * constructor returns. initView runs inside that constructor, so it must not read this field;
     * setData runs later and can.
     */
    private Context mContext;

    private CircleImageView mViewClHead;
    private RTextView mTvLabel;
    private TextView mViewTvTitle;
    private TextView mViewTvId;
    private RTextView mTvFootprint;
    private RTextView mTvSetLove;
    private RTextView mTvRemove;
    private View mViewLineFootprint;
    private View mViewLineLove;
    private View mViewLineRemove;
    private RTextView mTvCancel;

    /**
     * Optional; when null, the action taps still dismiss the dialog.
     */
    private OnItemClickListener onItemClickListener;

    public FamilyMemberMoreDialog(Context context) {
        super(context);
        mContext = context;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_family_member_more;
    }

    @Override
    protected void initView() {
        mViewClHead = (CircleImageView) findViewById(R.id.view_cl_head);
        mTvLabel = (RTextView) findViewById(R.id.tv_label);
        mViewTvTitle = (TextView) findViewById(R.id.view_tv_title);
        mViewTvId = (TextView) findViewById(R.id.view_tv_id);
        mTvFootprint = (RTextView) findViewById(R.id.tv_footprint);
        mTvSetLove = (RTextView) findViewById(R.id.tv_set_love);
        mTvRemove = (RTextView) findViewById(R.id.tv_remove);
        mViewLineFootprint = findViewById(R.id.view_line_footprint);
        mViewLineLove = findViewById(R.id.view_line_love);
        mViewLineRemove = findViewById(R.id.view_line_remove);
        mTvCancel = (RTextView) findViewById(R.id.tv_cancel);

        mTvFootprint.setOnClickListener(this);
        mTvSetLove.setOnClickListener(this);
        mTvRemove.setOnClickListener(this);
        mTvCancel.setOnClickListener(this);
    }

    public void setLoveVisible(boolean visiable) {
        // Divider and item switch together so no stray line is left; GONE also removes the space
        // they took.
        mViewLineLove.setVisibility(visiable ? View.VISIBLE : View.GONE);
        mTvSetLove.setVisibility(visiable ? View.VISIBLE : View.GONE);
    }

    public void setRemoveVisible(boolean visiable) {
        mViewLineRemove.setVisibility(visiable ? View.VISIBLE : View.GONE);
        mTvRemove.setVisibility(visiable ? View.VISIBLE : View.GONE);
    }

    public void setData(UserItem data) {
        RequestOptions requestOptions = new RequestOptions().placeholder(R.drawable.ic_avatar_empty_place);
        // The placeholder is shown in the circular view until the avatar has loaded.
        Glide.with(mContext).asBitmap().load(data.headIcon).apply(requestOptions).into(mViewClHead);
        // Nickname and account are inserted into format strings taken from resources.
        mViewTvTitle.setText(String.format(mContext.getResources().getString(R.string.setting_user_name),data.nickName));
        mViewTvId.setText(String.format(mContext.getResources().getString(R.string.setting_account_id),data.getAccount()));

        // The badge shows for the signed-in user or a member of type 1 and is hidden otherwise.
        mTvLabel.setVisibility(data.id == AccountUtils.getUserId() || data.getMemberType() == 1 ? View.VISIBLE : View.GONE);

        if (data.id == AccountUtils.getUserId()) {
            mTvLabel.setText("主");
        }
        // Checked after the signed-in-user case, so it wins when both hold: a member whose id
        // equals the user id and whose type is 1 ends up labelled "爱".
        if (data.getMemberType() == 1) {
            mTvLabel.setText("爱");
        }
    }

    @Override
    public void onClick(View v) {
        // Footprint, set-love and remove each call the listener when one is set and then dismiss;
        // cancel only dismisses. Clicks from any other id do nothing.
        switch (v.getId()) {
            case R.id.tv_footprint:
                if (onItemClickListener != null) {
                    onItemClickListener.onFootPrintClk();
                }
                dismiss();
                break;
            case R.id.tv_set_love:
                if (onItemClickListener != null) {
                    onItemClickListener.onSetLoveClk();
                }
                dismiss();
                break;
            case R.id.tv_remove:
                if (onItemClickListener != null) {
                    onItemClickListener.onRemoveClk();
                }
                dismiss();
                break;
            case R.id.tv_cancel:
                dismiss();
                break;
        }
    }

    /**
     * One callback per action; each is called before the dialog dismisses itself.
     */
    public interface OnItemClickListener {
        void onFootPrintClk();
        void onSetLoveClk();
        void onRemoveClk();
    }
}
