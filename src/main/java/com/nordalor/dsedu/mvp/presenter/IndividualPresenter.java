/*
 * Edits the signed-in user's profile by uploading a new avatar image and sending field edits to
 * the model, then copies each successful change into the cached user. mUser is read from
 * AccountUtils in initData, so initData must run first for local updates to happen. When mUser is
 * null the server call still runs, but nothing local changes. After a local change the presenter
 * writes the cache back and posts a UserInfoUpdateEvent on RxBus for any subscribers.
 */
package com.nordalor.dsedu.mvp.presenter;

import com.nordalor.dsedu.data.UserItem;
import com.nordalor.dsedu.event.UserInfoUpdateEvent;
import com.nordalor.dsedu.mvp.base.BasePresenter;
import com.nordalor.dsedu.mvp.base.RequestCallBack;
import com.nordalor.dsedu.mvp.contract.IndividualContact;
import com.nordalor.dsedu.mvp.model.IndividualModel;
import com.nordalor.dsedu.utils.AccountUtils;
import com.nordalor.dsedu.utils.RxBus;

import io.reactivex.disposables.Disposable;

import java.io.File;
import java.util.Map;

public class IndividualPresenter extends BasePresenter<IndividualContact.View> implements IndividualContact.Presenter {

    private IndividualContact.Model mModel;
    /**
     * In-memory copy of the account user; null until initData runs, or if AccountUtils returns no
     * user.
     */
    private UserItem mUser;
    /**
     * Image file given to the most recent pictureImage call, kept so the success callback can
     * delete it.
     */
    private File mCacheFile;

    public IndividualPresenter() {
        mModel = new IndividualModel();
    }

    @Override
    public void initData() {
        super.initData();
        mUser = AccountUtils.getUser();
    }

    @Override
    public void pictureImage(String path) {
        if (!isViewAttached()) return;
        // Kept in a field rather than a local so deleteCacheImage can reach it later; a second
        // upload started before the first finishes replaces it.
        mCacheFile = new File(path);

        mView.onSubmitLoading();

        mModel.pictureImage(new RequestCallBack<String>() {
            @Override
            public void onSubscribe(Disposable d) {
                mCompositeDisposable.add(d);
            }

            @Override
            public void success(String imageUrl) {
                mView.onHideSubmitLoading();
                // The head icon and cache change only when a user was loaded; the view callback
                // and the RxBus event still fire either way.
                if (mUser != null) {
                    mUser.setHeadIcon(imageUrl);
                    AccountUtils.updateUserCache(mUser);
                }
                mView.onGetImage(imageUrl);
                RxBus.getInstance().post(new UserInfoUpdateEvent());

                // 清除图片缓存
                deleteCacheImage();
            }

            // On failure the image file stays on disk; only a successful upload deletes it.
            @Override
            public void onError(Throwable t) {
                mView.onHideSubmitLoading();
                mView.onError(t);
            }
        }, mCacheFile);
    }

    @Override
    public void editUser(Map<String, String> params, final int whichPart, final String newValue) {
        if (!isViewAttached()) return;

        // 开启顶部提交进度条
        mView.onSubmitLoading();

        mModel.editUser(new RequestCallBack<Object>() {
            @Override
            public void onSubscribe(Disposable d) {
                mCompositeDisposable.add(d);
            }

            @Override
            public void success(Object object) {
                // The switch calls the public setters, which return early when the view is
                // detached, so a response that arrives after detach leaves mUser unchanged but
                // still writes the cache and posts the event.
                if (mUser != null) {
                    // 1 性别，3 昵称，5 邮箱，11 签名
                    switch (whichPart) {
                        case 1:
                            setSex(newValue);
                            break;
                        case 11:
                            setSignature(newValue);
                            break;
                        case 5:
                            setEmail(newValue);
                            break;
                        case 3:
                            setNickName(newValue);
                            break;
                        // Any other code, e.g. 7, changes no field, yet the cache is still written
                        // and the event still posted below.
                        default:
                            break;
                    }
                    // Runs for every whichPart once mUser exists, which persists the field just
                    // set.
                    AccountUtils.updateUserCache(mUser);
                    RxBus.getInstance().post(new UserInfoUpdateEvent());
                }
                // 关闭顶部提交进度条
                mView.onHideSubmitLoading();
                mView.onEditSuccess(object);
            }

            @Override
            public void onError(Throwable t) {
                // 关闭顶部提交进度条
                mView.onHideSubmitLoading();
                mView.onError(t);
            }
        }, params);
    }

    /**
     * Each setter changes only the in-memory mUser; persisting it needs a separate
     * AccountUtils.updateUserCache call, as editUser makes.
     */
    @Override
    public void setEmail(String email) {
        if (!isViewAttached()) return;
        if (mUser != null) {
            mUser.setEmail(email);
        }
    }

    @Override
    public void setNickName(String nickName) {
        if (!isViewAttached()) return;
        if (mUser != null) {
            mUser.setNickName(nickName);
        }
    }

    @Override
    public void setSex(String sex) {
        if (!isViewAttached()) return;
        if (mUser != null) {
            mUser.setSex(sex);
        }
    }

    @Override
    public void setSignature(String signature) {
        if (!isViewAttached()) return;
        if (mUser != null) {
            mUser.setSignature(signature);
        }
    }

    /**
     * 删除缓存图片
     */
    private void deleteCacheImage() {
        // Any exception and the boolean result of delete are ignored, so a failed cleanup never
        // turns a successful upload into an error.
        try {
            if (mCacheFile != null && mCacheFile.exists()) {
                mCacheFile.delete();
            }
        } catch (Exception ignored) {
        }
    }
}
