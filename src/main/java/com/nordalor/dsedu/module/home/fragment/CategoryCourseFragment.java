/*
 * Shows one category's book list below a header that holds an HTML description and a carousel of
 * short videos. initData turns off pull-to-refresh and inflates the header into the adapter. It
 * wires item clicks to AudioDetailsActivity, then sets up the banner adapter and the "more" link,
 * passes the argument type to CategoryCourseViewModel and starts loading. Book pages arrive
 * through onRefreshSuccess and onLoadMoreSuccess. The header is filled by the observer on
 * getCourseBeanMutableLiveData, which renders the category HTML with Glide-loaded images, clamps
 * it to six lines and shows or hides the video carousel. Jzvd playback is released whenever the
 * banner page changes and when the fragment pauses.
 */
package com.nordalor.dsedu.module.home.fragment;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LevelListDrawable;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;

import cn.jzvd.Jzvd;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.nordalor.dsedu.AudioDetailsActivity;
import com.nordalor.dsedu.data.BookItem;
import com.nordalor.dsedu.data.Entities;
import com.nordalor.dsedu.data.ShortVideoItem;
import com.nordalor.dsedu.data.VideoCourseBean;
import com.nordalor.dsedu.databinding.ViewCategoryCourseHeadItemBinding;
import com.nordalor.dsedu.module.category.CourseWebActivity;
import com.nordalor.dsedu.module.home.adapter.BannerVideoAdapter;
import com.nordalor.dsedu.module.home.adapter.CategoryBookItemAdapter;
import com.nordalor.dsedu.module.home.viewmodel.CategoryCourseViewModel;
import com.nordalor.dsedu.module.mvvm.view.CommonRefreshFragment;
import com.nordalor.dsedu.mvp.base.BaseRecyclerAdapter;
import com.youth.banner.listener.OnPageChangeListener;
import com.youth.banner.util.BannerUtils;

import java.util.ArrayList;

