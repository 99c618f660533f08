/*
 * Runs the training camp details screen. It loads the camp's info, a short list of order and user
 * info, sign-up payment data, and the result of creating a camp order. Each request is added to
 * mDisposables and posts its result into its own lazily created LiveData. setCid must come before
 * any of these calls because the info, sign-up and user-list requests all send mCid as "cid".
 * initData(open) decides whether the first load shows loading and error states and also fetches
 * the user list.
 */
package com.nordalor.dsedu.module.home.viewmodel;

import android.app.Application;

import androidx.lifecycle.MutableLiveData;

import com.nordalor.dsedu.data.CampItem;
import com.nordalor.dsedu.data.CampPayBean;
import com.nordalor.dsedu.data.CouponItem;
import com.nordalor.dsedu.data.Entities;
import com.nordalor.dsedu.data.WeChatItem;
import com.nordalor.dsedu.module.home.model.TrainingCampDetailsModel;
import com.nordalor.dsedu.module.mvvm.viewmodel.BaseViewModel;
import com.nordalor.dsedu.retrofit2.Optional2;
import com.nordalor.dsedu.utils.AccountUtils;

import io.reactivex.functions.Consumer;

import java.util.HashMap;

/**
 * 训练营详情
 */

public class TrainingCampDetailsViewModel extends BaseViewModel<TrainingCampDetailsModel> {

    /**
     * The camp id, sent as "cid" by initData, getCampSignUp and getCampOrderUserInfoList;
     * createCampOrder uses the "cid" key for a coupon id instead.
     */
    private long mCid;

    private MutableLiveData<CampItem> mCampItemMutableLiveData;
    /**
     * Sign-up posts true whether it succeeds or fails, and order creation posts false on failure,
     * so true marks that a sign-up finished, not that it succeeded.
     */
    private MutableLiveData<Boolean> mSubmitLiveData;
    private MutableLiveData<CampPayBean> mCampPayMutableLiveData;
    private MutableLiveData<WeChatItem> mWeChatItemMutableLiveData;
    private MutableLiveData<Entities.CampOrderInfoBean> mCampOrderInfoBeanMutableLiveData;

    public TrainingCampDetailsViewModel(Application application, TrainingCampDetailsModel model) {
        super(application, model);
    }

    public MutableLiveData<CampItem> getCampItemMutableLiveData() {
        return mCampItemMutableLiveData = createLiveData(mCampItemMutableLiveData);
    }

    public MutableLiveData<Boolean> getSubmitLiveData() {
        return mSubmitLiveData = createLiveData(mSubmitLiveData);
    }

    public MutableLiveData<CampPayBean> getCampPayMutableLiveData() {
        return mCampPayMutableLiveData = createLiveData(mCampPayMutableLiveData);
    }

    public MutableLiveData<WeChatItem> getWeChatItemMutableLiveData() {
        return mWeChatItemMutableLiveData = createLiveData(mWeChatItemMutableLiveData);
    }

    public MutableLiveData<Entities.CampOrderInfoBean> getCampOrderInfoBeanMutableLiveData() {
        return mCampOrderInfoBeanMutableLiveData = createLiveData(mCampOrderInfoBeanMutableLiveData);
    }

    public void setCid(long cid) {
        mCid = cid;
    }

    /**
     * With open true, the loading event fires, the user list is fetched, and a failure raises the
     * error event. With open false, success fires at once, the user list is not fetched, failures
     * are silent, and the camp info is still reloaded. For example, initData(false) during a
     * network failure leaves the screen as it was.
     */
    public void initData(final boolean open) {
        if (open) {
            getLoadingEvent().setValue(null);

            getCampOrderUserInfoList();
        } else {
            getSuccessEvent().setValue(null);
        }

        HashMap<String, String> map = new HashMap<>();
        map.put("cid", String.valueOf(mCid));
        mDisposables.add(mModel.getCampInfo(map)
                .doOnSubscribe(this)
                .subscribe(new Consumer<Optional2<CampItem>>() {
                    @Override
                    public void accept(Optional2<CampItem> item) throws Exception {
                        // Success fires again here even when the open=false branch has already
                        // fired it.
                        getSuccessEvent().setValue(null);
                        getCampItemMutableLiveData().setValue(item.getIncludeNull());
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        if (open) {
                            getErrorEvent().setValue(null);
                        }
                    }
                })
        );
    }

    public void getCampSignUp() {
        HashMap<String, String> map = new HashMap<>();
        map.put("cid", String.valueOf(mCid));
        mDisposables.add(mModel.getCampSignUp(map)
                .doOnSubscribe(this)
                .subscribe(new Consumer<Optional2<CampPayBean>>() {
                               @Override
                               public void accept(Optional2<CampPayBean> item) throws Exception {
                                   // Submit is set to true before the pay data is posted; only the
                                   // pay data tells success apart from the failure branch, which
                                   // also posts true.
                                   getSubmitLiveData().setValue(true);

                                   getCampPayMutableLiveData().setValue(item.getIncludeNull());
                               }
                           },
                        new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                getSubmitLiveData().setValue(true);
                            }
                        })
        );
    }

    /**
     * Builds the order request with the current user id, the fixed payType and fromType values,
     * and the name from realName. A coupon id is sent as "cid" only when couponItem is non-null.
     */
    public void createCampOrder(String phone,
                                long tid,
                                long pid,
                                CouponItem couponItem,
                                String realName) {
        HashMap<String, String> map = new HashMap<>();
        map.put("uid", String.valueOf(AccountUtils.getUserId()));
        map.put("tid", String.valueOf(tid));
        map.put("pid", String.valueOf(pid));
        map.put("payType", String.valueOf(2));
        map.put("fromType", String.valueOf(3));
        if (couponItem != null) {
            map.put("cid", String.valueOf(couponItem.getId()));
        }
        map.put("rname", realName);
        mDisposables.add(mModel.createCampOrder(map)
                .doOnSubscribe(this)
                .subscribe(new Consumer<WeChatItem>() {
                               @Override
                               public void accept(WeChatItem item) throws Exception {
                                   // The order response is posted as is, not unwrapped from
                                   // Optional2 like the other responses.
                                   getWeChatItemMutableLiveData().setValue(item);
                               }
                           },
                        new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                // Failure posts false, which observers can tell apart from the
                                // true that sign-up always posts.
                                getSubmitLiveData().setValue(false);
                            }
                        })
        );
    }

    public void getCampOrderUserInfoList() {
        HashMap<String, String> map = new HashMap<>();
        // Only the first page of 6 entries is requested; nothing here pages further.
        map.put("page", String.valueOf(1));
        map.put("rows", String.valueOf(6));
        map.put("cid", String.valueOf(mCid));
        mDisposables.add(mModel.getCampOrderUserInfoList(map)
                .doOnSubscribe(this)
                .subscribe(new Consumer<Optional2<Entities.CampOrderInfoBean>>() {
                               @Override
                               public void accept(Optional2<Entities.CampOrderInfoBean> item) throws Exception {
                                   getCampOrderInfoBeanMutableLiveData().setValue(item.getIncludeNull());
                               }
                           },
                        new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                // Errors are ignored; the list is optional
                            }
                        })
        );
    }
}
