package com.lzy.okgo.request;

import okhttp3.Request;

/**
 * Stand-in for OkGo's GetRequest: a GET of one URL, turned into an OkHttp request (with an
 * optional byte range for resuming downloads). T is the type the caller expects back.
 */
public class GetRequest<T> {

    private final String mUrl;

    public GetRequest(String url) {
        mUrl = url;
    }

    public String getUrl() {
        return mUrl;
    }

    /** The OkHttp request; from > 0 asks for the bytes from that offset on. */
    public Request generateRequest(long from) {
        Request.Builder builder = new Request.Builder().url(mUrl).get();
        if (from > 0) {
            builder.header("Range", "bytes=" + from + "-");
        }
        return builder.build();
    }
}
