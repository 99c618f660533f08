/*
 * Runs the withdrawal screen for two balances: rebate (type 1) or agent money (type 2). The type
 * comes in through the TYPE_EVENT extra. The presenter reports the balance through onAgentInfo or
 * onMoneyVIP, and each amount edit is checked against it by changeData. The user picks a payout
 * channel (1 WeChat, 2 zfb account, 3 bank card) through changePayType. Apply runs a fixed chain:
 * local checks in onClick, a loan restriction check, then the presenter's daily limit through
 * onDayTake. Then an SMS code request and the verification fragment, then onSubmit sends the
 * request, and onApplyReflect confirms and closes.
 */
package com.nordalor.dsedu.mvp.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.InputFilter;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.nordalor.dsedu.BR;
import com.nordalor.dsedu.R;
import com.nordalor.dsedu.WebActivity;
import com.nordalor.dsedu.base.SubjectMvpActivity;
import com.nordalor.dsedu.base.TiOnItemClickListener;
import com.nordalor.dsedu.data.BankCardItem;
import com.nordalor.dsedu.data.CommunityItem;
import com.nordalor.dsedu.data.MoneyItem;
import com.nordalor.dsedu.data.UserItem;
import com.nordalor.dsedu.data.WeixiItem;
import com.nordalor.dsedu.databinding.ViewBankCardDialogBinding;
import com.nordalor.dsedu.event.UserWithdrawalEvent;
import com.nordalor.dsedu.module.agent.BankCardAddActivity;
import com.nordalor.dsedu.module.agent.ProtocolBrowseActivity;
import com.nordalor.dsedu.module.base.BaseBindingViewHolder;
import com.nordalor.dsedu.module.base.BaseSwipeAdapter;
import com.nordalor.dsedu.module.base.ListDividerItemDecoration;
import com.nordalor.dsedu.module.mvvm.RxAdapter;
import com.nordalor.dsedu.module.practice.BottomSheetBar;
import com.nordalor.dsedu.mvp.contract.AgentWithdrawalContact;
import com.nordalor.dsedu.mvp.presenter.AgentWithdrawalPresenter;
import com.nordalor.dsedu.mvp.ui.fragment.WithdrawalVerificationFragment;
import com.nordalor.dsedu.retrofit2.Optional2;
import com.nordalor.dsedu.retrofit2.apiwarpper.CommApiWrapper;
import com.nordalor.dsedu.utils.AccountUtils;
import com.nordalor.dsedu.utils.DialogHelpers;
import com.nordalor.dsedu.utils.Logger;
import com.nordalor.dsedu.utils.MyInputFilter;
import com.nordalor.dsedu.utils.PreferencesUtils;
import com.nordalor.dsedu.utils.RxFlowableBus;
import com.nordalor.dsedu.utils.StringUtils;
import com.nordalor.dsedu.utils.Utils;
import com.nordalor.dsedu.view.ActionBarView;
import com.nordalor.dsedu.widget.NotSlideBgBottomDialog;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.yanzhenjie.recyclerview.OnItemMenuClickListener;
import com.yanzhenjie.recyclerview.SwipeMenu;
import com.yanzhenjie.recyclerview.SwipeMenuBridge;
import com.yanzhenjie.recyclerview.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.SwipeMenuItem;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import de.hdodenhof.circleimageview.CircleImageView;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Acts as the view half of AgentWithdrawalContact: the presenter drives network work and calls
 * back into the on* methods. The activity itself handles the loan-state, real-name and bank-card
 * requests directly through CommApiWrapper.
 */
public class AgentWithdrawActivity extends SubjectMvpActivity<AgentWithdrawalPresenter> implements AgentWithdrawalContact.View, View.OnClickListener {
    private ActionBarView mActionBarView;
    /**
     * Intent extra key written by show() and read in initData; its int value becomes mType.
     */
    public static final String TYPE_EVENT = "type_event";
    /**
     * Makes changeData and the apply check read the balance from mMoneyItem.getMoney().
     */
    public static final int TYPE_REBATE = 1;//返利提现
    /**
     * Makes changeData and the apply check read the balance from mAgentInfoItem.getMoneyVip().
     */
    public static final int TYPE_AGENT = 2;//代理提现
    private View mView_apply;
    private EditText mView_edit_money, mView_edit_zfb;
    private TextView mView_tv_totol_money, mView_tv_totol_verification;

    private CircleImageView mView_iv_wechat_head;
    private TextView mView_tv_wechat_name;

    private TextView view_tv_yinhang_name, view_tv_yinhang_number;
    private TextView view_cb_yinhang, view_cb_zfb, view_cb_wechat;
    private TextView view_tv_total_money;
    private CheckBox view_protocol_cb;
    private View mView_ll_wechat_info;

    /**
     * Created while the activity is constructed on the main thread, so it posts to the main
     * looper. It is used for the delayed keyboard requests and to move social-SDK callbacks back
     * onto the UI thread.
     */
    private Handler mHandler = new Handler();

    /**
     * Stays 0 when the extra is missing. Then neither balance branch matches, the available amount
     * stays 0, and every amount of 1 or more fails the balance check.
     */
    private int mType;//1 返利提现  2 代理商代理金提现
    private MoneyItem mMoneyItem;//返利提现
    private CommunityItem mAgentInfoItem;//代理金提现

    /**
     * Filled only by the auth listener after WeChat authorization succeeds. Apply refuses pay type
     * 1 while this is null or has an empty openid.
     */
    private WeixiItem mWeixiItem;

    /**
     * Preloaded from PreferencesUtils in initData. changePayType(2) copies it into the field once
     * and then blanks it, so choosing the zfb type again does not overwrite what the user typed.
     */
    private String mZfbAccount;

