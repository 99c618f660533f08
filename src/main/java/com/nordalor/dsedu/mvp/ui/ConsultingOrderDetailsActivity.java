/*
 * Shows one order's details, fetched by id, and lets the viewer move it to another state or file a
 * complaint. show() packs an identity code and order id into intent extras. initView reads them,
 * binds views and picks one of two detail panels, and initData starts the first fetch. Each
 * response is stored in mConsultingOrderItem and rendered by basieDataChanged, which fills the
 * Flexbox lists and sets the state banner, bottom action bar and toolbar menu from the order state
 * and identity. Clicks and menu items read that stored item and pass a target state code to
 * onSubmit, which hands it to OrderUpdateUtils.
 */
package com.nordalor.dsedu.mvp.ui;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Pair;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.widget.Toolbar;

import com.bumptech.glide.request.RequestOptions;
import com.google.android.flexbox.FlexboxLayout;
import com.nordalor.dsedu.R;
import com.nordalor.dsedu.base.BaseActivity;
import com.nordalor.dsedu.data.AdvisoryTeacherItem;
import com.nordalor.dsedu.data.ConsultQuestionItem;
import com.nordalor.dsedu.data.ConsultingOrderDataBean;
import com.nordalor.dsedu.data.ConsultingOrderItem;
import com.nordalor.dsedu.event.EditAdvisoryInfoEvent;
import com.nordalor.dsedu.mvp.ui.fragment.ComplaintSubmitFragment;
import com.nordalor.dsedu.retrofit2.Optional2;
import com.nordalor.dsedu.retrofit2.apiwarpper.CommApiWrapper;
import com.nordalor.dsedu.utils.DateUtils;
import com.nordalor.dsedu.utils.OrderUpdateUtils;
import com.nordalor.dsedu.utils.RxBus;
import com.nordalor.dsedu.utils.StatusBarUtil;
import com.nordalor.dsedu.utils.StringUtils;
import com.nordalor.dsedu.utils.Utils;
import com.nordalor.dsedu.view.OrderInfoTagView;
import com.nordalor.dsedu.view.OrderInfoView;

