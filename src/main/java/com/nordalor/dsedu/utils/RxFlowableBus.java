/*
 * Process-wide event bus: post pushes any object into one serialized PublishProcessor, and
 * toFlowable hands each subscriber only the events of one class, so concurrent posts reach
 * subscribers one at a time.
 */
package com.nordalor.dsedu.utils;

import io.reactivex.Flowable;
import io.reactivex.processors.FlowableProcessor;
import io.reactivex.processors.PublishProcessor;

public class RxFlowableBus {

    /**
     * volatile lets the double-checked lock in getInstance publish a fully built bus.
     */
    private static volatile RxFlowableBus sRxBus;
    private final FlowableProcessor<Object> mBus;

    private RxFlowableBus() {
        mBus = PublishProcessor.create().toSerialized();
    }

    public static RxFlowableBus getInstance() {
        if (sRxBus == null) {
            synchronized (RxFlowableBus.class) {
                if (sRxBus == null) {
                    sRxBus = new RxFlowableBus();
                }
            }
        }
        return sRxBus;
    }

    /**
     *
     * 发送事件
     *
     * @param object 事件对象
     */
    public void post(Object object) {
        mBus.onNext(object);
    }

    /**
     * 接收事件
     * @param type 事件类型(类)
     * @param <T> 泛型
     * @return 事件源
     */
    public <T> Flowable<T> toFlowable(Class<T> type) {
        // ofType also passes subclasses of type; a PublishProcessor replays nothing, so only
        // events posted after subscribing arrive.
        return mBus.ofType(type);
    }


    /**
     * 判断是否被订阅
     * post(Object object)之前最好调用以免onNext过早接受不到
     * @return boolean true or false
     */
    public boolean hasObservers() {
        return mBus.hasSubscribers();
    }

}
