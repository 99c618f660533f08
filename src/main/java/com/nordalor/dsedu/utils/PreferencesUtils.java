/*
 * Stores app settings and per-user state in the default SharedPreferences, with one getter and
 * setter pair per setting built on the typed helpers at the bottom of the class. init must run
 * with a Context before any access, because every helper resolves the preferences through the
 * static application context. Many keys end with AccountUtils.getUserId(), so each signed-in user
 * keeps a separate value under the same prefix. A few settings are shared by the whole device,
 * such as network, play mode, guide, token, update path, privacy and volunteer level. Several
 * setters silently skip invalid input, and getters fall back to a per-setting default when the key
 * was never written.
 */
package com.nordalor.dsedu.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.nordalor.dsedu.data.AudioItem;

public class PreferencesUtils {

    private static final String GUIDE_PAGES = "guide_pages";
    private static final String MOBILE_NETWORK = "mobile_network";
    private static final String PLAY_MODE = "play_time_mode";
    private static final String SPLASH_URL = "splash_url";
    /**
     * Only a key fragment: the play-position methods insert it between a type-and-user prefix and
     * the content ids.
     */
    private static final String PLAY_POSITION = "play_position_";
    private static final String KEYNAME_LAST_VIP_PROMPTED = "key_last_vip_time_prompted_";
    public static final String KEYNAME_LAST_VIP_PROMPTED2 = "key_last_vip_time_prompted_2_";
    public static final String KEYNAME_LAST_VIP_PROMPTED3 = "key_last_vip_time_prompted_3_";
    private static final String KEYNAME_ORDER_NOT_PROMPTED = "key_order_not_prompted_";
    /**
     * Used as a suffix after the user id, not as a prefix like the other per-user keys.
     */
    private static final String KEYNAME_LAST_PLAY_AUDIO = "_key_last_play_audio";
    public static final String KEYNAME_LAST_TIME = "last-update-time";
    /**
     * 1000 * 60 * 60 * 24 = 86,400,000 milliseconds, the minimum gap isUpdate requires since the
     * last saved update time.
     */
    public static final long INTERVAL = 1000 * 60 * 60 * 24;
    public static final String KEYNAME_TOKEN = "key_name_token";
    public static final String KEYNAME_UPATE_PATH = "key_upate_path";
    public static final String KEYNAME_BABYGENDER = "key_babygender_";
    public static final String KEYNAME_BABYTIME = "key_babytime_";
    public static final String KEYNAME_VIP_PAY_TYPE = "key_vip_pay_type_";
    public static final String KEYNAME_WITHDE_ZF = "key_withde_zf_";
    public static final String KEYNAME_TIPS_TIME = "key_tips_time";
    public static final String KEYNAME_APP_EVALUATION_BULLETIN = "app_evaluation_bulletin_";
    public static final String KEYNAME_GENERAL_ACTIVITY_TIME = "key_general_activity_time_";
    public static final String KEYNAME_GUIDECOMMENTS_BULLETIN = "guidecomments_bulletin_";
    public static final String KEYNAME_MEMBER_ACTIVATION_TIME = "key_member_activation_time_";
    public static final String KEYNAME_LOGIN_RECORD_TIME = "key_login_record_time";
    public static final String KEYNAME_ADDRESS_RECORD_TIME = "key_address_record_time";
    public static final String KEYNAME_GUIDE_COMMENTS = "key_guide_comments_";
    public static final String KEYNAME_SUBMIT_BID = "key_submit_bid_";
    public static final String KEYNAME_SUBMIT_CID = "key_submit_cid_";
    public static final String KEYNAME_SUBMIT_PID = "key_submit_pid_";
    public static final String KEYNAME_SUBMIT_PRACTICETYPE = "key_submit_practicetype_";
    public static final String KEYNAME_PRIVACY_PROMPT = "key_privacy_prompt";
    public static final String KEYNAME_CLICK_PRAISE = "key_click_praise_";
    public static final String KEYNAME_CUSTOMIZE = "key_customize";
    public static final String KEYNAME_SAVE_SHARE_URL = "key_save_share_url_";
    public static final String KEYNAME_EXCLUSIVE_COURSE_HIDE = "exclusive_course_hide_";
    public static final String KEYNAME_SAVE_DRAFT_CONTENT = "key_save_draft_content_";
    public static final String KEYNAME_SAVE_AREA_CODE = "key_save_area_code_";
    public static final String KEYNAME_BOOK_AUDIO_FREE_PLAY = "book_audio_free_play_";
    public static final String KEYNAME_GUIDE_CONSULTING_LIST_PAGE = "key_guide_consulting_list_page";
    public static final String KEYNAME_GUIDE_HOME_CONSULTING_PAGE = "key_guide_home_consulting_page";
    public static final String KEYNAME_GUIDE_HOME_PAGE = "key_guide_home_page";
    public static final String KEYNAME_GUIDE_HOME_SETTING_PAGE = "key_guide_home_setting_page";
    public static final String KEYNAME_GUIDE_AGENT_CONTENT_PAGE = "key_guide_agent_content_page";
    public static final String KEYNAME_GUIDE_AGENT_TRAINING_ONE = "key_guide_agent_training_one";