import de.hdodenhof.circleimageview.CircleImageView;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ConsultingOrderDetailsActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Does nothing when context is null. The two extra keys must match the ones initView reads, or
     * the screen falls back to identity -1 and order id -1.
     */
    public static void show(Context context, int identity,
                            long orderId) {
        if (context == null) return;
        Intent intent = new Intent(context, ConsultingOrderDetailsActivity.class);
        intent.putExtra("key_order_identity", identity);
        intent.putExtra("key_orderid", orderId);
        context.startActivity(intent);
    }

    /**
     * Its menu is inflated once in setToolbarStyle, and its items are shown or hidden again on
     * every bind in basieDataChanged.
     */
    private Toolbar mToolbar;
    /**
     * Latest order from getOrderInfo. It stays null until the first response arrives, so onSubmit,
     * onClick and onSubmitComplaint return early before then.
     */
    private ConsultingOrderItem mConsultingOrderItem;
    /**
     * 1 selects the consultant-side panel and request type 1. Any other value, including the -1
     * used when the extra is missing, gets the user panel and type 2.
     */
    private int mIdentity;
    /**
     * Becomes -1 when the extra is absent, and getOrderInfo still sends it unchanged as "oid".
     */
    private long mOrderId;
    /**
     * Bottom action bar. basieDataChanged decides its visibility, its prompt text and which of its
     * two buttons appear for each state.
     */
    private View mView_ll_consulting_order;
    private TextView mView_tv_consulting_order_prompt;
    private TextView mView_tv_consulting_order_cancel;
    private TextView mView_tv_consulting_order_state;

    @Override
    protected void initView() {
        super.initView();
        Intent intent = getIntent();
        if (intent == null) return;
        mIdentity = intent.getIntExtra("key_order_identity", -1);
        mOrderId = intent.getLongExtra("key_orderid", -1);
        setToolbarStyle();
        mView_ll_order_state = findViewById(R.id.view_ll_order_state);
        mView_tv_order_state = findViewById(R.id.view_tv_order_state);
        mView_tv_order_description = findViewById(R.id.view_tv_order_description);
        mView_fbl_order_info_tags = findViewById(R.id.view_fbl_order_info_tags);
        mView_fbl_order_order_tags = findViewById(R.id.view_fbl_order_order_tags);
        mView_tv_consulting_order_cancel = findViewById(R.id.view_tv_consulting_order_cancel);
        // The refuse button is activated and labelled only here. Later binds change only its
        // visibility, so its label never depends on the state.
        mView_tv_consulting_order_cancel.setActivated(true);
        mView_tv_consulting_order_state = findViewById(R.id.view_tv_consulting_order_state);
        mView_tv_consulting_order_cancel.setText(getString(R.string.consulting_order_btn_refuse));
        mView_ll_consulting_order = findViewById(R.id.view_ll_consulting_order);
        mView_tv_consulting_order_prompt = findViewById(R.id.view_tv_consulting_order_prompt);
        mView_tv_consulting_order_cancel.setOnClickListener(this);
        mView_tv_consulting_order_state.setOnClickListener(this);
        mView_ll_order_det_consultant = findViewById(R.id.view_ll_order_det_consultant);
        mView_ll_order_det_user = findViewById(R.id.view_ll_order_det_user);
        // Hidden until the first response arrives, because only basieDataChanged knows whether the
        // current state needs an action.
        mView_ll_consulting_order.setVisibility(View.GONE);
        // Only identity 1 gets the consultant panel. Every other value, including the -1 default,
        // shows the user panel.
        if (mIdentity == 1) {
            mView_ll_order_det_consultant.setVisibility(View.VISIBLE);
            mView_ll_order_det_user.setVisibility(View.GONE);
        } else {
            mView_ll_order_det_user.setVisibility(View.VISIBLE);
            mView_ll_order_det_consultant.setVisibility(View.GONE);
        }
        mView_iv_consultant_nickName = findViewById(R.id.view_iv_consultant_nickName);
        mView_iv_consultant_head = findViewById(R.id.view_iv_consultant_head);
        mView_fbl_order_consultant_info_tags = findViewById(R.id.view_fbl_order_consultant_info_tags);
        mView_fbl_order_order_infos = findViewById(R.id.view_fbl_order_order_infos);
    }

    /**
     * Must run before any bind, because basieDataChanged looks up menu items that exist only after
     * the inflate at the end of this method.
     */
    private void setToolbarStyle() {

        setStatusBarMode();

        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        StatusBarUtil.setPaddingSmart(this, mToolbar);
        // Inflates both cancel items and the settings item. setUserMenuItemVisible later toggles
        // the two cancel items per state.
        mToolbar.inflateMenu(R.menu.order_user_menu);
    }

    @Override
    protected void initData() {
        super.initData();
        getOrderInfo(true);
        Disposable disposable = RxBus.getInstance()
                .toObservable(EditAdvisoryInfoEvent.class)
                .subscribe(new Consumer<EditAdvisoryInfoEvent>() {
                    @Override
                    public void accept(EditAdvisoryInfoEvent event) throws Exception {
                        getOrderInfo(false);
                    }
                });
        // The bus subscription is kept in the same composite as the request subscriptions, so it
        // ends along with them.
        mCompositeDisposable.add(disposable);
    }

    /**
     * Runs the request on the io scheduler and handles the result on the main thread. On success
     * it stores the item and re-renders. On error it only closes the dialog, so the previous item
     * and views stay on screen.
     */
    private void getOrderInfo(boolean showDialog) {
        HashMap<String, String> params = new HashMap<>();
        params.put("oid", String.valueOf(mOrderId));
        // Example: identity 1 sends type "1", while identity 0 or the missing-extra value -1 both
        // send "2".
        params.put("type", String.valueOf(mIdentity == 1 ? 1 : 2));
        if (showDialog) showLoadingDialog();
        CommApiWrapper.getInstance().
                getOrderInfo(params).subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Optional2<ConsultingOrderItem>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mCompositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(Optional2<ConsultingOrderItem> _item) {
                        // Called even when no dialog was shown, as happens on silent reloads from
                        // the event bus.
                        dismissLoadingDialog(true);
                        // If this yields null, basieDataChanged returns at once and the views keep
                        // showing the previous order.
                        mConsultingOrderItem = _item.getIncludeNull();
                        basieDataChanged();
                    }

                    @Override
                    public void onError(Throwable e) {
                        dismissLoadingDialog(true);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }


    //---------------------基本内容
    private LinearLayout mView_ll_order_state;
    private TextView mView_tv_order_state;
    private TextView mView_tv_order_description;
    private FlexboxLayout mView_fbl_order_info_tags;
    private FlexboxLayout mView_fbl_order_order_tags;

    /**
     * Rebuilds up to four Flexbox lists from the stored order and then applies the per-state
     * banner, action bar and menu. It is safe to call repeatedly, because the Flexbox helpers
     * reuse existing child views and the bar is reset before the state switch.
     */
    private void basieDataChanged() {
        ConsultingOrderItem mConsultingOrderItem = this.mConsultingOrderItem;
        if (mConsultingOrderItem == null) return;
        ConsultQuestionItem item = mConsultingOrderItem.getConsultQuestion();
        // Acts as the default banner. The switch below replaces it for states 2 to 10, so any
        // other state keeps this picture and leaves the state text unchanged.
        mView_ll_order_state.setBackgroundResource(R.drawable.order_pic_complete);
        if (item != null) {
            String question = item.getQuestion();
            mView_tv_order_description.setText(question);
            // Always three rows: nickname, age and phone. Age goes through String.valueOf, so an
            // age of 0 shows as "0".
            List<Pair<String, String>> datas = new ArrayList<>();
            Pair<String, String> pair = new Pair<>(getString(R.string.consulting_order_det_nickname),
                    item.getName());
            datas.add(pair);
            pair = new Pair<>(getString(R.string.consulting_order_det_age),
                    String.valueOf(item.getAge()));
            datas.add(pair);
            pair = new Pair<>(getString(R.string.consulting_order_det_tel),
                    item.getTel());
            datas.add(pair);
            flbDataChanged(mView_fbl_order_info_tags, datas);
            ConsultingOrderDataBean consultingOrderDataBean = mConsultingOrderItem.getData();
            if (consultingOrderDataBean != null) {
                // The list can be reused here because flbDataChanged reads it only during the call
                // and keeps no reference to it.
                datas.clear();
                if (!TextUtils.isEmpty(consultingOrderDataBean.getDirection())) {
                    pair = new Pair<>(getString(R.string.consulting_order_det_direction),
                            consultingOrderDataBean.getDirection());
                    datas.add(pair);
                }
                // Example: main "A" and vice "B" give "A\nB". Main alone gives "A\n" with a
                // trailing newline, vice alone gives "B", and both empty skip the row.
                String value = "";
                if (!TextUtils.isEmpty(consultingOrderDataBean.getMain()))
                    value += consultingOrderDataBean.getMain() + "\n";
                if (!TextUtils.isEmpty(consultingOrderDataBean.getVice()))
                    value += consultingOrderDataBean.getVice();
                if (!TextUtils.isEmpty(value)) {
                    pair = new Pair<>(getString(R.string.consulting_order_det_inof),
                            value);
                    datas.add(pair);
                }
                // This tests direction, not confused. A non-empty direction shows getConfused()
                // even when it is empty. Otherwise the row falls back to the question text, and it
                // is skipped if that is empty too.
                if (!TextUtils.isEmpty(consultingOrderDataBean.getDirection())) {
                    pair = new Pair<>(getString(R.string.consulting_order_det_confused),
                            consultingOrderDataBean.getConfused());
                    datas.add(pair);
                } else if (!TextUtils.isEmpty(question)) {
                    pair = new Pair<>(getString(R.string.consulting_order_det_confused), question);
                    datas.add(pair);
                }
                if (!TextUtils.isEmpty(consultingOrderDataBean.getMethods())) {
                    pair = new Pair<>(getString(R.string.consulting_order_det_method),
                            consultingOrderDataBean.getMethods());
                    datas.add(pair);
                }
                if (!TextUtils.isEmpty(consultingOrderDataBean.getExpected())) {
                    pair = new Pair<>(getString(R.string.consulting_order_det_effect),
                            consultingOrderDataBean.getExpected());
                    datas.add(pair);
                }

                // Uses the second helper and its own row layout. This panel is only refreshed when
                // both the question and the data bean are present; otherwise its earlier rows
                // remain.
                flbDataChanged2(mView_fbl_order_order_infos, datas);
            }
        }

        // The consultant panel is filled independently of the question. A missing teacher leaves
        // its previous contents unchanged.
        AdvisoryTeacherItem advisoryTeacherItem = mConsultingOrderItem.getConsultTeacher();
        if (advisoryTeacherItem != null) {
            List<Pair<String, String>> datas = new ArrayList<>();
            // String.valueOf turns a null introduction or expertise value into the literal text
            // "null".
            Pair<String, String> pair = new Pair<>(getString(R.string.consulting_order_professional_qualifications),
                    String.valueOf(advisoryTeacherItem.getIntroduce()));
            datas.add(pair);
            pair = new Pair<>(getString(R.string.consulting_order_areas_of_expertise),
                    String.valueOf(advisoryTeacherItem.getGoodAt()));
            datas.add(pair);
            flbDataChanged(mView_fbl_order_consultant_info_tags, datas);
            RequestOptions options = new RequestOptions();
            // The empty-avatar drawable shows while the image loads.
            options.placeholder(R.drawable.ic_avatar_empty_place);
            getImageLoader().asBitmap().load(advisoryTeacherItem.getImg()).apply(options).into(mView_iv_consultant_head);
            mView_iv_consultant_nickName.setText(advisoryTeacherItem.getName());
        }


        // Always four rows: count, amount via StringUtils.format2, order number and creation time.
        // A reception time row is added when dealTime is above 0.
        List<Pair<String, String>> datas = new ArrayList<>();
        Pair<String, String> pair = new Pair<>(getString(R.string.consulting_order_number_of_consultations),
                String.valueOf(mConsultingOrderItem.getTimes()));
        datas.add(pair);
        pair = new Pair<>(getString(R.string.consulting_order_pay_money),
                StringUtils.format2(mConsultingOrderItem.getTotalMoney()));
        datas.add(pair);
        pair = new Pair<>(getString(R.string.consulting_order_number),
                String.valueOf(mConsultingOrderItem.getRooOrderNum()));
        datas.add(pair);
        pair = new Pair<>(getString(R.string.consulting_order_create_time),
                DateUtils.convert2String(mConsultingOrderItem.getCreateTime(), "yyyy-MM-dd HH:mm"));
        datas.add(pair);
        if (mConsultingOrderItem.getDealTime() > 0) {
            pair = new Pair<>(getString(R.string.consulting_order_reception_time),
                    DateUtils.convert2String(mConsultingOrderItem.getDealTime(), "yyyy-MM-dd HH:mm"));
            datas.add(pair);
        }

        // Only states above 7 add the end-time row, which uses updateTime. Example: state 8 with a
        // dealTime gives six rows, and state 7 gives at most five.
        if (mConsultingOrderItem.getState() > 7) {
            pair = new Pair<>(getString(R.string.consulting_order_end_time),
                    DateUtils.convert2String(mConsultingOrderItem.getUpdateTime(), "yyyy-MM-dd HH:mm"));
            datas.add(pair);
        }

        flbDataChanged(mView_fbl_order_order_tags, datas);
        ConsultingOrderItem item1 = this.mConsultingOrderItem;
        // The bar and both buttons are reset before the switch, so buttons from a previous state
        // do not linger after a reload.
        mView_ll_consulting_order.setVisibility(View.GONE);
        mView_tv_consulting_order_cancel.setVisibility(View.GONE);
        mView_tv_consulting_order_state.setVisibility(View.GONE);
        Menu menu = mToolbar.getMenu();
        // States 2 and 3 are pending, 4 to 7 processing, 8 completed, and 9 and 10 cancelled.
        // Identity 0 gets actions in 2 to 5 and identity 1 in 6 and 7. Any other state value
        // leaves the banner text and the menu items as they were.
        switch (item1.getState()) {
            case 2:
            case 3:
                mView_tv_order_state.setText(getString(R.string.consulting_order_text_pending));
                mView_ll_order_state.setBackgroundResource(R.drawable.order_pic_wait);
                // Only identity 0 sees both accept and refuse here. Its menu cancel items are
                // hidden, and other identities get only the user cancel item.
                if (mIdentity == 0) {
                    mView_ll_consulting_order.setVisibility(View.VISIBLE);
                    setUserMenuItemVisible(menu, false, false);
                    mView_tv_consulting_order_prompt.setText(getString(R.string.consulting_order_accept_the_order));
                    mView_tv_consulting_order_cancel.setVisibility(View.VISIBLE);
                    mView_tv_consulting_order_state.setVisibility(View.VISIBLE);
                    mView_tv_consulting_order_state.setText(getString(R.string.consulting_order_btn_accept));
                } else {
                    setUserMenuItemVisible(menu, true, false);
                }
                break;
            case 4:
            case 5:
                // The refuse button stays hidden in these states. Identity 0 gets the complete
                // button plus the consultant cancel item in the menu.
                if (mIdentity == 0) {
                    setUserMenuItemVisible(menu, false, true);
                    mView_tv_consulting_order_prompt.setText(getString(R.string.consulting_order_complete_the_order));
                    mView_ll_consulting_order.setVisibility(View.VISIBLE);
                    mView_tv_consulting_order_state.setVisibility(View.VISIBLE);
                    mView_tv_consulting_order_state.setText(getString(R.string.consulting_order_btn_competed));
                } else {
                    setUserMenuItemVisible(menu, true, false);
                }
                mView_tv_order_state.setText(getString(R.string.consulting_order_text_processing));
                mView_ll_order_state.setBackgroundResource(R.drawable.order_pic_conduct);
                break;
            case 6:
                mView_tv_order_state.setText(getString(R.string.consulting_order_text_processing));
                mView_ll_order_state.setBackgroundResource(R.drawable.order_pic_conduct);
                // Only identity 1 sees an action in state 6, and onClick maps it to state 7. Both
                // cancel items are hidden for everyone.
                if (mIdentity == 1) {
                    mView_ll_consulting_order.setVisibility(View.VISIBLE);
                    mView_tv_consulting_order_prompt.setText(getString(R.string.consulting_order_complete_the_order));
                    mView_tv_consulting_order_state.setVisibility(View.VISIBLE);
                    mView_tv_consulting_order_state.setText(getString(R.string.consulting_order_btn_competed));
                }
                setUserMenuItemVisible(menu, false, false);
                break;
            case 7:
                mView_tv_order_state.setText(getString(R.string.consulting_order_text_processing));
                mView_ll_order_state.setBackgroundResource(R.drawable.order_pic_conduct);
                // The button label changes to evaluation, and onClick opens the review screen for
                // identity 1 only.
                if (mIdentity == 1) {
                    mView_ll_consulting_order.setVisibility(View.VISIBLE);
                    mView_tv_consulting_order_state.setVisibility(View.VISIBLE);
                    mView_tv_consulting_order_prompt.setText(getString(R.string.consulting_order_complete_evaluation));
                    mView_tv_consulting_order_state.setText(getString(R.string.consulting_order_btn_evaluation));
                }
                setUserMenuItemVisible(menu, false, false);
                break;
            case 8:
                mView_tv_order_state.setText(getString(R.string.consulting_order_text_competed));
                mView_ll_order_state.setBackgroundResource(R.drawable.order_pic_complete);
                setUserMenuItemVisible(menu, false, false);
                break;
            case 9:
            case 10:

                mView_ll_order_state.setBackgroundResource(R.drawable.order_pic_cancel);
                mView_tv_order_state.setText(getString(R.string.consulting_order_text_cancel));
                setUserMenuItemVisible(menu, false, false);
                break;
        }
        //------强制显示图标
        try {
            // Makes menu icons show in the overflow list. The class is checked by its simple name,
            // and any failure from this call is only logged.
            if (menu != null && menu.getClass().getSimpleName().equals("MenuBuilder")) {
                ((MenuBuilder) menu).setOptionalIconsVisible(true);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }

        // Replaced on every bind, so only the latest listener handles clicks. Either cancel item
        // sends state 10 for identity 1 and state 9 otherwise.
        mToolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                if (item != null) {
                    switch (item.getItemId()) {
                        case R.id.item_user_cancel:
                        case R.id.item_consultant_cancel:
                            if (mIdentity == 1)
                                onSubmit(10);
                            else
                                onSubmit(9);
                            //----取消
                            break;
                        case R.id.item_setting:
                            // Opens the complaint fragment. Any submission goes through the public
                            // onSubmitComplaint entry point.
                            ComplaintSubmitFragment.newInstance().show(getSupportFragmentManager(), "complaintSubmitFragment");
                            break;
                    }
                }
                return true;
            }
        });
    }

    /**
     * Toggles the two cancel items independently. An id missing from the menu is skipped, but menu
     * itself must be non-null.
     */
    private void setUserMenuItemVisible(Menu menu, boolean userMenuItemVisible,
                                       boolean consultantMenuItemVisible) {
        MenuItem userMenuItem = menu.findItem(R.id.item_user_cancel);
        if (userMenuItem != null) userMenuItem.setVisible(userMenuItemVisible);
        MenuItem consultantMenuItem = menu.findItem(R.id.item_consultant_cancel);
        if (consultantMenuItem != null) consultantMenuItem.setVisible(consultantMenuItemVisible);
    }

    /**
     * Hands the order id and target state to OrderUpdateUtils, which shows the prompt dialogs.
     * These callbacks only manage the loading dialog and the subscription; none of them re-fetch
     * or re-render the order.
     */
    private void onSubmit(int state) {
        ConsultingOrderItem item = this.mConsultingOrderItem;
        if (item == null) return;
        OrderUpdateUtils.showPromptDialogs(this, item.getId(),
                state, new OrderUpdateUtils.CallBack() {
                    @Override
                    public void onSubscribe(Disposable disposable) {
                        mCompositeDisposable.add(disposable);
                    }

                    @Override
                    public void onStart() {
                        showLoadingDialog("");
                    }

                    @Override
                    public void onComplete(Object result) {
                        dismissLoadingDialog(true);
                    }

                    @Override
                    public void onError(Throwable e) {
                        dismissLoadingDialog(true);
                    }
                });
    }

    /**
     * Ignores empty text and does nothing before an order has loaded. A success toast appears on
     * the response, and errors only close the dialog.
     */
    public void onSubmitComplaint(String complaint) {
        if (TextUtils.isEmpty(complaint) || mConsultingOrderItem == null) return;
        HashMap<String, String> params = new HashMap<>();
        params.put("orderId", String.valueOf(mConsultingOrderItem.getId()));
        params.put("complaints", String.valueOf(complaint));
        showLoadingDialog("");
        CommApiWrapper.getInstance().
                addComplaints(params).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Optional2<Object>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mCompositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(Optional2<Object> _item) {
                        Utils.showToast(R.string.receiving_submint_success);
                        dismissLoadingDialog(true);
                    }

                    @Override
                    public void onError(Throwable e) {
                        dismissLoadingDialog(true);
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Reconciles the Flexbox children with datas. The first min(children, pairs) views are
     * updated, surplus children are removed from the end, and missing views are inflated with a
     * dp_6 bottom margin. Example: with 3 children and 5 pairs, views 0 to 2 are updated and 3 and
     * 4 are inflated. With 5 children and 2 pairs, views 0 and 1 are updated and 4, 3 and 2 are
     * removed.
     */
    private void flbDataChanged(FlexboxLayout flb,
                                List<Pair<String, String>> datas) {
        if (flb == null || datas == null) return;
        int flbSize = flb.getChildCount();
        int dataSize = datas.size();
        int minSize = Math.min(flbSize, dataSize);
        for (int i = 0; i < minSize; i++) {
            View tagView = flb.getChildAt(i);
            // Children of another type are skipped here but still counted in flbSize, so their
            // positions never receive data.
            if (tagView instanceof OrderInfoTagView) {
                Pair<String, String> pair = datas.get(i);
                ((OrderInfoTagView) tagView).update(pair);
            }
        }
        int bottomMargin = getResources().getDimensionPixelOffset(R.dimen.dp_6);
        int removeIndex;
        if (flbSize > dataSize) {
            // Removes in descending order, so each index stays valid as the children shift.
            for (removeIndex = flbSize - 1; removeIndex >= minSize; removeIndex--) {
                flb.removeViewAt(removeIndex);
            }
        } else if (flbSize < dataSize) {
            // The same index variable drives adding here. The layout root must be an
            // OrderInfoTagView, or the cast throws.
            for (removeIndex = minSize; removeIndex < dataSize; removeIndex++) {
                OrderInfoTagView orderInfoTagView = (OrderInfoTagView) View.inflate(this, R.layout.view_order_info_tag_item, null);
                orderInfoTagView.update(datas.get(removeIndex));
                FlexboxLayout.LayoutParams lp = new FlexboxLayout.LayoutParams
                        (ViewGroup.LayoutParams.WRAP_CONTENT,
                                ViewGroup.LayoutParams.WRAP_CONTENT);
                lp.bottomMargin = bottomMargin;
                flb.addView(orderInfoTagView, lp);
            }
        }
    }

    /**
     * Same reconcile steps as flbDataChanged, but with OrderInfoView and the second row layout. A
     * list must be filled by only one of the two helpers, or the type checks will skip its rows.
     */
    private void flbDataChanged2(FlexboxLayout flb,
                                 List<Pair<String, String>> datas) {
        if (flb == null || datas == null) return;
        int flbSize = flb.getChildCount();
        int dataSize = datas.size();
        int minSize = Math.min(flbSize, dataSize);
        for (int i = 0; i < minSize; i++) {
            View tagView = flb.getChildAt(i);
            if (tagView instanceof OrderInfoView) {
                Pair<String, String> pair = datas.get(i);
                ((OrderInfoView) tagView).update(pair);
            }
        }
        int bottomMargin = getResources().getDimensionPixelOffset(R.dimen.dp_6);
        int removeIndex;
        if (flbSize > dataSize) {
            for (removeIndex = flbSize - 1; removeIndex >= minSize; removeIndex--) {
                flb.removeViewAt(removeIndex);
            }
        } else if (flbSize < dataSize) {
            for (removeIndex = minSize; removeIndex < dataSize; removeIndex++) {
                OrderInfoView orderInfoTagView = (OrderInfoView) View.inflate(this, R.layout.view_order_info_tag_item2, null);
                orderInfoTagView.update(datas.get(removeIndex));
                FlexboxLayout.LayoutParams lp = new FlexboxLayout.LayoutParams
                        (ViewGroup.LayoutParams.WRAP_CONTENT,
                                ViewGroup.LayoutParams.WRAP_CONTENT);
                lp.bottomMargin = bottomMargin;
                flb.addView(orderInfoTagView, lp);
            }
        }
    }

    private TextView mView_iv_consultant_nickName;
    private CircleImageView mView_iv_consultant_head;
    private FlexboxLayout mView_fbl_order_consultant_info_tags;
    private View mView_ll_order_det_consultant;
    private View mView_ll_order_det_user;
    private FlexboxLayout mView_fbl_order_order_infos;

    /**
     * The refuse button always submits state 9, whatever the identity. The state button maps 2 and
     * 3 to 4, 4 and 5 to 6, and 6 to 7. For 7 it opens the review screen for identity 1 only, and
     * every other state does nothing.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.view_tv_consulting_order_cancel:
                onSubmit(9);
                break;
            case R.id.view_tv_consulting_order_state:
                if (mConsultingOrderItem == null) return;
                switch (mConsultingOrderItem.getState()) {
                    case 2:
                    case 3:
                        onSubmit(4);
                        break;
                    case 6:
                        onSubmit(7);
                        break;
                    case 4:
                    case 5:
                        onSubmit(6);
                        break;
                    case 7:
                        if (mIdentity == 1) {
                            if (null != mConsultingOrderItem) {
                                AdvisoryTeacherItem advisoryTeacherItem = mConsultingOrderItem.getConsultTeacher();
                                if (advisoryTeacherItem != null) {
                                    // Copies the teacher's image and name onto the stored order so
                                    // the review screen receives them with it. The next fetch
                                    // replaces this object.
                                    mConsultingOrderItem.setImg(advisoryTeacherItem.getImg());
                                    mConsultingOrderItem.setName(advisoryTeacherItem.getName());
                                }
                                SubmitReviewActivity.show(this, mConsultingOrderItem);
                            }
                        }
                        break;
                }
                break;
        }
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_consulting_order_details;
    }
}
