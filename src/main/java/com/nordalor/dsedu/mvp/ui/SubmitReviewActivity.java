/*
 * Lets the user rate and review a consulting order: show passes the ConsultingOrderItem as a
 * serializable extra, and onCreate runs initView, which reads that extra and binds the views,
 * before initData, which attaches listeners and fills in the avatar and name. Moving the rating
 * bar sets mRating and a matching prompt, and typing updates a length counter. Submitting builds a
 * string map, posts it with CommApiWrapper.addComment on an io thread, and handles the reply on
 * the main thread. On success it broadcasts EditAdvisoryInfoEvent over RxBus and closes; on
 * failure it only hides the dialog.
 */
package com.nordalor.dsedu.mvp.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatRatingBar;

import com.bumptech.glide.request.RequestOptions;
import com.nordalor.dsedu.R;
import com.nordalor.dsedu.data.ConsultingOrderItem;
import com.nordalor.dsedu.event.EditAdvisoryInfoEvent;
import com.nordalor.dsedu.mvp.base.BackActivity;
import com.nordalor.dsedu.retrofit2.Optional2;
import com.nordalor.dsedu.retrofit2.apiwarpper.CommApiWrapper;
import com.nordalor.dsedu.utils.AccountUtils;
import com.nordalor.dsedu.utils.RxBus;
import com.nordalor.dsedu.utils.StringUtils;
import com.nordalor.dsedu.utils.Utils;
import com.nordalor.dsedu.view.ActionBarView;
import com.nordalor.dsedu.view.SwitchButton;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.Serializable;
import java.util.HashMap;

/**
 * 提交评论
 */
public class SubmitReviewActivity extends BackActivity implements View.OnClickListener {
    /**
     * Order being reviewed; the screen finishes when the intent does not supply one.
     */
    private ConsultingOrderItem mConsultingOrderItem;

    private AppCompatRatingBar mAppCompatRatingBar;
    private EditText view_edit_advisory_info_multiline;
    private TextView view_edit_advisory_info_limit;
    /**
     * Whole-star rating chosen by the user; the initial -1 means nothing picked yet and blocks
     * submission.
     */
    private int mRating = -1;

    private TextView view_tv_consulting_order_prompt;
    private ImageView view_iv_consulting_order_head;
    private TextView view_tv_consulting_order_nickName;

    /**
     * Tracks the anonymous switch; it is sent as 1 or 0.
     */
    private boolean mIsAnonymous;


    /**
     * 显示评论
     */
    public static void show(Context context, ConsultingOrderItem consultingOrderItem) {
        if (null == context) {
            return;
        }
        Intent intent = new Intent(context, SubmitReviewActivity.class);
        // With a null item no extra is added, and initView then finishes the activity.
        if (null != consultingOrderItem) {
            intent.putExtra("ConsultingOrderItem", consultingOrderItem);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_submit_review);
        mActionBarView = getActionBarView();
        mActionBarView.initialize(ActionBarView.TYPE_TITLE, ActionBarView.FLAG_BACK, 0, getString(R.string.consulting_evalutation_title), R.color.navigate_tabitem_text);

        // initView must run first: it assigns every view that initData uses.
        initView();

        initData();

    }

    @Override
    public void initView() {
        super.initView();
        Intent intent = getIntent();

        if (null == intent) {
            finish();
            return;
        }
        // The instanceof check also rejects a missing extra, which comes back as null.
        Serializable object = intent.getSerializableExtra("ConsultingOrderItem");
        if (object instanceof ConsultingOrderItem) {
            this.mConsultingOrderItem = (ConsultingOrderItem) object;
        }

        if (null == mConsultingOrderItem) {
            // Finishing here returns before any view field is assigned.
            finish();
            return;
        }

        mAppCompatRatingBar = (AppCompatRatingBar) findViewById(R.id.view_tv_evaluation_total_rating_bar);

        view_edit_advisory_info_multiline = (EditText) findViewById(R.id.view_edit_advisory_info_multiline);

        view_edit_advisory_info_limit = (TextView) findViewById(R.id.view_edit_advisory_info_limit);

        view_tv_consulting_order_prompt = (TextView) findViewById(R.id.view_tv_consulting_order_prompt);

        view_iv_consulting_order_head = (ImageView) findViewById(R.id.view_iv_consulting_order_head);

        view_tv_consulting_order_nickName = (TextView) findViewById(R.id.view_tv_consulting_order_nickName);

        findViewById(R.id.view_edit_advisory_info_submit).setOnClickListener(this);

        SwitchButton toggleButton = (SwitchButton) findViewById(R.id.view_anonymous);
        toggleButton.setOnToggleChanged(new SwitchButton.OnToggleChanged() {
            @Override
            public void onToggle(boolean on) {
                mIsAnonymous = on;
            }
        });
        // Starts switched off, in line with mIsAnonymous defaulting to false.
        toggleButton.setToggleOff();
    }