    public static final String KEYNAME_EMANCIPATION = "key_name_emancipation";
    public static final String KEYNAME_VOLUNTEER_LEVEL = "volunteer_level";
    /**
     * Holds the application context rather than the caller's, so a short-lived Activity passed to
     * init is not kept alive by this static field.
     */
    private static Context sContext;

    public static void init(Context context) {
        sContext = context.getApplicationContext();
    }


    /**
     * 获取音频bookid或lessonid的播放位置
     *
     * @param type     书籍或音频
     */
    public static int getPlayPosition(int type, int audio_id) {
        // The key is built as type prefix + user id + "_" + PLAY_POSITION + id; for user 42 and
        // audio 7 it is "audio_42_play_position_7". Type 1 gives "new_book_42_play_position_7",
        // and any type other than 1 or 3 keeps the "audio_" prefix.
        StringBuilder builder = new StringBuilder();
        builder.append(AccountUtils.getUserId()).append("_");
        String key = "audio_" + builder.toString();
        if (type == 1) {
            key = "new_book_" + builder.toString();
        } else if (type == 3) {
            key = "new_camp_audio_" + builder.toString();
        }
        // For type 3 this single-id key does not match what savePlayPosition writes for camp
        // audio, which uses campId_pid; the three-argument overload below builds that key.
        key += PLAY_POSITION + audio_id;
        return getInt(key, 0);
    }

    public static int getBookPlayPosition(int book_id) {
        StringBuilder builder = new StringBuilder();
        builder.append(AccountUtils.getUserId()).append("_");
        // The "book_" prefix is separate from the "new_book_" prefix used by the type-based
        // lookups, so the two never share a stored value.
        String key = "book_" + builder.toString();
        key += PLAY_POSITION + book_id;
        return getInt(key, 0);
    }

    public static int getCampPlayPosition(int id, int pid) {
        StringBuilder builder = new StringBuilder();
        builder.append(AccountUtils.getUserId()).append("_");
        String key = "camp_audio_" + builder.toString();
        // Camp entries are keyed by both ids, e.g. id 5 and pid 9 give
        // "camp_audio_42_play_position_5_9" for user 42.
        key += PLAY_POSITION + id + "_" + pid;
        return getInt(key, 0);
    }

    public static int getPlayPosition(int type, int id, int pid) {
        StringBuilder builder = new StringBuilder();
        builder.append(AccountUtils.getUserId()).append("_");
        // Builds the same keys as savePlayPosition. Type 3 with id 5, pid 9 and user 42 reads
        // "new_camp_audio_42_play_position_5_9", and type 1 with id 12 reads
        // "new_book_42_play_position_12".
        String key = "audio_" + builder.toString();
        if (type == 1) {
            key = "new_book_" + builder.toString();
        } else if (type == 3) {
            key = "new_camp_audio_" + builder.toString();
        }
        key += PLAY_POSITION + id + "_" + pid;
        return getInt(key, 0);
    }

