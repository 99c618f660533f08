package com.google.android.exoplayer2.ext.okhttp;

import android.net.Uri;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.upstream.BaseDataSource;
import com.google.android.exoplayer2.upstream.DataSpec;
import com.google.android.exoplayer2.upstream.HttpDataSource;

import java.io.IOException;
import java.io.InputStream;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Stand-in for ExoPlayer's extension-okhttp OkHttpDataSource: an HttpDataSource that reads the
 * requested range of a URL through OkHttp.
 */
public class OkHttpDataSource extends BaseDataSource implements HttpDataSource {

    private final Call.Factory mCallFactory;
    private final String mUserAgent;
    private final RequestProperties mDefaultProperties;
    private final RequestProperties mProperties = new RequestProperties();

    private DataSpec mDataSpec;
    private Response mResponse;
    private InputStream mStream;
    private long mBytesToRead;
    private long mBytesRead;
    private boolean mOpened;

    public OkHttpDataSource(Call.Factory callFactory, String userAgent, RequestProperties defaultProperties) {
        super(true);
        mCallFactory = callFactory;
        mUserAgent = userAgent;
        mDefaultProperties = defaultProperties;
    }

    @Override
    public long open(DataSpec dataSpec) throws HttpDataSourceException {
        mDataSpec = dataSpec;
        mBytesRead = 0;
        transferInitializing(dataSpec);
        Request.Builder builder = new Request.Builder().url(dataSpec.uri.toString());
        Map<String, String> headers = new HashMap<>();
        if (mDefaultProperties != null) {
            headers.putAll(mDefaultProperties.getSnapshot());
        }
        headers.putAll(mProperties.getSnapshot());
        headers.putAll(dataSpec.httpRequestHeaders);
        for (Map.Entry<String, String> header : headers.entrySet()) {
            builder.header(header.getKey(), header.getValue());
        }
        if (dataSpec.position != 0 || dataSpec.length != C.LENGTH_UNSET) {
            String range = "bytes=" + dataSpec.position + "-";
            if (dataSpec.length != C.LENGTH_UNSET) {
                range += dataSpec.position + dataSpec.length - 1;
            }
            builder.header("Range", range);
        }
        if (mUserAgent != null) {
            builder.header("User-Agent", mUserAgent);
        }
        if (!dataSpec.isFlagSet(DataSpec.FLAG_ALLOW_GZIP)) {
            builder.header("Accept-Encoding", "identity");
        }
        // A request without a body is built with a null body whatever the method; ExoPlayer's
        // OkHttpDataSource gives a POST without a body an empty body instead.
        RequestBody body = dataSpec.httpBody == null ? null : RequestBody.create(null, dataSpec.httpBody);
        builder.method(dataSpec.getHttpMethodString(), body);
        try {
            mResponse = mCallFactory.newCall(builder.build()).execute();
        } catch (IOException e) {
            throw new HttpDataSourceException("Unable to connect", e, dataSpec, HttpDataSourceException.TYPE_OPEN);
        }
        ResponseBody responseBody = mResponse.body();
        if (!mResponse.isSuccessful() || responseBody == null) {
            int code = mResponse.code();
            String message = mResponse.message();
            Map<String, List<String>> responseHeaders = mResponse.headers().toMultimap();
            closeQuietly();
            throw new InvalidResponseCodeException(code, message, responseHeaders, dataSpec);
        }
        mStream = responseBody.byteStream();
        // A 200 answer to a ranged request starts at 0, so the bytes before position are skipped.
        long skip = mResponse.code() == 200 ? dataSpec.position : 0;
        if (dataSpec.length != C.LENGTH_UNSET) {
            mBytesToRead = dataSpec.length;
        } else {
            long contentLength = responseBody.contentLength();
            mBytesToRead = contentLength != -1 ? contentLength - skip : C.LENGTH_UNSET;
        }
        try {
            while (skip > 0) {
                long skipped = mStream.skip(skip);
                if (skipped <= 0) {
                    throw new IOException("Unable to skip to the requested position");
                }
                skip -= skipped;
            }
        } catch (IOException e) {
            closeQuietly();
            throw new HttpDataSourceException(e, dataSpec, HttpDataSourceException.TYPE_OPEN);
        }
        mOpened = true;
        transferStarted(dataSpec);
        return mBytesToRead;
    }

    @Override
    public int read(byte[] buffer, int offset, int readLength) throws HttpDataSourceException {
        if (readLength == 0) {
            return 0;
        }
        if (mBytesToRead != C.LENGTH_UNSET) {
            long remaining = mBytesToRead - mBytesRead;
            if (remaining == 0) {
                return C.RESULT_END_OF_INPUT;
            }
            readLength = (int) Math.min(readLength, remaining);
        }
        try {
            int read = mStream.read(buffer, offset, readLength);
            // The stream ending early gives end of input here even when a length is expected;
            // ExoPlayer's class throws an EOFException when a known length was not fully read.
            if (read == -1) {
                return C.RESULT_END_OF_INPUT;
            }
            mBytesRead += read;
            bytesTransferred(read);
            return read;
        } catch (IOException e) {
            throw new HttpDataSourceException(e, mDataSpec, HttpDataSourceException.TYPE_READ);
        }
    }

    @Override
    public Uri getUri() {
        return mResponse == null ? null : Uri.parse(mResponse.request().url().toString());
    }

    @Override
    public Map<String, List<String>> getResponseHeaders() {
        return mResponse == null ? Collections.<String, List<String>>emptyMap() : mResponse.headers().toMultimap();
    }

    @Override
    public int getResponseCode() {
        return mResponse == null ? -1 : mResponse.code();
    }

    @Override
    public void setRequestProperty(String name, String value) {
        mProperties.set(name, value);
    }

    @Override
    public void clearRequestProperty(String name) {
        mProperties.remove(name);
    }

    @Override
    public void clearAllRequestProperties() {
        mProperties.clear();
    }

    @Override
    public void close() {
        if (mOpened) {
            mOpened = false;
            transferEnded();
        }
        closeQuietly();
    }

    private void closeQuietly() {
        if (mResponse != null) {
            mResponse.close();
            mResponse = null;
        }
        mStream = null;
    }
}
