/*
 * Runs a step-by-step learning-customization flow in one fragment container, starting with the
 * baby-choice step. Each show method merges the ids handed to it into the shared mCids set, then
 * adds its cached fragment to the container, so picks accumulate across steps. onSubmit merges the
 * last batch and posts the collected ids with the user id to the server. On a non-null result it
 * broadcasts a CustomMadeEvent, opens the customization screen and closes this one. Pressing back
 * opens the main screen unless the launch extra back_type is 2.
 */
package com.nordalor.dsedu;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.LinearLayout;

import com.nordalor.dsedu.base.BaseActivity;
import com.nordalor.dsedu.event.CustomMadeEvent;
import com.nordalor.dsedu.fragment.ChooseBabyFragment;
import com.nordalor.dsedu.fragment.FirstQuestionFragment;
import com.nordalor.dsedu.fragment.SecondQuestionFragment;
import com.nordalor.dsedu.fragment.ThirdQuestionFragment;
import com.nordalor.dsedu.mvp.ui.LearningCustomizationActivity;
import com.nordalor.dsedu.retrofit2.Optional2;
import com.nordalor.dsedu.retrofit2.apiwarpper.CommApiWrapper;
import com.nordalor.dsedu.utils.AccountUtils;
import com.nordalor.dsedu.utils.Logger;
import com.nordalor.dsedu.utils.RxFlowableBus;
import com.nordalor.dsedu.utils.StatusBarUtil;
import com.nordalor.dsedu.utils.Utils;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.HashSet;

/** 学习定制 */
public class ExclusiveChoiceActivity extends BaseActivity {

    private FirstQuestionFragment mFirstQuestionFragment;
    private SecondQuestionFragment mSecondQuestionFragment;
    private ThirdQuestionFragment mThirdQuestionFragment;
    private ChooseBabyFragment mBabyFragment;
    /**
     * Collects ids from every step. Because it is a set, an id picked in two steps is stored once.
     * It is never cleared, so ids from a step that is revisited stay in it.
     */
    private HashSet<Integer> mCids = new HashSet<>();
    // 2: back press does not open the main screen
    private int mBack_type;

    @Override protected int getContentView() {
        return R.layout.activity_exclusive;
    }

    /**
     * A null context returns silently. back_type is read back in initData; passing 2 stops the
     * back press from opening the main screen.
     */
    public static void show(Context activity, int back_type) {
        if (activity == null){
            return;
        }
        Intent intent = new Intent(activity, ExclusiveChoiceActivity.class);
        intent.putExtra("back_type", back_type);
        activity.startActivity(intent);
    }

    @Override protected void initView() {
        super.initView();
        setStatusBarMode();
        // Gives the content a top margin equal to the status bar height, so it starts below the
        // status bar instead of under it.
        LinearLayout viewLlContent = findViewById(R.id.view_ll_content);
        int statusBarHeight = StatusBarUtil.getStatusBarHeight(this);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        layoutParams.setMargins(0, statusBarHeight, 0, 0);
        viewLlContent.setLayoutParams(layoutParams);
    }

    @Override protected void initData() {
        super.initData();
        Intent intent = getIntent();
        if (intent!=null){
            // Defaults to 1 when the extra is missing, and any value except 2 makes back open the
            // main screen.
            mBack_type = intent.getIntExtra("back_type", 1);
        }
        showChooseBaby();
    }

    /**
     * A null cids skips the merge but still shows the fragment.
     */
    public void showFirst(HashSet<Integer> cids){
        if (cids!=null){
            mCids.addAll(cids);
            Logger.d(mCids.toString());
        }
        // Fragments are created lazily and kept, so returning to a step reuses the same instance.
        if (mFirstQuestionFragment == null){
            mFirstQuestionFragment = new FirstQuestionFragment();
        }
        addFragment(R.id.rootContents, mFirstQuestionFragment);
    }

    public void showSecond(HashSet<Integer> cids){
        if (cids!=null){
            mCids.addAll(cids);
            Logger.d(mCids.toString());
        }
        if (mSecondQuestionFragment == null){
            mSecondQuestionFragment = new SecondQuestionFragment();
        }
        addFragment(R.id.rootContents, mSecondQuestionFragment);
    }

    public void showThird(HashSet<Integer> cids){
        if (cids!=null){
            mCids.addAll(cids);
            Logger.d(mCids.toString());
        }
        if (mThirdQuestionFragment == null){
            mThirdQuestionFragment = new ThirdQuestionFragment();
        }
        addFragment(R.id.rootContents, mThirdQuestionFragment);
    }

    public void showChooseBaby(){
        if (mBabyFragment == null){
            mBabyFragment = new ChooseBabyFragment();
        }
        addFragment(R.id.rootContents, mBabyFragment);
    }

    @Override public void onBackPressed() {
        try{
            // The launch is wrapped so that an exception there still lets super.onBackPressed
            // close this screen.
            if (mBack_type!=2){
                MainActivity.startMainActivity(this);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        super.onBackPressed();
    }

    /**
     * Merges the final batch first, so the request carries the ids from every step plus this one.
     */
    public void onSubmit(HashSet<Integer> cids){
        if (cids!=null){
            mCids.addAll(cids);
        }
        showLoadingDialog("");
        HashMap<String, String> parameters = new HashMap<>();
        parameters.put("uid", String.valueOf(AccountUtils.getUserId()));
        String parameter = Utils.getParameter(mCids);
        // When the formatted id string is empty, the request is sent with uid only.
        if (!TextUtils.isEmpty(parameter)){
            parameters.put("cids", parameter);
        }
        CommApiWrapper.getInstance()
            .addUserContent(parameters)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new Observer<Optional2<Object>>() {
                @Override public void onSubscribe(Disposable d) {
                    // Added to the composite disposable held by the base activity, which ties the
                    // request to that shared container.
                    mCompositeDisposable.add(d);
                }

                @Override public void onNext(Optional2<Object> objectOptional2) {
                    dismissLoadingDialog(true);
                    // A null result only closes the dialog and leaves the user on the current
                    // step.
                    if (objectOptional2!=null){
                        RxFlowableBus.getInstance().post(new CustomMadeEvent());
                        try {
                            LearningCustomizationActivity.show(ExclusiveChoiceActivity.this);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // Runs even if opening the next screen threw, so this screen always closes
                        // after a non-null result.
                        finish();
                    }
                }

                @Override public void onError(Throwable e) {
                    // On failure the user stays on the screen; mCids keeps its ids, so a retry
                    // sends the same set again.
                    dismissLoadingDialog(true);
                }

                @Override public void onComplete() {
                }
            });
    }

}
