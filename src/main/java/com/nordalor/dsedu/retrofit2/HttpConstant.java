package com.nordalor.dsedu.retrofit2;

/**
 * 请求相关常量
 */
public class HttpConstant {
    /**
     * 连接超时时间
     */
    public static final int HTTP_REQUEST_CONNECT_TIMEOUT = 2 * 60 * 1000;

    /**
     * 读超时时间
     */
    public static final int HTTP_REQUEST_READ_TIMEOUT = 2 * 60 * 1000;
}
