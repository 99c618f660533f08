/*
 * Shows a training-camp parent's identity header (identity type, class name, listening minutes,
 * practice count and a questionnaire card) together with a paged list of that parent's practice
 * posts. onCreate reads a serialized ClassDetailsItem from the arguments, and initData builds the
 * header binding, wires the row clicks, fills the header text, then sets the view model's sid and
 * starts the first load. The view model's user-details LiveData drives the questionnaire card
 * through setQuestStyle, and paged results arrive in onRefreshSuccess and onLoadMoreSuccess, which
 * feed MyAdapter. Likes are applied to the row at once, rolled back if the request fails, and each
 * change is posted as a CommentLikeSuccessEvent.
 */
package com.nordalor.dsedu.module.assistant.fragment;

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
import com.nordalor.dsedu.module.assistant.viewmodel.CampIdentityInfoViewModel;
import com.nordalor.dsedu.module.home.TrainingCampDetailsActivity;
import com.nordalor.dsedu.module.mvvm.RxAdapter;
import com.nordalor.dsedu.module.mvvm.ViewModelFactory;
import com.nordalor.dsedu.module.mvvm.view.CommonRefreshFragment;
import com.nordalor.dsedu.module.personal.HomePageActivity;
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
 * 训练营家长身份信息及练习列表
 */
public class CampIdentityInfoFragment extends CommonRefreshFragment<CampIdentityInfoViewModel, Entities.PracticeCommentBean, PracticeCommentItem> implements View.OnClickListener {

    /**
     * Header binding created in initData. setQuestStyle checks it for null, so a details update
     * delivered before initData runs changes nothing.
     */
    private ViewIdentityInfoHeadListItemBinding mHeadListItemBinding;

