/*
 * Lets the user of the member centre pick a VIP renewal period, see its price and pay for it
 * through WeChat. initData builds a bottom popup for confirming the payment and asks the server
 * for the previous VIP type, which decides the preselected plan. It also loads the remaining
 * question count and reloads it whenever an AnswerServiceApplyEvent arrives. Confirming in the
 * popup creates an order with createVIPOrder and hands it to WeixinPayEntry. On success,
 * onPayResult waits 2.5 seconds and then calls dataChanged, which reloads, caches and shows the
 * user. Every network subscription is added to mCompositeDisposable.
 */
package com.nordalor.dsedu.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableString;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.nordalor.dsedu.MainApplication;
import com.nordalor.dsedu.MemberCentreActivity;
import com.nordalor.dsedu.R;
import com.nordalor.dsedu.base.BaseFragment;
import com.nordalor.dsedu.data.ExpertItem;
import com.nordalor.dsedu.data.UserItem;
import com.nordalor.dsedu.data.WeChatItem;
import com.nordalor.dsedu.event.AnswerServiceApplyEvent;
import com.nordalor.dsedu.event.UserInfoUpdateEvent;
import com.nordalor.dsedu.mvp.ui.AnswerServiceApplyActivity;
import com.nordalor.dsedu.pay.PayEntry;
import com.nordalor.dsedu.pay.WeixinPayEntry;
import com.nordalor.dsedu.retrofit2.Optional2;
import com.nordalor.dsedu.retrofit2.apiwarpper.CommApiWrapper;
import com.nordalor.dsedu.utils.AccountUtils;
import com.nordalor.dsedu.utils.CommonPopupWindow;
import com.nordalor.dsedu.utils.ConvertUtils;
import com.nordalor.dsedu.utils.DateUtils;
import com.nordalor.dsedu.utils.Logger;
import com.nordalor.dsedu.utils.RxBus;
import com.nordalor.dsedu.utils.RxFlowableBus;
import com.nordalor.dsedu.utils.Utils;
import com.nordalor.dsedu.view.PaySelectorView;
import com.nordalor.dsedu.view.ServiceSelectorView;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 续费
 */
public class RenewalfeeFragment extends BaseFragment implements PayEntry.OnPayListener{
	
