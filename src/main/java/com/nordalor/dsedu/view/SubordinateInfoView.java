/*
 * Displays a subordinate user's profile header and a list of that user's babies inside a
 * FrameLayout. onFinishInflate looks up the child views, sizes the header and the baby card from
 * the status bar height, attaches a RecyclerView with the private adapter, and writes default
 * label texts. setUserDetailsItem then overwrites those defaults from a UserDetailsItem, so it
 * must run after inflation, because it dereferences the fields found there. Each baby row is bound
 * separately by MyAdapter, which receives the list from setUserDetailsItem.
 */
package com.nordalor.dsedu.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.nordalor.dsedu.R;
import com.nordalor.dsedu.data.BabyItem;
import com.nordalor.dsedu.data.UserDetailsItem;
import com.nordalor.dsedu.mvp.base.BaseRecyclerAdapter;
import com.nordalor.dsedu.mvp.base.BaseRecyclerViewHolder;
import com.nordalor.dsedu.utils.DateUtils;
import com.nordalor.dsedu.utils.StatusBarUtil;

import java.util.Date;
import java.util.List;

/**
 * All view fields stay null until onFinishInflate runs, so the view is meant to be built from a
 * layout that contains every referenced id.
 */
public class SubordinateInfoView extends FrameLayout {

    private View mView_tv_empty_baby;
    private ImageView mView_iv_info_head;
    private ImageView mView_iv_info_vip_type;
    private TextView mView_tv_info_agent_type;
    private TextView mView_tv_info_name;
    private TextView mView_tv_info_gender;
    private TextView mView_tv_info_tel;
    private TextView mView_tv_info_occupation;
    private TextView mView_tv_info_birthday;
    private TextView mView_tv_info_email;
    private TextView mView_tv_invitation_level;

    private View mView_ll_content_baby;
    private MyAdapter mMyAdapter;
    private Context mContext;

    public SubordinateInfoView(@NonNull Context context) {
        super(context);
        mContext = context;
    }

