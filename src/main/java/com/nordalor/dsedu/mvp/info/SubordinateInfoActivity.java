/*
 * Shows a detail page for one subordinate user: profile, team summary, study report, income, a
 * questionnaire card, and a short preview of service notes. `initView` binds the views and fades
 * the toolbar in as the page scrolls. `initData` starts two requests, one for user details and one
 * for notes, and subscribes to `AddUserNotesSuccessEvent` so the notes preview reloads after any
 * successful add. The details response is kept in `mDetailsItem`; `setQuestStyle` and `onClick`
 * read it, so the questionnaire card and the "more notes" row do nothing until it has arrived.
 * Every network subscription is added to `mCompositeDisposable`.
 */
package com.nordalor.dsedu.mvp.info;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.nordalor.dsedu.R;
import com.nordalor.dsedu.WebActivity;
import com.nordalor.dsedu.base.BaseActivity;
import com.nordalor.dsedu.data.Entities;
import com.nordalor.dsedu.data.NotesItem;
import com.nordalor.dsedu.data.TeamInfoItem;
import com.nordalor.dsedu.data.TitleItem;
import com.nordalor.dsedu.data.UserDetailsItem;
import com.nordalor.dsedu.event.AddUserNotesSuccessEvent;
import com.nordalor.dsedu.mvp.base.BaseRecyclerAdapter;
import com.nordalor.dsedu.mvp.base.BaseRecyclerViewHolder;
import com.nordalor.dsedu.mvp.info.fragment.RemarkSubmitFragment;
import com.nordalor.dsedu.mvp.info.view.StudyIncomeView;
import com.nordalor.dsedu.retrofit2.HttpRetrofitClient;
import com.nordalor.dsedu.retrofit2.Optional2;
import com.nordalor.dsedu.retrofit2.apiwarpper.CommApiWrapper;
import com.nordalor.dsedu.utils.AccountUtils;
import com.nordalor.dsedu.utils.DateUtils;
import com.nordalor.dsedu.utils.RxBus;
import com.nordalor.dsedu.utils.StatusBarUtil;
import com.nordalor.dsedu.view.MemberSummaryView;
import com.nordalor.dsedu.view.StudyReportView;
import com.nordalor.dsedu.view.SubordinateInfoView;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SubordinateInfoActivity extends BaseActivity implements View.OnClickListener {

    private SubordinateInfoView mSubordinateInfoView;
    private MemberSummaryView mMemberSummaryView;
    private StudyReportView mStudyReportView;
    private Toolbar mToolbar;
    private TextView mView_tv_action_bar_title;
    private RecyclerView mView_rv_service_notes_list;
    private MyAdapter mMyAdapter;

    private TextView mView_tv_questionnaire_time, mView_tv_questionnaire_message;
    private CardView mView_cv_questionnaire;
    private StudyIncomeView mView_study_income;

    /**
     * Taken from the intent extra (-1 when absent) and sent as `frontUserId` in the details, notes
     * and add-note requests.
     */
    private long mUserId;

    /**
     * A null context is ignored.
     */
    public static void show(Context context, long userId) {
        if (context == null) return;
        Intent intent = new Intent(context, SubordinateInfoActivity.class);
        intent.putExtra("key_user_id", userId);
        context.startActivity(intent);
    }

    @Override
    protected void initView() {
        super.initView();
        Intent intent = getIntent();
        if (intent == null) {
            finish();
            return;
        }
        mUserId = intent.getLongExtra("key_user_id", -1);
        mToolbar = findViewById(R.id.toolbar);
        mView_tv_action_bar_title = findViewById(R.id.view_tv_action_bar_title);
        mView_tv_action_bar_title.setText(getString(R.string.subordinate_information_of_ta_title));
        StatusBarUtil.setPaddingSmart(this, mToolbar);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        mSubordinateInfoView = findViewById(R.id.view_subordinateInfo);
        mMemberSummaryView = findViewById(R.id.view_ll_member_summary);
        mMemberSummaryView.setTeamTitle(getString(R.string.subordinate_ta_team_title));
        mStudyReportView = findViewById(R.id.view_StudyReport);
        mView_rv_service_notes_list = findViewById(R.id.view_rv_service_notes_list);
        findViewById(R.id.view_ll_service_notes_more).setOnClickListener(this);

        NestedScrollView nestedScrollView = findViewById(R.id.view_nested_scroll);
        // This base color carries no alpha byte; the scroll listener ORs an alpha value into its
        // top byte.
        final int toolbarBaseColor = 0xFEB745;
        final int headerHeight = getResources().getDimensionPixelOffset(R.dimen.dp_72);
        // Fade the toolbar background in while the header scrolls out of view
        nestedScrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            // The toolbar color only changes while the previous position was inside the header
            // band (`lastScrollY` < `headerHeight`). The `headerHeight != 0` check keeps the alpha
            // calculation from dividing by zero.
            private int lastScrollY = 0;
            private int color = toolbarBaseColor;

            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                if (lastScrollY < headerHeight && headerHeight != 0) {
                    scrollY = Math.min(headerHeight, scrollY);
                    mScrollY = scrollY > headerHeight ? headerHeight : scrollY;
                    // Example: with `headerHeight` 200 and `scrollY` 100, alpha is 100*255/200 =
                    // 127, which gives a half-transparent toolbar; with `scrollY` 300 the value is
                    // clamped to 200, alpha becomes 255 and the toolbar is opaque.
                    mToolbar.setBackgroundColor(((mScrollY * 255 / headerHeight) << 24) | color);
                }
                lastScrollY = scrollY;
            }
        });
        // The toolbar starts fully transparent, which matches scroll position 0.
        mToolbar.setBackgroundColor(0);
        mView_rv_service_notes_list.setLayoutManager(new LinearLayoutManager(this));
        mMyAdapter = new MyAdapter(this);
        // Only the `TitleItem` row reacts to clicks, by opening the remark dialog; note rows do
        // nothing.
        mMyAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position, long itemId) {
                if (mMyAdapter == null || view == null) return;
                Object o = mMyAdapter.getItem(position);
                if (o instanceof TitleItem) {
                    RemarkSubmitFragment.newInstance().show(getSupportFragmentManager(), "RemarkSubmitFragment");
                }
            }
        });
        mView_rv_service_notes_list.setAdapter(mMyAdapter);

        mView_cv_questionnaire = findViewById(R.id.view_cv_questionnaire);
        mView_cv_questionnaire.setOnClickListener(this);
        mView_tv_questionnaire_message = findViewById(R.id.view_tv_questionnaire_message);
        mView_tv_questionnaire_time = findViewById(R.id.view_tv_questionnaire_time);
        mView_study_income = findViewById(R.id.view_study_income);
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_subordinte_info;
    }

    @Override
    protected void initData() {
        super.initData();
        getInfoData();
        // Before any notes arrive, the list holds just the title row, so the add entry is visible
        // right away.
        List<Object> list = new ArrayList<>();
        list.add(new TitleItem(""));
        mMyAdapter.setDatas(list);
        getNotesData();

        // Each add-note success, whether from this page or from `ServiceNotesListActivity`,
        // reloads the preview.
        Disposable disposable = RxBus.getInstance().toObservable(AddUserNotesSuccessEvent.class)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<AddUserNotesSuccessEvent>() {
                    @Override
                    public void accept(AddUserNotesSuccessEvent event) throws Exception {
                        getNotesData();
                    }
                });
        mCompositeDisposable.add(disposable);
    }

    //添加备注
    public void addNotes(String notes) {
        if (TextUtils.isEmpty(notes)) return;
        HashMap<String, String> maps = new HashMap<>();
        maps.put("frontUserId", String.valueOf(mUserId));
        maps.put("remark", notes);
        // `remarkId` carries the logged-in account's id from `AccountUtils`, while `frontUserId`
        // is the user shown on this page.
        maps.put("remarkId", String.valueOf(AccountUtils.getUserId()));
        showLoadingDialog("");
        CommApiWrapper.getInstance().addUserNotes(maps)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Optional2<Object>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mCompositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(Optional2<Object> optional) {
                        dismissLoadingDialog(true);
                        // Posting the event reloads the preview through the subscription made in
                        // `initData`, and also refreshes any other subscriber, such as an open
                        // `ServiceNotesListActivity`.
                        RxBus.getInstance().post(new AddUserNotesSuccessEvent());
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failure closes the dialog and shows a short message.
                        dismissLoadingDialog(true);
                        Toast.makeText(SubordinateInfoActivity.this, TextUtils.isEmpty(e.getMessage()) ? "Failed to add note" : e.getMessage(), Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    //添加消息的时候需要刷新消息列表
    private void getNotesData() {
        // Requests only the first page with three rows, which serves as the preview; the full list
        // is in `ServiceNotesListActivity`.
        HashMap<String, String> maps = new HashMap<>();
        maps.put("frontUserId", String.valueOf(mUserId));
        maps.put("page", String.valueOf(1));
        maps.put("rows", String.valueOf(3));
        CommApiWrapper.getInstance().getUserNotes(maps)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Optional2<Entities.NotesBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mCompositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(Optional2<Entities.NotesBean> optional) {
                        Entities.NotesBean bean = optional.getIncludeNull();
                        if (bean == null) return;
                        // A null bean or a `total` of 0 leaves the current list unchanged.
                        // Otherwise the notes come first and the title row is appended last; for
                        // example, two notes give [note, note, title].
                        if (bean.total > 0) {
                            List<Object> list = new ArrayList<>();
                            if (bean.items != null) {
                                list.addAll(bean.items);
                            }
                            list.add(new TitleItem(""));
                            mMyAdapter.setDatas(list);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Stays null until the details request succeeds; `onClick` and `setQuestStyle` depend on it.
     */
    private UserDetailsItem mDetailsItem;

    private void getInfoData() {
        HashMap<String, String> maps = new HashMap<>();
        maps.put("frontUserId", String.valueOf(mUserId));
        // The loading dialog is dismissed on both success and error.
        showLoadingDialog();
        CommApiWrapper.getInstance().getUserDetails(maps)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Optional2<UserDetailsItem>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mCompositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(Optional2<UserDetailsItem> optional) {
                        dismissLoadingDialog(true);
                        mDetailsItem = optional.getIncludeNull();
                        if (mDetailsItem == null) return;
                        mSubordinateInfoView.setUserDetailsItem(mDetailsItem);
                        // The team object is given the page's user id before it is handed to the
                        // summary view.
                        TeamInfoItem teamInfoItem = mDetailsItem.getTeam();
                        if (teamInfoItem != null) {
                            teamInfoItem.setUserId(mUserId);
                        }
                        mMemberSummaryView.setTeamInfoItem(teamInfoItem);
                        mStudyReportView.setUserDetailsItem(mDetailsItem);
                        mView_study_income.setUserDetailsItem(mDetailsItem);
                        // Runs only once `mDetailsItem` is known to be non-null.
                        setQuestStyle();
                    }

                    @Override
                    public void onError(Throwable e) {
                        dismissLoadingDialog(true);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    private void setQuestStyle() {
        // The card is restyled only when `hasFile` is positive; otherwise the layout's own styling
        // stays. A `levelScore` outside 1 to 3 keeps the defaults set on the next line. For
        // example, level 2 selects the `item_text46` background with `item_text4` for both the
        // message and the time.
        if (mDetailsItem.getHasFile() > 0) {
            int backgroundResId = R.color.item_text4, message = R.color.item_text43, time = R.color.item_text3;
            switch (mDetailsItem.getLevelScore()) {
                case 1:
                    backgroundResId = R.color.item_text45;
                    message = R.color.item_text4;
                    time = R.color.item_text4;
                    break;
                case 2:
                    backgroundResId = R.color.item_text46;
                    message = R.color.item_text4;
                    time = R.color.item_text4;
                    break;
                case 3:
                    backgroundResId = R.color.item_text47;
                    message = R.color.item_text4;
                    time = R.color.item_text4;
                    break;
            }
            mView_cv_questionnaire.setCardBackgroundColor(ContextCompat.getColor(this, backgroundResId));
            mView_tv_questionnaire_message.setText(getString(R.string.view_questionnaire_details));
            mView_tv_questionnaire_message.setTextColor(ContextCompat.getColor(this, message));
            // The date line is set only for a positive `hasFileTime`, formatted as year-month-day.
            if (mDetailsItem.getHasFileTime() > 0) {
                mView_tv_questionnaire_time.setText(DateUtils.convert2String(mDetailsItem.getHasFileTime(), "yyyy-MM-dd"));
                mView_tv_questionnaire_time.setTextColor(ContextCompat.getColor(this, time));
            }
        }
    }

    /**
     * Mixes one `TitleItem` row with `NotesItem` rows and uses a different layout for each.
     */
    private static class MyAdapter extends BaseRecyclerAdapter<Object> {

        private static class TitleViewHolder extends BaseRecyclerViewHolder {
            public TitleViewHolder(View view) {
                super(view);
            }
        }

        private static class DataViewHolder extends BaseRecyclerViewHolder {
            public DataViewHolder(View view) {
                super(view);
            }
        }

        public MyAdapter(Context context) {
            super(context, 0);
        }

        @Override
        public int getItemViewType(int position) {
            // View type 1 marks the title row; all other rows keep the base adapter's type and get
            // the note layout.
            if (getItem(position) instanceof TitleItem) {
                return 1;
            }
            return super.getItemViewType(position);
        }

        @Override
        protected RecyclerView.ViewHolder onCreateDefaultViewHolder(ViewGroup parent, int viewType) {
            if (viewType == 1) {
                View view = mInflater.inflate(R.layout.view_subordinate_info_list_title_item, parent, false);
                return new TitleViewHolder(view);
            } else {
                View view = mInflater.inflate(R.layout.view_subordinate_info_list_item, parent, false);
                return new DataViewHolder(view);
            }
        }

        @Override
        protected void onBindDefaultViewHolder(RecyclerView.ViewHolder holder, Object item, int position) {
            if (!(holder instanceof BaseRecyclerViewHolder)) return;
            // The title row shows no item data, so nothing is bound for it.
            if (holder instanceof TitleViewHolder) {
                if (item instanceof TitleItem) {
                }
            } else if (holder instanceof DataViewHolder) {
                // A data holder whose item is not a `NotesItem` is left unbound.
                if (!(item instanceof NotesItem)) return;
                BaseRecyclerViewHolder baseRecyclerViewHolder = ((BaseRecyclerViewHolder) holder);
                ImageView iv_comment_head = (ImageView) baseRecyclerViewHolder.getView(R.id.view_iv_comment_head);
                NotesItem notesItem = ((NotesItem) item);
                RequestOptions options = new RequestOptions();
                options.placeholder(R.drawable.ic_avatar_empty_place);
                Glide.with(mContext).load(notesItem.getHeadIcon()).apply(options).into(iv_comment_head);
                baseRecyclerViewHolder.setText(R.id.view_iv_comment_nickName, notesItem.getNickName());
                baseRecyclerViewHolder.setText(R.id.view_iv_comment_time, DateUtils.convert2String(notesItem.getCreateTime(), "yyyy-MM-dd HH:mm"));
                baseRecyclerViewHolder.setText(R.id.view_tv_diary_content, notesItem.getRemark());
            }
        }
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.view_cv_questionnaire:
                // Ignored until details have loaded with a positive `hasFile` and a user bean. It
                // then opens `WebActivity` on a page built from
                // `HttpRetrofitClient.BASE_URL_DEFAULT` plus the user bean's id.
                if (mDetailsItem == null || mDetailsItem.getHasFile() <= 0) return;
                UserDetailsItem.UserBean userBean = mDetailsItem.getUser();
                if (userBean == null) return;
                WebActivity.show(SubordinateInfoActivity.this, String.format(HttpRetrofitClient.BASE_URL_DEFAULT + "applyOffline/#/nw_user_wj/id/0/type/1/uid/%s", userBean.getId()), getString(R.string.questionnaire_details_title));
                break;
            case R.id.view_ll_service_notes_more:
                // Opens the full notes list using the id from the loaded details' user bean, not
                // `mUserId`, so nothing happens before details arrive.
                if (mDetailsItem != null && mDetailsItem.getUser() != null) {
                    UserDetailsItem.UserBean userBean2 = mDetailsItem.getUser();
                    if (userBean2 == null) return;
                    ServiceNotesListActivity.show(SubordinateInfoActivity.this, mDetailsItem.getUser().getId());
                }
                break;
        }
    }

    /**
     * Holds the last clamped scroll offset and is written only by the toolbar scroll listener.
     */
    private int mScrollY = 0;
}