    /**
     * Cached card list. null means not yet fetched or dropped after a failed delete, and
     * getBankCardList treats null as the signal to request the list again.
     */
    private List<BankCardItem> bankCardItems;
    /**
     * Card chosen for payout. Its number is sent as cardNo, and the swipe menu refuses to offer
     * delete on it.
     */
    private BankCardItem bankCardItem;
    /**
     * Every edit of the amount field goes through changeData, which re-decides whether the apply
     * button is enabled and which hint to show.
     */
    private TextWatcher mTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            changeData(charSequence);

        }

        @Override
        public void afterTextChanged(Editable editable) {

        }
    };

    /**
     * Kept in a field so a repeated real-name check (one per onResume) dismisses the previous
     * prompt instead of stacking a second one.
     */
    private Dialog tipsDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState, int flags) {
        super.onCreate(savedInstanceState, 2);
        setContentView(R.layout.activity_agent_withdraw);
        mActionBarView = getActionBarView();

        // Sets up a back button and a right-side text action; taps on them arrive in
        // onActionBarClicked with layout codes 1020 and 1019.
        mActionBarView.initialize(ActionBarView.TYPE_SAVE,
                ActionBarView.FLAG_BACK,
                0,
                getString(R.string.withdraw_apply),
                R.color.item_text9,
                getString(R.string.withdraw_list)
        );
        // initView must run before initData, because the presenter's callbacks write into views
        // that initView looks up, such as view_tv_total_money.
        initView();

        initData();


        final View viewById = findViewById(R.id.view_ll_top_l);

        // The action bar has a measured height only after layout, so the padding is applied in a
        // posted runnable rather than directly in onCreate.
        mActionBarView.post(new Runnable() {
            @Override
            public void run() {
                int height = mActionBarView.getMeasuredHeight();
                viewById.setPadding(0, height, 0, 0);
            }
        });
    }


    /**
     * A null context is ignored without starting anything. Otherwise the type is passed through
     * TYPE_EVENT and read back in initData.
     */
    public static void show(Context context, int type) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, AgentWithdrawActivity.class);
        intent.putExtra(TYPE_EVENT, type);
        context.startActivity(intent);
    }

    @Override
    protected void onActionBarClicked(int layout, int position, Bundle bundle) {
        // Layout 1020 goes back; layout 1019 opens the withdrawal record list for the same mType.
        switch (layout) {
            case 1020:
                onBackPressed();
                break;
            case 1019:
                //提现记录
                //1.返利提现 2.代理提现
                AgentWithdrawListActivity.show(this, mType);
                break;
        }
    }

    @Override
    public void initView() {
        super.initView();

        mView_tv_totol_money = findViewById(R.id.view_tv_totol_money);
        mView_tv_totol_verification = findViewById(R.id.view_tv_totol_verification);

        // The amount field gets the input filter first and the watcher second, so only text the
        // filter accepted reaches changeData.
        MyInputFilter myInputFilter = new MyInputFilter(2);
        mView_edit_money = findViewById(R.id.view_edit_money);
        mView_edit_money.setFilters(new InputFilter[]{myInputFilter});
        mView_edit_money.addTextChangedListener(mTextWatcher);
        // The keyboard request is delayed 200 ms so the window has time to appear before focus and
        // showSoftInput are tried.
        if (mHandler != null) {
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    showSoftInput();
                }
            }, 200);
        }

        mView_apply = findViewById(R.id.viewApply);
        mView_tv_totol_money.setOnClickListener(this);
        findViewById(R.id.view_fl_wechat).setOnClickListener(this);
        findViewById(R.id.view_fl_zfb).setOnClickListener(this);
        findViewById(R.id.view_withdraw_help).setOnClickListener(this);
        findViewById(R.id.view_fl_yinhang).setOnClickListener(this);
        findViewById(R.id.view_tv_protocol).setOnClickListener(this);
        findViewById(R.id.view_tv_protocol_ok).setOnClickListener(this);

        mView_apply.setOnClickListener(this);
        // Starts disabled; only changeData turns it on, once an amount of at least 1 has been
        // typed.
        mView_apply.setEnabled(false);

        mView_iv_wechat_head = findViewById(R.id.view_iv_wechat_head);
        mView_tv_wechat_name = findViewById(R.id.view_tv_wechat_name);

        mView_edit_zfb = findViewById(R.id.view_edit_zfb);
        mView_ll_wechat_info = findViewById(R.id.view_ll_wechat_info);


        view_tv_total_money = findViewById(R.id.view_tv_total_money);

        // The zfb field starts non-focusable so a tap is delivered as a click. The click routes to
        // changePayType(2), which is how that channel gets selected.
        mView_edit_zfb.setCursorVisible(false);
        mView_edit_zfb.setFocusable(false);
        mView_edit_zfb.setFocusableInTouchMode(false);
        mView_edit_zfb.setOnClickListener(this);

        view_tv_yinhang_name = findViewById(R.id.view_tv_yinhang_name);
        view_tv_yinhang_number = findViewById(R.id.view_tv_yinhang_number);

        view_protocol_cb = findViewById(R.id.view_protocol_cb);
        view_cb_yinhang = findViewById(R.id.view_cb_yinhang);
        view_cb_zfb = findViewById(R.id.view_cb_zfb);
        view_cb_wechat = findViewById(R.id.view_cb_wechat);

    }

    /**
     * Needs the launching Intent. Without one the activity finishes before a presenter is created.
     * With one, it attaches the presenter, gives it the type, then starts its data load.
     */
    @Override
    public void initData() {
        super.initData();
        Intent intent = getIntent();
        if (intent == null) {
            finish();
            return;
        }
        mType = intent != null ? intent.getIntExtra(TYPE_EVENT, 0) : 0;
        mPresenter = new AgentWithdrawalPresenter();
        // attachView must come before initData on the presenter, since the presenter's results are
        // delivered back through this view.
        mPresenter.attachView(this);
        mPresenter.setParameters(mType);
        Logger.d("type:" + mType);
        mPresenter.initData();


        // Read after the presenter starts; only used later when the user selects pay type 2.
        mZfbAccount = PreferencesUtils.getZfb();

    }


    /**
     * Runs the real-name check on every resume. Coming back from NameAuthenticationActivity
     * therefore checks again, and it shows the prompt again while the state is still below 1.
     */
    @Override
    protected void onResume() {
        super.onResume();
        testRealName();
    }

    /**
     * mPayType is stored before anything else. If WeChat is missing, mPayType still becomes 1, so
     * a later apply reaches the openid check and shows the authorization-failed toast. Each branch
     * highlights its own label with item_text8 and resets the other two to item_text2.
     */
    private void changePayType(int payType) {
        mPayType = payType;
        switch (mPayType) {
            case 1: //微信
                view_cb_wechat.setTextColor(ContextCompat.getColor(this, R.color.item_text8));
                view_cb_zfb.setTextColor(ContextCompat.getColor(this, R.color.item_text2));
                view_cb_yinhang.setTextColor(ContextCompat.getColor(this, R.color.item_text2));
                // Leaving the zfb field: the keyboard is closed and the field is made
                // non-focusable again so a later tap re-selects type 2.
                BottomSheetBar.closeKeyboard(mView_edit_zfb);
                mView_edit_zfb.setCursorVisible(false);
                mView_edit_zfb.setFocusable(false);
                mView_edit_zfb.setFocusableInTouchMode(false);
                //获取用户信息
                try {
                    // The loading dialog shown before getPlatformInfo is dismissed in the
                    // listener's complete, error or cancel callbacks, or in the catch if the SDK
                    // call throws.
                    UMShareAPI umShareAPI = UMShareAPI.get(this);
                    boolean wechat = umShareAPI.isInstall(this, SHARE_MEDIA.WEIXIN);
                    if (!wechat) {
                        Utils.showToast(R.string.login_install_wechat);
                        return;
                    }

                    showLoadingDialog("");
                    umShareAPI.getPlatformInfo(this, SHARE_MEDIA.WEIXIN, getUmAuthListener());
                } catch (Exception e) {
                    e.printStackTrace();
                    dismissLoadingDialog(true);
                }
                break;
            case 2:  //支付宝
                view_cb_wechat.setTextColor(ContextCompat.getColor(this, R.color.item_text2));
                view_cb_zfb.setTextColor(ContextCompat.getColor(this, R.color.item_text8));
                view_cb_yinhang.setTextColor(ContextCompat.getColor(this, R.color.item_text2));

                // Prefill happens only while mZfbAccount is non-empty. After the copy it is
                // blanked, so the saved account is inserted at most once per screen.
                if (!TextUtils.isEmpty(mZfbAccount)) {
                    if (mView_edit_zfb != null) {
                        mView_edit_zfb.setText(mZfbAccount);
                        mView_edit_zfb.setSelection(mView_edit_zfb.length());
                    }
                    mZfbAccount = "";
                }

                // Cursor and keyboard are shown after 200 ms, letting the keyboard closed by
                // another channel finish hiding before it is requested again.
                if (mHandler != null) {
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (mView_edit_zfb != null) {
                                mView_edit_zfb.setCursorVisible(true);
                            }
                            BottomSheetBar.showSoftKeyboard(mView_edit_zfb);
                        }
                    }, 200);
                }
                break;
            case 3://银行卡
                view_cb_wechat.setTextColor(ContextCompat.getColor(this, R.color.item_text2));
                view_cb_zfb.setTextColor(ContextCompat.getColor(this, R.color.item_text2));
                view_cb_yinhang.setTextColor(ContextCompat.getColor(this, R.color.item_text8));

                BottomSheetBar.closeKeyboard(mView_edit_zfb);
                mView_edit_zfb.setCursorVisible(false);
                mView_edit_zfb.setFocusable(false);
                mView_edit_zfb.setFocusableInTouchMode(false);
                //查询银行卡
                getBankCardList();

                break;
        }


    }


    /**
     * Uses bankCardItems as a cache. While non-null, the dialog opens at once with the cached
     * list. While null, the list is fetched for the current user id ("fuid"). The dialog then
     * opens on success and also on error, in which case it shows whatever the cache holds.
     */
    private void getBankCardList() {
        if (bankCardItems == null) {
            showCommonLoadingDialog("");
            HashMap<String, String> params = new HashMap<>();
            params.put("fuid", String.valueOf(AccountUtils.getUserId()));
            CommApiWrapper.getInstance().getBankCardList(params).compose(RxAdapter.<Optional2<List<BankCardItem>>>schedulersTransformer())
                    .subscribe(new Observer<Optional2<List<BankCardItem>>>() {
                        @Override
                        public void onSubscribe(Disposable d) {
                            // Each subscription goes into the inherited mCompositeDisposable, the
                            // same container used by every request in this screen.
                            mCompositeDisposable.add(d);
                        }

                        @Override
                        public void onNext(Optional2<List<BankCardItem>> listOptional2) {
                            dismissCommonLoadingDialog();
                            // getIncludeNull may give null here. The cache then stays null, and
                            // the next bank selection fetches again.
                            bankCardItems = listOptional2.getIncludeNull();
                            showBankCardDialog();
                        }

                        @Override
                        public void onError(Throwable e) {
                            dismissCommonLoadingDialog();
                            showBankCardDialog();
                        }

                        @Override
                        public void onComplete() {

                        }
                    });
        } else {
            showBankCardDialog();
        }
    }

    /**
     * 验证是否实名
     */
    private void testRealName() {
        // Asks the server for the user's id-card state. A value below 1 means not verified and
        // opens the prompt; network errors are ignored and leave the screen usable.
        CommApiWrapper.getInstance().getIdCardState(AccountUtils.getUserId()).compose(RxAdapter.<Optional2<Integer>>schedulersTransformer())
                .subscribe(new Observer<Optional2<Integer>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mCompositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(Optional2<Integer> idCardItem) {
                        final int type = idCardItem.getIncludeNull();
                        if (type < 1) {
                            //未认证  弹认证的框
                            showVerifiedDialog();
                        }
                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }
                });
    }

    /**
     * 需要认证弹框
     */
    private void showVerifiedDialog() {
        // A dialog must not be shown on a finishing or destroyed activity, so late responses are
        // dropped here.
        if (isDestroyed() || isFinishing()) {
            return;
        }
        if (tipsDialog != null && tipsDialog.isShowing()) {
            tipsDialog.dismiss();
        }
        // The positive button opens NameAuthenticationActivity with 1; the negative button closes
        // this screen.
        tipsDialog = DialogHelpers.getConfirmDialog(this, getString(R.string.common_dialog_tips_title), "该操作需要先完善身份信息\n完善身份信息后才可以进行提现",
                getString(R.string.common_perfect_now_text),
                "暂不提现",
                false,
                false,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(final DialogInterface dialog, int whichButton) {
                        NameAuthenticationActivity.show(AgentWithdrawActivity.this, 1);
                    }
                },
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(final DialogInterface dialog, int whichButton) {
                        finish();
                    }
                });
        tipsDialog.show();
    }

    private BankAdapter bankAdapter;

    /**
     * Builds a new bottom dialog and a new adapter each time it is called. The bankAdapter field
     * therefore always points at the list in the most recently opened dialog, which
     * onActivityResult updates.
     */
    private void showBankCardDialog() {
        final NotSlideBgBottomDialog bottomDialog = new NotSlideBgBottomDialog(this, false);
        ViewBankCardDialogBinding binding = ViewBankCardDialogBinding.inflate(LayoutInflater.from(this), null, false);
        bottomDialog.setContentView(binding.getRoot());
        // The add-card button is routed to this activity's onClick, which opens
        // BankCardAddActivity.
        binding.viewAddOtherCard.setOnClickListener(this);
        binding.viewBarClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (bottomDialog != null && bottomDialog.isShowing()) {
                    if (!AgentWithdrawActivity.this.isDestroyed() && !AgentWithdrawActivity.this.isFinishing()) {
                        bottomDialog.dismiss();
                    }
                }
            }
        });
        binding.viewRlBankList.setNestedScrollingEnabled(false);
        binding.viewRlBankList.setLayoutManager(new LinearLayoutManager(this));
        int padding = getResources().getDimensionPixelOffset(R.dimen.dp_16);
        binding.viewRlBankList.addItemDecoration(new ListDividerItemDecoration(this, LinearLayoutManager.VERTICAL, padding, padding));

        binding.viewRlBankList.setSwipeMenuCreator(new SwipeMenuCreator() {
            @Override
            public void onCreateMenu(SwipeMenu leftMenu, SwipeMenu rightMenu, int position) {
                // the currently selected card cannot be deleted
                if (bankAdapter != null && AgentWithdrawActivity.this.bankCardItem != null && bankAdapter.getItem(position) != null) {
                    // Card ids are compared, not object references. When they match, the method
                    // returns before adding the item, so the selected row swipes with an empty
                    // menu.
                    if (AgentWithdrawActivity.this.bankCardItem.getId() == bankAdapter.getItem(position).getId()) {
                        return;
                    }
                }
                // Any other row gets a single red delete item 70dp wide spanning the row height.
                int width = getResources().getDimensionPixelSize(R.dimen.dp_70);
                SwipeMenuItem deleteItem = new SwipeMenuItem(AgentWithdrawActivity.this)
                        .setBackground(R.drawable.bk_selector_red)
                        .setText(getString(R.string.common_delete))
                        .setTextColor(Color.WHITE)
                        .setTextSize(16)
                        .setWidth(width)
                        .setHeight(ViewGroup.LayoutParams.MATCH_PARENT);

                rightMenu.addMenuItem(deleteItem);

            }
        });
        binding.viewRlBankList.setOnItemMenuClickListener(new OnItemMenuClickListener() {
            @Override
            public void onItemClick(SwipeMenuBridge menuBridge, int position) {
                // The menu is closed before the row may be removed, so the swipe state does not
                // stay open on the shifted rows.
                menuBridge.closeMenu();
                int direction = menuBridge.getDirection();
                menuBridge.getPosition();
                // Only the right-side menu holds the delete item, so other directions do nothing.
                if (direction == SwipeRecyclerView.RIGHT_DIRECTION) {
                    if (bankAdapter != null) {
                        BankCardItem cardItem = bankAdapter.getItem(position);
                        // The selection is checked again at tap time, because it may have changed
                        // after the menu was built.
                        if (AgentWithdrawActivity.this.bankCardItem != null && cardItem != null && AgentWithdrawActivity.this.bankCardItem.getId() == cardItem.getId()) {
                            return;
                        }
                        // The row is removed before the server replies. If the delete fails,
                        // deleteBankCard drops the cached list so it is fetched again.
                        bankAdapter.removeItem(position);
                        deleteBankCard(cardItem);
                    }
                }

            }
        });

        bankAdapter = new BankAdapter(this);
        bankAdapter.setItemTiOnItemClickListener(new TiOnItemClickListener<BankCardItem>() {
            @Override
            public void onItemClick(View v, int position, BankCardItem item) {
                if (item == null) {
                    return;
                }
                // The chosen card becomes the payout card, its name and masked number are shown,
                // and the dialog closes.
                bankCardItem = item;
                selectBankCardItem();
                if (bottomDialog != null && bottomDialog.isShowing()) {
                    if (!AgentWithdrawActivity.this.isDestroyed() && !AgentWithdrawActivity.this.isFinishing()) {
                        bottomDialog.dismiss();
                    }
                }

            }
        });
        binding.viewRlBankList.setAdapter(bankAdapter);
        // The selection is handed to the adapter before setDatas, so the first bind can already
        // mark the chosen row through isSelect.
        if (bankAdapter != null) {
            bankAdapter.setBankCardItem(bankCardItem);
        }
        bankAdapter.setDatas(bankCardItems);


        if (!isDestroyed() && !isFinishing()) {
            bottomDialog.show();
        }
    }

    //删除银行卡
    private void deleteBankCard(BankCardItem cardItem) {
        if (cardItem == null) {
            return;
        }

        if (bankCardItems != null) {
            // Walks backward so removing index i does not shift the entries still to be visited.
            for (int i = bankCardItems.size() - 1; i >= 0; i--) {
                BankCardItem item = bankCardItems.get(i);
                if (item != null && cardItem.getId() == item.getId()) {
                    bankCardItems.remove(i);
                }
            }
        }

        HashMap<String, String> params = new HashMap<>();
        params.put("bid", String.valueOf(cardItem.getId()));
        CommApiWrapper.getInstance().deleteBankCard(params).compose(RxAdapter.<Optional2<Object>>schedulersTransformer())
                .subscribe(new Observer<Optional2<Object>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mCompositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(Optional2<Object> objectOptional2) {

                    }

                    @Override
                    public void onError(Throwable e) {
                        bankCardItems = null;
                        Utils.showToast("删除失败");
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Shows the bank name and the number as masked by StringUtils.getMaskedBankCard; it does
     * nothing while no card is chosen.
     */
    private void selectBankCardItem() {
        if (bankCardItem == null) {
            return;
        }
        view_tv_yinhang_name.setText(bankCardItem.getBackName());
        view_tv_yinhang_number.setVisibility(View.VISIBLE);
        view_tv_yinhang_number.setText(StringUtils.getMaskedBankCard(bankCardItem.getBackNo()));
    }


    /**
     * Static, so it keeps no hidden reference to the activity. Row taps reach the screen only
     * through the listener set with setItemTiOnItemClickListener.
     */
    private static class BankAdapter extends BaseSwipeAdapter<BankCardItem> {
        private TiOnItemClickListener<BankCardItem> itemTiOnItemClickListener;
        /**
         * Card used only to mark the matching row as selected when binding.
         */
        private BankCardItem bankCardItem;

        public void setItemTiOnItemClickListener(TiOnItemClickListener<BankCardItem> itemTiOnItemClickListener) {
            this.itemTiOnItemClickListener = itemTiOnItemClickListener;
        }

        public BankAdapter(Context context) {
            super(context);
        }


        public void setBankCardItem(BankCardItem bankCardItem) {
            this.bankCardItem = bankCardItem;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
            return new BaseBindingViewHolder(mInflater.inflate(R.layout.view_bank_list_item, viewGroup, false));
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // Rows built by any other holder type are skipped.
            if (!(holder instanceof BaseBindingViewHolder)) {
                return;
            }

            final BankCardItem item = getItem(position);
            if (item == null) {
                return;
            }
            ViewDataBinding binding = ((BaseBindingViewHolder) holder).getBinding();
            if (binding != null) {
                binding.setVariable(BR.bankCardItem, item);
                if (bankCardItem != null) {
                    // Selection is decided by id equality, so a freshly fetched copy of the chosen
                    // card is still marked.
                    binding.setVariable(BR.isSelect, bankCardItem.getId() == item.getId());
                }
                // Applies the binding now so the row shows its data before it is drawn, not on the
                // next frame.
                binding.executePendingBindings();
                if (binding.getRoot() != null) {
                    // The click captures the position and item from this bind and passes both to
                    // the screen's listener.
                    binding.getRoot().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (itemTiOnItemClickListener != null) {
                                itemTiOnItemClickListener.onItemClick(v, position, item);
                            }
                        }
                    });
                }

            }
        }
    }


    /**
     * Runs on every amount edit. Empty text disables apply. Example: "0.5" gives 0.5, below 1, so
     * the minimum message shows and apply is disabled. "120" against a balance of 100 shows the
     * not-enough-cash message. "6000" against 8000 passes the balance but exceeds 5000, so the
     * single-withdrawal limit message shows. "50" against 100 hides the message and leaves apply
     * enabled.
     */
    private void changeData(CharSequence s) {
        if (TextUtils.isEmpty(s)) {
            mView_apply.setEnabled(false);
            return;
        }
        //判断金额是否超额
        float money = Utils.parseFloat(s.toString());
        Logger.d("money:" + money);
        if (money < 1) {//小于1元
            mView_apply.setEnabled(false);
            mView_tv_totol_verification.setText(getString(R.string.withdrawal_minimum_amount));
            mView_tv_totol_verification.setVisibility(View.VISIBLE);
            return;
        } else {
            // Enabled here before the balance and limit checks, which disable it again on failure.
            mView_apply.setEnabled(true);
        }
        // The balance source must match mType. If the matching item has not arrived yet, the
        // balance stays 0 and any amount of 1 or more is rejected.
        float moneyVip = 0.f;
        if (mAgentInfoItem != null && mType == TYPE_AGENT) {
            moneyVip = mAgentInfoItem.getMoneyVip();
        } else if (mMoneyItem != null && mType == TYPE_REBATE) {
            moneyVip = mMoneyItem.getMoney();
        }
        if (money > moneyVip) {
            mView_tv_totol_verification.setText(getString(R.string.withdraw_amount_of_cash_available));
            mView_tv_totol_verification.setVisibility(View.VISIBLE);
            mView_apply.setEnabled(false);
            return;
        }

        // The per-withdrawal cap is checked only after the balance check, so an amount above both
        // shows the balance message.
        if (money > 5000) { //大于5000
            mView_tv_totol_verification.setText("单笔提现限额5000");
            mView_tv_totol_verification.setVisibility(View.VISIBLE);
            mView_apply.setEnabled(false);
            return;
        }
        mView_tv_totol_verification.setVisibility(View.GONE);

    }

    /**
     * Stays 0 until a channel is picked; apply and onSubmit both refuse while it is 0 or below.
     */
    private int mPayType; // 1 微信  2 支付宝 3 银行卡

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.view_fl_wechat:
                changePayType(1);
                break;
            case R.id.view_fl_zfb:
            // Tapping the non-focusable zfb field counts as choosing that channel.
            case R.id.view_edit_zfb:
                changePayType(2);
                break;
            case R.id.view_fl_yinhang:
                changePayType(3);
                break;
            case R.id.view_add_other_card:         //添加银行卡
                BankCardAddActivity.show(this);
                break;
            case R.id.view_tv_protocol://查看《零工经济合作伙伴协议》
                ProtocolBrowseActivity.show(this, "http://admin.example/yc-pc/agreement/linggong.html", "零工经济合作伙伴协议");
                break;
            case R.id.view_tv_protocol_ok: //  读过协议勾选按钮
                // The text next to the checkbox toggles it too, so either can be tapped.
                view_protocol_cb.setChecked(!view_protocol_cb.isChecked());
                break;
            // Fills in the whole balance. mAgentInfoItem is preferred whenever it is non-null,
            // without checking mType. The cursor is then moved to the end; the text change also
            // runs changeData.
            case R.id.view_tv_totol_money: //最大可用余额
                if (mView_edit_money != null) {
                    if (mAgentInfoItem != null) {
                        float moneyVIP = mAgentInfoItem.getMoneyVip();
                        mView_edit_money.setText(StringUtils.format2(moneyVIP));
                    } else if (mMoneyItem != null) {
                        float moneyRebate = mMoneyItem.getMoney();
                        mView_edit_money.setText(StringUtils.format2(moneyRebate));
                    }
                    Editable editable = mView_edit_money.getText();
                    if (!TextUtils.isEmpty(editable)) {
                        mView_edit_money.setSelection(editable.toString().length());
                    }
                }
                break;

            // Checks run in this order: amount entered, channel chosen, amount not above the
            // balance, channel detail present (openid, zfb text or a card with a number), protocol
            // ticked. Only then is the loan state queried. The minimum and 5000 limits are not
            // checked here; changeData enforces them by disabling this button.
            case R.id.viewApply:  //提现申请
                String money = getMoney();
                String zfbInfo = getZfbAcccount();
                if (TextUtils.isEmpty(money)) {
                    Utils.showToast(R.string.withdraw_apply_edit_money);
                    return;
                }
                float fMoney = Utils.parseFloat(money);
                float ableMoney = 0.0f;//可用金额
                //获取代理提现的可用金额
                if (mAgentInfoItem != null && mType == TYPE_AGENT) {
                    ableMoney = mAgentInfoItem.getMoneyVip();
                } else if (mMoneyItem != null && mType == TYPE_REBATE) {
                    ableMoney = mMoneyItem.getMoney();
                }
                //验证提现方式
                if (mPayType <= 0) {
                    Utils.showToast(R.string.agent_witgdrawal_pay_state);
                    return;
                }
                //验证金额
                if (fMoney > ableMoney) {
                    Utils.showToast(R.string.withdraw_amount_of_cash_available);
                    return;
                }
                if (mPayType == 1) { //微信方式
                    if (mWeixiItem == null || TextUtils.isEmpty(mWeixiItem.getOpenid())) {
                        Utils.showToast(R.string.withdraw_authorization_failed);
                        return;
                    }
                } else if (mPayType == 2) { //支付宝方式
                    if (TextUtils.isEmpty(zfbInfo)) {
                        Utils.showToast(R.string.withdraw_apply_edit_zhifubao);
                        return;
                    }
                } else if (mPayType == 3) { //银行卡方式
                    if (bankCardItem == null || TextUtils.isEmpty(bankCardItem.getBackNo())) {
                        Utils.showToast("请选择银行卡");
                        return;
                    }
                }

                if (!view_protocol_cb.isChecked()) {
                    Utils.showToast("请勾选同意零工经济合作伙伴协议");
                    return;
                }

                //提现！！！
                getLoanState();
                break;

            case R.id.view_withdraw_help:
                //帮助中心
                WebActivity.show(this, "https://portal.example/yc-portal/applyOffline/#/nw_fpsm", getString(R.string.declaration_bar_title));
                break;
        }

    }

    //查询是否有提现限制
    private void getLoanState() {
        // A state of 1 means withdrawals are restricted: loading is dismissed and the blocking
        // dialog shows. Any other value goes on to the daily limit check, leaving the loading
        // dialog for the presenter's flow to hide. A network error only dismisses loading.
        HashMap<String, String> params = new HashMap<>();
        params.put("uid", String.valueOf(AccountUtils.getUserId()));
        showLoadingDialog("");
        CommApiWrapper.getInstance().getLoanState(params).compose(RxAdapter.<Optional2<Integer>>schedulersTransformer())
                .subscribe(new Observer<Optional2<Integer>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mCompositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(Optional2<Integer> loanState) {
                        if (loanState.getIncludeNull() == 1) {
                            //弹框
                            dismissLoadingDialog(true);
                            showLoanDialog();
                        } else {
                            gotToWithdraw();
                        }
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
     * Both buttons close the screen, so a restricted user cannot stay on it.
     */
    private void showLoanDialog() {
        if (isDestroyed() || isFinishing()) {
            return;
        }
        Dialog loanDialog = DialogHelpers.getConfirmDialog(this, getString(R.string.common_dialog_tips_title), "您尚未补齐尾款，请补完尾款后\n再联系您的区域经理给您取消提现限制。",
                "好的",
                "",
                false,
                false,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        finish();
                    }
                },
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        finish();
                    }
                });
        if (loanDialog != null) {
            loanDialog.show();
        }
    }

    /**
     * Handles only RESULT_OK. Request code 273 brings back a BankCardItem under
     * "KEY_ACTIVITY_SERIALIZABLE", and that card becomes the selection. Request code 274 ticks the
     * protocol checkbox.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 273:
                    //银行卡
                    if (data != null) {
                        Serializable extra = data.getSerializableExtra("KEY_ACTIVITY_SERIALIZABLE");
                        if (extra instanceof BankCardItem) {
                            bankCardItem = (BankCardItem) extra;
                            if (bankCardItems != null) {
                                // The new card is put first; if no list was cached yet, a one-item
                                // list is started so the picker has something to show.
                                bankCardItems.add(0, bankCardItem);
                            } else {
                                bankCardItems = new ArrayList<>();
                                bankCardItems.add(bankCardItem);
                            }
                            selectBankCardItem();
                            // The adapter exists only if the picker was opened before; it then
                            // refreshes to show and mark the new card.
                            if (bankAdapter != null) {
                                bankAdapter.setBankCardItem(bankCardItem);
                                bankAdapter.setDatas(bankCardItems);
                            }

                        }
                    }
                    break;
                case 274:
                    view_protocol_cb.setChecked(true);
                    break;
            }
        }
    }


    /**
     * Hands off to the presenter's daily limit query, whose answer comes back in onDayTake.
     */
    public void gotToWithdraw() {
        if (mPresenter != null) {
            mPresenter.getDayTake();
        }
    }

    /**
     * Requests the SMS code through the presenter; its reply arrives in onSmsForLogin.
     */
    public void onSmsSend() {
        if (mPresenter != null) {
            mPresenter.smsForLogin();
        }
    }


    /**
     * Returns the raw amount text, untrimmed, and "" when the field or its text is missing.
     */
    private String getMoney() {
        if (mView_edit_money == null) {
            return "";
        }
        Editable money = mView_edit_money.getText();
        if (money == null) {
            return "";
        }
        return money.toString();
    }

    /**
     * Trimmed, so an account typed with surrounding spaces is sent and saved without them.
     */
    private String getZfbAcccount() {
        if (mView_edit_zfb == null) {
            return "";
        }

        Editable editable = mView_edit_zfb.getText();
        if (editable == null) {
            return "";
        }

        return editable.toString().trim();
    }


    //申请提现
    //  微信类型：微信openid和微信昵称    金额
    //  支付宝类型：支付宝账号           金额                 1 微信  2 支付宝
    public void onSubmit(String smsCode) {
        String money = getMoney();
        String zfbInfo = getZfbAcccount();
        if (TextUtils.isEmpty(money)) {
            Utils.showToast(R.string.withdraw_apply_edit_money);
            return;
        }
        if (mPayType <= 0) {
            Utils.showToast(R.string.agent_witgdrawal_pay_state);
            return;
        }
        HashMap<String, String> param = new HashMap<>();
        if (mPayType == 1) { //微信方式
            if (mWeixiItem != null) {
                param.put("wxOpenId", String.valueOf(mWeixiItem.getOpenid()));
                param.put("nickName", String.valueOf(mWeixiItem.getNickname()));
            }
        } else if (mPayType == 2) { //支付宝方式
            if (TextUtils.isEmpty(zfbInfo)) {
                Utils.showToast(R.string.withdraw_apply_edit_zhifubao);
                return;
            }
            param.put("zhifubao", String.valueOf(zfbInfo));
        } else if (mPayType == 3) { //                银行卡方式
            if (bankCardItem != null) {
                param.put("cardNo", String.valueOf(bankCardItem.getBackNo()));
            }
        }

        // The amount is sent as the typed text, not the parsed float; transferType is the pay type
        // number and vcode the SMS code.
        param.put("frontUserId", String.valueOf(AccountUtils.getUserId()));
        param.put("money", String.valueOf(money));
        param.put("transferType", String.valueOf(mPayType));
        param.put("vcode", String.valueOf(smsCode));
        UserItem userItem = AccountUtils.getUser();
        // "tel" is sent as "" when the stored user has no phone, and is left out entirely when
        // there is no stored user.
        if (userItem != null) {
            String mobile = userItem.getTel();
            mobile = TextUtils.isEmpty(mobile) ? "" : mobile;
            param.put("tel", mobile);
        }
        if (mPresenter != null) {
            // cashType carries mType, which tells the server which balance the money comes from.
            param.put("cashType", String.valueOf(mType));
            mPresenter.applyReflect(param);
        }
    }

    /**
     * The SDK's callbacks are posted through mHandler, so dismissing the dialog and touching views
     * happen on the main thread.
     */
    private UMAuthListener getUmAuthListener() {
        return new UMAuthListener() {
            @Override
            public void onStart(SHARE_MEDIA share_media) {

            }

            @Override
            public void onComplete(SHARE_MEDIA share_media, int i, final Map<String, String> map) {
                if (map == null) {
                    return;
                }
                if (mHandler != null) {
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            dismissLoadingDialog(true);
                            // The profile is built from the SDK's map keys; the openid is set
                            // separately because the constructor does not take it, and apply
                            // depends on it.
                            mWeixiItem = new WeixiItem(map.get("name"), map.get("gender"), map.get("iconurl"), map.get("uid"), map.get("refreshToken"));
                            mWeixiItem.setOpenid(map.get("openid"));
                            changeWechatinfo(mWeixiItem);
                            Logger.d("openId:" + map.get("openid"));
                        }
                    });
                }

            }

            @Override
            public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
                if (mHandler != null) {
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            dismissLoadingDialog(true);
                        }
                    });
                }

            }

            @Override
            public void onCancel(SHARE_MEDIA share_media, int i) {
                if (mHandler != null) {
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            dismissLoadingDialog(true);
                        }
                    });
                }
            }
        };
    }


    //弹出软键盘
    private void showSoftInput() {
        // Focuses the amount field and asks the input method to show the keyboard; any exception
        // is only printed.
        try {
            InputMethodManager inputMethodManager;
            inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            mView_edit_money.requestFocus();
            inputMethodManager.showSoftInput(mView_edit_money, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Loads the head image with Glide, showing the empty-avatar placeholder until it arrives, and
     * shows the nickname.
     */
    private void changeWechatinfo(WeixiItem weixiItem) {
        if (weixiItem == null) {
            return;
        }
        RequestOptions requestOptions = new RequestOptions();
        requestOptions.placeholder(R.drawable.ic_avatar_empty_place);
        String headerUrl = weixiItem.getHeadimgurl();
        Glide.with(this).load(headerUrl).apply(requestOptions).into(mView_iv_wechat_head);
        mView_tv_wechat_name.setText(weixiItem.getNickname());
    }

    //提现申请
    @Override
    public void onApplyReflect(Object object) {
        RxFlowableBus.getInstance().post(new UserWithdrawalEvent());
        if (mPayType == 2) {
            String zfb = getZfbAcccount();
            if (!TextUtils.isEmpty(zfb)) {
                PreferencesUtils.saveZfb(zfb);
            }
        }
        Dialog confirmDialogdialog = DialogHelpers.getConfirmDialog(this, getString(R.string.common_prompt), getString(R.string.withdraw_apply_accept),
                getString(R.string.common_confirm),
                null,
                false,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                },
                null);

        // The dialog is shown only while the activity is alive, because the result may arrive
        // after the user left.
        if (confirmDialogdialog != null && (!isDestroyed() && !isFinishing())) {
            confirmDialogdialog.show();
        }

    }

    @Override
    public void showMsg(String msg) {

    }


    @Override
    public void onSmsForLogin(Object object) {

    }

    /**
     * Stores the agent balance used by the checks and shows it through withdraw_yuan, with "¥"
     * drawn at 0.7 relative size. A null item shows a balance of 0.
     */
    @Override
    public void onAgentInfo(CommunityItem communityItem) {
        mAgentInfoItem = communityItem;
        float moeny = communityItem != null ? communityItem.getMoneyVip() : 0.f;
        String str = getString(R.string.withdraw_yuan, StringUtils.format2(moeny));
        SpannableString spannableString = new SpannableString(str);
        StringUtils.setRelativeSize(spannableString, str, "¥", 0.7f);
        view_tv_total_money.setText(spannableString);
    }

    /**
     * Same display as onAgentInfo, but for the rebate balance.
     */
    @Override
    public void onMoneyVIP(MoneyItem moneyItem) {
        mMoneyItem = moneyItem;
        float moeny = moneyItem != null ? moneyItem.getMoney() : 0.f;
        String str = getString(R.string.withdraw_yuan, StringUtils.format2(moeny));
        SpannableString spannableString = new SpannableString(str);
        StringUtils.setRelativeSize(spannableString, str, "¥", 0.7f);
        view_tv_total_money.setText(spannableString);
    }

    /**
     * Receives the amount that can still be withdrawn today. A value of 0 or less, or a typed
     * amount above it, shows the withdraw_money_arrived message and stops. Otherwise the SMS code
     * is requested and the verification fragment opens. Example: with 300 left, 250 goes ahead and
     * 350 stops.
     */
    @Override
    public void onDayTake(Float object) {
        if (object <= 0.f) { //余额不足
            mView_tv_totol_verification.setText(getString(R.string.withdraw_money_arrived));
            mView_tv_totol_verification.setVisibility(View.VISIBLE);
            return;
        }
        float moneyOutOf = Utils.parseFloat(getMoney());
        if (moneyOutOf > object) {
            mView_tv_totol_verification.setText(getString(R.string.withdraw_money_arrived));
            mView_tv_totol_verification.setVisibility(View.VISIBLE);
            return;
        }
        //先获取验证码
        onSmsSend();
        WithdrawalVerificationFragment fragment = WithdrawalVerificationFragment.newInstance();
        fragment.show(getSupportFragmentManager(), "withdrawalverification");
    }

    @Override
    public void onError(Throwable throwable) {

    }

    @Override
    public void showLoading() {
        // Maps the contract's loading calls onto the base class dialog.
        showLoadingDialog();
    }

    @Override
    public void hideLoading(boolean isForced) {
        // Passes isForced straight through to dismissLoadingDialog.
        dismissLoadingDialog(isForced);
    }

    @Override
    public void onSubmitLoading() {
        // Shows the same dialog used by the loan-state and WeChat requests.
        showLoadingDialog("");
    }

    @Override
    public void onHideSubmitLoading() {
        // Always forces the dismissal, like the other error and result paths in this screen.
        dismissLoadingDialog(true);
    }


}
