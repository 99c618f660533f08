/*
 * Holds the Umeng analytics event ids and thin wrappers around MobclickAgent. Callers pass the
 * string constants as eventID to onEvent or onEventObject, and onResume and onPause forward
 * lifecycle calls for session statistics. Every wrapper catches exceptions and only prints them,
 * and the three event methods return without reporting when the context is null.
 */
package com.nordalor.dsedu.utils;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

/**
 * Static only and without state of its own; the constant values are what reach the analytics
 * backend, so changing a value makes that action report under a new event id.
 */
public class UmengUtils {

    /**
     * 入学入口
     */
    public static final String EVENT_YEARS_ENTRANCE = "years_entrance";

    /**
     * 每日打卡入口
     */
    public static final String EVENT_DAY_ENTRANCE = "day_entrance";

    /**
     * 性格成长入口
     */
    public static final String EVENT_CUSTOM_ENTRANCE = "custom_entrance";

    /**
     * 点击首页直播
     */
    public static final String EVENT_CLICK_LIVE = "click_live";
    /**
     * 点击首页活动
     */
    public static final String EVENT_CLICK_ACTIVITY = "click_activity";
    /**
     * 点击首页积分
     */
    public static final String EVENT_CLICK_INTEGRAL = "click_integral";
    /**
     * 点击首页VIP
     */
    public static final String EVENT_CLICK_VIP = "click_VIP";
    /**
     * 点击首页轮播关闭按钮
     */
    public static final String EVENT_CLICK_CLOSE = "click_close";
    /**
     * 点击首页轮播图
     */
    public static final String EVENT_CLICK_BANNER = "click_banner";
    /**
     * 点击跳过
     */
    public static final String EVENT_CLICK_SKIP = "click_skip";
    /**
     * 点击立即播放
     */
    public static final String EVENT_PLAY_NOW = "play_now";
    /**
     * 点击首页文章
     */
    public static final String EVENT_CLICK_ARTICLE = "click_article";
    /**
     * 点击首页IFEI
     */
    public static final String EVENT_CLICK_IFEI = "click_IFEI";
    /**
     * 点击首页定制
     */
    public static final String EVENT_CLICK_CUSTOM = "click_custom";
    /**
     * 点击首页改版
     */
    public static final String EVENT_CLICK_REDESIGN = "click_redesign";
    /**
     * 点击首页培训
     */
    public static final String EVENT_CLICK_TRAIN = "click_train";

    /**
     * 点击搜索
     */
    public static final String EVENT_CLICK_SERCH = "click_search";

    /**
     * 搜索界面返回按钮
     */
    public static final String EVENT_SEARCH_BACK = "search_back";

    /**
     * 点击小贴士
     */
    public static final String EVENT_CLICK_TIPS = "click_tips";

    /**
     * 勋练易-新
     */
    public static final String EVENT_XUNLIANY_NEW = "xunliany_new";

    /**
     * 点击立即播放
     */
    public static final String EVENT_CLICK_PLAY = "click_play";

    /**
     * 保存二维码
     */
    public static final String EVENT_BAOCUN_ERWEIMA = "baocun_erweima";

    /**
     * 马上报名
     */
    public static final String EVENT_BAOMING_BUTTON = "baoming_button";
    /**
     * 确认支付订单
     */
    public static final String EVENT_QUEREN_BUTTON = "queren_button";

    /**
     * 协助付款成功
     */
    public static final String EVENT_FUKUAN_CHENGGONG = "fukuan_chenggong";

    /**
     * <pre>
     *     底部导航栏——学习
     * </pre>
     */
    public static final String TABBAR_STUDY = "tabbar_study";

    /**
     * <pre>
     *     底部导航栏——咨询
     * </pre>
     */
    public static final String TABBAR_CONSULT = "tabbar_consult";

    /**
     * <pre>
     *     底部导航栏——日记
     * </pre>
     */
    public static final String TABBAR_DIARY = "tabbar_diary";

    /**
     * <pre>
     *     底部导航栏——成长
     * </pre>
     */
    public static final String TABBAR_GROW = "tabbar_grow";

