/*
 * Shows a training camp's description in a single-row RecyclerView whose row holds a
 * WebContentView. getInstance stores the camp id and a type in the arguments, and onCreate reads
 * them back. initData hands the id to TrainingCampDetailsViewModel and starts loading. When the
 * view model publishes a CampItem, the observer picks the course description for type 1 or the
 * general description otherwise, and replaces the adapter's list with it. On destroy, each
 * WebContentView still laid out gets onBackPressed before the references are dropped.
 */
package com.nordalor.dsedu.module.home.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.nordalor.dsedu.MainApplication;
import com.nordalor.dsedu.R;
import com.nordalor.dsedu.data.CampItem;
import com.nordalor.dsedu.databinding.FragmentCampDetailsContentBinding;
import com.nordalor.dsedu.module.home.viewmodel.TrainingCampDetailsViewModel;
import com.nordalor.dsedu.module.mvvm.ViewModelFactory;
import com.nordalor.dsedu.module.mvvm.view.BaseMvvmFragment;
import com.nordalor.dsedu.module.video.view.WebContentView;
import com.nordalor.dsedu.mvp.base.BaseRecyclerViewHolder;
import com.nordalor.dsedu.utils.Logger;

import java.util.ArrayList;
import java.util.List;

//训练营详情-内容介绍fragment

public class CampDetailsContentFragment extends BaseMvvmFragment<FragmentCampDetailsContentBinding, TrainingCampDetailsViewModel> {
    private RecyclerView mRecyclerView;
    private MyAdapter mMyAdapter;
    //data params
    private int mCid;//课程cid
    private int mType;

    /**
     * Factory that stores the cid under key_jump_id and the type under KEY_JUMP_TYPE. onCreate
     * reads the same keys, so both places must stay in step.
     */
    public static Fragment getInstance(int cid, int type) {
        CampDetailsContentFragment instance = new CampDetailsContentFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("key_jump_id", cid);
        bundle.putInt("KEY_JUMP_TYPE", type);
        instance.setArguments(bundle);
        return instance;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null){
            // getInt without a default gives 0 when a key is missing, so a fragment built without
            // getInstance uses cid 0 and takes the non-course branch in the observer.
            mCid = bundle.getInt("key_jump_id");
            mType = bundle.getInt("KEY_JUMP_TYPE");
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_camp_details_content;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {
        // The adapter is created here and the observer in initObservable writes into it, so a
        // CampItem must not arrive before this method has run.
        mMyAdapter = new MyAdapter(getActivity());
        mRecyclerView = mBinding.viewRlCampList;
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.setAdapter(mMyAdapter);
        mViewModel.setCid(mCid);
        mViewModel.initData(false);
    }

    /**
     * A load failure falls back to showing the content view.
     */
    @Override
    public void showFailure() {
        showContent();
    }


    @Override
    protected void initObservable() {
        mViewModel.getCampItemMutableLiveData().observe(this, new Observer<CampItem>() {
            @Override
            public void onChanged(@Nullable CampItem data) {
                // Null emissions are ignored, and whatever is already shown stays.
                if (data == null) return;
                List<Object> kindList = new ArrayList<>();
                if (mType == 1){
                    kindList.add(data.getCourseDescription());
                } else {
                    kindList.add(data.getDescription());
                }
                // addList replaces the whole list instead of appending, so each new CampItem shows
                // exactly one row holding its latest description.
                mMyAdapter.addList(kindList);
            }
        });
    }

    /**
     * Adapter with a single row layout. getItemCount, getItem and onBindViewHolder all tolerate a
     * null list.
     */
    private static class MyAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private Activity mContext;
        private List<Object> mKindList = null;

        public MyAdapter(Activity context) {
            this.mContext = context;
            this.mKindList = new ArrayList<>();
        }

        /**
         * A null argument is ignored and the current list is kept. Otherwise the given list object
         * itself becomes the adapter's data.
         */
        public void addList(List<Object> dataList) {
            if (dataList == null) {
                return;
            }
            mKindList = dataList;
            notifyDataSetChanged();
        }


        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.view_details_live_content_item, parent, false);
            return new BaseRecyclerViewHolder(view);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            if (!(holder instanceof BaseRecyclerViewHolder)) {
                return;
            }
            BaseRecyclerViewHolder viewHolder = (BaseRecyclerViewHolder) holder;
            Object object = getItem(position);
            // Only String entries are rendered. A null description is not a String, so the row's
            // WebContentView keeps its earlier content.
            if (object instanceof String) {
                WebContentView webContentView = (WebContentView) viewHolder.getView(R.id.view_live_det_WebContentView);
                webContentView.setContent((String) object);
            }
        }


        @Override
        public int getItemCount() {
            return mKindList != null ? mKindList.size() : 0;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Returns null for positions outside 0 to size-1 instead of throwing.
         */
        private Object getItem(int position) {
            if (mKindList != null && position >= 0 && position < mKindList.size()) {
                return mKindList.get(position);
            }
            return null;
        }

    }


    @Override
    protected ViewModelProvider.Factory onBindViewModelFactory() {
        return ViewModelFactory.getInstance(MainApplication.getInstance());
    }

    @Override
    protected Class<TrainingCampDetailsViewModel> onBindViewModel() {
        return TrainingCampDetailsViewModel.class;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // findViewByPosition only returns views that are currently laid out, so rows off screen
        // are skipped. Each WebContentView that is found gets onBackPressed, and then both
        // references are cleared.
        if (mMyAdapter != null && mRecyclerView != null) {
            RecyclerView.LayoutManager layoutManager = mRecyclerView.getLayoutManager();
            for (int i = 0; i < mMyAdapter.getItemCount(); i++) {
                View itemView = layoutManager.findViewByPosition(i);
                if (itemView != null) {
                    Logger.d("onDestroy 1");
                    WebContentView webContentView = itemView.findViewById(R.id.view_live_det_WebContentView);
                    if (webContentView != null) {
                        Logger.d("onDestroy 2");
                        webContentView.onBackPressed();
                    }
                }
            }
            mRecyclerView = null;
            mMyAdapter = null;
        }
    }
}
