package com.umeng.socialize.media;

/**
 * Stand-in for UMeng share's UMMin: a mini program page to share (with the web URL for old
 * clients).
 */
public class UMMin extends BaseMediaObject {

    private final String mUrl;
    private String mPath;
    private String mUserName;

    public UMMin(String url) {
        mUrl = url;
    }

    public void setPath(String path) {
        mPath = path;
    }

    public void setUserName(String userName) {
        mUserName = userName;
    }
}
