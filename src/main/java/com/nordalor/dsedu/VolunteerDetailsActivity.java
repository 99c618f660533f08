/*
 * Shows one volunteer activity passed in through the intent: its cover, title, date range and
 * address go into the header, and a single action button is labelled and coloured from the user's
 * sign-up state. onCreate fills the header, wires the clicks and then calls getData, which fetches
 * the registration record and hands it to the inner adapter as a one-row list. That row renders
 * the record's content in a WebContentView. onClick routes the button to the apply or reward
 * screen and the address row to a map. onDestroy disposes the request and calls onBackPressed on
 * each WebContentView row still laid out.
 */
package com.nordalor.dsedu;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.gyf.immersionbar.ImmersionBar;
import com.nordalor.dsedu.data.VolunteerItem;
import com.nordalor.dsedu.databinding.ActivityVolunteerDetailsBinding;
import com.nordalor.dsedu.module.video.view.WebContentView;
import com.nordalor.dsedu.mvp.base.BaseRecyclerAdapter;
import com.nordalor.dsedu.mvp.base.BaseRecyclerViewHolder;
import com.nordalor.dsedu.retrofit2.Optional2;
import com.nordalor.dsedu.retrofit2.apiwarpper.CommApiWrapper;
import com.nordalor.dsedu.utils.AccountUtils;
import com.nordalor.dsedu.utils.DateUtils;
import com.nordalor.dsedu.utils.MapUtils;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Description : 志愿者详情
 */
