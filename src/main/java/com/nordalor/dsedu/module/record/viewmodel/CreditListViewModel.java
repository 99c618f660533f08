/*
 * Builds a three-row credit breakdown for one record: course, homework and other scores, each with
 * an earned compulsory value, an earned elective value and fixed maxima. initData fetches the
 * instructor record through CreditDetailsModel using the current user and the id from setId, then
 * reads the record's practice-student statistics. It publishes the rows through the finish-refresh
 * event. When the statistics are missing, it builds the same three rows with zero scores, which
 * getContent renders as "-". A failed request raises only the error event.
 */
package com.nordalor.dsedu.module.record.viewmodel;

import android.app.Application;

import com.nordalor.dsedu.data.InstructorBean;
import com.nordalor.dsedu.data.StatisticsItem;
import com.nordalor.dsedu.module.mvvm.viewmodel.BaseRefreshViewModel;
import com.nordalor.dsedu.module.record.model.CreditBean;
import com.nordalor.dsedu.module.record.model.CreditDetailsModel;
import com.nordalor.dsedu.retrofit2.Optional2;
import com.nordalor.dsedu.utils.AccountUtils;
import com.nordalor.dsedu.utils.StringUtils;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CreditListViewModel extends BaseRefreshViewModel<CreditDetailsModel, List<CreditBean>> {

    /**
     * Sent as "rid". setId must run before initData, or the request goes out with 0.
     */
    private int mId;

    public CreditListViewModel(Application application, CreditDetailsModel model) {
        super(application, model);
    }

    public void setId(int id) {
        mId = id;
    }

    @Override
    public void initData() {
        super.initData();
        getLoadingEvent().setValue(null);
        HashMap<String, String> params = new HashMap<>();
        params.put("uid", String.valueOf(AccountUtils.getUserId()));
        params.put("rid", String.valueOf(mId));
        mModel.getActivityClass(params)
                .doOnSubscribe(this)
                .subscribe(new Consumer<Optional2<InstructorBean>>() {
                    @Override
                    public void accept(Optional2<InstructorBean> optional) throws Exception {
                        getSuccessEvent().setValue(null);
                        // A new list is built for every response, so a repeated initData publishes
                        // fresh rows instead of adding to earlier ones.
                        List<CreditBean> list = new ArrayList<>();
                        InstructorBean instructorBean = optional.getIncludeNull();
                        // If the record itself is null, only the success event fires and no list
                        // is published.
                        if (instructorBean != null) {
                            StatisticsItem item = instructorBean.getPracticeStudent();
                            if (item != null) {
                                // The maxima are fixed here: 30 and 20 for course, 15 and 10 for
                                // homework, 5 and 20 for other, which add up to 100.
                                list.add(new CreditBean("课程得分", "课程必修",
                                        "课程选修", getContent(item.getLiveLearningScore()),
                                        getContent(item.getElectiveListenScore()), getContent(30f), getContent(20f)));
                                list.add(new CreditBean("作业得分", "必修作业", "选修作业",
                                        getContent(item.getCompulsoryScore()), getContent(item.getElectivePracticeScore()), getContent(15f),
                                        getContent(10f)));
                                list.add(new CreditBean("其他得分", "加权分数", "导师评分",
                                        getContent(item.getOtherScores()), getContent(item.getTeacherRatingScore()), getContent(5f),
                                        getContent(20f)));
                                getFinishRefreshEvent().setValue(list);
                            } else {
                                list.add(new CreditBean("课程得分", "课程必修",
                                        "课程选修", getContent(0f),
                                        getContent(0f), getContent(30f), getContent(20f)));
                                list.add(new CreditBean("作业得分", "必修作业", "选修作业",
                                        getContent(0f), getContent(0f), getContent(15f),
                                        getContent(10f)));
                                list.add(new CreditBean("其他得分", "加权分数", "导师评分",
                                        getContent(0f), getContent(0f), getContent(5f),
                                        getContent(20f)));
                                getFinishRefreshEvent().setValue(list);
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        getErrorEvent().setValue(null);
                    }
                });
    }

    /**
     * Only scores above zero reach StringUtils.format3. Zero, negative values and NaN all give
     * "-", because NaN > 0 is false. For example, 0f gives "-", while 30f gives format3's text for
     * 30.
     */
    private String getContent(float f) {
        return f > 0 ? StringUtils.format3(f) : "-";
    }
}
