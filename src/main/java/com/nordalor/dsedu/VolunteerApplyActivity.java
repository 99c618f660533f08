/*
 * Shows one volunteer event passed in by intent, loads the user's volunteer level and the event's
 * job list from the server, lets the user pick one job and signs them up for it. onCreate fills
 * the header from the intent item and starts the level and details requests. The details response
 * replaces mVolunteerItem and selects the first job into mVolunteerJobItem, which apply() needs
 * before it sends anything. All requests share one CompositeDisposable that onDestroy disposes,
 * and a successful sign-up opens VolunteerApplySuccessActivity and closes this screen.
 */
package com.nordalor.dsedu;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseBinderAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.gyf.immersionbar.ImmersionBar;
import com.nordalor.dsedu.adapter.VolunteerJobBinder;
import com.nordalor.dsedu.data.VolunteerItem;
import com.nordalor.dsedu.data.VolunteerJobItem;
import com.nordalor.dsedu.data.VolunteerLevelItem;
import com.nordalor.dsedu.databinding.ActivityVolunteerApplyBinding;
import com.nordalor.dsedu.retrofit2.Optional2;
import com.nordalor.dsedu.retrofit2.apiwarpper.CommApiWrapper;
import com.nordalor.dsedu.utils.AccountUtils;
import com.nordalor.dsedu.utils.DateUtils;
import com.nordalor.dsedu.utils.DialogHelpers;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;