	private LinearLayout viewshowLayout;
	private TextView mViewDetermine, mViewPurchasingPrice, mView_vip_maturity, mView_vip_maturity2,mView_tv_description;
	private CommonPopupWindow window;
	/**
	 * Snapshot of the selected plan, taken when a payment succeeds; dataChanged reads it once and
	 * then clears it.
	 */
	private ExpertItem mSelectItem;
	private MemberCentreActivity mMemberCentreActivity;
	private ServiceSelectorView mServiceSelectorView;
	private PaySelectorView mPaySelectorView;
	private LinearLayout view_ll_member_answer_entry;
	private TextView view_vip_tv_QuestionCount;
	/**
	 * Last count from getQuestionCount. It is 0 until the first response, so tapping the answer
	 * entry before then opens the purchase popup.
	 */
	private int mQuestionCount;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The cast requires the host activity to be a MemberCentreActivity; any other host throws
		// ClassCastException here.
		mMemberCentreActivity = (MemberCentreActivity) getActivity();
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_renewal_fee, null);
		initView(view);
		return view;
	}
	
	@Override
	public void initView(View view) {
		viewshowLayout = (LinearLayout) view.findViewById(R.id.viewshowLayout);
		mView_vip_maturity = (TextView) view.findViewById(R.id.view_vip_maturity);
		mView_vip_maturity2 = (TextView) view.findViewById(R.id.view_vip_maturity2);
		view.findViewById(R.id.viewApply).setOnClickListener(this);
		mServiceSelectorView = (ServiceSelectorView) view.findViewById(R.id.view_service_selector);
		mView_tv_description = (TextView) view.findViewById(R.id.view_tv_description);
		view_ll_member_answer_entry = (LinearLayout)view.findViewById(R.id.view_ll_member_answer_entry);
		view_vip_tv_QuestionCount = (TextView)view.findViewById(R.id.view_vip_tv_QuestionCount);

		// Taps on the answer entry, like those on viewApply, are handled in onClick.
		view_ll_member_answer_entry.setOnClickListener(this);
		
	}
	
	/**
	 * Fills the selector with three plans: id 1 yearly, 2 seasonal, 3 monthly. It maps the
	 * server's previous vipType to the plan to preselect: 2 or 5 give 2, 6 gives 3, and anything
	 * else gives 1, including the 0 passed on error. For example, a previous type of 5 preselects
	 * the seasonal plan. It then shows the cached user's expiry and the price of that plan.
	 */
	private void chanData(int type) {
		ArrayList<ExpertItem> data = new ArrayList<ExpertItem>();
		data.add(new ExpertItem(1, getString(R.string.service_one_year_tiem)));
		data.add(new ExpertItem(2, getString(R.string.service_season_time)));
		data.add(new ExpertItem(3, getString(R.string.servie_one_month_time)));
		int currentType = 1;
		switch (type) {
		case 2: 
			currentType = 2;
			break;
		case 5: 
			currentType = 2;
			break;
		case 6:
			currentType = 3;
			break;
		default:
			currentType = 1;
			break;
		}
		mServiceSelectorView.addData(data);
		// Only the id is filled in the item used for selection; the name is left empty.
		mServiceSelectorView.setSelectItem(new ExpertItem(currentType, ""));
		mServiceSelectorView.setICallBack(new ServiceSelectorView.ICallback() {
			
			@Override
			public void onSelectChanged(ExpertItem select) {
				selectDataChanged();
			}
		});
		UserItem item = AccountUtils.getUser();
		// false keeps the payment-success toast and the question count reload out of this first
		// display.
		setData(item, false);
		selectDataChanged();
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// initData runs only once the activity exists, because the popup below is built with
		// getActivity().
		initData();
	}
	
	@Override
	public void initData() {
		super.initData();
		int height = ConvertUtils.getScreenHeight();
		// The popup is full width and 56% of the screen tall; on a 1920 px screen that is (int)
		// 1075.2 = 1075 px.
		window = new CommonPopupWindow(getActivity(), R.layout.view_popup_renewal, ViewGroup.LayoutParams.MATCH_PARENT, (int) (height * 0.56)) {
			@Override
			protected void initView() {
				View view = getContentView();
				// The popup's views are assigned here rather than in the fragment's initView, so
				// selectDataChanged checks them for null.
				mViewDetermine = (TextView) view.findViewById(R.id.viewDetermine);
				mViewDetermine.setOnClickListener(RenewalfeeFragment.this);
				mPaySelectorView = (PaySelectorView) view.findViewById(R.id.view_pay_selector);
				mView_tv_pop_money = (TextView) view.findViewById(R.id.view_tv_pop_money);
				mViewPurchasingPrice = (TextView) view.findViewById(R.id.viewPurchasingPrice);
				ArrayList<ExpertItem> data = new ArrayList<ExpertItem>();
				// The pay selector gets a single option with id 1; onClick makes no order for id
				// 2, which is not in this list.
				data.add(new ExpertItem(1, ""));
				mPaySelectorView.addData(data);
			}
			
			@Override
			protected void initWindow() {
				super.initWindow();
				PopupWindow instance = getPopupWindow();
				instance.setAnimationStyle(R.style.animTranslate);
				instance.setOnDismissListener(new PopupWindow.OnDismissListener() {
					@Override
					public void onDismiss() {
						// Restores full opacity when the popup closes, undoing the 0.5 set in
						// showPlayListPop.
						backgroundAlpha(RenewalfeeFragment.this.getActivity(), 1);
					}
				});
			}
			
			@Override
			protected void initEvent() {
			}
		};
		// Makes this fragment receive onPayResult; onDestroy unregisters it.
		WeixinPayEntry.getInstance().registerListener(this);
		HashMap<String, String> map = new HashMap<>();
		map.put("uid", String.valueOf(AccountUtils.getUserId()));
		showLoadingDialog();
		CommApiWrapper.getInstance().getPreviousPay(map)
			.subscribeOn(Schedulers.io())
			.observeOn(AndroidSchedulers.mainThread())
			.subscribe(new Observer<Optional2<Integer>>() {
	
				@Override
				public void onSubscribe(Disposable disposable) {
					mCompositeDisposable.add(disposable);
				}
	
				@Override
				public void onNext(Optional2<Integer> optional) {
					int vipType = optional.getIncludeNull();
					dismissLoadingDialog(true);
					// Preselection waits for this response, so the plans are only filled after
					// getPreviousPay returns or fails.
					chanData(vipType);
				}
	
				@Override
				public void onError(Throwable e) {
					dismissLoadingDialog(true);
					chanData(0);
				}
	
				@Override
				public void onComplete() {
				}
			});
		// Loaded in parallel with the previous-pay request; the two do not depend on each other.
		getQuestionCount();

		// Any applied answer service changes the remaining count, so each AnswerServiceApplyEvent
		// triggers a reload.
		Disposable disposable = RxFlowableBus.getInstance().toFlowable(AnswerServiceApplyEvent.class)
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Consumer<AnswerServiceApplyEvent>() {
					@Override
					public void accept(AnswerServiceApplyEvent forumItem) throws Exception {
						getQuestionCount();
					}
				});
		mCompositeDisposable.add(disposable);
	}
	
	/**
	 * Shows the price of the selected plan in both price fields and sets the description. Id 2
	 * gives 129 and id 3 gives 49. Every other id, including 1, gives 399 with the yearly
	 * description, where the rebate phrase is coloured. Returns early when nothing is selected.
	 */
	private void selectDataChanged() {
		ExpertItem item = mServiceSelectorView.getSelectItem();
		if (item == null) {
			return;
		}
		switch (item.id) {
		default:
			if (mViewPurchasingPrice != null) {
				mViewPurchasingPrice.setText("399");
			}
			if (mView_tv_pop_money != null) {
				mView_tv_pop_money.setText("¥399.00");
			}
			
			if (mView_tv_description != null) {
				String str = getString(R.string.rebate_year_description);
				String chaoticText =  getString(R.string.rebate_year_chaotic_text);
				SpannableString  ss = new SpannableString(str);

				// Colours the part of str that matches chaoticText with item_text8, inside the
				// spannable.
				Utils.setSearchTextColor(ss, str, chaoticText  ,mContext.getResources().getColor(R.color.item_text8));
				mView_tv_description.setText(ss);
			}
			
			break;
		case 2:
			if (mViewPurchasingPrice != null) {
				mViewPurchasingPrice.setText("129");
			}
			if (mView_tv_pop_money != null) {
				mView_tv_pop_money.setText("¥129.00");
			}
			if (mView_tv_description != null) {
				mView_tv_description.setText(getString(R.string.rebate_season_description));
			}
			break;
		case 3:
			if (mViewPurchasingPrice != null) {
				mViewPurchasingPrice.setText("49");
			}
			if (mView_tv_pop_money != null) {
				mView_tv_pop_money.setText("¥49.00");
			}
			if (mView_tv_description != null) {
				mView_tv_description.setText(getString(R.string.rebate_month_description));
			}
			break;
		}
	}

	private TextView mView_tv_pop_money;
	/**
	 * Closes the loading dialog first. After a payment it also shows the success toast and reloads
	 * the question count. A user with vipType above 0 sees the end date as yyyy.MM.dd; otherwise
	 * the line is made INVISIBLE, so it still takes space. A null user leaves the views unchanged.
	 */
	private void setData(UserItem item, boolean isPaySuceess) {
		dismissLoadingDialogs();
		if (isPaySuceess) {
			Utils.showToast(R.string.pay_success);
			getQuestionCount();
		}
		if (item != null) {
			if (item.getVipType() > 0) {
				mView_vip_maturity.setVisibility(View.VISIBLE);
				mView_vip_maturity2.setVisibility(View.GONE);
				mView_vip_maturity.setText(String.format(getString(R.string.vip_maturity), DateUtils.convert2String(item.getVipEndTime(), "yyyy.MM.dd")));
				mView_vip_maturity2.setText(String.format(getString(R.string.vip_maturity_renewalfee), DateUtils.convert2String(item.getVipEndTime(), "yyyy.MM.dd")));
			} else {
				mView_vip_maturity.setVisibility(View.INVISIBLE);
				mView_vip_maturity2.setVisibility(View.GONE);
			}
			
		}
	}
	
	/**
	 * Runs the delayed refresh after a payment; onDestroy removes its callbacks so the refresh
	 * cannot run after the fragment is gone.
	 */
	private Handler mHandler = new Handler();
	@Override
	public void onResume() {
		super.onResume();
		Logger.d("Renewalfee onResume");
		// When the user comes back while WeixinPayEntry still reports a payment in progress, the
		// user is reloaded without the success handling.
		if (WeixinPayEntry.getInstance().isPaying()) {
			Logger.d("Renewalfee onResume isPaying");
			dataChanged(false, false);
		}
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		WeixinPayEntry.getInstance().unregisterListener(this);
		mHandler.removeCallbacksAndMessages(null);
	}

	/**
	 * Fetches the remaining question count and writes it into the entry label. Errors are ignored,
	 * so the label keeps its previous text.
	 */
	private void getQuestionCount(){
		CommApiWrapper
			.getInstance()
			.getQuestionCount(AccountUtils.getUserId())
			.subscribeOn(Schedulers.io())
			.observeOn(AndroidSchedulers.mainThread())
			.subscribe(new Observer<Optional2<Integer>>() {

				@Override
				public void onSubscribe(Disposable disposable) {
					mCompositeDisposable.add(disposable);
				}

				@Override
				public void onNext(Optional2<Integer> optional) {
					mQuestionCount = optional.getIncludeNull();
					view_vip_tv_QuestionCount.setText(getString(R.string.member_number_of_questions, mQuestionCount));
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
	 * Builds the order request with payType 2 and fromType 3 fixed, and vipType taken from the
	 * selected plan id, 1 when nothing is selected. The loading dialog stays open on success,
	 * because goWechatPay shows the paying dialog next.
	 */
	private void payEvent(ExpertItem item) {
		HashMap<String, String> map = new HashMap<>();
		map.put("userId", String.valueOf(AccountUtils.getUserId()));
		map.put("payType", String.valueOf(2));
		map.put("vipType", String.valueOf(item == null ? 1 : item.id));
		map.put("fromType", String.valueOf(3));
		showCommonLoadingDialog(MainApplication.getInstance().getString(R.string.common_loading_more));
		CommApiWrapper.getInstance().createVIPOrder(map)
			.subscribeOn(Schedulers.io())
			.observeOn(AndroidSchedulers.mainThread())
			.subscribe(new Observer<WeChatItem>() {
				@Override
				public void onSubscribe(Disposable disposable) {
					mCompositeDisposable.add(disposable);
				}

				@Override
				public void onNext(WeChatItem item) {
					goWechatPay(item);
				}

				@Override
				public void onError(Throwable e) {
					dismissCommonLoadingDialog();
					e.printStackTrace();
					Utils.showBottomToast(R.string.common_server_error_description);
				}

				@Override
				public void onComplete() {
				}

			});
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.viewDetermine:
                // The popup is closed before the payment checks, so it closes even when no order
                // is made.
                if (window != null) {
                    window.getPopupWindow().dismiss();
                }
                if (mPaySelectorView != null) {
					ExpertItem payType = mPaySelectorView.getSelectItem();
					if (payType != null) {
						// Pay type id 2 ends here without creating an order.
						if (payType.id == 2) {
							break;
						}
						if (mServiceSelectorView != null) {
							ExpertItem service = mServiceSelectorView.getSelectItem();
							payEvent(service);
						}
					}
				}
				break;
			case R.id.viewApply:
				showPlayListPop();
				break;
			case R.id.view_ll_member_answer_entry:
				// With questions left, the answer service screen opens. Otherwise the yearly plan
				// is forced, its price shown, and the purchase popup opened.
				if (mQuestionCount > 0) {
					AnswerServiceApplyActivity.show(mMemberCentreActivity);
				} else {
					if(mServiceSelectorView != null){
						mServiceSelectorView.setSelectItem(new ExpertItem(1, getString(R.string.service_one_year_tiem)));
						selectDataChanged();
					}
					showPlayListPop();
				}
				break;
		}
	}

	private void goWechatPay(WeChatItem item) {
		// No payment is started for a missing order or an activity that is gone or going away.
		if (mMemberCentreActivity == null || mMemberCentreActivity.isDestroyed() || mMemberCentreActivity.isFinishing() || item == null) {
			return;
		}
		showCommonLoadingDialog(MainApplication.getInstance().getString(R.string.pay_paying));
		WeixinPayEntry instance = WeixinPayEntry.getInstance();
		// When WeChat is not available only a toast is shown, and WeixinPayEntry is not given the
		// order.
		if (instance.isAvilible()) {
			instance.setModel(item);
			instance.pay();
		} else {
			Utils.showToast(R.string.login_install_wechat);
		}
	}
	
	/** 弹出续费窗口 */
	private void showPlayListPop() {
		// Dims the activity to half opacity; the popup's dismiss listener sets it back to 1.
		backgroundAlpha(getActivity(), 0.5f);
		window.showAtLocation(viewshowLayout, Gravity.BOTTOM, 0, 0);
	}

	/**
	 * 设置添加屏幕的背景透明度
	 * @param bgAlpha
	 */
	public void backgroundAlpha(Activity context, float bgAlpha){
		// Changes the alpha of the whole activity window. FLAG_DIM_BEHIND is added on every call
		// and is not cleared here.
		WindowManager.LayoutParams lp = context.getWindow().getAttributes();
		lp.alpha = bgAlpha;
		context.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		context.getWindow().setAttributes(lp);
	}

	private void dismissLoadingDialogs() {
		// Only dismisses the dialog while the host activity is still usable.
		if (mMemberCentreActivity == null || mMemberCentreActivity.isDestroyed() || mMemberCentreActivity.isFinishing()) {
			return;
		}
		dismissCommonLoadingDialog();

	}

	@Override
	public void onPayResult(int payType, int errCode) {
		Logger.d("Renewalfee onPayResult errCode:" + errCode);
		// 0 is success, -1 failure and -2 cancel. Any other code is ignored and the loading dialog
		// stays open. On success the chosen plan is kept in mSelectItem and the user is reloaded
		// 2500 ms later.
		switch (errCode) {
			case 0:
				if (mServiceSelectorView != null) {
					mSelectItem = mServiceSelectorView.getSelectItem();
				}
			mHandler.postDelayed(new Runnable() {
				@Override
				public void run() {
					dataChanged(false, true);
				}
			}, 2500);
			break;
		case -1:
			dismissLoadingDialogs();
			Utils.showToast(R.string.pay_error);
			break;
		case -2:
			dismissLoadingDialogs();
			Utils.showToast(R.string.pay_cancel);
			break;
		default:
			break;
		}
		
	}

	/**
	 * Does nothing without a cached user with a positive id. Otherwise it fetches the user on the
	 * io scheduler, updates the cache on a new thread, and on the main thread posts
	 * UserInfoUpdateEvent and refreshes the view. isPayEnd adds the success toast and the
	 * yearly-plan follow-up.
	 */
	public void dataChanged(boolean isRefresh, final boolean isPayEnd) {
		UserItem item = AccountUtils.getUser();
		if(item == null || item.getId() <= 0){
			return;
		}
		CommApiWrapper.getInstance().getUserInfo(item.getId())
			.subscribeOn(Schedulers.io())
			.observeOn(Schedulers.newThread())
			.doOnNext(new Consumer<Optional2<UserItem>>() {
				
				@Override
				public void accept(Optional2<UserItem> optional) {
					UserItem item = optional.getIncludeNull();
					// The cache is updated before any observer on the main thread receives the
					// user, so listeners of UserInfoUpdateEvent read the new data.
					AccountUtils.updateUserCache(item);
				}
			})
			.observeOn(AndroidSchedulers.mainThread())
			.subscribe(new Observer<Optional2<UserItem>>() {

				@Override
				public void onSubscribe(Disposable disposable) {
					mCompositeDisposable.add(disposable);
				}

				@Override
				public void onNext(Optional2<UserItem> optional) {
					// The event is posted even when the response holds no user.
					RxBus.getInstance().post(new UserInfoUpdateEvent());
					UserItem item = optional.getIncludeNull();
					if (item != null) {
						setData(item, isPayEnd);
					}
					// After a payment, only the yearly plan (id 1) triggers getActivityTime.
					// mSelectItem is cleared so this happens once per payment.
					if (isPayEnd && mSelectItem != null) {
						if (mSelectItem.id == 1) {
							if (mMemberCentreActivity != null) {
								mMemberCentreActivity.getActivityTime();
							}
						}
						mSelectItem = null;
					}
				}

				@Override
				public void onError(Throwable e) {
					e.printStackTrace();
				}

				@Override
				public void onComplete() {
				}
			});

	}
}
