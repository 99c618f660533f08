/*
 * Shows one school class: show serializes a SelectPeriodItem into the intent, and initData reads
 * it back, keeps its class and school ids and title, and hands the item to a
 * SchoolClassDeatailsFragment. When a ClassSerItem arrives through onChangeClassSerItem, the
 * action bar may gain an add-group or my-group button and the floating share button may appear.
 * Tapping the bar button with id 1019 opens ClassGroupActivity for an existing team, or asks for a
 * name and creates the team through addTeam. The share button builds a link from the school,
 * project and user ids and shows it in a poster sheet.
 */
package com.nordalor.dsedu.module.school;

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

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.nordalor.dsedu.R;
import com.nordalor.dsedu.data.ClassSerItem;
import com.nordalor.dsedu.data.PosterItem;
import com.nordalor.dsedu.data.SelectPeriodItem;
import com.nordalor.dsedu.module.base.BaseNavigationActivity;
import com.nordalor.dsedu.module.mvvm.RxAdapter;
import com.nordalor.dsedu.module.school.fragment.SchoolClassDeatailsFragment;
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

/**
 * @name: SchoolClassDetailsActivity
 * @description: 学校班级详情页
 */
public class SchoolClassDetailsActivity extends BaseNavigationActivity implements View.OnClickListener {
    /**
     * Class and school ids taken from the SelectPeriodItem in initData; addTeam sends them as cid
     * and sid, the group page gets mCid, and the share link uses mSchoolId.
     */
    private int mCid;
    private int mSchoolId;
    private String mTitle;
    private String mGroupTitle;
    private FloatingActionButton view_fab_diary;

    /**
     * Null until onChangeClassSerItem supplies it; the bar-button and share-button handlers do
     * nothing while it is null.
     */
    private ClassSerItem mClassSerItem;

