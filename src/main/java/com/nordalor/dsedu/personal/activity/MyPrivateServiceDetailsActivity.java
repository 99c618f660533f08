/*
 * Shows the details of one private service, chosen by the int id that start puts into the intent.
 * loadData sends that id to the server. It fills the cover, title, order number, amount, creation
 * time, trainer, status label and colour, and the start, estimated end and actual end dates. It
 * also sets up two buttons that open web pages built from the base URL, the record's ids and the
 * user id. The loading view moves from loading to content, or to an error state whose retry calls
 * loadData again. onDestroy clears the pending subscriptions.
 */
package com.nordalor.dsedu.personal.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.gyf.immersionbar.ImmersionBar;
import com.nordalor.dsedu.WebActivity;
import com.nordalor.dsedu.databinding.ActivityMyPrivateServiceDetailsBinding;
import com.nordalor.dsedu.personal.bean.PrivateServiceDetailsBean;
import com.nordalor.dsedu.personal.util.PrivateConstant;
import com.nordalor.dsedu.retrofit2.HttpRetrofitClient;
import com.nordalor.dsedu.retrofit2.Optional2;
import com.nordalor.dsedu.retrofit2.apiwarpper.CommApiWrapper;
import com.nordalor.dsedu.utils.AccountUtils;
import com.nordalor.dsedu.utils.DateUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.text.MessageFormat;
import java.util.HashMap;

public class MyPrivateServiceDetailsActivity extends AppCompatActivity {

    private ActivityMyPrivateServiceDetailsBinding binding;
    /**
     * Collects the detail request subscriptions, including those from retries, so onDestroy can
     * dispose them together.
     */
    private final  CompositeDisposable dispose = new CompositeDisposable();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = ActivityMyPrivateServiceDetailsBinding.inflate(getLayoutInflater());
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

        // Shows the loading state until the first response or error replaces it.
        binding.loadingview.showLoading();
        loadData();
    }

    @Override
    protected void onDestroy() {
        dispose.clear();
        super.onDestroy();
    }

    /**
     * Puts the id under "private_service_id", the key loadData reads back.
     */
    public static void start (Context context, int id) {
        Intent intent = new Intent(context, MyPrivateServiceDetailsActivity.class);
        intent.putExtra("private_service_id", id);
        context.startActivity(intent);
    }

    private void loadData () {

        // If the extra is missing the id defaults to 0 and the request is sent with "0".
        int id = getIntent().getIntExtra("private_service_id", 0);

        HashMap<String, String> map = new HashMap<>();
        map.put("id", String.valueOf(id));

        dispose.add(
                CommApiWrapper.getInstance().getPrivateServiceDetails(map)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Consumer<Optional2<PrivateServiceDetailsBean>>() {
                            @Override
                            public void accept(Optional2<PrivateServiceDetailsBean> out) throws Exception {
                                PrivateServiceDetailsBean bean = out.get();
                                // The content is shown first and then filled in; any field not set
                                // below keeps its layout default.
                                binding.loadingview.showContent();
                                // Registration is optional. When it is null, the cover image and
                                // title are left as they are in the layout.
                                PrivateServiceDetailsBean.RegistrationBean registration = bean.getRegistration();
                                if (registration != null) {
                                    Glide.with(MyPrivateServiceDetailsActivity.this)
                                            .load(registration.getCover())
                                            .into(binding.ivCoverImg);

                                    binding.tvName.setText(registration.getTitle());
                                }

                                binding.tvOrderNum.setText(String.valueOf(bean.getOrderId()));
                                // Puts the yuan sign in front of the total.
                                binding.tvAmount.setText(MessageFormat.format("￥{0}", bean.getTotal()));
                                // Only the creation time shows the time of day. The start and end
                                // dates below use a date-only pattern.
                                binding.tvCreateTime.setText(DateUtils.convert2String(bean.getCreateTime(), "yyyy-MM-dd HH:mm:ss"));
                                binding.tvTrainer.setText(bean.getTrain());
                                int serviceState = bean.getServiceState();
                                // The three known states map to their own labels. Any other value,
                                // unknown codes included, falls through to the last label "已中止".
                                String status = serviceState == PrivateConstant.STATE_WAIT_SERVICE ? "待服务" : serviceState == PrivateConstant.STATE_IN_SERVICE ? "服务中" : serviceState == PrivateConstant.STATE_FINISH_SERVICE ? "已结束" : "已中止";
                                // This chain must stay in the same order as the label chain so
                                // each state's colour matches its text. For example,
                                // STATE_IN_SERVICE gets "服务中" in #386fbd, and an unknown state
                                // gets orange #f6821f.
                                String color = serviceState == PrivateConstant.STATE_WAIT_SERVICE ? "#f56a6a" : serviceState == PrivateConstant.STATE_IN_SERVICE ? "#386fbd" : serviceState == PrivateConstant.STATE_FINISH_SERVICE ? "#72bc09" : "#f6821f";
                                binding.tvStatus.setTextColor(Color.parseColor(color));
                                binding.tvStatus.setText(status);

                                // A missing start time shows the placeholder "未开始". The missing
                                // end dates below show "-".
                                String startTime = bean.getStartTime() != null ? DateUtils.convert2String(bean.getStartTime(), "yyyy-MM-dd") : "未开始";
                                binding.tvStartTime.setText(startTime);

                                String estimateEndTime = bean.getEstimateEndTime() != null ? DateUtils.convert2String(bean.getEstimateEndTime(), "yyyy-MM-dd") : "-";
                                binding.tvEstimateEndTime.setText(estimateEndTime);

                                String endTime = bean.getRealityEndTime() != null ? DateUtils.convert2String(bean.getRealityEndTime(), "yyyy-MM-dd") : "-";
                                binding.tvRealityEndTime.setText(endTime);

                                // Read once when the response arrives and captured by both click
                                // listeners.
                                String userId = String.valueOf(AccountUtils.getUserId());
                                // The questionnaire URL is built as base URL +
                                // "applyOffline/?#/nw_user_m2/" with the questionnaire id, type 8,
                                // the service id as sid, ptype 1 and the user id. The ids are
                                // passed through String.valueOf because MessageFormat would group
                                // large numbers, turning 1234 into "1,234" and breaking the path.
                                binding.tvDiaocha.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        // 调查问卷
                                        String diaocha = MessageFormat.format("{0}applyOffline/?#/nw_user_m2/id/{1}/type/8/sid/{2}/ptype/1/uid/{3}", HttpRetrofitClient.BASE_URL_DEFAULT, String.valueOf(bean.getQuestionnaireId()), String.valueOf(bean.getId()), userId);
                                        WebActivity.show(binding.getRoot().getContext(), diaocha, "调查问卷");
                                    }
                                });
                                // Same URL shape as the questionnaire, but it uses the evaluate id
                                // and ptype 2.
                                binding.tvPingjia.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        // 评价
                                        String pingjia = MessageFormat.format("{0}applyOffline/?#/nw_user_m2/id/{1}/type/8/sid/{2}/ptype/2/uid/{3}", HttpRetrofitClient.BASE_URL_DEFAULT, String.valueOf(bean.getEvaluateId()), String.valueOf(bean.getId()), userId);
                                        WebActivity.show(binding.getRoot().getContext(), pingjia, "评价问卷");
                                    }
                                });
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                // The retry sends the request again with the id from the intent,
                                // which has not changed.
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
