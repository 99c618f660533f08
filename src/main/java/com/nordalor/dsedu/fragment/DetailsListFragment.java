/*
 * Shows either a book's chapter catalogue or a class audio list in a DetailesListView, chosen by
 * the play_aduio_type argument, and starts playback when a list item is tapped. onCreate reads the
 * arguments, and then onCreateView calls initView and initData once. initView registers a player
 * status listener and six bus subscriptions. initData loads the item detail over the network and
 * then its list. Results arrive on the main thread and are stored in the shared fields
 * (mNewBookItem or mNewAudioItem, then mBookAudioItems or mClassAudioItems), which the bus
 * handlers later read to reload lists or hand a queue to ExoAudioPlayer. The first book list
 * display can post a PlayAudioEvent that this fragment's own play handler receives.
 */
package com.nordalor.dsedu.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.util.Pair;

import com.nordalor.dsedu.R;
import com.nordalor.dsedu.base.BaseFragment;
import com.nordalor.dsedu.data.AudioItem;
import com.nordalor.dsedu.data.BookItem;
import com.nordalor.dsedu.data.Entities;
import com.nordalor.dsedu.data.UserItem;
import com.nordalor.dsedu.event.BookCollectionSuccessEvent;
import com.nordalor.dsedu.event.BookPayEvent;
import com.nordalor.dsedu.event.PlayAudioEvent;
import com.nordalor.dsedu.event.PracticeSuccessfullyEvent;
import com.nordalor.dsedu.event.ShowClassAudioEvent;
import com.nordalor.dsedu.event.UserInfoUpdateEvent;
import com.nordalor.dsedu.module.video.VideoPlayActivity;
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
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class DetailsListFragment extends BaseFragment {

    /**
     * Cached root view. onCreateView inflates only while this is null, so initView, initData and
     * the bus subscriptions run once per fragment instance even if the view is requested again.
     */
    private View mView;
    private DetailesListView mDetailesListView;
    /**
     * Day-class type from the arguments, or -1 when the key is absent. It is passed unchanged to
     * both the player and the list view.
     */
    private int class_audio_type;
    /**
     * Id from the arguments. For play_aduio_type 1 it is used as a book id (showBook,
     * showContentAndList, the auto-play bookId), and for 2 as an audio id.
     */
    private int audio_id;
    /**
     * Selects the screen mode: 1 loads a book, 2 loads a class audio. Any other value makes
     * initData load nothing.
     */
    private int play_aduio_type;
    private int practice_type;
    /**
     * Class list shown in mode 2. It is null until audioDisplayList runs, and the play handler
     * ignores class taps while it is null.
     */
    private List<AudioItem> mClassAudioItems;
    /**
     * Book chapters shown or queued in mode 1. Both bookdisplayList and practiceBookdisplayList
     * set it, and the play handler uses it as the playback queue.
     */
    private List<AudioItem> mBookAudioItems;
    /**
     * Book detail from showBook. It is null until the first response arrives and null again at the
     * start of every showBook call. Most book branches test it first.
     */
    private BookItem mNewBookItem;
    /**
     * Current class audio. showAudio sets it, and after that only class-type items replace it,
     * through the status listener and ShowClassAudioEvent. Both require it to be non-null already.
     */
    private AudioItem mNewAudioItem;
    /**
     * Set on the first successful bookdisplayList so the mBookCid auto-play is posted only once,
     * even when later reloads rebuild the list.
     */
    private boolean mInitialized;
    /**
     * Set by a VIP update or a BookPayEvent. While true, a list rebuild replaces the player's
     * queue if the player is on this same book.
     */
    private boolean mIsPayBook;
    /**
     * Practice state from getPracticeUserState, copied onto every practice item.
     */
    private int mPacticeState;
    /**
     * Chapter id from the arguments. A value above 0 makes the first book list display auto-play
     * that chapter.
     */
    private int mBookCid;
    /**
     * Last catalogue response. The normal and practice catalogue loads both write it, so whichever
     * arrives last wins.
     */
    private Entities.AudioBean mAudioBean;

    /**
     * Registered in initView and removed in onDestroy. It keeps the list's highlighting in step
     * with the shared ExoAudioPlayer.
     */
    private PlayStatusManger.IPlayStatusListener mIPlayStatusListener = new PlayStatusManger.IPlayStatusListener() {
        @Override
        public void onInitSource(AudioItem item) {
            // Only class items (type 2) are tracked, and only after showAudio has set a current
            // item, so a book screen never picks one up.
            if (mNewAudioItem != null && item != null && item.mAudioType == 2) {
                mNewAudioItem = item;
            }
        }

        @Override
        public void onPrepared() {
            // Redraws the list once a source is prepared so the rows show the new play state.
            if (mDetailesListView != null) {
                mDetailesListView.notifyDataSetChanged();
            }
        }

        @Override
        public void onBufferingUpdate(int percent) {

        }

        @Override
        public void onCompletion() {
            // Redraws on completion so the finished row loses its playing state.
            if (mDetailesListView != null) {
                mDetailesListView.notifyDataSetChanged();
            }
        }

        @Override
        public void onPlayerError() {

        }

        @Override
        public void onPlayStatus() {
            // Checked because playback events can arrive while no view exists.
            if (mDetailesListView != null) {
                AudioItem audioItem = ExoAudioPlayer.getInstance().getPlaying();
                // The ids are compared as strings, so bookId 42 and book id 42 give "42" and "42"
                // and match. For a book item from this book, the highlight moves to the player's
                // queue index. Otherwise the list is only redrawn.
                if (mNewBookItem != null && audioItem != null && audioItem.mAudioType == 1 && TextUtils.equals(String.valueOf(audioItem.bookId), String.valueOf(mNewBookItem.id))) {
                    int lastPosition = ExoAudioPlayer.getInstance().getQueueIndex();
                    mDetailesListView.setLastPosition(lastPosition);

                } else {
                    mDetailesListView.notifyDataSetChanged();

                }


            }
        }

        @Override
        public void onLastPosition(int lastItemPosition) {

        }
    };

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Missing keys fall back to Bundle defaults: -1 for class_audio_type and 0 for the rest.
        // With no Bundle at all, every field stays 0.
        Bundle arguments = getArguments();
        if (arguments != null) {
            class_audio_type = arguments.getInt("class_audio_type", -1);
            audio_id = arguments.getInt("audio_id");
            play_aduio_type = arguments.getInt("play_aduio_type");
            practice_type = arguments.getInt("practice_type");
            mBookCid = arguments.getInt("book_cid");
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (mView == null) {
            // Inflated without a parent; the fragment framework attaches the returned view.
            mView = inflater.inflate(R.layout.fragment_detailes_list, null);
            initView(mView);
            initData();
        }
        return mView;
    }


    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Finds the list view, registers the status listener and subscribes to six bus event types.
     * Each subscription is added to mCompositeDisposable from the base class. It runs before
     * initData, so the handlers exist before any data arrives.
     */
    @Override
    public void initView(View view) {
        super.initView(view);
        Logger.d("initView audio_id:" + audio_id);
        mDetailesListView = view.findViewById(R.id.viewDetailes_list);
        mDetailesListView.setVisibility(View.VISIBLE);
        // 列表适配 1 书 2音频
        mDetailesListView.setAudioOrType(1);
        PlayStatusManger.getInstance().addPlayStatusListener(mIPlayStatusListener);
        // Reloads the catalogue only for books of type 3. This subscription has no observeOn,
        // unlike the others, so it runs on whatever thread the bus delivers on.
        Disposable rxBusIsVipDisposable = RxBus.getInstance().toObservable(PracticeSuccessfullyEvent.class).subscribe(new Consumer<PracticeSuccessfullyEvent>() {
            @Override
            public void accept(PracticeSuccessfullyEvent event) throws Exception {
                if (mNewBookItem != null && mNewBookItem.id > 0 && mNewBookItem.type == 3) {
                    showContentAndList(mNewBookItem.id);
                }
            }
        });

        // 开会员之后刷新列表
        Disposable userInfoUpdateDisposable = RxBus.getInstance().toObservable(UserInfoUpdateEvent.class).
                subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(new Consumer<UserInfoUpdateEvent>() {
                    @Override
                    public void accept(UserInfoUpdateEvent userInfoUpdateEvent) {
                        UserItem userItem = AccountUtils.getUser();
                        // A VIP user gets the book reloaded as paid. A class screen, where
                        // mNewBookItem stays null, reloads its list with the original audio_id.
                        if (userItem != null && userItem.getVipType() > 0) {
                            if (mNewBookItem != null) {
                                if (mNewBookItem.id > 0) {
                                    // mIsPayBook is set before the reload so that bookdisplayList,
                                    // when it finishes, swaps the player's queue if this book is
                                    // playing.
                                    mIsPayBook = true;
                                    PreferencesUtils.saveAudioIfFree(false);
                                    showContentAndList(mNewBookItem.id);
                                }
                            } else {
                                if (play_aduio_type == 2) {
                                    showAudioContentList(audio_id);
                                }


                            }
                        }

                    }
                });

        // 购买书籍 刷新播放列表
        Disposable bookPlayDisposable = RxBus.getInstance().toObservable(BookPayEvent.class)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<BookPayEvent>() {
                    @Override
                    public void accept(BookPayEvent event) {
                        if (event != null) {
                            Logger.d("refresh the list");
                            // mIsPayBook becomes true for any event carrying an item, before the
                            // book or class match is checked.
                            AudioItem audioItem = event.getAudioItem();
                            if (audioItem != null) {
                                mIsPayBook = true;
                                // 如果是书籍
                                if (audioItem.mAudioType == 1 && mNewBookItem != null) {
                                    // The book is reloaded only when the paid item belongs to the
                                    // displayed book.
                                    if (mNewBookItem.id > 0 && mNewBookItem.id == audioItem.bookId) {
                                        Logger.d("Buy books, refresh the list");
                                        showContentAndList(mNewBookItem.id);
                                    }
                                } else { // 如果是课堂
                                    Logger.d("class refresh the list");
                                    // This branch is also entered for a type 1 item when no book
                                    // is loaded. The type 2 and id checks then filter it out.
                                    if (audioItem.mAudioType == 2 && mNewAudioItem != null && audioItem.id == mNewAudioItem.id) {
                                        // The list is reloaded by the audio_id argument, while the
                                        // first load used the id returned by getAudioDetail.
                                        showAudioContentList(audio_id);
                                        Logger.d("Buy the day class, refresh the list");

                                    }

                                }

                            }


                        }
                    }
                });


        // 点击播放
        Disposable playAudioDisposable = RxFlowableBus.getInstance().toFlowable(PlayAudioEvent.class).
                subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<PlayAudioEvent>() {
                    // Handles a tap from the list and from the auto-play post. It checks, in
                    // order, the network, the attached activity, the event and its item, and then
                    // picks the book or the class branch.
                    @Override
                    public void accept(PlayAudioEvent event) throws Exception {
                        boolean isNetWork = PhoneUtils.isNetAvailable();
                        if (!isNetWork) {
                            Utils.showToast(R.string.common_no_network2);
                            return;
                        }

                        if (getActivity() == null) {
                            return;
                        }

                        if (event == null) {
                            return;
                        }

                        AudioItem audioItem = event.getAudioItem();
                        if (audioItem == null) {
                            return;
                        }

                        // The book branch needs the chapter list loaded and the item to be a type
                        // 1 item of the displayed book.
                        if (mBookAudioItems != null && mNewBookItem != null && audioItem.bookId == mNewBookItem.id
                                && audioItem.mAudioType == 1) {

                            // A positive id names a specific chapter, which is looked up in the
                            // loaded list so the queue and its current item are the same object.
                            if (audioItem.id > 0) {
                                List<AudioItem> audioItems = mBookAudioItems;

                                AudioItem audioItem2 = null;
                                // The loop does not stop early, so with duplicate ids the last
                                // match wins.
                                for (AudioItem item : audioItems) {
                                    if (item != null && item.id == audioItem.id) {
                                        audioItem2 = item;
                                    }
                                }

                                // The chapter is missing from the current catalogue, so a toast is
                                // shown and nothing is played.
                                if (audioItem2 == null) {
                                    Utils.showToast("该章节已下架");
                                    return;
                                }

                                ExoAudioPlayer.getInstance().setQueueAndIndex(audioItems, audioItem2);

                                // A chapter with a video URL opens the video screen. Otherwise the
                                // audio service starts on the queue just set.
                                if (!TextUtils.isEmpty(audioItem2.videoUrl)) {
                                    VideoPlayActivity.show(getActivity());
                                } else {
                                    PlayerService.startPlayerService(getActivity());
                                }

                            } else {
                                // A non-positive id means resume: the saved audio id for this book
                                // is mapped to a list index.
                                int audioId = PreferencesUtils.getPlayPosition(1, mNewBookItem.id);

                                int index = PlayUtil.getBookLastPlayPosition(mBookAudioItems, audioId, mNewBookItem.id);

                                // Only a valid index replaces the queue. For example, index 3 in a
                                // 10-item list is accepted, while -1 or 10 skips the queue change
                                // and just starts the service.
                                if (index >= 0 && index < mBookAudioItems.size()) {
                                    AudioItem audioItem2 = mBookAudioItems.get(index);
                                    // The first chapter is also checked for video, so a video book
                                    // opens the video screen even when the resumed chapter has no
                                    // URL.
                                    AudioItem audioItem3 = mBookAudioItems.get(0);
                                    ExoAudioPlayer.getInstance().setQueueAndIndex(mBookAudioItems, index);

                                    if (audioItem2 != null && !TextUtils.isEmpty(audioItem2.videoUrl)) {
                                        VideoPlayActivity.show(getActivity());
                                    } else if (audioItem3 != null && !TextUtils.isEmpty(audioItem3.videoUrl)) {
                                        VideoPlayActivity.show(getActivity());
                                    } else {
                                        PlayerService.startPlayerService(getActivity());
                                    }
                                } else {
                                    PlayerService.startPlayerService(getActivity());
                                }
                            }

                        } else if (mClassAudioItems != null && mNewAudioItem != null
                                && audioItem.id == mNewAudioItem.id && audioItem.mAudioType == 2) {


                            // The class type is set before the queue, and the queue is positioned
                            // on mNewAudioItem, whose id equals the tapped item's id.
                            ExoAudioPlayer.getInstance().setDayClassType(class_audio_type);
                            ExoAudioPlayer.getInstance().setQueueAndIndex(mClassAudioItems, mNewAudioItem);

                            if (!TextUtils.isEmpty(mNewAudioItem.videoUrl)) {
                                VideoPlayActivity.show(getActivity());
                            } else {
                                PlayerService.startPlayerService(getActivity());
                            }


                        }


                    }
                });


        // 更新当前课堂音频
        Disposable classPlayAudioDisposable = RxFlowableBus.getInstance().toFlowable(ShowClassAudioEvent.class).
                subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<ShowClassAudioEvent>() {
                    @Override
                    public void accept(ShowClassAudioEvent event) throws Exception {
                        if (event != null) {
                            AudioItem audioItem = event.getAudioItem();
                            // Only replaces an item that showAudio already set, so the play
                            // handler's id match follows the class the player switched to.
                            if (mNewAudioItem != null && audioItem != null && audioItem.mAudioType == 2) {
                                mNewAudioItem = audioItem;
                            }
                        }
                    }
                });

        //点击收藏成功之后需要去修改列表中的状态
        Disposable bookCollectionSuccessDisposable = RxBus.getInstance().toObservable(BookCollectionSuccessEvent.class).
                subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<BookCollectionSuccessEvent>() {
                    @Override
                    public void accept(BookCollectionSuccessEvent event) throws Exception {
                        if (event != null) {
                            AudioItem audioItem = event.getAudioItem();
                            // Updates the matching row's state in place instead of reloading the
                            // list.
                            if (audioItem != null && mDetailesListView != null) {
                                mDetailesListView.onRefreshData(audioItem);
                            }
                        }

                    }
                });

        // All six subscriptions are kept with the base class's disposables rather than held in
        // fields.
        mCompositeDisposable.add(rxBusIsVipDisposable);
        mCompositeDisposable.add(userInfoUpdateDisposable);
        mCompositeDisposable.add(bookPlayDisposable);
        mCompositeDisposable.add(playAudioDisposable);
        mCompositeDisposable.add(classPlayAudioDisposable);
        mCompositeDisposable.add(bookCollectionSuccessDisposable);
    }

    @Override
    public void initData() {
        super.initData();
        // Book mode and class mode load their detail first; the list request follows from each
        // detail result.
        if (play_aduio_type == 1) {
            showBook(audio_id);
        } else if (play_aduio_type == 2) {
            showAudio(audio_id);
        }
    }


    /**
     * Clears mNewBookItem first so the observer accepts exactly one result from this call.
     */
    private void showBook(int vid) {
        mNewBookItem = null;

        Observer<Optional2<BookItem>> observer = new Observer<Optional2<BookItem>>() {
            @Override
            public void onSubscribe(@NonNull Disposable d) {
                // Added to the shared disposables like every request in this class.
                mCompositeDisposable.add(d);
            }

            @Override
            public void onNext(@NonNull Optional2<BookItem> bean) {
                // Only the first emission is accepted. showBook clears mNewBookItem beforehand,
                // so each new call accepts one result again.
                if (mNewBookItem == null) {
                    // The value can be null. showContentAndList still runs, but bookdisplayList
                    // then returns early because mNewBookItem is null.
                    mNewBookItem = bean.getIncludeNull();
                    // The catalogue is requested with the book id argument, not with the returned
                    // item's id.
                    showContentAndList(audio_id);
                }
            }

            @Override
            public void onError(@NonNull Throwable e) {
                // Any request error shows the same toast and leaves the current list as it is.
                Utils.showToast("加载失败，请稍后重试");
            }

            @Override
            public void onComplete() {

            }
        };
        CommApiWrapper.getInstance().
                getBookFirstCata(vid, AccountUtils.getUserId()).
                subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(observer);
    }


    /**
     * The parameter hides the field of the same name. The list that follows is requested with the
     * id returned by getAudioDetail.
     */
    private void showAudio(int audio_id) {
        Observer<Optional2<AudioItem>> observer = new Observer<Optional2<AudioItem>>() {
            @Override
            public void onSubscribe(@NonNull Disposable d) {
                mCompositeDisposable.add(d);
            }

            @Override
            public void onNext(@NonNull Optional2<AudioItem> bean) {
                // Overwritten on every emission, even with null. An empty result therefore leaves
                // no current item, and the later class updates, which require a non-null item,
                // never apply.
                mNewAudioItem = bean.getIncludeNull();
                if (mNewAudioItem != null) {
                    showAudioContentList(mNewAudioItem.id);
                }

            }

            @Override
            public void onError(@NonNull Throwable e) {
                Utils.showToast("加载失败，请稍后重试");
            }

            @Override
            public void onComplete() {

            }
        };
        CommApiWrapper.getInstance().
                getAudioDetail(audio_id, AccountUtils.getUserId()).
                subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(observer);
    }

    /**
     * Loads the user's practice state, then the practice catalogue. Errors are dropped without a
     * message.
     */
    private void inquirePracticeUserState(int vid) {
        CommApiWrapper.getInstance().
                getPracticeUserState(vid, AccountUtils.getUserId()).
                subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(new Observer<Optional2<Integer>>() {

                    @Override
                    public void onSubscribe(Disposable d) {
                        mCompositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(Optional2<Integer> bean) {
                        // Stored before the catalogue request so practiceBookdisplayList can copy
                        // it onto each item.
                        mPacticeState = bean.getIncludeNull();
                        showPracticeContentAndList(vid);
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
     * Requests page 1 with 1000 entries. In flatMap, still on the io thread, each item receives
     * the play type and position stored locally for its audioUrl. The result is then moved to the
     * main thread.
     */
    private void showContentAndList(int vid) {
        CommApiWrapper.getInstance().
                getCatalog(1, 1000, vid, AccountUtils.getUserId()).
                subscribeOn(Schedulers.io()).
                flatMap(new Function<Optional2<Entities.AudioBean>, ObservableSource<Optional2<Entities.AudioBean>>>() {
                    @Override
                    public ObservableSource<Optional2<Entities.AudioBean>> apply(@NonNull Optional2<Entities.AudioBean> dataBeanOptional) throws Exception {
                        Entities.AudioBean dataBean = dataBeanOptional.getIncludeNull();
                        if (dataBean != null) {
                            List<AudioItem> audioItems = dataBean.items;
                            if (audioItems != null && !audioItems.isEmpty()) {
                                for (AudioItem audioItem : audioItems) {
                                    // Null entries are skipped here but stay in the list.
                                    if (audioItem == null) {
                                        continue;
                                    }
                                    //获取播放状态和当前位置
                                    Pair<Integer, Integer> pair = AppProvider.loadCurrentPosition(mContext, audioItem.audioUrl);
                                    // Items with no stored record keep the play values they
                                    // arrived with.
                                    if (pair != null) {
                                        audioItem.mPlayType = pair.first;
                                        audioItem.mPlayPosition = pair.second;
                                    }
                                }
                            }
                        }
                        // Re-wrapped even when the bean is null so onNext still fires;
                        // bookdisplayList then returns without changes.
                        return Observable.just(new Optional2<Entities.AudioBean>(dataBean));
                    }
                }).observeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Optional2<Entities.AudioBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mCompositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(Optional2<Entities.AudioBean> bean) {
                        // A null bean is stored as null, and bookdisplayList then returns at its
                        // first check.
                        mAudioBean = bean.getIncludeNull();
                        bookdisplayList();
                    }

                    @Override
                    public void onError(Throwable e) {
                        Utils.showToast("加载失败，请稍后重试");
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Same catalogue shape as showContentAndList but without the local play-position step, and
     * errors are ignored.
     */
    private void showPracticeContentAndList(int vid) {
        CommApiWrapper.getInstance().
                getPracticeCatalog(1, 1000, vid, AccountUtils.getUserId()).
                subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(new Observer<Optional2<Entities.AudioBean>>() {

                    @Override
                    public void onSubscribe(Disposable d) {
                        mCompositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(Optional2<Entities.AudioBean> bean) {
                        mAudioBean = bean.getIncludeNull();
                        practiceBookdisplayList();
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
     * Turns the practice catalogue into book items. It stores them as the play queue and may
     * replace the player's queue, but it does not pass them to the list view.
     */
    private void practiceBookdisplayList() {
        if (mAudioBean == null || mNewBookItem == null) {
            return;
        }

        // Both mAudioBean and mNewBookItem are required, so a response arriving before the book
        // detail is dropped.
        List<AudioItem> items = mAudioBean.items;
        if (items == null) {
            return;
        }


        for (AudioItem item : items) {

            if (mNewBookItem != null) {
                item.coverImage = mNewBookItem.bookCover;
                item.description = mNewBookItem.bookName;
                item.type = mNewBookItem.type;
                item.mPacticeState = mPacticeState;
                // Marked as book items so the play handler and the status listener treat them as
                // this book's chapters.
                item.mAudioType = 1;
                item.price = mNewBookItem.price;
                item.vipPrice = mNewBookItem.vipPrice;
                item.prefixTitle = mNewBookItem.prefixTitle;
                item.sharePoster = mNewBookItem.sharePoster;
                item.firstLevelTitle = mNewBookItem.firstLevelTitle;
                //不是付费书籍标记免费
                try {
                    // A price of 0 or less marks the item with ifVIP 1. For example, price 0 gives
                    // ifVIP 1, while price 9.9 leaves the value from the response.
                    if (mNewBookItem.price <= 0) {
                        item.ifVIP = 1;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

        }

        mBookAudioItems = items;
        // The queue is replaced only after a purchase or VIP change, only for this book, and only
        // while the player is playing or paused. The saved play value for the book is passed to
        // the player.
        AudioItem playingItem = ExoAudioPlayer.getInstance().getPlaying();
        //获取最近播放位置
        if (mIsPayBook && playingItem != null && TextUtils.equals(String.valueOf(playingItem.bookId), String.valueOf(mNewBookItem.id))) {
            if (ExoAudioPlayer.getInstance().isPlaying() || ExoAudioPlayer.getInstance().isPaused()) {
                int audioId = PreferencesUtils.getPlayPosition(1, mNewBookItem.id);
                ExoAudioPlayer.getInstance().setQueueAndIndex(mBookAudioItems, audioId);
            }
        }


    }


    /**
     * Shows the book catalogue. It copies book data onto the items, highlights the last played
     * chapter, and may refresh the player's queue or trigger the first auto-play.
     */
    private void bookdisplayList() {
        if (mAudioBean == null || mNewBookItem == null) {
            return;
        }

        List<AudioItem> items = mAudioBean.items;
        if (items == null) {
            return;
        }

        // The items and the book detail go through PlayUtil.changeBookData before they are stored
        // and shown.
        PlayUtil.changeBookData(items, mNewBookItem);


        mBookAudioItems = items;
        //获取最近播放位置
        int audioId = PreferencesUtils.getPlayPosition(1, mNewBookItem.id);
        // The saved audio id becomes a list index, which is used both for the highlight and as the
        // player's queue index below.
        int lastPosition = PlayUtil.getBookLastPlayPosition(mBookAudioItems, audioId, mNewBookItem.id);
        if (mDetailesListView != null) {
            mDetailesListView.setLastPosition(lastPosition);
            mDetailesListView.setData(mBookAudioItems);
            //非免费
            mDetailesListView.setFree(false);
        }

        AudioItem playingItem = ExoAudioPlayer.getInstance().getPlaying();

        // Same check as onPlayStatus: after a purchase, the queue is swapped only when the player
        // is on this book.
        if (mIsPayBook && playingItem != null && TextUtils.equals(String.valueOf(playingItem.bookId), String.valueOf(mNewBookItem.id))) {
            PreferencesUtils.saveAudioIfFree(false);
            if (ExoAudioPlayer.getInstance().isPlaying() || ExoAudioPlayer.getInstance().isPaused()) {
                Logger.d("Replace the data of the playlist");
                ExoAudioPlayer.getInstance().setQueueAndIndex(mBookAudioItems, lastPosition);
            }
        }


        // The flag is set even when mBookCid is 0, so a later reload never auto-plays.
        if (!mInitialized) {
            mInitialized = true;
            //从上次位置播放
            if (mBookCid > 0) {
                // For example, with mBookCid 7 the play handler looks up chapter 7 in
                // mBookAudioItems, queues the list from it and starts playback, or shows the
                // missing-chapter toast.
                final AudioItem audioItemSend = new AudioItem(mBookCid);
                audioItemSend.mAudioType = 1;
                // bookId is set to audio_id so that the play handler's check against
                // mNewBookItem.id matches. This only holds because showBook was called with that
                // same audio_id.
                audioItemSend.bookId = audio_id;
                RxFlowableBus.getInstance().post(new PlayAudioEvent(audioItemSend));
            }
        }
    }


    /**
     * Loads the class list for aid, adds the locally stored play type and position to each item as
     * showContentAndList does, and hands the result to getObserver's observer on the main thread.
     */
    private void showAudioContentList(int aid) {
        CommApiWrapper.getInstance().
                getShortAudioList(aid, AccountUtils.getUserId()).
                subscribeOn(Schedulers.io()).
                flatMap(new Function<Optional2<Entities.AudioBean>, ObservableSource<Optional2<Entities.AudioBean>>>() {
                    @Override
                    public ObservableSource<Optional2<Entities.AudioBean>> apply(@NonNull Optional2<Entities.AudioBean> dataBeanOptional) throws Exception {
                        Entities.AudioBean dataBean = dataBeanOptional.getIncludeNull();
                        if (dataBean != null) {
                            List<AudioItem> audioItems = dataBean.items;
                            if (audioItems != null && !audioItems.isEmpty()) {
                                for (AudioItem audioItem : audioItems) {
                                    if (audioItem == null) {
                                        continue;
                                    }

                                    //获取播放状态和当前位置
                                    Pair<Integer, Integer> pair = AppProvider.loadCurrentPosition(mContext, audioItem.audioUrl);
                                    if (pair != null) {
                                        audioItem.mPlayType = pair.first;
                                        audioItem.mPlayPosition = pair.second;
                                    }
                                }
                            }
                        }

                        return Observable.just(new Optional2<Entities.AudioBean>(dataBean));
                    }
                }).
                observeOn(Schedulers.newThread()).
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(getObserver());

    }

    /**
     * Builds a fresh observer for each request. It skips a null wrapper and passes a possibly null
     * bean on to audioDisplayList.
     */
    private Observer<Optional2<Entities.AudioBean>> getObserver() {
        return new Observer<Optional2<Entities.AudioBean>>() {
            @Override
            public void onSubscribe(@NonNull Disposable d) {
                mCompositeDisposable.add(d);
            }

            @Override
            public void onNext(@NonNull Optional2<Entities.AudioBean> bean) {
                if (bean != null) {
                    audioDisplayList(bean.getIncludeNull());
                }
            }

            @Override
            public void onError(@NonNull Throwable e) {
                Utils.showToast("加载失败，请稍后重试");
            }

            @Override
            public void onComplete() {

            }
        };
    }


    private void audioDisplayList(Entities.AudioBean audioBean) {

        if (audioBean == null) {
            return;
        }

        List<AudioItem> items = audioBean.items;
        if (items == null) {
            return;
        }


        // Every item is marked as a class item (type 2), which the play handler and the
        // BookPayEvent handler test for.
        for (AudioItem item : items) {
            item.mAudioType = 2;
        }

        mClassAudioItems = items;

        if (mDetailesListView != null) {
            // The class type is set before the data so the list can use it when it builds its
            // rows.
            mDetailesListView.setDayClassType(class_audio_type);
            mDetailesListView.setData(mClassAudioItems);
        }

    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Only the status listener is removed here. The bus subscriptions stay in the base class's
        // mCompositeDisposable.
        PlayStatusManger.getInstance().removePlayStatusListener(mIPlayStatusListener);
    }
}
