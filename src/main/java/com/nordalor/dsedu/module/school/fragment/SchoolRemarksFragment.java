/*
 * Shows the remarks for one student in a class, lets the user add a text or recorded voice remark
 * through a bottom sheet bar, and plays voice remarks inside the list. onCreate reads the class
 * details item from the arguments, and initData wires the bar listeners, inflates the header,
 * hooks row clicks and asks the view model to load. Text goes through onSubmit; audio goes through
 * onSubmitAudio, which uploads the file and then posts the remark with the returned URL. On
 * success the bar is cleared and the view model refreshes; on failure a toast shows and the bar
 * reopens. Playback state is shared between the lazily built player, the adapter's current voice
 * position and mVoiceHandler, and onDestroy releases all three.
 */
package com.nordalor.dsedu.module.school.fragment;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.util.Util;
import com.kingja.loadsir.core.Transport;
import com.nordalor.dsedu.MainApplication;
import com.nordalor.dsedu.BR;
import com.nordalor.dsedu.R;
import com.nordalor.dsedu.data.ClassDetailsItem;
import com.nordalor.dsedu.data.SchoolRemarkItem;
import com.nordalor.dsedu.data.VoiceItem;
import com.nordalor.dsedu.module.base.BaseBindingViewHolder;
import com.nordalor.dsedu.module.dialog.ConfirmDialog;
import com.nordalor.dsedu.module.mvvm.RxAdapter;
import com.nordalor.dsedu.module.mvvm.view.CommonRefreshFragment;
import com.nordalor.dsedu.module.school.RemarkBottomSheetBar;
import com.nordalor.dsedu.module.school.viewmodel.SchoolRemarksViewModel;
import com.nordalor.dsedu.mvp.base.BaseRecyclerAdapter;
import com.nordalor.dsedu.play.ExoAudioPlayer;
import com.nordalor.dsedu.play.PlayerService;
import com.nordalor.dsedu.retrofit2.Optional2;
import com.nordalor.dsedu.retrofit2.apiwarpper.CommApiWrapper;
import com.nordalor.dsedu.utils.AccountUtils;
import com.nordalor.dsedu.utils.Logger;
import com.nordalor.dsedu.utils.Utils;
import com.nordalor.dsedu.widget.audiorecord.AudioRecorderButton;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.HashMap;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * 班级分类-备注
 */
