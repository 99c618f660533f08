/*
 * Queues short texts and shows them one at a time as toasts with a custom layout. showToast adds a
 * non-empty text that is not already waiting and starts mTimer, which is built around mHandler.
 * Each message with what 0 that reaches MyHandler takes one text from the queue and shows it, and
 * stops the timer once the queue is empty. removeAll clears pending texts and releases the timer,
 * while setGravity affects only toasts shown after it is called.
 */
package cn.jzvd.toast;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import cn.jzvd.R;

import java.util.LinkedList;
import java.util.Queue;

public class ToastUtil {

    private static final String TAG = "ToastUtil";

    private Toast mToast;//控制全局弹框

    private TextView tvToast;

    private Context mContext;

    private Handler mHandler;

    private MyTimer mTimer;

    private Queue<String> toastQueue;

    /**
     * -1 means no position was set, so show leaves the Toast at its default placement.
     */
    private int gravity=-1;


    public ToastUtil(Context context) {
        mHandler = new MyHandler();
        mTimer = new MyTimer(0, 2000,0,mHandler);
        mContext = context;
        toastQueue = new LinkedList<String>();
        View view = LayoutInflater.from(mContext).inflate(R.layout.layout_toast, null);
        tvToast = (TextView) view.findViewById(R.id.message);
        mToast = Toast.makeText(mContext, "", Toast.LENGTH_SHORT);
        mToast.setView(view);
    }

    private class MyHandler extends Handler{

        @Override
        public void handleMessage(Message msg) {
            try {
                // Messages with any other what value are ignored.
                if (msg.what == 0) {
                    if (toastQueue != null) {
                        // One text is dequeued per message; poll returns null only when the queue
                        // is empty, and that is the case where the timer is stopped.
                        String toast=toastQueue.poll();
                        if(toast != null){
                            show(toast);
                        }else{
                            if(toastQueue.isEmpty()) {
                                if (mTimer != null) {
                                    mTimer.stopTimer();
                                }
                            }
                        }
                    }else{
                        if(mTimer != null) {
                            mTimer.stopTimer();
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    public void showToast(String data){
        if(!TextUtils.isEmpty(data)){
            // Only texts still waiting are checked, so calling showToast("a") twice before it
            // appears queues one "a", but "a" can be queued again once it has been polled.
            if(!toastQueue.contains(data)){
                toastQueue.offer(data);
                mTimer.startTimer();
            }
        }
    }

    public void showToast(int msgId){
        // Resources.getString throws if msgId names no string resource.
        String data=mContext.getResources().getString(msgId);
        if(!TextUtils.isEmpty(data)){
            if(!toastQueue.contains(data)){
                toastQueue.offer(data);
                mTimer.startTimer();
            }
        }

    }

    public void removeAll(){
        if(toastQueue != null){
            toastQueue.clear();
        }
        if(mTimer != null){
            mTimer.release();
        }
    }

    private void show(String string){
        // A fresh view and Toast are built for each text, replacing those made in the constructor,
        // so the current gravity is applied to each new Toast.
        View view = LayoutInflater.from(mContext).inflate(R.layout.layout_toast, null);
        tvToast = (TextView) view.findViewById(R.id.message);
        mToast = Toast.makeText(mContext, "", Toast.LENGTH_SHORT);
        mToast.setView(view);
        tvToast.setText(string);
        if(gravity != -1) {
            mToast.setGravity(gravity, 0, 0);
        }
        mToast.show();
    }

    /**
     * 设置toast显示位置
     * @param gravity
     */
    public void setGravity(int gravity){
        this.gravity=gravity;

    }

}
