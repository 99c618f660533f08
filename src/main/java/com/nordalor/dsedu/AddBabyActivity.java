/*
 * Collects a baby's gender and birth date and sends them to the server as a new child of the
 * current user. The gender comes from the BabyCheckLayout2 callback, and the date comes from a
 * year-month-day wheel picker that is embedded in the page rather than popped up. On save,
 * onSubmit checks the gender and defaults the date to today. It then builds the follow-up dialog
 * and calls addChild. Each successful response bumps mPosition and offers to add another baby,
 * until the third success or any error, which opens the main screen and finishes. Choosing to add
 * another only closes the dialog, so the chosen gender and date stay in place for the next submit.
 */
package com.nordalor.dsedu;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnTimeSelectChangeListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.nordalor.dsedu.base.BaseActivity;
import com.nordalor.dsedu.retrofit2.apiwarpper.CommApiWrapper;
import com.nordalor.dsedu.utils.AccountUtils;
import com.nordalor.dsedu.utils.DateUtils;
import com.nordalor.dsedu.utils.Utils;
import com.nordalor.dsedu.view.BabyCheckLayout2;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.Calendar;
import java.util.Date;

public class AddBabyActivity extends BaseActivity implements View.OnClickListener {

    private BabyCheckLayout2 mView_baby_check;

    private ViewGroup dialogView;
    private Dialog mDialog;
    /**
     * Counts successful addChild responses in this activity instance; when it reaches 3, onNext
     * goes to the main screen instead of showing the dialog again.
     */
    private int mPosition;
    /**
     * Stays null until the gender callback fires, and onSubmit refuses to send while it is empty.
     */
    private String mGender;
    private TimePickerView pvTime;
    private FrameLayout mRootContents;
    /**
     * Birth date as yyyy-MM-dd, set only when the picker wheels move. It stays null until then,
     * and onSubmit then falls back to today.
     */
    private String mBabyAge;

    public static void show(Context context){
        context.startActivity(new Intent(context,AddBabyActivity.class));
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_add_baby;
    }

    @Override
    protected void initView(){
        super.initView();
        mRootContents = findViewById(R.id.rootContents);
        mView_baby_check = findViewById(R.id.view_baby_check);
        // The layout reports a position, which is mapped below to the string sent to the server:
        // position 0 becomes "0", and any other position becomes "1".
        mView_baby_check.setOnCallback(new BabyCheckLayout2.CallBack() {
            @Override
            public void setBabyGender(int position) {
                if (position == 0) {
                    mGender = "0";
                } else {
                    mGender = "1";
                }
            }
        });
        // Both buttons are routed through onClick, which switches on the view id.
        findViewById(R.id.view_jump_over).setOnClickListener(this);
        findViewById(R.id.view_save).setOnClickListener(this);
    }

    @Override
    protected void initData(){
        super.initData();
        // Opens the picker on today's date.
        initTimePicker(new Date());
    }

