/*
 * Shows custom-layout toasts one at a time from a first-in, first-out queue. showToast enqueues a
 * non-empty message, unless an identical one is already waiting, and starts MyTimer, which was
 * created with mHandler. Each what == 0 message the handler receives polls one entry and shows it,
 * and the handler stops the timer once the queue is empty. removeAll clears the pending messages
 * and releases the timer.
 */
package com.nordalor.dsedu.utils;

import android.content.Context;
import android.content.res.Resources;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.nordalor.dsedu.R;

import java.util.LinkedList;
import java.util.Queue;

public class ToastUtil {
	
	private TextView tvToast;
	private Toast mToast;
	private Handler mHandler = new MyHandler();
	private MyTimer mTimer = new MyTimer(0, 2000, 0, mHandler);
	private Queue<String> toastQueue;
	private Context mContext;
	private static final String TAG = "ToastUtil";
	private int gravity = -1;
	
	public ToastUtil(Context context) {
		this.mContext = context;
		toastQueue = new LinkedList<>();
		View layout = LayoutInflater.from(mContext).inflate(R.layout.toast, null);
		tvToast = (TextView) layout.findViewById(R.id.message);
		mToast = Toast.makeText(mContext, "", Toast.LENGTH_SHORT);
		mToast.setView(layout);
	}

	public void showToast(String message) {
		// Duplicates are dropped only while the same text is still queued; once it has been polled
		// and shown, it can be queued again.
		if (!TextUtils.isEmpty(message) && !toastQueue.contains(message)) {
			toastQueue.offer(message);
			mTimer.startTimer();
		}
	}

	/**
	 * Resolves the string resource id first, then applies the same empty and duplicate checks.
	 */
	public void showToast(int message) {
		Resources res = mContext.getResources();
		String msg = res.getString(message);
		if (!TextUtils.isEmpty(msg) && !toastQueue.contains(msg)) {
			toastQueue.offer(msg);
			mTimer.startTimer();
		}
	}
	
	/**
	 * 取消土丝Toast
	 */
	public void removeAll() {
		if (toastQueue != null) {
			toastQueue.clear();
		}
		if (mTimer != null) {
			mTimer.release();
		}
	}

	/**
	 * 显示土丝
	 * @param message
	 */
	private void show(String message) {
		// A fresh view and Toast are built for every message, replacing the ones made in the
		// constructor; a gravity of -1 keeps the toast's default position.
		View layout = LayoutInflater.from(mContext).inflate(R.layout.toast, null);
		tvToast = (TextView) layout.findViewById(R.id.message);
		mToast = Toast.makeText(mContext, "", Toast.LENGTH_SHORT);
		mToast.setView(layout);
		tvToast.setText(message);
		if (gravity != -1) {
			mToast.setGravity(gravity, 0, 0);
		}
		mToast.show();
	}

	/**
	 * 设置土丝在屏幕中的位置
	 * @param gravity
	 */
	public void setGravity(int gravity) {
		this.gravity = gravity;
	}

	/**
	 * 继承Handler, 处理土丝信息
	 */
	private class MyHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			String message;
			try {
				// Messages with any other code are ignored, and an exception while showing is
				// logged rather than thrown, so one bad message does not escape the handler.
				if (msg.what == 0) {
					if (toastQueue == null) {
						if (mTimer != null) {
							mTimer.stopTimer();
						}
						return;
					}
					message = toastQueue.poll();
					if (message != null) {
						show(message);
					} else if (toastQueue.isEmpty()) {
						if (mTimer != null) {
							mTimer.stopTimer();
						}
					}
				}
			} catch (Exception e) {
				Log.e(TAG, Utils.getStackTrace(e));
			}
		}
	}

}
