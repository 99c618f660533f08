/*
 * Edits an existing child profile or creates a new one for the host MyBabyActivity. Each time the
 * fragment is built or shown again, it reads the activity's current BabyItem and hands it to three
 * edit rows: a null item means add mode, and the delete button is then hidden. Save turns the
 * gender text into "1" or "2" and calls editChild or addChild. Delete first asks for confirmation
 * and then calls deleteChildren. Every request shares one observer pattern that closes the loading
 * dialog and, on success, asks the activity to reload with initData(false), the same call Cancel
 * makes.
 */
package com.nordalor.dsedu.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.nordalor.dsedu.MyBabyActivity;
import com.nordalor.dsedu.R;
import com.nordalor.dsedu.base.BaseFragment;
import com.nordalor.dsedu.data.BabyItem;
import com.nordalor.dsedu.dialogs.AlertDialog;
import com.nordalor.dsedu.retrofit2.apiwarpper.CommApiWrapper;
import com.nordalor.dsedu.utils.AccountUtils;
import com.nordalor.dsedu.utils.Logger;
import com.nordalor.dsedu.utils.Utils;
import com.nordalor.dsedu.view.BabyEditLayout;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class EditBabyFragment extends BaseFragment {

    private BabyEditLayout viewNickNameLayout;
    private BabyEditLayout viewAgeLayout;
    private BabyEditLayout viewGenderLayout;
    private View mViewDelete;

    private BabyItem mBabyItem;
    /**
     * Set by the cast in onCreate, so the instanceof checks below only fail when getActivity()
     * returned null.
     */
    private MyBabyActivity mMyRebateActivity;

    /**
     * Kept so that a confirmation dialog still open from an earlier tap is dismissed before a new
     * one replaces it.
     */
    private AlertDialog mDialog = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mMyRebateActivity = (MyBabyActivity) getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_edit_baby, null);
        // initView must run before initData, because initData styles the rows that initView looks
        // up.
        initView(view);
        initData();
        return view;
    }

    @Override
    public void initView(View view) {
        super.initView(view);

        viewNickNameLayout = view.findViewById(R.id.viewNickNameLayout);
        viewAgeLayout = view.findViewById(R.id.viewAgeLayout);
        viewGenderLayout = view.findViewById(R.id.viewGenderLayout);


        view.findViewById(R.id.viewSave).setOnClickListener(this);
        view.findViewById(R.id.viewCancle).setOnClickListener(this);
        mViewDelete = view.findViewById(R.id.viewDelete);
        mViewDelete.setOnClickListener(this);
    }

    @Override
    public void initData() {
        super.initData();



        // 1: nickname, 2: age, 3: gender
        viewNickNameLayout.setStyle(1);
        viewAgeLayout.setStyle(2);
        viewGenderLayout.setStyle(3);
        // Fills the rows on first display; onHiddenChanged repeats this because the same instance
        // is hidden and shown again rather than rebuilt.
        if (mMyRebateActivity instanceof MyBabyActivity) {
            setData();
        }
    }

    /**
     * The same BabyItem reference goes to all three rows, so they always show one child.
     */
    private void setData() {
        mBabyItem = mMyRebateActivity.getItem();

        viewNickNameLayout.setBabyItem(mBabyItem);
        viewAgeLayout.setBabyItem(mBabyItem);
        viewGenderLayout.setBabyItem(mBabyItem);

        if (mBabyItem != null) {
            mViewDelete.setVisibility(View.VISIBLE);
        } else {
            mViewDelete.setVisibility(View.GONE);
        }

    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Refreshes only when the fragment becomes visible, so a child picked in the activity
        // while this was hidden replaces the old values.
        if (!hidden) {
            if (mMyRebateActivity instanceof MyBabyActivity) {
                setData();
            }
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        if (id == R.id.viewCancle) {
            if (mMyRebateActivity instanceof MyBabyActivity) {
                // Cancel sends nothing to the server; it only asks the activity to reload, which
                // drops the unsaved edits.
                mMyRebateActivity.initData(false);
            }

        } else if (id == R.id.viewDelete) {
            if (mDialog != null && mDialog.isShowing()) {
                mDialog.dismiss();
            }
            // The negative button has no listener and only closes the dialog; the positive button
            // runs the delete request.
            mDialog = showMissonDialog(getString(R.string.common_remind),
                    getString(R.string.baby_delect_history),
                    getString(R.string.common_save),
                    getString(R.string.common_delete),
                    new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // mBabyItem is read when the button is tapped, not when the dialog
                            // opened, so it covers a change made in between.
                            if (mBabyItem != null) {
                                showLoadingDialog("");
                                CommApiWrapper.getInstance().deleteChildren(mBabyItem.id).observeOn(AndroidSchedulers.mainThread()).subscribe(getObserver());
                            }

                        }
                    }
            );
            mDialog.show();
            if (mDialog.isShowing()) {
                // semi-transparent red for the delete button
                mDialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(0x7FCC2414);
            }
        } else if (id == R.id.viewSave) {
            String gender;
            String genderText = viewGenderLayout.getText();
            // A gender must be chosen. Text equal to the boy label gives "1" and any other
            // non-empty text gives "2".
            if (TextUtils.isEmpty(genderText)) {
                Utils.showToast(R.string.baby_please_select_baby_gender);
                return;
            }else if (TextUtils.equals(genderText, mMyRebateActivity.getString(R.string.my_baby_boy))){
                gender = "1";
            }else {
                gender = "2";
            }

            Logger.d("gender:" + gender);
            // Birthday and nickname are sent exactly as the rows return them, with no empty check.
            String birthday = viewAgeLayout.getText();
            String nickName = viewNickNameLayout.getText();

            // The loading dialog opened here is closed by the shared observer on either success or
            // error.
            showLoadingDialog("");
            // An existing item is updated by its id; without one a new child is added under the
            // current user id.
            if (mBabyItem != null) {
                CommApiWrapper.getInstance().editChild(mBabyItem.id,AccountUtils.getUserId(),birthday,gender,nickName).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(getObserver());
            }else{
                CommApiWrapper.getInstance().addChild(AccountUtils.getUserId(),birthday,gender,nickName).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(getObserver());
            }
        }
    }

    /**
     * Builds the dialog but does not show it; the caller shows it and can then style its buttons.
     */
    private AlertDialog showMissonDialog(String title, String name, String textLeft, String textRight, final DialogInterface.OnClickListener callBackL) {
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setTitle(title);
        builder.setMessage(name);
        builder.setNegativeButton(textLeft, null);
        builder.setPositiveButton(textRight, callBackL);
        AlertDialog dia = builder.create();
        dia.setCancelable(true);
        return dia;
    }



    /**
     * Returns a new observer for each request. Its subscription goes into the base class's
     * mCompositeDisposable.
     */
    private Observer<Object> getObserver(){
        return new Observer<Object>() {
            @Override
            public void onSubscribe(Disposable d) {
                mCompositeDisposable.add(d);
            }

            @Override
            public void onNext(Object o) {
                // Delete, edit and add all end here, so each success sends the user back through
                // the activity's reload.
                dismissLoadingDialog(true);
                if (mMyRebateActivity instanceof MyBabyActivity){
                    mMyRebateActivity.initData(false);
                }
            }

            @Override
            public void onError(Throwable e) {
                // On failure only the loading dialog closes, so the entered values stay in the
                // form.
                dismissLoadingDialog(true);
            }

            @Override
            public void onComplete() {

            }
        };
    }

}
