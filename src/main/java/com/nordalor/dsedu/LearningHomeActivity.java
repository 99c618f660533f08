/*
 * Shows a family learning-circle screen: a header with the current user's avatar, name, account id
 * and VIP end date, and below it a content frame. The content frame holds either a create-circle
 * fragment or a member-list fragment, depending on the state the presenter reports. The activity
 * binds its views first, then creates and attaches the presenter, and from then on acts as the
 * presenter's view. Loading and query failures swap an EmptyView over the content frame, and
 * member add and remove successes tell the member fragment to refresh. Public wrapper methods
 * forward requests to the presenter. The settings icon opens a one-item popup menu; after
 * confirmation it deletes the family through the API directly and falls back to the create
 * fragment.
 */
package com.nordalor.dsedu;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.core.widget.PopupWindowCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.request.RequestOptions;
import com.gyf.immersionbar.ImmersionBar;
import com.nordalor.dsedu.base.SubjectMvpActivity;
import com.nordalor.dsedu.data.UserItem;
import com.nordalor.dsedu.module.base.ListDividerItemDecoration;
import com.nordalor.dsedu.module.dialog.ConfirmDialog;
import com.nordalor.dsedu.mvp.base.BaseRecyclerAdapter;
import com.nordalor.dsedu.mvp.contract.LearningHomeConatact;
import com.nordalor.dsedu.mvp.presenter.LearningHomePresenter;
import com.nordalor.dsedu.mvp.ui.fragment.AddMemberFragment;
import com.nordalor.dsedu.mvp.ui.fragment.CreateLearningHomeFragment;
import com.nordalor.dsedu.mvp.ui.fragment.FamilyMemberFragment;
import com.nordalor.dsedu.retrofit2.HttpRetrofitClient;
import com.nordalor.dsedu.retrofit2.HttpsResult;
import com.nordalor.dsedu.retrofit2.Optional2;
import com.nordalor.dsedu.retrofit2.apiwarpper.CommApiWrapper;
import com.nordalor.dsedu.utils.AccountUtils;
import com.nordalor.dsedu.utils.CommonPopupWindow;
import com.nordalor.dsedu.utils.ConvertUtils;
import com.nordalor.dsedu.utils.DateUtils;
import com.nordalor.dsedu.utils.Logger;
import com.nordalor.dsedu.view.ActionBarView;
import com.nordalor.dsedu.view.EmptyView;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

