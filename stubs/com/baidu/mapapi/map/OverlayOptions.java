package com.baidu.mapapi.map;

/**
 * Stand-in for Baidu Map's OverlayOptions: something drawn over the map.
 */
public abstract class OverlayOptions {
}
