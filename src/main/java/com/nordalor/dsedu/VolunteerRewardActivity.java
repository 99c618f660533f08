/*
 * Lists the sign-in or reward entries for the user's registration on one volunteer activity, using
 * the item passed in the intent. onCreate sets the title from the sign-up state, registers a
 * VolunteerRewardBinder that also receives the item, and starts the load.
 * getVolunteerSignRewardList asks for page 1 with the registration's id and drives the loading
 * view to content, empty or error; the error view's retry runs the same method again. The details
 * screen opens this only when a sign-up exists with state 1 or 3, so the sign-up record is
 * present.
 */
package com.nordalor.dsedu;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.chad.library.adapter.base.BaseBinderAdapter;
import com.gyf.immersionbar.ImmersionBar;
import com.nordalor.dsedu.adapter.VolunteerRewardBinder;
import com.nordalor.dsedu.data.Entities;
import com.nordalor.dsedu.data.VolunteerItem;
import com.nordalor.dsedu.data.VolunteerRewardItem;
import com.nordalor.dsedu.databinding.ActivityVolunteerRewardBinding;
import com.nordalor.dsedu.retrofit2.Optional2;
import com.nordalor.dsedu.retrofit2.apiwarpper.CommApiWrapper;
import com.nordalor.dsedu.utils.AccountUtils;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Description : 签到,查看奖励
 */
public class VolunteerRewardActivity extends AppCompatActivity {
    private final CompositeDisposable disposable = new CompositeDisposable();
    /**
     * Holds one binder, for VolunteerRewardItem; the list given to setList must contain only that
     * type.
     */
    private final BaseBinderAdapter adapter = new BaseBinderAdapter();
    private ActivityVolunteerRewardBinding binding;
    private VolunteerItem mVolunteerItem;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityVolunteerRewardBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        ImmersionBar.with(this)
                .titleBarMarginTop(binding.rlTitleBar)
                .init();
        binding.viewBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The request below reads registrationVolunteerId from the sign-up record, so this screen
        // depends on that record being present.
        mVolunteerItem = (VolunteerItem) getIntent().getSerializableExtra("VolunteerItem");
        VolunteerItem.VolunteerSignUpDTO volunteerSignUpDTO = mVolunteerItem.getVolunteerSignUp();
        if (volunteerSignUpDTO != null) {
            // State 1 gives the sign-in title; any other state gives "查看奖励" when getVolunteer() is
            // 1 and "查看详情" otherwise. Without a sign-up the title stays as in the layout.
            int integration = volunteerSignUpDTO.getState();
            if (integration == 1) {
                binding.viewTitle.setText("义工签到");
            } else {
                if (mVolunteerItem.getVolunteer() == 1) {
                    binding.viewTitle.setText("查看奖励");
                } else {
                    binding.viewTitle.setText("查看详情");
                }
            }
        }

        binding.recyclerview.setLayoutManager(new LinearLayoutManager(this
                , LinearLayoutManager.VERTICAL, false));
        // The binder is registered before the adapter is attached and before data arrives, so
        // every row has a binder to render with.
        adapter.addItemBinder(VolunteerRewardItem.class,
                new VolunteerRewardBinder(mVolunteerItem));
        binding.recyclerview.setAdapter(adapter);
        getVolunteerSignRewardList();
    }

    public static void start(Context context, VolunteerItem item) {
        Intent intent = new Intent(context, VolunteerRewardActivity.class);
        intent.putExtra("VolunteerItem", item);
        context.startActivity(intent);
    }

    private void getVolunteerSignRewardList() {
        // The loading state is shown first and every outcome replaces it: content for a non-empty
        // list, empty when the wrapper, its body or its list is null or the list has no entries,
        // and error on failure.
        binding.loadingview.showLoading();
        Map<String, String> maps = new HashMap<>();
        // Only page 1 is ever requested, with rows set to 99; no further pages are fetched.
        maps.put("page", "1");
        maps.put("rows", "99");
        maps.put("registrationVolunteerId",
                "" + mVolunteerItem.getVolunteerSignUp().getRegistrationVolunteerId());
        maps.put("frontUserId", "" + AccountUtils.getUserId());
        disposable.add(
                CommApiWrapper.getInstance().getVolunteerSignRewardList(maps)
                        .subscribe(new Consumer<Optional2<Entities.VolunteerRewardBean>>() {
                            @Override
                            public void accept(Optional2<Entities.VolunteerRewardBean>
                                                       volunteerRewardItemOptional2)
                                    throws Exception {
                                if (volunteerRewardItemOptional2 != null) {
                                    Entities.VolunteerRewardBean beans =
                                            volunteerRewardItemOptional2.get();
                                    if (beans != null) {
                                        List<VolunteerRewardItem> list = beans.items;
                                        if (list != null && list.size() > 0) {
                                            adapter.setList(list);
                                            binding.loadingview.showContent();
                                        } else {
                                            binding.loadingview.showEmpty();
                                        }

                                    } else {
                                        binding.loadingview.showEmpty();
                                    }
                                } else {
                                    binding.loadingview.showEmpty();
                                }
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                // Retry calls this method again, which shows loading and adds a
                                // new subscription to the same disposable.
                                binding.loadingview.showError(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        getVolunteerSignRewardList();
                                    }
                                });
                            }
                        }));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Disposing stops a pending response from updating the loading view or adapter after the
        // screen closes.
        disposable.dispose();
    }
}
