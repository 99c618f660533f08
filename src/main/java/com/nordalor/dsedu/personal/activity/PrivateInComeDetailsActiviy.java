/*
 * Lists a trainer's income records for the id in the launching intent and sums them into per-type
 * totals and a grand total. onCreate sets up the list and the back and cash-out buttons, then
 * calls loadData once. The error view's retry is the only other path that reloads. On the main
 * thread, the response either fills the adapter and the totals together or shows the empty state.
 */
package com.nordalor.dsedu.personal.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseBinderAdapter;
import com.gyf.immersionbar.ImmersionBar;
import com.nordalor.dsedu.databinding.ActivityPrivateIncomeDetailsBinding;
import com.nordalor.dsedu.mvp.ui.AgentWithdrawActivity;
import com.nordalor.dsedu.personal.adapter.PrivateIncomeBinder;
import com.nordalor.dsedu.personal.bean.PrivateIncomeBean;
import com.nordalor.dsedu.retrofit2.Optional2;
import com.nordalor.dsedu.retrofit2.apiwarpper.CommApiWrapper;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;

public class PrivateInComeDetailsActiviy extends AppCompatActivity {

    /**
     * Rows are PrivateIncomeBean items rendered by PrivateIncomeBinder.
     */
    private final BaseBinderAdapter adapter = new BaseBinderAdapter();
    private final CompositeDisposable dispose = new CompositeDisposable();
    private ActivityPrivateIncomeDetailsBinding binding;
    private int privateId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityPrivateIncomeDetailsBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        ImmersionBar.with(this).titleBarMarginTop(binding.rlTitleBar).statusBarColorInt(Color.WHITE).init();
        // Reads the key that start writes; if the activity is launched any other way without that
        // key, privateId is 0.
        privateId = getIntent().getIntExtra("private_id", 0);
        binding.recylcerview.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        adapter.addItemBinder(PrivateIncomeBean.class, new PrivateIncomeBinder());
        binding.recylcerview.setAdapter(adapter);
        binding.loadingview.showLoading();
        binding.viewBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Returning from the withdraw screen does not refresh this list, because loadData runs
        // only from onCreate and from the retry.
        binding.tvCashout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AgentWithdrawActivity.show(PrivateInComeDetailsActiviy.this, 1);
            }
        });
        loadData();
    }

    /**
     * Builds the launch intent for this screen, storing id under the same "private_id" key that
     * PersonalTrainerActivity uses.
     */
    public static void start(Context context, int id) {
        Intent intent = new Intent(context, PrivateInComeDetailsActiviy.class);
        intent.putExtra("private_id", id);
        context.startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        // Disposing before super.onDestroy stops a late response from touching binding.
        dispose.dispose();
        super.onDestroy();
    }

    private void loadData() {
        HashMap<String, String> params = new HashMap<>();
        params.put("id", String.valueOf(privateId));
        dispose.add(CommApiWrapper.getInstance().getPrivateMoneyList(params).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Optional2<List<PrivateIncomeBean>>>() {
            @Override
            public void accept(Optional2<List<PrivateIncomeBean>> listOptional2) throws Exception {
                List<PrivateIncomeBean> data = listOptional2.get();
                // A null or empty list shows the empty state, and every total keeps its text from
                // the layout.
                if (data != null && data.size() > 0) {
                    adapter.setList(data);
                    binding.loadingview.showContent();
                    // Each total starts at 0 and is rebuilt from the whole list on every load.
                    int totalIncome1 = 0;
                    int totalIncome2 = 0;
                    int totalIncome3 = 0;
                    int totalIncome4 = 0;
                    int totalIncome5 = 0;
                    // Types outside 1 to 5 add to no total. For example, (type 1, 100), (type 4,
                    // 30) and (type 5, 20) give tvIncome1 100, tvIncome4 20, tvIncome5 -30 and a
                    // grand total of 90.
                    for (PrivateIncomeBean bean : data) {
                        int type = bean.getType();
                        int money = bean.getMoney();
                        if (type == 1) {
                            totalIncome1 += money;
                        }
                        if (type == 2) {
                            totalIncome2 += money;
                        }
                        if (type == 3) {
                            totalIncome3 += money;
                        }
                        // Type 4 amounts are deducted from the total
                        if (type == 4) {
                            // The deduction is stored in totalIncome5, which tvIncome5 shows.
                            totalIncome5 -= money;
                        }
                        if (type == 5) {
                            // Type 5 amounts go to totalIncome4, which tvIncome4 shows.
                            totalIncome4 += money;
                        }
                    }
                    binding.tvIncome1.setText(String.valueOf(totalIncome1));
                    binding.tvIncome2.setText(String.valueOf(totalIncome2));
                    binding.tvIncome3.setText(String.valueOf(totalIncome3));
                    binding.tvIncome4.setText(String.valueOf(totalIncome4));
                    binding.tvIncome5.setText(String.valueOf(totalIncome5));
                    // The grand total is the sum of all five fields, so type 4 deductions lower
                    // it.
                    binding.tvTotal.setText(String.valueOf(totalIncome1 + totalIncome2 + totalIncome3 + totalIncome4 + totalIncome5));
                } else {
                    binding.loadingview.showEmpty();
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                // The retry reruns the whole request; the list and totals keep their previous
                // values until it answers.
                binding.loadingview.showError(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        loadData();
                    }
                });
            }
        }));
    }
}
