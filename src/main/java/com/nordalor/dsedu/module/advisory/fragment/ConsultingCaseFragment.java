/*
 * Shows one consulting case: onCreate reads the case id from the arguments, initData builds the
 * list and hands the id to the view model before asking it to load, and the observer fills a
 * header view and a single web-content row from the loaded item. The header is inflated once here
 * and given to the adapter, which returns it as its header holder, so the fragment writes header
 * fields directly instead of through binding. On destroy, each row still laid out has
 * onBackPressed called on its web content view, and the list and adapter references are dropped.
 */
package com.nordalor.dsedu.module.advisory.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.nordalor.dsedu.MainApplication;
import com.nordalor.dsedu.R;
import com.nordalor.dsedu.data.AdvisoryTeacherItem;
import com.nordalor.dsedu.data.ConsultingCaseItem;
import com.nordalor.dsedu.databinding.FragmentCampDetailsContentBinding;
import com.nordalor.dsedu.module.advisory.viewmodel.ConsultingCaseViewModel;
import com.nordalor.dsedu.module.mvvm.ViewModelFactory;
import com.nordalor.dsedu.module.mvvm.view.BaseMvvmFragment;
import com.nordalor.dsedu.mvp.base.BaseRecyclerAdapter;
import com.nordalor.dsedu.mvp.base.BaseRecyclerViewHolder;
import com.nordalor.dsedu.utils.DateUtils;
import com.nordalor.dsedu.utils.Logger;
import com.nordalor.dsedu.view.WebContentView2;

import java.util.ArrayList;
import java.util.List;

public class ConsultingCaseFragment extends BaseMvvmFragment<FragmentCampDetailsContentBinding, ConsultingCaseViewModel> {

