/*
 * Builds a bottom-sheet dialog for signing up to a camp, where the user picks a type and a period,
 * enters phone and name, and sees the price and the chosen coupon. The static factory inflates the
 * layout and wires both lists before the caller fills them with initData; show and dismiss control
 * the dialog. The type list drives the price label through a callback, and the period list
 * preselects the first open period. The caller supplies the submit and coupon-row click handlers,
 * then reads the user's choices back through getPeriodsData, getTypeData, getEditTelData and
 * getNameData.
 */
package com.nordalor.dsedu.module.home.widget;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.android.flexbox.AlignItems;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.nordalor.dsedu.MainApplication;
import com.nordalor.dsedu.R;
import com.nordalor.dsedu.data.CampItem;
import com.nordalor.dsedu.data.CampPayBean;
import com.nordalor.dsedu.data.CouponItem;
import com.nordalor.dsedu.data.UserItem;
import com.nordalor.dsedu.mvp.base.BaseRecyclerAdapter;
import com.nordalor.dsedu.mvp.base.BaseRecyclerViewHolder;
import com.nordalor.dsedu.utils.AccountUtils;
import com.nordalor.dsedu.utils.ImageLoaderUtil;
import com.nordalor.dsedu.utils.StringUtils;
import com.nordalor.dsedu.utils.Utils;
import com.nordalor.dsedu.widget.CommonBottomDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * Not a View itself; it owns a root view and a dialog that hosts it, and is created only through
 * delegation.
 */
public class PurchaseRegistrationBar {

    private Context mContext;
    private RecyclerView mView_rl_camp_type;
    private RecyclerView mView_rl_camp_period;
    private View mView_btn_camp_bar_submit;
    private EditText mView_edit_camp_tel;

    private ImageView mView_ic_camp_bar_cover;
    private TextView mView_tv_camp_bar_title;
    private TextView mView_tv_camp_bar_price;

    private CommonBottomDialog mDialog;
    private CampTypeAdapter mCampTypeAdapter;
    private CampPeriodAdapter mCampPeriodAdapter;

    /**
     * Coupon row; the caller decides what a click does through setSelectListener.
     */
    private View mView_ll_camp_select;//下单时使用优惠券
    private TextView mView_tv_camp_select;//下单时
    /**
     * Coupon shown in the row; cleared by dismiss and set by the caller after a choice.
     */
    private CouponItem mCouponItem;//优惠券
    private View mRootView;
    private EditText mView_edit_camp_name;

    /**
     * Raw lists from the pay bean; positions in the period adapter index directly into
     * mPeriodsList, while type positions are mapped by getTypeData.
     */
    private List<CampPayBean.PeriodsListBean> mPeriodsList;
    private List<CampPayBean.TypeListBean> mTypeList;

    private PurchaseRegistrationBar(Context context) {
        mContext = context;
    }


    /**
     * The root must be inflated before initView, because initView looks up every child view
     * through mRootView.
     */
    public static PurchaseRegistrationBar delegation(Context context) {

        PurchaseRegistrationBar purchaseRegistrationBar = new PurchaseRegistrationBar(context);
        purchaseRegistrationBar.mRootView = LayoutInflater.from(context).inflate(R.layout.view_purchase_registration_bar, null, false);
        purchaseRegistrationBar.initView();

        return purchaseRegistrationBar;
    }