    /**
     * 保存id=position
     */
    public static void savePlayPosition(int position, AudioItem item) {
        // A null item stores nothing, so the previous position stays in place.
        if (item == null) {
            return;
        }
        StringBuilder builder = new StringBuilder();
        builder.append(AccountUtils.getUserId()).append("_");
        String key = "audio_" + builder.toString();
        // Plain audio is keyed by the item's own id and stores the passed position unchanged.
        key += PLAY_POSITION + item.id;
        // For books and camps the key is rebuilt around the container id, and the stored value is
        // replaced by item.id. The getter then returns the item last played in that book or camp
        // rather than a time offset.
        if (item.mAudioType == 1) {
            key = "new_book_" + builder.toString();
            key += PLAY_POSITION + item.bookId;
            position = item.id;
        } else if (item.mAudioType == 3) {
            key = "new_camp_audio_" + builder.toString();
            key += PLAY_POSITION + item.mCampId + "_" + item.mPid;
            position = item.id;
        }
        saveInt(key, position);
    }

    public static void saveLastPlay(AudioItem item) {
        if (item == null) {
            return;
        }
        // One value per user, overwritten on each call, so only the most recent item is kept.
        String key = AccountUtils.getUserId() + KEYNAME_LAST_PLAY_AUDIO;
        // The value is an underscore-joined string, e.g. type 1, book 12, item 7 gives "1_12_7";
        // for type 3 it is type_campId_pid, e.g. "3_5_9". Readers must split on "_" and interpret
        // the fields by the leading type.
        String value = item.mAudioType + "_" + item.bookId + "_" + item.id;
        if (item.mAudioType == 3) {
            value = item.mAudioType + "_" + item.mCampId + "_" + item.mPid;
        }
        saveString(key, value);
    }

    public static String getLastPlay() {
        String key = AccountUtils.getUserId() + KEYNAME_LAST_PLAY_AUDIO;
        // Returns "" when nothing has been played yet for the current user.
        return getString(key, "");
    }

    public static void saveAudioIfFree(boolean free) {
        saveBoolean(KEYNAME_BOOK_AUDIO_FREE_PLAY + AccountUtils.getUserId(), free);
    }

    public static boolean isAudioIfFree() {
        return getBoolean(KEYNAME_BOOK_AUDIO_FREE_PLAY + AccountUtils.getUserId(), false);
    }

    public static boolean isMobileNetwork() {
        // Defaults to true, so this reads as enabled until saveMobileNetwork stores false.
        return getBoolean(MOBILE_NETWORK, true);
    }

    public static void saveMobileNetwork(boolean notify) {
        saveBoolean(MOBILE_NETWORK, notify);
    }

    public static boolean getPlaySingleTimeMode() {
        return getBoolean(PLAY_MODE, false);
    }

    public static void savePlaySingleTimeMode(boolean single) {
        saveBoolean(PLAY_MODE, single);
    }

    public static boolean isGuide() {
        return getBoolean(GUIDE_PAGES, false);
    }

    public static void saveGuide(boolean showed) {
        saveBoolean(GUIDE_PAGES, showed);
    }

    public static boolean isUsed()
    {
        return getBoolean(KEYNAME_EMANCIPATION, false);
    }

    public static void saveUsed(boolean updated)
    {
        saveBoolean(KEYNAME_EMANCIPATION, updated);
    }

    public static boolean isUpdate() {
        // A missing timestamp reads as 0, so the first call after install always reports that an
        // update is due.
        long last_time = getLong(KEYNAME_LAST_TIME, 0);
        long current_time = System.currentTimeMillis();
        // Math.abs also treats a clock moved backwards by more than INTERVAL as an elapsed
        // interval.
        long intervalTime = Math.abs(current_time - last_time);
        return intervalTime > INTERVAL;
    }

    public static void saveLastUpdateTime() {
        saveLong(KEYNAME_LAST_TIME, System.currentTimeMillis());
    }

    public static boolean saveToken(String token) {
        // Null and empty tokens are both rejected and the stored token is left unchanged; the
        // return value tells the caller whether anything was written.
        if (TextUtils.isEmpty(token)) {
            return false;
        }
        saveString(KEYNAME_TOKEN, token);
        return true;
    }

