/*
 * Data-free marker: receivers learn only that this type arrived.
 */
package com.nordalor.dsedu.event;

/**宝宝增减被动改变通知接口
 */
public class BabyListChangeEvent {

    public BabyListChangeEvent() {
    }
}
