/*
 * Points screen with a title bar, a list fragment in the root container and an empty-state view.
 * onCreate calls initView and then initData, which creates the list fragment, hides the empty view
 * and shows the list. dataChanged fetches the user's money item into mMoneyItem, and getMenuItem
 * returns it. The empty view's retry listener resets mPage to 1 and fetches again. Errors on a
 * first load are mapped to either a no-network or an empty-list state.
 */
package com.nordalor.dsedu;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.nordalor.dsedu.base.SubjectActivity;
import com.nordalor.dsedu.data.MoneyItem;
import com.nordalor.dsedu.fragment.IntegralListFragment;
import com.nordalor.dsedu.retrofit2.HttpRetrofitClient;
import com.nordalor.dsedu.retrofit2.Optional2;
import com.nordalor.dsedu.retrofit2.apiwarpper.CommApiWrapper;
import com.nordalor.dsedu.utils.AccountUtils;
import com.nordalor.dsedu.view.ActionBarView;
import com.nordalor.dsedu.view.EmptyView;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/** 积分查询页 */
public class IntegralActivity extends SubjectActivity {

    private ActionBarView mActionBarView;
    private EmptyView mEmptyView;
    /**
     * This listener is attached only for the no-network theme. It refetches with isFirst true, so
     * a failed retry shows the error state again.
     */
    private EmptyView.IListener mEmptyListener = new EmptyView.IListener() {
        @Override public void onClicked() {
            mPage = 1;
            dataChanged(true);
        }
    };

    private IntegralListFragment mIntegralListFragment;
    private int mPage = 1;
    private TextView viewExchange;
    private MoneyItem mMoneyItem;

    public static void show(Context activity) {
        if (activity == null) return;

        Intent intent = new Intent(activity, IntegralActivity.class);
        activity.startActivity(intent);
    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_integral);
        mActionBarView = getActionBarView();
        mActionBarView.initialize(
            ActionBarView.TYPE_TITLE,
            ActionBarView.FLAG_BACK,
            0,
            getString(R.string.my_setting_integral),
            R.color.navigate_tabitem_text);
        initView();
        initData();
    }

    @Override public void initData() {
        // The fragment must exist before showList, because showList puts it in the container.
        mIntegralListFragment = new IntegralListFragment();
        showEmptyView(false);
        showList();
    }

    @Override public void initView() {
        viewExchange = (TextView)findViewById(R.id.viewExchange);
        mEmptyView = (EmptyView)findViewById(R.id.viewEmpty);
    }

    @Override protected void onActionBarClicked(int action, int id, Bundle args) {
        if (action == 1020) {
            onBackPressed();
        }
    }

    /**
     * Stores the result in mMoneyItem and hides the empty view; the data is not redrawn here, and
     * readers go through getMenuItem. Errors reach the empty view only when isFirst is true.
     */
    public void dataChanged(boolean isFirst) {

        CommApiWrapper.getInstance()
            .getMoneyVIP(AccountUtils.getUserId())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new Observer<Optional2<MoneyItem>>() {
                @Override public void onSubscribe(Disposable d) {
                    mCompositeDisposable.add(d);
                }

                @Override public void onNext(Optional2<MoneyItem> moneyItemOptional2) {
                    mMoneyItem = moneyItemOptional2.getIncludeNull();
                    showEmptyView(false);
                }

                @Override public void onError(Throwable e) {
                    if (isFirst) {
                        handlingErrorMessages(e);
                    }
                }

                @Override public void onComplete() {
                }
            });
    }

    private void handlingErrorMessages(Throwable e) {
        if (e instanceof HttpRetrofitClient.APIException) {
            HttpRetrofitClient.APIException exception = (HttpRetrofitClient.APIException)e;
            // A null or empty code becomes "", which falls to the default branch and shows the
            // empty-list state.
            String error = TextUtils.isEmpty(exception.code) ? "" : exception.code;
            switch (error) {
                // Codes 1002 and 1003 both show the no-network state, the one that has a retry
                // listener.
                case "1002":
                case "1003": {
                    showEmptyView(true, "Edu:no-network");
                    break;
                }
                default: {
                    showEmptyView(true, "Edu:empty",
                        R.drawable.ic_empty_integral, getString(R.string.integral_empty_title), getString(R.string.integral_empty_summay));
                    break;
                }
            }
        } else {
            // Any throwable other than an API exception is also shown as no network.
            showEmptyView(true, "Edu:no-network");
        }
    }

    /**
     * args[0] must be the theme string, and the rest is passed to setContent. ("Edu:empty", icon,
     * title, summary) gives a three-element array, while a theme alone passes null. Hiding the
     * view ignores args.
     */
    public void showEmptyView(boolean isShow, Object... args) {
        if (mEmptyView == null) return;

        if (!isShow) {
            mEmptyView.setVisibility(View.GONE);
        } else {
            if (args == null) return;

            int length = args.length;
            String theme = (String)args[0];
            Object[] object = null;
            if (length > 1) {
                object = new Object[length - 1];
                System.arraycopy(args, 1, object, 0, length - 1);
            }
            mEmptyView.setContent(theme, object);
            mEmptyView.setVisibility(View.VISIBLE);

            // Only the no-network theme gets the retry listener; other themes clear it, so tapping
            // an empty list does not refetch.
            switch (theme) {
                case "Edu:no-network":
                    mEmptyView.setListener(mEmptyListener);
                    break;
                default:
                    mEmptyView.setListener(null);
                    break;
            }

        }
    }

    /**
     * Only resets the bar to the points title; the fragment is not swapped.
     */
    public void showExchange() {
        mActionBarView.initialize(
            ActionBarView.TYPE_TITLE,
            ActionBarView.FLAG_BACK,
            0,
            getString(R.string.my_setting_integral),
            R.color.navigate_tabitem_text);
    }

    public void showList() {
        mActionBarView.initialize(
            ActionBarView.TYPE_TITLE,
            ActionBarView.FLAG_BACK,
            0,
            getString(R.string.integral_points_details),
            R.color.navigate_tabitem_text);

        // Replaces whatever the container holds with the list fragment, after the title has been
        // set.
        replaceFragment(R.id.rootContents, mIntegralListFragment);
    }

    /**
     * Returns the last successfully fetched item, or null before the first success.
     */
    public MoneyItem getMenuItem() {
        return mMoneyItem;
    }
}
