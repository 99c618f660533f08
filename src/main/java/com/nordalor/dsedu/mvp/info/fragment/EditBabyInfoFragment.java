/*
 * Lets the user add a new baby record or edit or delete an existing one. onCreate reads an
 * optional BabyItem from the arguments, and whether it is present decides the mode: it shows or
 * hides the delete control and makes save call editChild or addChild. onCreateView runs initView
 * to look up the three BabyEditLayout rows and wire the buttons, then initData to style and fill
 * those rows. The edit, add and delete requests each subscribe a new observer from getObserver. On
 * success that observer posts BabyListChangeEvent on RxBus and finishes the host activity; on
 * error it only closes the loading dialog.
 */
package com.nordalor.dsedu.mvp.info.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.nordalor.dsedu.R;
import com.nordalor.dsedu.base.BaseFragment;
import com.nordalor.dsedu.data.BabyItem;
import com.nordalor.dsedu.dialogs.AlertDialog;
import com.nordalor.dsedu.event.BabyListChangeEvent;
import com.nordalor.dsedu.retrofit2.apiwarpper.CommApiWrapper;
import com.nordalor.dsedu.utils.AccountUtils;
import com.nordalor.dsedu.utils.RxBus;
import com.nordalor.dsedu.utils.Utils;
import com.nordalor.dsedu.view.BabyEditLayout;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.Serializable;

public class EditBabyInfoFragment extends BaseFragment {

	private BabyEditLayout viewNickNameLayout;
	private BabyEditLayout viewAgeLayout;
	private BabyEditLayout viewGenderLayout;
	private View mViewDelete;
	private BabyItem  mBabyItem;
	private AlertDialog mDialog = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle bundle = getArguments();
		if (bundle != null) {
			// The argument is optional. If it is missing or is not a BabyItem, mBabyItem stays
			// null and the screen works as an add form.
			Serializable serializableTemp = bundle.getSerializable("key_baby_item");
			if (serializableTemp instanceof BabyItem) {
				mBabyItem = (BabyItem) serializableTemp;
			}
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_edit_baby, null);
		// initView must run before initData, because initData calls setStyle on the layouts that
		// initView looks up; in the other order those fields are still null.
		initView(view);
		initData();
		return view;
	}

	@Override
	public void initView(View view) {
		super.initView(view);
		viewNickNameLayout = view.findViewById(R.id.viewNickNameLayout);
		viewAgeLayout = view.findViewById(R.id.viewAgeLayout);
		viewGenderLayout = view.findViewById(R.id.viewGenderLayout);
		view.findViewById(R.id.viewSave).setOnClickListener(this);
		view.findViewById(R.id.viewCancle).setOnClickListener(this);
		mViewDelete = view.findViewById(R.id.viewDelete);
		mViewDelete.setOnClickListener(this);
	}

	@Override
	public void initData() {
		super.initData();
		// Style numbers 1, 2 and 3 go to the nickname, age and gender rows; what each number
		// changes is handled inside BabyEditLayout.
		viewNickNameLayout.setStyle(1);
		viewAgeLayout.setStyle(2);
		viewGenderLayout.setStyle(3);
		setData();
	}

	private void setData() {
		// Each row gets the same item, which may be null. The delete control is visible only when
		// an existing item is being edited.
		viewNickNameLayout.setBabyItem(mBabyItem);
		viewAgeLayout.setBabyItem(mBabyItem);
		viewGenderLayout.setBabyItem(mBabyItem);
		if (mBabyItem != null) {
			mViewDelete.setVisibility(View.VISIBLE);
		} else {
			mViewDelete.setVisibility(View.GONE);
		}
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
			case R.id.viewCancle:
				if (getActivity() != null) {
					getActivity().finish();
				}
				break;
			case R.id.viewSave:
				String strGender = viewGenderLayout.getText();
				// Gender is the only field checked. Age and nickname are sent as typed, even when
				// empty.
				if(TextUtils.isEmpty(strGender)){
					Utils.showToast(R.string.baby_please_select_baby_gender);
					return;
				}
				// Gender is sent as a code: "1" when the text equals the my_baby_boy string,
				// otherwise "2". Any other non-empty text therefore becomes "2".
				String strGenderTemp = "2";
				if (TextUtils.equals(strGender, getString(R.string.my_baby_boy))) {
					strGenderTemp = "1";
				}
				String strAge = viewAgeLayout.getText();
				String strNickName = viewNickNameLayout.getText();
				// The loading dialog opened here is closed by the observer's onNext or onError.
				showLoadingDialog("");
				if (mBabyItem != null) {
					CommApiWrapper.getInstance().editChild(mBabyItem.id, AccountUtils.getUserId(), strAge, strGenderTemp, strNickName)
							.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(getObserver());
				} else {
					CommApiWrapper.getInstance().addChild(AccountUtils.getUserId(), strAge, strGenderTemp, strNickName)
							.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(getObserver());
				}
				break;
			case R.id.viewDelete:
				if (mDialog != null && mDialog.isShowing()) {
					mDialog.dismiss();
				}
				// A dialog that is still showing is dismissed first, so only one confirmation is
				// open at a time. The left label goes to the negative button, which has no
				// listener and so only closes the dialog.
				mDialog = showMissonDialog(getString(R.string.common_remind),
						getString(R.string.baby_delect_history),
						getString(R.string.common_save),
						getString(R.string.common_delete),
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								// The null check guards the listener on its own, separately from
								// hiding the delete control when there is no item.
								if (mBabyItem != null) {
									showLoadingDialog("");
									CommApiWrapper.getInstance().deleteChildren(mBabyItem.id)
											.observeOn(AndroidSchedulers.mainThread()).subscribe(getObserver());
								}
							}
						});
				mDialog.show();
				if (mDialog.isShowing()) {
					// BUTTON_POSITIVE is the button given the delete label.
					mDialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(2144085012);
				}
				break;
			default:
				break;
		}
	}

	/**
	 * Builds the dialog but does not show it. The caller shows it and keeps the reference in
	 * mDialog so that a later tap can dismiss it.
	 */
	private AlertDialog showMissonDialog(String title, String content, String leftBtnStr, String rightBtnStr, DialogInterface.OnClickListener listener) {
		AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
		builder.setTitle(title);
		builder.setMessage(content);
		builder.setNegativeButton(leftBtnStr, null);
		builder.setPositiveButton(rightBtnStr, listener);
		AlertDialog alertDialog = builder.create();
		alertDialog.setCancelable(true);
		return alertDialog;
	}

	/**
	 * Returns a new observer for each request. onSubscribe puts the Disposable into
	 * mCompositeDisposable, which is inherited from the base class. The emitted value is ignored,
	 * so any onNext counts as success.
	 */
	private Observer<Object> getObserver() {
		return new Observer<Object>() {

			@Override
			public void onSubscribe(Disposable d) {
				mCompositeDisposable.add(d);
			}

			@Override
			public void onNext(Object bookBeanOptional) {
				// The event is posted before the activity finishes, so code subscribed to
				// BabyListChangeEvent learns that the baby list changed.
				RxBus.getInstance().post(new BabyListChangeEvent());
				dismissLoadingDialog(true);
				if (getActivity() != null) {
					getActivity().finish();
				}
			}

			@Override
			public void onError(Throwable e) {
				dismissLoadingDialog(true);
			}

			@Override
			public void onComplete() {
			}
		};
	}
}
