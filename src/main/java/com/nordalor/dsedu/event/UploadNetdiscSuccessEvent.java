/*
 * No payload; every instance is the same as any other.
 */
package com.nordalor.dsedu.event;

/**
 * 上传网盘成功
 */

public class UploadNetdiscSuccessEvent {
    public UploadNetdiscSuccessEvent() {
    }
}