    public static String getToken() {
        return getString(KEYNAME_TOKEN, "");
    }


    public static boolean saveUpdatePath(String path) {
        // Only null is rejected, so an empty string can be stored and will overwrite an earlier
        // path.
        if (path == null) {
            return false;
        }
        saveString(KEYNAME_UPATE_PATH, path);
        return true;
    }


    public static String getUpdatePath() {
        return getString(KEYNAME_UPATE_PATH, "");
    }

    public static void saveBabyGender(int gender) {
        // Negative values are dropped without writing; 0 is stored and cannot be told apart from
        // the unset default.
        if (gender < 0) {
            return;
        }
        String key = KEYNAME_BABYGENDER + AccountUtils.getUserId();
        saveInt(key, gender);
    }

    public static int getBabyGender() {
        String key = KEYNAME_BABYGENDER + AccountUtils.getUserId();
        return getInt(key, 0);
    }

    public static void saveBabyTime(long time) {
        if (time < 0) {
            return;
        }
        String key = KEYNAME_BABYTIME + AccountUtils.getUserId();
        saveLong(key, time);
    }

    public static long getBabyTime() {
        String key = KEYNAME_BABYTIME + AccountUtils.getUserId();
        return getLong(key, 0);
    }

    public static void saveVipPayType(int day) {
        if (day < 0) {
            return;
        }
        String key = KEYNAME_VIP_PAY_TYPE + AccountUtils.getUserId();
        saveInt(key, day);
    }

    public static int getVipPayType() {
        String key = KEYNAME_VIP_PAY_TYPE + AccountUtils.getUserId();
        // Unlike the other int getters, the default here is 1, not 0.
        return getInt(key, 1);
    }

    public static void saveZfb(String zfb) {
        if (TextUtils.isEmpty(zfb)) {
            return;
        }
        String key = KEYNAME_WITHDE_ZF + AccountUtils.getUserId();
        saveString(key, zfb);
    }

    public static String getZfb() {
        String key = KEYNAME_WITHDE_ZF + AccountUtils.getUserId();
        return getString(key, "");
    }

    public static void saveTipsTime(long time) {
        // Only positive times are stored. The getter returns -1 for never set, so callers can tell
        // "never" apart from any real timestamp. The same pattern holds for the other *Time
        // setters below.
        if (time > 0) {
            String key = KEYNAME_TIPS_TIME + AccountUtils.getUserId();
            saveLong(key, time);
        }
    }

    public static long getTipsTime() {
        String key = KEYNAME_TIPS_TIME + AccountUtils.getUserId();
        return getLong(key, -1);
    }

    public static void saveEvaluationBulletin(long time) {
        // Zero or negative input is clamped to 0 and still written, which resets the value to the
        // same 0 the getter returns when unset.
        if (time <= 0) {
            time = 0;
        }
        String key = KEYNAME_APP_EVALUATION_BULLETIN + AccountUtils.getUserId();
        saveLong(key, time);
    }

    public static long getEvaluationBulletin() {
        String key = KEYNAME_APP_EVALUATION_BULLETIN + AccountUtils.getUserId();
        return getLong(key, 0);
    }

    public static void saveGuideCommentsTime(long time) {
        if (time > 0) {
            String key = KEYNAME_GUIDECOMMENTS_BULLETIN + AccountUtils.getUserId();
            saveLong(key, time);
        }
    }

    public static long getGuideCommentsDay() {
        String key = KEYNAME_GUIDECOMMENTS_BULLETIN + AccountUtils.getUserId();
        return getLong(key, -1);
    }

    public static void saveGeneralActivityTime(long time) {
        if (time > 0) {
            String key = KEYNAME_GENERAL_ACTIVITY_TIME + AccountUtils.getUserId();
            saveLong(key, time);
        }
    }

    public static long getGeneralActivityTime() {
        String key = KEYNAME_GENERAL_ACTIVITY_TIME + AccountUtils.getUserId();
        return getLong(key, -1);
    }

