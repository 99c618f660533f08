/*
 * Shows a family circle's member list and lets the user add, inspect, mark or remove members; the
 * fragment must be hosted by LearningHomeActivity, which carries out adding and removing. The
 * fragment builds its presenter in initData, which runs from onActivityCreated; the presenter
 * reports the member list back through queryFamilyMemberListSuccess, which sets button and counter
 * visibility and hands the list to MyAdapter. Each row's holder reports clicks on the avatar or
 * the more button to onItemClick, which opens the member's home page or a more-actions dialog.
 * Marking a member goes through goToCertification, then setFamilyMember, and then dataChanged
 * reloads the list through the presenter.
 */
package com.nordalor.dsedu.mvp.ui.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.request.RequestOptions;
import com.nordalor.dsedu.LearningHomeActivity;
import com.nordalor.dsedu.R;
import com.nordalor.dsedu.WebActivity;
import com.nordalor.dsedu.base.BaseMvpFragment;
import com.nordalor.dsedu.base.BaseViewHolder;
import com.nordalor.dsedu.base.TiOnItemClickListener;
import com.nordalor.dsedu.data.UserItem;
import com.nordalor.dsedu.image.config.ImageLoaderListener;
import com.nordalor.dsedu.module.personal.HomePageActivity;
import com.nordalor.dsedu.mvp.contract.FamilyMemberContact;
import com.nordalor.dsedu.mvp.presenter.FamilyMemberPresenter;
import com.nordalor.dsedu.mvp.ui.MemberHistoryActivity;
import com.nordalor.dsedu.retrofit2.HttpsResult;
import com.nordalor.dsedu.retrofit2.Optional2;
import com.nordalor.dsedu.retrofit2.apiwarpper.CommApiWrapper;
import com.nordalor.dsedu.utils.DateUtils;
import com.nordalor.dsedu.utils.DialogHelpers;
import com.nordalor.dsedu.utils.Utils;
import com.nordalor.dsedu.widget.FamilyMemberMoreDialog;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.text.MessageFormat;
import java.util.HashMap;
import java.util.List;

public class FamilyMemberFragment extends BaseMvpFragment<FamilyMemberPresenter> implements FamilyMemberContact.View, ImageLoaderListener, TiOnItemClickListener {

    private Button view_btn_create;
    private TextView tv_help;
    private TextView view_tv_totol;
    private MyAdapter mMyAdapter;
    private LearningHomeActivity mLearningHomeActivity;
    /**
     * Permission level read from the "key_state" argument and left at 0 without arguments; values
     * of 2 or more allow creating members and show the mark and remove actions, while lower values
     * hide them.
     */
    private int mState;

    private RecyclerView mRecyclerView;
    private boolean isMemberLove;
    /**
     * Set only after onActivityCreated has built the presenter, so dataChanged ignores calls that
     * arrive before then.
     */
    private boolean isFist;

