/*
 * Shows a vertical list of activity items and wires two navigation paths: tapping a row opens the
 * registration details for that item's id, and tapping the main container opens the activity
 * center screen. onFinishInflate finds viewMain and viewGrid, registers the row binder and
 * attaches the adapter, so the layout must supply both ids. setDatas then fills that same adapter
 * and toggles the whole view's visibility.
 */
package com.nordalor.dsedu.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseBinderAdapter;
import com.nordalor.dsedu.R;
import com.nordalor.dsedu.adapter.ActivityBinder;
import com.nordalor.dsedu.base.TiOnItemClickListener;
import com.nordalor.dsedu.data.ActivityItem;
import com.nordalor.dsedu.module.activity.EventRegistrationDetailsActivity;
import com.nordalor.dsedu.mvp.ui.NewActivityCenterActivity;

import java.util.List;

/**
 * 活动列表视图
 */
public class PrivateActivityView extends LinearLayout {

    private View mMainView;

    private RecyclerView mGridView;

    /**
     * Created with the view itself, so setDatas always has an adapter to fill.
     */
    private BaseBinderAdapter activeCenterAdapter = new BaseBinderAdapter();

    public PrivateActivityView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        Context context = getContext();
        mMainView = findViewById(R.id.viewMain);
        mGridView = (RecyclerView) findViewById(R.id.viewGrid);

        mGridView.setLayoutManager(new LinearLayoutManager(context));
        // Nested scrolling is turned off so the list does not take part in an enclosing scroll
        // parent's nested scrolling.
        mGridView.setNestedScrollingEnabled(false);
        ActivityBinder activityBinder = new ActivityBinder();
        // Registers the binder for ActivityItem rows. The click listener is set on the same binder
        // object right after, and it still takes effect because the adapter holds that object.
        activeCenterAdapter.addItemBinder(ActivityItem.class, activityBinder);
        activityBinder.setOnItemClickListener(new TiOnItemClickListener() {
            @Override
            public void onItemClick(View view, int position, Object data) {
                // Only ActivityItem data leads to the details screen; data of any other type is
                // ignored.
                if (data instanceof ActivityItem) {
                    ActivityItem activityItem = (ActivityItem) data;
                    EventRegistrationDetailsActivity.show(context,activityItem.getId());
                }
            }
        });
        mGridView.setAdapter(activeCenterAdapter);

        mMainView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NewActivityCenterActivity.show(getContext(), true);
            }
        });
    }

    /**
     * A null or empty list hides the view, and on those inputs the adapter keeps its old rows. A
     * later non-empty list shows the view again.
     */
    public void setDatas(List<ActivityItem> data) {
        if (data != null) {
            if (data.size() <= 0) {
                setVisibility(View.GONE);
                return;
            }
            setVisibility(View.VISIBLE);
            // setList replaces the adapter's rows with this list rather than appending to them.
            activeCenterAdapter.setList(data);
        } else {
            setVisibility(View.GONE);
        }
    }

    public interface onClickCallBack {
        void onClick(int position);
    }
}
