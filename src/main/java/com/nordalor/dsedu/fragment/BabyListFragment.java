/*
 * Lists a user's babies from data held by the host MyBabyActivity and lets the user open the edit
 * view for an existing baby or a new one. setdata pulls the list through getData(), feeds it to a
 * private RecyclerView adapter and hides the add button once three or more babies exist. Clicks go
 * back to the activity: setPosition picks the entry and showEdit switches views, with -1 used for
 * the add button. The fragment re-reads the list whenever it is hidden or shown, so edits made
 * elsewhere in the activity appear when it returns.
 */
package com.nordalor.dsedu.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.nordalor.dsedu.MyBabyActivity;
import com.nordalor.dsedu.R;
import com.nordalor.dsedu.base.BaseFragment;
import com.nordalor.dsedu.base.BaseViewHolder;
import com.nordalor.dsedu.data.BabyItem;
import com.nordalor.dsedu.utils.DateUtils;

import java.util.Date;
import java.util.List;

public class BabyListFragment extends BaseFragment {


    /**
     * Cast once in onCreate, which throws ClassCastException under any other host type. The later
     * instanceof checks therefore only guard against null.
     */
    private MyBabyActivity mMyRebateActivity;
    private RecyclerView mRecyclerView;
    private MyAdapter mMyAdapter;
    private List<BabyItem> mBabyItems;
    private View mAddBabyView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mMyRebateActivity = (MyBabyActivity) getActivity();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // initView must run before initData, since initData uses mRecyclerView and setdata uses
        // mAddBabyView.
        View view = inflater.inflate(R.layout.fragment_list_baby, null);
        initView(view);
        initData();
        return view;
    }


    /**
     * Runs on both hide and show and re-reads the activity's list each time.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (mMyRebateActivity instanceof MyBabyActivity) {
            setdata();
        }
    }

    private void setdata() {
        // The adapter stores this same list object rather than a copy of it.
        mBabyItems = mMyRebateActivity.getData();
        if (mMyAdapter != null) {
            mMyAdapter.addKindList(mBabyItems);
        }

        // Three or more babies hide the add entry, and a null list counts as none. For example,
        // two babies keep it visible and three hide it.
        if (mBabyItems != null && mBabyItems.size() >= 3) {
            mAddBabyView.setVisibility(View.GONE);
        } else {
            mAddBabyView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void initView(View view) {
        super.initView(view);
        mRecyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        mAddBabyView = view.findViewById(R.id.viewAddBaby);
        mAddBabyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mMyRebateActivity instanceof MyBabyActivity) {
                    // -1 can never be a row position, which sets the add action apart from the
                    // positions set by row clicks in BabyViewHolder.
                    mMyRebateActivity.setPosition(-1);
                    mMyRebateActivity.showEdit();
                }
            }
        });
    }


    @Override
    public void initData() {
        super.initData();
        // The host activity serves as the context for both the layout manager and the adapter's
        // inflation.
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mMyRebateActivity));
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mMyAdapter = new MyAdapter(mMyRebateActivity);
        mRecyclerView.setAdapter(mMyAdapter);
        if (mMyRebateActivity instanceof MyBabyActivity) {
            setdata();
        }
    }


    private static class MyAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        private MyBabyActivity mContext;
        private List<BabyItem> mKindList = null;

        public MyAdapter(MyBabyActivity context) {
            mContext = context;
        }

        /**
         * A null list is ignored, so the previous rows stay on screen; otherwise the whole list is
         * redrawn.
         */
        public void addKindList(List<BabyItem> kindList) {
            if (kindList == null) {
                return;
            }
            mKindList = kindList;
            notifyDataSetChanged();
        }


        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.view_baby_list_item, parent, false);
            BabyViewHolder babyViewHolder = new BabyViewHolder(view);
            // The holder needs the activity for click callbacks and for the fallback nickname
            // string, so it is set here, before any update call.
            babyViewHolder.setActivity(mContext);
            return babyViewHolder;
        }


        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            // factor 0 and an unselected state are passed because this list has no selection.
            // getItem returns null for out-of-range positions, and update ignores null.
            if (holder != null && holder instanceof BaseViewHolder) {
                ((BaseViewHolder) holder).update(getItem(position), position, 0, false);
            }
        }

        @Override
        public int getItemCount() {
            return mKindList != null ? mKindList.size() : 0;
        }

        @Override
        public long getItemId(int position) {
            // Item ids are simply row positions.
            return position;
        }

        private BabyItem getItem(int position) {
            if ((mKindList != null) && (position >= 0) && (position < mKindList.size())) {
                return mKindList.get(position);
            }
            return null;
        }

    }

    private static class BabyViewHolder extends BaseViewHolder {


        private TextView mNickNameView;
        private TextView mTimeView;
        private BabyItem mBabyItem;
        private int mPosition;
        private MyBabyActivity mMyBabyActivity;

        public BabyViewHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // A click before the first bind, when no item is set yet, does nothing.
                    if (mBabyItem == null) {
                        return;
                    }

                    if (mMyBabyActivity instanceof MyBabyActivity) {
                        mMyBabyActivity.setPosition(mPosition);
                        mMyBabyActivity.showEdit();
                    }
                }
            });
            onFinishInflate(itemView);
        }

        private void onFinishInflate(View view) {
            mTimeView = (TextView) view.findViewById(R.id.viewTime);
            mNickNameView = (TextView) view.findViewById(R.id.viewNickName);
        }

        @Override
        public void update(Object item, int pos, int factor, boolean isSelected) {
            if (!(item instanceof BabyItem)) {
                return;
            }
            mPosition = pos;
            mBabyItem = (BabyItem) item;
            if (TextUtils.isEmpty(mBabyItem.nickName)) {
                // An empty nickname becomes the baby_list_baby string plus the one-based position,
                // so row 0 gets the suffix 1.
                mNickNameView.setText(mMyBabyActivity.getString(R.string.baby_list_baby) + (pos + 1));
            } else {
                mNickNameView.setText(mBabyItem.nickName);
            }
            Date date = new Date();
            // Date.setTime reads birthDate as milliseconds since the epoch.
            date.setTime(mBabyItem.birthDate);
            try {
                // If computing the age throws, the date text from getDateStr2 is shown instead.
                mTimeView.setText(DateUtils.getAge(date));
            } catch (Exception e) {
                mTimeView.setText(DateUtils.getDateStr2(date));
            }
        }

        public void setActivity(MyBabyActivity context) {
            mMyBabyActivity = context;
        }
    }
}
