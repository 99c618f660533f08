package com.umeng.message.api;

/**
 * Stand-in for UMeng push's UPushRegisterCallback: told whether the device was registered.
 */
public interface UPushRegisterCallback {

    void onSuccess(String deviceToken);

    void onFailure(String errCode, String errDesc);
}
