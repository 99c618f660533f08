/*
 * Starts a WeChat Pay payment from an order model and reports the app's result to registered
 * listeners. One shared instance creates and registers the WeChat API client once. setModel must
 * receive a WeChatItem before pay builds and sends the PayReq. pay calls payStart; payEnd follows
 * at once if sending fails, or later in notifyResult, which maps the result code and passes it to
 * each listener still alive.
 */
package com.nordalor.dsedu.pay;

import android.text.TextUtils;
import android.util.Pair;

import com.nordalor.dsedu.MainApplication;
import com.nordalor.dsedu.data.WeChatItem;
import com.nordalor.dsedu.utils.Logger;
import com.nordalor.dsedu.utils.MD5;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class WeixinPayEntry extends PayEntry {
	
	private static final String TAG = "WeixinPayEntry";
	private static final String WEIXINPAY_APPID = "YOUR_WEIXIN_APP_ID";
	private static final String WEIXINPAY_PARTNERID = "YOUR_WEIXIN_PARTNER_ID";
	private static WeixinPayEntry instance;

	/**
	 * Creates the single instance lazily; synchronized so two threads cannot each construct and
	 * register a client.
	 */
	public static synchronized WeixinPayEntry getInstance() {
		if (instance == null) {
			instance = new WeixinPayEntry();
		}

		return instance;
	}

	private IWXAPI mApi;
	private WeChatItem mModel;

	private WeixinPayEntry() {
		mApi = WXAPIFactory.createWXAPI(MainApplication.getInstance(), WEIXINPAY_APPID, true);
		// A failed registration is only logged; the instance is still created and used.
		if(mApi.registerApp(WEIXINPAY_APPID)) {
			Logger.d(TAG, "register app success.");
		} else {
			Logger.d(TAG, "register app fail.");
		}
	}

	@Override
	public void setModel(Object obj) {
		// Objects of any other type are ignored, and the previous model stays in place.
		if (obj instanceof WeChatItem) {
			mModel = (WeChatItem) obj;
		}
	}

	@Override
	public void pay() {
		payStart();
		PayReq req = new PayReq();
		// Needs a model from setModel first; otherwise mModel is null here.
		String packagex = mModel.getPackageX();
		String prepayId = null;
		// The prepay id is the text after the first "prepay_id=" marker; for example,
		// "prepay_id=wx123" splits into "" and "wx123". Without the marker, or with an empty
		// package, prepayId stays null.
		if (!TextUtils.isEmpty(packagex)) {
			String[] ss = packagex.split("prepay_id=");
			if (ss != null && ss.length > 1) {
				prepayId = ss[1];
			}
		}
		req.appId = WEIXINPAY_APPID;
		req.partnerId = WEIXINPAY_PARTNERID;
		req.prepayId = prepayId;
		req.packageValue = "Sign=WXPay";
		req.nonceStr = mModel.getNonceStr();
		req.timeStamp = mModel.getTimeStamp();
		req.sign = mModel.getPaySign();

		List<Pair<String, String>> signParams = new LinkedList<Pair<String, String>>();
		signParams.add(new Pair<String, String>("appid", req.appId));
		signParams.add(new Pair<String, String>("noncestr", req.nonceStr));
		signParams.add(new Pair<String, String>("package", req.packageValue));
		signParams.add(new Pair<String, String>("partnerid", req.partnerId));
		signParams.add(new Pair<String, String>("prepayid", req.prepayId));
		signParams.add(new Pair<String, String>("timestamp", req.timeStamp));

		// When the send fails, payEnd is called here to balance payStart; when it succeeds, payEnd
		// waits for notifyResult.
		if(mApi.sendReq(req)){
			Logger.d(TAG, "send pay request success.");
		}else{
			Logger.d(TAG, "send pay request fail.");
			payEnd();
		}
	}

	private static String genAppSign(List<Pair<String, String>> params) {
		StringBuilder sb = new StringBuilder();

		for (int i = 0; i < params.size(); i++) {
			sb.append(params.get(i).first);
			sb.append('=');
			sb.append(params.get(i).second);
			sb.append('&');
		}
		sb.append("key=");
		sb.append("");

		String appSign = MD5.getMessageDigest(sb.toString().getBytes());
		
		return appSign.toUpperCase();
	}

	public static final int RET_CANCEL = -2;
	public static final int RET_FAIL = -1;
	public static final int RET_SUCC = 0;
	
	@Override
	public void notifyResult(int retCode) {
		payEnd();
		// -2 and -1 pass through unchanged; any other code, such as 3, is reported as 0.
		int ret = 0;

		if (retCode == RET_CANCEL) {
			ret = -2;
		} else if (retCode == RET_FAIL) {
			ret = -1;
		} else {
			ret = 0;
		}
		// Listeners still reachable are copied first, so entries whose listener has been collected
		// are skipped.
		List<WeakReference<OnPayListener>> listener = new ArrayList<WeakReference<OnPayListener>>();
		for (WeakReference<OnPayListener> e : mListeners) {
			if(e.get() != null) {
				listener.add(e);
			}
		}
		
		for (WeakReference<OnPayListener> e : listener) {
			e.get().onPayResult(0, ret);
		}
	}
	
	/**
	 * Reports whether the WeChat app is installed on the device.
	 */
	public boolean isAvilible() {
		if (!mApi.isWXAppInstalled())
			return false;
		return true;
	}

}
