/*
 * Shows a two-column, paged, refreshable grid of short videos for the id given in the arguments.
 * initData hands the id to the view model. For any id except -1000 it starts the first load there.
 * For -1000 it waits until onRefreshSuggest supplies a keyword, and that call starts the load.
 * Results come back through onRefreshSuccess and onLoadMoreSuccess, which replace or append items
 * and compare totalPage with the view model's page to decide whether more pages exist.
 */
package com.nordalor.dsedu.module.video.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.nordalor.dsedu.BR;
import com.nordalor.dsedu.R;
import com.nordalor.dsedu.data.Entities;
import com.nordalor.dsedu.data.ShortVideoItem;
import com.nordalor.dsedu.module.base.BaseBindingViewHolder;
import com.nordalor.dsedu.module.mvvm.view.CommonRefreshFragment;
import com.nordalor.dsedu.module.video.ShortVideoPlayActivity;
import com.nordalor.dsedu.module.video.viewmodel.VideoTagViewModel;
import com.nordalor.dsedu.mvp.base.BaseRecyclerAdapter;

/**
 * Short videos of one category, two to a row; with the id -1000 it lists the results of a
 * keyword search instead, set by {@link #onRefreshSuggest(String)}. A tap plays the video.
 */
public class VideoTagFragment extends CommonRefreshFragment<VideoTagViewModel, Entities.ShortVideoBean, ShortVideoItem> {

    /**
     * The argument key written by getInstance and read back in onCreate.
     */
    private static final String KEY_ID = "key_jump_id";

    private int mId;

    /**
     * The id goes into the fragment arguments rather than a field, so it is kept when the
     * framework re-creates the fragment.
     */
    public static VideoTagFragment getInstance(int id) {
        VideoTagFragment fragment = new VideoTagFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(KEY_ID, id);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            // A missing key yields 0, which is not -1000, so a plain category load follows.
            mId = bundle.getInt(KEY_ID);
        }
    }

    /**
     * Runs the keyword search again with the new keyword.
     */
    public void onRefreshSuggest(String suggest) {
        // If the view model does not exist yet, the keyword is dropped, not queued.
        if (mViewModel == null) {
            return;
        }
        // The keyword is set first so that the load initData starts is made with it.
        mViewModel.setSuggest(suggest);
        mViewModel.initData();
    }

    @Override
    protected RecyclerView.LayoutManager getLayoutManager() {
        // A span count of 2 puts two items on each row.
        return new GridLayoutManager(getActivity(), 2);
    }

    @Override
    protected BaseRecyclerAdapter<ShortVideoItem> getRecyclerAdapter() {
        return new VideoAdapter(getActivity());
    }

    @Override
    protected Class<VideoTagViewModel> onBindViewModel() {
        return VideoTagViewModel.class;
    }

    @Override
    protected void initData() {
        super.initData();
        // The id is set even for -1000, so later keyword loads are made with it as well.
        mViewModel.setId(mId);
        // A search waits for its keyword.
        if (mId != -1000) {
            // Without this check, a search tab would load once with no keyword before any keyword
            // is set.
            mViewModel.initData();
        }
        mAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position, long itemId) {
                ShortVideoItem item = mAdapter.getItem(position);
                if (item != null) {
                    ShortVideoPlayActivity.show(mFragmentActivity, item);
                }
            }
        });
    }

    @Override
    protected void onRefreshSuccess(Entities.ShortVideoBean bean) {
        // The indicator is ended before the null check, so it stops even when nothing came back.
        onRefreshFinish(true);
        if (bean == null || mAdapter == null) {
            return;
        }
        mAdapter.setDatas(bean.items);
        // With totalPage 4: page 4 marks the grid complete, while page 3 calls nothing further
        // here.
        if (bean.totalPage <= mViewModel.getPage()) {
            onComplete(true);
        }
    }

    @Override
    protected void onLoadMoreSuccess(Entities.ShortVideoBean bean) {
        // A missing bean or adapter ends the load-more state without adding items.
        if (bean == null || mAdapter == null) {
            onLoadMoreFinish(true);
            return;
        }
        mAdapter.addDatas(bean.items);
        // Page 3 of 4 ends this load with onLoadMoreFinish; page 4 of 4 calls onComplete(false).
        if (bean.totalPage > mViewModel.getPage()) {
            onLoadMoreFinish(true);
        } else {
            onComplete(false);
        }
    }

    /**
     * Binds each ShortVideoItem to view_video_tag_list_item through the shortVideoItem binding
     * variable.
     */
    private static class VideoAdapter extends BaseRecyclerAdapter<ShortVideoItem> {

        VideoAdapter(Context context) {
            super(context, ONLY_FOOTER);
        }

        @Override
        protected RecyclerView.ViewHolder onCreateDefaultViewHolder(ViewGroup parent, int viewType) {
            return new BaseBindingViewHolder(mInflater.inflate(R.layout.view_video_tag_list_item, parent, false));
        }

        @Override
        protected void onBindDefaultViewHolder(RecyclerView.ViewHolder holder, ShortVideoItem item, int position) {
            if (!(holder instanceof BaseBindingViewHolder)) {
                return;
            }
            ViewDataBinding binding = ((BaseBindingViewHolder) holder).getBinding();
            if (binding != null) {
                binding.setVariable(BR.shortVideoItem, item);
                // Applies the binding at once so a recycled cell shows its new item without
                // waiting a frame.
                binding.executePendingBindings();
            }
        }
    }
}
