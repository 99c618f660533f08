/*
 * Multi-page questionnaire that fetches questions of type 1 and shows one per ViewPager page. A
 * page moves forward only when its EvaluationTestView reports a submit. Each submit merges that
 * page's chosen options into mSparseArray and posts its answer through submitChoose. On the last
 * page, success or failure of that post leads to onSubmitOptionlist, which sums the scores of all
 * stored options and posts the total. A successful total post broadcasts two events over RxBus,
 * opens CreateArchiveActivity and finishes. The action bar's right text shows progress as
 * current/total.
 */
package com.nordalor.dsedu.module.archives;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.nordalor.dsedu.R;
import com.nordalor.dsedu.data.TopicsInfoItem;
import com.nordalor.dsedu.event.AssessmentTestSuccessEvent;
import com.nordalor.dsedu.event.ServiceQuestionnaireSuccessEvent;
import com.nordalor.dsedu.module.base.BaseNavigationActivity;
import com.nordalor.dsedu.retrofit2.Optional2;
import com.nordalor.dsedu.retrofit2.apiwarpper.CommApiWrapper;
import com.nordalor.dsedu.utils.AccountUtils;
import com.nordalor.dsedu.utils.Logger;
import com.nordalor.dsedu.utils.RxBus;
import com.nordalor.dsedu.utils.Utils;
import com.nordalor.dsedu.view.ActionBarView;
import com.nordalor.dsedu.view.EvaluationTestView;
import com.nordalor.dsedu.view.NotScrollViewPager;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

/**
 *	class describe：建档问卷--评估测试--测评信息 --里的 问卷调查
 */
public class ServiceQuestionnaireActivity extends BaseNavigationActivity {

    /**
     * A null context makes this return without doing anything, and the intent carries no extras.
     */
    public static void show(Context context) {
        if(context == null) {
            return;
        }
        Intent intent = new Intent(context, ServiceQuestionnaireActivity.class);
        context.startActivity(intent);
    }

    public static void show(Context context, long questionnaireId) {
        if(context == null) {
            return;
        }

        Intent intent = new Intent(context, ServiceQuestionnaireActivity.class);
        context.startActivity(intent);
    }

    private NotScrollViewPager mViewPager;
    private MyAdapter mMyAdapter;
    /**
     * Options chosen so far across all pages, keyed by the keys each page reports in its own
     * SparseArray. A later choice under the same key replaces the earlier one, and
     * onSubmitOptionlist sums the scores held here.
     */
    private SparseArray<TopicsInfoItem.OptionlistBean> mSparseArray = new SparseArray<>();
    /**
     * One-based number of the page on screen, used as the first number of the action bar's
     * progress text, and it starts at 1.
     */
    private int mCurrentIndex = 1;

