/*
 * Shows one parent's identity page in the school module: a header with identity, class, listening
 * and practice totals and a questionnaire card, above a paged list of practice posts. onCreate
 * reads the class details from the fragment arguments. initData fills the header from them, gives
 * the user id to the view model and starts the first load. initObservable watches the user details
 * that style the questionnaire card. Pages come back through onRefreshSuccess and
 * onLoadMoreSuccess into MyAdapter, which binds each post and keeps its expand or collapse state
 * by id. A like shows at once and is sent afterwards.
 */
package com.nordalor.dsedu.module.school.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.nordalor.dsedu.AudioDetailsActivity;
import com.nordalor.dsedu.MainApplication;
import com.nordalor.dsedu.BR;
import com.nordalor.dsedu.R;
import com.nordalor.dsedu.WebActivity;
import com.nordalor.dsedu.data.BookItem;
import com.nordalor.dsedu.data.ClassDetailsItem;
import com.nordalor.dsedu.data.CommentDataItem;
import com.nordalor.dsedu.data.Entities;
import com.nordalor.dsedu.data.PracticeCommentItem;
import com.nordalor.dsedu.data.UserDetailsItem;
import com.nordalor.dsedu.databinding.ViewIdentityInfoHeadListItemBinding;
import com.nordalor.dsedu.event.CommentLikeSuccessEvent;
import com.nordalor.dsedu.module.home.TrainingCampDetailsActivity;
import com.nordalor.dsedu.module.mvvm.RxAdapter;
import com.nordalor.dsedu.module.mvvm.ViewModelFactory;
import com.nordalor.dsedu.module.mvvm.view.CommonRefreshFragment;
import com.nordalor.dsedu.module.personal.HomePageActivity;
import com.nordalor.dsedu.module.school.viewmodel.IdentityInfoViewModel;
import com.nordalor.dsedu.module.video.CoursePlayActivity;
import com.nordalor.dsedu.mvp.base.BaseRecyclerAdapter;
import com.nordalor.dsedu.mvp.base.BaseRecyclerViewHolder;
import com.nordalor.dsedu.mvp.ui.PracticeDetailsActivity;
import com.nordalor.dsedu.retrofit2.HttpRetrofitClient;
import com.nordalor.dsedu.retrofit2.Optional2;
import com.nordalor.dsedu.retrofit2.apiwarpper.CommApiWrapper;
import com.nordalor.dsedu.utils.AccountUtils;
import com.nordalor.dsedu.utils.CampSignUpUtils;
import com.nordalor.dsedu.utils.DateUtils;
import com.nordalor.dsedu.utils.ImageLoaderUtil;
import com.nordalor.dsedu.utils.RxFlowableBus;
import com.nordalor.dsedu.utils.StringUtils;
import com.nordalor.dsedu.utils.Utils;
import com.nordalor.dsedu.view.DiaryImagesView;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.HashMap;
import java.util.Map;

/**
 * @desc 学校 -- 身份信息
 */
public class IdentityInfoFragment extends CommonRefreshFragment<IdentityInfoViewModel, Entities.PracticeCommentBean, PracticeCommentItem> implements View.OnClickListener {

