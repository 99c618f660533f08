/*
 * Inflated section with a main text, a title and a vertical list of BookItem rows that scrolls
 * with its container. onFinishInflate finds the three views and attaches the adapter. Each row
 * inflates view_advisory_voice_list_item, and binding only checks the holder type and that the
 * item is not null.
 */
package com.nordalor.dsedu.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.nordalor.dsedu.R;
import com.nordalor.dsedu.data.BookItem;
import com.nordalor.dsedu.data.RecmmendBean;
import com.nordalor.dsedu.mvp.base.BaseRecyclerAdapter;
import com.nordalor.dsedu.mvp.base.BaseRecyclerViewHolder;

public class AdvisoryVoiceView extends LinearLayout {
    private TextView mMainView;
    private TextView mTitleView;

    private RecyclerView mGridView;

    private MyAdapter mAdapter;
    private RecmmendBean mBean;

    public AdvisoryVoiceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        final Context context = getContext();
        mMainView = (TextView) findViewById(R.id.viewMain);
        mTitleView = (TextView) findViewById(R.id.viewTitle);
        mGridView = (RecyclerView) findViewById(R.id.viewGrid);
        mGridView.setLayoutManager(new LinearLayoutManager(context));
        // Nested scrolling is off so the list moves with the enclosing scroll container instead of
        // scrolling on its own.
        mGridView.setNestedScrollingEnabled(false);

        mAdapter = new MyAdapter(context);
        mGridView.setAdapter(mAdapter);
    }

    private static class MyAdapter extends BaseRecyclerAdapter<BookItem> {
        public MyAdapter(Context context) {
            super(context, 0);
        }

        @Override
        protected RecyclerView.ViewHolder onCreateDefaultViewHolder(ViewGroup parent, int viewType) {
            View v = mInflater.inflate(R.layout.view_advisory_voice_list_item, parent, false);
            return new BaseRecyclerViewHolder(v);
        }

        @Override
        protected void onBindDefaultViewHolder(RecyclerView.ViewHolder viewHolder, BookItem item, int position) {
            // Returns early for holders of another type or for a null item.
            if (!(viewHolder instanceof BaseRecyclerViewHolder)) {
                return;
            }
            if (null == item) {
                return;
            }
            BaseRecyclerViewHolder holder = (BaseRecyclerViewHolder) viewHolder;
        }
    }
}
