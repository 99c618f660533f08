/*
 * Asks the server for the current user's camp order for a comment item's camp and hands the result
 * to the caller's CallBack.
 */
package com.nordalor.dsedu.utils;

import androidx.fragment.app.FragmentActivity;

import com.nordalor.dsedu.data.PracticeCommentItem;
import com.nordalor.dsedu.module.mvvm.RxAdapter;
import com.nordalor.dsedu.retrofit2.Optional2;
import com.nordalor.dsedu.retrofit2.apiwarpper.CommApiWrapper;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.HashMap;

public class CampSignUpUtils {
    public static void isCampSignUp(FragmentActivity activity, final PracticeCommentItem dataBean, final CallBack<Integer> callBack) {
        // With a null activity, item or callback it returns without calling any callback method.
        if(activity==null||callBack==null||dataBean==null){
            return;
        }
        // onStart runs before the request is built, ahead of onSubscribe.
        callBack.onStart();
        HashMap<String,String> map=new HashMap<>();
        // uid comes from the signed-in account and cid from the item's getBid, both sent as
        // strings.
        map.put("uid",String.valueOf(AccountUtils.getUserId()));
        map.put("cid",String.valueOf(dataBean.getBid()));
        CommApiWrapper.getInstance().getUserCampOrder(map)
                .compose(RxAdapter.schedulersTransformer())
                .subscribe(new Observer<Optional2<Integer>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        callBack.onSubscribe(d);
                    }

                    @Override
                    public void onNext(Optional2<Integer> integerOptional2) {
                        // Each emitted value goes to callBack.onComplete. The stream's own
                        // completion does nothing, so the callback learns of success only through
                        // a value.
                        Integer data = integerOptional2.getIncludeNull();
                        callBack.onComplete( data);
                    }

                    @Override
                    public void onError(Throwable e) {
                        callBack.onError(e);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * onComplete carries each fetched value and onError carries the failure, after onStart and
     * onSubscribe.
     */
    public interface CallBack<T> {
        void onStart();
        void onSubscribe(Disposable d);
        void onError(Throwable e);
        void onComplete(T data);
    }
}
