/*
 * Shows the user's exchange cards in a list that can only load more, opens a detail dialog for a
 * card, and offers a share panel for cards that can still be transferred. initView wires up the
 * empty view, the refresh layout and the adapter, and onActivityCreated then calls initData, which
 * attaches the presenter and starts the load. The presenter answers through setList, which either
 * fills the adapter or switches to the empty view, and the empty view and the list container
 * replace each other on screen. A row tap opens showPromptDialogs, whose fields are laid out by
 * flbDataChanged, and a transfer tap in the row or in the dialog calls shareUmeng to build a
 * ShareBean and open the share panel.
 */
package com.nordalor.dsedu.mvp.ui.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Pair;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.flexbox.FlexboxLayout;
import com.nordalor.dsedu.R;
import com.nordalor.dsedu.base.BaseMvpFragment;
import com.nordalor.dsedu.base.BaseViewHolder;
import com.nordalor.dsedu.base.TiOnItemClickListener;
import com.nordalor.dsedu.data.ExchangCardItem;
import com.nordalor.dsedu.data.ShareBean;
import com.nordalor.dsedu.data.UserItem;
import com.nordalor.dsedu.mvp.contract.ExchangeCardContact;
import com.nordalor.dsedu.mvp.presenter.ExchangCardPresenter;
import com.nordalor.dsedu.retrofit2.HttpRetrofitClient;
import com.nordalor.dsedu.utils.AccountUtils;
import com.nordalor.dsedu.utils.DateUtils;
import com.nordalor.dsedu.utils.Logger;
import com.nordalor.dsedu.utils.ShareUtils;
import com.nordalor.dsedu.view.EmptyView;
import com.nordalor.dsedu.view.OrderInfoTagView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the view for ExchangCardPresenter and as the click listener that MyAdapter passes row
 * and transfer-button taps to.
 */
