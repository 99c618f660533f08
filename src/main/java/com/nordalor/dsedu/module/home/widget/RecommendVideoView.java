/*
 * Home-screen block showing recommended short videos in a three-column grid, plus a header that
 * opens the video tag list. Views are looked up and the grid, adapter and click handlers are set
 * up in onFinishInflate, so the block works only when inflated from XML holding those ids. Tapping
 * a grid item opens the player for that video when it has a video URL; setDatas and
 * onRefreshingItem pass data straight to the adapter.
 */
package com.nordalor.dsedu.module.home.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.nordalor.dsedu.R;
import com.nordalor.dsedu.data.ShortVideoItem;
import com.nordalor.dsedu.image.SpaceGridItemDecoration;
import com.nordalor.dsedu.module.home.adapter.RecommendVideoAdapter;
import com.nordalor.dsedu.module.video.ShortVideoPlayActivity;
import com.nordalor.dsedu.module.video.VideoTagsListActivity;
import com.nordalor.dsedu.mvp.base.BaseRecyclerAdapter;

import java.util.List;

public class RecommendVideoView extends LinearLayout {

    private RecyclerView mView_video_grid;
    private RecommendVideoAdapter mRecommendVideoAdapter;

    public RecommendVideoView(Context context) {
        super(context);
    }

    public RecommendVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RecommendVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Runs once the XML children exist; before this, the grid and adapter are null.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        mView_video_grid = findViewById(R.id.view_video_Grid);

        View view_video_Main = findViewById(R.id.view_video_Main);
        view_video_Main.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                VideoTagsListActivity.show(getContext());
            }
        });

        // Fixed three columns, with an item decoration adding spacing of the dp_3 dimension
        // between cells.
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 3);
        mView_video_grid.addItemDecoration(new SpaceGridItemDecoration(getResources().getDimensionPixelOffset(R.dimen.dp_3)));
        mView_video_grid.setLayoutManager(layoutManager);
        mRecommendVideoAdapter = new RecommendVideoAdapter(getContext());
        mView_video_grid.setAdapter(mRecommendVideoAdapter);

        mRecommendVideoAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int postion, long id) {
                ShortVideoItem item = mRecommendVideoAdapter.getItem(postion);
                if (item != null) {
                    // Items with an empty or null video URL are ignored, so the player only opens
                    // for playable videos.
                    if (!TextUtils.isEmpty(item.getVideoUrl())) {
                        ShortVideoPlayActivity.show(getContext(), item);
                    }
                }
            }
        });
    }

    /**
     * Ignored when called before inflation finishes, since the adapter does not exist yet.
     */
    public void setDatas(List<ShortVideoItem> list) {
        if (mRecommendVideoAdapter != null) {
            mRecommendVideoAdapter.setDatas(list);
        }
    }

    /**
     * Hands a single updated item to the adapter so it can refresh that entry in place.
     */
    public void onRefreshingItem(ShortVideoItem item) {
        if (mRecommendVideoAdapter != null) {
            mRecommendVideoAdapter.onRefreshingItem(item);
        }
    }


}
