/*
 * Shows a camp period's participant details and lets the user create or open a group. initData
 * passes the school id and delivery method to a CampPeriodDetailsFragment. The fragment reports
 * its current ClassSerItem through onChangeClassSerItem, which stores it and switches the right
 * bar button between "add group" and "my group". Tapping that button asks the fragment for its
 * group dialog. addTeam sends the team to the server, records the returned id and opens
 * ClassGroupActivity. The floating button builds a share poster from the stored item.
 */
package com.nordalor.dsedu.module.assistant;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.nordalor.dsedu.R;
import com.nordalor.dsedu.data.ClassSerItem;
import com.nordalor.dsedu.data.PosterItem;
import com.nordalor.dsedu.data.SelectPeriodItem;
import com.nordalor.dsedu.module.assistant.fragment.CampPeriodDetailsFragment;
import com.nordalor.dsedu.module.base.BaseNavigationActivity;
import com.nordalor.dsedu.module.mvvm.RxAdapter;
import com.nordalor.dsedu.module.school.ClassGroupActivity;
import com.nordalor.dsedu.mvp.ui.fragment.CreateFosterFragment2;
import com.nordalor.dsedu.retrofit2.HttpRetrofitClient;
import com.nordalor.dsedu.retrofit2.Optional2;
import com.nordalor.dsedu.retrofit2.apiwarpper.CommApiWrapper;
import com.nordalor.dsedu.utils.AccountUtils;
import com.nordalor.dsedu.utils.StringUtils;
import com.nordalor.dsedu.utils.Utils;
import com.nordalor.dsedu.view.ActionBarView;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.HashMap;

public class CampPeriodDetailsActivity extends BaseNavigationActivity implements View.OnClickListener {

    /**
     * initData reads both extras back; a missing extra defaults to 0.
     */
    public static void show(Context context, int schoolId, int deliveryMethod) {
        if (context == null) return;
        Intent intent = new Intent(context, CampPeriodDetailsActivity.class);
        intent.putExtra("key_jump_id", schoolId);
        intent.putExtra("KEY_JUMP_TYPE", deliveryMethod);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        // This layout differs from the sibling activities and must contain view_fab_diary, because
        // initView looks it up.
        return R.layout.activity_school_class;
    }

    /**
     * Kept so that bar clicks can reach the fragment.
     */
    private CampPeriodDetailsFragment mSchoolClassFragment;
    /**
     * The current bar title, reused whenever the bar is rebuilt with a different right-button text
     * so that the title stays the same.
     */
    private String mTitle;
    private String mGroupTitle;
    /**
     * The latest item from the fragment. While it is null, addTeam skips navigation and the
     * floating button does nothing.
     */
    private ClassSerItem mClassSerItem;
    /**
     * Sent as "cid" by addTeam and passed on to ClassGroupActivity.
     */
    private int mCid;
    private SelectPeriodItem mSelectPeriodItem;
    private FloatingActionButton mView_fab_diary;
    /**
     * Read from "key_jump_id"; used as "sid" in addTeam and as the first placeholder of the poster
     * URL.
     */
    private int mSchoolId;

    @Override
    protected void onActionBarClicked(int btn, int position, Bundle data) {
        // super runs first so the base handling still applies. The isAdded check stops the dialog
        // request from reaching a fragment that is not attached.
        super.onActionBarClicked(btn, position, data);
        // right-hand text button of the action bar
        if (btn == 1019) {
            if (mSchoolClassFragment != null && mSchoolClassFragment.isAdded()) {
                mSchoolClassFragment.showGroupDialog();
            }
        }
    }

    @Override
    public void initView() {
        super.initView();
        mView_fab_diary = findViewById(R.id.view_fab_diary);
        // Starts hidden; its clicks go to onClick.
        mView_fab_diary.setVisibility(View.GONE);
        mView_fab_diary.setOnClickListener(this);
    }

