/*
 * Shows a book's audio list: the book is fetched by the id passed in the arguments, then its
 * catalog. Only items marked free are kept, unless the book's price is zero or less, in which case
 * all are kept. The kept items are stored as mBookAudioItems, shown in the details list view and
 * handed to the host activity. Event-bus subscriptions reload the catalog after a practice, a VIP
 * upgrade or a purchase, and start playback from this list when a play event for the same book
 * arrives. A play-status listener keeps the highlighted row and the loading dialog in step with
 * the player. Most handlers do nothing until showBook has set mNewBookItem, so the book request
 * must finish before the catalog is of use.
 */
package com.nordalor.dsedu.module.audio.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.core.util.Pair;
import androidx.lifecycle.ViewModelProvider;

import com.nordalor.dsedu.MainApplication;
import com.nordalor.dsedu.R;
import com.nordalor.dsedu.data.AudioItem;
import com.nordalor.dsedu.data.BookItem;
import com.nordalor.dsedu.data.Entities;
import com.nordalor.dsedu.data.UserItem;
import com.nordalor.dsedu.databinding.FragmentAuditionListBinding;
import com.nordalor.dsedu.event.BookCollectionSuccessEvent;
import com.nordalor.dsedu.event.BookPayEvent;
import com.nordalor.dsedu.event.PlayAudioEvent;
import com.nordalor.dsedu.event.PracticeSuccessfullyEvent;
import com.nordalor.dsedu.event.ShowClassAudioEvent;
import com.nordalor.dsedu.event.UserInfoUpdateEvent;
import com.nordalor.dsedu.module.audio.AuditionListActivity;
import com.nordalor.dsedu.module.audio.viewmodel.AuditionListViewModel;
import com.nordalor.dsedu.module.mvvm.ViewModelFactory;
import com.nordalor.dsedu.module.mvvm.view.BaseMvvmFragment;
import com.nordalor.dsedu.module.video.VideoPlayActivity;
import com.nordalor.dsedu.module.vip.VipRechargeActivity;
import com.nordalor.dsedu.play.ExoAudioPlayer;
import com.nordalor.dsedu.play.PlayStatusManger;
import com.nordalor.dsedu.play.PlayUtil;
import com.nordalor.dsedu.play.PlayerService;
import com.nordalor.dsedu.provider.AppProvider;
import com.nordalor.dsedu.retrofit2.Optional2;
import com.nordalor.dsedu.retrofit2.apiwarpper.CommApiWrapper;
import com.nordalor.dsedu.utils.AccountUtils;
import com.nordalor.dsedu.utils.Logger;
import com.nordalor.dsedu.utils.PhoneUtils;
import com.nordalor.dsedu.utils.PreferencesUtils;
import com.nordalor.dsedu.utils.RxBus;
import com.nordalor.dsedu.utils.RxFlowableBus;
import com.nordalor.dsedu.utils.Utils;
import com.nordalor.dsedu.view.DetailesListView;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class AuditionListFragment extends BaseMvvmFragment<FragmentAuditionListBinding, AuditionListViewModel> {

    /**
     * Last catalog response, written by showContentAndList and read by bookdisplayList; may hold
     * null when the response carried no body.
     */
    private Entities.AudioBean mAudioBean;
    /**
     * Items actually shown and used as the play queue: the whole catalog for a free book,
     * otherwise only items with ifFree above zero. Null until the first catalog load finishes, so
     * play events arriving earlier are ignored.
     */
    private List<AudioItem> mBookAudioItems;
    /**
     * Id from the "key_jump_id" argument, 0 if no arguments were passed; used both to fetch the
     * book and, on first load, as the catalog id.
     */
    private int audio_id;
    /**
     * Read from the "book_cid" argument, 0 when absent.
     */
    private int mBookCid;
    private DetailesListView mDetailesListView;
    /**
     * True between onPause and onResume; the player callbacks check it before showing a dialog or
     * opening the video screen.
     */
    private boolean mIsPause;
    /**
     * Replaced only when it is already non-null and an incoming item has mAudioType 2, both from
     * ShowClassAudioEvent and from onInitSource.
     */
    private AudioItem mNewAudioItem;
    /**
     * Book from the first response of the current showBook call; cleared at the start of each
     * call, and checked by nearly every handler before acting.
     */
    private BookItem mNewBookItem;
    private boolean mInitialized;
    /**
     * Set by a VIP user update or by any purchase event with an audio item; once true,
     * bookdisplayList clears the list's free flag when the player's current item belongs to this
     * book.
     */
    private boolean mIsPayBook;



    @Override
    public void onResume(){
        super.onResume();
        // Cleared here so player callbacks arriving while the fragment is visible may show the
        // loading dialog and open the video screen.
        mIsPause=false;
    }


    @Override
    public void onPause() {
        super.onPause();
        mIsPause=true;
    }

    @Override
    protected void onNetReload(View v) {
        super.onNetReload(v);
        // Retry after a failure reloads from the book request, because a failed catalog call
        // leaves nothing to rebuild the list from.
        showBook(audio_id);
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arg = getArguments();
        if (arg != null) {
            // getInt returns 0 for a missing key, so a missing id reaches the book request as 0.
            audio_id = arg.getInt("key_jump_id");
            mBookCid=arg.getInt("book_cid");
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_audition_list;
    }

    @Override
    protected void initView() {
        mDetailesListView=mBinding.viewDetailesList;
        mDetailesListView.setVisibility(View.VISIBLE);
        // Value 1 matches mAudioType 1, the type that this fragment treats as book audio
        // everywhere else.
        mDetailesListView.setAudioOrType(1);

        mBinding.viewTvGoVip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VipRechargeActivity.show(mFragmentActivity);
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters the listener added in initListener; the manager is a singleton, so without
        // this it would keep calling into a destroyed fragment.
        PlayStatusManger.getInstance().removePlayStatusListener(mIPlayStatusListener);
    }

    @Override
    protected void initListener() {
        super.initListener();
        // Registered before the bus subscriptions and removed in onDestroy, so it lives as long as
        // the fragment.
        PlayStatusManger.getInstance().addPlayStatusListener(mIPlayStatusListener);
        //练习进度更新
        Disposable subscribe = RxBus.getInstance().toObservable(PracticeSuccessfullyEvent.class)
                .subscribe(new Consumer<PracticeSuccessfullyEvent>() {
                    @Override
                    public void accept(PracticeSuccessfullyEvent practiceSuccessfullyEvent) throws Exception {
                        // Only a loaded book of type 3 reacts; the catalog alone is reloaded,
                        // reusing the book already held.
                        if (mNewBookItem != null && mNewBookItem.id > 0) {
                            if (mNewBookItem.type == 3) {
                                showContentAndList(mNewBookItem.id);
                            }
                        }
                    }
                });
        mDisposables.add(subscribe);

        Disposable userSubscribe = RxBus.getInstance()
                .toObservable(UserInfoUpdateEvent.class)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<UserInfoUpdateEvent>() {
                    @Override
                    public void accept(@io.reactivex.annotations.NonNull UserInfoUpdateEvent o) {
                        //更新用户信息，更新是否是vip
                      UserItem userItem=  AccountUtils.getUser();
                       if(null!=userItem){
                           if(userItem.getVipType()>0){
                               if(mNewBookItem!=null&&mNewBookItem.id>0){
                                   mIsPayBook=true;
                                   // Reload keeps mNewBookItem, so bookdisplayList can apply the
                                   // paid state to the current book.
                                   showContentAndList(mNewBookItem.id);
                               }
                           }
                       }
                    }
                });
        mDisposables.add(userSubscribe);


        Disposable payBookSubscribe = RxBus.getInstance()
                .toObservable(BookPayEvent.class)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BookPayEvent>() {
                    @Override
                    public void accept(@io.reactivex.annotations.NonNull BookPayEvent bookPayEvent) {
                        if(bookPayEvent!=null){
                            Logger.d("refresh the list");
                            // mIsPayBook is set for any purchase carrying an item, but the list is
                            // reloaded only for book audio (type 1) whose bookId matches the shown
                            // book.
                            AudioItem  payAudio=  bookPayEvent.getAudioItem();
                            if(null!=payAudio){
                                mIsPayBook=true;
                                if(payAudio.mAudioType==1&&null!=mNewBookItem&&mNewBookItem.id>0){
                                    if(mNewBookItem.id==payAudio.bookId) {
                                        showContentAndList(mNewBookItem.id);
                                    }
                                }
                            }
                        }
                    }
                });
        mDisposables.add(payBookSubscribe);

        Disposable disposable = RxFlowableBus.getInstance().toFlowable(PlayAudioEvent.class)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<PlayAudioEvent>() {
                    @Override
                    public void accept(PlayAudioEvent songEvent) throws Exception {
                        // Network is checked before anything else, so an offline tap only shows a
                        // toast and never touches the player.
                        if (!PhoneUtils.isNetAvailable()) {
                            Utils.showToast(R.string.common_no_network2);
                            return;
                        }
                        if (getActivity() == null) {
                            return;
                        }
                        if (songEvent == null) {
                            return;
                        }
                        AudioItem playAudioItem = songEvent.getAudioItem();
                        if (playAudioItem == null) {
                            return;
                        }

                        // Acts only once both book and list are loaded, and only for book audio
                        // (type 1) of this same book; other play events are left to other screens.
                        if (null != mBookAudioItems && mNewBookItem != null) {
                            if (playAudioItem.bookId == mNewBookItem.id) {
                                if (playAudioItem.mAudioType == 1) {
                                    //                    书本音频播放
                                    if (playAudioItem.id > 0) {
                                        AudioItem changePlayAudioItem = null;
                                        // Looks the item up by id in the current list instead of
                                        // using the event's copy, so the queue gets the list's own
                                        // object; with duplicate ids the last match wins.
                                        for (AudioItem audioItem : mBookAudioItems) {
                                            if (audioItem != null && audioItem.id == playAudioItem.id) {
                                                changePlayAudioItem = audioItem;
                                            }
                                        }
                                        // No match means the item is no longer in the shown list,
                                        // so the toast is shown and nothing is queued.
                                        if (null == changePlayAudioItem) {
                                            Utils.showToast("该章节已下架");
                                            return;
                                        }
                                        // Whole list becomes the play queue, positioned at the
                                        // chosen item; an item with a video link opens the video
                                        // screen, any other starts the player service.
                                        ExoAudioPlayer.getInstance().setQueueAndIndex(mBookAudioItems, changePlayAudioItem);
                                        if (!TextUtils.isEmpty(changePlayAudioItem.videoUrl)) {
                                            VideoPlayActivity.show(getActivity());
                                        } else {
                                            PlayerService.startPlayerService(getActivity());
                                        }
                                    } else {
                                        //   如果音频数据没有创建播放集合
                                        int realPosition = PreferencesUtils.getPlayPosition(1, mNewBookItem.id);
                                        // Event without an item id means resume the book: the
                                        // saved position for type 1 and this book is turned into
                                        // an index into mBookAudioItems.
                                        int bookLastPlayPosition = PlayUtil.getBookLastPlayPosition(mBookAudioItems, realPosition, mNewBookItem.id);
                                        // Index is bounds-checked, e.g. with 5 items a result of 7
                                        // or -1 skips queue setup and just starts the service with
                                        // whatever queue the player already has.
                                        if (bookLastPlayPosition >= 0 && bookLastPlayPosition < mBookAudioItems.size()) {
                                            AudioItem newAudioItem = mBookAudioItems.get(bookLastPlayPosition);
                                            AudioItem audioItem = mBookAudioItems.get(0);
                                            ExoAudioPlayer.getInstance().setQueueAndIndex(mBookAudioItems, bookLastPlayPosition);
                                            if (null != newAudioItem && !TextUtils.isEmpty(newAudioItem.videoUrl)) {
                                                VideoPlayActivity.show(getActivity());
                                            } else if (null != audioItem && !TextUtils.isEmpty(audioItem.videoUrl)) {
                                                VideoPlayActivity.show(getActivity());
                                            } else {
                                                PlayerService.startPlayerService(getActivity());
                                            }
                                        } else {
                                            PlayerService.startPlayerService(getActivity());
                                        }
                                    }
                                }
                            }
                        }
                    }
                });
        mDisposables.add(disposable);

        Disposable delAudioSubscribe = RxFlowableBus.getInstance().toFlowable(ShowClassAudioEvent.class)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ShowClassAudioEvent>() {
                    @Override
                    public void accept(ShowClassAudioEvent songEvent) throws Exception {
                        if (songEvent == null) {
                            return;
                        }
                        AudioItem audioItem=songEvent.getAudioItem();
                        if (null != mNewAudioItem && audioItem != null) {
                                // Only type-2 items replace the held item, and only when one is
                                // already held.
                                if (audioItem.mAudioType == 2) {
                                    mNewAudioItem = audioItem;
                                }
                            }
                        }
                });
        mDisposables.add(delAudioSubscribe);

        Disposable bookCollectSubscribe = RxBus.getInstance().toObservable(BookCollectionSuccessEvent.class)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BookCollectionSuccessEvent>() {
                    @Override
                    public void accept(BookCollectionSuccessEvent bookCollectionSuccessEvent) throws Exception {
                        if(bookCollectionSuccessEvent!=null) {
                            AudioItem audioItem = bookCollectionSuccessEvent.getAudioItem();
                            if (mDetailesListView != null && null != audioItem) {
                                // Passes the collected item to the list view so it can refresh
                                // that row in place.
                                mDetailesListView.onRefreshData(audioItem);
                            }
                        }
                    }
                });
        mDisposables.add(bookCollectSubscribe);

    }

    @Override
    protected void initData() {
        // First load uses the argument id; the catalog reloads triggered by events later use the
        // loaded book's id.
        showBook(audio_id);
    }

    /**
     * 加载书籍信息，然后加载目录
     */

    private void showBook(int audio_id) {
        // Cleared so onNext accepts only the first emission of this request, and so event handlers
        // stay idle while the book reloads.
        mNewBookItem = null;
        showLoading("");
        CommApiWrapper.getInstance().getBookFirstCata(audio_id,AccountUtils.getUserId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Optional2<BookItem>>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        // Request is tracked in mDisposables together with the bus subscriptions.
                        mDisposables.add(d);
                    }

                    @Override
                    public void onNext(@NonNull Optional2<BookItem> bookItemOptional2) {
                        if (mNewBookItem == null) {
                            // getIncludeNull may return null; the catalog is still requested, but
                            // bookdisplayList then shows the empty state.
                            mNewBookItem = bookItemOptional2.getIncludeNull();
                            if (mFragmentActivity instanceof AuditionListActivity) {
                                AuditionListActivity auditionListActivity = (AuditionListActivity) mFragmentActivity;
                                // Host activity gets the same book object, null included.
                                auditionListActivity.setNewBookItem(mNewBookItem);
                            }
                            // Catalog is requested by the argument id, not by the loaded book's
                            // id.
                            showContentAndList(audio_id);
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        showFailure();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
    private void showContentAndList(int id) {
        // Page 1 with size 1000 fetches the whole catalog in one call for any book of up to 1000
        // items.
        CommApiWrapper.getInstance().getCatalog(1,1000,id,AccountUtils.getUserId())
                .subscribeOn(Schedulers.io())
                .flatMap(new Function<Optional2<Entities.AudioBean>, ObservableSource<Optional2<Entities.AudioBean>>>() {
                    @Override
                    public ObservableSource<Optional2<Entities.AudioBean>> apply(@NonNull Optional2<Entities.AudioBean> audioBeanOptional2) throws Exception {
                        Entities.AudioBean audioBean=    audioBeanOptional2.getIncludeNull();
                        if(null!=audioBean){
                            List<AudioItem> audioItems=audioBean.items;
                            if(null!=audioItems&&!audioItems.isEmpty()){
                                for(AudioItem audioItem:audioItems){
                                    if(null==audioItem){
                                        continue;
                                    }
                                    // Saved play type and position are looked up per audio URL on
                                    // the io thread, before the list reaches the main thread, so
                                    // rows can show resume state; items without a saved entry keep
                                    // their values.
                                    Pair<Integer, Integer> localPosition = AppProvider.loadCurrentPosition(mFragmentActivity, audioItem.audioUrl);
                                    if (null != localPosition) {
                                        audioItem.mPlayType = localPosition.first;
                                        audioItem.mPlayPosition = localPosition.second;
                                    }
                                }
                            }
                        }
                        // Null bodies are still wrapped and passed on, so onNext always runs and
                        // bookdisplayList decides between content and empty.
                        return Observable.just(new Optional2<>(audioBean));
                    }
                })
                .observeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Optional2<Entities.AudioBean>>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        mDisposables.add(d);
                    }

                    @Override
                    public void onNext(@NonNull Optional2<Entities.AudioBean> audioBeanOptional2) {
                        // Replaces the previous response before the list is rebuilt from it.
                        mAudioBean = audioBeanOptional2.getIncludeNull();
                            bookdisplayList();
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        // Failure page offers reload, which goes through onNetReload and restarts
                        // from the book request.
                        showFailure();

                    }

                    @Override
                    public void onComplete() {

                    }
                });


    }

    /**
     * 如果音频数据为试听音频
     */
    private void bookdisplayList() {
        // Both the catalog and the book are needed, since filtering depends on the book's price.
        if (null != mAudioBean && null != mNewBookItem) {
            List<AudioItem> mAudioList = mAudioBean.items;
            if (null == mAudioList) {
                showEmpty("");
                return;
            }

//          如果书籍是免费书籍，则全部是音频试听，如果书籍不是免费书籍，那么试听需要做筛选
            List<AudioItem> mAuditionList = new ArrayList<>();
            for (AudioItem audioItem : mAudioList) {
                if (null != audioItem) {
                    if (audioItem.ifFree > 0) {
                        mAuditionList.add(audioItem);
                    }
                }
            }
//            免费课程，应该全部是试听音频列表
            if (mNewBookItem.price <= 0) {
                PlayUtil.changeBookData(mAudioList, mNewBookItem);
                mBookAudioItems = mAudioList;
            } else {
                PlayUtil.changeBookData(mAuditionList, mNewBookItem);
                mBookAudioItems = mAuditionList;
            }

            // Empty state is shown when the filtered list has no items, though the list view and
            // host still receive the empty list below.
            if (mBookAudioItems != null && mBookAudioItems.size() > 0) {
                showContent();
            } else {
                showEmpty("");
            }
            if (mFragmentActivity instanceof AuditionListActivity) {
                AuditionListActivity auditionListActivity = (AuditionListActivity) mFragmentActivity;
                auditionListActivity.setBookAudioItems(mBookAudioItems);
            }
            // Same saved-position lookup the play handler uses, so the highlighted row is the one
            // a resume would start from.
            int realPosition = PreferencesUtils.getPlayPosition(1, mNewBookItem.id);
            int bookLastPlayPosition = PlayUtil.getBookLastPlayPosition(mBookAudioItems, realPosition, mNewBookItem.id);
            if (mDetailesListView != null) {
                mDetailesListView.setLastPosition(bookLastPlayPosition);
                mDetailesListView.setData(mBookAudioItems);
                // Free flag is set first and only cleared below for a paid book that is already
                // playing.
                mDetailesListView.setFree(true);
            }

            AudioItem bookItem = ExoAudioPlayer.getInstance().getPlaying();
            // Ids are compared as strings, which matches numeric equality; the check uses whatever
            // the player holds now, not the list just built.
            if(mIsPayBook&&bookItem!=null&&TextUtils.equals(String.valueOf(bookItem.bookId) ,String.valueOf(mNewBookItem.id))){
                if (mDetailesListView != null) {
                    mDetailesListView.setFree(false);
                }
            }

        } else {
            showEmpty("");
        }
    }



    @Override
    protected void initObservable() {

    }

    @Override
    protected ViewModelProvider.Factory onBindViewModelFactory() {
        return ViewModelFactory.getInstance(MainApplication.getInstance());
    }

    @Override
    protected Class<AuditionListViewModel> onBindViewModel() {
        return AuditionListViewModel.class;
    }
    /**
     * Callbacks from the shared play-status manager; the loading dialog they dismiss is the one
     * onInitSource shows.
     */
    private PlayStatusManger.IPlayStatusListener mIPlayStatusListener = new PlayStatusManger.IPlayStatusListener() {
        @Override
        public void onPlayStatus() {
            dismissCommonLoadingDialog();
            if (null != mDetailesListView) {
                AudioItem playItem = ExoAudioPlayer.getInstance().getPlaying();
                if (null!=mNewBookItem&&null != playItem) {
                    if (playItem.mAudioType == 1) {
                        if (TextUtils.equals(String.valueOf(playItem.bookId), String.valueOf(mNewBookItem.id))) {
                            // Player's queue index is used as the row position, which matches
                            // because play events queue mBookAudioItems itself.
                            int position = ExoAudioPlayer.getInstance().getQueueIndex();
                            mDetailesListView.setLastPosition(position);
                        }else{
                            // Audio from another book or of another type only redraws the rows,
                            // leaving the highlight position unchanged.
                            mDetailesListView.notifyDataSetChanged();
                        }
                    }else{
                        mDetailesListView.notifyDataSetChanged();
                    }
                }else{
                    mDetailesListView.notifyDataSetChanged();
                }
            }
        }

        @Override
        public void onBufferingUpdate(int currentPercent) {
        }

        @Override
        public void onCompletion() {
            // Completion closes the dialog and redraws rows so finished state is shown.
            dismissCommonLoadingDialog();
            if (null != mDetailesListView) {
                mDetailesListView.notifyDataSetChanged();
            }
        }

        @Override
        public void onPlayerError() {
            // Player errors only close the dialog; the list is left as it was.
            dismissCommonLoadingDialog();
        }

        @Override
        public void onInitSource(AudioItem tuInge) {
            // Same replacement rule as the ShowClassAudioEvent handler: only a type-2 item, and
            // only when one is already held.
            if ((null != mNewAudioItem) && tuInge != null) {
                if (tuInge.mAudioType == 2) {
                    mNewAudioItem = tuInge;
                }
            }
            // mIsPause is set in onPause and cleared in onResume, so the loading dialog and the
            // video screen are not opened while the fragment is not in the foreground.
            if (!mIsPause) {
                showCommonLoadingDialog("");
            }
        }

        @Override
        public void onLastPosition(int position) {

        }

        @Override
        public void onPrepared() {
            // Ready playback closes the dialog and redraws rows before deciding on the video
            // screen.
            dismissCommonLoadingDialog();
            if (null != mDetailesListView) {
                mDetailesListView.notifyDataSetChanged();
            }
            if (!mIsPause) {
                // Reads getNowPlaying here, while the other callbacks read getPlaying.
                AudioItem bookItem = ExoAudioPlayer.getInstance().getNowPlaying();
                if (null != bookItem) {
                    // Audio of type 3, and book audio without a video link, never open the video
                    // screen. For other audio, any existing video screen is closed before a new
                    // one is shown, so only one is open.
                    if (bookItem.mAudioType != 3 && !(bookItem.mAudioType == 1 && TextUtils.isEmpty(bookItem.videoUrl))) {
                        MainApplication.getInstance().removeActivity(VideoPlayActivity.class);
                        VideoPlayActivity.show(mFragmentActivity);
                    }
                }
            }
        }

    };

}