    @Override
    public void initData() {
        super.initData();
        // views are not set up when initView finished early
        if (null == mConsultingOrderItem) {
            return;
        }
        mAppCompatRatingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar bar, float rating, boolean fromUser) {
                // The cast truncates while the prompt uses the raw value: 3.5 stars stores mRating
                // 3 but shows the fourth message, and 0.5 stores 0, which submission rejects.
                mRating = (int) rating;

                if (rating <= 1) {
                    view_tv_consulting_order_prompt.setText(getString(R.string.review_submit_rating_message_one));
                } else if (rating > 1 && rating <= 2) {
                    view_tv_consulting_order_prompt.setText(getString(R.string.review_submit_rating_message_two));
                } else if (rating > 2 && rating <= 3) {
                    view_tv_consulting_order_prompt.setText(getString(R.string.review_submit_rating_message_three));
                } else if (rating > 3 && rating <= 4) {
                    view_tv_consulting_order_prompt.setText(getString(R.string.review_submit_rating_message_four));
                } else if (rating > 4) {
                    view_tv_consulting_order_prompt.setText(getString(R.string.review_submit_rating_message_five));
                }
            }
        });

        view_edit_advisory_info_multiline.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The counter uses trimmed text, so "  hi  " counts as 2.
                if (null != s)
                    suggestChanged(s.toString().trim());
            }
        });
        // Sets the counter to 0 before any typing.
        suggestChanged("");

        view_edit_advisory_info_limit.setText(getResources().getString(R.string.consulting_edit_one_max_lenght, 0));


        RequestOptions requestOptions = new RequestOptions();
        requestOptions.placeholder(R.drawable.ic_avatar_empty_place);

        // The order's image fills the avatar, with a placeholder until it loads.
        getImageLoader()
                .asBitmap()
                .load(mConsultingOrderItem.getImg())
                .apply(requestOptions)
                .into(view_iv_consulting_order_head);

        view_tv_consulting_order_nickName.setText(mConsultingOrderItem.getName());
    }

    /**
     * Writes the length of the given text into the limit label; empty text gives 0.
     */
    private void suggestChanged(String suggest) {
        if (!TextUtils.isEmpty(suggest)) {
            view_edit_advisory_info_limit.setText(getResources().getString(R.string.consulting_edit_one_max_lenght, suggest.length()));
        } else {
            view_edit_advisory_info_limit.setText(getResources().getString(R.string.consulting_edit_one_max_lenght, 0));
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.view_edit_advisory_info_submit) {
            // The rating check comes first, so an unrated review never reaches the network or the
            // loading dialog.
            if (mRating < 1) {

                Utils.showToast(R.string.review_submit_prompt_message);
                return;
            }
            if (null == mConsultingOrderItem)
                return;
            HashMap<String, String> map = new HashMap<>();

            // The review body is read through StringUtils.getContentText.
            String contentText = StringUtils.getContentText(view_edit_advisory_info_multiline);

            // Every value is sent as a string, including the numeric ids and the grade.
            map.put("frontUserId", String.valueOf(AccountUtils.getUserId()));
            map.put("teacherId", String.valueOf(mConsultingOrderItem.getTeacherId()));
            map.put("grade", String.valueOf(mRating));

            // orderId is included only for a positive id.
            if (mConsultingOrderItem.getId() > 0)
                map.put("orderId", String.valueOf(mConsultingOrderItem.getId()));

            map.put("anonymous", String.valueOf(mIsAnonymous ? 1 : 0));

            // Empty review text leaves out the content key entirely, so a rating alone can be
            // submitted.
            if(!TextUtils.isEmpty(contentText)){
                map.put("content", contentText);
            }

            showLoadingDialog("");

            // The request runs on the io scheduler, and its callbacks come back on the main thread
            // so they can touch the UI.
            CommApiWrapper.getInstance()
                    .addComment(map)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<Optional2<Object>>() {
                        @Override
                        public void onSubscribe(Disposable d) {
                            // The subscription is added to mCompositeDisposable, the base class's
                            // container.
                            mCompositeDisposable.add(d);
                        }

                        @Override
                        public void onNext(Optional2<Object> objectOptional) {
                            // Success hides the dialog, notifies listeners of
                            // EditAdvisoryInfoEvent, shows a toast and closes the screen.
                            dismissLoadingDialog(true);
                            RxBus.getInstance().post(new EditAdvisoryInfoEvent());
                            Utils.showToast(R.string.receiving_submint_success);
                            finish();
                        }

                        @Override
                        public void onError(Throwable e) {
                            // On error only the dialog is dismissed; the screen and its input
                            // stay, so the user can submit again.
                            dismissLoadingDialog(true);
                        }

                        @Override
                        public void onComplete() {

                        }
                    });

        }
    }
}