public class VolunteerDetailsActivity extends AppCompatActivity
        implements View.OnClickListener {
    /**
     * Holds the registration request from getData; onDestroy disposes it so the callback stops
     * touching the adapter once the screen is gone.
     */
    private final CompositeDisposable disposable = new CompositeDisposable();
    private ActivityVolunteerDetailsBinding binding;
    private VolunteerItem mVolunteerItem;
    /**
     * Stays null when the intent carries no item, which is why onDestroy checks it before walking
     * the list.
     */
    private MyAdapter myAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityVolunteerDetailsBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        ImmersionBar.with(this)
                .titleBarMarginTop(binding.rlTitleBar)
                .statusBarColorInt(Color.WHITE)
                .init();
        // start() always puts the item under this key. When it is absent, the header, button and
        // list adapter are not set up, myAdapter stays null and no registration is requested.
        mVolunteerItem = (VolunteerItem) getIntent().getSerializableExtra("VolunteerItem");
        if (mVolunteerItem != null) {
            // The detail cover wins whenever it is non-null, even if empty; only a null detail
            // cover falls back to the list cover.
            String detailCover = "";
            if (mVolunteerItem.getDetailCover() != null) {
                detailCover = mVolunteerItem.getDetailCover();
            } else {
                detailCover = mVolunteerItem.getCover();
            }
            // One grey drawable serves as both placeholder and error image, so a failed load looks
            // the same as one still in progress.
            ColorDrawable colorDrawable = new ColorDrawable(Color.parseColor("#e1e1e1"));
            RequestOptions options =
                    new RequestOptions()
                            .placeholder(colorDrawable)//图片加载出来前，显示的图片
                            .error(colorDrawable);  //加载失败时,显示的图片
            Glide.with(this)
                    .load(detailCover)
                    .apply(options)
                    .into(binding.ivCoverImg);
            binding.tvTitle.setText(mVolunteerItem.getTitle());
            // Both ends use the same pattern and are joined as "{start}至{end}", so the row always
            // shows a full begin–end range.
            String start = DateUtils.convert2String(mVolunteerItem.getBeginTime(),
                    "yyyy-MM-dd");
            String end = DateUtils.convert2String(mVolunteerItem.getEndTime(),
                    "yyyy-MM-dd");
            binding.tvTime.setText(MessageFormat.format("{0}至{1}", start, end));
            binding.tvAddress.setText(mVolunteerItem.getAddress());
            VolunteerItem.VolunteerSignUpDTO volunteerSignUpDTO =
                    mVolunteerItem.getVolunteerSignUp();
            // No sign-up record means the user has not applied yet, so the button offers to apply;
            // with a record, the label and colours follow its state. A state outside 0–3 matches
            // no case and leaves the button as the layout defines it.
            if (volunteerSignUpDTO != null) {
                //0申请中 /1打卡签到 /2未入选 /3已结束
                switch (volunteerSignUpDTO.getState()) {
                    case 0:
                        binding.rtvBtn.setText("申请中");
                        binding.rtvBtn.getHelper()
                                .setBackgroundColorNormal(Color.parseColor("#F7F8FC"));
                        binding.rtvBtn.setTextColor(Color.parseColor("#C2C1C1"));
                        break;
                    case 1:
                        binding.rtvBtn.setText("打卡签到");
                        binding.rtvBtn.getHelper()
                                .setBackgroundColorNormal(Color.parseColor("#F2B441"));
                        binding.rtvBtn.setTextColor(Color.parseColor("#FFFFFF"));
                        break;
                    case 2:
                        binding.rtvBtn.setText("未入选");
                        binding.rtvBtn.getHelper()
                                .setBackgroundColorNormal(Color.parseColor("#bcbcbc"));
                        binding.rtvBtn.setTextColor(Color.parseColor("#FFFFFF"));
                        break;
                    case 3:
                        // For a finished activity the label depends on getVolunteer(): 1 gives
                        // "查看奖励", any other value gives "查看详情".
                        binding.rtvBtn.setText(mVolunteerItem.getVolunteer() == 1 ? "查看奖励" : "查看详情");
                        binding.rtvBtn.getHelper()
                                .setBackgroundColorNormal(Color.parseColor("#F2B441"));
                        binding.rtvBtn.setTextColor(Color.parseColor("#FFFFFF"));
                        break;
                }
            } else {
                binding.rtvBtn.setText("申请做义工");
                binding.rtvBtn.getHelper().setBackgroundColorNormal(Color.parseColor("#F2B441"));
                binding.rtvBtn.setTextColor(Color.parseColor("#FFFFFF"));
            }

            // These listeners are attached only inside this branch, so without an item only the
            // back view responds.
            binding.rtvBtn.setOnClickListener(this);
            binding.viewLlRegistrationAddress.setOnClickListener(this);
            binding.rvImgs.setLayoutManager(new LinearLayoutManager(this,
                    RecyclerView.VERTICAL, false));
            // The adapter must exist before getData runs, because the success callback writes
            // straight into myAdapter.
            myAdapter = new MyAdapter(this);
            binding.rvImgs.setAdapter(myAdapter);
            getData();
        }
        // Back is wired whether or not an item arrived, so the user can always leave.
        binding.viewBack.setOnClickListener(this);
    }

    /**
     * Puts the item under the "VolunteerItem" key that onCreate reads back with
     * getSerializableExtra.
     */
    public static void start(Context context, VolunteerItem item) {
        Intent intent = new Intent(context, VolunteerDetailsActivity.class);
        intent.putExtra("VolunteerItem", item);
        context.startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.viewBack:
                finish();
                break;
            case R.id.view_ll_registration_address:
                //定位地址--导航
                if (mVolunteerItem != null) {
                    // Navigation needs both coordinates; if either is null or empty the tap does
                    // nothing. A missing address becomes "" so the map gets a non-null title.
                    if (!TextUtils.isEmpty(mVolunteerItem.getLongitude())
                            && !TextUtils.isEmpty(mVolunteerItem.getLatitude())) {
                        String mMapLocationTitle = mVolunteerItem.getAddress();
                        if (TextUtils.isEmpty(mMapLocationTitle)) {
                            mMapLocationTitle = "";
                        }
                        //打开地图
                        MapUtils.showMap(VolunteerDetailsActivity.this, mMapLocationTitle,
                                mVolunteerItem.getLatitude(), mVolunteerItem.getLongitude());
                    }
                }
                break;
            case R.id.rtv_btn:
                // No sign-up opens the apply screen. States 1 and 3 open the reward screen, which
                // itself reads the sign-up record. States 0 and 2 make the tap do nothing.
                if (mVolunteerItem.getVolunteerSignUp() != null) {
                    if (mVolunteerItem.getVolunteerSignUp().getState() == 1
                            || mVolunteerItem.getVolunteerSignUp().getState() == 3) {
                        VolunteerRewardActivity.start(VolunteerDetailsActivity.this,
                                mVolunteerItem);
                    }
                } else {
                    VolunteerApplyActivity.start(VolunteerDetailsActivity.this, mVolunteerItem);
                }
                break;
        }
    }

    /**
     * Sends the activity id as registrationId and the current user id as frontUserId. A non-null
     * result is wrapped in a one-element list, so the adapter shows exactly one row. Errors are
     * swallowed and the list stays empty.
     */
    private void getData() {
        HashMap<String, String> maps = new HashMap<>();
        maps.put("registrationId", String.valueOf(mVolunteerItem.getId()));
        maps.put("frontUserId", String.valueOf(AccountUtils.getUserId()));
        disposable.add(
                CommApiWrapper.getInstance().getVolunteerRegistration(maps)
                        .subscribe(new Consumer<Optional2<VolunteerItem>>() {
                            @Override
                            public void accept(Optional2<VolunteerItem> optional2) throws Exception {
                                if (optional2 != null) {
                                    VolunteerItem volunteerItem = optional2.get();
                                    if (volunteerItem != null) {
                                        List<VolunteerItem> list = new ArrayList<>();
                                        list.add(volunteerItem);
                                        myAdapter.setDatas(list);
                                    }
                                }
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                            }
                        }));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Disposing first keeps a late response from calling setDatas while the rows are being
        // torn down.
        disposable.dispose();
        if (myAdapter != null) {
            // findViewByPosition returns null for rows that are not laid out, so only
            // WebContentViews still attached get onBackPressed.
            RecyclerView.LayoutManager manager = binding.rvImgs.getLayoutManager();
            for (int i = 0; i < myAdapter.getItemCount(); i++) {
                View mView = manager.findViewByPosition(i);
                if (mView != null) {
                    WebContentView mWebContentView =
                            (WebContentView) mView.findViewById(R.id.view_live_det_WebContentView);
                    if (mWebContentView != null) {
                        mWebContentView.onBackPressed();
                    }
                }
            }
        }
    }

    /**
     * Inner class so it can use the activity's context; every row is built from the same layout
     * holding one WebContentView.
     */
    class MyAdapter extends BaseRecyclerAdapter<VolunteerItem> {
        public MyAdapter(Context pContext) {
            super(pContext, 0);
        }

        @Override
        protected RecyclerView.ViewHolder onCreateDefaultViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.view_details_live_content_item,
                    parent, false);
            return new BaseRecyclerViewHolder(view);
        }

        @Override
        protected void onBindDefaultViewHolder(RecyclerView.ViewHolder holder, VolunteerItem item,
                                               final int position) {
            // Any other holder type is skipped, because getView is only available on
            // BaseRecyclerViewHolder.
            if (!(holder instanceof BaseRecyclerViewHolder)) {
                return;
            }
            WebContentView mWebContentView =
                    (WebContentView) ((BaseRecyclerViewHolder) holder).getView(R.id.view_live_det_WebContentView);
            // The row shows the fetched record's content field, not the item that came in through
            // the intent.
            mWebContentView.setContent(item.getContent());
        }
    }

}