    private SelectPeriodItem mSelectPeriodItem;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_school_class;
    }

    public static void show(Context context, SelectPeriodItem selectPeriodItem) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, SchoolClassDetailsActivity.class);
        intent.putExtra("KEY_ACTIVITY_SERIALIZABLE", selectPeriodItem);
        context.startActivity(intent);
    }

    @Override
    protected void onActionBarClicked(int iconResId, int what, Bundle args) {
        super.onActionBarClicked(iconResId, what, args);
        // A team counts as existing if it has a name or a positive id. For example, an empty name
        // with id 5 still opens the group page, while an empty name with id 0 asks for a new team
        // name.
        if (iconResId == 1019 && mClassSerItem != null) {
            if (!TextUtils.isEmpty(mClassSerItem.getTeamName())
                    || mClassSerItem.getTeamId() > 0) {
                ClassGroupActivity.show(this, mCid, mClassSerItem.getTeamName(),
                        mClassSerItem.getTeamId(), getBarTitle(), mClassSerItem.getIdentityType());
            } else {
                showEditDialogs();
            }
        }
    }

    @Override
    public void initView() {
        super.initView();
        view_fab_diary = findViewById(R.id.view_fab_diary);
        // Hidden at start; onChangeClassSerItem is the only place that makes it visible, and it
        // does so only when the class has a share image.
        view_fab_diary.setVisibility(View.GONE);
        view_fab_diary.setOnClickListener(this);
    }

    @Override
    public void initData() {
        super.initData();
        Intent intent = getIntent();

        if (intent == null) {
            finish();
            return;
        }

        Object obj = intent.getSerializableExtra("KEY_ACTIVITY_SERIALIZABLE");
        // The instanceof check turns a missing or wrongly typed extra into null, which the next
        // check treats as a reason to close the screen.
        if (obj instanceof SelectPeriodItem) {
            mSelectPeriodItem = (SelectPeriodItem) obj;
        }
        if (mSelectPeriodItem == null) {
            finish();
            return;
        }
        mTitle = mSelectPeriodItem.getClassName();

        if (TextUtils.isEmpty(mTitle)) {
            mTitle = "";
        }

        mActionBarView.initialize(ActionBarView.TYPE_TITLE, ActionBarView.FLAG_BACK, 0, mTitle, R.color.navigate_tabitem_text);

        SchoolClassDeatailsFragment schoolClassDeatailsFragment = new SchoolClassDeatailsFragment();
        Bundle bundle = new Bundle();
        // Stored for later use by the group-page launch, addTeam and the share link, after the
        // fragment has taken over the content.
        mCid = mSelectPeriodItem.getSchoolClassId();
        mSchoolId = mSelectPeriodItem.getSchoolId();
        bundle.putSerializable("KEY_ACTIVITY_SERIALIZABLE", mSelectPeriodItem);

        schoolClassDeatailsFragment.setArguments(bundle);

        replaceFragment(R.id.rootContents, schoolClassDeatailsFragment);

    }

    /**
     * Never null once initData has passed its checks, since an empty class name is replaced with
     * an empty string; ClassGroupActivity receives it as its title.
     */
    public String getBarTitle() {
        return mTitle;
    }

    private void showEditDialogs() {
        final Dialog dialog = new Dialog(this, R.style.custom_dialog2);
        // Inflated with no parent, so the dialog's size comes from the window attributes set below
        // rather than from the layout's root.
        ViewGroup viewGroup = (ViewGroup) LayoutInflater.from(this)
                .inflate(R.layout.view_base_edit_dialog, null, false);
        if (viewGroup == null) {
            return;
        }

        final EditText view_edit_dialog_text = viewGroup.findViewById(R.id.view_edit_dialog_text);
        View label_cancel = viewGroup.findViewById(R.id.view_dialogs_tv_cancel);
        View btn_logout = viewGroup.findViewById(R.id.view_dialogs_tv_ok);


        label_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        });
        btn_logout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An empty name keeps the dialog open with a toast so the user can correct it;
                // only a non-empty name dismisses the dialog and starts addTeam.
                String name = StringUtils.getContentText(view_edit_dialog_text);
                if (TextUtils.isEmpty(name)) {
                    Utils.showToast(getString(R.string.common_empty_message_toast));
                    return;
                }
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
                addTeam(name);
            }
        });

        viewGroup.setBackgroundColor(Color.TRANSPARENT);
        dialog.setCancelable(true);
        // Back can cancel the dialog, but touches outside it cannot, so a stray tap does not
        // discard typed text.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(viewGroup);

        Window dialogWindow = dialog.getWindow();
        //window的相关属性
        if (dialogWindow != null) {
            dialogWindow.setWindowAnimations(R.style.EDialogAnimStyle);
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            lp.gravity = Gravity.CENTER;
            // Centered, full width and content height, with the decor padding removed so the
            // dialog spans the screen edge to edge.
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;

            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
            dialogWindow.setAttributes(lp);
        }
        // A dialog shown on a destroyed or finishing activity has no valid window to attach to, so
        // showing is skipped in that case.
        if (!isDestroyed() && !isFinishing()) {
            dialog.show();
        }
    }

    private void addTeam(final String teamName) {
        if (TextUtils.isEmpty(teamName)) {
            return;
        }
        // The request body carries the user id, class id, school id and the new name, all as
        // strings.
        HashMap<String, String> map = new HashMap<>();
        map.put("uid", String.valueOf(AccountUtils.getUserId()));
        map.put("cid", String.valueOf(mCid));
        map.put("sid", String.valueOf(mSchoolId));
        map.put("teamName", teamName);

        CommApiWrapper.getInstance().addTeam(map)
                .compose(RxAdapter.schedulersTransformer())
                .subscribe(new Observer<Optional2<Integer>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // The subscription is added to the base's composite disposable so it is
                        // tracked with the activity's other requests.
                        mCompositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(Optional2<Integer> result) {
                        // The returned integer becomes the team id; with the name stored as well,
                        // the next bar click takes the open-group path instead of the dialog.
                        if (mClassSerItem != null) {
                            mClassSerItem.setTeamName(teamName);
                            mClassSerItem.setTeamId(result.getIncludeNull());

                            if (!TextUtils.isEmpty(mClassSerItem.getTeamName())) {
                                ClassGroupActivity.show(SchoolClassDetailsActivity.this,
                                        mCid, mClassSerItem.getTeamName(), mClassSerItem.getTeamId(),
                                        getBarTitle(), mClassSerItem.getIdentityType());
                            }
                        }
                        // The bar switches to the my-group label even when mClassSerItem is null
                        // here, since a team has just been created.
                        if (mActionBarView != null) {
                            mActionBarView.initialize(
                                    ActionBarView.TYPE_SAVE, ActionBarView.FLAG_BACK, 0,
                                    mTitle, R.color.navigate_tabitem_text,
                                    getString(R.string.school_class_my_group));
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Falls back to the throwable's toString when its message is null or
                        // empty, so the toast is never blank.
                        Utils.showToast(TextUtils.isEmpty(e.getMessage()) ? e.toString() : e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    public void onChangeClassSerItem(ClassSerItem classSerItem) {
        mClassSerItem = classSerItem;
        if (mClassSerItem == null) {
            return;
        }
        // Only identity types 1, 2 and 4 get a group button; for any other type the bar keeps the
        // plain title it received in initData.
        if ((mClassSerItem.getIdentityType() == 1
                || mClassSerItem.getIdentityType() == 2
                || mClassSerItem.getIdentityType() == 4)
                && mActionBarView != null) {
            // The same existence rule as in onActionBarClicked, inverted: no name and no positive
            // id means the button offers to add a group.
            if (TextUtils.isEmpty(mClassSerItem.getTeamName())
                    && mClassSerItem.getTeamId() <= 0) {
                mActionBarView.initialize(ActionBarView.TYPE_SAVE, ActionBarView.FLAG_BACK, 0,
                        mTitle,
                        R.color.navigate_tabitem_text,
                        getString(R.string.school_class_add_group));
            } else {
                mActionBarView.initialize(ActionBarView.TYPE_SAVE, ActionBarView.FLAG_BACK, 0,
                        mTitle,
                        R.color.navigate_tabitem_text,
                        getString(R.string.school_class_my_group));
            }
        }
        if (view_fab_diary == null) {
            return;
        }
        // The visibility check avoids resetting a button that is already visible; nothing hides it
        // again if a later item lacks a share image.
        if (!TextUtils.isEmpty(mClassSerItem.getShareImg())
                && view_fab_diary.getVisibility() != View.VISIBLE) {
            view_fab_diary.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.view_fab_diary) {
            if (mClassSerItem != null
                    && !TextUtils.isEmpty(mClassSerItem.getShareImg())) {
                //http://xxx/WXH5/authorize2?returnUrl=http://xxx/applyOffline/nw_class/a/%1$s/%2$s/uid/%3$s
                //%1$s 替换为sid=mSchoolId；%2$s 替换为pid=projectId; %3$s 替换为用户ID
                String shareUrl = String.format(HttpRetrofitClient.BASE_URL_DEFAULT
                                + "WXH5/authorize2?returnUrl="
                                + HttpRetrofitClient.BASE_URL_DEFAULT
                                + "applyOffline/nw_class/a/" +
                                "%1$s/%2$s/uid/%3$s",
                        mSchoolId,
                        mClassSerItem.getProjectId(),
                        AccountUtils.getUserId());
                // The poster sheet gets the share URL and the class's share image, and is tagged
                // so the fragment manager can find it.
                CreateFosterFragment2.newInstance(new PosterItem(shareUrl, mClassSerItem.getShareImg()))
                        .show(getSupportFragmentManager(), "createFosterFragment2");
            }

        }
    }
}