    private void initView() {

        mView_rl_camp_type = mRootView.findViewById(R.id.view_rl_camp_type);
        mView_rl_camp_period = mRootView.findViewById(R.id.view_rl_camp_period);
        mView_btn_camp_bar_submit = mRootView.findViewById(R.id.view_btn_camp_bar_submit);

        mView_edit_camp_tel = mRootView.findViewById(R.id.view_edit_camp_tel);
        mView_ic_camp_bar_cover = mRootView.findViewById(R.id.view_ic_camp_bar_cover);
        mView_tv_camp_bar_title = mRootView.findViewById(R.id.view_tv_camp_bar_title);
        mView_tv_camp_bar_price = mRootView.findViewById(R.id.view_tv_camp_bar_price);

        mView_ll_camp_select = mRootView.findViewById(R.id.view_ll_camp_select);
        mView_tv_camp_select = mRootView.findViewById(R.id.view_tv_camp_select);
        mView_edit_camp_name = mRootView.findViewById(R.id.view_edit_camp_name);

        mView_rl_camp_type.setLayoutManager(getFlexboxLayoutManager());
        mView_rl_camp_period.setLayoutManager(getFlexboxLayoutManager());

        mCampTypeAdapter = new CampTypeAdapter(mContext);
        // The type adapter only tracks a position, so the callback resolves it back to the bean
        // and shows that type's price.
        mCampTypeAdapter.setCallBack(new CampTypeAdapter.CallBack() {
            @Override
            public void selectItem(int postion) {
                CampPayBean.TypeListBean typeData = getTypeData();
                if (typeData != null) {
                    mView_tv_camp_bar_price.setText(mContext.getString(R.string.withdraw_yuan, String.valueOf(typeData.getPrice())));
                }
            }
        });
        mCampPeriodAdapter = new CampPeriodAdapter(mContext);
        mView_rl_camp_type.setAdapter(mCampTypeAdapter);
        mView_rl_camp_period.setAdapter(mCampPeriodAdapter);

        mRootView.findViewById(R.id.view_iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // When the logged-in user already has a phone number, the field is filled, greyed and made
        // unfocusable so it cannot be edited.
        UserItem user = AccountUtils.getUser();
        if (user != null) {
            if (!TextUtils.isEmpty(user.tel)) {
                mView_edit_camp_tel.setTextColor(ContextCompat.getColor(MainApplication.getInstance(), R.color.item_text2));
                mView_edit_camp_tel.setText(user.tel);
                mView_edit_camp_tel.setCursorVisible(false);
                mView_edit_camp_tel.setFocusable(false);
                mView_edit_camp_tel.setFocusableInTouchMode(false);
            }
        }
        // The dialog takes the whole root view; closing it through the close icon goes via dismiss
        // so the coupon is cleared too.
        mDialog = new CommonBottomDialog(mContext, false);
        mDialog.setContentView(mRootView);

    }

    public void setCommitListener(View.OnClickListener onClickListener) {
        if (mView_btn_camp_bar_submit != null) {
            mView_btn_camp_bar_submit.setOnClickListener(onClickListener);
        }
    }

    public void setSelectListener(View.OnClickListener onClickListener) {
        if (mView_ll_camp_select != null) {
            mView_ll_camp_select.setOnClickListener(onClickListener);
        }
    }

    /**
     * Refreshes the coupon label right away so the row matches the stored coupon.
     */
    public void setCouponItem(CouponItem couponItem) {
        this.mCouponItem = couponItem;
        campSelectInfo();
    }

    public CouponItem getCouponItem() {
        return mCouponItem;
    }

    /**
     * Each list gets its own manager, since a RecyclerView cannot share one; rows wrap so chips
     * flow onto new lines.
     */
    private FlexboxLayoutManager getFlexboxLayoutManager() {
        FlexboxLayoutManager flexboxLayoutManager = new FlexboxLayoutManager(mContext);
        flexboxLayoutManager.setFlexDirection(FlexDirection.ROW);
        flexboxLayoutManager.setFlexWrap(FlexWrap.WRAP);
        flexboxLayoutManager.setAlignItems(AlignItems.STRETCH);
        return flexboxLayoutManager;
    }

    /**
     * Does nothing when either argument is null, leaving earlier data on screen; the month
     * argument is not read here.
     */
    public void initData(CampItem campItem, CampPayBean payBean, int month) {
        if (campItem == null || payBean == null) {
            return;
        }
        // Prefers the detail cover and falls back to the plain cover only when the detail cover is
        // null.
        ImageLoaderUtil.loadRoundedImage(Glide.with(mContext), mView_ic_camp_bar_cover,
                (campItem.getDetailCover() != null ? campItem.getDetailCover() : campItem.getCover()),
                mContext.getResources().getDimensionPixelOffset(R.dimen.dp_6));
        mView_tv_camp_bar_title.setText(campItem.getTitle());

        mPeriodsList = payBean.getPeriodsList();
        if (mPeriodsList != null) {
            List<CampPayBean.PeriodsListBean> mPeriodsList = new ArrayList<>();
            // Preselects the first period with state 1, which means not sold out. If none has
            // state 1, the selection stays -1, and getPeriodsData() returns null.
            mCampPeriodAdapter.setSelectPosition(-1);
            for (int i = 0; i < this.mPeriodsList.size(); i++) {
                CampPayBean.PeriodsListBean periodsListBean = this.mPeriodsList.get(i);
                if (periodsListBean == null) {
                    continue;
                }
                //1 未卖完，则未售罄；2 已卖完，则已售罄
                if (periodsListBean.getState() == 1) {
                    //由于期数可选，默认给用户选择第一个状态为1的
                    if (i >= 0 && i < this.mPeriodsList.size()) {
                        mCampPeriodAdapter.setSelectPosition(i);
                        break;
                    }
                }
            }
            // The adapter gets the full list, nulls included, so its positions line up with
            // mPeriodsList indexes.
            mCampPeriodAdapter.setDatas(this.mPeriodsList);
        }

        // The type adapter only gets titles of non-null entries, so its positions can differ from
        // mTypeList indexes; getTypeData skips nulls to map them back.
        mTypeList = payBean.getTypeList();
        if (mTypeList != null) {
            List<String> mTypeList = new ArrayList<>();
            for (CampPayBean.TypeListBean typeListBean : this.mTypeList) {
                if (typeListBean != null) {
                    mTypeList.add(typeListBean.getTitle());
                }
            }
            mCampTypeAdapter.setDatas(mTypeList);
        }

        // Starts from the camp's real price and replaces it with the selected type's price when
        // one resolves; the type adapter starts at position 0, so with any non-null type the first
        // type's price wins.
        float price = campItem.getRealPrice();
        CampPayBean.TypeListBean typeData = getTypeData();
        if (typeData != null) {
            price = typeData.getPrice();
        }
        mView_tv_camp_bar_price.setText(mContext.getString(R.string.withdraw_yuan, String.valueOf(price)));
        campSelectInfo();
    }

    /**
     * Shows the coupon name in one colour, or the not-selected text in another when no coupon is
     * set.
     */
    private void campSelectInfo() {
        if (mCouponItem != null) {
            mView_tv_camp_select.setText(mCouponItem.getName());
            mView_tv_camp_select.setTextColor(ContextCompat.getColor(mContext, R.color.item_text35));
        } else {
            mView_tv_camp_select.setText(mContext.getString(R.string.common_not_select));
            mView_tv_camp_select.setTextColor(ContextCompat.getColor(mContext, R.color.item_text3));
        }
    }


    public void show() {
        if (mDialog != null) {
            if (!mDialog.isShowing()) {
                mDialog.show();
            }
        }
    }

    /**
     * Clears the coupon even if the dialog was never shown; the label only updates on the next
     * setCouponItem or initData call.
     */
    public void dismiss() {
        if (mDialog != null) {
            mDialog.dismiss();
        }
        mCouponItem = null;
    }

    /**
     * Returns null only if the field was never found; otherwise the text as read by StringUtils.
     */
    public String getEditTelData() {
        if (mView_edit_camp_tel == null) {
            return null;
        }
        return StringUtils.getContentText(mView_edit_camp_tel);
    }
    public String getNameData() {
        if (mView_edit_camp_name == null) {
            return null;
        }
        return StringUtils.getContentText(mView_edit_camp_name);
    }

    /**
     * Returns null before initData, when the list is empty, or when no open period was preselected
     * or clicked (position -1).
     */
    public CampPayBean.PeriodsListBean getPeriodsData() {
        if (mCampPeriodAdapter != null) {
            if (mPeriodsList != null && mPeriodsList.size() > 0) {
                int selectPosition = mCampPeriodAdapter.getSelectPosition();
                if (selectPosition >= 0 && selectPosition < mPeriodsList.size()) {
                    return mPeriodsList.get(selectPosition);
                }
            }
        }
        return null;
    }

    /**
     * Counts only non-null entries so the adapter position matches the title list; for types [A,
     * null, B] and position 1, A decrements it to 0, null is skipped without decrementing, and B
     * is returned.
     */
    public CampPayBean.TypeListBean getTypeData() {
        if (mCampTypeAdapter != null) {
            if (mTypeList != null && mTypeList.size() > 0) {
                int selectPosition = mCampTypeAdapter.getSelectPosition();
                for (CampPayBean.TypeListBean typeListBean : mTypeList) {
                    if (typeListBean != null && selectPosition-- == 0) {
                        return typeListBean;
                    }
                }
            }
        }
        return null;
    }

    //选择类型
    private static class CampTypeAdapter extends BaseRecyclerAdapter<String> implements BaseRecyclerAdapter.OnItemClickListener {

        /**
         * Starts at 0, so the first type chip shows as selected until the user clicks another.
         */
        private int mSelectPosition;

        private CallBack mCallBack;

        public CampTypeAdapter(Context context) {
            super(context, 0);
            setOnItemClickListener(this);
        }

        public void setCallBack(CallBack callBack) {
            this.mCallBack = callBack;
        }

        public int getSelectPosition() {
            return mSelectPosition;
        }

        @Override
        protected RecyclerView.ViewHolder onCreateDefaultViewHolder(ViewGroup parent, int viewType) {
            View view = View.inflate(mContext, R.layout.view_camp_typeandperiod_item, null);
            FlexboxLayoutManager.LayoutParams lp = new FlexboxLayoutManager.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.bottomMargin = mContext.getResources().getDimensionPixelOffset(R.dimen.dp_12);
            lp.rightMargin = mContext.getResources().getDimensionPixelOffset(R.dimen.dp_15);
            view.setLayoutParams(lp);
            return new BaseRecyclerViewHolder(view);
        }

        @Override
        protected void onBindDefaultViewHolder(RecyclerView.ViewHolder holders, String mTypeList, int position) {
            if (!(holders instanceof BaseRecyclerViewHolder)) {
                return;
            }
            if (holders.itemView instanceof TextView) {
                // Rebinding after notifyDataSetChanged moves the selected state to the new
                // position.
                if (position == mSelectPosition) {
                    holders.itemView.setSelected(true);
                } else {
                    holders.itemView.setSelected(false);
                }

                ((TextView) holders.itemView).setText(mTypeList);
            }

        }

        @Override
        public void onItemClick(View view, int position, long id) {
            mSelectPosition = position;
            notifyDataSetChanged();
            if (mCallBack != null) {
                mCallBack.selectItem(position);
            }
        }

        interface CallBack {
            void selectItem(int postion);
        }

    }

    //选择期数
    private static class CampPeriodAdapter extends BaseRecyclerAdapter<CampPayBean.PeriodsListBean> implements BaseRecyclerAdapter.OnItemClickListener {

        /**
         * Starts at -1, meaning no period selected, until initData or a click sets it.
         */
        private int mSelectPosition = -1;

        public CampPeriodAdapter(Context context) {
            super(context, 0);
            setOnItemClickListener(this);
        }

        public int getSelectPosition() {
            return mSelectPosition;
        }

        /**
         * Redraws all rows so the old selection loses its highlight.
         */
        public void setSelectPosition(int selectPosition) {
            this.mSelectPosition = selectPosition;
            notifyDataSetChanged();
        }

        @Override
        protected RecyclerView.ViewHolder onCreateDefaultViewHolder(ViewGroup parent, int viewType) {
            View view = View.inflate(mContext, R.layout.view_camp_typeandperiod_item, null);
            FlexboxLayoutManager.LayoutParams lp = new FlexboxLayoutManager.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.bottomMargin = mContext.getResources().getDimensionPixelOffset(R.dimen.dp_12);
            lp.rightMargin = mContext.getResources().getDimensionPixelOffset(R.dimen.dp_15);
            view.setLayoutParams(lp);
            return new BaseRecyclerViewHolder(view);
        }

        @Override
        protected void onBindDefaultViewHolder(RecyclerView.ViewHolder holders, CampPayBean.PeriodsListBean periodsListBean, int position) {
            if (!(holders instanceof BaseRecyclerViewHolder)) {
                return;
            }
            if (periodsListBean == null) {
                return;
            }
            if (holders.itemView instanceof TextView) {
                // State 2 means sold out: the chip is disabled and its selected state is not
                // touched.
                if (periodsListBean.getState() == 2) {
                    holders.itemView.setEnabled(false);
                } else {
                    holders.itemView.setEnabled(true);
                    if (position == mSelectPosition) {
                        holders.itemView.setSelected(true);
                    } else {
                        holders.itemView.setSelected(false);
                    }
                }
                ((TextView) holders.itemView).setText(periodsListBean.getDescription());
            }

        }

        @Override
        public void onItemClick(View view, int position, long id) {
            CampPayBean.PeriodsListBean periodsListBean = getItem(position);
            if (periodsListBean != null && periodsListBean.getState() == 2) {
                Utils.showToast(mContext.getString(R.string.camp_periods_over_message));
                return;
            }
            mSelectPosition = position;
            notifyDataSetChanged();
        }
    }


}
