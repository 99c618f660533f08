/*
 * Shows a review screen with two selectable lists (required and optional items) and a free-text
 * reflection box, and runs a ten-second countdown that closes the screen and moves playback on
 * unless the user interacts first. The intent passed to show is read by getIntent, which fills
 * both adapters, clears old selections and restarts the countdown; onNewIntent repeats this for a
 * reused instance. Touching the scroll area, focusing the text box, tapping an item or publishing
 * calls stopCountdown. Publishing builds a sectioned text from the selections and sends it to the
 * server, then shows a success dialog with a share option; a finished share is reported back.
 */
package com.nordalor.dsedu.mvp.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.nordalor.dsedu.R;
import com.nordalor.dsedu.base.TiOnItemClickListener;
import com.nordalor.dsedu.data.AudioItem;
import com.nordalor.dsedu.data.PracticeCommentItem;
import com.nordalor.dsedu.event.PracticeShareSuccessEvent;
import com.nordalor.dsedu.event.PracticeSuccessfullyEvent;
import com.nordalor.dsedu.event.VedioListClickEvent;
import com.nordalor.dsedu.module.base.BaseBindingViewHolder;
import com.nordalor.dsedu.module.base.BaseNavigationActivity;
import com.nordalor.dsedu.module.mvvm.RxAdapter;
import com.nordalor.dsedu.module.practice.ShareDiarySheetBar;
import com.nordalor.dsedu.mvp.base.BaseRecyclerAdapter;
import com.nordalor.dsedu.play.ExoAudioPlayer;
import com.nordalor.dsedu.play.PlayerService;
import com.nordalor.dsedu.retrofit2.Optional2;
import com.nordalor.dsedu.retrofit2.apiwarpper.CommApiWrapper;
import com.nordalor.dsedu.utils.AccountUtils;
import com.nordalor.dsedu.utils.PreferencesUtils;
import com.nordalor.dsedu.utils.RxBus;
import com.nordalor.dsedu.utils.RxFlowableBus;
import com.nordalor.dsedu.utils.StringUtils;
import com.nordalor.dsedu.utils.Utils;
import com.nordalor.dsedu.view.ActionBarView;
import com.nordalor.dsedu.view.CategoryGridView;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.TreeSet;

public class TransparentDialogActivity extends BaseNavigationActivity {
    public static final String TYPE_CONENT = "type_conent";
    public static final String TYPE_CONENT2 = "type_conent2";
    public static final String TYPE_CONENT3 = "type_conent3";

    /**
     * The Message.what value used for countdown ticks, so stopCountdown and statTimer can remove
     * only these messages.
     */
    private static final int MSG_TIMER = 16;
    private CategoryGridView mView_practice_required;
    private CategoryGridView mView_practice_optional;

    private MyAdapter mRequiredAdapter;
    private MyAdapter mOptionalAdapter;

    private TextView mView_tv_edit_max;
    private EditText mView_confused_Edit;
    private View mView_tv_practice_title;

    private TextView mView_tv_prompt;

    private AudioItem mAudioItem;

    /**
     * Length of one countdown tick in milliseconds; it is both the delay between messages and the
     * amount subtracted from the remaining time on each tick.
     */
    private static final int MSG_INTERVAL_TIMER = 1000;
    private TimerHandle mTimerHandle;
    /**
     * Read from the intent (default true); onTimer uses it to choose between advancing the audio
     * player and posting a click event for the next queued video.
     */
    private boolean mIsAudioPlay;
    private ShareDiarySheetBar mDiarySheetBar;

