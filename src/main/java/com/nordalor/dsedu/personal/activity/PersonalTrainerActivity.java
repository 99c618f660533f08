/*
 * Shows one trainer's dashboard for the id passed in the launching intent: the profile, level
 * progress, service counts and short lists of user files and comments. onCreate wires the click
 * targets and the two lists and shows the loading state, and every onResume calls loadData.
 * loadData starts two independent requests whose results are applied on the main thread. Only the
 * profile request switches the loading view to content and stores mPrivateInfo, and the
 * trainer-card click does nothing until that value is set. All subscriptions are held in one
 * CompositeDisposable that onDestroy clears.
 */
package com.nordalor.dsedu.personal.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseBinderAdapter;
import com.gyf.immersionbar.ImmersionBar;
import com.nordalor.dsedu.R;
import com.nordalor.dsedu.data.PrivateInfo;
import com.nordalor.dsedu.data.PrivateUserInfo;
import com.nordalor.dsedu.databinding.ActivityPersonalTrainerBinding;
import com.nordalor.dsedu.personal.adapter.PrivateUserInfoBinder;
import com.nordalor.dsedu.personal.util.PrivateConstant;
import com.nordalor.dsedu.retrofit2.Optional2;
import com.nordalor.dsedu.retrofit2.apiwarpper.CommApiWrapper;
import com.nordalor.dsedu.utils.ConvertUtils;
import com.nordalor.dsedu.utils.DateUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class PersonalTrainerActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Callers put the trainer id under this key, which is the same string
     * PrivateInComeDetailsActiviy.start uses; if the extra is missing, privateId stays 0 and 0 is
     * still sent as the request id.
     */
    public static final String INTENT_KEY_PRIVATE_ID = "private_id";
    /**
     * Both adapters bind PrivateUserInfo with the same binder class and differ only in the type
     * constant passed to it, so one row class renders either a file or a comment.
     */
    private final BaseBinderAdapter filesAdapter = new BaseBinderAdapter();
    private final BaseBinderAdapter commentAdapter = new BaseBinderAdapter();
    /**
     * Holds every request subscription; loadData adds two on each resume and none are removed
     * until onDestroy disposes them all.
     */
    private final CompositeDisposable dispose = new CompositeDisposable();
    private ActivityPersonalTrainerBinding binding;
    private int privateId;
    /**
     * Stays null until the first profile response arrives and is replaced on every later
     * successful reload; the trainer-card click is ignored while it is null.
     */
    private PrivateInfo mPrivateInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityPersonalTrainerBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        ImmersionBar.with(this)
                .titleBarMarginTop(binding.rlTitleBar)
                .statusBarColorInt(Color.WHITE)
                .init();
        privateId = getIntent().getIntExtra(INTENT_KEY_PRIVATE_ID, 0);
        binding.viewBack.setOnClickListener(this);
        binding.ivCashout.setOnClickListener(this);
        binding.rlWaitService.setOnClickListener(this);
        binding.rlFinishService.setOnClickListener(this);
        binding.rlInService.setOnClickListener(this);
        binding.rlStopService.setOnClickListener(this);
        binding.tvAllService.setOnClickListener(this);
        binding.tvAllFiles.setOnClickListener(this);
        binding.tvAllComment.setOnClickListener(this);
        binding.rclPrivateTrainer.setOnClickListener(this);

        binding.rvFiles.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        filesAdapter.addItemBinder(PrivateUserInfo.class, new PrivateUserInfoBinder(PrivateConstant.TYPE_FILES));
        binding.rvFiles.setAdapter(filesAdapter);

        binding.rvComment.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        commentAdapter.addItemBinder(PrivateUserInfo.class, new PrivateUserInfoBinder(PrivateConstant.TYPE_COMMENT));
        binding.rvComment.setAdapter(commentAdapter);

        binding.tvTime.setText(DateUtils.getTodayFlag());
        // The loading state stays until the profile request in loadData succeeds or fails; a
        // successful user-list request never changes it.
        binding.loadingview.showLoading();
    }

    @Override
    public void onClick(View v) {
        // Each branch maps a view id to a destination. The four service tiles and the all-services
        // link all pass TYPE_SERVICE and differ only in the state constant, while the files and
        // comment links pass STATE_ALL with their own type.
        if (v.getId() == R.id.rcl_private_trainer) {
            if (mPrivateInfo != null) {
                PersonTrainerInfoActivity.start(this, mPrivateInfo);
            }
        } else if (v.getId() == R.id.viewBack) {
            finish();
        } else if (v.getId() == R.id.iv_cashout) {
            PrivateInComeDetailsActiviy.start(this, privateId);
        } else if (v.getId() == R.id.rl_wait_service) {
            AllPrivateActivity.start(this, privateId, PrivateConstant.TYPE_SERVICE, PrivateConstant.STATE_WAIT_SERVICE);
        } else if (v.getId() == R.id.rl_in_service) {
            AllPrivateActivity.start(this, privateId, PrivateConstant.TYPE_SERVICE, PrivateConstant.STATE_IN_SERVICE);
        } else if (v.getId() == R.id.rl_finish_service) {
            AllPrivateActivity.start(this, privateId, PrivateConstant.TYPE_SERVICE, PrivateConstant.STATE_FINISH_SERVICE);
        } else if (v.getId() == R.id.rl_stop_service) {
            AllPrivateActivity.start(this, privateId, PrivateConstant.TYPE_SERVICE, PrivateConstant.STATE_STOP_SERVICE);
        } else if (v.getId() == R.id.tv_all_service) {
            AllPrivateActivity.start(this, privateId, PrivateConstant.TYPE_SERVICE, PrivateConstant.STATE_ALL);
        } else if (v.getId() == R.id.tv_all_files) {
            AllPrivateActivity.start(this, privateId, PrivateConstant.TYPE_FILES, PrivateConstant.STATE_ALL);
        } else if (v.getId() == R.id.tv_all_comment) {
            AllPrivateActivity.start(this, privateId, PrivateConstant.TYPE_COMMENT, PrivateConstant.STATE_ALL);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading here refreshes the counts and lists each time the screen comes back from an
        // activity opened in onClick, and it also performs the first load after onCreate.
        loadData();
    }

    private void loadData() {
        // Both requests share this map, which holds only the id as a string.
        HashMap<String, String> params = new HashMap<>();
        params.put("id", String.valueOf(privateId));
        dispose.add(CommApiWrapper.getInstance().getPrivateInfo(params).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Optional2<PrivateInfo>>() {
                    @Override
                    public void accept(Optional2<PrivateInfo> privateInfoOptional2) throws Exception {
                        // Switching to content before the fields are filled means a retry from the
                        // error view also clears the error when it lands here.
                        binding.loadingview.showContent();
                        PrivateInfo detail = privateInfoOptional2.get();
                        mPrivateInfo = detail;
                        binding.tvName.setText(detail.getName());
                        binding.tvId.setText(MessageFormat.format("教练id：{0}", detail.getId()));
                        binding.tvPhone.setText(MessageFormat.format("手机号：{0}", detail.getTel()));
                        // Only status 1 gets the first label and the first colour; every other
                        // value, including 0, gets the second label and colour.
                        binding.tvStatus.setText(detail.getServiceStatus() == 1 ? "可服务" : "休息中");
                        binding.tvStatus.setTextColor(Color.parseColor(detail.getServiceStatus() == 1 ? "#f9b245" : "#70A6FB"));
                        binding.tvCount.setText(MessageFormat.format("当前服务名额：{0}", detail.getRemainingQuota()));
                        Glide.with(PersonalTrainerActivity.this).load(detail.getImagePhoto()).into(binding.ivHeadIcon);
                        int grade = detail
                                .getGrade();
                        // Grades 1, 2 and 3 each get their own label; any other value, such as 0
                        // or 5, falls through to the fourth label.
                        String gradeName = ((grade == 1) ? "实习" : ((grade == 2) ? "初级" : ((grade == 3) ? "高级" : "特级")));
                        binding.tvLevel.setText(MessageFormat.format("当前等级:{0}（离升级还差{1}经验值）", gradeName,detail.getRemainingExperience()));
                        binding.tvWaitServiceCount.setText(MessageFormat.format("{0}", detail.getNoService()));
                        binding.tvInServiceCount.setText(MessageFormat.format("{0}", detail.getInService()));
                        binding.tvFinishServiceCount.setText(MessageFormat.format("{0}", detail.getComplete()));
                        binding.tvStopServiceCount.setText(MessageFormat.format("{0}", detail.getDiscontinue()));
                        // Progress bar width is the share of experience gained towards the next level
                        int windowW = getResources().getDisplayMetrics().widthPixels - ConvertUtils.dp2px(PersonalTrainerActivity.this, 32);
                        // windowW is the screen width less the pixel value ConvertUtils returns
                        // for 32; for example, a 1080px-wide screen minus 96 gives 984.
                        ViewGroup.LayoutParams layoutParams = binding.rvProgress.getLayoutParams();
                        // The float cast makes the ratio fractional. Experience 30 and remaining
                        // 70 give 984 * 0.3 = 295.2, which truncates to 295. If both are 0, 0f/0
                        // is NaN and the int cast yields 0.
                        layoutParams.width = (int) (windowW * ((float) detail.getExperience() / (detail.getExperience() + detail.getRemainingExperience())));
                        binding.rvProgress.setLayoutParams(layoutParams);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // A failed profile load shows an error view whose retry reruns loadData,
                        // which restarts both requests, not just this one.
                        binding.loadingview.showError(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                loadData();
                            }
                        });
                    }
                }));

        // This request runs alongside the profile request and neither waits for the other, so the
        // lists may fill before or after the header.
        dispose.add(CommApiWrapper.getInstance().getPrivateUserList(params).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Optional2<List<PrivateUserInfo>>>() {
                    @Override
                    public void accept(Optional2<List<PrivateUserInfo>> listOptional2) throws Exception {
                        List<PrivateUserInfo> userList = listOptional2.get();
                        // A null or empty list changes nothing, so the files and comment sections
                        // keep whatever visibility and rows they had before.
                        if (userList != null && userList.size() > 0) {
                            if (userList.size() > 3) {
                                // Only the first three users are shown, and the all-files link
                                // opens the full list; with five users, rows 0 to 2 are kept.
                                userList = userList.subList(0, 3);
                            }
                            filesAdapter.setList(userList);
                            binding.rclFiles.setVisibility(View.VISIBLE);
                            // Comments come from the same three users, keeping only those whose
                            // answer is non-null; if only the second user has one, the comment
                            // list holds that single row.
                            List<PrivateUserInfo> commentList = new ArrayList<>();
                            for (int i = 0; i < userList.size(); i++) {
                                if (userList.get(i).getAnswer() != null) {
                                    commentList.add(userList.get(i));
                                }
                            }
                            // If none have an answer, the comment section is left as it was, so
                            // after a reload it can still show rows from an earlier response.
                            if (commentList.size() > 0) {
                                binding.rclComment.setVisibility(View.VISIBLE);
                                commentAdapter.setList(commentList);
                            }

                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // This uses the same retry as the profile request, so an error here
                        // replaces any content the profile response has already shown.
                        binding.loadingview.showError(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                loadData();
                            }
                        });
                    }
                }));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels every pending request so that no callback writes to binding after the activity
        // is destroyed.
        dispose.dispose();
    }
}