    // 班级信息
    private ClassDetailsItem mClassDetailsItem;
    // 家长详情
    private UserDetailsItem mDetailsItem;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (null != getArguments()) {
            // If the arguments lack this key, mClassDetailsItem stays null, and initData then
            // skips both the header text and the view model's initData, so nothing is requested.
            mClassDetailsItem = (ClassDetailsItem) getArguments().getSerializable("key_jump_serializable");
        }
    }

    @Override
    protected Class<CampIdentityInfoViewModel> onBindViewModel() {
        return CampIdentityInfoViewModel.class;
    }

    @Override
    protected void initData() {
        super.initData();

        // Pull-to-refresh is off, so the first page is requested only by mViewModel.initData,
        // called at the end of initData or from onNetReload.
        mBinding.refreshLayout.setEnableRefresh(false);
        mBinding.refreshLayout.setBackgroundColor(ContextCompat.getColor(mFragmentActivity, R.color.item_text36));

        // Inflated with no parent, so the layout params come from wherever the view is attached
        // later.
        mHeadListItemBinding = ViewIdentityInfoHeadListItemBinding.inflate(LayoutInflater.from(mFragmentActivity));
        mHeadListItemBinding.viewCvQuestionnaire.setOnClickListener(this);

        // Row clicks are wired only if the adapter already exists when initData runs. A null
        // adapter means taps on rows do nothing.
        if (null != mAdapter) {
            mAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int pos, long id) {
                    if (null == mAdapter) {
                        return;
                    }

                    if (null == view) {
                        return;
                    }

                    // pos indexes the adapter's items. The guards above and below turn a missing
                    // view or item into a no-op instead of a crash.
                    PracticeCommentItem item = mAdapter.getItem(pos);
                    if (null == item) {
                        return;
                    }

                    switch (view.getId()) {
                        case R.id.view_iv_practice_det_head:

                            // 跳转家长主页
                            HomePageActivity.show(getActivity(), item.getFrontUserId());
                            break;

                        // Only a row not yet liked (ifPraise zero or below) reacts. A second tap
                        // on a liked row sends nothing, so this list never unlikes.
                        case R.id.view_iv_like_btn: {
                            //点赞
                            if (item.getIfPraise() <= 0) {
                                // The like is sent and the item is changed in place without
                                // waiting for the answer; the row is redrawn and the change is
                                // published through the posted CommentLikeSuccessEvent.
                                addPracticePraise(item);
                                item.setIfPraise(1);
                                item.setPraiseCount(item.getPraiseCount() + 1);
                                ((MyAdapter) mAdapter).refreshData(item, true);

                                RxFlowableBus.getInstance().post(new CommentLikeSuccessEvent(item));
                            }
                        }
                        break;

                        case R.id.view_tv_diary_content:
                        case R.id.view_iv_diary_comment_btn:
                            PracticeDetailsActivity.show(getActivity(), item);
                            break;

                        case R.id.view_tv_diary_title:
                            // Practice type 1 opens the audio details page with a BookItem of type
                            // 3. Types 2 and 3 first check camp sign-up, and any other type
                            // ignores the tap.
                            if (item.getPracticeType() == 1) {

                                BookItem bookItem = new BookItem(item.getBid());
                                bookItem.type = 3;
                                AudioDetailsActivity.bookShow(getActivity(), bookItem);
                            } else if (item.getPracticeType() == 2 || item.getPracticeType() == 3) {

                                // The sign-up check is asynchronous: its disposable joins
                                // mDisposables so it is cleared with the fragment's other work,
                                // and a loading dialog stays up from onStart until onComplete or
                                // onError.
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
                                    public void onComplete(Integer catalogId) {
                                        dismissCommonLoadingDialog();

                                        // A positive catalog id opens the course player at that
                                        // catalog. For example, 0 or a negative value opens the
                                        // camp details page with the book title instead.
                                        if (catalogId > 0) {
                                            CoursePlayActivity.show(getActivity(), item.getBid(), catalogId);
                                        } else {
                                            TrainingCampDetailsActivity.show(getActivity(), item.getBid(), item.getBookTitle());
                                        }
                                    }

                                    @Override
                                    public void onError(Throwable entity) {
                                        // On failure the dialog is closed and no page opens, so
                                        // the tap has no visible result beyond the brief loading
                                        // dialog.
                                        dismissCommonLoadingDialog();
                                    }
                                });
                            }
                            break;

                        case R.id.view_ll_follow:
                            // The follow area navigates only when the poster is already followed
                            // (ifFocus above zero). MyAdapter hides this area on every bind.
                            if (item.getIfFocus() > 0) {
                                HomePageActivity.show(getActivity(), item.getFrontUserId());
                            }
                            break;
                    }
                }
            });
        }

        if (null != mClassDetailsItem) {
            mHeadListItemBinding.setVariable(BR.classDetailsItem, mClassDetailsItem);
            mHeadListItemBinding.executePendingBindings();

            // identityType is 1-based against this string array. For example, identityType 2 picks
            // identityStrings[1], and 0 or a value past the array length leaves the identity part
            // out.
            String[] identityStrings = mFragmentActivity.getResources().getStringArray(R.array.school_class_det_identity);

            int index = mClassDetailsItem.getIdentityType() - 1;
            // The summary joins the identity part (padded with spaces) and the class part. When
            // both are missing, an empty string is set.
            String statistics = "";
            // 身份
            if (null != identityStrings && index >= 0 && index < identityStrings.length) {
                statistics = statistics.concat("家长身份：").concat(identityStrings[index]).concat("        ");
            }
            // 班级
            if (!TextUtils.isEmpty(mClassDetailsItem.getClassName())) {
                statistics = statistics.concat("所在班级/组别：").concat(mClassDetailsItem.getClassName());
            }
            // 统计
            mHeadListItemBinding.viewTvStatisticsState.setText(statistics);
            // The total is shown as whole minutes by dividing by 60, with "分" drawn at half size.
            // For example, 150 gives "2分", while any value under 60 gives 0 minutes and leaves the
            // view's existing text.
            if (mClassDetailsItem.getTotalListenTimes() > 0) {
                long minutes = mClassDetailsItem.getTotalListenTimes() / 60;
                if (minutes > 0) {
                    String totalListen = minutes + "分";
                    SpannableString spannableString = new SpannableString(totalListen);
                    StringUtils.setRelativeSize(spannableString, totalListen, "分", 0.5f);

                    mHeadListItemBinding.viewTvStatisticsListen.setText(spannableString);
                }
            }

            // A positive practice total is shown with "次" at half size, for example 12 as "12次".
            // Zero or less leaves the view untouched.
            if (mClassDetailsItem.getTotalPracticeTimes() > 0) {
                String totalPractice = mClassDetailsItem.getTotalPracticeTimes() + "次";
                SpannableString spannableString = new SpannableString(totalPractice);
                StringUtils.setRelativeSize(spannableString, totalPractice, "次", 0.5f);

                mHeadListItemBinding.viewTvStatisticsRank.setText(spannableString);
            }

            // sid must be set before initData so the request is made for this parent. It is taken
            // from the class item's front user id.
            mViewModel.setSid(mClassDetailsItem.getFrontUserId());
            mViewModel.initData();
        }
    }

    @Override
    protected void initObservable() {

        // Each delivered details object replaces mDetailsItem and restyles the questionnaire card.
        // The same mDetailsItem is read later by onClick.
        mViewModel.getDetailsItemMutableLiveData().observe(this, new Observer<UserDetailsItem>() {
            @Override
            public void onChanged(UserDetailsItem item) {

                mDetailsItem = item;

                setQuestStyle();
            }
        });
    }

    /**
     * 设置问卷样式
     */
    private void setQuestStyle() {
        // Both guards are needed: details may arrive before the header binding exists, and the
        // binding is useless without details.
        if (null != mDetailsItem && null != mHeadListItemBinding) {

            // The questionnaire row becomes visible whenever details exist. Its colors, message
            // and date change only when hasFile is positive.
            mHeadListItemBinding.viewLlServiceLevelQuestionnaire.setVisibility(View.VISIBLE);

            if (mDetailsItem.getHasFile() > 0) {

                // These defaults stay in effect for any levelScore other than 1, 2 or 3.
                int drawableColor = R.color.item_text4;
                int messageColor = R.color.item_text43;
                int timeColor = R.color.item_text3;

                // Levels 1 to 3 each get their own card color, and all three draw the message and
                // date in item_text4. Any other level keeps the default message and date colors.
                switch (mDetailsItem.getLevelScore()) {
                    case 1:
                        drawableColor = R.color.item_text45;
                        messageColor = R.color.item_text4;
                        timeColor = R.color.item_text4;
                        break;
                    case 2:
                        drawableColor = R.color.item_text46;
                        messageColor = R.color.item_text4;
                        timeColor = R.color.item_text4;
                        break;
                    case 3:
                        drawableColor = R.color.item_text47;
                        messageColor = R.color.item_text4;
                        timeColor = R.color.item_text4;
                        break;
                    default:
                        break;
                }

                mHeadListItemBinding.viewCvQuestionnaire.setCardBackgroundColor(ContextCompat.getColor(mFragmentActivity, drawableColor));
                mHeadListItemBinding.viewTvQuestionnaireMessage.setText(getString(R.string.view_questionnaire_details));
                mHeadListItemBinding.viewTvQuestionnaireMessage.setTextColor(ContextCompat.getColor(mFragmentActivity, messageColor));

                // The filing date is shown only when its timestamp is positive, formatted by
                // DateUtils as year-month-day.
                if (mDetailsItem.getHasFileTime() > 0) {
                    mHeadListItemBinding.viewTvQuestionnaireTime.setText(DateUtils.convert2String(mDetailsItem.getHasFileTime(), "yyyy-MM-dd"));
                    mHeadListItemBinding.viewTvQuestionnaireTime.setTextColor(ContextCompat.getColor(mFragmentActivity, timeColor));
                }
            }
        }
    }

    /**
     * Sends the like request. When it fails, the like set by the caller is taken back.
     */
    private void addPracticePraise(final PracticeCommentItem item) {
        // The request carries the signed-in user id as uid and the practice id as pid.
        Map<String, String> map = new HashMap<>();
        map.put("uid", String.valueOf(AccountUtils.getUserId()));
        map.put("pid", String.valueOf(item.getId()));
        // schedulersTransformer applies the threading used across the app's calls. The
        // subscription is added to mDisposables as soon as it starts.
        CommApiWrapper.getInstance().addPracticePraise(map)
                .compose(RxAdapter.<Optional2<Object>>schedulersTransformer())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        mDisposables.add(disposable);
                    }
                })
                .subscribe(new Consumer<Optional2<Object>>() {
                    // Success needs no work because the caller has already marked the item liked
                    // and redrawn the row.
                    @Override
                    public void accept(Optional2<Object> response) throws Exception {
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Rollback happens only if the item still shows as liked and the adapter
                        // exists. For example, a count raised from 5 to 6 on the tap returns to 5,
                        // the row is redrawn and the reverted item is posted again so listeners
                        // undo the like.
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
        // After the base class handles the reload, the view model's initData repeats the first
        // request, using the sid set earlier in initData.
        super.onNetReload(v);

        if (null != mViewModel) {

            mViewModel.initData();
        }
    }

    @Override
    protected ViewModelProvider.Factory onBindViewModelFactory() {

        // The factory comes from the application singleton, so the view model is built with the
        // application context.
        return ViewModelFactory.getInstance(MainApplication.getInstance());
    }

    @Override
    protected BaseRecyclerAdapter<PracticeCommentItem> getRecyclerAdapter() {

        return new MyAdapter(mFragmentActivity);
    }

    @Override
    protected void onRefreshSuccess(Entities.PracticeCommentBean data) {

        // The refresh state is closed first, even when data or the adapter is null.
        onRefreshFinish(true);

        if (null != data && null != mAdapter) {

            // A refresh replaces all rows with the returned page.
            mAdapter.setDatas(data.items);

            // When the view model's current page has reached totalPage, loading more is shut off.
            // For example, totalPage 1 with page 1 calls onComplete(true).
            if (data.totalPage <= mViewModel.getPage()) {

                onComplete(true);
            }
        }
    }

    @Override
    protected void onLoadMoreSuccess(Entities.PracticeCommentBean data) {

        if (null != data && null != mAdapter) {

            // A further page is appended. With totalPage 3, page 2 keeps load-more open, and page
            // 3 calls onComplete(false).
            mAdapter.addDatas(data.items);

            if (data.totalPage > mViewModel.getPage()) {

                onLoadMoreFinish(true);
            } else {

                onComplete(false);
            }
        } else {

            // A null result still ends the load-more spinner, leaving load-more open for another
            // try.
            onLoadMoreFinish(true);
        }
    }

    @Override
    public void onClick(View v) {
        // The questionnaire card is the only view in this fragment registered with this listener,
        // in initData.
        if (v.getId() == R.id.view_cv_questionnaire) {

            // The questionnaire page opens only for users with a filed questionnaire. Its address
            // is HttpRetrofitClient.BASE_URL_DEFAULT plus a fixed path in which the nested user's
            // id replaces %s.
            if (null != mDetailsItem && mDetailsItem.getHasFile() > 0) {
                UserDetailsItem.UserBean bean = mDetailsItem.getUser();
                if (null != bean) {
                    // 跳转问卷详情
                    WebActivity.show(mFragmentActivity, String.format(HttpRetrofitClient.BASE_URL_DEFAULT + "applyOffline/#/nw_user_wj/id/0/type/1/uid/%s", bean.getId()), getString(R.string.questionnaire_details_title));
                }
            }
        }
    }


    /**
     * Binds practice posts into rows and keeps each post's text expand or collapse state across
     * recycling. It also has id-based partial update methods for likes, comments, content, follow
     * state and deletion.
     */
    private static class MyAdapter extends BaseRecyclerAdapter<PracticeCommentItem> {

        /**
         * Posts whose text measures more than this many lines start collapsed to it.
         */
        private final int MAX_LINE_COUNT = 4;
        /**
         * Returned by mTextStateList when an item has no recorded state yet, so it triggers line
         * measurement in onBindDefaultViewHolder.
         */
        private final int STATE_UNKNOW = -1;
        private final int STATE_NOT_OVERFLOW = 1;
        private final int STATE_COLLAPSED = 2;
        private final int STATE_EXPANDED = 3;
        /**
         * Maps item id to one of the STATE constants. An entry is written once a row's text has
         * been measured and changed by the expand button, so the choice survives scrolling.
         */
        private SparseArray<Integer> mTextStateList;


        public MyAdapter(Context context) {
            super(context, 0);
            // The state map starts empty, so every item is measured on its first bind.
            mTextStateList = new SparseArray<>();
        }

        /**
         * 刷新某条数据的点赞数量或者是评论数量：局部刷新
         */
        public void refreshData(PracticeCommentItem item, boolean praiseStatus) {
            // Every row whose id matches is updated in place, duplicates included. With
            // praiseStatus true the like flag and count are copied, otherwise the comment count
            // and comments, and then only that position is redrawn.
            if (item == null || mItems == null) return;

            for (int index = 0; index < mItems.size(); index++) {
                PracticeCommentItem viewModel = mItems.get(index);
                if (viewModel == null) continue;

                if (viewModel.getId() == item.getId()) {
                    if (praiseStatus) {
                        viewModel.setIfPraise(item.getIfPraise());
                        viewModel.setPraiseCount(item.getPraiseCount());
                    } else {
                        viewModel.setCommentCount(item.getCommentCount());
                        viewModel.setComments(item.getComments());
                    }

                    // A position is notified only while getItemCount still covers it.
                    if (getItemCount() > index) {
                        notifyItemChanged(index);
                    }
                }
            }
        }

        /**
         * 刷新某条数据的点赞、内容、天气和图片：局部刷新
         */
        public void refreshData(PracticeCommentItem item) {
            // Copies likes, content, weather and images onto every row with the same id and
            // redraws it. Because the text state map is not touched, a changed text keeps its
            // previous expand or collapse state.
            if (item == null || mItems == null) return;

            for (int index = 0; index < mItems.size(); index++) {
                PracticeCommentItem viewModel = mItems.get(index);
                if (viewModel == null) continue;

                if (viewModel.getId() == item.getId()) {
                    viewModel.setIfPraise(item.getIfPraise());
                    viewModel.setPraiseCount(item.getPraiseCount());
                    viewModel.setContent(item.getContent());
                    viewModel.setWeather(item.getWeather());
                    viewModel.setImgList(item.getImgList());

                    if (getItemCount() > index) {
                        notifyItemChanged(index);
                    }
                }
            }
        }


        /**
         * 刷新某条数据的关注状态
         */
        public void refreshAttentionData(PracticeCommentItem item) {
            // Matches on the poster's front user id instead of the post id, so every post by the
            // same user gets the new follow state.
            if (item == null || mItems == null) return;

            for (int index = 0; index < mItems.size(); index++) {
                PracticeCommentItem viewModel = mItems.get(index);
                if (viewModel == null) continue;

                if (viewModel.getFrontUserId() == item.getFrontUserId()) {
                    viewModel.setIfFocus(item.getIfFocus());
                    viewModel.setFocusFlag(item.isFocusFlag());

                    if (getItemCount() > index) {
                        notifyItemChanged(index);
                    }
                }
            }
        }

        /**
         * 刷新某条数据删除:局部刷新
         */
        public void deleteData(PracticeCommentItem item) {
            if (item == null || mItems == null) return;

            // Walking backward means a removal shifts only indices already visited, so no matching
            // row is skipped.
            for (int index = mItems.size() - 1; index >= 0; index--) {
                PracticeCommentItem viewModel = mItems.get(index);
                if (viewModel == null) continue;

                if (viewModel.getId() == item.getId()) {
                    mItems.remove(viewModel);
                }
            }

            // The whole list is redrawn after the scan, even when no id matched.
            notifyDataSetChanged();
        }

        @Override
        protected RecyclerView.ViewHolder onCreateDefaultViewHolder(ViewGroup parent, int viewType) {
            // 初始化 ViewHolder
            View view = mInflater.inflate(R.layout.view_diary_recommend_list_item, parent, false);
            // Every row uses this one layout, whatever the view type.
            return new BaseRecyclerViewHolder(view);
        }

        @Override
        protected void onBindDefaultViewHolder(RecyclerView.ViewHolder holder, PracticeCommentItem item, int position) {
            //不是基本的ViewHolder
            if (!(holder instanceof BaseRecyclerViewHolder)) return;

            //不是对应的数据类型
            if (item == null) return;

            if (null != holder.itemView) {

                // The row background is reset on every bind so recycled rows keep the same look.
                holder.itemView.setBackgroundColor(ContextCompat.getColor(mContext, R.color.item_text4));
            }

            BaseRecyclerViewHolder viewHolder = (BaseRecyclerViewHolder) holder;

            // Taps on these child views go to the OnItemClickListener that the fragment sets,
            // where the view id picks the action.
            viewHolder.addOnClickListener(R.id.view_ll_follow, R.id.view_iv_diary_share, R.id.view_iv_like_btn,
                    R.id.view_tv_diary_content, R.id.view_tv_diary_title, R.id.view_iv_diary_comment_btn, R.id.view_iv_practice_det_head);

            // This list never shows the follow area, the recommend status or its divider line.
            viewHolder.getView(R.id.view_ll_follow).setVisibility(View.GONE);
            viewHolder.setGone(R.id.view_diary_recommend_status, false);
            viewHolder.setGone(R.id.view_diary_recommend_line, false);

            //头像
            ImageView circleImageView = (ImageView) viewHolder.getView(R.id.view_iv_practice_det_head);
            //赞的图标
            ImageView likeImageView = (ImageView) viewHolder.getView(R.id.view_iv_like_btn);
            //积分图标
            ImageView integralImageView = (ImageView) viewHolder.getView(R.id.view_iv_diary_integral);
            //文字加关注
            ImageView addAttentionImageView = (ImageView) viewHolder.getView(R.id.view_iv_add_attention);

            //昵称
            TextView nickNameTextView = (TextView) viewHolder.getView(R.id.view_tv_practice_det_nickName);
            //时间
            TextView timeTextView = (TextView) viewHolder.getView(R.id.view_tv_practice_det_time);

            //内容
            TextView contentTextView = (TextView) viewHolder.getView(R.id.view_tv_diary_content);
            //日记内容全文/收起
            TextView expandTextView = (TextView) viewHolder.getView(R.id.view_tv_expand_and_collapse);
            //课程
            TextView courseTextView = (TextView) viewHolder.getView(R.id.view_tv_diary_title);
            //评论数
            TextView commentTextView = (TextView) viewHolder.getView(R.id.view_tv_diary_comment_number);
            //点赞数
            TextView likeTextView = (TextView) viewHolder.getView(R.id.view_tv_like_number);
            //关注状态
            TextView attentionStateTextView = (TextView) viewHolder.getView(R.id.view_tv_attention_state);

            //图片GridView
            DiaryImagesView diaryImagesView = (DiaryImagesView) viewHolder.getView(R.id.view_comment_diary_images);

            // 获取Tag
            int state = mTextStateList.get(item.getId(), STATE_UNKNOW);
            // On the first bind of an id, the text is set with no line limit and measured just
            // before drawing. More than MAX_LINE_COUNT lines collapses it to four lines with the
            // expand label and stores STATE_COLLAPSED; otherwise the button is hidden and
            // STATE_NOT_OVERFLOW is stored. For example, six lines show as four with "expand".
            if (state == STATE_UNKNOW) {// 当前没有状态

                // 设置preDraw
                contentTextView.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                    @Override
                    public boolean onPreDraw() {

                        // preDraw只监听一次,完后马上移除了
                        contentTextView.getViewTreeObserver().removeOnPreDrawListener(this);
                        // 获取最新的状态
                        int state = mTextStateList.get(item.getId(), STATE_UNKNOW);
                        // 流程走到这里，接着判断是否排除支持状态
                        if (state == STATE_UNKNOW) {
                            // 然后判断是否超过最大行数
                            if (contentTextView.getLineCount() > MAX_LINE_COUNT) {
                                // 如果当前行大于了最大的行数，则需要打开展开收起按钮
                                contentTextView.setMaxLines(MAX_LINE_COUNT);
                                expandTextView.setVisibility(View.VISIBLE);
                                expandTextView.setText(mContext.getString(R.string.common_text_expand));
                                // 设置状态为收缩
                                mTextStateList.put(item.getId(), STATE_COLLAPSED);
                            } else {

                                // 如果都没有超过最大行数，则隐藏掉打开收起按钮
                                expandTextView.setVisibility(View.GONE);
                                // 设置状态为不溢出
                                mTextStateList.put(item.getId(), STATE_NOT_OVERFLOW);
                            }
                        }

                        // Returning true lets the current frame draw with the limits just set.
                        return true;
                    }
                });
                // 不限行数重新设置内容，以便测量实际行数
                String text = item.getContent();

                // The limit is lifted first because a recycled TextView may still hold another
                // row's four-line cap, which would keep getLineCount at four and hide the
                // overflow.
                contentTextView.setMaxLines(Integer.MAX_VALUE);
                contentTextView.setText(text);

            } else {
                // 如果已经记录了当前TextView的状态，则按照状态显示，而不是重新判断
                switch (state) {
                    // The line limit is not reset here. Text that fits in four lines shows whole
                    // either way.
                    case STATE_NOT_OVERFLOW:
                        // 如果当前文本状态是木有有溢出
                        expandTextView.setVisibility(View.GONE);
                        break;
                    case STATE_COLLAPSED:
                        // 如果当前文本状态是关闭
                        contentTextView.setMaxLines(MAX_LINE_COUNT);
                        expandTextView.setVisibility(View.VISIBLE);
                        expandTextView.setText(mContext.getString(R.string.common_text_expand));
                        break;
                    case STATE_EXPANDED:
                        // 如果当前文本状态是打开
                        contentTextView.setMaxLines(Integer.MAX_VALUE);
                        expandTextView.setVisibility(View.VISIBLE);
                        expandTextView.setText(mContext.getString(R.string.common_text_collapse));
                        break;
                }
                // 重新给TextView设置内容
                contentTextView.setText(item.getContent());
            }

            //评论内容全文点击事件
            expandTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //获取点击时候的评论内容全文的状态
                    int listener_state = mTextStateList.get(item.getId(), -1);
                    if (listener_state == STATE_COLLAPSED) {
                        contentTextView.setMaxLines(Integer.MAX_VALUE);

                        expandTextView.setText(mContext.getString(R.string.common_text_collapse));
                        mTextStateList.put(item.getId(), STATE_EXPANDED);

                    } else if (listener_state == STATE_EXPANDED) {
                        contentTextView.setMaxLines(MAX_LINE_COUNT);

                        expandTextView.setText(mContext.getString(R.string.common_text_expand));
                        mTextStateList.put(item.getId(), STATE_COLLAPSED);
                    }
                }
            });

            //点赞图标
            if (item.getIfPraise() <= 0) {
                // The filled thumb shows only when ifPraise is positive, so the optimistic like
                // shows up at once after refreshData.
                likeImageView.setImageDrawable(mContext.getResources().getDrawable(R.drawable.implement_icon_thumb_mormal));
            } else {
                likeImageView.setImageDrawable(mContext.getResources().getDrawable(R.drawable.implement_icon_thumb_click));
            }

            //积分收获图标
            if (MainApplication.getInstance().getShareState() == 0) {
                integralImageView.setVisibility(View.VISIBLE);
            } else {
                integralImageView.setVisibility(View.GONE);
            }

            //点赞数
            likeTextView.setText(Utils.getFormatedCount(mContext, item.getPraiseCount()));
            //评论数
            commentTextView.setText(Utils.getFormatedCount(mContext, item.getCommentCount()));

            String bookTitle = item.getBookTitle();
            String catalogTitle = item.getCatalogTitle();
            // Empty or null titles become "" so the formatted course line never shows "null".
            if (TextUtils.isEmpty(bookTitle))
                bookTitle = "";

            if (TextUtils.isEmpty(catalogTitle))
                catalogTitle = "";

            // The course line is shown by default and hidden in the final else, for practice types
            // other than 1, 2 and 3.
            viewHolder.setGone(R.id.view_ll_comment_course, true);
            //课程
            if (item.getPracticeType() == 1) {
                //1-VIP
                courseTextView.setText(String.format(mContext.getResources().getString(R.string.common_course_connection_message_three), bookTitle, catalogTitle));
            } else if (item.getPracticeType() == 2) {
                //2-训练营
                CommentDataItem dataItem = item.getData();
                // A missing data object or a period count of zero or less shows as period 1. For
                // example, periods 0 is formatted as "1".
                int periods = dataItem != null ? dataItem.getPeriods() : 1;
                if (periods <= 0) periods = 1;
                courseTextView.setText(String.format(mContext.getResources().getString(R.string.common_camp_connection_message_four), String.valueOf(periods), bookTitle, catalogTitle));
            } else if (item.getPracticeType() == 3) {
                //3-免费公开课
                CommentDataItem dataItem = item.getData();
                int periods = dataItem != null ? dataItem.getPeriods() : 1;
                if (periods <= 0) periods = 1;
                courseTextView.setText(String.format(mContext.getResources().getString(R.string.common_camp_connection_message_free), String.valueOf(periods), bookTitle, catalogTitle));
            } else {
                viewHolder.setGone(R.id.view_ll_comment_course, false);
            }

            //昵称
            nickNameTextView.setText(item.getNickName());
            //时间
            timeTextView.setText(DateUtils.convert2String(item.getCreateTime(), "yyyy-MM-dd HH:mm"));

            //头像
            ImageLoaderUtil.loadImage(Glide.with(mContext), circleImageView, item.getHeadIcon(), R.drawable.ic_avatar_empty_place);
            // The post's image list and the item itself are handed to DiaryImagesView on every
            // bind, so recycled rows show this post's images.
            diaryImagesView.setDatas(0, item.getImgList(), item);
        }
    }
}
