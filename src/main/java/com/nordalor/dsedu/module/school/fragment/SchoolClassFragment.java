/*
 * Shows a non-refreshable list of groups under one sub-organisation, where the jump type decides
 * each row's texts and where a tap leads. The id and jump type come from the fragment arguments
 * and are pushed into SchoolClassViewModel before its initData call. Rows reach the adapter
 * through onRefreshSuccess. A school list observed separately from the view model feeds a
 * one-column picker. Choosing a school there swaps the sid and calls onViewRefresh, so the list
 * reloads for that school.
 */
package com.nordalor.dsedu.module.school.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.nordalor.dsedu.BR;
import com.nordalor.dsedu.R;
import com.nordalor.dsedu.data.SchoolInfoBean;
import com.nordalor.dsedu.data.SchoolItem;
import com.nordalor.dsedu.module.base.BaseBindingViewHolder;
import com.nordalor.dsedu.module.mvvm.view.CommonRefreshFragment;
import com.nordalor.dsedu.module.school.ClassLeaderListActivity;
import com.nordalor.dsedu.module.school.SelectionPeriodActivity;
import com.nordalor.dsedu.module.school.viewmodel.SchoolClassViewModel;
import com.nordalor.dsedu.mvp.base.BaseRecyclerAdapter;
import com.nordalor.dsedu.utils.DateUtils;
import com.nordalor.dsedu.utils.Utils;

import java.util.List;

/**
 * Describe:学校小组列表
 */

public class SchoolClassFragment extends CommonRefreshFragment<SchoolClassViewModel, List<SchoolItem>, SchoolItem> {

    //子机构的id
    private int mId;

    //跳转类型 1:累计积分 2:家委会组织
    private int mJumpType;

    private OptionsPickerView mPvOptions;