    public SubordinateInfoView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
    }

    public SubordinateInfoView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
    }

    /**
     * Looks up views, sets their layout params and fills default texts; it runs once after XML
     * inflation, before any data call.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        View view_cv_subordinate_baby = findViewById(R.id.view_cv_subordinate_baby);
        View view_rl_subordinate_info = findViewById(R.id.view_rl_subordinate_info);

        mView_ll_content_baby = findViewById(R.id.view_ll_content_baby);
        mView_tv_empty_baby = findViewById(R.id.view_tv_empty_baby);

        mView_iv_info_head = (ImageView) findViewById(R.id.view_iv_info_head);
        mView_iv_info_vip_type = (ImageView) findViewById(R.id.view_iv_info_vip_type);
        mView_tv_info_agent_type = (TextView) findViewById(R.id.view_tv_info_agent_type);
        mView_tv_info_name = (TextView) findViewById(R.id.view_tv_info_name);
        mView_tv_info_gender = (TextView) findViewById(R.id.view_tv_info_gender);
        mView_tv_info_tel = (TextView) findViewById(R.id.view_tv_info_tel);
        mView_tv_info_occupation = (TextView) findViewById(R.id.view_tv_info_occupation);
        mView_tv_info_birthday = (TextView) findViewById(R.id.view_tv_info_birthday);
        mView_tv_info_email = (TextView) findViewById(R.id.view_tv_info_email);
        mView_tv_invitation_level = (TextView) findViewById(R.id.view_tv_invitation_level);

        // Header height is the status bar height plus the dp_154 offset, and the card's top margin
        // is the status bar height plus dp_128. For example, with a 60 px status bar, dp_154 = 462
        // px and dp_128 = 384 px, the header is 522 px tall and the card starts at 444 px,
        // overlapping the header's bottom 78 px.
        int statusBarHeight = StatusBarUtil.getStatusBarHeight(mContext);
        int margin16 = mContext.getResources().getDimensionPixelOffset(R.dimen.dp_16);
        int info_height = statusBarHeight + mContext.getResources().getDimensionPixelOffset(R.dimen.dp_154);
        // These params replace whatever layout params the child got from XML, with full width and
        // the computed fixed height.
        FrameLayout.LayoutParams info_params = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, info_height);
        view_rl_subordinate_info.setLayoutParams(info_params);

        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.topMargin = statusBarHeight + mContext.getResources().getDimensionPixelOffset(R.dimen.dp_128);
        params.leftMargin = margin16;
        params.rightMargin = margin16;
        params.bottomMargin = mContext.getResources().getDimensionPixelOffset(R.dimen.dp_4);
        view_cv_subordinate_baby.setLayoutParams(params);

        // The adapter is created here, so mMyAdapter is null only before inflation finishes.
        RecyclerView view_rv_baby_list = (RecyclerView) findViewById(R.id.view_rv_baby_list);
        view_rv_baby_list.setLayoutManager(new LinearLayoutManager(mContext));
        mMyAdapter = new MyAdapter(mContext);
        view_rv_baby_list.setAdapter(mMyAdapter);

        // Default texts act as placeholders; setUserDetailsItem replaces each one only when the
        // matching user field is non-empty.
        mView_tv_info_name.setText(mContext.getString(R.string.info_nick_name));
        mView_tv_info_gender.setText(mContext.getString(R.string.info_gender));
        mView_tv_info_email.setText(mContext.getString(R.string.info_email));
        mView_tv_info_birthday.setText(mContext.getString(R.string.common_setting_birthday_title));
        mView_tv_info_occupation.setText(mContext.getString(R.string.anwser_service_info_career));
        mView_tv_info_tel.setText(mContext.getString(R.string.info_phone));

    }

    /**
     * Fills the view from one details item; a null item changes nothing. Since fields are written
     * only when present, a value from an earlier call stays on screen when the new item lacks that
     * field.
     */
    public void setUserDetailsItem(UserDetailsItem datas) {
        if (datas != null) {
            List<BabyItem> babyItems = datas.getBabyInfo();

            // A null or empty baby list shows the empty-state view and hides the list container;
            // the adapter keeps whatever rows it had.
            if (babyItems != null && babyItems.size() > 0) {
                mView_tv_empty_baby.setVisibility(View.GONE);
                mView_ll_content_baby.setVisibility(View.VISIBLE);
                if (mMyAdapter != null) {
                    mMyAdapter.setDatas(babyItems);
                }
            } else {
                mView_tv_empty_baby.setVisibility(View.VISIBLE);
                mView_ll_content_baby.setVisibility(View.GONE);
            }

            String level = datas.getLevel();
            // An empty or null level hides the agent type label instead of showing a blank one.
            if (TextUtils.isEmpty(level)) {
                mView_tv_info_agent_type.setVisibility(View.GONE);
            } else {
                mView_tv_info_agent_type.setVisibility(View.VISIBLE);
                mView_tv_info_agent_type.setText(level);
            }

            String inviter = datas.getInviter();
            // A missing inviter is replaced by the "no inviter" string before being inserted into
            // the invitation format string.
            if (TextUtils.isEmpty(inviter)) {
                inviter = mContext.getString(R.string.common_invite_people_no);
            }
            mView_tv_invitation_level.setText(mContext.getString(R.string.common_invite_people, inviter));

            UserDetailsItem.UserBean user = datas.getUser();
            if (user != null) {
                if (!TextUtils.isEmpty(user.getNickName())) {
                    mView_tv_info_name.setText(user.getNickName());
                }
                if (!TextUtils.isEmpty(user.getEmail())) {
                    mView_tv_info_email.setText(user.getEmail());
                }
                // Only a positive birthday timestamp is formatted as yyyy-MM-dd; zero or negative
                // keeps the default label.
                if (user.getBirthday() > 0) {
                    mView_tv_info_birthday.setText(DateUtils.convert2String(user.getBirthday(), "yyyy-MM-dd"));
                }
                if (!TextUtils.isEmpty(user.getProfessional())) {
                    mView_tv_info_occupation.setText(user.getProfessional());
                }
                if (!TextUtils.isEmpty(user.getTel())) {
                    mView_tv_info_tel.setText(user.getTel());
                }

                // Maps the sex code to a label: 1 gives male, 2 gives female, and any other value,
                // including 0, gives unknown.
                String result_sex = "";
                if (user.getSex() == 1) { // 1 是 男 , 2 是 女, 其他为未知
                    result_sex = mContext.getString(R.string.info_male);
                } else if (user.getSex() == 2) {
                    result_sex = mContext.getString(R.string.info_female);
                } else {
                    result_sex = mContext.getString(R.string.info_unknown);
                }

                // When education is present it is appended after a slash, so male with education
                // "Bachelor" becomes "Male/Bachelor"; otherwise only the sex label is shown.
                if (!TextUtils.isEmpty(user.getEduBack())) { // 学历
                    mView_tv_info_gender.setText(String.format("%1$s/%2$s", result_sex, user.getEduBack()));
                } else {
                    mView_tv_info_gender.setText(result_sex);
                }

                // The placeholder drawable is shown while the head icon loads.
                RequestOptions requestOptions = new RequestOptions();
                requestOptions.placeholder(R.drawable.ic_avatar_empty_place);
                Glide.with(mContext).load(user.getHeadIcon()).apply(requestOptions).into(mView_iv_info_head);

                // Any positive VIP type shows the badge; zero or negative hides it.
                if (user.getVipType() > 0) {
                    mView_iv_info_vip_type.setVisibility(View.VISIBLE);
                } else {
                    mView_iv_info_vip_type.setVisibility(View.GONE);
                }
            }

        }
    }

    /**
     * Binds BabyItem rows for the baby list, one inflated item layout per row.
     */
    private static class MyAdapter extends BaseRecyclerAdapter<BabyItem> {

        public MyAdapter(Context context) {
            super(context, 0);
        }

        @Override
        protected RecyclerView.ViewHolder onCreateDefaultViewHolder(ViewGroup parent, int viewType) {
            // Inflates with attachToRoot false so the RecyclerView can attach the row itself.
            View view = LayoutInflater.from(mContext).inflate(R.layout.view_subordinate_baby_list_item, parent, false);
            return new BaseRecyclerViewHolder(view);
        }

        /**
         * Fills one row: name or numbered fallback, age text, and a gender label with a matching
         * icon.
         */
        @Override
        protected void onBindDefaultViewHolder(RecyclerView.ViewHolder holder, BabyItem item, int position) {
            // Rows whose holder is not a BaseRecyclerViewHolder, or whose item is null, are left
            // unbound.
            if (!(holder instanceof BaseRecyclerViewHolder)) {
                return;
            }
            if (item == null) {
                return;
            }
            BaseRecyclerViewHolder baseRecyclerViewHolder = (BaseRecyclerViewHolder) holder;

            TextView textView_title = (TextView) baseRecyclerViewHolder.getView(R.id.view_tv_info_baby_nickName);
            TextView textView_content = (TextView) baseRecyclerViewHolder.getView(R.id.view_tv_info_baby_age);

            // Without a nickname the row is numbered from one, so position 0 shows the baby label
            // followed by "1", and position 2 shows it followed by "3".
            if (TextUtils.isEmpty(item.nickName)) {
                textView_title.setText(mContext.getString(R.string.baby_list_baby) + (position + 1));
            } else {
                textView_title.setText(item.nickName);
            }

            // birthDate is used as epoch milliseconds; if DateUtils.getAge throws, the row falls
            // back to a formatted date string instead of an age.
            Date date = new Date();
            date.setTime(item.birthDate);
            try {
                textView_content.setText(DateUtils.getAge(date));
            } catch (Exception e) {
                textView_content.setText(DateUtils.getDateStr2(date));
            }

            // Only sex code 2 selects the girl text and icon; every other value, including unknown
            // codes, uses the boy text and icon.
            if (item.sex == 2) { // 宝宝性别：2 女孩, 其他按男孩显示
                baseRecyclerViewHolder.setText(R.id.view_tv_info_baby_gender, mContext.getString(R.string.common_baby_girl));
                baseRecyclerViewHolder.setImageResource(R.id.view_iv_info_baby_gender, R.drawable.icon_girl);
            } else {
                baseRecyclerViewHolder.setText(R.id.view_tv_info_baby_gender, mContext.getString(R.string.common_baby_boy));
                baseRecyclerViewHolder.setImageResource(R.id.view_iv_info_baby_gender, R.drawable.icon_boy);
            }
        }
    }
}