public class ExchangeCardFragment extends BaseMvpFragment<ExchangCardPresenter>
        implements ExchangeCardContact.View, TiOnItemClickListener {
    private SmartRefreshLayout mRefreshLayout;
    private ClassicsFooter mClassicsFooter;
    // 列表
    private RecyclerView mRecyclerView;
    // 适配器
    private MyAdapter mMyAdapter;
    // 优惠券列表
    private List<ExchangCardItem> mExchangeCardItems;
    // 缺省页
    private EmptyView mEmptyView;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates without a parent, so the container's layout params are not applied. initView
        // runs here so every view field is set before onActivityCreated starts loading.
        View view = inflater.inflate(R.layout.fragment_exchange_card, null);
        initView(view);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Loading starts only after the views are bound, because presenter callbacks such as
        // showLoading use mEmptyView and mRefreshLayout.
        initData();
    }

    @Override
    public void initView(View view) {
        super.initView(view);
        mEmptyView = view.findViewById(R.id.viewEmpty);
        mEmptyView.setCustomBackground(getResources().getColor(R.color.item_text36));

        mRefreshLayout = view.findViewById(R.id.refreshLayout);
        // 不需要刷新
        mRefreshLayout.setEnableRefresh(false);
        // Only load-more stays enabled, which keeps the footer in use for the no-more-data state
        // set after a load.
        mRefreshLayout.setEnableLoadMore(true);
        // The cast assumes the layout gives the refresh layout a ClassicsFooter. A finish duration
        // of 0 closes the footer with no pause after a load finishes.
        mClassicsFooter = (ClassicsFooter) mRefreshLayout.getRefreshFooter();
        mClassicsFooter.setFinishDuration(0);
        mRefreshLayout.setFooterHeight(50);
        View recyclerView = view.findViewById(R.id.recyclerView);
        // 适配器
        mMyAdapter = new MyAdapter(getActivity());
        mMyAdapter.setOnItemClickListener(this);
        // If the view with this id is not a RecyclerView, mRecyclerView stays null and the adapter
        // is never attached to any list.
        if (recyclerView instanceof RecyclerView) {
            RecyclerView recyclerView1= (RecyclerView) recyclerView;
            recyclerView1.setLayoutManager(new LinearLayoutManager(mContext));
            recyclerView1.setItemAnimator(new DefaultItemAnimator());
            mRecyclerView = recyclerView1;
            mRecyclerView.setAdapter(mMyAdapter);
        }
    }

    @Override
    public void initData() {
        super.initData();
        // 分享
        ShareUtils.getInstance().init(getActivity());

        // The presenter is created here rather than in a field initializer. attachView comes
        // before initData so that the presenter's callbacks reach this fragment.
        mPresenter = new ExchangCardPresenter();
        mPresenter.attachView(this);     // 绑定view
        //无参请求
        mPresenter.initData();
    }

    /**
     * The submit-loading, message and error callbacks do nothing here. Load failures are shown
     * through setList with fromType 2 instead.
     */
    @Override
    public void onSubmitLoading() {

    }

    @Override
    public void onHideSubmitLoading() {

    }

    @Override
    public void showMsg(String msg) {

    }

    @Override
    public void showLoading() {
        // The loading state reuses the empty view, which hides the list until hideLoading runs.
        showEmptyView(true, "Edu:loading", R.drawable.ic_empty_audio);
    }

    @Override
    public void hideLoading(boolean complete) {
        // The complete flag is ignored, and the list container is always shown again.
        showEmptyView(false);
    }

    @Override
    public void onError(Throwable throwable) {

    }

    /**
     * args[0] must be a String content id, and any further args are copied into params for
     * setContent. For example, ("Edu:empty", icon, title) gives contentId "Edu:empty" and params
     * [icon, title], while ("Edu:no-network") gives params null.
     */
    public void showEmptyView(boolean show, Object ... args) {
        // Returns quietly if this is called before initView has run.
        if (mEmptyView == null)
            return;

        if (!show) {
            mEmptyView.setVisibility(View.GONE);
            mRefreshLayout.setVisibility(View.VISIBLE);
            return;
        }

        if (args == null)
            return;

        mRefreshLayout.setVisibility(View.GONE);
        int len = args.length;
        String contentId = (String) args[0];
        Object[] params = null;

        if (len > 1) {
            params = new Object[len - 1];
            System.arraycopy(args, 1, params, 0, len - 1);
        }

        mEmptyView.setContent(contentId, params);
        mEmptyView.setVisibility(View.VISIBLE);

        // Only the no-network page gets a tap-to-retry listener. Every other page clears the
        // listener, so no retry handler from an earlier page is left behind.
        switch (contentId) {
            case "Edu:no-network":
                mEmptyView.setListener(mEmptyListener);
                break;

            default:
                mEmptyView.setListener(null);
                break;
        }
    }

    /**
     * Retries through the presenter. The null check covers taps that come before initData has
     * attached one.
     */
    private EmptyView.IListener mEmptyListener = new EmptyView.IListener() {
        @Override
        public void onClicked() {
            if (mPresenter!=null) {
                mPresenter.refreshData();
            }
        }
    };

    /**
     * fromType 1 brings the loaded list and 2 a failure with its throwable. Any other value only
     * stores the list. mExchangeCardItems is overwritten in every case.
     */
    @Override
    public void setList(List<ExchangCardItem> list, int fromType,Throwable throwable) {
        mExchangeCardItems = list;
        if (fromType == 1) {
            // A non-empty list goes through isRefresh(true), which replaces the adapter's contents
            // and marks that there is no more data. A null or empty list shows the empty page with
            // its icon and title.
            if (list != null&&list.size()>0) {
                isRefresh(true);
            }else {
                showEmptyView(true, "Edu:empty", R.drawable.ic_empty_audio, getString(R.string.exchange_card_empty_title));
            }

        } else if (fromType == 2) {
            handlingErrorMessages(throwable);
        }

    }

    // 没有网络,或者 系统繁忙的情况下处理
    private void handlingErrorMessages(Throwable e) {
        // API exceptions with code "1002" or "1003" show the retryable no-network page, and any
        // other code shows the empty page. Any other throwable, including null, shows the
        // no-network page.
        if (e instanceof HttpRetrofitClient.APIException) {
            // Starts from "" so the switch never gets a null string, which would throw a
            // NullPointerException.
            String errorCode = "";
            if (!TextUtils.isEmpty(((HttpRetrofitClient.APIException) e).code)) {
                errorCode = ((HttpRetrofitClient.APIException) e).code;
            }
            switch (errorCode) {
                case "1002":
                case "1003":
                    showEmptyView(true, "Edu:no-network");
                    break;
                default:
                    showEmptyView(true, "Edu:empty", R.drawable.ic_empty_audio, getString(R.string.exchange_card_empty_title));
                    break;
            }
        } else {
            // 显示网络不给力的模块
            showEmptyView(true, "Edu:no-network");
        }
    }

    /**
     * On success, replaces the adapter contents (append is false) and marks that there is no more
     * data. On failure, ends the load-more as failed.
     */
    private void isLoadMore(boolean success) {
        if (success) {
            // 加载成功
            if (mExchangeCardItems != null) {
                mMyAdapter.addList(mExchangeCardItems, false);
            }
            mRefreshLayout.finishLoadMoreWithNoMoreData();
        } else {
            mRefreshLayout.finishLoadMore(false);
        }
    }

    /**
     * The success path works the same as in isLoadMore. On failure, ends a refresh as failed.
     */
    private void isRefresh(boolean success) {
        if (success) {
            // 加载成功
            if (mExchangeCardItems != null) {
                mMyAdapter.addList(mExchangeCardItems, false);
            }
            mRefreshLayout.finishLoadMoreWithNoMoreData();
        } else {
            mRefreshLayout.finishRefresh(false);
        }
    }

    @Override
    public void onItemClick(View view, int position, Object object) {
        // A tap on the transfer button shares the card, and a tap on any other view opens the
        // detail dialog. The holder only forwards transfer taps for state 0.
        if (view == null)
            return;
        if (object instanceof ExchangCardItem){
            ExchangCardItem exchangeCardItem= (ExchangCardItem) object;
            int id = view.getId();
            if (id!=R.id.view_tv_exchange){
                showPromptDialogs(exchangeCardItem);
            }else {
               shareUmeng(exchangeCardItem);
            }
        }
    }

    /**
     * Static, so it holds no reference to the fragment. mKindList is created on first use by
     * addList.
     */
    private static class MyAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        private List<ExchangCardItem> mKindList = null;

        private Activity mContext;

        /**
         * Must be called before any holders are created, because onCreateViewHolder copies the
         * listener into each holder. A later call does not reach holders that already exist.
         */
        public void setOnItemClickListener(TiOnItemClickListener mOnItemClickListener) {
            this.mOnItemClickListener = mOnItemClickListener;
        }

        private TiOnItemClickListener<ExchangCardItem> mOnItemClickListener;

        public MyAdapter(Activity mContext) {
            this.mContext = mContext;
        }

        // append 为 true 时追加,否则替换现有列表
        public void addList(List<ExchangCardItem> list, boolean append) {
            // A null list is ignored and the current rows are kept. An empty list with append
            // false clears every row.
            if (list == null) {
                return;
            }
            if (mKindList == null) {
                mKindList = new ArrayList<>();
            }
            if (append) {
                mKindList.addAll(list);
            } else {
                mKindList.clear();
                mKindList.addAll(list);
            }
            notifyDataSetChanged();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflates with the parent and attach set to false, so the RecyclerView's layout
            // params apply to the row.
            View view = LayoutInflater.from(mContext).inflate(R.layout.view_exchange_card_list_item, parent, false);
            MyHolder myHolder = new MyHolder(view);
            myHolder.setOnItemClickListener(mOnItemClickListener);
            return myHolder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            if (holder == null)
                return;

            if (holder instanceof BaseViewHolder) {
                ((BaseViewHolder)holder).update(getItem(position), position, 0, false);
            }
        }

        @Override
        public int getItemCount() {
            return mKindList != null ? mKindList.size() : 0;
        }

        /**
         * Returns null when the position is out of range. update then ignores it, and the holder
         * keeps what it showed before.
         */
        private ExchangCardItem getItem(int position) {
            if (mKindList == null || position < 0 || position >= mKindList.size())
                return null;

            return mKindList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The position also serves as the item id.
            return position;
        }

        // 优惠卷
        private static class MyHolder extends BaseViewHolder {
            private TextView view_tv_time;
            private TextView view_tv_exchange;
            // 背景图片
            private ImageView view_iv_logo;
            /**
             * mPosition and mExchangeCardItem are rebound on every update. The click handlers read
             * them at click time, so they report the item currently bound.
             */
            private int mPosition;
            private ExchangCardItem mExchangeCardItem;
            private TiOnItemClickListener<ExchangCardItem> mExchangCardItemTiOnItemClickListener;
            private RelativeLayout view_rl_content;

            public MyHolder(View itemView) {
                super(itemView);
                // Click listeners are set once per holder, and they read the bound item at the
                // moment of the tap.
                onFinishInflate(itemView);
            }

            public void setOnItemClickListener(TiOnItemClickListener<ExchangCardItem> listener) {
                mExchangCardItemTiOnItemClickListener = listener;
            }

            private void onFinishInflate(View itemView) {
                view_rl_content = itemView.findViewById(R.id.view_rl_content);
                // 有效期
                view_tv_time = itemView.findViewById(R.id.view_tv_time);
                // 转赠
                view_tv_exchange = itemView.findViewById(R.id.view_tv_exchange);
                // 背景图片
                view_iv_logo = itemView.findViewById(R.id.view_iv_logo);
                // Forwards a transfer tap only for state 0. This also covers states outside 0 to
                // 2, for which update leaves the button's enabled flag unchanged.
                view_tv_exchange.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mExchangeCardItem == null)
                            return;
                        int state = mExchangeCardItem.getState();
                        if (state != 0){
                            return;
                        }
                        if (mExchangCardItemTiOnItemClickListener!=null) {
                            mExchangCardItemTiOnItemClickListener.onItemClick(view_tv_exchange,mPosition,mExchangeCardItem);
                        }
                    }
                });
                // Forwards a row tap whatever the state, passing itemView, so onItemClick opens
                // the dialog.
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mExchangeCardItem == null)
                            return;
                        if (mExchangCardItemTiOnItemClickListener!=null) {
                            mExchangCardItemTiOnItemClickListener.onItemClick(itemView,mPosition,mExchangeCardItem);
                        }
                    }
                });
            }

            @Override
            public void update(Object object, int position, int type, boolean sub) {
                if (!(object instanceof ExchangCardItem))
                    return;

                mExchangeCardItem= (ExchangCardItem) object;
                mPosition = position;
                // Fills the validity string resource with the end time formatted as
                // year/month/day.
                view_tv_time.setText(String.format(mContext.getString(R.string.exchang_card_effective_time),DateUtils.convert2String(mExchangeCardItem.getEndTime(), "yyyy/MM/dd")));
                int state = mExchangeCardItem.getState();
                // Any state other than 0, 1 or 2 leaves the text and enabled flag from the item
                // the recycled holder showed before.
                switch (state){
                    case 0:
                        // 未领取
                        view_tv_exchange.setText(mContext.getString(R.string.exchang_card_transferred));
                        view_tv_exchange.setEnabled(true);
                        break;
                    case 1:
                        //已使用
                        view_tv_exchange.setText(mContext.getString(R.string.exchange_card_used));
                        view_tv_exchange.setEnabled(false);
                        break;
                    case 2:
                        // 已失效
                        view_tv_exchange.setText(mContext.getString(R.string.exchange_card_expired));
                        view_tv_exchange.setEnabled(false);
                        break;
                }
                int timeType = mExchangeCardItem.getTimeType();
                // timeType 1 shows the ninety-day image and 3 shows the seven-day image. Any other
                // value, 2 included, shows the 30 image.
                switch (timeType){
                    case 1:
                        // 90
                        view_iv_logo.setBackgroundResource(R.drawable.coupon_pic_ninetyday);
                        break;
                    case 3:
                        view_iv_logo.setBackgroundResource(R.drawable.coupon_pic_sevenday);
                        break;
                    default:
                        // 30
                        view_iv_logo.setBackgroundResource(R.drawable.my_exchange_30);
                        break;
                }
            }

        }
    }
    /**
     * Holds the dialog most recently shown. Dialog buttons dismiss whatever this field refers to
     * at the time of the tap.
     */
    private Dialog mDialog;
    /**
     * Builds four label/value rows (card type, status, validity date, redemption code), lays them
     * out with flbDataChanged, and enables the transfer button only for state 0.
     */
    private void showPromptDialogs(ExchangCardItem exchangeCardItem) {
        FragmentActivity activity = getActivity();
        if (activity == null||exchangeCardItem==null)
            return;
        LayoutInflater layoutInflater = LayoutInflater.from(activity);
        ViewGroup view_root_view = (ViewGroup) layoutInflater.inflate(R.layout.view_ecchane_card_details, null, false);
        if (view_root_view==null){
            return;
        }
        FlexboxLayout view_fbl_card_details = view_root_view.findViewById(R.id.view_fbl_card_details);
        List<Pair<String, String>> list = new ArrayList<>();
        // 卡券类型
        String thirty_day = getString(R.string.day_experience_card_thirty);
        int timeType = exchangeCardItem.getTimeType();
        // The thirty-day label is the default, so timeType 2 and any unlisted value keep it.
        switch (timeType){
            case 1:
                // 90
                thirty_day = getString(R.string.day_experience_card_ninety);
                break;
            case 2:
                // 30
                break;
            case 3:
                thirty_day = getString(R.string.day_experience_card_seven);
                break;
        }
        list.add(new Pair<String, String>(getString(R.string.card_roll_name),thirty_day));
        // The not-picked-up text is the default, so state 0 and any unlisted state keep it.
        String sForm = getString(R.string.not_picked_up_yet);
        int state = exchangeCardItem.getState();
        switch (state){
            case 0:
                // 未领取
                break;
            case 1:
                //已使用
                sForm = getString(R.string.exchange_card_used);
                break;
            case 2:
                // 已失效
                sForm = getString(R.string.exchange_card_expired);
                break;
        }
        list.add(new Pair<String, String>(getString(R.string.common_experience_friends),sForm));
        String convert2String = DateUtils.convert2String(exchangeCardItem.getEndTime(), "yyyy/MM/dd");
        list.add(new Pair<String, String>(getString(R.string.common_effective_time),convert2String));
        list.add(new Pair<String, String>(getString(R.string.common_redemption_code),exchangeCardItem.getCode()));
        flbDataChanged(view_fbl_card_details, list);
        // 转赠朋友
        TextView view_btn_know = view_root_view.findViewById(R.id.view_btn_know);
        if (exchangeCardItem.getState() == 0) {
            view_btn_know.setEnabled(true);
        } else {
            view_btn_know.setEnabled(false);
        }
        // 返回按钮
        View view_iv_back = view_root_view.findViewById(R.id.view_iv_back);
        view_btn_know.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismisses the dialog before opening the share panel, so the panel does not open
                // beneath it.
                if (activity.isDestroyed() || activity.isFinishing()) {
                    return;
                }
                if (ExchangeCardFragment.this.mDialog!=null&&ExchangeCardFragment.this.mDialog.isShowing()){
                    ExchangeCardFragment.this.mDialog.dismiss();
                }
                shareUmeng(exchangeCardItem);
            }
        });
        view_iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismisses only while the activity is alive and this dialog reference is showing.
                if (activity.isDestroyed() || activity.isFinishing()
                        || ExchangeCardFragment.this.mDialog == null
                        || !ExchangeCardFragment.this.mDialog.isShowing())
                    return;
                ExchangeCardFragment.this.mDialog.dismiss();

            }
        });
        // 透明背景
        view_root_view.setBackgroundColor(Color.TRANSPARENT);
        // Created after the listeners are set. The listeners read mDialog at tap time, so they see
        // this instance.
        mDialog = new Dialog(activity, R.style.custom_dialog2);
        mDialog.setCancelable(true);
        mDialog.setContentView(view_root_view);
        Window window = mDialog.getWindow();
        if (window != null){
            window.setWindowAnimations(R.style.EDialogAnimStyle);
            WindowManager.LayoutParams params = window.getAttributes();
            params.gravity = Gravity.CENTER;
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            // Removing the decor padding lets the transparent content span the full width set by
            // MATCH_PARENT.
            window.getDecorView().setPadding(0, 0, 0, 0);
            window.setAttributes(params);
        }
        // Skips show when the activity is finishing or destroyed, since it has no window left to
        // show in.
        if (!activity.isDestroyed() && !activity.isFinishing())
            mDialog.show();
    }

    private void shareUmeng(ExchangCardItem mExchangeCardItem) {
        getActivity();
        // The cast assumes this drawable resource decodes to a BitmapDrawable. Its bitmap becomes
        // the share icon.
        BitmapDrawable resource = (BitmapDrawable) getResources().getDrawable(R.drawable.ic_agent_logo);

        // 分享面板
        ShareUtils shareUtils = ShareUtils.getInstance();
        ShareBean mShareBean = new ShareBean();
        mShareBean.isOpenPoster = false;
        // The nickname falls back to "" when no user is signed in, so the title is formatted with
        // an empty name.
        String name = "";
        UserItem user = AccountUtils.getUser();
        if (user!=null) {
            name = user.nickName;
        }
        mShareBean.setTitle(String.format(getString(R.string.exchang_vip_card), name));
        mShareBean.icon = resource.getBitmap();

        // Share link template in which %1$s takes the card code and %2$s the current user id,
        // filled in by String.format below.
        String webShareUrl = "https://portal.example/yc-portal/WXH5/authorize2?returnUrl=" +"https://portal.example/yc-portal/payJune/couponActive/code/%1$s/uid/%2$s";
        String format = String.format(webShareUrl, mExchangeCardItem.getCode(), AccountUtils.getUserId());
        Logger.d("share url:"+format);


        mShareBean.url = format;
        if (shareUtils != null) {
            shareUtils.setShareBean(mShareBean);
            shareUtils.showSharedDialog();
        }
    }

    /**
     * Reuses the first min(children, items) children, then removes extra children or inflates
     * missing ones. For example, 2 children and 4 items update children 0 and 1 and inflate two
     * more, while 6 children and 4 items update 0 to 3 and remove 5 and then 4.
     */
    private void flbDataChanged(final FlexboxLayout flexboxLayout, List<Pair<String, String>> items) {
        if (flexboxLayout==null||items==null)
            return;

        int viewCount = flexboxLayout.getChildCount();
        int itemCount = items.size();
        int minCount = Math.min(viewCount, itemCount);

        for (int i = 0; i < minCount; i++) {
            View v = flexboxLayout.getChildAt(i);
            // A child that is not an OrderInfoTagView is left unchanged but still counts as a
            // slot.
            if (v instanceof OrderInfoTagView) {
                Pair<String, String> item = items.get(i);
                OrderInfoTagView tagView = (OrderInfoTagView) v;
                tagView.update(item);
            }
        }

        int valDp6 = getResources().getDimensionPixelOffset(R.dimen.dp_6);

        if (viewCount > itemCount) {
            // Removes from the end so the indices still to be removed stay valid.
            for (int i = viewCount - 1; i >= minCount; i--) {
                flexboxLayout.removeViewAt(i);
            }
        } else if (viewCount < itemCount) {
            for (int i = minCount; i < itemCount; i++) {
                // New rows use a fixed text color and a bottom margin of dp_6, and they wrap their
                // content so the flexbox can wrap them onto new lines.
                OrderInfoTagView orderInfoTagView = (OrderInfoTagView) View.inflate(getActivity() ,R.layout.view_order_info_tag_item, null);
                orderInfoTagView.setCustomColor(0xFF222222);
                Pair<String, String> item = items.get(i);
                orderInfoTagView.update(item);
                FlexboxLayout.LayoutParams params = new FlexboxLayout.LayoutParams(
                        FlexboxLayout.LayoutParams.WRAP_CONTENT, FlexboxLayout.LayoutParams.WRAP_CONTENT);
                params.bottomMargin = valDp6;
                flexboxLayout.addView(orderInfoTagView, params);
            }
        }
    }

}