    /**
     * <pre>
     *     底部导航栏——我的
     * </pre>
     */
    public static final String TABBAR_MINE = "tabbar_mine";

    /**
     * <pre>
     *     学习tab——直播课程
     * </pre>
     */
    public static final String STUDY_LECTURER = "study_lecturer";

    /**
     * <pre>
     *     学习tab——视听讲座
     * </pre>
     */
    public static final String STUDY_VIPCOURSE = "study_vipCourse";

    /**
     * <pre>
     *     学习tab——免费课程
     * </pre>
     */
    public static final String STUDY_FREECOURSE = "study_freeCourse";

    /**
     * <pre>
     *     学习tab——干货文摘
     * </pre>
     */
    public static final String STUDY_STORY = "study_story";

    /**
     * <pre>
     *     学习tab——推荐
     * </pre>
     */
    public static final String STUDY_RECOMMEND = "study_recommend";

    /**
     * <pre>
     *     学习tab——我的课程
     * </pre>
     */
    public static final String STUDY_MYCOURSE = "study_myCourse";

    /**
     * <pre>
     *     学习tab——政委顾问
     * </pre>
     */
    public static final String STUDY_CONSULTANT = "study_Consultant";

    /**
     * <pre>
     *     学习tab——政委教练班
     * </pre>
     */
    public static final String STUDY_INSTRUCTORCLASS = "study_InstructorClass";

    /**
     * <pre>
     *     学习tab——活动车间
     * </pre>
     */
    public static final String STUDY_ACTIVITY = "study_activity";

    /**
     * <pre>
     *     学习tab——训练营
     * </pre>
     */
    public static final String STUDY_CAMP = "study_camp";

    /**
     * <pre>
     *     学习tab——自我修养
     * </pre>
     */
    public static final String STUDY_SELFGROWTH = "study_selfGrowth";

    /**
     * Meant to be paired with onPause from the same screen's lifecycle. Unlike the event methods
     * it has no null check, so a null context goes straight to MobclickAgent, and any exception
     * that raises is printed.
     */
    public static void onResume(Context mContext) {
        try {
            MobclickAgent.onResume(mContext);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The counterpart of onResume; calling it from the matching pause callback closes the period
     * opened there.
     */
    public static void onPause(Context mContext) {
        try {
            MobclickAgent.onPause(mContext);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 统计点击行为各属性被触发的次数
     *
     * @param mContext 上下文
     * @param eventID  事件ID（参考：EVENT_xxx）
     * @param params   自定义参数
     */
    public static void onEventObject(Context mContext, String eventID, HashMap<String, Object> params) {
        // A null context skips reporting silently; eventID and params are passed on without any
        // checks.
        if (mContext == null) {
            return;
        }
        try {
            // This variant keeps attribute values typed as Object, for example a count as an
            // Integer, whereas the String-map overload of onEvent sends every value as text.
            MobclickAgent.onEventObject(mContext, eventID, params);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 统计点击行为各属性被触发的次数
     *
     * @param mContext 上下文
     * @param eventID  事件ID（参考：EVENT_xxx）
     */
    public static void onEvent(Context mContext, String eventID) {
        // The same null-context guard as the other event methods: no report and no error.
        if (mContext == null) {
            return;
        }
        try {
            // Counts one occurrence of eventID with no attributes, for example onEvent(ctx,
            // EVENT_CLICK_LIVE).
            MobclickAgent.onEvent(mContext, eventID);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 统计点击行为各属性被触发的次数
     *
     * @param mContext 上下文
     * @param eventID  事件ID（参考：EVENT_xxx）
     * @param params   自定义参数
     */
    public static void onEvent(Context mContext, String eventID, HashMap<String, String> params) {
        // A null context skips reporting; a null or empty params map is handed to MobclickAgent
        // unchanged.
        if (mContext == null) {
            return;
        }
        try {
            // Attribute values are strings here; for example, a map {"tab": "study"} sent with
            // TABBAR_STUDY records that attribute together with the event.
            MobclickAgent.onEvent(mContext, eventID, params);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
