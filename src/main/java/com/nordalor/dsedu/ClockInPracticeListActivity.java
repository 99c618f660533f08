/*
 * Shows the current user's practice submissions for one class period and reloads them after a new
 * one is posted. start puts the period id and course item into the intent; onCreate reads them,
 * sets up the header and list binder when the course item is present, and calls loadData. The
 * right button opens ClockInActivity for a result, and any RESULT_OK triggers loadData again.
 */
package com.nordalor.dsedu;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.chad.library.adapter.base.BaseBinderAdapter;
import com.gyf.immersionbar.ImmersionBar;
import com.nordalor.dsedu.adapter.ClockInPracticeItemBinder;
import com.nordalor.dsedu.data.CampCourseItem;
import com.nordalor.dsedu.data.ClockInPracticeItem;
import com.nordalor.dsedu.databinding.ActivityClockInPracticeBinding;
import com.nordalor.dsedu.retrofit2.Optional2;
import com.nordalor.dsedu.retrofit2.apiwarpper.CommApiWrapper;
import com.nordalor.dsedu.utils.AccountUtils;
import com.nordalor.dsedu.utils.DateUtils;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;

import java.util.HashMap;
import java.util.List;

public class ClockInPracticeListActivity extends AppCompatActivity {

    private ActivityClockInPracticeBinding binding;
    /**
     * Uses a binder adapter, so items only render once a binder for ClockInPracticeItem is
     * registered in onCreate.
     */
    private BaseBinderAdapter adapter = new BaseBinderAdapter();
    /**
     * The same id is sent as campClassPeriodsId when loading and passed to ClockInActivity as
     * "registrationId".
     */
    private int mId;
    private static final String INTENT_KEY_ID = "id";
    private CampCourseItem mCampCourseItem;


    /**
     * The caller must pass the period id and the course item; onCreate reads them back under the
     * same keys.
     */
    public static void start(Context context, int id, CampCourseItem campCourseItem) {
        Intent intent = new Intent(context, ClockInPracticeListActivity.class);
        intent.putExtra(INTENT_KEY_ID, id);
        intent.putExtra("item", campCourseItem);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding= ActivityClockInPracticeBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        mId = getIntent().getIntExtra(INTENT_KEY_ID, 0);
        binding.viewBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClockInPracticeListActivity.this.finish();
            }
        });
        binding.viewRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ClockInPracticeListActivity.this, ClockInActivity.class);
                intent.putExtra("registrationId", mId);
                intent.putExtra("CampCourseItem", mCampCourseItem);
                // Request code 100 is not checked on return; onActivityResult reloads for any
                // RESULT_OK.
                startActivityForResult(intent, 100);
            }
        });
        mCampCourseItem = getIntent().getParcelableExtra("item");
        // The list binder, adapter and header are set up only when the course item extra is
        // present.
        if (mCampCourseItem != null) {
            binding.recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
            adapter.addItemBinder(ClockInPracticeItem.class, new ClockInPracticeItemBinder(mCampCourseItem, mId));
            binding.recyclerView.setAdapter(adapter);

            binding.tvTitle.setText("课后作业");
            CampCourseItem.Registration registration = mCampCourseItem.getRegistration();
            if (registration != null) {
                binding.tvDesc.setText(registration.getTask());
            }
            String dateStr = DateUtils.convert2String(mCampCourseItem.getBeginTime(),
                    "yyyy年MM月dd日");
            binding.viewTitle.setText(dateStr);
        }
        ImmersionBar.with(this)
                .titleBarMarginTop(R.id.rl_title_bar)
                .statusBarColorInt(Color.WHITE)
                .statusBarDarkFont(true)
                .init();
        binding.loadingview.showLoading();
        loadData();
    }

    private void loadData() {
        // With an id of 0 no request is sent and the loading view shown in onCreate stays as it
        // is.
        if (mId != 0) {
            binding.loadingview.showLoading();
            HashMap<String, String> params = new HashMap<>();
            params.put("frontUserId", String.valueOf(AccountUtils.getUserId()));
            params.put("campClassPeriodsId", String.valueOf(mId));
            Observable<Optional2<List<ClockInPracticeItem>>> observable =
                    CommApiWrapper.getInstance().getRegistrationPracticeList(params);
            observable.subscribe(new Consumer<Optional2<List<ClockInPracticeItem>>>() {
                @Override
                public void accept(Optional2<List<ClockInPracticeItem>> doFailureWrapResponseNullable) throws Exception {
                    binding.loadingview.showContent();
                    List<ClockInPracticeItem> temp =
                            doFailureWrapResponseNullable.getIncludeNull();
                    // A null or empty result leaves the list and its visibility unchanged, so
                    // items already shown stay on screen.
                    if (temp != null && temp.size() > 0) {
                        binding.recyclerView.setVisibility(View.VISIBLE);
                        adapter.setList(temp);
                    }
                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) throws Exception {
                    // On failure the loading view is hidden and no message is shown.
                    binding.loadingview.showContent();
                }
            });
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A successful post in ClockInActivity returns RESULT_OK, which reloads the list so the
        // new entry appears.
        if (resultCode == RESULT_OK) {
            binding.loadingview.showLoading();
            loadData();
        }
    }
}
