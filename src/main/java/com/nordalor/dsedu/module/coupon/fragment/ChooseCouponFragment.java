/*
 * Offers the coupons that can be used for one camp. onCreate reads the camp id and the id of the
 * coupon already chosen. initData starts the load, and a tapped coupon goes to
 * ChooseCouponActivity.onCouponChosen. Each page passes through usable before it reaches the
 * adapter, so only unused coupons that apply to the camp are listed. Both success callbacks
 * compare the reported page count with the view model's page to decide how the list ends.
 */
package com.nordalor.dsedu.module.coupon.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.nordalor.dsedu.R;
import com.nordalor.dsedu.data.CouponItem;
import com.nordalor.dsedu.data.Entities;
import com.nordalor.dsedu.module.coupon.ChooseCouponActivity;
import com.nordalor.dsedu.module.coupon.viewmodel.ChooseCouponViewModel;
import com.nordalor.dsedu.module.mvvm.view.CommonRefreshFragment;
import com.nordalor.dsedu.mvp.base.BaseRecyclerAdapter;
import com.nordalor.dsedu.mvp.base.BaseRecyclerViewHolder;
import com.nordalor.dsedu.utils.DateUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The coupons the user can use for one camp: unused ones (state 0) that are for any camp or
 * list this camp among their project ids. A tap chooses the coupon.
 */
public class ChooseCouponFragment extends CommonRefreshFragment<ChooseCouponViewModel, Entities.CouponBean, CouponItem> {

    /**
     * mCampId stays 0 without arguments, which makes isUsable accept every unused coupon;
     * mSelectedId stays -1 when no coupon was passed in.
     */
    private long mCampId;
    private int mSelectedId = -1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            mCampId = args.getLong("key_jump_id");
            Serializable selected = args.getSerializable("KEY_ACTIVITY_SERIALIZABLE");
            if (selected instanceof CouponItem) {
                mSelectedId = ((CouponItem) selected).getId();
            }
        }
    }

    @Override
    protected BaseRecyclerAdapter<CouponItem> getRecyclerAdapter() {
        return new CouponAdapter(getActivity());
    }

    @Override
    protected Class<ChooseCouponViewModel> onBindViewModel() {
        return ChooseCouponViewModel.class;
    }

    @Override
    protected void initData() {
        super.initData();
        // Set before initData so the first request uses it.
        mViewModel.setType(1);
        mViewModel.initData();
        mAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position, long itemId) {
                CouponItem item = mAdapter.getItem(position);
                // In any other host activity a tap does nothing.
                if (item != null && getActivity() instanceof ChooseCouponActivity) {
                    ((ChooseCouponActivity) getActivity()).onCouponChosen(item);
                }
            }
        });
    }

    private boolean isUsable(CouponItem item) {
        if (item == null || item.getState() != 0) {
            return false;
        }
        String projectId = item.getProjectId();
        // An empty project id means the coupon is for any camp; a camp id of 0 or less also
        // accepts it.
        if (TextUtils.isEmpty(projectId) || mCampId <= 0) {
            return true;
        }
        // Example: projectId "12, 30" and camp 30 split into "12" and " 30"; the trim turns the
        // second into "30", which matches.
        for (String id : projectId.split(",")) {
            if (TextUtils.equals(id.trim(), String.valueOf(mCampId))) {
                return true;
            }
        }
        return false;
    }

    /**
     * Filters one page at a time, so a page can add fewer rows than the server sent, or none; a
     * null list gives an empty one.
     */
    private List<CouponItem> usable(List<CouponItem> items) {
        List<CouponItem> list = new ArrayList<>();
        if (items != null) {
            for (CouponItem item : items) {
                if (isUsable(item)) {
                    list.add(item);
                }
            }
        }
        return list;
    }

    @Override
    protected void onRefreshSuccess(Entities.CouponBean coupons) {
        // Runs before the null check, so an empty answer still ends the refresh.
        onRefreshFinish(true);
        if (coupons == null || mAdapter == null) {
            return;
        }
        mAdapter.setDatas(usable(coupons.items));
        // Example: totalPage 2 with the view model on page 2 calls onComplete(true); the page
        // count is checked before filtering, so it holds even when no coupon on the page is
        // usable.
        if (coupons.totalPage <= mViewModel.getPage()) {
            onComplete(true);
        }
    }

    @Override
    protected void onLoadMoreSuccess(Entities.CouponBean coupons) {
        if (coupons == null || mAdapter == null) {
            onLoadMoreFinish(true);
            return;
        }
        mAdapter.addDatas(usable(coupons.items));
        // Example: totalPage 4 on page 1 calls onLoadMoreFinish(true); on page 4 it calls
        // onComplete(false).
        if (coupons.totalPage > mViewModel.getPage()) {
            onLoadMoreFinish(true);
        } else {
            onComplete(false);
        }
    }

    /**
     * Not static, because binding reads mSelectedId from the fragment.
     */
    private class CouponAdapter extends BaseRecyclerAdapter<CouponItem> {

        CouponAdapter(Context context) {
            super(context, ONLY_FOOTER);
        }

        @Override
        protected RecyclerView.ViewHolder onCreateDefaultViewHolder(ViewGroup parent, int viewType) {
            return new BaseRecyclerViewHolder(mInflater.inflate(R.layout.views_choose_coupon_item, parent, false));
        }

        @Override
        protected void onBindDefaultViewHolder(RecyclerView.ViewHolder holder, CouponItem item, int position) {
            if (!(holder instanceof BaseRecyclerViewHolder) || item == null) {
                return;
            }
            BaseRecyclerViewHolder h = (BaseRecyclerViewHolder) holder;
            h.setText(R.id.views_choose_coupon_name, item.getName());
            h.setText(R.id.views_choose_coupon_introduce, item.getIntroduce());
            // Expiry is the receive time plus effectDays in milliseconds; e.g. 30 days adds
            // 2,592,000,000 ms.
            long expires = item.getRecGetTime() + item.getEffectDays() * 24 * 60 * 60 * 1000L;
            h.setText(R.id.views_choose_coupon_time, mContext.getString(R.string.views_coupon_valid_until,
                    DateUtils.convert2String(expires, "yyyy-MM-dd")));
            // setGone is passed true only for the row whose id equals the coupon the activity
            // passed in.
            h.setGone(R.id.views_choose_coupon_check, item.getId() == mSelectedId);
        }
    }
}
