package com.nordalor.dsedu.event;

/**
 * 信息完善，地址加载完成
 */

public class AdressInitializeEvent {
}