    /**
     * Called once per tick with the remaining milliseconds. Above zero it only refreshes the
     * prompt in whole seconds, e.g. 7000 shows 7. At zero or below it moves playback on and closes
     * the screen.
     */
    private void onTimer(int mTimeMills) {
        if (mTimeMills <= 0) {
            if(mIsAudioPlay){
                // In single-play mode the audio is not advanced, but the screen still closes
                // below.
                boolean isSingle= PreferencesUtils.getPlaySingleTimeMode();
                if(!isSingle){
                    PlayerService.playerNextService();
                }
            }else{
                // Picks the item after the current queue position; e.g. index 4 in a 5-item queue
                // gives 5, which fails the bounds check, so nothing is posted for the last item.
                int mCurrentPlayIndex = ExoAudioPlayer.getInstance().getQueueIndex();
                List<AudioItem> mQueueData = ExoAudioPlayer.getInstance().getQueue();
                mCurrentPlayIndex = mCurrentPlayIndex + 1;
                if (mQueueData != null && mCurrentPlayIndex >= 0 && mCurrentPlayIndex < mQueueData.size()) {
                    RxBus.getInstance().post(new VedioListClickEvent(mCurrentPlayIndex));
                }
            }
            finish();
            return;
        }
        if (mView_tv_prompt != null) {
            mView_tv_prompt.setText(getString(R.string.transparent_recommend_time, mTimeMills / 1000));
        }
    }

