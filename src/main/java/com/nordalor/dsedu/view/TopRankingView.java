/*
 * Builds a ranking panel from an inflated layout: a tab strip whose titles come from a string
 * array resource, a list of teacher items below it, and a main area that opens an appointment
 * list. All wiring happens in onFinishInflate, which fills the tab titles before building the
 * navigator that reads them. Tapping a tab moves the indicator by hand, records the tab in mIndex
 * and passes the index to the registered callback. mIndex is shared with the main-area click,
 * which opens the list for that tab. setDatas fills the list and shows or hides the whole view,
 * and it can only fill the list once onFinishInflate has created the adapter.
 */
package com.nordalor.dsedu.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.nordalor.dsedu.R;
import com.nordalor.dsedu.data.AdvisoryTeacherItem;
import com.nordalor.dsedu.data.Entities;
import com.nordalor.dsedu.mvp.base.BaseRecyclerAdapter;
import com.nordalor.dsedu.mvp.ui.AppointmentListActivity;
import com.nordalor.dsedu.mvp.ui.ConsultantDetailsActivity;
import com.nordalor.dsedu.mvp.ui.ConsultingPayActivity;
import com.nordalor.dsedu.personal.adapter.PrivateTearcherAdapter;
import com.nordalor.dsedu.utils.PhoneUtils;
import com.nordalor.dsedu.utils.Utils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.WrapPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

public class TopRankingView extends LinearLayout {
    private View mMainView;
    private MagicIndicator mMagicIndicator;
    private PrivateTearcherAdapter mAdapter;
    private onClickCallBack mOnClickCallBack;
    /**
     * Index of the selected tab. It starts at 0, so the first tab counts as selected and tapping
     * it before any other tab changes nothing.
     */
    private int mIndex;
    /**
     * Tab titles, filled from resources in onFinishInflate; the navigator adapter reads both its
     * count and its titles from here.
     */
    private List<String> mDataList = new ArrayList<String>();
    private RecyclerView mGridView;

    public interface onClickCallBack {
        /**
         * pos is the zero-based index of the tab that was just selected.
         */
        void onClick(int pos);
    }

    /**
     * Child views are only looked up in onFinishInflate, so this view depends on being inflated
     * from a layout that contains them.
     */
    public TopRankingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnClickCallBack(onClickCallBack onClickCallBack) {
        this.mOnClickCallBack = onClickCallBack;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        final Context context = getContext();

        mMainView = findViewById(R.id.viewMain);

        mMagicIndicator = (MagicIndicator) findViewById(R.id.view_magic_indicator);
        mMagicIndicator.setClipToPadding(true);

        mGridView = (RecyclerView) findViewById(R.id.viewGrid);
        mGridView.setLayoutManager(new LinearLayoutManager(context));

        // Scrolling is turned off on the list so that it moves with its scrolling parent instead
        // of scrolling by itself.
        mGridView.setNestedScrollingEnabled(false);

        mAdapter = new PrivateTearcherAdapter(context);
        mAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position, long id) {
                if (view == null) {
                    return;
                }

                // Only a non-null item at the clicked position leads anywhere; otherwise the click
                // is ignored.
                if (mAdapter != null) {
                    AdvisoryTeacherItem item = mAdapter.getItem(position);
                    if (item != null) {
                        // the public consultation button opens payment, any other click opens details
                        if (view.getId() != R.id.view_public_consultation) {
                            ConsultantDetailsActivity.show(context, item.getId());
                        } else {
                            ConsultingPayActivity.show(context, item.getId());
                        }
                    }
                }
            }
        });
        mGridView.setAdapter(mAdapter);

        mMainView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The activity gets the one-based tab number: with the second tab selected, mIndex
                // is 1 and 2 is passed.
                AppointmentListActivity.show(context, -1, mIndex + 1);
            }
        });

        String[] array = context.getResources().getStringArray(R.array.advisory_top_ranking_items);
        if (array != null) {
            // The list is cleared before the resource titles are added, so inflating again doesn't
            // duplicate the tabs.
            mDataList.clear();
            mDataList.addAll(Arrays.asList(array));
        }

        // Has to run after mDataList is filled, because getCount and getTitleView read it as soon
        // as the navigator is set.
        initMagicIndicator8();
    }

    /**
     * A null bean or an empty item list hides the whole view. A later non-empty call refills the
     * adapter and shows the view again.
     */
    public void setDatas(Entities.AdvisoryTeacherBean list) {
        if (list != null) {
            if (list.items != null && list.items.size() > 0) {
                if (mAdapter != null) {
                    // mAdapter is null only before onFinishInflate; the items are then dropped
                    // even though the view is made visible.
                    mAdapter.setDatas(list.items);
                }
                setVisibility(VISIBLE);
            } else {
                setVisibility(GONE);
            }
        } else {
            setVisibility(GONE);
        }
    }

    private void initMagicIndicator8() {
        Context context = getContext();
        if (context == null)
            return;

        // Both values are already in pixels, which is why the title size is later set with
        // COMPLEX_UNIT_PX.
        final int padding = context.getResources().getDimensionPixelOffset(R.dimen.dp_12);
        final int textSize = context.getResources().getDimensionPixelOffset(R.dimen.dp_14);
        mMagicIndicator.setBackgroundColor(Color.WHITE);
        CommonNavigator commonNavigator = new CommonNavigator(getContext());
        commonNavigator.setScrollPivotX(0.35f);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // Returns 0 tabs when there is no list.
                return mDataList == null ? 0 : mDataList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView simplePagerTitleView = new SimplePagerTitleView(context);
                simplePagerTitleView.setText(mDataList.get(index));
                simplePagerTitleView.setCustomizePadding(padding);
                simplePagerTitleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
                simplePagerTitleView.setNormalColor(Color.parseColor("#999999"));
                simplePagerTitleView.setSelectedColor(Color.parseColor("#ffffff"));
                simplePagerTitleView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // With no network, the only result is a toast; the selected tab, the
                        // indicator and the callback all stay unchanged.
                        if (!PhoneUtils.isNetAvailable()) {
                            Utils.showToast(R.string.loading_network_anomaly);
                        } else {
                            // Tapping the tab that is already selected doesn't fire the callback
                            // again.
                            if (mIndex == index)
                                return;

                            mIndex = index;
                            // No pager drives this indicator, so selection and a zero scroll
                            // offset are pushed by hand to move the highlight fully onto the
                            // tapped tab.
                            mMagicIndicator.onPageSelected(index);
                            mMagicIndicator.onPageScrolled(index, 0f, 0);

                            if (mOnClickCallBack != null) {
                                mOnClickCallBack.onClick(index);
                            }
                        }
                    }
                });

                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                // The highlight is a filled shape that wraps the selected title.
                WrapPagerIndicator indicator = new WrapPagerIndicator(context);
                indicator.setFillColor(Color.parseColor("#ffb23c"));
                return indicator;
            }
        });
        mMagicIndicator.setNavigator(commonNavigator);
    }
}
