package com.google.android.exoplayer2.ext.okhttp;

import com.google.android.exoplayer2.upstream.HttpDataSource;
import com.google.android.exoplayer2.upstream.TransferListener;

import okhttp3.Call;

/**
 * Stand-in for ExoPlayer's extension-okhttp OkHttpDataSourceFactory: makes OkHttpDataSources
 * that load media through the given OkHttp client, with the user agent and transfer listener
 * given (ExoPlayer 2.14.2's HttpDataSource.BaseFactory does the rest).
 */
public final class OkHttpDataSourceFactory extends HttpDataSource.BaseFactory {

    private final Call.Factory mCallFactory;
    private final String mUserAgent;
    private final TransferListener mListener;

    public OkHttpDataSourceFactory(Call.Factory callFactory, String userAgent, TransferListener listener) {
        mCallFactory = callFactory;
        mUserAgent = userAgent;
        mListener = listener;
    }

    @Override
    protected HttpDataSource createDataSourceInternal(HttpDataSource.RequestProperties defaultRequestProperties) {
        OkHttpDataSource dataSource = new OkHttpDataSource(mCallFactory, mUserAgent, defaultRequestProperties);
        if (mListener != null) {
            dataSource.addTransferListener(mListener);
        }
        return dataSource;
    }
}