    private List<SchoolInfoBean> mSchoolInfoBeans;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final Bundle arguments = getArguments();
        if (arguments != null) {
            // With no arguments both fields stay 0, which matches neither jump branch: taps open
            // nothing and rows use the non-accumulation texts.
            mId = arguments.getInt("key_jump_id");
            mJumpType = arguments.getInt("KEY_JUMP_TYPE");
        }
    }

    @Override
    protected void initData() {
        super.initData();
        // Both swipe gestures are off, so the list reloads only through the school picker or
        // onNetReload.
        mBinding.refreshLayout.setEnableRefresh(false);
        mBinding.refreshLayout.setEnableLoadMore(false);
        // Jump type and sid are set ahead of initData so that call runs with them already in
        // place.
        mViewModel.setJumpType(mJumpType);
        mViewModel.setSid(mId);
        mViewModel.initData();
        if (mAdapter != null) {
            mAdapter.setOnItemClickListener((view, position, id) -> {
                SchoolItem item = mAdapter.getItem(position);
                if (item == null || view == null) {
                    return;
                }
                // Type 1 opens period selection with the item id. Type 2 opens the leader list
                // with id, school id, name and share image. Any other value opens nothing.
                if (mJumpType == 1) {
                    SelectionPeriodActivity.show(mFragmentActivity,item.getId());
                } else if (mJumpType == 2) {
                    ClassLeaderListActivity.show(mFragmentActivity,item.getId(),item.getSchoolId(),item.getName(),item.getShareImg());
                }

                switch (view.getId()) {
                    default:
                        break;
                }
            });
        }

    }

    @Override
    protected BaseRecyclerAdapter<SchoolItem> getRecyclerAdapter() {
        // The adapter keeps its own copy of mJumpType taken here, so later changes to the field do
        // not reach rows already bound by it.
        return new MyAdapter(mFragmentActivity, mJumpType);
    }

    @Override
    protected void onRefreshSuccess(List<SchoolItem> data) {
        // Finish is reported before the null check, so the refresh state ends even when data is
        // null; null data keeps the previous rows.
        onRefreshFinish(true);
        if (data != null && mAdapter != null) {
            mAdapter.setDatas(data);
        }
    }

    @Override
    protected void onLoadMoreSuccess(List<SchoolItem> data) {
        // Null data or a missing adapter ends the load-more state; non-null data is not added to
        // the adapter here.
        if (data == null || mAdapter == null) {
            onLoadMoreFinish(true);
            return;
        }
    }

    @Override
    protected void initObservable() {
        super.initObservable();
        // Keeps the user's school list for the picker in showSwapDialog.
        mViewModel.getSchoolInfoBeans().observe(this, schoolInfoBeans -> mSchoolInfoBeans = schoolInfoBeans);
    }

    @Override
    protected void onNetReload(View v) {
        // Re-runs the initial load with the current sid, which may already be a school chosen in
        // the picker.
        super.onNetReload(v);
        if (mViewModel != null) {
            mViewModel.initData();
        }
    }

    @Override
    protected Class<SchoolClassViewModel> onBindViewModel() {
        return SchoolClassViewModel.class;
    }

    /**
     * 显示学校选择框
     */
    public void showSwapDialog() {
        if (mFragmentActivity == null) {
            return;
        }

        // Does nothing until the observed school list has arrived and is non-empty.
        if (mSchoolInfoBeans != null && mSchoolInfoBeans.size() > 0) {
            // The picker is built once on first use, and setPicker runs only during that build;
            // later calls just show the same instance.
            if (mPvOptions == null) {
                showPickerView();
            }
            mPvOptions.show();
        }
    }

    private void showPickerView() {

        mPvOptions = new OptionsPickerBuilder(mFragmentActivity, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                // Only the first column is used; the index is range-checked against the list
                // before get.
                if (options1 >= 0
                        && options1 < mSchoolInfoBeans.size()) {
                    SchoolInfoBean item = mSchoolInfoBeans.get(options1);
                    if (mViewModel != null && item != null) {
                        // mId and the view model's sid are both replaced, so a later network
                        // reload also targets the chosen school.
                        mId = item.getId();
                        mViewModel.setSid(item.getId());
                        mViewModel.onViewRefresh();
                    }
                }
            }
        }).setSubmitColor(0xFFFEB745)//确定按钮文字颜色
                .setTitleBgColor(0xFFFFFFFF)//标题背景颜色
                .setCancelColor(0xFF999999)//取消按钮文字颜色
                .setDividerColor(0xFFE6E6E6)
                .setTextColorCenter(0xFF333333)
                .setContentTextSize(21)
                .setDecorView((ViewGroup) mFragmentActivity.getWindow().getDecorView().findViewById(android.R.id.content))
                .build();
        //设置ui上的显示数据
        mPvOptions.setPicker(mSchoolInfoBeans);
    }

    /**
     * Binds one SchoolItem per row through data binding, then overrides icon, texts and visibility
     * by jump type.
     */
    private static class MyAdapter extends BaseRecyclerAdapter<SchoolItem> {

        private int mJumpType;

        public MyAdapter(Context context, int jumpType) {
            super(context, 0);
            mJumpType = jumpType;
        }

        @Override
        protected RecyclerView.ViewHolder onCreateDefaultViewHolder(ViewGroup parent, int viewType) {
            return new BaseBindingViewHolder(mInflater.inflate(R.layout.view_school_class_list_item, parent, false));
        }

        @Override
        protected void onBindDefaultViewHolder(RecyclerView.ViewHolder holder, SchoolItem item, int position) {
            if (!(holder instanceof BaseBindingViewHolder)) {
                return;
            }
            if (item == null) {
                return;
            }
            BaseBindingViewHolder viewHolder = (BaseBindingViewHolder) holder;
            ViewDataBinding binding = viewHolder.getBinding();
            if (binding != null) {
                // executePendingBindings applies the binding at once, so the direct setters below
                // act on views that are already bound.
                binding.setVariable(BR.schoolItem, item);
                binding.executePendingBindings();
            }
            viewHolder.addOnClickListener(R.id.view_to_details);
            // Type 1 gets the accumulation icon; every other type gets the head-teacher icon.
            viewHolder.setImageResource(R.id.view_iv_school_class_first, mJumpType == 1 ? R.drawable.icon_accumulation : R.drawable.icon_bzr);
            //累计榜 隐藏【开班时间】，【证书卡】
            viewHolder.setGone(R.id.view_time_ll, mJumpType != 1);
            // The flag passed to setGone means visible, as the book-name branch below shows, so
            // type 1 hides the time and card rows.
            viewHolder.setGone(R.id.view_ll_card_a, mJumpType != 1);

            String firstText;
            String lastText;

            // Type 1 shows practice times and join count. Otherwise it shows the teacher name, or
            // the not-set text when the name is empty, and tchCount.
            if (mJumpType == 1) {
                firstText = mContext.getString(R.string.school_class_practice, item.getTotalPracticeTimes());
                lastText = mContext.getString(R.string.school_class_number, item.getJoinCount());
            } else {
                if (!TextUtils.isEmpty(item.getTchName())) {
                    firstText = mContext.getString(R.string.school_class_head_teacher, item.getTchName());
                } else {
                    firstText = mContext.getString(R.string.school_class_head_teacher, mContext.getString(R.string.common_not_setting));
                }
                lastText = mContext.getString(R.string.school_class_family_committee_number, item.getTchCount());
            }
            viewHolder.setText(R.id.view_tv_school_class_first, firstText);
            viewHolder.setText(R.id.view_tv_school_class_last, lastText);

            String tmpText;

            // 累计积分 班主任组织 显示的逻辑一样
            if (TextUtils.isEmpty(item.getBookName())) {
                // Empty or null book name hides the row; otherwise the book name inside the
                // formatted string is colored with item_text2.
                viewHolder.setGone(R.id.view_tv_class_name, false);
            } else {
                viewHolder.setGone(R.id.view_tv_class_name, true);
                TextView contentTV = (TextView) viewHolder.getView(R.id.view_tv_class_name);
                String classBook = mContext.getString(R.string.school_class_book_name, item.getBookName());
                SpannableString classBookInfo = new SpannableString(classBook);
                Utils.setSearchTextColor(classBookInfo, classBook, item.getBookName(), mContext.getResources().getColor(R.color.item_text2));
                contentTV.setText(classBookInfo);
            }


            //开课时间
            String openTime = DateUtils.convert2String(item.getCreateTime(), "yyyy.MM.dd");
            // The creation time is formatted as year.month.day, and that date part of the sentence
            // is colored like the book name.
            tmpText = mContext.getString(R.string.school_class_create_time, openTime);
            SpannableString rankTypeString = new SpannableString(tmpText);
            Utils.setSearchTextColor(rankTypeString, tmpText, openTime, mContext.getResources().getColor(R.color.item_text2));
            TextView contentTV = (TextView) viewHolder.getView(R.id.view_tv_class_time);
            contentTV.setText(rankTypeString);
            //查看详情
            viewHolder.setText(R.id.view_to_details, mJumpType == 1 ? mContext.getString(R.string.choose_camp_period) : mContext.getString(R.string.common_see_details));
        }
    }
}