import java.text.MessageFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class VolunteerApplyActivity extends AppCompatActivity implements View.OnClickListener {
    private ActivityVolunteerApplyBinding binding;
    /**
     * Starts as the intent's item and is replaced by the server copy once getVolunteerDetails
     * returns a non-null item, so later reads see whichever arrived last.
     */
    private VolunteerItem mVolunteerItem;
    /**
     * The job currently selected in the list; it stays null until the details response has at
     * least one job, and apply() does nothing while it is null.
     */
    private VolunteerJobItem mVolunteerJobItem;
    /**
     * Collects every request subscription so onDestroy can cancel callbacks that would otherwise
     * touch views after the activity is gone.
     */
    private final CompositeDisposable disposable = new CompositeDisposable();
    private final BaseBinderAdapter adapter = new BaseBinderAdapter();
    /**
     * Recreated on each showLoadingDialog call; only the latest instance is tracked for dismissal.
     */
    protected Dialog mLoadDialog;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityVolunteerApplyBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        ImmersionBar.with(this)
                .titleBarMarginTop(binding.rlTitleBar)
                .statusBarColorInt(Color.TRANSPARENT)
                .init();
        // The key must match the one start() writes; if the extra is missing, no request is made
        // and only the back button is wired.
        mVolunteerItem = (VolunteerItem) getIntent().getSerializableExtra("VolunteerItem");
        if (mVolunteerItem != null) {
            binding.tvTitle.setText(mVolunteerItem.getTitle());
            binding.tvAddress.setText(mVolunteerItem.getAddress());
            String beginTimeStr = DateUtils.convert2String(mVolunteerItem.getBeginTime(), "MM月dd日");
            binding.tvBeginTime.setText(beginTimeStr);
            String endTimeStr = DateUtils.convert2String(mVolunteerItem.getEndTime(), "MM月dd日");
            binding.tvEndTime.setText(endTimeStr);

            binding.ivApply.setOnClickListener(this);
            binding.recyclerview.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
            adapter.addItemBinder(VolunteerJobItem.class, new VolunteerJobBinder());
            binding.recyclerview.setAdapter(adapter);
            // Both requests run independently, so their callbacks can arrive in either order.
            getVolunteerLevel();
            getVolunteerDetails();
        }
        binding.viewBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Puts the item as a Serializable extra under the "VolunteerItem" key that onCreate reads
     * back.
     */
    public static void start(Context context, VolunteerItem item) {
        Intent starter = new Intent(context, VolunteerApplyActivity.class);
        starter.putExtra("VolunteerItem", item);
        context.startActivity(starter);
    }

    @Override
    public void onClick(View v) {
        // Only the apply button is registered with this listener; any other id falls through
        // unhandled.
        switch (v.getId()) {
            case R.id.iv_apply:
                apply();
                break;
        }
    }

    private void getVolunteerDetails() {
        Map<String, String> params = new HashMap<>();
        // The registration id comes from the intent item, since this runs before the server copy
        // replaces it.
        params.put("registrationId", String.valueOf(mVolunteerItem.getId()));
        params.put("frontUserId", String.valueOf(AccountUtils.getUserId()));
        disposable.add(CommApiWrapper.getInstance()
                .getVolunteerRegistration(params)
                .subscribe(new Consumer<Optional2<VolunteerItem>>() {
                    @Override
                    public void accept(Optional2<VolunteerItem> optional) throws Exception {
                        if (optional != null) {
                            VolunteerItem volunteerItem = optional.get();
                            if (volunteerItem != null) {
                                mVolunteerItem = volunteerItem;
                                List<VolunteerJobItem> volunteers = mVolunteerItem.getVolunteers();
                                if (volunteers != null && volunteers.size() > 0) {
                                    // The first job is preselected so that apply() has a job even
                                    // if the user never taps the list.
                                    volunteers.get(0).setSelect(true);
                                    mVolunteerJobItem = volunteers.get(0);
                                    adapter.setList(volunteers);
                                    adapter.setOnItemClickListener(new OnItemClickListener() {
                                        @Override
                                        public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                                            // Keeps exactly one item selected: with three jobs and
                                            // a tap on position 2, the flags become false, false,
                                            // true and mVolunteerJobItem points at the third job.
                                            for (int i = 0; i < volunteers.size(); i++) {
                                                VolunteerJobItem volunteerJobItem = volunteers.get(i);
                                                if (i == position) {
                                                    volunteerJobItem.setSelect(true);
                                                } else {
                                                    volunteerJobItem.setSelect(false);
                                                }
                                            }
                                            mVolunteerJobItem = volunteers.get(position);
                                            adapter.notifyDataSetChanged();
                                            VolunteerJobItem.CouponsDTO coupons = mVolunteerJobItem.getCoupons();
                                            // This text is updated on every tap, but tvCondition
                                            // is only made visible when the volunteer flag is 1.
                                            binding.tvCondition.setText(MessageFormat.format("完成义工任务后可获得{0}元{1}/天", coupons.getDeductMoney(), coupons.getName()));
                                        }
                                    });
                                }
                                // When the flag is 1, the condition line is shown and initially
                                // describes the coupon of the first, preselected job.
                                if (mVolunteerItem.getVolunteer() == 1) {
                                    binding.tvCondition.setVisibility(View.VISIBLE);
                                    if (volunteers != null && volunteers.size() > 0) {
                                        VolunteerJobItem.CouponsDTO coupons = volunteers.get(0).getCoupons();
                                        binding.tvCondition.setText(MessageFormat.format("完成义工任务后可获得{0}元{1}/天", coupons.getDeductMoney(), coupons.getName()));
                                    }
                                }
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    // Failures are ignored, leaving the header from the intent and an empty job
                    // list, so apply() stays inert.
                    @Override
                    public void accept(Throwable throwable) throws Exception {

                    }
                }));
    }

    private void getVolunteerLevel() {
        Map<String, String> params = new HashMap<>();
        params.put("frontUserId", AccountUtils.getUserId() + "");
        disposable.add(CommApiWrapper.getInstance()
                .getVolunteerLevel(params)
                .subscribe(new Consumer<Optional2<VolunteerLevelItem>>() {
                    @Override
                    public void accept(Optional2<VolunteerLevelItem> optional) throws Exception {
                        if (optional != null) {
                            VolunteerLevelItem volunteerLevelItem = optional.get();
                            if (volunteerLevelItem != null) {
                                // Fills the sign-in day count, the current level as "v" plus its
                                // sort, the level name and the days still needed to level up.
                                binding.tvDays.setText(MessageFormat.format("{0}天", volunteerLevelItem.getSignCount()));
                                binding.tvVipLevel.setText(MessageFormat.format("v{0}", volunteerLevelItem.getSort()));
                                binding.tvLevelName.setText(volunteerLevelItem.getName());
                                binding.tvLevelUpText.setText(MessageFormat.format("感恩您的付出，还差{0}天可升级", volunteerLevelItem.getCount()));
                                // Reads mVolunteerItem at response time, which is the intent item
                                // or the server copy depending on which response came first.
                                if (mVolunteerItem.getVolunteer() == 2) {
                                    getVolunteerLevelList(volunteerLevelItem.getSort());
                                }
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {

                    }
                }));
    }

    public void apply() {
        // Both values must be present; before the details response selects a job, a tap here does
        // nothing and no dialog is shown.
        if (mVolunteerItem != null && mVolunteerJobItem != null) {
            showLoadingDialog();
            Map<String, String> params = new HashMap<>();
            params.put("frontUserId", AccountUtils.getUserId() + "");
            params.put("registrationId", mVolunteerItem.getId() + "");
            params.put("volunteerId", mVolunteerJobItem.getId() + "");
            disposable.add(CommApiWrapper
                    .getInstance()
                    .volunteerSignUp(params)
                    .subscribe(new Consumer<Optional2<Object>>() {
                        @Override
                        public void accept(Optional2<Object> optional) throws Exception {
                            // Dismissing through dismissLoadingDialog clears the dialog's
                            // finish-on-dismiss listener first, so the success screen is started
                            // explicitly and this screen finished once.
                            dismissLoadingDialog();
                            startActivity(new Intent(VolunteerApplyActivity.this, VolunteerApplySuccessActivity.class));
                            finish();
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            // On failure only the dialog is closed, so the user stays on this
                            // screen and can tap apply again.
                            dismissLoadingDialog();
                        }
                    }));
        }
    }


    private void getVolunteerLevelList(int volunteerLevel) {
        // Sends no parameters; the server is asked for the whole level list.
        Map<String, String> params = new HashMap<>();
        disposable.add(CommApiWrapper.getInstance()
                .getVolunteerLevelList(params)
                .subscribe(new Consumer<Optional2<List<VolunteerLevelItem>>>() {
                    @Override
                    public void accept(Optional2<List<VolunteerLevelItem>> optional) throws Exception {
                        if (optional != null) {
                            List<VolunteerLevelItem> volunteerLevelItemList = optional.get();
                            if (volunteerLevelItemList != null && volunteerLevelItemList.size() > 0) {
                                binding.clDesc.setVisibility(View.VISIBLE);
                                // The next level is the current sort plus one: a current sort of 3
                                // shows "v4" and looks for the entry whose sort is 4.
                                int sort = volunteerLevel + 1;
                                binding.tvVipNextLevel.setText(MessageFormat.format("v{0}", sort));
                                // If no entry matches, tvNextLevelName keeps its previous text
                                // while tvVipNextLevel still shows the computed level.
                                for (VolunteerLevelItem volunteerLevelItem : volunteerLevelItemList) {
                                    if (volunteerLevelItem.getSort() == sort) {
                                        binding.tvNextLevelName.setText(volunteerLevelItem.getName());
                                        break;
                                    }
                                }
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {

                    }
                }));
    }

    protected void showLoadingDialog() {
        // A new dialog is built on every call and overwrites the previous reference.
        mLoadDialog = DialogHelpers.getLoadingDialog(this,
                "is_loading_ui", getString(R.string.common_loading_more));
        if (mLoadDialog != null) {
            // Any dismissal that does not go through dismissLoadingDialog finishes the activity,
            // so closing the dialog abandons the screen.
            mLoadDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    finish();
                }
            });
        }

        // Showing a dialog on a destroyed or finishing activity is skipped.
        if (!isDestroyed() && !isFinishing()) {
            if (mLoadDialog != null) {
                mLoadDialog.show();
            }
        }
    }


    protected void dismissLoadingDialog() {

        if (null != mLoadDialog && mLoadDialog.isShowing()) {
            // Clearing the listener before dismiss keeps a programmatic dismissal from also
            // calling finish().
            mLoadDialog.setOnDismissListener(null);
            mLoadDialog.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Disposing after super.onDestroy cancels any pending request so its callback never runs
        // against the released binding.
        disposable.dispose();
    }
}