    /**
     * Entry point for other code. FLAG_ACTIVITY_NEW_TASK lets a non-Activity context start this
     * screen. The second and third lists become the required and optional choices in getIntent.
     */
    public static void show(Context context, AudioItem audioItem, ArrayList<String> typeContentList, ArrayList<String> typeContentList2, ArrayList<String> typeContentList3, boolean isAudioPlay) {
        Intent intent = new Intent(context, TransparentDialogActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("AudioItem", audioItem);
        intent.putStringArrayListExtra(TYPE_CONENT, typeContentList);
        intent.putStringArrayListExtra(TYPE_CONENT2, typeContentList2);
        intent.putStringArrayListExtra(TYPE_CONENT3, typeContentList3);
        intent.putExtra("isAudioPlay", isAudioPlay);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_transparent_dialog;
    }

    @Override
    protected void onActionBarClicked(int actionId, int buttonId, Bundle bundle) {
        // 1019 is the publish action, which also halts the countdown so the screen cannot close
        // while the request is in flight; 1020 goes back.
        switch (actionId) {
            case 1019:
                stopCountdown();
                onSubmit();
                break;
            case 1020:
                onBackPressed();
                break;
        }
    }

    @Override
    public void initData() {
        super.initData();
        mActionBarView.initialize(ActionBarView.TYPE_SAVE, ActionBarView.FLAG_BACK, 0,
                "知识回顾", R.color.navigate_tabitem_text, "发布");
    }

    @Override
    public void initView() {
        super.initView();
        // The handler must exist before getIntent runs at the end of this method, because
        // getIntent only starts the countdown when mTimerHandle is non-null.
        mTimerHandle = new TimerHandle(this);
        mDiarySheetBar = ShareDiarySheetBar.delegation(this, 1);
        // mUMShareListener is a field initializer, so it is already assigned by the time initView
        // runs.
        mDiarySheetBar.setUmShareListener(mUMShareListener);
        mView_practice_required = findViewById(R.id.view_practice_required);
        mView_practice_optional = findViewById(R.id.view_practice_optional);
        mOptionalAdapter = new MyAdapter(this);
        mRequiredAdapter = new MyAdapter(this);
        mView_practice_required.setLayoutManager(new LinearLayoutManager(this));
        mView_practice_optional.setLayoutManager(new LinearLayoutManager(this));
        mView_practice_required.setAdapter(mRequiredAdapter);
        mView_practice_optional.setAdapter(mOptionalAdapter);
        mView_tv_edit_max = findViewById(R.id.view_tv_edit_max);
        mView_confused_Edit = findViewById(R.id.view_confused_Edit);
        mView_tv_practice_title = findViewById(R.id.view_tv_practice_title);
        mView_tv_prompt = findViewById(R.id.view_tv_prompt);
        // Matches the ten-second length that getIntent passes to statTimer.
        mView_tv_prompt.setText(getString(R.string.transparent_recommend_time, 10));
        mView_confused_Edit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The counter shows 3000 minus the trimmed length, so surrounding spaces are not
                // counted; e.g. "  abc " leaves 2997.
                String content = s.toString().trim();
                mView_tv_edit_max.setText(String.valueOf(3000 - content.length()));
            }
        });

        mView_confused_Edit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    stopCountdown();
                }
            }
        });
        mRequiredAdapter.setTiOnItemClickListener(new TiOnItemClickListener<Object>() {
            @Override
            public void onItemClick(View view, int position, Object o) {
                stopCountdown();
            }
        });

        mOptionalAdapter.setTiOnItemClickListener(new TiOnItemClickListener<Object>() {
            @Override
            public void onItemClick(View view, int position, Object o) {
                stopCountdown();
            }
        });
        // Any finger-down on the scroll area counts as interaction; returning false leaves the
        // touch to the view so scrolling still works.
        findViewById(R.id.view_scroll_nested).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event != null) {
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        stopCountdown();
                    }
                }
                return false;
            }
        });
        getIntent(getIntent());

    }

    // Stops the auto-close countdown and hides its prompt once the user interacts.
    private void stopCountdown() {
        if (mTimerHandle != null) {
            if (mTimerHandle.hasMessages(MSG_TIMER)) {
                mTimerHandle.removeMessages(MSG_TIMER);
            }
        }
        if (mView_tv_prompt != null) {
            mView_tv_prompt.setVisibility(View.GONE);
        }
    }

    @Override
    public void setRequestedOrientation(int requestedOrientation) {
        // An IllegalStateException from the framework is logged rather than allowed to crash the
        // screen.
        try {
            super.setRequestedOrientation(requestedOrientation);
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        getIntent(intent);
    }

    /**
     * Loads a new set of choices. Selections are stored as positions, so both selection sets are
     * cleared before the new lists are set; otherwise old indices would tick unrelated rows. A
     * null intent closes the screen.
     */
    private void getIntent(Intent intent) {
        if (intent == null) {
            finish();
            return;
        }
        mAudioItem = (AudioItem) intent.getSerializableExtra("AudioItem");
        ArrayList<String> typeContentList = intent.getStringArrayListExtra(TYPE_CONENT);
        ArrayList<String> typeContentList2 = intent.getStringArrayListExtra(TYPE_CONENT2);
        ArrayList<String> typeContentList3 = intent.getStringArrayListExtra(TYPE_CONENT3);
        mIsAudioPlay = intent.getBooleanExtra("isAudioPlay", true);
        mRequiredAdapter.getSelects().clear();
        mOptionalAdapter.getSelects().clear();
        mRequiredAdapter.setDatas(typeContentList2);
        mOptionalAdapter.setDatas(typeContentList3);
        // The optional section's title is shown only when the optional list has at least one
        // entry.
        if (typeContentList3 != null && typeContentList3.size() > 0) {
            mView_tv_practice_title.setVisibility(View.VISIBLE);
        } else {
            mView_tv_practice_title.setVisibility(View.GONE);
        }
        // Restarts the countdown from ten seconds and shows the prompt again, because an earlier
        // stopCountdown may have hidden it.
        if (mTimerHandle != null) {
            if (mView_tv_prompt != null) {
                mView_tv_prompt.setText(getString(R.string.transparent_recommend_time, 10));
                mView_tv_prompt.setVisibility(View.VISIBLE);
            }
            mTimerHandle.statTimer(10 * 1000);
        }
    }

    /**
     * Sends the practice record. Nothing happens without an AudioItem, and at least one required
     * item must be ticked or a toast is shown instead.
     */
    private void onSubmit() {
        if (mAudioItem == null) {
            return;
        }
        if (mRequiredAdapter.getSelects() != null && mRequiredAdapter.getSelects().size() > 0) {
            HashMap<String, String> map = new HashMap<>();
            map.put("cid", String.valueOf(mAudioItem.id));
            // Audio type 3 sends the camp id and period id as bid and periodsId with practiceType
            // 2; any other type sends the book id as bid with practiceType 1.
            if (mAudioItem.mAudioType == 3) {
                map.put("bid", String.valueOf(mAudioItem.mCampId));
                map.put("periodsId", String.valueOf(mAudioItem.mPid));
                map.put("practiceType", String.valueOf(2));

            } else {
                map.put("bid", String.valueOf(mAudioItem.bookId));
                map.put("practiceType", String.valueOf(1));
            }

            map.put("frontUserId", String.valueOf(AccountUtils.getUserId()));


            int i;
            StringBuffer buffer = new StringBuffer();
            buffer.append("【我的收获】\n");
            if (mRequiredAdapter != null) {
                // The selection set is a TreeSet, so items are appended in list order regardless
                // of tap order; ticking rows 2 then 0 writes row 0 first.
                Iterator<Integer> it = mRequiredAdapter.getSelects().iterator();
                while (it.hasNext()) {
                    i = it.next();
                    buffer.append(mRequiredAdapter.getItem(i));
                    buffer.append("\n");
                }
            }

            // The optional heading is added only when something is ticked there, and blank
            // optional entries are skipped.
            if (mOptionalAdapter != null && mOptionalAdapter.getSelects() != null && mOptionalAdapter.getSelects().size() > 0) {
                buffer.append("【我的践行】\n");
                Iterator<Integer> it2 = mOptionalAdapter.getSelects().iterator();
                while (it2.hasNext()) {
                    i = it2.next();
                    String content = mOptionalAdapter.getItem(i);
                    if (!TextUtils.isEmpty(content)) {
                        buffer.append(content);
                        buffer.append("\n");
                    }
                }
            }
            String confusedText = StringUtils.getContentText(mView_confused_Edit);
            if (!TextUtils.isEmpty(confusedText)) {
                buffer.append("【我的感想】\n");
                buffer.append(confusedText);
                buffer.append("\n");
            }

            // The buffer always holds at least the first heading, so this is always true; the
            // substring drops the final newline appended after the last line.
            if (buffer.length() > 0) {
                map.put("content", buffer.substring(0, buffer.length() - 1));
            }

            showLoadingDialog("");
            // The subscription goes into mCompositeDisposable together with the share request's
            // subscription.
            CommApiWrapper.getInstance().addUserPractice(map).compose(RxAdapter.schedulersTransformer()).subscribe(new Observer<Optional2<PracticeCommentItem>>() {
                @Override
                public void onSubscribe(Disposable d) {
                    mCompositeDisposable.add(d);
                }

                @Override
                public void onNext(Optional2<PracticeCommentItem> listOptional2) {
                    dismissLoadingDialog(true);
                    RxBus.getInstance().post(new PracticeSuccessfullyEvent());
                    showSubmitSuccessDialogs(listOptional2.getIncludeNull());

                }

                @Override
                public void onError(Throwable e) {
                    dismissLoadingDialog(true);
                }

                @Override
                public void onComplete() {

                }
            });
        } else {
            Utils.showToast("请选择必填项");
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops any pending tick so handleMessage cannot call onTimer after the screen is gone.
        if (mTimerHandle != null) {
            mTimerHandle.removeCallbacksAndMessages(null);
        }
    }

    /**
     * List adapter whose rows toggle a check mark. The selected positions live in mSelects. Each
     * tap also reports to an outer listener, which this screen uses to stop the countdown.
     */
    private static class MyAdapter extends BaseRecyclerAdapter<String> implements BaseRecyclerAdapter.OnItemClickListener {
        /**
         * Holds row positions, not strings, so it stays valid only while the data list is
         * unchanged; getIntent clears it before replacing the data.
         */
        private TreeSet<Integer> mSelects = new TreeSet<>();
        private TiOnItemClickListener<Object> mTiOnItemClickListener;

        public void setTiOnItemClickListener(TiOnItemClickListener<Object> tiOnItemClickListener) {
            mTiOnItemClickListener = tiOnItemClickListener;
        }


        public MyAdapter(Context context) {
            // The 0 is passed straight to the BaseRecyclerAdapter constructor; the adapter also
            // registers itself as its own click listener so taps reach onItemClick.
            super(context, 0);
            setOnItemClickListener(this);
        }

        public TreeSet<Integer> getSelects() {
            return mSelects;
        }

        @Override
        protected RecyclerView.ViewHolder onCreateDefaultViewHolder(ViewGroup parent, int viewType) {
            return new BaseBindingViewHolder(mInflater.inflate(R.layout.view_transparent_dialog_list, parent, false));
        }

        @Override
        protected void onBindDefaultViewHolder(RecyclerView.ViewHolder holder, String model, final int position) {
            if (!(holder instanceof BaseBindingViewHolder)) {
                return;
            }
            // Rows with a null string are left unbound.
            if (model == null) {
                return;
            }
            final BaseBindingViewHolder mHolder = (BaseBindingViewHolder) holder;
            TextView textView = (TextView) mHolder.getView(R.id.view_rb_select);
            textView.setText(model);
            ImageView ivSelect = (ImageView) mHolder.getView(R.id.view_iv_select);

            // The icon is chosen from mSelects on every bind, so a full refresh after a tap
            // redraws all check marks correctly.
            if (mSelects.contains(position)) {
                ivSelect.setBackgroundResource(R.drawable.my_agent_payment_icon_check);
            } else {
                ivSelect.setBackgroundResource(R.drawable.my_agent_payment_icon_uncheck);
            }
        }


        @Override
        public void onItemClick(View view, int position, long row) {
            // Toggles the tapped position: a second tap on the same row removes it from the
            // selection.
            if (mSelects.contains(position)) {
                mSelects.remove(position);
            } else {
                mSelects.add(position);
            }

            if (mTiOnItemClickListener != null) {
                // A new Object is passed because callers here only need to know that a tap
                // happened.
                mTiOnItemClickListener.onItemClick(view, position, new Object());
            }
            // Redraws every row rather than just the tapped one; this is enough because binding
            // reads the selection set.
            notifyDataSetChanged();
        }
    }

    /**
     * Countdown driver on the thread whose Looper it binds to. It holds the screen only through a
     * WeakReference, so pending messages do not keep it alive, and ticking stops once it is gone.
     */
    private static class TimerHandle extends Handler {
        private WeakReference<TransparentDialogActivity> mWeakReference;
        private int mTimeMills;


        public TimerHandle(TransparentDialogActivity activity) {
            mWeakReference = new WeakReference<>(activity);
        }

        /**
         * Sets the remaining time and schedules the first tick one interval later, after removing
         * any earlier pending tick so two countdowns never run together. Nothing is scheduled for
         * zero or negative time.
         */
        void statTimer(int timeMills) {
            int delayMills = MSG_INTERVAL_TIMER;
            mTimeMills = timeMills;
            TransparentDialogActivity activity = mWeakReference.get();
            if (hasMessages(MSG_TIMER)) {
                removeMessages(MSG_TIMER);
            }
            if (activity != null && timeMills > 0) {
                sendEmptyMessageDelayed(MSG_TIMER, delayMills);
            }
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == MSG_TIMER) {
                // Subtracts one interval first, so starting at 10000 shows 9 after one second and
                // reaches 0 on the tenth tick, when onTimer closes the screen and no further tick
                // is sent.
                mTimeMills = mTimeMills - MSG_INTERVAL_TIMER;
                removeMessages(MSG_TIMER);
                TransparentDialogActivity activity = mWeakReference.get();
                if (activity != null) {
                    activity.onTimer(mTimeMills);
                    if (mTimeMills > 0) {
                        sendEmptyMessageDelayed(MSG_TIMER, MSG_INTERVAL_TIMER);
                    }
                }
            }
        }
    }


    /**
     * Shows the success dialog for the returned record. Every way the dialog closes, whether the
     * back icon or a cancel through the back key, goes through the dismiss listener and finishes
     * the screen.
     */
    private void showSubmitSuccessDialogs(final PracticeCommentItem commentItem) {
        if (commentItem == null) {
            finish();
            return;
        }
        final Dialog mDialog = new Dialog(this, R.style.custom_dialog2);
        ViewGroup layout;
        layout = (ViewGroup) LayoutInflater.from(this).inflate(R.layout.view_practice_submit_success, null, false);

        if (layout != null) {
            TextView textView = layout.findViewById(R.id.view_tv_success_submit);
            textView.setText(getString(R.string.practice_publish_submit_success));
            layout.findViewById(R.id.view_iv_back).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Guards against touching the dialog after the screen has begun finishing.
                    if (!isDestroyed() && !isFinishing()) {
                        if (mDialog != null && mDialog.isShowing()) {
                            mDialog.dismiss();
                        }
                    }
                }
            });
            layout.findViewById(R.id.view_practice_share_btn).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!isDestroyed() && !isFinishing()) {
                        if (mDiarySheetBar != null) {
                            // The share sheet is given the server's record so its content comes
                            // from what was actually saved.
                            mDiarySheetBar.setData(commentItem);
                            mDiarySheetBar.show(getString(R.string.web_share_title));
                        }
                    }
                }
            });
            layout.setBackgroundColor(0);
            mDialog.setCancelable(true);
            // Cancelable by the back key but not by taps outside, so a stray tap does not close
            // the screen.
            mDialog.setCanceledOnTouchOutside(false);

            mDialog.setContentView(layout);
            mDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    finish();

                }
            });


            Window dialogWindow = mDialog.getWindow();
            if (dialogWindow != null) {
                dialogWindow.setWindowAnimations(R.style.EDialogAnimStyle);
                // Stretches the dialog to full width, centred vertically, with the decor padding
                // removed so the layout can reach the screen edges.
                WindowManager.LayoutParams lp = dialogWindow.getAttributes();
                lp.gravity = Gravity.CENTER;
                lp.width = WindowManager.LayoutParams.MATCH_PARENT;
                lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
                dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
                dialogWindow.setAttributes(lp);
            }

            // Showing a dialog on a finishing or destroyed screen is skipped.
            if (!isDestroyed() && !isFinishing()) {
                mDialog.show();
            }
        }
    }


    /**
     * Only a completed share triggers a report to the server; start, error and cancel are ignored.
     */
    private UMShareListener mUMShareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {

        }

        @Override
        public void onResult(SHARE_MEDIA share_media) {
            addPracticeShare();
        }

        @Override
        public void onError(SHARE_MEDIA share_media, Throwable throwable) {

        }

        @Override
        public void onCancel(SHARE_MEDIA share_media) {

        }
    };

    /**
     * Records a share for the current user. On success PracticeShareSuccessEvent is posted on the
     * Flowable bus rather than RxBus. Errors are ignored, and no UI changes here.
     */
    private void addPracticeShare() {
        HashMap<String, String> map = new HashMap<>();
        map.put("uid", String.valueOf(AccountUtils.getUserId()));
        CommApiWrapper.getInstance().addPracticeShare(map).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Optional2<Object>>() {
            @Override
            public void onSubscribe(Disposable d) {
                mCompositeDisposable.add(d);
            }

            @Override
            public void onNext(Optional2<Object> listOptional2) {
                RxFlowableBus.getInstance().post(new PracticeShareSuccessEvent());
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        });
    }
}