    private void initTimePicker(Date date) {
        //时间选择器 ，自定义布局
        Calendar selectedDate = Calendar.getInstance();
        selectedDate.setTime(date);
        Calendar startDate = Calendar.getInstance();
        // Calendar months are zero-based, so the picker's earliest date is 23 January 1999;
        // endDate is left at the current moment, so no future date can be picked.
        startDate.set(1999, 0,23);
        Calendar endDate = Calendar.getInstance();
        // Left empty on purpose: the date is taken from the change listener on every wheel move,
        // since this picker is never confirmed.
        pvTime = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {

            }
        })
                .setLayoutRes(R.layout.pickerview_custom_time2, new CustomListener() {
                    @Override
                    public void customLayout(View v) {

                    }
                })
                .setTimeSelectChangeListener(new OnTimeSelectChangeListener() {
                    @Override
                    public void onTimeSelectChanged(Date date) {
                        mBabyAge = DateUtils.convert2String(date, "yyyy-MM-dd");
                    }
                })
                .setType(new boolean[]{true, true, true, false, false, false})
                .setLabel("", "", "", "", "", "")
                .setDividerColor(0xff999999)
                .setContentTextSize(15)
                .setTextColorCenter(0xff999999)
                .setDate(selectedDate)
                .setRangDate(startDate, endDate)
                .setDecorView(mRootContents)
                .setOutSideColor(0x00)
                .setOutSideCancelable(false)
                .build();
        // The back key cannot dismiss the picker, so it stays visible while the activity is open.
        pvTime.setKeyBackCancelable(false);
        pvTime.show(false);
    }

    @Override
    public void onBackPressed() {
        // Back opens the main screen before finishing this one; a failure there is only printed,
        // so super.onBackPressed still runs.
        try {
            MainActivity.startMainActivity(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onBackPressed();
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.view_jump_over:
                showMain();
                break;
            case R.id.view_save:
                onSubmit();
                break;
            // The two cases below are buttons inside the follow-up dialog, wired to this listener
            // in createDialog.
            case R.id.view_add_baby:
                // 继续添加宝贝
                dismissDialog();
                break;
            case R.id.view_enter_main: // 进入主首页
                showMain();
                break;
        }
    }

    private void showMain() {
        MainActivity.startMainActivity(this);
        finish();
    }

    private void onSubmit() {
        if (TextUtils.isEmpty(mGender)) {
            Utils.showToast(R.string.baby_please_select_baby_gender);
            return;
        }
        // If the wheels were never moved, mBabyAge is still null, so today's date in yyyy-MM-dd
        // form is sent.
        if (TextUtils.isEmpty(mBabyAge)) {
            mBabyAge = DateUtils.convert2String(new Date(), "yyyy-MM-dd");
        }
        showLoadingDialog("");
        // The dialog is built before the request so that mDialog exists when onNext calls
        // showDialog; each submit builds a fresh one.
        createDialog();
        CommApiWrapper.getInstance().addChild(AccountUtils.getUserId(), mBabyAge, mGender, null)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(addChild());
    }

    private Observer<Object> addChild() {
        return new Observer<Object>() {
            @Override
            public void onSubscribe(Disposable d) {
                // The subscription joins mCompositeDisposable from BaseActivity.
                mCompositeDisposable.add(d);
            }

            @Override
            public void onNext(Object o) {
                dismissLoadingDialog(true);
                // For example, the first success gives 1 and shows the dialog, and the third gives
                // 3 and opens the main screen.
                mPosition++;
                if(mPosition >= 3 ){
                    showMain();
                    return;
                }
                showDialog();
            }

            @Override
            public void onError(Throwable e) {
                dismissLoadingDialog(true);
                // Any failure skips the dialog and goes straight to the main screen.
                showMain();
            }

            @Override
            public void onComplete() {

            }
        };
    }

    public void createDialog() {
        // 创建 dialog
        dialogView = (ViewGroup) LayoutInflater.from(this).inflate(R.layout.view_again_add_baby, null, false);
        if (dialogView != null) {
            dialogView.findViewById(R.id.view_add_baby).setOnClickListener(this);
            dialogView.findViewById(R.id.view_enter_main).setOnClickListener(this);
            dialogView.setBackgroundColor(Color.TRANSPARENT);
            mDialog = new Dialog(this, R.style.custom_dialog2);
            mDialog.setCancelable(true);
            mDialog.setContentView(dialogView);
            final Window window = mDialog.getWindow();
            if (null != window) {
                window.setWindowAnimations(R.style.picker_view_scale_anim);
                WindowManager.LayoutParams lp = window.getAttributes();
                lp.gravity = Gravity.CENTER;
                // The dialog is centred, spans the full width and wraps its height; the decor
                // padding is zeroed so the width really reaches the screen edges.
                lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
                lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                window.getDecorView().setPadding(0, 0, 0, 0);
                window.setAttributes(lp);
            }
        }
    }

    private void showDialog() {
        // The response can arrive after the activity is gone, and showing a dialog on a destroyed
        // activity's window would fail.
        if (this.isDestroyed()) {
            return;
        }
        if (mDialog != null) {
            mDialog.show();
        }
    }

    private void dismissDialog() {
        if (this.isDestroyed()) {
            return;
        }

        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }


}