    /**
     * 当Fragment被创建时会被回调
     *
     * @param savedInstanceState
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The cast throws if the fragment is attached to any other activity; the reference is
        // reused for the layout manager, the create button and the dialog actions.
        mLearningHomeActivity = (LearningHomeActivity) getActivity();
        Bundle arguments = getArguments();
        if (arguments != null) {
            // mState is read here, before onCreateView, because initView copies it into the
            // adapter and the adapter never re-reads it.
            mState = arguments.getInt("key_state");
        }
    }

    /**
     * 让Fragment创建视图的时候会被回调
     *
     * @param inflater
     * @param container
     * @param savedInstanceState
     * @return
     */
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without a parent, so layout params from the layout's root element are not
        // applied against the container.
        View rootView = inflater.inflate(R.layout.fragment_family_member, null);
        initView(rootView);
        return rootView;
    }

    /**
     * 当activity被创建的时候会被回调
     *
     * @param savedInstanceState
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initData();
        // Set after initData so that dataChanged can rely on mPresenter having been created.
        isFist = true;
    }

    @Override
    public void initView(View mView) {
        super.initView(mView);
        view_btn_create = mView.findViewById(R.id.view_btn_create);
        view_tv_totol = mView.findViewById(R.id.view_tv_totol);
        tv_help = mView.findViewById(R.id.tv_help);

        view_btn_create.setOnClickListener(this);
        tv_help.setOnClickListener(this);

        // The adapter is created only when this view really is a RecyclerView;
        // queryFamilyMemberListSuccess calls mMyAdapter without a null check, so it depends on
        // this branch having run.
        View recyclerView = mView.findViewById(R.id.recyclerView);
        // Set the adapter
        if (recyclerView instanceof RecyclerView) {
            RecyclerView mRecyclerView = (RecyclerView) recyclerView;
            mRecyclerView.setLayoutManager(new LinearLayoutManager(mLearningHomeActivity));
            mRecyclerView.setItemAnimator(new DefaultItemAnimator());
            this.mRecyclerView = mRecyclerView;

            this.mMyAdapter = new MyAdapter(this.getActivity(), this,mState);
            this.mMyAdapter.setOnItemClickListener(FamilyMemberFragment.this);
            this.mRecyclerView.setAdapter(this.mMyAdapter);
        }
    }

    @Override
    public void initData() {
        super.initData();
        // A new presenter is built and attached on every call, and its initData starts the first
        // load that ends in queryFamilyMemberListSuccess.
        mPresenter = new FamilyMemberPresenter();
        mPresenter.attachView(this);
        mPresenter.initData();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_help) {
            String url = "https://edu-portal.example/yc-portal/applyOffline/?#/family_circle";
            WebActivity.show(mContext, url, "  ");
        } else if (id == R.id.view_btn_create) {
            if (mLearningHomeActivity != null) {
                // Adding is left to the host activity; no list refresh happens here, so the host
                // must call dataChanged afterwards.
                mLearningHomeActivity.addMember();
            }
        }
    }

    @Override
    public void queryFamilyMemberListSuccess(HttpsResult<List<UserItem>, Integer> data) {
        // data2 carries the member limit, including the main user; a missing limit counts as 0, so
        // any list size then hides the create button.
        if (data != null) {
            Integer maxNum = data.getData2();
            if (maxNum == null) {
                maxNum = 0;
            }

            List<UserItem> items = data.getData();
            if (items != null) {
                // Marking is allowed unless some listed member already has memberType 1; with
                // several entries whose ifFamily is 1, the last one becomes the top user.
                isMemberLove = true;
                UserItem topUserItem = null;
                for(UserItem userItem : items) {
                    if(userItem != null) {
                        if(userItem.getMemberType() == 1) {
                            isMemberLove = false;
                        }
                        if(userItem.getIfFamily() == 1) {
                            topUserItem = userItem;
                        }
                    }
                }

                LearningHomeActivity act = (LearningHomeActivity) getActivity();
                if (act != null) {
                    act.setTopUserInfo(topUserItem);
                }

                //创建按钮是否显示及多少可以创建
                int isMainUser = 1;
                // One slot is taken by the main user, so a limit of 5 shows 4 addable members in
                // the counter text.
                int maxMemberNum = maxNum - isMainUser;
                view_tv_totol.setText(String.format(getString(R.string.you_can_add_up_to_one_user), String.valueOf(maxMemberNum)));
                view_tv_totol.setVisibility(View.VISIBLE);

                // With mState 2, a limit of 5 and 3 items, the button shows along with the
                // counter; with 5 items the button hides and the counter stays. With mState below
                // 2, both are hidden in either case.
                if (items.size() >= maxNum) {
                    view_btn_create.setVisibility(View.GONE);
                    if (mState < 2) {
                        view_tv_totol.setVisibility(View.GONE);
                    }
                } else {
                    if (mState >= 2) {
                        view_btn_create.setVisibility(View.VISIBLE);
                    } else {
                        view_tv_totol.setVisibility(View.GONE);
                        view_btn_create.setVisibility(View.GONE);
                    }
                }

                if (mState < 2) {
                    isMemberLove = false;
                }
            }

            // When items is null, addList returns early, so the adapter keeps the list from the
            // previous load.
            mMyAdapter.addList(items);
        }
    }

    //============================ BaseView ================================

    @Override
    public void showLoading() {//对话框加载
        showLoadingDialog();
    }

    @Override
    public void hideLoading(boolean success) {
        dismissLoadingDialog(success);
    }

    @Override
    public void showMsg(@Nullable String msg) {

    }

    @Override
    public void onError(Throwable t) {

    }

    @Override
    public void onSubmitLoading() {

    }

    @Override
    public void onHideSubmitLoading() {

    }

    //================================ ImageLoaderListener ================================

    @Override
    public void displayImage(ImageView imageView, @Nullable String imageUrl) {
        RequestOptions options = new RequestOptions();
        options.placeholder(R.drawable.ic_avatar_empty_place);

        // Loads through the base class's image loader as a bitmap, and shows the empty-avatar
        // drawable until the load finishes.
        getImageLoader().asBitmap()
                .load(imageUrl)
                .apply(options)//采用占位空心
                .into(imageView);
    }

    //================================ TiOnItemClickListener ================================

    @Override
    public void onItemClick(View view, int position, @Nullable Object data) {
        // Clicks that arrive without a host activity or with a non-UserItem payload are dropped,
        // since every branch below needs both.
        if (mLearningHomeActivity == null || view == null || !(data instanceof UserItem)) {
            return;
        }

        final UserItem item = (UserItem) data;
        int id = view.getId();
        if (id == R.id.tv_more) {
            FamilyMemberMoreDialog dialog = new FamilyMemberMoreDialog(mContext);
            dialog.setData(item);
            // Below permission level 2, or for a member already marked, both actions are hidden;
            // the next line then sets the mark entry from isMemberLove, so that entry ends up
            // following isMemberLove.
            if(mState < 2 || (item.getMemberType() == 1)) {
                dialog.setLoveVisible(false);
                dialog.setRemoveVisible(false);
            }
            dialog.setLoveVisible(isMemberLove);
            dialog.setOnItemClickListener(new FamilyMemberMoreDialog.OnItemClickListener() {
                @Override
                public void onFootPrintClk() {
                    MemberHistoryActivity.show(mLearningHomeActivity, item.id);
                }

                @Override
                public void onSetLoveClk() {
                    // Marking is not sent at once: goToCertification first asks for confirmation.
                    goToCertification(mLearningHomeActivity, item);
                }

                @Override
                public void onRemoveClk() {
                    mLearningHomeActivity.removeMember(item.id);
                }
            });

            dialog.show();
        } else if (id == R.id.view_cl_head) {
            long uid = item.getId();
            // Only positive ids open a home page; a missing id of 0 is ignored.
            if (uid > 0) {
                HomePageActivity.show(getActivity(), uid);
            }
        }
    }

    private static class MyAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        /**
         * Holds the list passed to addList itself, replacing it whole on each load instead of
         * merging.
         */
        private List<UserItem> mCommentItems = null;
        private ImageLoaderListener mLoaderListener;
        private Context mContext;
        /**
         * Captured into each holder when it is created, so the listener must be set before the
         * RecyclerView first creates rows, as initView does.
         */
        private TiOnItemClickListener<UserItem> mOnItemClickListener;
        private int mState;

        public MyAdapter(Context context, ImageLoaderListener mLoaderListener, int state) {
            mContext = context;
            this.mLoaderListener = mLoaderListener;
            mState = state;
        }

        public void setOnItemClickListener(TiOnItemClickListener listener) {
            mOnItemClickListener = listener;
        }

        public void addList(List<UserItem> items) {
            if (items == null) {
                return;
            }

            mCommentItems = items;
            // A full refresh, since the new list may differ in size and order from the old one.
            notifyDataSetChanged();
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.view_family_member_item, parent, false);
            FamilyViewHolder holder = new FamilyViewHolder(view, mLoaderListener);
            // Listener and state are fixed per holder at creation; recycled holders keep them and
            // receive only new data through update.
            holder.setOnItemClickListener(mOnItemClickListener);
            holder.setState(mState);
            return holder;
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            if (holder != null && (holder instanceof BaseViewHolder)) {
                BaseViewHolder baseViewHolder = (BaseViewHolder) holder;
                // getItem returns null for positions outside the list, and update then returns
                // without changing the row.
                baseViewHolder.update(getItem(position), position, 0, false);
            }
        }

        @Override
        public int getItemCount() {
            return mCommentItems != null ? mCommentItems.size() : 0;
        }

        private UserItem getItem(int position) {
            if (mCommentItems == null || position < 0 || position >= mCommentItems.size()) {
                return null;
            }

            return mCommentItems.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Uses the position as the id, so an id follows the slot and not the member when the
            // list changes.
            return position;
        }

        private static class FamilyViewHolder extends BaseViewHolder {

            private TextView view_tv_title;
            private TextView view_tv_id;
            private ImageView view_cl_head;
            private TextView tv_more;
            private TextView tv_label;
            private TextView tv_vip_end_time;

            private UserItem mUserItem;
            private int mState;

            /**
             * Kept up to date by update so that the click listeners below report the member bound
             * at the moment of the click, not the one bound when the listener was set.
             */
            private int mPosition;
            private TiOnItemClickListener<UserItem> mOnItemClickListener;

            private ImageLoaderListener mLoaderListener;

            public FamilyViewHolder(View view, ImageLoaderListener listener) {
                super(view);
                mLoaderListener = listener;
                onFinishInflate(view);
            }

            private void onFinishInflate(View view) {
                view_tv_title = view.findViewById(R.id.view_tv_title);
                view_tv_id = view.findViewById(R.id.view_tv_id);
                view_cl_head = view.findViewById(R.id.view_cl_head);
                tv_more = view.findViewById(R.id.tv_more);
                tv_label = view.findViewById(R.id.tv_label);
                tv_vip_end_time = view.findViewById(R.id.tv_vip_end_time);

                // Listeners are attached once here and read mPosition and mUserItem when clicked,
                // which is why they are fields and not captured variables.
                tv_more.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mOnItemClickListener != null) {
                            mOnItemClickListener.onItemClick(tv_more, mPosition, mUserItem);
                        }
                    }
                });

                view_cl_head.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mOnItemClickListener != null) {
                            mOnItemClickListener.onItemClick(view_cl_head, mPosition, mUserItem);
                        }
                    }
                });
            }

            @Override
            public void update(final Object data, final int position, int extra, boolean extra1) {
                if (!(data instanceof UserItem)) {
                    return;
                }

                final UserItem item = (UserItem) data;
                mPosition = position;
                mUserItem = item;

                if (mLoaderListener != null) {
                    mLoaderListener.displayImage(view_cl_head, item.headIcon);
                }

                // The label shows for the main member (ifFamily 1) or a marked member (memberType
                // 1) and hides otherwise; recycled rows need both branches reset.
                if(mUserItem.getIfFamily() != 1 && mUserItem.getMemberType() != 1) {
                    tv_label.setVisibility(View.GONE);
                } else {
                    tv_label.setVisibility(View.VISIBLE);
                }

                // The main member gets no more-actions button, so it can't be removed or marked
                // from the list.
                if(mUserItem.getIfFamily() == 1) {
                    tv_more.setVisibility(View.GONE);
                    tv_label.setText("主");
                } else {
                    tv_more.setVisibility(View.VISIBLE);
                }
                view_tv_title.setText(String.format(mContext.getString(R.string.setting_user_name), mUserItem.nickName));
                view_tv_id.setText(String.format(mContext.getString(R.string.setting_account_id), mUserItem.getAccount()));
                // Set after the main-member text, so a member who is both main and marked shows
                // the mark label.
                if(mUserItem.getMemberType() == 1) {
                    tv_label.setText("爱");
                }

                // The end time is formatted as a date only; a time whose date falls on 7 March
                // 2025 shows as 2025-03-07.
                String text = DateUtils.convert2String(mUserItem.getVipEndTime(), "yyyy-MM-dd");
                tv_vip_end_time.setText(MessageFormat.format("圈子VIP时间：{0}", text));
            }

            public void setOnItemClickListener(TiOnItemClickListener<UserItem> listener) {
                mOnItemClickListener = listener;
            }

            public void setState(int state) {
                mState = state;
            }
        }
    }

    public void backgroundAlpha(Activity mContext, float alpha) {//设置屏幕透明度，范围0~1
        WindowManager.LayoutParams lp = mContext.getWindow().getAttributes();
        lp.alpha = alpha;
        // FLAG_DIM_BEHIND makes the window's dim behind it take effect; the new attributes apply
        // only once setAttributes is called.
        mContext.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        mContext.getWindow().setAttributes(lp);
    }

    public void dataChanged() {
        // Calls made before onActivityCreated are dropped instead of queued, so no reload happens
        // for them later.
        if (!isFist) {
            return;
        }

        if (mPresenter != null) {
            mPresenter.queryFamilyMemberList();
        }
    }

    public void goToCertification(Activity activity, final UserItem item) {
        if (activity == null) {
            return;
        }

        Dialog dialog = DialogHelpers.getConfirmDialog(activity, activity.getResources().getString(R.string.common_dialog_tips_title), activity.getResources().getString(R.string.family_member_love_setting_message),
                activity.getResources().getString(R.string.common_ok), activity.getResources().getString(R.string.common_cancle), true, false,
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        setFamilyMember(item);
                    }
                }, null);

        // The dialog is built first, but it is shown only while the activity can still host a
        // window; otherwise the confirmation is silently skipped.
        if(activity.isDestroyed() || activity.isFinishing()) {
            return;
        }

        dialog.show();
    }

    private void setFamilyMember(final UserItem item) {
        if (item == null) {
            return;
        }

        HashMap<String,String> paramMap = new HashMap<>();
        // The request sends type 1 together with the member's id; a success reloads the list, and
        // the reload rebuilds isMemberLove from it.
        paramMap.put("type",String.valueOf(1));
        paramMap.put("uid", String.valueOf(item.id));
        showLoadingDialog("");
        CommApiWrapper.getInstance().setFamilyMember(paramMap)
                 .subscribeOn(Schedulers.io())
                 .observeOn(AndroidSchedulers.mainThread())
                 .subscribe(new Observer<Optional2<Object>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // The subscription goes into the base class's composite disposable, which
                        // holds it as long as the request is running.
                        mCompositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(Optional2<Object> optional) {
                        dismissLoadingDialog(true);
                        // The list is fetched again instead of being changed locally, so labels,
                        // buttons and isMemberLove all come from the server's answer.
                        dataChanged();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On failure the loading dialog is closed with a failure toast, and the list
                        // is left as it was.
                        dismissLoadingDialog(false);
                        Utils.showToast(R.string.common_server_error_description);
                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }
}
