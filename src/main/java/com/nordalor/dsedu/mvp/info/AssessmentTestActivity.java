/*
 * Runs a paged assessment for one topic: it loads the question list for a topic id and type, shows
 * one question per page, uploads each answer as it is submitted, and after the last question
 * uploads a summed score for the whole test. show() packs the extras, which initView reads before
 * it wires the pager, the adapter and the submit callback; initData must come after, because the
 * fetch uses mId, mTopicsType and mMyAdapter. Each page's submit callback merges its chosen
 * options into mSparseArray and calls submitChoose. On the last page, the response to that upload
 * triggers onSubmitOptionlist, which sends the total, posts an event, may open the report and
 * closes the screen.
 */
package com.nordalor.dsedu.mvp.info;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.nordalor.dsedu.R;
import com.nordalor.dsedu.data.TopicsInfoItem;
import com.nordalor.dsedu.event.AssessmentTestSuccessEvent;
import com.nordalor.dsedu.mvp.base.BackActivity;
import com.nordalor.dsedu.retrofit2.Optional2;
import com.nordalor.dsedu.retrofit2.apiwarpper.CommApiWrapper;
import com.nordalor.dsedu.utils.AccountUtils;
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

public class AssessmentTestActivity extends BackActivity {

    //测试id
    private long mId;
    //测试标题
    private String mTitle;
    //跳转类型，1：完成后打开测试报告
    private int mType;

    /**
     * Holds the question list; its count drives both the progress text and the check for the last
     * page.
     */
    private MyAdapter mMyAdapter;

    /**
     * Chosen options from every page, merged under the keys used by each page's own SparseArray,
     * so a later entry with the same key replaces an earlier one. The sum of their scores is the
     * test total.
     */
    private SparseArray<TopicsInfoItem.OptionlistBean> mSparseArray = new SparseArray<>();

    private NotScrollViewPager mViewPager;

    /**
     * One-based page number for the progress text; it starts at 1 so the first load shows "1/N"
     * before any page change.
     */
    private int mCurrentIndex = 1;

    //测试的topicsType
    private int mTopicsType;

