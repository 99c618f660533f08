/*
 * Fetches the current user's real-name verification record and prompts the user to open
 * NameAuthenticationActivity. getRealNameInfo runs the CommApiWrapper request on an IO thread,
 * moves results to the main thread and forwards each stage to an optional CallBack.
 * goToCertification and showPromptDialogs build a confirm dialog from string resources whose
 * confirm button opens that activity; they differ in their texts and in when the activity's state
 * is checked.
 */
package com.nordalor.dsedu.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;

import androidx.fragment.app.FragmentActivity;

import com.nordalor.dsedu.R;
import com.nordalor.dsedu.data.VerifiedItem;
import com.nordalor.dsedu.mvp.ui.NameAuthenticationActivity;
import com.nordalor.dsedu.retrofit2.Optional2;
import com.nordalor.dsedu.retrofit2.apiwarpper.CommApiWrapper;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class RealNameUtils {

    /**
     * A null activity returns before onStart, so the caller hears nothing; otherwise onStart runs
     * synchronously on the calling thread before the request starts. The activity is only checked
     * here, not passed to the request.
     */
    public static void getRealNameInfo(final Activity activity, final CallBack callBack){
        if(activity == null){
            return;
        }
        if(callBack != null){
            callBack.onStart();
        }
        CommApiWrapper.getInstance().getRealNameInfo(AccountUtils.getUserId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Optional2<VerifiedItem>>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {
                        if(callBack != null){
                            callBack.onSubscribe(disposable);
                        }
                    }

                    @Override
                    public void onNext(Optional2<VerifiedItem> optional) {
                        // The request result arrives through onNext, so the callback's onComplete
                        // fires here with the unwrapped item; the observer's own onComplete does
                        // nothing.
                        final VerifiedItem obj = optional.getIncludeNull();
                        if(callBack != null){
                            callBack.onComplete(obj);
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        if(callBack != null){
                            callBack.onError(throwable);
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    public static void goToCertification(Activity activity){
        if(activity == null){
            return;
        }
        // The dialog is built even for a finishing activity and only shown when the activity is
        // neither destroyed nor finishing, since showing a dialog needs a live window.
        Dialog dialog = DialogHelpers.getConfirmDialog(activity, activity.getResources().getString(R.string.common_dialog_tips_title),
                activity.getResources().getString(R.string.common_perfect_personal_information),
                activity.getResources().getString(R.string.common_to_be_perfect_post),
                activity.getResources().getString(R.string.common_cancle), true, false,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {

                        NameAuthenticationActivity.show(activity);
                    }
                }, null);
        if (!activity.isDestroyed() && !activity.isFinishing()) {
            dialog.show();
        }
    }

    public static void showPromptDialogs(Activity activity){
        if(activity == null){
            return;
        }
        // Here the state is checked before the dialog is built, so nothing is created for a dead
        // activity.
        if (activity.isDestroyed() || activity.isFinishing()) {
            return;
        }
        Dialog dialog = DialogHelpers.getConfirmDialog(activity, activity.getResources().getString(R.string.common_real_name_authentication),
                activity.getResources().getString(R.string.common_perfect_personal_information2),
                activity.getResources().getString(R.string.common_to_be_perfect_post2),
                activity.getResources().getString(R.string.common_cancle), true, false,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {

                        NameAuthenticationActivity.show(activity);
                    }
                }, null);

        dialog.show();
    }


    public static void isCampSignUp(FragmentActivity fragmentActivity,CallBack callBack){
        if(fragmentActivity == null){
            return;
        }
        if(callBack != null){
            callBack.onStart();
        }

    }


    /**
     * Stages come in order: onStart before the request, onSubscribe with the Disposable the caller
     * can use to cancel it, then either onComplete with the item or onError, both on the main
     * thread.
     */
    public interface CallBack{
        void onStart();

        void onSubscribe(Disposable disposable);

        void onComplete(VerifiedItem verifiedItem);

        void onError(Throwable throwable);
    }
}
