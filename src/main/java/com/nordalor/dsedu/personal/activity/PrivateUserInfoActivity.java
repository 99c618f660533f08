/*
 * Shows the details of one private service record passed in through an intent and lets the user
 * edit its start date, actual end date and service status. onCreate fills the views from the
 * PrivateUserInfo extra and wires click listeners. The two date rows open a freshly built date
 * picker, while the status row opens an options picker that is built once and then reused. Every
 * picker choice goes to saveInfo, which sends only the changed field to the server on an IO thread
 * and, on success, updates that one view on the main thread. The serviceState field and the
 * serviceStatusBeans list are shared between the listeners, the status picker and the save
 * callback.
 */
package com.nordalor.dsedu.personal.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.bigkoo.pickerview.view.TimePickerView;
import com.bumptech.glide.Glide;
import com.gyf.immersionbar.ImmersionBar;
import com.nordalor.dsedu.WebActivity;
import com.nordalor.dsedu.data.FrontUser;
import com.nordalor.dsedu.data.PrivateUserInfo;
import com.nordalor.dsedu.databinding.ActivityPrivateUserinfoBinding;
import com.nordalor.dsedu.personal.bean.ServiceStatusBean;
import com.nordalor.dsedu.personal.util.PrivateConstant;
import com.nordalor.dsedu.retrofit2.HttpRetrofitClient;
import com.nordalor.dsedu.retrofit2.apiwarpper.CommApiWrapper;
import com.nordalor.dsedu.utils.AccountUtils;
import com.nordalor.dsedu.utils.DateUtils;
import com.nordalor.dsedu.utils.Utils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

public class PrivateUserInfoActivity extends AppCompatActivity {

    /**
     * View binding inflated in onCreate; every view access in the listeners and save callbacks
     * goes through it, so it must be set before any of them run.
     */
    private ActivityPrivateUserinfoBinding binding;
    /**
     * Holds every save request started by saveInfo so onDestroy can cancel them together; a
     * response arriving after that no longer reaches the views.
     */
    private final CompositeDisposable dispose = new CompositeDisposable();
    /**
     * Current service status as this screen knows it: set from the intent in onCreate and
     * overwritten only after a status save succeeds, never when the request fails. The status
     * row's click check reads it.
     */
    private int serviceState;

    /**
     * Options for the status picker. A row's position in the picker equals its list index, so
     * getItem maps the selected row straight back to a bean. The list is filled just before the
     * picker is first built.
     */
    private final ArrayList<ServiceStatusBean> serviceStatusBeans = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityPrivateUserinfoBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // Keeps the title bar clear of the status bar and paints the status bar white.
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

