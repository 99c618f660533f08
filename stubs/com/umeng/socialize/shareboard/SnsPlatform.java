package com.umeng.socialize.shareboard;

import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * Stand-in for UMeng share's SnsPlatform: a platform entry of a share board.
 */
public class SnsPlatform {
    public SHARE_MEDIA mPlatform;
    public String mShowWord;
}
