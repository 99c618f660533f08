package com.umeng.message;

/**
 * Stand-in for UMeng push's UTrack: here only its callback type for alias changes.
 */
public class UTrack {

    public interface ICallBack {
        void onMessage(boolean isSuccess, String message);
    }
}
