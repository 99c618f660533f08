/*
 * Shows the description text of one book or audio item in a single-row RecyclerView, chosen by the
 * "play_aduio_type" argument: 1 loads a book's first catalogue entry and 2 loads an audio's
 * details. Each request runs on the io scheduler and delivers on the main thread, where the result
 * becomes the adapter's only row. Once an audio is shown, newer audio items of type 2 can replace
 * it. These come from the play-status listener or from ShowClassAudioEvent on RxFlowableBus, and
 * mNewAudioItem is both the shown item and the gate for these updates. On destroy, visible rows
 * get their back handling and the listener is unregistered.
 */
package com.nordalor.dsedu.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.nordalor.dsedu.R;
import com.nordalor.dsedu.adapter.WebDetailsHolder;
import com.nordalor.dsedu.base.BaseFragment;
import com.nordalor.dsedu.base.BaseViewHolder;
import com.nordalor.dsedu.data.AudioItem;
import com.nordalor.dsedu.data.BookItem;
import com.nordalor.dsedu.event.ShowClassAudioEvent;
import com.nordalor.dsedu.play.PlayStatusManger;
import com.nordalor.dsedu.retrofit2.Optional2;
import com.nordalor.dsedu.retrofit2.apiwarpper.CommApiWrapper;
import com.nordalor.dsedu.utils.AccountUtils;
import com.nordalor.dsedu.utils.Logger;
import com.nordalor.dsedu.utils.RxFlowableBus;
import com.nordalor.dsedu.view.DetailesContentView;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class DetailsContentFragment extends BaseFragment{
    private int class_audio_type;
    private int audio_id;
    /**
     * Selects what initData loads: 1 for a book, 2 for an audio. Any other value, including the 0
     * left when no arguments are given, loads nothing.
     */
    private int play_aduio_type;
    private View mView;
    private MyAdapter mMyAdapter;
    private RecyclerView mRecyclerView;
    private NestedScrollView mNestedScrollView;
    private PlayStatusManger.IPlayStatusListener mIPlayStatusListener;
    /**
     * Last audio item shown. It stays null until showAudio delivers one, and while it is null,
     * audio updates from the listener and the event bus are ignored.
     */
    private AudioItem mNewAudioItem;
    /**
     * Reset to null by showBook before each request so that only the first result emitted by that
     * request is displayed.
     */
    private BookItem mNewBookItem;

    private int practice_type;



    public DetailsContentFragment() {
        // The listener is built once per instance and registered in initView. onDestroy removes
        // this same object, so the field must keep pointing to it.
        mIPlayStatusListener = new PlayStatusManger.IPlayStatusListener() {

            @Override
            public void onCompletion() {

            }

            @Override
            public void onLastPosition(int position) {

            }

            @Override
            public void onPlayStatus() {

            }

            @Override
            public void onPrepared() {

            }

            @Override
            public void onPlayerError() {

            }

            @Override
            public void onInitSource(AudioItem newItem) {

                // Only switches audio when one is already shown and the new item has audio type 2.
                // For example, a type 1 item, or any item arriving before the first showAudio
                // result, is dropped.
                if (mNewAudioItem == null || newItem == null
                        || newItem.mAudioType != 2) {
                    return;
                }
                mNewAudioItem = newItem;
                // Unlike the event-bus path, this refetches full details by id instead of showing
                // the item passed in.
                showAudio(mNewAudioItem.id);
            }

            @Override
            public void onBufferingUpdate(int percent) {

            }
        };
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Without arguments every field keeps its default and initData starts no request.
        Bundle bundle = getArguments();
        if (bundle == null)
            return;
        // A missing value reads as -1 here, whereas the other keys fall back to 0.
        class_audio_type = bundle.getInt("class_audio_type", -1);
        audio_id = bundle.getInt("audio_id");

        play_aduio_type = bundle.getInt("play_aduio_type");
        practice_type = bundle.getInt("practice_type");
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The inflated view is cached, so initView and initData run only once per fragment
        // instance. Later calls return the same view, which keeps its rows and subscriptions.
        if(mView==null){
            // Inflated without a parent, so the root's layout parameters from the XML are not
            // applied.
            mView = inflater.inflate(R.layout.fragment_detailes_content2, null);
            initView(mView);
            initData();
        }

        return mView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Logger.d("DetailsContentFragment onDestroy");
        // Walks every adapter position, but findViewByPosition returns a view only for rows
        // currently laid out, so off-screen positions are skipped.
        if (mMyAdapter != null && mRecyclerView != null) {
            RecyclerView.LayoutManager layoutManager = mRecyclerView.getLayoutManager();
            for(int idx = 0; idx<mMyAdapter.getItemCount(); idx++) {
                View contactHolder = layoutManager.findViewByPosition(idx);
                if(null == contactHolder) {
                    continue;
                }
                Logger.d("onDestroy 1");
                DetailesContentView contentView = (DetailesContentView) contactHolder.findViewById(R.id.viewDetailes_Content);
                if (contentView != null) {
                    Logger.d("onDestroy 2");
                    // Lets each visible content view run its back handling before the fragment
                    // goes away.
                    contentView.onBackPressed();
                }


            }
            // Nulling these makes a repeated onDestroy skip the loop. The listener removal below
            // still runs every time.
            mRecyclerView = null;
            mMyAdapter = null;
        }
        PlayStatusManger.getInstance().removePlayStatusListener(mIPlayStatusListener);
    }

    @Override
    public void initView(View rootView) {
        super.initView(rootView);
        // Added here and removed in onDestroy. Since initView runs once per instance (see
        // onCreateView), it is added only once.
        PlayStatusManger.getInstance().addPlayStatusListener(mIPlayStatusListener);

        Logger.d("onCreateView：DetailsContentFragment");
        // Events are delivered on the main thread, where the adapter may be changed.
        Disposable mProgressFlowable =  RxFlowableBus.getInstance().toFlowable(ShowClassAudioEvent.class)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ShowClassAudioEvent>() {
                    @Override
                    public void accept(final ShowClassAudioEvent event) throws Exception {
                        if(event==null){
                            return;
                        }
                        AudioItem newItem = event.getAudioItem();
                        // Same gate as onInitSource: events are ignored until an audio is shown,
                        // and only type 2 items pass.
                        if (mNewAudioItem == null || newItem == null
                                || newItem.mAudioType != 2) {
                            return;
                        }

                        mNewAudioItem = newItem;
                        // Shows the event's item directly, without a new request.
                        audioDisplayDetails(mNewAudioItem);
                    }
                });
        // Kept in the same composite as the request subscriptions.
        mCompositeDisposable.add(mProgressFlowable);

        View pageView = rootView.findViewById(R.id.view_rl_details_content);
        // If the view is not a RecyclerView, the adapter and mRecyclerView stay null. The display
        // methods and onDestroy check for that.
        if(pageView instanceof  RecyclerView){
            ((RecyclerView)pageView).setLayoutManager(new LinearLayoutManager(getActivity()));
            ((RecyclerView)pageView).setItemAnimator(new DefaultItemAnimator());
            mRecyclerView = ((RecyclerView)pageView);
            mMyAdapter = new MyAdapter(getActivity());
            mRecyclerView.setAdapter(mMyAdapter);
        }
    }

    @Override
    public void initData() {
        super.initData();
        if (play_aduio_type == 1) {
            showBook(audio_id);
        }  else if (play_aduio_type == 2) {
            showAudio(audio_id);
        }
    }

    /**
     * 显示练习详情
     */
    private void showPracticeBook(int practiceTypeId) {
        mNewBookItem = null;
        CommApiWrapper.getInstance().getPracticeBookFirstCata(practiceTypeId, AccountUtils.getUserId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Optional2<BookItem>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mCompositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(Optional2<BookItem> bookItemOptional) {
                        if(mNewBookItem==null){
                            mNewBookItem = bookItemOptional.getIncludeNull();
                            bookDisplayDetails(mNewBookItem);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        dismissLoadingDialog(false);
                    }

                    @Override
                    public void onComplete() {
                        dismissLoadingDialog(true);
                    }
                });
    }
    /**
     * 显示书本详情
     */
    private void showBook(int book_id) {
        // Clearing the held book first lets the onNext check below accept exactly one result per
        // request.
        mNewBookItem = null;
        CommApiWrapper.getInstance().getBookFirstCata(book_id,AccountUtils.getUserId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Optional2<BookItem>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mCompositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(Optional2<BookItem> bookItemOptional) {
                        if(mNewBookItem==null){
                            // getIncludeNull may yield null. bookDisplayDetails then leaves the
                            // rows unchanged, and mNewBookItem stays null, so a later emission
                            // could still be shown.
                            mNewBookItem = bookItemOptional.getIncludeNull();
                            bookDisplayDetails(mNewBookItem);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Closes the loading dialog with false on failure, whereas onComplete
                        // passes true.
                        dismissLoadingDialog(false);
                    }

                    @Override
                    public void onComplete() {
                        dismissLoadingDialog(true);
                    }
                });
    }

    /**
     * 显示音频详情
     */
    private void showAudio(int audioId) {
        CommApiWrapper.getInstance().getAudioDetail(audioId,AccountUtils.getUserId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Optional2<AudioItem>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mCompositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(Optional2<AudioItem> audioItemOptional) {
                        // Every emission overwrites the held item, even with null, and a null here
                        // closes the gate used by the listener and the event bus.
                        mNewAudioItem = audioItemOptional.getIncludeNull();
                        audioDisplayDetails(mNewAudioItem);
                    }

                    @Override
                    public void onError(Throwable e) {
                        dismissLoadingDialog(false);
                    }

                    @Override
                    public void onComplete() {
                        dismissLoadingDialog(true);
                    }
                });
    }

    /**
     * 刷新UI
     */
    private void bookDisplayDetails(BookItem bookItem) {
        // Shows only the description string. The adapter's list is replaced rather than appended,
        // so the RecyclerView holds at most one row.
        if (bookItem == null)
            return ;
        List<Object> mDetailsItem = new ArrayList<>();
        mDetailsItem.clear();
        mDetailsItem.add(bookItem.bookDescription);
        if(mMyAdapter!=null){
            mMyAdapter.addList(mDetailsItem,false);
        }
    }

    /**
     * 刷新UI
     */
    private void audioDisplayDetails(AudioItem audioItem) {
        if (audioItem == null)
            return;

        List<Object> mDetailsItem = new ArrayList<>();
        mDetailsItem.clear();
        // Only the content string is shown, as a single row replacing any earlier one.
        mDetailsItem.add(audioItem.content);
        if(mMyAdapter!=null){
            mMyAdapter.addList(mDetailsItem,false);
        }
    }




    /**
     * Holds plain objects, one per row, and binds each one through the holder's update.
     */
    private static class MyAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private Activity mContext;//上下文
        private List<Object> mKindList = null;//类型列表

        public MyAdapter(Activity context) {
            this.mContext = context;
            mKindList = new ArrayList<>();
        }

        /**
         * A null list is ignored and leaves the rows as they are. With append false the list is
         * cleared and then refilled. Every change calls notifyDataSetChanged, so all rows rebind.
         */
        public void addList(List<Object> kindList, boolean append) {
            if (null == kindList)
                return;
            if (append) {
                mKindList.addAll(kindList);
            } else {
                mKindList.clear();
                mKindList.addAll(kindList);
            }
            notifyDataSetChanged();
        }

        // 创建新View，被LayoutManager所调用
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.view_details_content_item, viewGroup, false);
            // Every row uses the same layout and holder type, whatever viewType is.
            return new WebDetailsHolder(view);
        }

        // 绑定View，被LayoutManager所调用
        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            if (holder == null)
                return;
            // Only BaseViewHolder instances are bound. update receives the row object, its
            // position, 0 and false.
            if (holder instanceof BaseViewHolder) {
                BaseViewHolder baseHolder = (BaseViewHolder) holder;
                Object item = getItem(position);
                baseHolder.update(item, position, 0, false);
            }
        }

        @Override
        public int getItemCount() {
            return mKindList != null ? mKindList.size() : 0;
        }

        /**
         * Returns null for positions outside the list instead of throwing.
         */
        private Object getItem(int position) {
            if (mKindList != null && position>=0 && position<mKindList.size()) {
                return mKindList.get(position);
            }
            return null;
        }

        @Override
        public long getItemId(int position) {
            // The id is just the position, so it changes when rows shift.
            return position;
        }
    }

}