public class LearningHomeActivity extends SubjectMvpActivity<LearningHomePresenter>
        implements LearningHomeConatact.View, View.OnClickListener {
    /**
     * Bundle key under which queryFamilyUserSuccess passes the reported state to the member
     * fragment.
     */
    public static final String KEY_STATE = "key_state";
    private ImageView view_back;
    private ImageView view_setting;
    private TextView view_tv_title;
    private TextView view_tv_id;
    private TextView tv_vip_end_time;
    private ImageView view_cl_head;
    private EmptyView viewEmpty;
    private FrameLayout rootContents;
    /**
     * Assigned only by addMember; the sms callbacks and the error handler write to it only while
     * it is still added.
     */
    private AddMemberFragment mAddMemberFragment;
    /**
     * Created once and then reused, so its arguments keep the state from the first non-2 result.
     */
    private FamilyMemberFragment mFamilyMemberFragment;
    /**
     * Rebuilt on every settings click; held in a field so the item click handler can dismiss it.
     */
    private CommonPopupWindow mPopupWindow;
    /**
     * Last state delivered by queryFamilyUserSuccess.
     */
    private int mState;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_learning_home);
        // Views must be bound before initData attaches the presenter, because presenter callbacks
        // such as showLoading write into viewEmpty and rootContents.
        initView();
        initData();
    }

    /**
     * Retry handler that showEmptyView attaches to the empty view. It reruns the family query, and
     * a repeated failure shows the same retry state again through queryFamilyUserFailed.
     */
    private EmptyView.IListener mEmptyListener = new EmptyView.IListener() {

        @Override
        public void onClicked() {
            if (mPresenter != null) {
                mPresenter.queryFamilyUser();
            }

        }
    };

    /**
     * Deletes the current user's family by calling CommApiWrapper directly rather than the
     * presenter. The request runs on the IO scheduler and its results arrive on the main thread.
     * The subscription is added to mCompositeDisposable. An error only closes the loading dialog
     * and shows no message.
     */
    private void deleteFamily() {
        showLoadingDialog();
        CommApiWrapper.getInstance().deleteFamily(AccountUtils.getUserId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Optional2<Object>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mCompositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(Optional2<Object> optional2) {
                        // Any emitted value counts as success; the Optional2 payload is not
                        // inspected. The settings icon is hidden because no family remains to
                        // manage.
                        dismissLoadingDialog(true);
                        view_setting.setVisibility(View.GONE);
                        replaceFragment(R.id.rootContents, new CreateLearningHomeFragment());
                    }

                    @Override
                    public void onError(Throwable e) {
                        dismissLoadingDialog(true);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    public void initView() {
        super.initView();
        // Makes the status bar transparent and gives rl_title_bar a top margin, so the custom
        // title bar sits below the status bar.
        ImmersionBar.with(this)
                .statusBarColorInt(Color.TRANSPARENT)
                .titleBarMarginTop(R.id.rl_title_bar)
                .init();
        viewEmpty = (EmptyView) findViewById(R.id.viewEmpty);
        rootContents = (FrameLayout) findViewById(R.id.rootContents);
        tv_vip_end_time = (TextView) findViewById(R.id.tv_vip_end_time);
        view_tv_title = (TextView) findViewById(R.id.view_tv_title);
        view_tv_id = (TextView) findViewById(R.id.view_tv_id);
        view_cl_head = (ImageView) findViewById(R.id.view_cl_head);
        view_back = (ImageView) findViewById(R.id.view_back);
        view_setting = (ImageView) findViewById(R.id.view_setting);
        view_back.setOnClickListener(this);
        view_setting.setOnClickListener(this);

        // The layout supplies its own title bar, so the inherited action bar is hidden.
        getActionBarView().setVisibility(View.GONE);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.view_back) {
            finish();
        } else if (view.getId() == R.id.view_setting) {
            showPopupWindow(view);
        }
    }

    @Override
    public void initData() {
        super.initData();
        mPresenter = new LearningHomePresenter();
        // attachView must run before presenter.initData so the presenter has a view to report
        // loading and results to.
        mPresenter.attachView(this);

        mPresenter.initData();
    }


    @Override
    public void showLoading() {
        // The "Edu:loading" type goes to EmptyView.setContent and, like any type other than
        // no-network, clears the retry listener.
        showEmptyView(true, "Edu:loading");
    }

    @Override
    public void hideLoading(boolean isSuccess) {
        // isSuccess is ignored; a query failure replaces this state afterwards through
        // queryFamilyUserFailed.
        showEmptyView(false);
    }

    @Override
    public void onSubmitLoading() {
        showLoadingDialog("");
    }

    @Override
    public void onHideSubmitLoading() {
        dismissLoadingDialog(true);
    }

    @Override
    public void showMsg(String msg) {

    }

    @Override
    public void onError(Throwable e) {

    }

    /**
     * objects[0] must be the EmptyView content type string whenever visible is true; any further
     * items become format arguments. For example, (true, "Edu:no-network") gives length 1 and args
     * stays null, while (true, "x", a, b) copies [a, b] into args. Hiding ignores objects
     * entirely. Only one of the empty view and the content frame is visible at a time.
     */
    public void showEmptyView(boolean visible, Object... objects) {
        if (viewEmpty == null) {
            return;
        }
        if (!visible) {
            viewEmpty.setVisibility(View.GONE);
            rootContents.setVisibility(View.VISIBLE);
        } else {
            // This guards only an explicitly null array; a call with no objects after visible=true
            // would still reach objects[0].
            if (objects == null) {
                return;
            }
            rootContents.setVisibility(View.GONE);
            int length = objects.length;
            String type = (String) objects[0];
            Object[] args = null;
            if (length > 1) {
                args = new Object[length - 1];
                System.arraycopy(objects, 1, args, 0, args.length);
            }
            viewEmpty.setContent(type, args);
            viewEmpty.setVisibility(View.VISIBLE);
            // Only the no-network state offers a retry on click
            switch (type) {
                case "Edu:no-network":
                    viewEmpty.setListener(mEmptyListener);
                    break;
                default:
                    viewEmpty.setListener(null);
                    break;
            }
        }
    }

    /**
     * A null userItem falls back to the account user stored by AccountUtils, so the header can be
     * filled before any server data arrives.
     */
    public void setTopUserInfo(UserItem userItem) {
        if (userItem == null) {
            userItem = AccountUtils.getUser();
        }
        RequestOptions options = new RequestOptions().placeholder(R.drawable.ic_avatar_empty_place);
        getImageLoader().asBitmap().load(userItem.headIcon).apply(options).into(view_cl_head);
        view_tv_title.setText(String.format(getString(R.string.setting_user_name), userItem.nickName));
        view_tv_id.setText(String.format(getString(R.string.setting_account_id), userItem.getAccount()));
        // The VIP end time is rendered as year-month-day and inserted into the MessageFormat label
        // as {0}.
        String endTime = DateUtils.convert2String(userItem.getVipEndTime(), "yyyy-MM-dd");
        tv_vip_end_time.setText(MessageFormat.format("圈子VIP时间：{0}", endTime));

        // The settings menu, which can delete the circle, appears only when ifFamily is 1 and the
        // shown user's id equals the logged-in user's id.
        if (userItem.getIfFamily() == 1 && userItem.getId() == AccountUtils.getUserId()) {
            view_setting.setVisibility(View.VISIBLE);
        } else {
            view_setting.setVisibility(View.GONE);
        }
    }

    @Override
    public void queryFamilyUserSuccess(int state) {
        mState = state;
        // State 2 always gets a fresh create fragment. Every other value reuses the single member
        // fragment instance.
        if (state == 2) {
            replaceFragment(R.id.rootContents, new CreateLearningHomeFragment());
        } else {
            // Arguments are set only when the fragment is first created, so a later different
            // non-2 state does not reach an existing instance.
            if (mFamilyMemberFragment == null) {
                mFamilyMemberFragment = new FamilyMemberFragment();
                Bundle args = new Bundle();
                args.putInt(KEY_STATE, mState);
                mFamilyMemberFragment.setArguments(args);

            }
            replaceFragment(R.id.rootContents, mFamilyMemberFragment);
        }
    }

    @Override
    public void queryFamilyUserFailed(Throwable e) {
        // Shows the no-network empty view; its click listener retries the family query.
        showEmptyView(true, "Edu:no-network");
    }

    @Override
    public void addFamilySuccess(Object result) {
        // Re-queries after creation so the content frame switches to whatever state the server now
        // reports.
        if (mPresenter != null) {
            mPresenter.queryFamilyUser();
        }
    }

    @Override
    public void addFamilyFailed(Throwable e) {
    }

    @Override
    public void queryFamilyMemberListSuccess(HttpsResult<List<UserItem>, Integer> httpsResult) {
    }

    @Override
    public void addFamilyMemberByTelSuccess(Object result) {
        // Tells the member fragment to reload its list after a member is added; this is skipped if
        // that fragment was never created.
        if (mFamilyMemberFragment != null) {
            mFamilyMemberFragment.dataChanged();
        }
    }

    @Override
    public void addFamilyMemberByTelFailed(Throwable e) {
    }

    @Override
    public void removeFamilyMemberSuccess(Object result) {
        // Same refresh after a member is removed.
        if (mFamilyMemberFragment != null) {
            mFamilyMemberFragment.dataChanged();
        }
    }

    @Override
    public void removeFamilyMemberFailed(Throwable e) {
    }

    @Override
    public void smsForFamilyMemberSuccess(Object result) {
        // A successful code send clears any earlier error text in the add-member dialog.
        if (mAddMemberFragment != null && mAddMemberFragment.isAdded()) {
            mAddMemberFragment.setErrorMessage("");
        }
    }

    @Override
    public void smsForFamilyMemberFailed(Throwable e) {
        handlingErrorMessages(e);
    }

    @Override
    public void smsForRemoveFamilySuccess(Object result) {
        // After the removal code is sent, the sms_remove_family string is shown in the dialog's
        // message slot.
        if (mAddMemberFragment != null && mAddMemberFragment.isAdded()) {
            mAddMemberFragment.setErrorMessage(getString(R.string.sms_remove_family));
        }
    }

    @Override
    public void smsForRemoveFamilyFailed(Throwable e) {
        handlingErrorMessages(e);
    }

    /**
     * Only APIException errors with code "9999" or "10001" reach the user, as the exception
     * message in the add-member dialog. Other codes and other exception types are dropped after
     * logging.
     */
    private void handlingErrorMessages(Throwable e) {
        if (e instanceof HttpRetrofitClient.APIException) {
            HttpRetrofitClient.APIException apiException = (HttpRetrofitClient.APIException) e;
            String code = "";
            // Defaulting to "" keeps the string switch from throwing a NullPointerException when
            // the code is null.
            if (!TextUtils.isEmpty(apiException.code)) code = apiException.code;
            Logger.d("code:" + code);
            switch (code) {
                case "9999":
                case "10001":
                    if (mAddMemberFragment != null && mAddMemberFragment.isAdded()) {
                        mAddMemberFragment.setErrorMessage(apiException.getMessage());
                    }
                    break;
                default:
                    break;
            }
        }
    }

    public void addFamily() {
        if (mPresenter != null) {
            mPresenter.addFamily();
        }
    }

    public void addMember() {
        // Each call replaces the previous reference, so callbacks address the latest dialog only.
        mAddMemberFragment = AddMemberFragment.newInstance(1);
        mAddMemberFragment.show(getSupportFragmentManager(), "addMember");
    }

    public void removeMember(final long id) {
        // The confirm dialog needs a live window, so nothing is shown once the activity is
        // finishing or destroyed.
        if (isDestroyed() || isFinishing()) {
            return;
        }

        new ConfirmDialog
                .Builder(this)
                .setMessageText(getString(R.string.confirm_to_unbind_the_user))
                .setTitleText(getString(R.string.common_prompt))
                .setTextCenter(true)
                .setCancelText(getString(R.string.common_cancle))
                .setConfirmText(getString(R.string.common_ok))
                .setConfirmListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The numeric id is sent to the presenter as a string.
                        removeFamilyMember(String.valueOf(id));
                    }
                })
                .create()
                .show();
    }

    public void smsForFamilyMember(String phone) {
        if (mPresenter != null) {
            mPresenter.smsForFamilyMember(phone);
        }
    }

    public void smsForRemoveFamily(String phone) {
        if (mPresenter != null) {
            mPresenter.smsForRemoveFamily(phone);
        }
    }

    public void addFamilyMemberByTel(String phone, String verifyCode) {
        if (mPresenter != null) {
            mPresenter.addFamilyMemberByTel(phone, verifyCode);
        }
    }

    public void removeFamilyMember(String userId) {
        if (mPresenter != null) {
            mPresenter.removeFamilyMember(userId);
        }
    }

    /**
     * Sets the whole activity window's alpha; 0.7 dims it while the popup is open, and the popup's
     * dismiss listener restores 1.0. FLAG_DIM_BEHIND is added on every call, including the
     * restore.
     */
    private void backgroundAlpha(float f) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = f;
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        getWindow().setAttributes(lp);
    }

    /**
     * Builds a one-entry menu whose only item leads to the delete confirmation. The popup is as
     * tall as one item plus the divider margin, and dp_120 wide.
     */
    private void showPopupWindow(View anchorView) {

        ActionBarView.PopListAdapter popListAdapter = new ActionBarView.PopListAdapter(LearningHomeActivity.this);
        List<String> list = new ArrayList<>();
        list.add("注销家庭圈子");
        popListAdapter.setDatas(list);
        int itemHeight = getResources().getDimensionPixelSize(R.dimen.dp_42);
        int with = getResources().getDimensionPixelSize(R.dimen.dp_120);
        int marginDp = getResources().getDimensionPixelSize(R.dimen.dp_6);
        mPopupWindow = new CommonPopupWindow(LearningHomeActivity.this, R.layout.view_action_bar_menu, with, itemHeight + marginDp) {
            @Override
            protected void initView() {
                RecyclerView rv = getContentView().findViewById(R.id.view_menu_list);
                rv.setLayoutManager(new LinearLayoutManager(LearningHomeActivity.this));

                // Divider decoration whose insets use the same marginDp that was added to the
                // popup height.
                rv.addItemDecoration(new ListDividerItemDecoration(LearningHomeActivity.this, 1, marginDp, marginDp));
                rv.setAdapter(popListAdapter);
            }

            @Override
            protected void initEvent() {
                popListAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position, long id) {
                        // Dismissing first also fires the dismiss listener, so the dim is lifted
                        // before the confirmation dialog appears.
                        LearningHomeActivity.this.mPopupWindow.getPopupWindow().dismiss();
                        // The cancel button carries "OK" and triggers the deletion
                        new ConfirmDialog
                                .Builder(LearningHomeActivity.this)
                                .setTitleText(getString(R.string.common_prompt))
                                .setMessageText("注销后将会解绑所有成员并解散该圈子，您确定要注销吗？")
                                .setConfirmText("我再想想")
                                .setCancelText(getString(R.string.common_ok))
                                .setTextCenter(true)
                                .setCancelClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        deleteFamily();
                                    }
                                })
                                .show();
                    }
                });
            }

            @Override
            protected void initWindow() {
                super.initWindow();
                PopupWindow popupWindow = getPopupWindow();
                popupWindow.setAnimationStyle(R.style.picker_view_scale_anim);
                // Restoring alpha on every dismissal, including outside touches, keeps the window
                // from staying dimmed.
                popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        backgroundAlpha(1.0f);
                    }
                });
            }
        };
        backgroundAlpha(0.7f);
        // Drops below the settings icon, aligned to its end edge. The horizontal offset is
        // converted from 10dp to pixels, while the vertical 10 is passed unconverted as pixels.
        PopupWindowCompat.showAsDropDown(mPopupWindow.getPopupWindow(), anchorView, ConvertUtils.dp2px(this, 10), 10, Gravity.END);

    }
}
