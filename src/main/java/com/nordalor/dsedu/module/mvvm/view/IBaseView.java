/*
 * Contract for views that switch between loading, empty, error and content pages, with default
 * factories for the LoadSir callbacks that register those pages.
 */
package com.nordalor.dsedu.module.mvvm.view;

import com.kingja.loadsir.callback.Callback;
import com.nordalor.dsedu.module.callback.EmptyCallback;
import com.nordalor.dsedu.module.callback.ErrorCallback;
import com.nordalor.dsedu.module.callback.LoadingCallback;

import java.util.List;

public interface IBaseView {

    /**
     * loading状态的回调
     */
    default Callback getLoadingCallBack() {
        // Returns a new instance on each call; the base views use only its class to pick the page.
        return new LoadingCallback();
    }

    /**
     * 空数据回调
     */
    default Callback getEmptyCallBack() {
        return new EmptyCallback();
    }

    /**
     * 错误的回调
     */
    default Callback getErrorCallBack() {
        return new ErrorCallback();
    }

    /**
     * 其他自定义的回调
     */
    default List<Callback> getCustomizeCallBacks() {
        // Null means no extra pages; setLoadSir treats null and an empty list alike.
        return null;
    }


    /**
     * 初始化所有事件
     */
    void initializationEvent();

    /**
     * 显示数据加载 Loading
     *
     * @param text 文案提示
     */
    void showLoading(String text);

    /**
     * 显示获取数据为空
     * @param text 文案提示
     */
    void showEmpty(String text);

    /**
     * 显示错误界面
     */
    void showFailure();

    /**
     * 显示内容
     */
    void showContent();

}
