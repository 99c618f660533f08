/*
 * Holds seven read-only strings: status, msg, packageX, nonceStr, timeStamp, paySign and orderId.
 * timeStamp is kept as a String, so no numeric conversion happens here.
 */
package com.nordalor.dsedu.data;

import java.io.Serializable;

public class WeChatItem implements Serializable {

    private String status;
    private String msg;
    /**
     * package is a reserved Java word and cannot be a field name.
     */
    private String packageX;
    private String nonceStr;
    private String timeStamp;
    private String paySign;
    private String orderId;

    public String getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    public String getPackageX() {
        return packageX;
    }

    public String getNonceStr() {
        return nonceStr;
    }

    public String getTimeStamp() {
        return timeStamp;
    }

    public String getPaySign() {
        return paySign;
    }

    public String getOrderId() {
        return orderId;
    }
}
