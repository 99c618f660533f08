package com.nordalor.dsedu.retrofit2;

/**
 * Business result codes that the server puts in resultCode.
 */
public enum BusinessStatusCodeEnum {
    SUCCESS_OK(10000),
    SUCCESS_OK_1(200),
    TOKEN_ERROR(10002),
    TOKEN_EXPIRED(10003),
    PERMISSIONS_ERROR(10004);

    private final int value;

    BusinessStatusCodeEnum(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
