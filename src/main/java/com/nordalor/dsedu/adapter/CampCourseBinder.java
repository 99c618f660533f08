/*
 * Binds one course entry inside a camp: the title with an optional period suffix, a type badge, a
 * date range and study progress. The camp id and the StudyItem given to the constructor are shared
 * by every row and are used only when a type 0 course is opened. A tapped type 0 course plays once
 * its start day has arrived, and courses of any other type open OffLineCampPeriodListActivity.
 */
package com.nordalor.dsedu.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.binder.QuickViewBindingItemBinder;
import com.nordalor.dsedu.OffLineCampPeriodListActivity;
import com.nordalor.dsedu.data.CampCourseItem;
import com.nordalor.dsedu.data.StudyItem;
import com.nordalor.dsedu.databinding.ItemCampCourseBinding;
import com.nordalor.dsedu.module.video.CoursePlayActivity;
import com.nordalor.dsedu.utils.CommonUtil;
import com.nordalor.dsedu.utils.ConvertUtils;
import com.nordalor.dsedu.utils.DateUtils;
import com.nordalor.dsedu.utils.Utils;

import java.text.MessageFormat;

public class CampCourseBinder extends QuickViewBindingItemBinder<CampCourseItem, ItemCampCourseBinding> {

    /**
     * Both fields are set once in the constructor and are read only by the click handler.
     */
    private int mCampId;
    private StudyItem mStudyItem;

    public CampCourseBinder(int campId, StudyItem studyItem) {
        mCampId = campId;
        mStudyItem = studyItem;
    }

    @Override
    public void convert(BinderVBHolder<ItemCampCourseBinding> holder, CampCourseItem bean) {
        final ItemCampCourseBinding binding = holder.getViewBinding();
        final Context context = binding.getRoot().getContext();

        binding.tvName.setText(bean.getTitle());

        if(bean.getCampPeriods() != null){
            // The suffix is appended to the title and highlighted in 0xFFFEB745. Without
            // campPeriods, the plain title set just above stays.
            String prefix  = "-" + bean.getCampPeriods().getPeriods() + "期 ";
            CommonUtil.setHighLight(binding.tvName, bean.getTitle()+prefix, prefix, 0xFFFEB745);
        }

        // Type 0 gets the first label on a yellow background, and every other type gets the second
        // label on a red one.
        binding.tvStatus.setText(bean.getType() == 0 ? "线上" : "线下");
        binding.tvStatus.getHelper().setBackgroundColorNormal(bean.getType() == 0 ? 0xFFF3B554 : 0xFFE26144);

        String beginTime = DateUtils.convert2String(bean.getBeginTime(), "yyyy年MM月dd日");
        String endTime = DateUtils.convert2String(bean.getEndTime(), "yyyy年MM月dd日");
        binding.tvTime.setText(MessageFormat.format("{0} - {1}", beginTime, endTime));

        // The ratio is treated as a fraction: 0.456 gives 45 because the cast truncates. The bar
        // and the percent text both use that same value.
        int progress = (int) (bean.getRatio() * 100.0);
        binding.pbStudy.setProgress(progress);
        binding.tvStudyProgress.setText(MessageFormat.format("已完成{0}%", progress));

        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) binding.getRoot().getLayoutParams();
        // Only the last item gets a 16 dp bottom margin, and the others are reset to 0 for
        // recycled views. The size check matters because on an empty list indexOf's -1 would equal
        // size minus 1.
        if (getData().size() > 0 && getData().indexOf(bean) == getData().size() - 1) {
            layoutParams.bottomMargin = ConvertUtils.dp2px(context, 16f);
        } else {
            layoutParams.bottomMargin = ConvertUtils.dp2px(context, 0);
        }

        binding.getRoot().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (bean.getType() == 0) {
                    // getIfStartDay must equal exactly 1. Any other value shows the wait toast
                    // instead of playing the course.
                    if (bean.getIfStartDay() == 1) {
                        // mStudyItem supplies the period id, so tapping a type 0 course needs a
                        // non-null StudyItem from the constructor.
                        CoursePlayActivity.showCoursePlay(context, mCampId, bean.getId(), mStudyItem.getPeriodsId());
                    } else {
                        Utils.showToast("课程还没开始，请耐心等待吧~");
                    }
                } else {
                    OffLineCampPeriodListActivity.start(context, bean);
                }
            }
        });
    }

    @NonNull
    @Override
    public ItemCampCourseBinding onCreateViewBinding(@NonNull LayoutInflater layoutInflater, @NonNull ViewGroup parent, int viewType) {
        return ItemCampCourseBinding.inflate(layoutInflater, parent, false);
    }
}