public class SchoolRemarksFragment extends CommonRefreshFragment<SchoolRemarksViewModel, List<SchoolRemarkItem>, SchoolRemarkItem> implements EasyPermissions
        .PermissionCallbacks {

    /**
     * Filled in onCreate from the arguments; both submit paths return early when it is null, and
     * it supplies the school, class, student and remark-user ids for every request map.
     */
    private ClassDetailsItem mClassDetailsItem;
    /**
     * Created in initData; click handlers and submit callbacks check it for null before showing,
     * dismissing or clearing it.
     */
    private RemarkBottomSheetBar mDelegation;

    private static final int RC_EXTERNAL_STORAGE2 = 5;
    /**
     * Last finished recording, set by the recorder listener only when the path is non-empty and
     * the file exists; onSubmitAudio reads it as the upload body.
     */
    private File mFile;

    /**
     * Built on the first voice tap and reused for every later media source.
     */
    private DataSource.Factory mDefaultDataSourceFactory;
    /**
     * Built on the first voice tap with one listener attached at that point; onDestroy releases it
     * and sets it to null.
     */
    private SimpleExoPlayer mMediaPlayer;
    /**
     * Bound to the thread that constructs the fragment; player callbacks post adapter resets
     * through it, and onDestroy removes anything still pending.
     */
    private Handler mVoiceHandler=new Handler();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no arguments the item stays null, and later submits then do nothing.
        Bundle bundle = getArguments();
        if (bundle != null) {
            mClassDetailsItem = (ClassDetailsItem) bundle.getSerializable("key_jump_serializable");
        }
    }

    @Override
    protected BaseRecyclerAdapter<SchoolRemarkItem> getRecyclerAdapter() {
        // Stable ids are on, and the adapter's getItemId returns the position, so each row's id is
        // simply its index.
        MyAdaper mAdapter = new MyAdaper(mFragmentActivity);
        mAdapter.setHasStableIds(true);
        return mAdapter;
    }


    @Override
    protected void initData() {
        super.initData();

        // Pull-to-refresh and load-more are both off; the list is loaded by the view model's
        // initData and reloaded only through onViewRefresh after a successful submit.
        mBinding.refreshLayout.setEnableRefresh(false);
        mBinding.refreshLayout.setEnableLoadMore(false);

        // The commit button hands the typed text to onSubmit, and the switch button goes through
        // the microphone permission check before toggling input mode.
        mDelegation = RemarkBottomSheetBar.delegation(mFragmentActivity);
        mDelegation.setCommitListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String suggest = mDelegation.getSuggest();
                onSubmit(suggest);
            }
        });
        mDelegation.setSwitchListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestExternalStorage2();
            }
        });
        mDelegation.setAudioFinishRecorderListener(new AudioRecorderButton.AudioFinishRecorderListener() {
            @Override
            public void onFinish(int times, String filePath) {
                // The recorder reports the duration and the file path; an empty path or a missing
                // file ends the flow without any request.
                if (TextUtils.isEmpty(filePath)) {
                    return;
                }
                mFile = new File(filePath);
                if (!mFile.exists()) {
                    return;
                }
                onSubmitAudio(times);
            }
        });



        // A ViewStub can be inflated only once, so this header setup relies on initData running
        // once per view.
        ViewStub viewStub = mBinding.viewHeadContent/*这里的id为在xml文件中为ViewStub指定的id*/.getViewStub();
        viewStub.setLayoutResource(R.layout.view_school_remrks_head_item);
        View viewHead = viewStub.inflate();
        viewHead.findViewById(R.id.view_tv_add_remarks).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The bar is shown only while the activity is alive, because showing UI on a
                // destroyed activity would fail.
                if (mDelegation != null && !mFragmentActivity.isDestroyed()) {
                    mDelegation.show();
                }
            }
        });


        if (mAdapter != null) {
            // Only the voice area reaches this branch with a matching id, since the adapter
            // registers it as a clickable child.
            mAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position, long id) {
                    SchoolRemarkItem item = mAdapter.getItem(position);
                    if (item != null && view != null) {
                        int viewId = view.getId();
                        if (viewId == R.id.view_ll_voice) {//语音播放
                            if (TextUtils.isEmpty(item.getImgUrl())) {
                                return;
                            }
                            // The app's other audio player is paused first, so a voice remark
                            // never plays over it.
                            if (ExoAudioPlayer.getInstance().isPlaying()) {
                                PlayerService.pausePlayerService();
                            }

                            //1.播放中再次点击，停止播放
                            if (mAdapter instanceof MyAdaper) {
                                // Tapping the row that is already playing stops it. Example: row 2
                                // is playing and the user taps row 2, so playback stops and the
                                // mark clears; tapping row 4 instead falls through and row 4's
                                // clip replaces row 2's.
                                int currentVoicePosition = ((MyAdaper) mAdapter).getCurrentVoicePosition();
                                if (mMediaPlayer != null && mMediaPlayer.isPlaying() && currentVoicePosition != -1 && currentVoicePosition
                                        == position) {//播放中再次点击，停止播放
                                    mMediaPlayer.setPlayWhenReady(false);
                                    ((MyAdaper) mAdapter).endVoice();
                                    return;
                                }
                            }
                            //2.开始播放音频
                            if (mMediaPlayer == null) {
                                // Built with the application context so the player does not hold
                                // the activity.
                                mMediaPlayer = new SimpleExoPlayer.Builder(MainApplication.getInstance()).build();
                                mMediaPlayer.addListener(new Player.EventListener() {
                                    @Override
                                    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
                                        Logger.d("playbackState:" + playbackState);
                                        //1：初始状态的
                                        if (playbackState == Player.STATE_IDLE || playbackState == Player.STATE_ENDED) {
                                            Logger.d("endVoice :1");
                                            if(mVoiceHandler!=null){
                                                mVoiceHandler.post(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        Logger.d("endVoice :2");
                                                        if (mAdapter instanceof MyAdaper) {
                                                            Logger.d("endVoice :3");
                                                            ((MyAdaper) mAdapter).endVoice();
                                                        }
                                                    }
                                                });

                                            }
                                        }
                                    }

                                    @Override
                                    public void onPlayerError(ExoPlaybackException e) {
                                        e.printStackTrace();
                                        //播放异常
                                        if(mVoiceHandler!=null){
                                            mVoiceHandler.post(new Runnable() {
                                                @Override
                                                public void run() {
                                                    if (mAdapter instanceof MyAdaper) {
                                                        ((MyAdaper) mAdapter).endVoice();
                                                    }
                                                }
                                            });

                                        }

                                    }
                                });
                            }
                            if (mDefaultDataSourceFactory == null) {
                                // The user agent is built from the app name string; the factory is
                                // then shared by all later sources.
                                mDefaultDataSourceFactory =
                                        new DefaultDataSourceFactory(MainApplication.getInstance(), Util.getUserAgent(MainApplication
                                                .getInstance(),

                                                MainApplication.getInstance().getString(R.string.app_name)));
                            }
                            // Each tap prepares a new progressive source from the row's imgUrl,
                            // replacing whatever was loaded; play starts once it is buffered, and
                            // the row is marked so its animation begins.
                            ProgressiveMediaSource mediaSource = new ProgressiveMediaSource.Factory(mDefaultDataSourceFactory)
                                    .createMediaSource(Uri.parse(item.getImgUrl()));
                            mMediaPlayer.prepare(mediaSource);
                            mMediaPlayer.setPlayWhenReady(true);
                            if (mAdapter instanceof MyAdaper) {
                                ((MyAdaper) mAdapter).setCurrentVoicePosition(position);
                            }
                        }
                    }
                }
            });
        }


        // The item is passed to the view model before loading, so the view model has the ids it
        // needs when initData runs.
        mViewModel.setClassDetailsItem(mClassDetailsItem);
        mViewModel.initData();


    }

    /**
     * Two chained requests: the recording is uploaded as a multipart field named file, and the
     * returned URL is then saved as the remark with times as its length. The bar is dismissed and
     * a loading dialog shown before anything is sent.
     */
    private void onSubmitAudio(long times) {
        if (mClassDetailsItem == null) {
            return;
        }
        if (mDelegation != null) {
            mDelegation.dismiss();
        }
        showCommonLoadingDialog("");
        // Sent as raw octet-stream bytes under the recorded file's own name.
        RequestBody requestFile = RequestBody.create(MediaType.parse("application/octet-stream"), mFile);
        MultipartBody.Part body = MultipartBody.Part.createFormData("file", mFile.getName(), requestFile);
        // The upload is subscribed on the io scheduler, and the flatMap step runs on the thread
        // that delivers the upload result.
        CommApiWrapper.getInstance().audio(body).subscribeOn(Schedulers.io())
                .flatMap(new Function<Optional2<VoiceItem>, ObservableSource<Optional2<Object>>>() {
                    @Override
                    public ObservableSource<Optional2<Object>> apply(Optional2<VoiceItem> voiceItemOptional2) throws Exception {
                        VoiceItem voiceItem = voiceItemOptional2.getIncludeNull();
                        // The map carries the same keys as a text remark, except totalTimes and
                        // imgUrl stand in for remark; the upload result must hold a non-empty
                        // imgUrl.
                        if (voiceItem != null && mClassDetailsItem != null && !TextUtils.isEmpty(voiceItem.getImgUrl())) {
                            HashMap<String, String> map = new HashMap<>();
                            map.put("schoolId", String.valueOf(mClassDetailsItem.getSchoolId()));
                            map.put("schoolClassId", String.valueOf(mClassDetailsItem.getSchoolClassId()));
                            map.put("frontUserId", String.valueOf(AccountUtils.getUserId()));
                            map.put("remarkUserId", String.valueOf(mClassDetailsItem.getFrontUserId()));
                            map.put("totalTimes", String.valueOf(times));
                            map.put("imgUrl", voiceItem.getImgUrl());
                            map.put("studentId", String.valueOf(mClassDetailsItem.getId()));
                            map.put("state", String.valueOf(1));
                            return CommApiWrapper.getInstance().editClassStudentRemark(map);
                        }
                        // Turns a missing upload result into an error, which is shown and
                        // reopens the sheet; the bottom bar input is not cleared.
                        return Observable.error(new Exception("Failed to upload recording"));
                    }
                })
                .observeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Optional2<Object>>() {
            @Override
            public void onSubscribe(Disposable d) {
                // The subscription joins mDisposables so it can be disposed together with the
                // fragment's other requests.
                mDisposables.add(d);
            }

            @Override
            public void onNext(Optional2<Object> objectOptional2) {
                // On success the loading dialog closes, the bar's input is cleared and the list
                // reloads from the view model.
                dismissCommonLoadingDialog();
                if (mDelegation != null) {
                    mDelegation.clear();
                }
                mViewModel.onViewRefresh();
            }

            @Override
            public void onError(Throwable e) {
                // Any failure in either step, including the error built in flatMap, lands here
                // with its message shown as a toast.
                dismissCommonLoadingDialog();
                Utils.showToast(e.getMessage());
                if (mDelegation != null && !mFragmentActivity.isDestroyed()) {
                    mDelegation.show();
                }
            }

            @Override
            public void onComplete() {

            }

        });


    }

    @Override
    public void onStop() {
        super.onStop();
        Logger.d("onStop remarks");
    }

    @Override
    public void onPause() {
        super.onPause();

        Logger.d("onPause remarks");
    }

    @AfterPermissionGranted(RC_EXTERNAL_STORAGE2)
    public void requestExternalStorage2() {
        if (EasyPermissions.hasPermissions(mFragmentActivity, Manifest.permission.RECORD_AUDIO)) {
            if (mDelegation != null) {
                // When switching into audio mode, both the app player and any playing remark are
                // stopped first, so recording does not pick up playback.
                if (!mDelegation.isAudio()) {
                    //关闭语音示范的
                    if (ExoAudioPlayer.getInstance().isPlaying()) {
                        PlayerService.pausePlayerService();
                    }
                    if (mMediaPlayer != null && mMediaPlayer.isPlaying()) {
                        //停止正在播放的备注语音
                        if (mAdapter instanceof MyAdaper) {
                            mMediaPlayer.setPlayWhenReady(false);
                            ((MyAdaper) mAdapter).endVoice();
                        }
                    }
                    mDelegation.audioShow();

                } else {
                    mDelegation.editShow();
                }
            }
        } else {
            // An empty rationale string is passed, so no explanatory text accompanies the request.
            EasyPermissions.requestPermissions(this, "", RC_EXTERNAL_STORAGE2, Manifest.permission.RECORD_AUDIO);
        }

    }

    @Override
    protected void onNetReload(View v) {
        // A network reload simply reruns the view model's initial load.
        super.onNetReload(v);
        if (mViewModel != null) {
            mViewModel.initData();
        }
    }

    /**
     * Text submit checks input in order: empty text shows a toast and returns, and a null class
     * item returns silently. Only then is the bar dismissed and the request sent with state 1.
     */
    private void onSubmit(String suggest) {
        if (TextUtils.isEmpty(suggest)) {
            Utils.showToast(R.string.remark_content_cannot_be_empty);
            return;
        }
        if (mClassDetailsItem == null) {
            return;
        }
        if (mDelegation != null) {
            mDelegation.dismiss();
        }
        // The keys match the audio path, except that remark holds the typed text in place of
        // totalTimes and imgUrl.
        HashMap<String, String> map = new HashMap<>();
        map.put("schoolId", String.valueOf(mClassDetailsItem.getSchoolId()));
        map.put("schoolClassId", String.valueOf(mClassDetailsItem.getSchoolClassId()));
        map.put("frontUserId", String.valueOf(AccountUtils.getUserId()));
        map.put("remarkUserId", String.valueOf(mClassDetailsItem.getFrontUserId()));
        map.put("remark", suggest);
        map.put("studentId", String.valueOf(mClassDetailsItem.getId()));
        map.put("state", String.valueOf(1));
        showCommonLoadingDialog("");
        CommApiWrapper.getInstance().editClassStudentRemark(map)
                .compose(RxAdapter.schedulersTransformer())
                .subscribe(new Observer<Optional2<Object>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mDisposables.add(d);
                    }

                    @Override
                    public void onNext(Optional2<Object> objectOptional2) {
                        // As with audio, success clears the bar's input and reloads the list.
                        dismissCommonLoadingDialog();
                        if (mDelegation != null) {
                            mDelegation.clear();
                        }
                        mViewModel.onViewRefresh();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On failure the message is shown and the bar reopened; its text is not
                        // cleared, so the user can retry.
                        dismissCommonLoadingDialog();
                        Utils.showToast(e.getMessage());
                        if (mDelegation != null && !mFragmentActivity.isDestroyed()) {
                            mDelegation.show();
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }


    @Override
    public void showEmpty(String message) {
        if (mLoadService != null) {
            mLoadService.setCallBack(getEmptyCallBack().getClass(), new Transport() {
                @Override
                public void order(Context context, View view) {
                    if (view != null) {
                        TextView title = view.findViewById(R.id.view_empty_tv_title);
                        if (title != null) {
                            title.setText(MainApplication.getInstance().getString(R.string.school_remarks_empty_message));
                        }
                        TextView tvSetting = view.findViewById(R.id.view_empty_tv_setting);
                        if (tvSetting != null) {
                            tvSetting.setVisibility(View.VISIBLE);
                            tvSetting.setText(MainApplication.getInstance().getString(R.string.subordinate_info_add_notes));
                            tvSetting.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (mDelegation != null && !mFragmentActivity.isDestroyed()) {
                                        mDelegation.show();
                                    }
                                }
                            });
                        }
                    }

                }
            });
            // The callback is shown only after it has been configured, so the custom title and
            // button are in place when it appears.
            mLoadService.showCallback(getEmptyCallBack().getClass());
        }

    }

    @Override
    protected void onRefreshSuccess(List<SchoolRemarkItem> items) {
        // A null list still ends the refresh but leaves the current rows unchanged.
        onRefreshFinish(true);
        if (items != null && mAdapter != null) {
            mAdapter.setDatas(items);
        }

    }

    @Override
    protected void onLoadMoreSuccess(List<SchoolRemarkItem> items) {
        // A non-null page is appended; a null page marks load-more as finished.
        if (items != null && mAdapter != null) {
            mAdapter.addDatas(items);
        } else {
            onLoadMoreFinish(true);
        }
    }

    @Override
    protected Class<SchoolRemarksViewModel> onBindViewModel() {
        return SchoolRemarksViewModel.class;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Results are forwarded to EasyPermissions, which dispatches to the granted and denied
        // callbacks and to the annotated method.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    /**
     * Left empty because the annotated requestExternalStorage2 handles the granted case.
     */
    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {

    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // The dialog is built only while the activity is neither finishing nor destroyed; cancel
        // just closes it, and confirm opens the settings page.
        if (getActivity() != null && !getActivity().isFinishing() && !getActivity().isDestroyed()) {
            ConfirmDialog.Builder builder = new ConfirmDialog.Builder(getActivity());
            ConfirmDialog mNoticeDialog = builder.setMessageText(getString(R.string.no_open_voice_permission))
                    .setCancelText(getString(R.string.common_cancle))
                    .setConfirmText(getString(R.string.go_setting))
                    .setConfirmListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Opens this app's details page in the system settings, where the user
                            // can grant the microphone permission by hand.
                            startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                    Uri.fromParts("package", v.getContext().getPackageName(), null)));
                        }
                    }).
                            create();
            mNoticeDialog.show();
        }

    }

    @Override
    public boolean shouldShowRequestPermissionRationale(String permission) {
        return false;
    }

    @Override
    public void onDestroy() {
        // The playing row is cleared and the player released, then pending handler posts are
        // removed so a queued endVoice cannot run after destruction.
        super.onDestroy();
        if (mAdapter instanceof MyAdaper) {
            ((MyAdaper) mAdapter).endVoice();
        }
        if (mMediaPlayer != null) {
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
        if(mVoiceHandler!=null){
            mVoiceHandler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * Tracks at most one playing row, with -1 meaning none; every change calls
     * notifyDataSetChanged so all visible rows rebind their animation state.
     */
    private static class MyAdaper extends BaseRecyclerAdapter<SchoolRemarkItem> {
        private int currentVoicePosition = -1;

        public MyAdaper(Context mContext) {
            super(mContext, 0);
        }

        public void endVoice() {
            // Clears the playing row and rebinds the whole list, which stops every voice
            // animation.
            currentVoicePosition = -1;
            notifyDataSetChanged();
        }

        public void setCurrentVoicePosition(int currentVoicePosition) {
            // Marks one row as playing; its animation starts on the next bind.
            this.currentVoicePosition = currentVoicePosition;
            notifyDataSetChanged();
        }

        public int getCurrentVoicePosition() {
            return currentVoicePosition;
        }

        @Override
        protected RecyclerView.ViewHolder onCreateDefaultViewHolder(ViewGroup parent, int viewType) {
            // The holder wraps the inflated remark row so binding and view lookups go through
            // BaseBindingViewHolder.
            return new BaseBindingViewHolder(mInflater.inflate(R.layout.view_school_remarks_list_item, parent, false));
        }


        @Override
        protected void onBindDefaultViewHolder(RecyclerView.ViewHolder holder, SchoolRemarkItem item, int position) {
            // Holders of other types and null items are skipped without binding.
            if (!(holder instanceof BaseBindingViewHolder)) {
                return;
            }

            if (item == null)
                return;
            BaseBindingViewHolder base = (BaseBindingViewHolder) holder;
            ViewDataBinding mBinding = base.getBinding();
            if (mBinding != null) {
                // The item goes to the layout's data binding variable, and pending bindings run at
                // once so the views are current before the manual updates below.
                mBinding.setVariable(BR.schoolRemarkItem, item);
                mBinding.executePendingBindings();
            }

            ImageView voice = base.getView(R.id.view_iv_voice);
            // Recycled holders can carry a running animation from another row, so a running one is
            // stopped and reset to its first frame. Example: with position 3 playing, row 3 starts
            // its animation and every other row shows frame 0, stopped.
            Drawable background = voice.getBackground();
            base.setGone(R.id.view_ll_voice, !TextUtils.isEmpty(item.getImgUrl()));
            if (background instanceof AnimationDrawable) {
                AnimationDrawable drawable = (AnimationDrawable) background;
                if (drawable.isRunning()) {
                    drawable.stop();
                    drawable.selectDrawable(0);
                }
                if (currentVoicePosition == position) {
                    drawable.start();
                } else {
                    drawable.selectDrawable(0);
                    drawable.stop();
                }
            }
            // The duration comes from getTotalTimes, formatted by Utils, and is followed by the ”
            // character.
            base.setText(R.id.view_tv_voice_time, Utils.getFormatedCount(mContext, item.getTotalTimes()) + "”");

            base.setGone(R.id.view_tv_evaluation_content, !TextUtils.isEmpty(item.getRemark()));
            // Registers the voice area as a clickable child, so the fragment's item listener
            // receives it with its view id.
            base.addOnClickListener(R.id.view_ll_voice);
        }


        @Override
        public long getItemId(int position) {
            return position;
        }

    }
}