    private WebAdapter mWebAdapter;
    private View mHeaderView;
    private ImageView mView_iv_case_head;
    private TextView mView_tv_case_head_title;
    private ImageView mView_iv_evaluation_head;
    private TextView mView_iv_evaluation_nickName;
    private TextView mView_iv_evaluation_time;
    private RecyclerView mRecyclerView;
    /**
     * Case id sent as "cid"; Bundle.getLong returns 0 when the key is missing, and the field also
     * stays 0 when there are no arguments.
     */
    private long mAid;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_camp_details_content;
    }

    @Override
    protected void initView() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        if (arguments != null) {
            mAid = arguments.getLong("key_jump_id");
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Both references are set only in initData, so this guard skips cleanup when the view was
        // never built, and the fields are cleared only inside it.
        if (mWebAdapter != null && mRecyclerView != null) {
            RecyclerView.LayoutManager layoutManager = mRecyclerView.getLayoutManager();
            for (int i = 0; i < mWebAdapter.getItemCount(); i++) {
                // findViewByPosition returns null for positions that are not currently laid out,
                // so only attached rows reach the web view call.
                View view = layoutManager.findViewByPosition(i);
                // listview只加载看得见的item和前后各一个缓存item, 时间长了也是很多，所以得保证destroy
                if (view != null) {
                    Logger.d("onDestroy 1");
                    WebContentView2 live_det_webView = view.findViewById(R.id.view_live_det_WebContentView2);
                    if (live_det_webView != null) {
                        Logger.d("onDestroy 2");
                        live_det_webView.onBackPressed();
                    }
                }
            }
            mRecyclerView = null;
            mWebAdapter = null;
        }
    }


    @Override
    protected void initData() {
        mWebAdapter = new WebAdapter(mFragmentActivity);
        // Inflated with a null parent, so the header has no layout params until
        // onCreateHeaderHolder assigns them.
        mHeaderView = LayoutInflater.from(mFragmentActivity).inflate(R.layout.view_head_case_item, null, false);
        mView_tv_case_head_title = mHeaderView.findViewById(R.id.view_tv_case_head_title);
        mView_iv_case_head = mHeaderView.findViewById(R.id.view_iv_case_head);
        mView_iv_evaluation_head = mHeaderView.findViewById(R.id.view_iv_evaluation_head);
        mView_iv_evaluation_nickName = mHeaderView.findViewById(R.id.view_iv_evaluation_nickName);
        mView_iv_evaluation_time = mHeaderView.findViewById(R.id.view_iv_evaluation_time);

        mWebAdapter.setHeaderView(mHeaderView);

        mRecyclerView = mBinding.viewRlCampList;
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mFragmentActivity));
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.setAdapter(mWebAdapter);
        mRecyclerView.setBackgroundResource(R.color.item_text4);

        // The id must be set before initData, because the view model reads it when it builds the
        // request map.
        mViewModel.setAid(mAid);
        mViewModel.initData();
    }


    @Override
    protected void initObservable() {
        mViewModel.getCaseItemMutableLiveData().observe(this, new Observer<ConsultingCaseItem>() {
            @Override
            public void onChanged(ConsultingCaseItem item) {
                // The view model publishes getIncludeNull, which can be null; skipping it leaves
                // the header as it was.
                if (item == null) return;
                initializationInfo(item);
            }
        });

    }

    /**
     * 初始化信息
     */
    private void initializationInfo(ConsultingCaseItem item) {
        if (item == null) return;

        AdvisoryTeacherItem consultTeacherImg = item.getConsultTeacherImg();
        // Teacher name and avatar change only when the item has a teacher; otherwise those views
        // keep their previous content.
        if (consultTeacherImg != null) {
            mView_iv_evaluation_nickName.setText(consultTeacherImg.getName());

            RequestOptions requestOptions = new RequestOptions();
            // 预加载中的图片
            requestOptions.placeholder(R.drawable.ic_avatar_empty_place);
            // The avatar request is tied to the activity, while the cover request below uses the
            // fragment, so Glide ends that one with the fragment's lifecycle.
            Glide.with(mFragmentActivity).load(consultTeacherImg.getImg()).apply(requestOptions).into(mView_iv_evaluation_head);
        }
        mView_tv_case_head_title.setText(item.getTitle());
        mView_iv_evaluation_time.setText(DateUtils.convert2String(item.getCreateTime(), "yyyy-MM-dd"));

        RequestOptions requestOptions = new RequestOptions();
        // 预加载中的图片
        requestOptions.placeholder(R.drawable.ic_placeholder);
        // The cover shows ic_placeholder while loading, unlike the avatar's empty-avatar image.
        Glide.with(this).load(item.getPic()).apply(requestOptions).into(mView_iv_case_head);
        // 加载web view
        List<String> list = new ArrayList<>();
        list.add(item.getContent());
        // The content is wrapped in a one-element list, so the adapter shows exactly one web row
        // below the header.
        mWebAdapter.setDatas(list);
    }

    @Override
    protected ViewModelProvider.Factory onBindViewModelFactory() {
        // Models are built through the shared factory instance created with the application.
        return ViewModelFactory.getInstance(MainApplication.getInstance());

    }

    @Override
    protected Class<ConsultingCaseViewModel> onBindViewModel() {
        return ConsultingCaseViewModel.class;
    }

    /**
     * Being static, this adapter cannot reach the fragment's fields, so the header view it returns
     * is the one stored on the base adapter through setHeaderView.
     */
    private static class WebAdapter extends BaseRecyclerAdapter<String> implements BaseRecyclerAdapter.OnLoadingHeaderCallBack {

        public WebAdapter(Context context) {
            super(context, 1);
            // Registering itself is what makes the base adapter call onCreateHeaderHolder and
            // onBindHeaderHolder for the header row.
            setOnLoadingHeaderCallBack(this);
        }

        @Override
        protected void onBindDefaultViewHolder(RecyclerView.ViewHolder holder, String string, int position) {
            if (!(holder instanceof BaseRecyclerViewHolder)) {
                return;
            }
            BaseRecyclerViewHolder baseRecyclerViewHolder = (BaseRecyclerViewHolder) holder;
            // This test fails only for a null row, so null content leaves the web view unset.
            if (string instanceof String) {
                ((WebContentView2) baseRecyclerViewHolder.getView(R.id.view_live_det_WebContentView2)).setContent(string);
            }
        }

        @Override
        protected RecyclerView.ViewHolder onCreateDefaultViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.view_details_live_content_item2, parent, false);
            return new BaseRecyclerViewHolder(view);
        }


        @Override
        public RecyclerView.ViewHolder onCreateHeaderHolder(ViewGroup parent) {
            if (mHeaderView != null) {
                // Gives the parentless header full width and its own height inside the list.
                mHeaderView.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT));
            }
            return new HeaderViewHolder(mHeaderView);
        }


        @Override
        public void onBindHeaderHolder(RecyclerView.ViewHolder holder, int position) {
        }
    }
}
