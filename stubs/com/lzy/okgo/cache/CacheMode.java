package com.lzy.okgo.cache;

/**
 * Stand-in for OkGo's CacheMode: how responses are cached. Only NO_CACHE is used.
 */
public enum CacheMode {
    NO_CACHE
}
