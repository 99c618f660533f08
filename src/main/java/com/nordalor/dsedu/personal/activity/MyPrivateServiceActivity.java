/*
 * Shows the current user's private services as a vertical list. onCreate sets up the list, shows
 * the loading state and calls loadData. loadData fetches the list by the user id and switches the
 * loading view to content, empty, or an error state. The error state has a retry that calls
 * loadData again. Every request subscription goes into one composite, which is cleared in
 * onDestroy.
 */
package com.nordalor.dsedu.personal.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.chad.library.adapter.base.BaseBinderAdapter;
import com.gyf.immersionbar.ImmersionBar;
import com.nordalor.dsedu.databinding.ActivityMyPrivateServiceBinding;
import com.nordalor.dsedu.personal.adapter.PrivateServiceBinder;
import com.nordalor.dsedu.personal.bean.PrivateServiceBean;
import com.nordalor.dsedu.retrofit2.Optional2;
import com.nordalor.dsedu.retrofit2.apiwarpper.CommApiWrapper;
import com.nordalor.dsedu.utils.AccountUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;

public class MyPrivateServiceActivity extends AppCompatActivity {

    private ActivityMyPrivateServiceBinding binding;
    /**
     * Renders each PrivateServiceBean item with PrivateServiceBinder. Any other item type would
     * need its own binder registered.
     */
    private final BaseBinderAdapter adapter = new BaseBinderAdapter();
    private final CompositeDisposable dispose = new CompositeDisposable();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = ActivityMyPrivateServiceBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        ImmersionBar.with(this)
                .titleBarMarginTop(binding.rlTitleBar)
                .statusBarColorInt(Color.WHITE)
                .init();

        binding.viewBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });




        // Uses a vertical, non-reversed layout, so items appear top to bottom in the order the
        // server returns them.
        binding.recylcerview.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        adapter.addItemBinder(PrivateServiceBean.class, new PrivateServiceBinder());
        binding.recylcerview.setAdapter(adapter);

        // The loading state is shown before the request. It gives way to the list once it arrives,
        // or to the empty state when the list is empty.
        binding.loadingview.showLoading();
        loadData();
    }

    /**
     * Opens the list without expecting a result.
     */
    public static void start (Context context) {
        context.startActivity(new Intent(context, MyPrivateServiceActivity.class));
    }

    @Override
    protected void onDestroy() {
        // Disposes pending requests so a late response cannot update views of a destroyed
        // activity.
        dispose.clear();
        super.onDestroy();
    }


    private void loadData () {
        HashMap<String, String> map = new HashMap<>();
        // The request is keyed by the logged-in user's id from AccountUtils, not by an intent
        // extra.
        map.put("id", String.valueOf(AccountUtils.getUserId()));

        dispose.add(
                CommApiWrapper.getInstance().getUserListByUser(map)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Consumer<Optional2<List<PrivateServiceBean>>>() {
                            @Override
                            public void accept(Optional2<List<PrivateServiceBean>> listOptional) throws Exception {
                                // The value may be a null list; the next check treats null the
                                // same as an empty list.
                                List<PrivateServiceBean> privateServiceBeans = listOptional.get();
                                // Content is shown for a list with at least one item, the empty state otherwise.
                                if (privateServiceBeans != null && privateServiceBeans.size() > 0) {
                                    adapter.setList(privateServiceBeans);
                                    binding.loadingview.showContent();
                                } else {
                                    binding.loadingview.showEmpty();
                                }
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                // The retry listener sends a new request, and its subscription is
                                // added to the same composite so onDestroy still disposes it.
                                binding.loadingview.showError(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        loadData();
                                    }
                                });
                            }
                        })
        );
    }
}
