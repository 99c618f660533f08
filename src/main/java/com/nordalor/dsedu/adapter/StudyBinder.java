/*
 * Binds one StudyItem into an ItemStudyBinding row, showing its state, a category tag, the cover,
 * a title with an optional period suffix, and the date range. Tapping the row opens a course
 * player, a camp course list or a registration page, depending on type and secondaryType. The
 * share icon has two paths. For courses it builds a share link and passes it to sendShare, which
 * loads a bitmap with Glide before opening the ShareUtils dialog. For activities it hands the item
 * to ShareActivityUtils. Both listeners read type and secondaryType from finals captured when
 * convert runs.
 */
package com.nordalor.dsedu.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.chad.library.adapter.base.binder.QuickViewBindingItemBinder;
import com.nordalor.dsedu.CampCourseListActivity;
import com.nordalor.dsedu.R;
import com.nordalor.dsedu.data.CampPeriod;
import com.nordalor.dsedu.data.ShareBean;
import com.nordalor.dsedu.data.StudyItem;
import com.nordalor.dsedu.databinding.ItemStudyBinding;
import com.nordalor.dsedu.module.activity.RegistrationDetailsActivity;
import com.nordalor.dsedu.module.video.CoursePlayActivity;
import com.nordalor.dsedu.utils.AccountUtils;
import com.nordalor.dsedu.utils.CommonUtil;
import com.nordalor.dsedu.utils.DateUtils;
import com.nordalor.dsedu.utils.ImageLoaderUtil;
import com.nordalor.dsedu.utils.ShareActivityUtils;
import com.nordalor.dsedu.utils.ShareUtils;
import com.nordalor.dsedu.utils.UmengUtils;

public class StudyBinder extends QuickViewBindingItemBinder<StudyItem, ItemStudyBinding> {

