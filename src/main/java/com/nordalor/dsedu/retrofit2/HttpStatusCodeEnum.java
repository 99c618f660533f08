package com.nordalor.dsedu.retrofit2;

/**
 * HTTP status codes that the server puts in status.
 */
public enum HttpStatusCodeEnum {
    URL_NOT_FOUND(404);

    private final int value;

    HttpStatusCodeEnum(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
