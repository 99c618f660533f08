/*
 * Sends an order-state change to the server and reports its progress through the CallBack,
 * optionally after a confirmation dialog. showPromptDialogs picks a message for the target state
 * and, on confirm, calls updateOrderState. That method calls onStart at once, runs the request on
 * the IO scheduler and delivers the result on the main thread. A successful update posts an
 * EditAdvisoryInfoEvent on RxBus and, for state 4, may show a reminder sheet that is controlled by
 * a stored preference.
 */
package com.nordalor.dsedu.utils;

import androidx.fragment.app.FragmentActivity;

import com.nordalor.dsedu.R;
import com.nordalor.dsedu.event.EditAdvisoryInfoEvent;
import com.nordalor.dsedu.module.advisory.OrderReminderCompletedFragment;
import com.nordalor.dsedu.retrofit2.Optional2;
import com.nordalor.dsedu.retrofit2.apiwarpper.CommApiWrapper;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;

public class OrderUpdateUtils {

    /**
     * Hooks for one update: onStart runs before the request is built and onSubscribe hands over
     * the Disposable so the caller can cancel. Then either onComplete receives the response
     * payload or onError receives the failure.
     */
    public interface CallBack {
        void onStart();

        void onSubscribe(Disposable d);

        void onComplete(Object result);

        void onError(Throwable e);

    }

    public static void updateOrderState(FragmentActivity ac, long orderId, int state, CallBack callBack) {
        if (callBack != null) {
            callBack.onStart();
        }

        // The request body keys are "oid" and "state", both sent as decimal strings; for example,
        // orderId 1203 and state 4 become "1203" and "4".
        HashMap<String, String> map = new HashMap<>();
        map.put("oid", String.valueOf(orderId));
        map.put("state", String.valueOf(state));
        CommApiWrapper
                .getInstance()
                .updateOrderState(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Optional2<Object>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        if (callBack != null) {
                            callBack.onSubscribe(d);
                        }
                    }

                    @Override
                    public void onNext(Optional2<Object> objOptional) {
                        // Every step here, including the RxBus event and the state 4 reminder,
                        // runs only when a callback was supplied.
                        if (callBack != null) {
                            RxBus.getInstance().post(new EditAdvisoryInfoEvent());
                            callBack.onComplete(objOptional.getIncludeNull());

                            if (state == 4) {
                                // The preference is checked here and again inside
                                // orderNotPromptedDialog, which also checks the activity.
                                if (!PreferencesUtils.getOrderPrompt()) {
                                    orderNotPromptedDialog(ac);
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (callBack != null) {
                            callBack.onError(e);
                        }
                    }

                    // Nothing happens on completion, because the caller learns of success through
                    // onComplete in onNext.
                    @Override
                    public void onComplete() {
                    }
                });
    }

    private static void orderNotPromptedDialog(FragmentActivity ac) {
        // The response arrives asynchronously, so the activity may have finished by now, and
        // showing a fragment on a finishing or destroyed activity fails.
        if (ac != null && !ac.isFinishing() && !ac.isDestroyed() && !PreferencesUtils.getOrderPrompt()) {
            OrderReminderCompletedFragment fragment = new OrderReminderCompletedFragment();
            fragment.show(ac.getSupportFragmentManager(), "OrderReminderCompletedFragment");
        }
    }

    public static void showPromptDialogs(final FragmentActivity ac, final long orderId, final int state, final CallBack callBack) {
        if (ac != null && !ac.isDestroyed() && !ac.isFinishing()) {
            String titleStr = ac.getResources().getString(R.string.common_dialog_tips_title);
            String messageStr = ac.getResources().getString(R.string.comme_submit);
            // Any state not listed keeps the generic submit message read above.
            switch (state) {
                case 4:// 接受订单
                    messageStr = ac.getString(R.string.consulting_order_accept_message);
                    break;
                case 6:// 完成订单
                case 7:
                    messageStr = ac.getString(R.string.consulting_order_complete_message);
                    break;
                case 9:// 取消订单
                case 10:
                    messageStr = ac.getString(R.string.consulting_order_cancel_message);
                    break;
            }
            // Only the positive button does work: it starts updateOrderState with the same
            // arguments, while the negative listener is null.
            DialogHelpers.getConfirmDialog(
                    ac,
                    titleStr,
                    messageStr,
                    ac.getResources().getString(R.string.common_ok),
                    ac.getResources().getString(R.string.common_cancle),
                    true,
                    false,
                    (dialog1, which) -> updateOrderState(ac,orderId,state,callBack), null).show();
        }
    }

}