    @Override
    public void convert(final BinderVBHolder<ItemStudyBinding> holder, final StudyItem bean) {
        ItemStudyBinding viewBinding = holder.getViewBinding();
        final Context context = viewBinding.getRoot().getContext();
        // State 0 means finished and any other value shows as in progress; the label is disabled
        // only when finished, so its enabled-state styling marks the difference.
        boolean isOver = (bean.getState() == 0);
        viewBinding.viewTvState.setText(context.getString(isOver ? R.string.activity_over : R.string.activity_processing));
        viewBinding.viewTvState.setEnabled(!isOver);

        // These are copied into finals so the anonymous listeners below can use them; they hold
        // the values read at bind time, not later changes to the bean.
        final int type = bean.getType();
        final int secondaryType = bean.getSecondaryType();
        // For courses, each secondaryType from 1 to 6 gets its own tag and every other value,
        // including 0, falls through to the last label; for any other type only secondaryType 0
        // versus non-zero matters.
        if (type == 1) {
            String text = secondaryType == 1 ? "训练营": secondaryType ==2 ? "指导师班": secondaryType == 3
                    ?"领袖培训": secondaryType ==4 ? "镜子练习": secondaryType == 5 ? "自我成长":secondaryType == 6 ? "咨询师班" :"讲师班";

            viewBinding.tvTag.setText(text);

        } else {
            viewBinding.tvTag.setText(secondaryType == 0 ? "线上活动" : "线下活动");
        }

        // The detail cover wins whenever it is non-null, even if it is empty; only a null detail
        // cover falls back to the plain cover.
        String cover;
        if (bean.getDetailCover() != null) {
            cover = bean.getDetailCover();
        } else {
            cover = bean.getCover();
        }

        ImageLoaderUtil.loadImage(Glide.with(context), viewBinding.ivImg, cover);

        // For a course with period data, the suffix is built from the period count (periods 3
        // gives a suffix starting "-3"), appended to the title, and passed again as the highlight
        // substring so only that part is coloured 0xFFFEB745.
        if (bean.getType() == 1 && bean.getCampPeriods() != null) {
            //课程期数
            String campPeriods = "-" + bean.getCampPeriods().getPeriods() + "期 ";
            CommonUtil.setHighLight(viewBinding.tvTitle, bean.getTitle() + campPeriods, campPeriods, 0xFFFEB745);
        } else {
            viewBinding.tvTitle.setText(bean.getTitle());
        }

        // Both ends use the same yyyy-MM-dd pattern and fill the two placeholders of
        // activity_tv_time in start, end order.
        String startTime = DateUtils.convert2String(bean.getStartTime(), "yyyy-MM-dd");
        String endTime = DateUtils.convert2String(bean.getEndTime(), "yyyy-MM-dd");
        viewBinding.tvTime.setText(String.format(context.getString(R.string.activity_tv_time), startTime, endTime));

        viewBinding.getRoot().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                UmengUtils.onEvent(view.getContext(), "study_myCourse");
                // Course subtypes 1, 2 and 3 open the player directly; other course subtypes need
                // camp period data and do nothing when it is null.
                if (type == 1) { // 课程
                    if (secondaryType == 1 || secondaryType == 2 || secondaryType == 3) {
                        CoursePlayActivity.show(context, bean.getId(), bean.getPeriodsId());
                    } else {
                        CampPeriod campPeriods = bean.getCampPeriods();
                        if (campPeriods != null) {
                            CampCourseListActivity.start(context, bean, bean.getId(), bean.getTitle(), secondaryType, campPeriods.getId());
                        }
                    }
                } else if (type == 2) { // 活动
                    // Type 2 opens registration details with a fixed mode of 1; any type other
                    // than 1 or 2 ignores the click.
                    RegistrationDetailsActivity.show(context, bean.getId(), 1);
                }
            }
        });
        viewBinding.viewIvShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Course shares build a fixed portal link that embeds the item id and the current
                // user id twice, use the share picture or the cover when it is empty, and turn the
                // poster option on only when a share poster exists.
                if (type == 1) { // 课程
                    String iconUrl = "https://portal.example/yc-portal/WXH5/authorize2?returnUrl=https://portal.example/yc-portal/applyOffline/t_detail/"
                            + bean.getId() + "/fid/"
                            + AccountUtils.getUserId() + "/uid/"
                            + AccountUtils.getUserId();

                    String iconUrlPoster = bean.getSharePic();//分享图

                    if (TextUtils.isEmpty(iconUrlPoster)) {
                        iconUrlPoster = bean.getCover();
                    }
                    String title = bean.getTitle();
                    sendShare(context, iconUrl, iconUrlPoster, title, null, bean.getSharePoster(), !TextUtils.isEmpty(bean.getSharePoster()));

                } else if (type == 2) { // 活动
                    ShareActivityUtils shareActivityUtils = new ShareActivityUtils();
                    // The cast requires the row's context to be a FragmentActivity.
                    shareActivityUtils.init((FragmentActivity) context);
                    shareActivityUtils.share(bean);
                }
            }
        });
    }

    /**
     * Loads the icon as a 150x150 bitmap and opens the share dialog once it is ready. If the load
     * fails, onResourceReady gets the app logo instead.
     */
    private void sendShare(Context context, String link, String iconUrl, String title, String description, String iconUrlPoster, boolean isOpenPoster) {
        String url = link;

        // The 150x150 SimpleTarget makes Glide deliver a bitmap sized for that box, and the dialog
        // is built only inside the callbacks, so it opens after the load completes rather than
        // during the click.
        Glide.with(context).asBitmap()
                .load(iconUrl)
                .into(new SimpleTarget<Bitmap>(150, 150) {
                    @Override
                    public void onResourceReady(Bitmap big, Transition<? super Bitmap> transition) {
                        ShareUtils shareUtils = ShareUtils.getInstance();
                        shareUtils.init((FragmentActivity) context);
                        ShareBean shareBean = new ShareBean();
                        shareBean.setTitle(title);
                        shareBean.icon = big;
                        shareBean.url = url;
                        shareBean.isOpenPoster = isOpenPoster;
                        shareBean.iconUrl = iconUrlPoster;
                        // posterType is always 3 from this binder; the description is set only
                        // when non-empty, so the null passed by the course branch leaves that
                        // field untouched.
                        shareBean.posterType = 3;
                        if (!TextUtils.isEmpty(description)) {
                            shareBean.description = description;
                        }

                        shareUtils.setShareBean(shareBean);
                        shareUtils.showSharedDialog();
                    }

                    @Override
                    public void onLoadFailed(Drawable errorDrawable) {
                        onResourceReady(((BitmapDrawable) context.getResources().getDrawable(R.drawable.ic_agent_logo)).getBitmap(), null);
                    }
                });
    }

    @Override
    public ItemStudyBinding onCreateViewBinding(LayoutInflater layoutInflater, ViewGroup parent, int viewType) {
        // Passing false for attach lets the RecyclerView add the row itself while the parent still
        // supplies layout params.
        return ItemStudyBinding.inflate(layoutInflater, parent, false);
    }
}
