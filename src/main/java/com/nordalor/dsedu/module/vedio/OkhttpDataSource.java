/*
 * Gives the video library an ExoPlayer DataSource.Factory that loads media through OkHttp.
 */
package com.nordalor.dsedu.module.vedio;

import android.content.Context;

import drarilix.ycj.videolibrary.listener.DataSourceListener;

import com.google.android.exoplayer2.ext.okhttp.OkHttpDataSourceFactory;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.util.Util;

import okhttp3.OkHttpClient;

/**
 * 返回exoplayer数据源工厂，自定义数据源
 */

public class OkhttpDataSource implements DataSourceListener {

    public static final String TAG = "OfficeDataSource";
    private Context context;

    public OkhttpDataSource(Context context) {
        this.context = context;
    }

    @Override
    public DataSource.Factory getDataSourceFactory() {
        // Each call builds a new OkHttpClient, a user agent from the app's package name and a
        // bandwidth meter. Both the user agent and the meter read the stored context, so it must
        // not be null.
        return new OkHttpDataSourceFactory(new OkHttpClient(), Util.getUserAgent(context, context.getApplicationContext().getPackageName()), new DefaultBandwidthMeter.Builder(context).build());
    }
}