    public static void saveMemberActivationTime(long time) {
        if (time > 0) {
            String key = KEYNAME_MEMBER_ACTIVATION_TIME + AccountUtils.getUserId();
            saveLong(key, time);
        }
    }

    public static long getMemberActivationTime() {
        String key = KEYNAME_MEMBER_ACTIVATION_TIME + AccountUtils.getUserId();
        return getLong(key, -1);
    }

    public static void saveLoginRecordTime(long time) {
        if (time > 0) {
            String key = KEYNAME_LOGIN_RECORD_TIME + AccountUtils.getUserId();
            saveLong(key, time);
        }
    }

    public static long getLoginRecordTime() {
        String key = KEYNAME_LOGIN_RECORD_TIME + AccountUtils.getUserId();
        return getLong(key, -1);
    }

    public static void saveAddressRecordTime(long time) {
        if (time > 0) {
            String key = KEYNAME_ADDRESS_RECORD_TIME + AccountUtils.getUserId();
            saveLong(key, time);
        }
    }

    public static long getAddressRecordTime() {
        String key = KEYNAME_ADDRESS_RECORD_TIME + AccountUtils.getUserId();
        return getLong(key, -1);
    }

    public static void saveGuideComments(long time) {
        if (time > 0) {
            String key = KEYNAME_GUIDE_COMMENTS + AccountUtils.getUserId();
            saveLong(key, time);
        }
    }

    public static long getGuideCommentsTime() {
        String key = KEYNAME_GUIDE_COMMENTS + AccountUtils.getUserId();
        return getLong(key, -1);
    }

    public static void saveSubmitIds(int practiceType, int bookId, int classId) {
        // This overload writes the book, class and practice-type keys but not the course id, so an
        // earlier course id stays stored and getSubmitPid keeps returning it.
        String key1 = KEYNAME_SUBMIT_BID + AccountUtils.getUserId();
        String key2 = KEYNAME_SUBMIT_CID + AccountUtils.getUserId();
        String key3 = KEYNAME_SUBMIT_PRACTICETYPE + AccountUtils.getUserId();
        saveInt(key1, bookId);
        saveInt(key2, classId);
        saveInt(key3, practiceType);
    }

    public static void saveSubmitIds(int practiceType, int bookId, int classId, int courseId) {
        // Writes all four submit keys for the current user; each getter below defaults to 0 when
        // its key is missing.
        String key1 = KEYNAME_SUBMIT_BID + AccountUtils.getUserId();
        String key2 = KEYNAME_SUBMIT_CID + AccountUtils.getUserId();
        String key3 = KEYNAME_SUBMIT_PID + AccountUtils.getUserId();
        String key4 = KEYNAME_SUBMIT_PRACTICETYPE + AccountUtils.getUserId();
        saveInt(key1, bookId);
        saveInt(key2, classId);
        saveInt(key3, courseId);
        saveInt(key4, practiceType);
    }

    public static int getSubmitPid() {
        return getInt(KEYNAME_SUBMIT_PID + AccountUtils.getUserId(), 0);
    }

    public static int getSubmitCid() {
        return getInt(KEYNAME_SUBMIT_CID + AccountUtils.getUserId(), 0);
    }

    public static int getSubmitBid() {
        return getInt(KEYNAME_SUBMIT_BID + AccountUtils.getUserId(), 0);
    }

    public static int getSubmitPracticeType() {
        return getInt(KEYNAME_SUBMIT_PRACTICETYPE + AccountUtils.getUserId(), 0);
    }

    public static boolean isPrivacyTips() {
        // Stored without a user id, so consent recorded once applies to every account on the
        // device.
        String key = KEYNAME_PRIVACY_PROMPT;
        return getBoolean(key, false);
    }

    public static void setPrivacyTips(boolean check) {
        String key = KEYNAME_PRIVACY_PROMPT;
        saveBoolean(key, check);
    }

    public static boolean isClickPraise() {
        String key = KEYNAME_CLICK_PRAISE + AccountUtils.getUserId();
        return getBoolean(key, false);
    }

    public static void saveClickPraise(boolean click) {
        String key = KEYNAME_CLICK_PRAISE + AccountUtils.getUserId();
        saveBoolean(key, click);
    }