    @Override
    public void initData() {
        super.initData();
        Intent intent = getIntent();
        if (null == intent) {
            finish();
            return;
        }

        // mTitle is set before the first bar setup so that later rebuilds in onChangeClassSerItem
        // and addTeam keep this title.
        mTitle = getString(R.string.camp_participant_details_bar_title);
        mSchoolId = intent.getIntExtra("key_jump_id", 0);
        // The first right button shows the group-details text until an item arrives and replaces
        // it.
        mActionBarView.initialize(ActionBarView.TYPE_SAVE, ActionBarView.FLAG_BACK, 0, getString(R.string.camp_participant_details_bar_title),
                R.color.navigate_tabitem_text, getString(R.string.camp_group_detals_bar_title));
        mSchoolClassFragment = new CampPeriodDetailsFragment();


        Bundle bundle = new Bundle();
        // The same extra is also kept in mSchoolId above; both default to 0.
        bundle.putInt("key_jump_id", intent.getIntExtra("key_jump_id", 0));
        bundle.putInt("KEY_JUMP_TYPE", intent.getIntExtra("KEY_JUMP_TYPE", 0));
        mSchoolClassFragment.setArguments(bundle);
        replaceFragment(R.id.rootContents, mSchoolClassFragment);
    }

    public void setBarTitle(String title) {
        // Null or empty becomes "". The value is stored so that later button changes keep it, and
        // the right button returns to the group-details text.
        if (TextUtils.isEmpty(title)) title = "";
        mTitle = title;

        if (mActionBarView != null) {
            mActionBarView.initialize(ActionBarView.TYPE_SAVE, ActionBarView.FLAG_BACK, 0, title,
                    R.color.navigate_tabitem_text, getString(R.string.camp_group_detals_bar_title));
        }
    }

    public String getBarTitle() {
        // Always returns "", whatever mTitle holds; addTeam passes this value to
        // ClassGroupActivity.
        return "";
    }