public class CategoryCourseFragment extends CommonRefreshFragment<CategoryCourseViewModel, Entities.BookBean, BookItem> {
    private BannerVideoAdapter mBannerVideoAdapter;
    private ViewCategoryCourseHeadItemBinding mCourseHeadItemBinding;
    /**
     * Category type read from KEY_JUMP_TYPE, 0 when absent. It is sent to the view model and to
     * CourseWebActivity.
     */
    private int mType;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null){
            mType = bundle.getInt("KEY_JUMP_TYPE",0);
        }
    }

    /**
     * Replaces the book list. When totalPage is at or below the view model's page, for example
     * page 1 of 1, onComplete(true) is called.
     */
    @Override
    protected void onRefreshSuccess(Entities.BookBean bookBean) {
        onRefreshFinish(true);
        if (bookBean != null && mAdapter != null) {
            mAdapter.setDatas(bookBean.items);
            if (bookBean.totalPage <= mViewModel.getPage()){
                onComplete(true);
            }
        }
    }

    /**
     * Appends a page. While more pages remain it calls onLoadMoreFinish(true), and on the last
     * page, for example page 2 of 2, onComplete(false). A null result or adapter also ends in
     * onLoadMoreFinish(true).
     */
    @Override
    protected void onLoadMoreSuccess(Entities.BookBean bookBean) {
        if (bookBean != null && mAdapter != null) {
            mAdapter.addDatas(bookBean.items);
            if (bookBean.totalPage > mViewModel.getPage()){
                onLoadMoreFinish(true);
            } else {
                onComplete(false);
            }
        } else {
            onLoadMoreFinish(true);
        }
    }


    /**
     * Retrying after a network error asks the view model to load again; the reload is skipped when
     * the view model is null.
     */
    @Override
    protected void onNetReload(View v) {
        super.onNetReload(v);
        if (mViewModel != null) {
            mViewModel.initData();
        }
    }


    @Override
    protected void initObservable() {
        super.initObservable();
        // mCourseHeadItemBinding is only created in initData when mAdapter is non-null, so this
        // observer depends on that header existing.
        mViewModel.getCourseBeanMutableLiveData().observe(this, new Observer<VideoCourseBean>() {
            @Override
            public void onChanged(@Nullable VideoCourseBean bean) {
                if (bean != null) {
                    if (!TextUtils.isEmpty(bean.getCategory())) {
                        //如果文字行数大于6行，则限制输出6行
                        mCourseHeadItemBinding.viewCourseTvDescription.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                            @Override
                            public boolean onPreDraw() {
                                mCourseHeadItemBinding.viewCourseTvDescription.getViewTreeObserver().removeOnPreDrawListener(this);
                                // For example, 9 laid-out lines are clamped to 6 and the "more"
                                // view is shown, while 4 lines leave the text as it is and hide
                                // that view.
                                if (mCourseHeadItemBinding.viewCourseTvDescription.getLineCount() > 6){
                                    mCourseHeadItemBinding.viewCourseTvDescription.setMaxLines(6);
                                    mCourseHeadItemBinding.viewCourseTvMore.setVisibility(View.VISIBLE);
                                } else {
                                    mCourseHeadItemBinding.viewCourseTvMore.setVisibility(View.GONE);
                                }

                                return true;
                            }
                        });
                        // Any earlier 6-line limit is lifted before the new text is set, so the
                        // pre-draw check counts the new text's lines without that limit.
                        mCourseHeadItemBinding.viewCourseTvDescription.setMaxLines(Integer.MAX_VALUE);
                        mCourseHeadItemBinding.viewCourseTvDescription.setText(Html.fromHtml(bean.getCategory(), new Html.ImageGetter() {
                            @Override
                            public Drawable getDrawable(String url) {
                                // Html calls this getter for each image source. It returns an
                                // empty LevelListDrawable at once, and Glide fills it in later.
                                final LevelListDrawable levelListDrawable = new LevelListDrawable();
                                Glide.with(mFragmentActivity).asBitmap().load(url).into(new SimpleTarget<Bitmap>() {
                                    @Override
                                    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                                        if (resource != null){
                                            BitmapDrawable bitmapDrawable = new BitmapDrawable(mFragmentActivity.getResources(),resource);
                                            // When the bitmap arrives it is added as level 1,
                                            // sized to the bitmap's pixel size, for example bounds
                                            // 0,0,640,360 for a 640×360 image, and then selected.
                                            levelListDrawable.addLevel(1,1,bitmapDrawable);
                                            levelListDrawable.setBounds(0,0,resource.getWidth(),resource.getHeight());
                                            levelListDrawable.setLevel(1);
                                            mCourseHeadItemBinding.viewCourseTvDescription.invalidate();
                                            // Setting the same text again makes the TextView lay
                                            // out with the drawable's new bounds; invalidate on
                                            // its own only redraws.
                                            mCourseHeadItemBinding.viewCourseTvDescription.setText(mCourseHeadItemBinding.viewCourseTvDescription.getText());
                                        }
                                    }
                                });
                                return levelListDrawable;
                            }
                        }, null));
                        mCourseHeadItemBinding.viewCourseLlDescription.setVisibility(View.VISIBLE);
                    } else {
                        mCourseHeadItemBinding.viewCourseLlDescription.setVisibility(View.GONE);
                    }

                    // The video row is shown only for a non-empty list. The indicator is hidden
                    // for one video, so 1 video hides it and 3 videos show it.
                    if (bean.getVideo() != null && bean.getVideo().size() > 0){
                        mCourseHeadItemBinding.viewCourseLlVideo.setVisibility(View.VISIBLE);
                        mCourseHeadItemBinding.viewBanner.setDatas(bean.getVideo());
                        if (bean.getVideo().size() == 1){
                            mCourseHeadItemBinding.viewIndicator.setVisibility(View.GONE);
                        } else {
                            mCourseHeadItemBinding.viewIndicator.setVisibility(View.VISIBLE);
                        }
                    } else {
                        mCourseHeadItemBinding.viewCourseLlVideo.setVisibility(View.GONE);
                    }
                }
            }
        });
    }

    @Override
    protected void initData() {
        super.initData();

        // Pull-to-refresh is turned off. Loading happens through initData, onNetReload and
        // load-more.
        mBinding.refreshLayout.setEnableRefresh(false);

        if (mAdapter != null) {
            // The header is inflated once and attached as the adapter's header view. All later
            // header updates go through this binding.
            mCourseHeadItemBinding = ViewCategoryCourseHeadItemBinding.inflate(LayoutInflater.from(mFragmentActivity));
            mAdapter.setHeaderView(mCourseHeadItemBinding.getRoot());
            mAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View currentView, int position, long id) {
                    if (mAdapter == null) return;
                    BookItem item = mAdapter.getItem(position);
                    if (item != null){
                        AudioDetailsActivity.bookShow(getActivity(),item);
                    }
                }
            });

            ArrayList<ShortVideoItem> list = new ArrayList<>();
            // The banner starts with an empty list; the observer supplies the videos through
            // setDatas.
            mBannerVideoAdapter = new BannerVideoAdapter(list);
            mCourseHeadItemBinding.viewBanner.setAdapter(mBannerVideoAdapter).addOnPageChangeListener(new OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }
                @Override
                public void onPageSelected(int position) {
                    // Changing pages releases every Jzvd player, so a video started on the
                    // previous page stops.
                    Jzvd.releaseAllVideos();
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }

            });


            mCourseHeadItemBinding.viewBanner.setIndicator(mCourseHeadItemBinding.viewIndicator, false);
            // The selected indicator is 15 dp wide, converted to pixels by BannerUtils.dp2px.
            mCourseHeadItemBinding.viewBanner.setIndicatorSelectedWidth(BannerUtils.dp2px(15));

            mCourseHeadItemBinding.viewCourseTvMore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The "more" link opens CourseWebActivity for this fragment's type.
                    CourseWebActivity.show(mFragmentActivity,mType);
                }
            });
        }
        // The type and the load request run even when mAdapter is null, and in that case no header
        // exists.
        mViewModel.setType(mType);
        mViewModel.initData();
    }

    @Override
    protected BaseRecyclerAdapter<BookItem> getRecyclerAdapter() {
        return new CategoryBookItemAdapter(getActivity());
    }

    @Override
    protected Class<CategoryCourseViewModel> onBindViewModel() {
        return CategoryCourseViewModel.class;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pausing releases all Jzvd players, so no video keeps playing while the fragment is
        // paused.
        Jzvd.releaseAllVideos();
    }
}