    /**
     * Read once from the arguments in onCreate. When it stays null, initData neither fills the
     * header nor starts any load.
     */
    private ClassDetailsItem mClassDetailsItem;
    /**
     * Set only by the view model observer. The questionnaire card and its click handler both do
     * nothing while it is null.
     */
    private UserDetailsItem mDetailsItem;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // If there are no arguments, or nothing is stored under the key, mClassDetailsItem stays
        // null and the page shows no header data.
        Bundle bundle = getArguments();
        if (null != bundle) {
            mClassDetailsItem = (ClassDetailsItem) bundle.getSerializable("key_jump_serializable");
        }
    }

    @Override
    protected Class<IdentityInfoViewModel> onBindViewModel() {
        return IdentityInfoViewModel.class;
    }

    @Override
    protected ViewModelProvider.Factory onBindViewModelFactory() {
        return ViewModelFactory.getInstance(MainApplication.getInstance());
    }

    /**
     * Inflated in initData with no parent. setQuestStyle checks it for null because the details
     * observer may fire before it exists.
     */
    private ViewIdentityInfoHeadListItemBinding mHeadListItemBinding;

    @Override
    protected void initData() {
        super.initData();

        // Pull-to-refresh is switched off, so the first page is loaded only from initData or
        // onNetReload.
        mBinding.refreshLayout.setEnableRefresh(false);
        mBinding.refreshLayout.setBackgroundColor(ContextCompat.getColor(mFragmentActivity,
                R.color.item_text36));

        // Inflated with no parent view. Its fields are filled below and in setQuestStyle, and it
        // carries the click on the questionnaire card.
        mHeadListItemBinding = ViewIdentityInfoHeadListItemBinding.inflate(LayoutInflater.from(mFragmentActivity));
        mHeadListItemBinding.viewCvQuestionnaire.setOnClickListener(this);

        // The adapter reports the id of the tapped child view. Each id it can report is registered
        // in onBindDefaultViewHolder, and the switch below branches on that id.
        if (null != mAdapter) {
            mAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position, long l) {
                    if (null == mAdapter || null == view) {
                        return;
                    }
                    // The item comes from the adapter at the reported position. A null item ends
                    // the handler, so no branch runs without data.
                    PracticeCommentItem item = mAdapter.getItem(position);
                    if (null == item) {
                        return;
                    }

                    switch (view.getId()) {
                        case R.id.view_ll_follow://添加关注
                            if (item.getIfFocus() <= 0) {
                                return;
                            }
                        case R.id.view_iv_practice_det_head://点击头像
                            // Opens the home page of the post's author, identified by the front
                            // user id.
                            HomePageActivity.show(getActivity(), item.getFrontUserId());
                            break;
                        case R.id.view_iv_like_btn://点赞
                            // Only an unliked item changes: the like is sent, it is marked liked,
                            // its count goes up by one, and the item is posted on the bus. Tapping
                            // an item already liked does nothing, so there is no unlike here.
                            if (item.getIfPraise() <= 0) {
                                addPracticePraise(item);
                                item.setIfPraise(1);
                                item.setPraiseCount(item.getPraiseCount() + 1);
                                ((MyAdapter) mAdapter).refreshData(item, true);
                                RxFlowableBus.getInstance().post(new CommentLikeSuccessEvent(item));
                            }
                            break;
                        case R.id.view_tv_diary_content://跳转到详情
                        case R.id.view_iv_diary_comment_btn:
                            // The content text and the comment button lead to the same details
                            // screen for this post.
                            PracticeDetailsActivity.show(getActivity(), item);
                            break;
                        case R.id.view_tv_diary_title://点击标题，跳转到其他页面
                            // Practice type 1 opens the audio details for the post's book id, with
                            // the book item marked as type 3. Types 2 and 3 first ask the sign-up
                            // helper about the camp. Any other type does nothing on a title tap.
                            if (item.getPracticeType() == 1) {
                                BookItem bookItem = new BookItem(item.getBid());
                                bookItem.type = 3;
                                AudioDetailsActivity.bookShow(getActivity(), bookItem);
                            } else if (item.getPracticeType() == 2 || item.getPracticeType() == 3) {
                                // The helper's disposable joins mDisposables, and a loading dialog
                                // shows from onStart until onComplete or onError closes it. For
                                // example, a result of 2 periods opens course play at period 2,
                                // and a result of 0 opens the camp details page instead.
                                CampSignUpUtils.isCampSignUp(getActivity(), item, new CampSignUpUtils.CallBack<Integer>() {

                                    @Override
                                    public void onSubscribe(Disposable d) {
                                        mDisposables.add(d);
                                    }

                                    @Override
                                    public void onStart() {
                                        showCommonLoadingDialog("");
                                    }

                                    @Override
                                    public void onComplete(Integer periods) {
                                        dismissCommonLoadingDialog();
                                        if (periods > 0) {
                                            CoursePlayActivity.show(getActivity(), item.getBid(), periods);
                                        } else {
                                            TrainingCampDetailsActivity.show(getActivity(), item.getBid(), item.getBookTitle());
                                        }
                                    }

                                    @Override
                                    public void onError(Throwable e) {
                                        dismissCommonLoadingDialog();
                                    }
                                });
                            }
                            break;
                    }
                }
            });
        }

        if (null != mClassDetailsItem) {
            //绑定头部数据
            mHeadListItemBinding.setVariable(BR.classDetailsItem, mClassDetailsItem);
            mHeadListItemBinding.executePendingBindings();

            String statisticsNameText = "";
            String[] identityList = mFragmentActivity.getResources().getStringArray(R.array.school_class_det_identity);
            // Identity types start at 1, so type 1 picks entry 0 of the string array. A type of 0,
            // or one past the array's end, leaves the identity part out and shows only the class
            // part.
            int index = mClassDetailsItem.getIdentityType() - 1;
            if (null != identityList && index >= 0 && index < identityList.length) {
                statisticsNameText = "家长身份：";
                statisticsNameText += identityList[index];
                // The run of spaces keeps the identity part apart from the class part that may
                // follow on the same line.
                statisticsNameText += "        ";
            }

            if (!TextUtils.isEmpty(mClassDetailsItem.getClassName())) {
                statisticsNameText += "所在班级/组别：";
                statisticsNameText += mClassDetailsItem.getClassName();
            }
            mHeadListItemBinding.viewTvStatisticsState.setText(statisticsNameText);

            // The total is divided by 60 with integer division. For example, 150 gives "2分" and 59
            // gives 0, so anything under 60 leaves the view's text as it was. The 0.5f is passed
            // as the relative size for the unit character.
            if (mClassDetailsItem.getTotalListenTimes() > 0) {
                long temp = mClassDetailsItem.getTotalListenTimes() / 60;
                if (temp > 0) {
                    String tempTime = temp + "分";
                    SpannableString listenText = new SpannableString(tempTime);
                    StringUtils.setRelativeSize(listenText, tempTime, "分", 0.5f);
                    mHeadListItemBinding.viewTvStatisticsListen.setText(listenText);
                }
            }
            if (mClassDetailsItem.getTotalPracticeTimes() > 0) {
                // A practice total of 0 or less leaves the rank text unset. Otherwise the count
                // gets "次" appended, and the same 0.5f relative size is applied to that character.
                String countText = mClassDetailsItem.getTotalPracticeTimes() + "次";
                SpannableString style = new SpannableString(countText);
                StringUtils.setRelativeSize(style, countText, "次", 0.5f);
                mHeadListItemBinding.viewTvStatisticsRank.setText(style);
            }

            // The view model needs the user id before initData, since that call starts the network
            // load of this user's posts and details.
            mViewModel.setSid(mClassDetailsItem.getFrontUserId());
            //加载网络数据
            mViewModel.initData();
        }
    }

    @Override
    protected void initObservable() {
        mViewModel.getDetailsItemMutableLiveData().observe(this, new Observer<UserDetailsItem>() {
            @Override
            public void onChanged(UserDetailsItem detailsItem) {
                // Each new value replaces the stored details and restyles the card. The click
                // handler then reads the same object.
                mDetailsItem = detailsItem;

                setQuestStyle();
            }
        });
    }

    private void setQuestStyle() {
        if (null == mDetailsItem || null == mHeadListItemBinding) {
            return;
        }

        // The questionnaire section is shown whenever details exist. Its colours, message and date
        // are changed only when the user has a file, that is, when hasFile is above 0.
        mHeadListItemBinding.viewLlServiceLevelQuestionnaire.setVisibility(View.VISIBLE);
        if (mDetailsItem.getHasFile() > 0) {
            int card = R.color.item_text4;
            int cardText = R.color.item_text43;
            int time = R.color.item_text3;
            // Level scores 1, 2 and 3 each choose their own card colour and switch text and date
            // to item_text4. Any other score keeps the three defaults set just above.
            switch (mDetailsItem.getLevelScore()) {
                case 1:
                    card = R.color.item_text45;
                    cardText = R.color.item_text4;
                    time = R.color.item_text4;
                    break;
                case 2:
                    card = R.color.item_text46;
                    cardText = R.color.item_text4;
                    time = R.color.item_text4;
                    break;
                case 3:
                    card = R.color.item_text47;
                    cardText = R.color.item_text4;
                    time = R.color.item_text4;
                    break;
            }
            mHeadListItemBinding.viewCvQuestionnaire.setCardBackgroundColor(ContextCompat.getColor(mFragmentActivity,
                    card));
            mHeadListItemBinding.viewTvQuestionnaireMessage.setText(getString(R.string.view_questionnaire_details));
            mHeadListItemBinding.viewTvQuestionnaireMessage.setTextColor(ContextCompat.getColor(mFragmentActivity, cardText));
            // A file time of 0 or less leaves the date text and its colour untouched.
            if (mDetailsItem.getHasFileTime() > 0) {
                mHeadListItemBinding.viewTvQuestionnaireTime.setText(DateUtils.convert2String(mDetailsItem.getHasFileTime(),
                        "yyyy-MM-dd"));
                mHeadListItemBinding.viewTvQuestionnaireTime.setTextColor(ContextCompat.getColor(mFragmentActivity, time));
            }
        }
    }

    /**
     * Sends the like request. When it fails, the like set by the caller is taken back.
     */
    private void addPracticePraise(final PracticeCommentItem item) {
        // The request body holds the logged-in user's id as uid and the post's id as pid, both as
        // strings.
        Map<String, String> map = new HashMap<>();
        map.put("uid", String.valueOf(AccountUtils.getUserId()));
        map.put("pid", String.valueOf(item.getId()));
        CommApiWrapper.getInstance().addPracticePraise(map)
                .compose(RxAdapter.<Optional2<Object>>schedulersTransformer())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        mDisposables.add(disposable);
                    }
                })
                .subscribe(new Consumer<Optional2<Object>>() {
                    // Success changes nothing, because the caller has already shown the like on
                    // screen.
                    @Override
                    public void accept(Optional2<Object> response) throws Exception {
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // The rollback runs only while the item is still marked liked and the
                        // adapter exists. It clears the flag, lowers the count by one and posts
                        // the item on the bus again, so listeners see the undone state.
                        if (item.getIfPraise() > 0 && null != mAdapter) {
                            item.setIfPraise(0);
                            item.setPraiseCount(item.getPraiseCount() - 1);
                            ((MyAdapter) mAdapter).refreshData(item, true);
                            RxFlowableBus.getInstance().post(new CommentLikeSuccessEvent(item));
                        }
                    }
                });
    }

    @Override
    protected void onNetReload(View v) {
        // After the base class handles the reload, initData on the view model loads again with the
        // user id set earlier.
        super.onNetReload(v);
        if (null != mViewModel) {
            mViewModel.initData();
        }
    }

    @Override
    protected BaseRecyclerAdapter<PracticeCommentItem> getRecyclerAdapter() {
        return new MyAdapter(mFragmentActivity);
    }

    @Override
    protected void onRefreshSuccess(Entities.PracticeCommentBean homePageItemEntity) {
        // The fetched items replace the adapter's data. If the total page count is at or below the
        // view model's current page, onComplete(true) ends further loading. For example, totalPage
        // 1 with page 1 ends it.
        onRefreshFinish(true);
        if (null != homePageItemEntity && null != mAdapter) {
            mAdapter.setDatas(homePageItemEntity.items);
            if (homePageItemEntity.totalPage <= mViewModel.getPage()) {
                onComplete(true);
            }
        }
    }

    @Override
    protected void onLoadMoreSuccess(Entities.PracticeCommentBean homePageItemEntity) {
        // Items from a later page are added to the end. When more pages remain, only this
        // load-more finishes. When the last page has arrived, onComplete(false) ends paging. A
        // null response also just finishes this load-more.
        if (null != homePageItemEntity && null != mAdapter) {
            mAdapter.addDatas(homePageItemEntity.items);
            if (homePageItemEntity.totalPage > mViewModel.getPage()) {
                onLoadMoreFinish(true);
            } else {
                onComplete(false);
            }
        } else {
            onLoadMoreFinish(true);
        }
    }

    @Override
    public void onClick(View v) {
        // The card reacts only when details exist and the user has a file, the same rule that
        // setQuestStyle uses to style the card.
        if (v.getId() == R.id.view_cv_questionnaire) {//点击问卷
            if (null == mDetailsItem || mDetailsItem.getHasFile() <= 0) {
                return;
            }

            UserDetailsItem.UserBean userBean = mDetailsItem.getUser();
            if (null != userBean) {
                // The user's id fills the %s placeholder of a path appended to the default base
                // URL. The page opens in the in-app web screen with the questionnaire title.
                WebActivity.show(mFragmentActivity, String.format(HttpRetrofitClient.BASE_URL_DEFAULT + "applyOffline/#/nw_user_wj/id/0/type/1/uid/%s",
                        userBean.getId()), getString(R.string.questionnaire_details_title));
            }
        }
    }

    /**
     * Binds practice posts into rows. A post's text is measured once, before its first draw, and
     * its fold state is kept in mTextStateList under the post id, so a row that is recycled and
     * bound again keeps that state.
     */
    private static class MyAdapter extends BaseRecyclerAdapter<PracticeCommentItem> {

        private final int MAX_LINE_COUNT = 4;// 最大显示行数

        private final int STATE_UNKNOW = -1;// 未知状态

        private final int STATE_NOT_OVERFLOW = 1;// 文本内容行数不超过最大限定行数的状态。

        private final int STATE_COLLAPSED = 2;//  折叠状态

        private final int STATE_EXPANDED = 3;//  展开状态

        // 用于存放TextView展开/合并状态的集合。
        private SparseArray<Integer> mTextStateList = new SparseArray<>();

        public MyAdapter(Context context) {
            // The 0 passed to the base constructor is a layout argument the base class takes. Rows
            // are made in onCreateDefaultViewHolder instead.
            super(context, 0);
        }

        /**
         * Every row whose id matches is updated, so duplicate ids all change. isLike true copies
         * the like flag and count; false copies the comment count and comments. The fragment
         * passes the item it already holds, and the call then serves to redraw that row.
         */
        public void refreshData(PracticeCommentItem item, boolean isLike) {
            if (null != item && null != mItems) {
                for (int i = 0; i < mItems.size(); i++) {
                    PracticeCommentItem commentItem = mItems.get(i);
                    if (null != commentItem && commentItem.getId() == item.getId()) {
                        if (isLike) {
                            commentItem.setIfPraise(item.getIfPraise());
                            commentItem.setPraiseCount(item.getPraiseCount());
                        } else {
                            commentItem.setCommentCount(item.getCommentCount());
                            commentItem.setComments(item.getComments());
                        }
                        // The notify runs only for an index below the adapter's item count, so a
                        // list position the adapter does not count is never passed.
                        if (getItemCount() > i) {
                            notifyItemChanged(i);
                        }
                    }
                }
            }
        }

        /**
         * Copies the like state, content, weather and images of every row with the same id, then
         * redraws each of those rows.
         */
        public void refreshData(PracticeCommentItem item) {
            if (null != item && null != mItems) {
                for (int i = 0; i < mItems.size(); i++) {
                    PracticeCommentItem commentItem = mItems.get(i);
                    if (null != commentItem && commentItem.getId() == item.getId()) {
                        commentItem.setIfPraise(item.getIfPraise());
                        commentItem.setPraiseCount(item.getPraiseCount());
                        commentItem.setContent(item.getContent());
                        commentItem.setWeather(item.getWeather());
                        commentItem.setImgList(item.getImgList());
                        if (getItemCount() > i) {
                            notifyItemChanged(i);
                        }
                    }
                }
            }
        }

        /**
         * Rows are matched by author rather than by post id, so every post by that user gets the
         * new follow state.
         */
        public void refreshAttentionData(PracticeCommentItem item) {
            if (null != item && null != mItems) {
                for (int i = 0; i < mItems.size(); i++) {
                    PracticeCommentItem commentItem = mItems.get(i);
                    if (null != commentItem && commentItem.getFrontUserId() == item.getFrontUserId()) {
                        commentItem.setIfFocus(item.getIfFocus());
                        commentItem.setFocusFlag(item.isFocusFlag());
                        if (getItemCount() > i) {
                            notifyItemChanged(i);
                        }
                    }
                }
            }
        }

        public void deleteData(PracticeCommentItem item) {
            if (null != item && null != mItems) {
                // The loop runs from the end, so removing an item does not shift the indexes still
                // to be checked. notifyDataSetChanged runs once afterwards, even when nothing was
                // removed.
                for (int i = mItems.size() - 1; i >= 0; i--) {
                    PracticeCommentItem commentItem = mItems.get(i);
                    if (null != commentItem && commentItem.getId() == item.getId()) {
                        mItems.remove(commentItem);
                    }
                }
                notifyDataSetChanged();
            }
        }

        @Override
        protected RecyclerView.ViewHolder onCreateDefaultViewHolder(ViewGroup parent, int viewType) {
            // The parent is passed only for layout params. With attachToRoot false, RecyclerView
            // adds the row itself.
            return new BaseRecyclerViewHolder(mInflater.inflate(R.layout.view_diary_recommend_list_item, parent, false));
        }

        @Override
        protected void onBindDefaultViewHolder(RecyclerView.ViewHolder holder, PracticeCommentItem item, int position) {
            if (!(holder instanceof BaseRecyclerViewHolder)) {
                return;
            }
            if (null == item) {
                return;
            }
            if (null != holder.itemView) {
                // The background is set on every bind, so a recycled row shows no colour left from
                // an earlier use.
                holder.itemView.setBackgroundColor(ContextCompat.getColor(mContext, R.color.item_text4));
            }

            BaseRecyclerViewHolder recyclerViewHolder = (BaseRecyclerViewHolder) holder;
            // These ids are the child clicks sent to the fragment's item click listener. A view
            // not listed here does not reach that switch.
            recyclerViewHolder.addOnClickListener(R.id.view_ll_follow, R.id.view_iv_diary_share, R.id.view_iv_like_btn, R.id.view_tv_diary_content,
                    R.id.view_tv_diary_title, R.id.view_iv_diary_comment_btn, R.id.view_iv_practice_det_head);

            // In this list every row hides the follow control and calls setGone with false for the
            // status and line views.
            recyclerViewHolder.getView(R.id.view_ll_follow).setVisibility(View.GONE);
            recyclerViewHolder.setGone(R.id.view_diary_recommend_status, false);
            recyclerViewHolder.setGone(R.id.view_diary_recommend_line, false);

            ImageView headImage = recyclerViewHolder.getView(R.id.view_iv_practice_det_head);
            ImageView likeImage = recyclerViewHolder.getView(R.id.view_iv_like_btn);
            ImageView integralImage = recyclerViewHolder.getView(R.id.view_iv_diary_integral);
            ImageView attentionImage = recyclerViewHolder.getView(R.id.view_iv_add_attention);

            TextView nameText = recyclerViewHolder.getView(R.id.view_tv_practice_det_nickName);
            TextView timeText = recyclerViewHolder.getView(R.id.view_tv_practice_det_time);
            TextView contentText = recyclerViewHolder.getView(R.id.view_tv_diary_content);
            TextView expandText = recyclerViewHolder.getView(R.id.view_tv_expand_and_collapse);
            TextView titleText = recyclerViewHolder.getView(R.id.view_tv_diary_title);
            TextView commentNumText = recyclerViewHolder.getView(R.id.view_tv_diary_comment_number);
            TextView likeNumText = recyclerViewHolder.getView(R.id.view_tv_like_number);
            TextView attentionText = recyclerViewHolder.getView(R.id.view_tv_attention_state);

            DiaryImagesView diaryImagesView = recyclerViewHolder.getView(R.id.view_comment_diary_images);

            // 根据对应id的TextView的展开，合并状态分别处理。
            int textState = mTextStateList.get(item.getId(), STATE_UNKNOW);

            if (textState == STATE_UNKNOW) {
                // Line count is only known after layout, so the check waits for the pre-draw pass.
                // The listener removes itself at once so that it runs only once for this bind.
                contentText.getViewTreeObserver().addOnPreDrawListener(
                        new ViewTreeObserver.OnPreDrawListener() {
                            @Override
                            public boolean onPreDraw() {
                                contentText.getViewTreeObserver().removeOnPreDrawListener(this);
                                // 进行判断，如果当前内容的行数大于最大显示的行数，
                                // 那就让其显示合并状态，并让文本显示最大行数；
                                // 反之，则使文本显示全部内容，并将状态标记为无需展开合并。
                                int textStatus = mTextStateList.get(item.getId(), STATE_UNKNOW);
                                // The state is read again here because another bind of the same id
                                // may already have stored it. Returning true lets the draw go
                                // ahead. For example, a post of 6 lines is cut to 4 and shows the
                                // expand label, while a 3-line post is marked as not overflowing.
                                if (textStatus == STATE_UNKNOW) {
                                    if (contentText.getLineCount() > MAX_LINE_COUNT) {
                                        contentText.setMaxLines(MAX_LINE_COUNT);
                                        expandText.setVisibility(View.VISIBLE);
                                        expandText.setText(mContext.getString(R.string.common_text_expand));
                                        mTextStateList.put(item.getId(), STATE_COLLAPSED);
                                    } else {
                                        expandText.setVisibility(View.GONE);
                                        mTextStateList.put(item.getId(), STATE_NOT_OVERFLOW);
                                    }
                                }
                                return true;
                            }
                        });
                String text = item.getContent();
                // Lines are unlimited before the text is set, so the pre-draw check counts every
                // line of the content and not a limit left from a recycled row.
                contentText.setMaxLines(Integer.MAX_VALUE);
                contentText.setText(text);
            } else {
                // Known states are applied straight away without measuring again. An expanded post
                // shows the collapse label, and a collapsed post is cut to MAX_LINE_COUNT lines
                // with the expand label.
                switch (textState) {
                    case STATE_NOT_OVERFLOW:
                        expandText.setVisibility(View.GONE);
                        break;
                    case STATE_EXPANDED:
                        contentText.setMaxLines(Integer.MAX_VALUE);
                        expandText.setVisibility(View.VISIBLE);
                        expandText.setText(mContext.getString(R.string.common_text_collapse));
                        break;
                    case STATE_COLLAPSED:
                        contentText.setMaxLines(MAX_LINE_COUNT);
                        expandText.setVisibility(View.VISIBLE);
                        expandText.setText(mContext.getString(R.string.common_text_expand));
                        break;
                }
                contentText.setText(item.getContent());
            }

            expandText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A click toggles only between collapsed and expanded. The not-overflowing and
                    // unknown states are left alone, and the new state is stored under the id so
                    // later binds apply it.
                    int textStatus = mTextStateList.get(item.getId(), STATE_UNKNOW);
                    switch (textStatus) {
                        case STATE_COLLAPSED:
                            contentText.setMaxLines(Integer.MAX_VALUE);
                            expandText.setText(mContext.getString(R.string.common_text_collapse));
                            mTextStateList.put(item.getId(), STATE_EXPANDED);
                            break;
                        case STATE_EXPANDED:
                            contentText.setMaxLines(MAX_LINE_COUNT);
                            expandText.setText(mContext.getString(R.string.common_text_expand));
                            mTextStateList.put(item.getId(), STATE_COLLAPSED);
                            break;
                    }
                }
            });

            //点赞
            if (item.getIfPraise() <= 0) {
                likeImage.setImageDrawable(mContext.getResources().getDrawable(R.drawable.implement_icon_thumb_mormal));
            } else {
                likeImage.setImageDrawable(mContext.getResources().getDrawable(R.drawable.implement_icon_thumb_click));
            }
            // The integral icon shows only when the application's share state is 0, and is hidden
            // for any other value.
            if (MainApplication.getInstance().getShareState() == 0) {
                integralImage.setVisibility(View.VISIBLE);
            } else {
                integralImage.setVisibility(View.GONE);
            }
            likeNumText.setText(Utils.getFormatedCount(mContext, item.getPraiseCount()));
            commentNumText.setText(Utils.getFormatedCount(mContext, item.getCommentCount()));

            String bookTitle = item.getBookTitle();
            String bookCatalogueTitle = item.getCatalogTitle();
            // Empty or missing titles become empty strings, so a null never reaches the format
            // calls below.
            if (TextUtils.isEmpty(bookTitle)) {
                bookTitle = "";
            }
            if (TextUtils.isEmpty(bookCatalogueTitle)) {
                bookCatalogueTitle = "";
            }
            // The course row gets setGone with true for practice types 1 to 3. Any other type gets
            // false in the final else.
            recyclerViewHolder.setGone(R.id.view_ll_comment_course, true);
            if (item.getPracticeType() == 1) {
                titleText.setText(String.format(mContext.getResources().getString(R.string.common_course_connection_message_three),
                        bookTitle,
                        bookCatalogueTitle));
            } else if (item.getPracticeType() == 2) {
                // Camp posts show a period number. It defaults to 1 when the post has no data
                // object, and any value of 0 or less also becomes 1. For example, periods 0 shows
                // as 1.
                int periods = 1;
                CommentDataItem dataItem = item.getData();
                if (null != dataItem) {
                    periods = dataItem.getPeriods();
                }
                if (periods <= 0) {
                    periods = 1;
                }
                titleText.setText(String.format(mContext.getResources().getString(R.string.common_camp_connection_message_four),
                        String.valueOf(periods),
                        bookTitle,
                        bookCatalogueTitle));
            } else if (item.getPracticeType() == 3) {
                int periods = 1;
                CommentDataItem dataItem = item.getData();
                if (null != dataItem) {
                    periods = dataItem.getPeriods();
                }
                if (periods <= 0) {
                    periods = 1;
                }
                titleText.setText(String.format(mContext.getResources().getString(R.string.common_camp_connection_message_free),
                        String.valueOf(periods),
                        bookTitle,
                        bookCatalogueTitle));
            } else {
                recyclerViewHolder.setGone(R.id.view_ll_comment_course, false);
            }

            nameText.setText(item.getNickName());
            timeText.setText(DateUtils.convert2String(item.getCreateTime(), "yyyy-MM-dd HH:mm"));

            // The empty-avatar drawable is passed as the placeholder for the author's head icon.
            ImageLoaderUtil.loadImage(Glide.with(mContext), headImage, item.getHeadIcon(), R.drawable.ic_avatar_empty_place);

            // The image view gets 0, the post's image list and the post itself.
            diaryImagesView.setDatas(0, item.getImgList(), item);
        }
    }

}