    /**
     * Asks for a team name in a centred, full-width dialog. Pressing OK with empty text shows a
     * toast and keeps the dialog open; otherwise the dialog closes and addTeam runs with the text.
     */
    private void showEditDialogs() {
        final Dialog dialog = new Dialog(this, R.style.custom_dialog2);
        ViewGroup viewGroup = (ViewGroup) LayoutInflater.from(this).inflate(R.layout.view_base_edit_dialog, null, false);
        if (viewGroup != null) {
            final EditText view_edit_dialog_text = viewGroup.findViewById(R.id.view_edit_dialog_text);


            View view_dialogs_tv_cancel = viewGroup.findViewById(R.id.view_dialogs_tv_cancel);
            view_dialogs_tv_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (dialog != null && dialog.isShowing())
                        dialog.dismiss();
                }
            });
            View view_dialogs_tv_ok = viewGroup.findViewById(R.id.view_dialogs_tv_ok);
            view_dialogs_tv_ok.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    String text = StringUtils.getContentText(view_edit_dialog_text);
                    if (TextUtils.isEmpty(text)) {
                        com.nordalor.dsedu.utils.Utils.showToast(getString(R.string.common_empty_message_toast));
                        return;
                    }

                    if (dialog != null && dialog.isShowing())
                        dialog.dismiss();

                    addTeam(text);
                }
            });


            viewGroup.setBackgroundColor(Color.TRANSPARENT);
            dialog.setCancelable(true);
            // The back key closes the dialog, but a tap outside does not, so a stray touch cannot
            // discard the typed name.
            dialog.setCanceledOnTouchOutside(false);
            dialog.setContentView(viewGroup);
            Window dialogWindow = dialog.getWindow();
            if (dialogWindow != null) {
                dialogWindow.setWindowAnimations(R.style.EDialogAnimStyle);
                WindowManager.LayoutParams lp = dialogWindow.getAttributes();
                lp.gravity = Gravity.CENTER;
                lp.width = LinearLayout.LayoutParams.MATCH_PARENT;
                lp.height = LinearLayout.LayoutParams.WRAP_CONTENT;
                // Zero decor padding together with MATCH_PARENT width lets the content span the
                // whole window width.
                dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
                dialogWindow.setAttributes(lp);
            }
            // Showing a dialog on a finishing or destroyed activity would fail because its window
            // is gone.
            if (!this.isDestroyed() && !this.isFinishing())
                dialog.show();
        }


    }

    private void addTeam(final String text) {
        // An empty name sends nothing.
        if (TextUtils.isEmpty(text)) return;
        HashMap<String, String> map = new HashMap<>();
        map.put("uid", String.valueOf(AccountUtils.getUserId()));
        map.put("cid", String.valueOf(mCid));
        map.put("sid", String.valueOf(mSchoolId));
        map.put("teamName", text);
        CommApiWrapper.getInstance()
                .addTeam(map)
                .compose(RxAdapter.schedulersTransformer())
                .subscribe(new Observer<Optional2<Integer>>() {
                    @Override
                    public void onSubscribe(@io.reactivex.annotations.NonNull Disposable d) {
                        // Adding the request to the shared composite lets it be disposed together
                        // with the activity's other subscriptions.
                        mCompositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(@io.reactivex.annotations.NonNull Optional2<Integer> responseRBProcess) {
                        // The stored item is updated in place with the entered name and the team
                        // id returned by the server. Navigation happens only when an item exists.
                        if (mClassSerItem != null) {
                            mClassSerItem.setTeamName(text);
                            mClassSerItem.setTeamId(responseRBProcess.getIncludeNull());
                            if (!TextUtils.isEmpty(mClassSerItem.getTeamName())) {
                                ClassGroupActivity.show(CampPeriodDetailsActivity.this, mCid, mClassSerItem.getTeamName(), mClassSerItem.getTeamId(),
                                        getBarTitle(), mClassSerItem.getIdentityType());
                            }
                        }
                        // The bar switches to "my group" after any success, even when no item is
                        // stored, and mTitle is kept.
                        if (mActionBarView != null) {
                            mActionBarView.initialize(ActionBarView.TYPE_SAVE, ActionBarView.FLAG_BACK, 0, mTitle,
                                    R.color.navigate_tabitem_text, getString(R.string.school_class_my_group));
                        }
                    }

                    // Failures are swallowed: no message is shown and the bar keeps its current
                    // button.
                    @Override
                    public void onError(@io.reactivex.annotations.NonNull Throwable e) {
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    public void onChangeClassSerItem(ClassSerItem classSerItem) {
        // The item is stored even when null, which clears the previous one.
        mClassSerItem = classSerItem;
        if (mClassSerItem == null) return;
        // Only identity types 1, 2 and 4 change the button; other types keep the current one.
        if (classSerItem.getIdentityType() == 1
                || classSerItem.getIdentityType() == 2
                || classSerItem.getIdentityType() == 4) {

            if (mActionBarView != null) {
                // Both checks must hold to show "add group". For example, a type 2 item with an
                // empty name and team id 0 gets "add group", while the same item with team id 5
                // gets "my group".
                if (TextUtils.isEmpty(classSerItem.getTeamName())
                        && classSerItem.getTeamId() <= 0) {
                    mActionBarView.initialize(ActionBarView.TYPE_SAVE, ActionBarView.FLAG_BACK, 0, mTitle,
                            R.color.navigate_tabitem_text, getString(R.string.school_class_add_group));
                } else {
                    mActionBarView.initialize(ActionBarView.TYPE_SAVE, ActionBarView.FLAG_BACK, 0, mTitle,
                            R.color.navigate_tabitem_text, getString(R.string.school_class_my_group));
                }
            }

        }
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.view_fab_diary:
                // Runs only with a stored item that has a non-empty share image.
                if (mClassSerItem != null && !TextUtils.isEmpty(mClassSerItem.getShareImg())) {
                    String returnUrl = HttpRetrofitClient.BASE_URL_DEFAULT + "applyOffline/nw_class/a/%1$s/%2$s/uid/%3$s";
                    String h5Url = "WXH5/authorize2?returnUrl=";
                    // The base URL appears twice: once as the prefix and once inside returnUrl.
                    // The three placeholders take the school id, project id and user id in that
                    // order; with values 12, 7 and 3 the URL ends in "a/12/7/uid/3".
                    String url = String.format(HttpRetrofitClient.BASE_URL_DEFAULT +h5Url+returnUrl, mSchoolId, mClassSerItem.getProjectId(),  AccountUtils.getUserId());

                    PosterItem posterItem = new PosterItem(url, mClassSerItem.getShareImg());
                    CreateFosterFragment2 createFosterFragment2 = CreateFosterFragment2.newInstance(posterItem);
                    // The tag identifies the poster dialog fragment in the fragment manager.
                    createFosterFragment2.show(getSupportFragmentManager(), "createFosterFragment2");
                }
                break;
            default:
                break;
        }
    }
}