        // Read with the same key that start() writes. When the extra or its FrontUser is missing,
        // nothing below runs, so the views keep their layout defaults and only the back button
        // works.
        PrivateUserInfo info = getIntent().getParcelableExtra("private_user_info");
        if (info != null) {
            FrontUser frontUser = info.getFrontUser();
            if (frontUser != null) {
                Glide.with(this).load(frontUser.getHeadIcon()).into(binding.ivHeadIcon);
                binding.tvNickname.setText(frontUser.getNickName());
                binding.tvId.setText(MessageFormat.format("袋鼠ID：{0}", frontUser.getTel()));
                binding.tvUserId.setText(String.valueOf(frontUser.getId()));
                binding.tvUserName.setText(info.getName());
                binding.tvServiceType.setText(info.getServiceName());
                binding.tvJoinTime.setText(DateUtils.convert2String(info.getCreateTime(), "yyyy-MM-dd HH:mm:ss"));
                // Each of the three optional dates falls back to "-" when null, and these dates
                // show only the day part, unlike the join time above, which includes the clock
                // time.
                if (info.getStartTime() != null) {
                    binding.tvStartTime.setText(DateUtils.convert2String(info.getStartTime(), "yyyy-MM-dd"));
                } else {
                    binding.tvStartTime.setText("-");
                }
                if (info.getEstimateEndTime() != null) {
                    binding.tvExpectedTime.setText(DateUtils.convert2String(info.getEstimateEndTime(), "yyyy-MM-dd"));
                } else {
                    binding.tvExpectedTime.setText("-");
                }
                if (info.getRealityEndTime() != null) {
                    binding.tvActualTime.setText(DateUtils.convert2String(info.getRealityEndTime(), "yyyy-MM-dd"));
                } else {
                    binding.tvActualTime.setText("-");
                }

                // Any value other than the first three constants, not only the stop constant, is
                // shown with the stopped label.
                serviceState = info.getServiceState();
                String status;
                if (serviceState == PrivateConstant.STATE_WAIT_SERVICE) {
                    status = "待服务";
                } else if (serviceState == PrivateConstant.STATE_IN_SERVICE) {
                    status = "服务中";
                } else if (serviceState == PrivateConstant.STATE_FINISH_SERVICE) {
                    status = "已结束";
                } else {
                    status = "已中止";
                }
                binding.tvServiceStatus.setText(status);
                binding.tvCommentQuestionnaire.setText(info.getAnswer());

                binding.tvStartTimeText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A new picker is built on every click, preselected on today rather than
                        // on the date already shown. The listener passes the record id with only
                        // the start date set; a state of -1 tells saveInfo to leave the status
                        // untouched.
                        initTimePicker(new Date(), new OnTimeSelectListener() {
                            @Override
                            public void onTimeSelect(Date date, View v) {
                                String time = DateUtils.convert2String(date, "yyyy-MM-dd");
                                saveInfo(info.getId(), time, null, -1);
                            }
                        });
                        // Must follow initTimePicker, which assigns pvTime.
                        pvTime.show();
                    }
                });
                binding.tvActualTimeText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Same flow as the start date row, but the chosen day is sent as the
                        // actual end date.
                        initTimePicker(new Date(), new OnTimeSelectListener() {
                            @Override
                            public void onTimeSelect(Date date, View v) {
                                String time = DateUtils.convert2String(date, "yyyy-MM-dd");
                                saveInfo(info.getId(), null, time, -1);
                            }
                        });
                        pvTime.show();
                    }
                });

                binding.tvServiceStatusText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Status 2 (已结束) cannot be changed from here. The check uses serviceState
                        // as loaded from the intent or as last saved.
                        if (serviceState == PrivateConstant.STATE_FINISH_SERVICE) {
                            Utils.showToast("当前服务状态不可修改");
                            return;
                        }
                        // The picker is created on the first click and then reused, so the list is
                        // filled once and later clicks only show it again. The list order fixes
                        // the row-to-status mapping: choosing the third row, position 2, resolves
                        // through getItem to the finish state.
                        if (mPvOptions == null) {
                            serviceStatusBeans.clear();
                            serviceStatusBeans.add(new ServiceStatusBean(PrivateConstant.STATE_WAIT_SERVICE, "待服务"));
                            serviceStatusBeans.add(new ServiceStatusBean(PrivateConstant.STATE_IN_SERVICE, "服务中"));
                            serviceStatusBeans.add(new ServiceStatusBean(PrivateConstant.STATE_FINISH_SERVICE, "已结束"));
                            serviceStatusBeans.add(new ServiceStatusBean(PrivateConstant.STATE_STOP_SERVICE, "已中止"));
                            showPickerView(info.getId());
                        }
                        mPvOptions.show();
                    }
                });
                binding.tvServiceFilesText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (info.getFilesLink() != null) {
                            WebActivity.show(binding.getRoot().getContext(), info.getFilesLink(), info.getServiceName());
                        } else {
                            // Without a stored link, the archive page URL is assembled from the
                            // default base URL, this record's id and the logged-in user's id, and
                            // the page title becomes the fixed archive label instead of the
                            // service name.
                            String url = MessageFormat.format("{0}applyOffline/?#/consult/psychology/id/0/sid/{1}/uid/{2}", HttpRetrofitClient.BASE_URL_DEFAULT, String.valueOf(info.getId()), String.valueOf(AccountUtils.getUserId()));
                            WebActivity.show(binding.getRoot().getContext(), url, "服务档案");
                        }
                    }
                });
                // Only the placeholder text is set here; when a link exists, the view keeps its
                // layout text.
                if (info.getQuestionnaireLink() == null) {
                    binding.tvServiceQuestionnaire.setText("未填写");
                }
                binding.tvServiceQuestionnaireText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // With no questionnaire link, as with no evaluation link below, the click
                        // does nothing.
                        if (info.getQuestionnaireLink() != null) {
                            WebActivity.show(binding.getRoot().getContext(), info.getQuestionnaireLink(), "服务问卷");
                        }
                    }
                });
                binding.tvCommentQuestionnaireText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (info.getEvaluateLink() != null) {
                            WebActivity.show(binding.getRoot().getContext(), info.getEvaluateLink(), "评价问卷");
                        }
                    }
                });
            }
        }
    }

    /**
     * Builds a partial update for one record. Only the arguments that carry a value go into the
     * request, with null dates and a state of -1 meaning unchanged. Each caller passes exactly one
     * of the three, which the success handler relies on.
     */
    private void saveInfo(int id, String startTime, String realTime, int state) {
        HashMap<String, String> params = new HashMap<>();
        params.put("id", String.valueOf(id));
        if (startTime != null) {
            // The picker yields a yyyy-MM-dd day, and the server receives it with midnight
            // appended, so the value sent has the form yyyy-MM-dd 00:00:00.
            params.put("startTime", startTime + " 00:00:00");
        }
        if (realTime != null) {
            params.put("realityEndTime", realTime + " 00:00:00");
        }
        if (state != -1) {
            params.put("serviceState", String.valueOf(state));
        }

        // The request runs on the IO scheduler and its result is observed on the main thread,
        // where both handlers touch views and show toasts. The response body is not read; reaching
        // the success handler alone counts as saved.
        dispose.add(CommApiWrapper.getInstance().editPrivateUser(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object object) throws Exception {
                        // The checks run in the same order the fields were added, and only the
                        // first non-null one updates its view. That suffices because each caller
                        // changes a single field. The date view shows the day string without the
                        // appended time.
                        if (startTime != null) {
                            binding.tvStartTime.setText(startTime);
                        } else if (realTime != null) {
                            binding.tvActualTime.setText(realTime);
                        } else if (state != -1) {
                            // serviceState changes only here, after the server accepted the
                            // status, so a failed save leaves the edit check on the old value.
                            serviceState = state;
                            String status;
                            if (state == PrivateConstant.STATE_WAIT_SERVICE) {
                                status = "待服务";
                            } else if (state == PrivateConstant.STATE_IN_SERVICE) {
                                status = "服务中";
                            } else if (state == PrivateConstant.STATE_FINISH_SERVICE) {
                                status = "已结束";
                            } else {
                                status = "已中止";
                            }
                            binding.tvServiceStatus.setText(status);
                        }
                        Toast.makeText(PrivateUserInfoActivity.this, "保存成功", Toast.LENGTH_SHORT).show();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        Toast.makeText(PrivateUserInfoActivity.this, "保存失败", Toast.LENGTH_SHORT).show();
                    }
                }));
    }

    /**
     * Entry point for other screens: stores the record under the key onCreate reads and launches
     * this activity from the given context.
     */
    public static void start(Context context, PrivateUserInfo info) {
        Intent intent = new Intent(context, PrivateUserInfoActivity.class);
        intent.putExtra("private_user_info", info);
        context.startActivity(intent);
    }

    /**
     * Status picker, null until the status row is first tapped. After that, the same instance and
     * listener stay in use for the life of the activity.
     */
    private OptionsPickerView mPvOptions;

    /**
     * Date picker, replaced on each date row click so that only the listener of the row just
     * tapped fires.
     */
    private TimePickerView pvTime;

    /**
     * Configures a day-only picker (year, month and day columns, blank unit labels) preselected on
     * the given date, limited to a fixed year range and attached to the activity's content view.
     * It only builds the picker; the caller must call show().
     */
    private void initTimePicker(Date date, OnTimeSelectListener timeSelectListener) {
        Calendar selectedDate = Calendar.getInstance();
        selectedDate.setTime(date);
        Calendar startDate = Calendar.getInstance();
        startDate.set(1919, 0, 1);
        Calendar endDate = Calendar.getInstance();
        endDate.set(2099, 0, 1);
        //时间选择器
        pvTime = new TimePickerBuilder(this, timeSelectListener)
                .setType(new boolean[]{true, true, true, false, false, false})
                .setLabel("", "", "", "", "", "")
                .setDate(selectedDate)
                .setRangDate(startDate, endDate)
                .setSubmitColor(0xFFFEB745)//确定按钮文字颜色
                .setTitleBgColor(0xFFFFFFFF)//标题背景颜色
                .setCancelColor(0xFF999999)
                .setDividerColor(0xFFE6E6E6)
                .setTextColorCenter(0xFF333333).setContentTextSize(18)
                .setDecorView((ViewGroup) getWindow().getDecorView().findViewById(android.R.id.content))
                .build();
    }

    /**
     * 弹出选择器
     */
    private void showPickerView(int id) {
        //条件选择器
        mPvOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                ServiceStatusBean bean = getItem(options1);
                // options1 is the chosen row. Its bean's status is sent with both dates null, so
                // only the state changes.
                saveInfo(id, null, null, bean.getStatus());
            }
        })
                .setSubmitColor(0xFFFEB745)//确定按钮文字颜色
                .setTitleBgColor(0xFFFFFFFF)//标题背景颜色
                .setCancelColor(0xFF999999)
                .setDividerColor(0xFFE6E6E6)
                .setTextColorCenter(0xFF333333).setContentTextSize(20)
                .setDecorView((ViewGroup) getWindow().getDecorView().findViewById(android.R.id.content))
                .build();
        // Reads the already filled list, so serviceStatusBeans must be populated before this call,
        // as the status click handler does.
        mPvOptions.setPicker(serviceStatusBeans);//设置选择数据
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels any save still in flight so its handlers never run on a destroyed screen.
        dispose.dispose();
    }

    /**
     * Bounds-checked lookup: positions outside 0 to size-1 return null instead of throwing.
     */
    private ServiceStatusBean getItem(int position) {
        if (serviceStatusBeans != null && position >= 0 && position < serviceStatusBeans.size()) {
            return serviceStatusBeans.get(position);
        }
        return null;
    }
}