    /**
     * Does nothing when context is null. The title extra is added only when it is non-empty, and
     * initView turns a missing title into "". The keys must match those read in initView.
     */
    public static void show(Context context, long id, String title, int type, int testType){
        if(null == context) {
            return;
        }
        Intent intent = new Intent(context, AssessmentTestActivity.class);
        intent.putExtra("key_topics_id", id);
        intent.putExtra("KEY_JUMP_TYPE", type);
        intent.putExtra("topicsType", testType);
        if(!TextUtils.isEmpty(title))
            intent.putExtra("key_topics_title", title);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_assessment_test);
        mActionBarView = getActionBarView();
        initView();
        initData();
    }

    @Override
    public void initView(){
        super.initView();
        Intent intent = getIntent();
        if(null == intent) {
            finish();
            return;
        }

        // Defaults when an extra is missing: id -1, jump type 0 (no report afterwards) and topics
        // type 0.
        mId = intent.getLongExtra("key_topics_id", -1);
        mType = intent.getIntExtra("KEY_JUMP_TYPE", 0);
        mTitle = intent.getStringExtra("key_topics_title");
        mTopicsType = intent.getIntExtra("topicsType", 0);

        if(TextUtils.isEmpty(mTitle))
            mTitle = "";

        mActionBarView.initialize(ActionBarView.TYPE_TITLE, ActionBarView.FLAG_BACK, 0, mTitle, R.color.item_text8);

        mViewPager = (NotScrollViewPager)findViewById(R.id.viewPager);
        // Swiping is switched off here; the submit callback below moves pages with setCurrentItem.
        mViewPager.setScrollEnabled(false);
        mMyAdapter = new MyAdapter(this);
        mViewPager.setAdapter(mMyAdapter);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Converts the zero-based position to the display number, e.g. position 2 of 5
                // questions gives "3/5".
                mCurrentIndex = position + 1;
                if(null != mActionBarView && null != mMyAdapter && mMyAdapter.getCount() > 0)
                    mActionBarView.setRightText(String.format("%1$s/%2$s", mCurrentIndex, mMyAdapter.getCount()));
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // Starts the run with no merged answers, before any page can submit.
        mSparseArray.clear();

        mMyAdapter.setOnSubmitCallBack(new EvaluationTestView.onSubmitCallBack() {
            @Override
            public void onSubmit(int index, SparseArray<TopicsInfoItem.OptionlistBean> sparseArray, String suggest, TopicsInfoItem topicsInfoItem) {
                // index is the zero-based page that submitted. With 5 questions, index 3 gives
                // next 4 < 5, so the answer is sent quietly and page 4 opens. Index 4 gives next 5
                // >= 5, so it is sent with the loading dialog, which leads to the total score. A
                // nextIndex below 0 does nothing.
                int nextIndex = index + 1;

                // Merging happens before the upload, so the last page's choices are already
                // counted when onSubmitOptionlist sums the scores.
                if(null != sparseArray) {
                    for(int i = 0; i < sparseArray.size(); i ++) {
                        int key = sparseArray.keyAt(i);
                        TopicsInfoItem.OptionlistBean optionlistBean = sparseArray.get(key);
                        if(null != optionlistBean)
                            mSparseArray.put(key, optionlistBean);
                    }
                }

                if(nextIndex >= 0 && nextIndex < mMyAdapter.getCount()) {
                    // The page advances at once, without waiting for this upload's response.
                    submitChoose(sparseArray, suggest, topicsInfoItem, false);
                    mViewPager.setCurrentItem(nextIndex);
                } else if (nextIndex >= mMyAdapter.getCount()) {
                    submitChoose(sparseArray, suggest, topicsInfoItem, true);
                }
            }
        });
    }

    /**
     * showLoadingView also marks the last question: only then does the response lead to the
     * total-score upload.
     */
    private void submitChoose(SparseArray<TopicsInfoItem.OptionlistBean> sparseArray, String suggest, TopicsInfoItem topicsInfoItem, boolean showLoadingView) {
        // A null question sends nothing and only dismisses the dialog, so no total-score request
        // follows from this call.
        if(null == topicsInfoItem) {
            dismissLoadingDialog(true);
            return;
        }

        // The set drops duplicate option ids before they are joined into one parameter.
        HashSet set = new HashSet<>();
        if(null != sparseArray) {
            for(int i = 0; i < sparseArray.size(); i ++) {
                int key = sparseArray.keyAt(i);
                TopicsInfoItem.OptionlistBean optionlistBean = sparseArray.get(key);
                if(null != optionlistBean) {
                    set.add(optionlistBean.getId());
                }
            }
        }

        HashMap<String, String> map = new HashMap<>();
        map.put("uid", String.valueOf(AccountUtils.getUserId()));//答题人id
        String oids = Utils.getParameter(set);
        // oids is left out when getParameter returns null or an empty string.
        if(!TextUtils.isEmpty(oids))
            map.put("oids", String.valueOf(oids));//选项id
        map.put("qid", String.valueOf(topicsInfoItem.getId()));//问题id
        if(!TextUtils.isEmpty(suggest))
            map.put("content", String.valueOf(suggest));//建议内容
        map.put("type", String.valueOf(mTopicsType));
        int score = topicsInfoItem.getCustomScore();
        // customScore is sent only when getIfMultipleChoice returns 3.
        if(topicsInfoItem.getIfMultipleChoice() == 3) {
            map.put("customScore", String.valueOf(score));//自定义分值
        }

        if(showLoadingView)
            showLoadingDialog("");
        CommApiWrapper.getInstance()
                .submitChoose(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Optional2<Object>>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {
                        mCompositeDisposable.add(disposable);
                    }

                    @Override
                    public void onNext(Optional2<Object> objectOptional2) {
                        // Success and error both go on to the total upload, so a failed answer
                        // upload does not stop the test from finishing.
                        if(showLoadingView)
                            onSubmitOptionlist(sparseArray, suggest, topicsInfoItem);
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        if(showLoadingView)
                            onSubmitOptionlist(sparseArray, suggest, topicsInfoItem);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Sums getScore over all merged options, not only the ones passed in. For example, scores 2, 3
     * and 0.5 give 5.5, sent as "5.5"; a whole total such as 5 is sent as "5.0".
     */
    private void onSubmitOptionlist(SparseArray<TopicsInfoItem.OptionlistBean> sparseArray, String suggest, TopicsInfoItem topicsInfoItem) {
        float scoreSum = 0;
        for(int i = 0; i < mSparseArray.size(); i ++) {
            TopicsInfoItem.OptionlistBean optionlistBean = mSparseArray.valueAt(i);
            if(null != optionlistBean) {
                float score = optionlistBean.getScore();
                scoreSum += score;
            }
        }

        HashMap<String, String> map = new HashMap<>();
        map.put("tid", String.valueOf(mId));//主题id
        map.put("uid", String.valueOf(AccountUtils.getUserId()));//答题人id
        map.put("score", String.valueOf(scoreSum));//总分
        map.put("type", String.valueOf(mTopicsType));//主题类型
        CommApiWrapper.getInstance()
                .submitAnswer(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Optional2<Object>>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {
                        mCompositeDisposable.add(disposable);
                    }

                    @Override
                    public void onNext(Optional2<Object> objectOptional2) {
                        // Order on success: dismiss the dialog, broadcast completion, open the
                        // report only when the jump type is 1, then close this screen.
                        dismissLoadingDialog(true);
                        RxBus.getInstance().post(new AssessmentTestSuccessEvent());
                        //完成答题，生成结果
                        if(mType == 1) {
                            EvaluationReportActivity.show(AssessmentTestActivity.this, mId, mTitle, AccountUtils.getUserId(), 0, mTopicsType);
                        }
                        finish();
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        // On failure the dialog is dismissed and the activity stays on the last
                        // page.
                        dismissLoadingDialog(true);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    public void initData(){
        super.initData();
        dataChanged();
    }

    /**
     * Fetches the questions for the topic id and type, with a loading dialog shown until the
     * response arrives.
     */
    private void dataChanged() {
        HashMap<String, String> map = new HashMap<>();
        map.put("tid", String.valueOf(mId));
        map.put("type", String.valueOf(mTopicsType));
        showLoadingDialog();
        CommApiWrapper.getInstance()
                .getTopicInfo(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Optional2<List<TopicsInfoItem>>>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {
                        mCompositeDisposable.add(disposable);
                    }

                    @Override
                    public void onNext(Optional2<List<TopicsInfoItem>> listOptional2) {
                        dismissLoadingDialog(true);
                        // A null list leaves the adapter empty. An empty list clears the adapter
                        // and leaves the progress text unset.
                        final List<TopicsInfoItem> list = listOptional2.getIncludeNull();
                        if(null != list) {
                            if(null != mMyAdapter)
                                mMyAdapter.setDatas(list);
                            if(null != mActionBarView && list.size() > 0)
                                mActionBarView.setRightText(String.format("%1$s/%2$s", mCurrentIndex, list.size()));
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        dismissLoadingDialog(false);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Builds a new EvaluationTestView for each page and gives it the item, its zero-based
     * position, the total count and the shared submit callback. Each view receives the callback
     * when it is created, so the callback must be set before data arrives, as initView does.
     */
    private static class MyAdapter extends PagerAdapter {
        private List<TopicsInfoItem> mObjects;
        private Context mContext;
        private EvaluationTestView.onSubmitCallBack mOnSubmitCallBack;
        private MyAdapter(Context context) {
            mObjects = new ArrayList<>();
            this.mContext = context;
        }

        @Override
        public int getCount() {
            return mObjects.size();
        }

        public void setOnSubmitCallBack(EvaluationTestView.onSubmitCallBack callBack) {
            mOnSubmitCallBack = callBack;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Each page's view is also its key object, so identity comparison is enough.
            return view == object;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Views are not reused; a page destroyed and shown again is rebuilt from its item.
            TopicsInfoItem item = mObjects.get(position);
            int size = mObjects.size();
            EvaluationTestView evaluationTestView = new EvaluationTestView(mContext);
            evaluationTestView.setData(item, position, size);
            evaluationTestView.setOnSubmitCallBack(mOnSubmitCallBack);
            container.addView(evaluationTestView);
            return evaluationTestView;
        }

        /**
         * Replaces the whole list and then notifies the pager, which recomputes the page count
         * used by the callback's last-page check.
         */
        public void setDatas(List<TopicsInfoItem> list) {
            mObjects.clear();
            if(null != list)
                mObjects.addAll(list);
            notifyDataSetChanged();
        }
    }
}
