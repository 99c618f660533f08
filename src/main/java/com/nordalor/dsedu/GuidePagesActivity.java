/*
 * Shows the intro screens as a swipeable pager of three inflated layouts, with indicator dots that
 * follow the selected page. The adapter holds the page views themselves and uses each one as its
 * own page key. initView sets up the list, adapter and listener; initData then fills the list and
 * hands it to the adapter, so that order is required. The open button on the last page goes to
 * login and closes this screen.
 */
package com.nordalor.dsedu;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.nordalor.dsedu.base.BaseActivity;
import com.nordalor.dsedu.view.SelectPointView;

import java.util.ArrayList;
import java.util.List;

/** 欢迎页 */
public class GuidePagesActivity extends BaseActivity {

    private MyAdapter mAdapter;
    private List<View> mViews;
    private SelectPointView mIndicatorView;
    private ViewPager mViewPager;

    @Override protected int getContentView() {
        return R.layout.activity_guide;
    }

    /**
     * Unlike the other show helpers, this one does not check the context for null.
     */
    public static void show(Context context) {
        Intent intent = new Intent(context, GuidePagesActivity.class);
        context.startActivity(intent);
    }

    @Override protected void initView() {
        super.initView();
        setStatusBarMode();
        mViews = new ArrayList<>();
        mAdapter = new MyAdapter(this);
        mIndicatorView = findViewById(R.id.viewIndicator);
        mViewPager = findViewById(R.id.viewPager);
        mViewPager.setAdapter(mAdapter);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override public void onPageScrolled(int i, float v, int i1) {
            }

            @Override public void onPageSelected(int i) {
                // The selected page index is passed straight to the indicator, so dot i matches
                // page i.
                if (mIndicatorView!=null){
                    mIndicatorView.setSelectPoint(i);
                }
            }

            @Override public void onPageScrollStateChanged(int i) {
            }
        });
    }

    @Override protected void initData() {
        super.initData();

        // The order of insertion sets the page order: page2, page3, then page1 last, so the open
        // button is on the final page.
        View pager2 = View.inflate(this, R.layout.view_guide_page2, null);
        mViews.add(pager2);
        View pager3 = View.inflate(this, R.layout.view_guide_page3, null);
        mViews.add(pager3);

        View pager1 = View.inflate(this, R.layout.view_guide_page1, null);
        View viewOpen = pager1.findViewById(R.id.view_tv_open);
        // Skips wiring the button if the layout has no view with this id.
        if (viewOpen!=null){
            viewOpen.setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View v) {
                    LoginActivity.startLoginActivity(GuidePagesActivity.this);
                    finish();
                }
            });
        }
        mViews.add(pager1);
        // One dot per page, which gives three dots here.
        mIndicatorView.setTotalPoint(mViews.size());

        mAdapter.setViews(mViews);
    }

    private static class MyAdapter extends PagerAdapter {

        private Context mContext;
        private List<View> mViewList = new ArrayList<>();

        private MyAdapter(Context context) {
            mContext = context;
        }

        /**
         * Copies the views into the adapter's own list; a null or empty list leaves the pager with
         * no pages. notifyDataSetChanged makes the ViewPager query the count again.
         */
        public void setViews(List<View> views) {
            mViewList.clear();
            if (views!=null && views.size()>0){
                mViewList.addAll(views);
            }
            notifyDataSetChanged();
        }
        @Override public int getCount() {
            return mViewList.size();
        }

        @Override public boolean isViewFromObject(View view, Object object) {//    我们一般return 当前view == 传过来的object;     return false; 不会显示
            return view == object;
        }

        @Override public Object instantiateItem(ViewGroup container, int position) {//    这是初始化view的
            // Adds the same View instance each time, so this relies on destroyItem having removed
            // it from the container before the page is shown again.
            View child = mViewList.get(position);
            container.addView(child);
            return child;
        }

        @Override public void destroyItem(ViewGroup container, int position, Object object) {//    这是销毁map里面缓存对象的
            container.removeView((View)object);
        }

    }

}