    private long mTopicsId;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_service_qusetionnaire;
    }

    @Override
    public void initView() {
        super.initView();
        mActionBarView.initialize(ActionBarView.TYPE_TITLE, ActionBarView.FLAG_BACK, 0, getString(R.string.service_questionnaire_title), R.color.item_text8);

        mViewPager = findViewById(R.id.viewPager);
        // Scrolling is switched off here, and pages are advanced by setCurrentItem in the submit
        // callback below.
        mViewPager.setScrollEnabled(false);
        mMyAdapter = new MyAdapter(this);
        mViewPager.setAdapter(mMyAdapter);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                // Converts the zero-based page index to the number shown. For example, selecting
                // index 2 of 5 pages shows 3/5. The count check keeps an empty adapter from
                // showing a zero total.
                mCurrentIndex = i + 1;
                if(mActionBarView != null && mMyAdapter != null && mMyAdapter.getCount() > 0) {
                    mActionBarView.setRightText(String.format("%1$s/%2$s", mCurrentIndex, mMyAdapter.getCount()));
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });

        //历史选择
        mSparseArray.clear();
        mMyAdapter.setOnSubmitCallBack(new EvaluationTestView.onSubmitCallBack() {
            @Override
            public void onSubmit(int currentIndex, SparseArray<TopicsInfoItem.OptionlistBean> sparseArray, String descrbe, TopicsInfoItem info) {
                // currentIndex is the zero-based position of the submitting page, so index is the
                // next page's position. With 5 pages, a submit from position 3 moves to 4, while
                // one from position 4 gives 5, which is past the end and takes the final-submit
                // branch.
                int index = currentIndex + 1;
                // Only non-null options are copied, so a key the page reports as null keeps
                // whatever value mSparseArray already held for it.
                if (sparseArray != null) {
                    for (int j = 0; j < sparseArray.size(); j++) {
                        int position = sparseArray.keyAt(j);
                        TopicsInfoItem.OptionlistBean optionlistBean = sparseArray.get(position);
                        if (optionlistBean != null) {
                            mSparseArray.put(position, optionlistBean);
                        }
                    }
                }

                // The first branch posts this page's answer without the final step and moves to
                // the next page at once, without waiting for the request. The second branch runs
                // only for the last page.
                if (index >= 0 && index < mMyAdapter.getCount()) {
                    //前提是 有下一页
                    submitChoose(sparseArray, descrbe, info, false);
                    mViewPager.setCurrentItem(index);
                } else if (index >= mMyAdapter.getCount()) {
                    // 选择完了
                    submitChoose(sparseArray, descrbe, info, true);
                }

            }
        });
    }

    @Override
    public void initData() {
        super.initData();
        dataChanged();
    }

    @Override
    protected void parsingIntent(Intent intent) {
        super.parsingIntent(intent);
    }

    /**
     * Requests questions of type 1 and gives the list to the adapter, which replaces its pages. A
     * null list changes nothing, and an empty list clears the pages but leaves the progress text
     * as it was.
     */
    private void dataChanged() {
        Map<String, String> params = new HashMap<>();
        params.put("type", String.valueOf(1));
        showLoadingDialog();
        CommApiWrapper.getInstance()
                .getTopicInfo(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Optional2<List<TopicsInfoItem>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mCompositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(Optional2<List<TopicsInfoItem>> optional) {
                        dismissLoadingDialog(true);
                        List<TopicsInfoItem> items = optional.getIncludeNull();
                        if (items != null) {
                            if (mMyAdapter != null) {
                                mMyAdapter.setDatas(items);
                            }

                            if(mActionBarView != null && items.size() > 0) {
                                mActionBarView.setRightText(String.format("%1$s/%2$s", mCurrentIndex, items.size()));
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        dismissLoadingDialog(false);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Posts one page's answer. When isSubmit is true, it goes on to onSubmitOptionlist whether the
     * post succeeds or fails, so a failed page post still lets the total be posted.
     */
    private void submitChoose(SparseArray<TopicsInfoItem.OptionlistBean> items, String content, TopicsInfoItem info, boolean isSubmit) {
        // With no question there is nothing to post, so any open loading dialog is closed. On the
        // last page this ends the flow without posting the total.
        if(info == null) {
            dismissLoadingDialog(true);
            return;
        }
        // A set is used, so an option id that appears more than once is sent only once.
        HashSet<Long> idSet = new HashSet<>();
        if (items != null) {
            for (int i = 0; i < items.size(); i++) {

                TopicsInfoItem.OptionlistBean optionlistBean = items.get(items.keyAt(i));
                if (optionlistBean != null) {
                    idSet.add((long) optionlistBean.getId());
                }
            }
        }
        Map<String, String> params = new HashMap<>();
        params.put("uid", String.valueOf(AccountUtils.getUserId()));
        // Utils.getParameter turns the id set into the oids value. The key is left out when that
        // value is empty, and content is likewise left out when blank.
        String oids = Utils.getParameter(idSet);
        if (!TextUtils.isEmpty(oids)) {
            params.put("oids", String.valueOf(oids));
        }
        params.put("qid", String.valueOf(info.getId()));
        if (!TextUtils.isEmpty(content)) {
            params.put("content", String.valueOf(content));
        }
        params.put("type", String.valueOf(1));
        // customScore is read and logged for every question but is sent only when ifMultipleChoice
        // is 3.
        int customScore = info.getCustomScore();
        //0是choice，1是checkbox，2是text，3是slide
        if (info.getIfMultipleChoice() == 3) {
            params.put("customScore", String.valueOf(customScore));
        }
        Logger.d("customScoreL:" + customScore);
        // Only the final submit shows a dialog, and the callbacks in onSubmitOptionlist dismiss
        // it.
        if (isSubmit) {
            showLoadingDialog("");
        }

        CommApiWrapper.getInstance()
                .submitChoose(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Optional2<Object>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mCompositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(Optional2<Object> optional) {
                        // Intermediate pages ignore the reply, because the pager has already moved
                        // on by the time it arrives.
                        if (isSubmit) {
                            // 最后提交
                            onSubmitOptionlist(items, content, info);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (isSubmit) {
                            // 最后提交
                            onSubmitOptionlist(items, content, info);
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Sums getScore over every option held in mSparseArray across all pages, and the total is a
     * float. For example, options scoring 2, 3 and 5 send score as 10.0.
     */
    private void onSubmitOptionlist(SparseArray<TopicsInfoItem.OptionlistBean> items, String content, TopicsInfoItem info) {
        float totalScoreL = 0;
        for (int j = 0; j < mSparseArray.size(); j++) {
            TopicsInfoItem.OptionlistBean value = mSparseArray.valueAt(j);
            if (value != null) {
                totalScoreL += value.getScore();
            }
        }
        Map<String, String> params = new HashMap<>();
        params.put("uid", String.valueOf(AccountUtils.getUserId()));
        params.put("score", String.valueOf(totalScoreL));
        params.put("type", String.valueOf(1));

        CommApiWrapper.getInstance()
                .submitAnswer(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Optional2<Object>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mCompositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(Optional2<Object> optional) {
                        // On success the two events go to RxBus subscribers, then the archive
                        // screen opens and this one finishes, so Back skips the questionnaire.
                        dismissLoadingDialog(true);

                        RxBus.getInstance().post(new ServiceQuestionnaireSuccessEvent());
                        RxBus.getInstance().post(new AssessmentTestSuccessEvent());

                        CreateArchiveActivity.show(ServiceQuestionnaireActivity.this);
                        finish();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On failure only the dialog closes, and the user stays on the last page.
                        dismissLoadingDialog(true);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Pager adapter that builds a new EvaluationTestView for each page from its TopicsInfoItem and
     * removes that view on destroy. The page view itself is the key object, matched by identity in
     * isViewFromObject.
     */
    private static class MyAdapter extends PagerAdapter {

        private List<TopicsInfoItem> mObjects = new ArrayList<>();
        private Context mContext;

        /**
         * Handed to each page view when the view is created, so setting a new callback later does
         * not reach pages already built.
         */
        private EvaluationTestView.onSubmitCallBack mOnSubmitCallBack;

        private MyAdapter(Context context) {
            this.mContext = context;
        }

        @Override
        public int getCount() {
            return mObjects.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
            return view == o;
        }

        public void setOnSubmitCallBack(EvaluationTestView.onSubmitCallBack callBack) {
            this.mOnSubmitCallBack = callBack;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            TopicsInfoItem optionItem = mObjects.get(position);

            int size = mObjects.size();
            EvaluationTestView testView = new EvaluationTestView(mContext);
            testView.setData(optionItem, position, size);
            testView.setOnSubmitCallBack(mOnSubmitCallBack);
            container.addView(testView);
            return testView;
        }

        /**
         * Copies the entries into the adapter's own list, so later changes to the caller's list do
         * not alter the pages, and null simply empties the list.
         */
        public void setDatas(List<TopicsInfoItem> datas) {
            mObjects.clear();
            if (datas != null) {
                mObjects.addAll(datas);
            }
            notifyDataSetChanged();
        }

    }
}