    public static String getShareUrl() {
        String key = KEYNAME_SAVE_SHARE_URL + AccountUtils.getUserId();
        return getString(key, "");
    }

    public static void saveShareUrl(String url) {
        String key = KEYNAME_SAVE_SHARE_URL + AccountUtils.getUserId();
        saveString(key, url);

    }

    public static void saveDraftContent(String content) {
        String key = KEYNAME_SAVE_DRAFT_CONTENT + AccountUtils.getUserId();
        saveString(key, content);

    }

    public static String getDraftContent() {
        String key = KEYNAME_SAVE_DRAFT_CONTENT + AccountUtils.getUserId();
        return getString(key, "");
    }

    public static int getAreaCode() {
        String key = KEYNAME_SAVE_AREA_CODE + AccountUtils.getUserId();
        // Defaults to 86 when no area code has been saved for this user.
        return getInt(key, 86);
    }

    public static void setAreaCode(int area_code) {
        // Zero and negative codes are ignored, so the getter keeps its previous value or the
        // default.
        if (area_code <= 0) {
            return;
        }
        String key = KEYNAME_SAVE_AREA_CODE + AccountUtils.getUserId();
        saveInt(key, area_code);
    }

    public static void saveOrderPrompt(boolean prompt) {
        String key = KEYNAME_ORDER_NOT_PROMPTED + AccountUtils.getUserId();
        saveBoolean(key, prompt);
    }

    public static boolean getOrderPrompt() {
        String key = KEYNAME_ORDER_NOT_PROMPTED + AccountUtils.getUserId();
        return getBoolean(key, false);
    }

    public static long getLastVipTime() {
        String key = KEYNAME_LAST_VIP_PROMPTED + AccountUtils.getUserId();
        return getLong(key, 0);
    }

    public static void saveLastVipTime(long last) {
        // Timestamps at or below this fixed threshold are ignored, so 0 or other small values
        // never overwrite a stored time.
        if (last <= 1546358400000L) {
            return;
        }
        String key = KEYNAME_LAST_VIP_PROMPTED + AccountUtils.getUserId();
        saveLong(key, last);
    }

    public static void saveVolunteerLevel(int level) {
        // Device-wide key; switching accounts does not reset the level, and -1 is returned until a
        // level is saved.
        String key = KEYNAME_VOLUNTEER_LEVEL;
        saveInt(key, level);
    }

    public static int getVolunteerLevel() {
        String key = KEYNAME_VOLUNTEER_LEVEL;
        return getInt(key, -1);
    }

    public static boolean getBoolean(String key, boolean def) {
        // Each key must always be read with the same type it was written with, because
        // SharedPreferences typed getters throw ClassCastException on a mismatch.
        SharedPreferences sp = getPreferences();
        return sp.getBoolean(key, def);
    }

    public static void saveBoolean(String key, boolean value) {
        SharedPreferences sp = getPreferences();
        // apply updates the in-memory copy at once and writes to disk asynchronously, so a read
        // right after this sees the new value.
        sp.edit().putBoolean(key, value).apply();
    }

    public static int getInt(String key, int def) {
        SharedPreferences sp = getPreferences();
        return sp.getInt(key, def);
    }

    public static void saveInt(String key, int value) {
        SharedPreferences sp = getPreferences();
        sp.edit().putInt(key, value).apply();
    }

    private static long getLong(String key, long def) {
        SharedPreferences sp = getPreferences();
        return sp.getLong(key, def);
    }

    private static void saveLong(String key, long value) {
        SharedPreferences sp = getPreferences();
        sp.edit().putLong(key, value).apply();
    }

    private static String getString(String key, String def) {
        SharedPreferences sp = getPreferences();
        return sp.getString(key, def);
    }

    private static void saveString(String key, String value) {
        SharedPreferences sp = getPreferences();
        sp.edit().putString(key, value).apply();
    }

    private static SharedPreferences getPreferences() {
        // Resolved on every call from sContext. If init has not run, sContext is null and this
        // call fails.
        return PreferenceManager.getDefaultSharedPreferences(sContext);
    }

}
