/*
 * Groups the Gson-facing response models. HttpResult<T> is the common envelope, carrying a result
 * code, message, raw response string and typed result. Most list payloads extend BaseBean for
 * paging counts and hold an items list. Many payload classes carry a static Type built from an
 * anonymous TypeToken, so callers can hand Gson the full generic type HttpResult<X> despite
 * erasure. Classes without such a Type field need callers to build their own token.
 */
package com.nordalor.dsedu.data;

import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.List;

public class Entities {
    /**
     * Public-field record of one dynamic entry; Serializable with no declared serialVersionUID, so
     * changing its fields changes the computed one.
     */
    public static class Dynamic implements Serializable{

        public int id;
        public String nickName;
        public int projectId;
        public String headIcon;
        public long createTime;
        public long frontUserId;
        public int type;
        public String title;
        public String summary;
        public String coverImage;
    }

    /**
     * Has no fields of its own, so when HttpResult<AddAudioPraise> is decoded only the envelope
     * fields carry data and result is an empty object.
     */
    public static class AddAudioPraise {
        /**
         * Anonymous TypeToken subclass keeps the generic argument at runtime; built once when the
         * class is initialized and shared by all callers.
         */
        public static final Type type = new TypeToken<HttpResult<AddAudioPraise>>() {}.getType();
    }


    /**
     * Paged list of Dynamic entries; items is null if the JSON omits it, so check it before
     * iterating.
     */
    public static class DynamicList extends BaseBean{

        public static final Type type = new TypeToken<HttpResult<DynamicList>>() {}.getType();
        public List<Dynamic> items;
    }

    public static class Banner {
        public int id;
        public String url;
        public String nickName;
        public int projectId;
        public int type;
        public long orderNum;
        public long deleteFlag;
        public String image;
        public long createTime;
        public String remark;
    }


    /**
     * Private base adding total page and total item counts; both are only stored as received, and
     * nothing here derives one from the other.
     */
    private static class BaseBean {
        public int totalPage;//总页数
        public int total;//总条数
    }

    public static class BannerBean extends BaseBean{

        public static final Type type = new TypeToken<HttpResult<BannerBean>>() {}.getType();
        public List<Banner> items;
    }


    /**
     * Response envelope: resultCode and resultMsg describe the outcome, response holds a raw
     * string, and result is decoded to T using the Type passed to Gson.
     */
    public static class HttpResult<T> {
        /**
         * A String, not a number, so success checks must compare with equals rather than ==.
         */
        public String resultCode;


        public String response;


        public String resultMsg;


        /**
         * Stays null when the JSON has no result, e.g. on a failed call, so read resultCode before
         * using it.
         */
        public T result;

    }

    public static class WhiteList {

        /**
         * Unlike most tokens here, the result is a bare List<WhiteList> with no paging counts, so
         * callers read a list directly.
         */
        public static final Type type = new TypeToken<HttpResult<List<WhiteList>>>() {}.getType();

        /**
         * 包名
         */
        public String pkg;

    }


    public static class SearchRecommends {

        /**
         * The result is a single object holding two string lists rather than a paged items list.
         */
        public static final Type type = new TypeToken<HttpResult<SearchRecommends>>() {}.getType();

        /**
         * 游戏
         */
        public List<String> games;

        /**
         * 应用
         */
        public List<String> apps;
    }


    public static class BookBean extends BaseBean{

        public static final Type type = new TypeToken<HttpResult<BookBean>>() {}.getType();
        public List<BookItem> items;
    }


    public static class StudyBean extends BaseBean{

        public static final Type type = new TypeToken<HttpResult<StudyBean>>() {}.getType();
        public List<StudyItem> items;
    }


    public static class CampCourseBean extends BaseBean{
        public static final Type type = new TypeToken<HttpResult<CampCourseBean>>() {}.getType();
        public List<CampCourseItem> items;
    }


    public static class VolunteerRewardBean extends BaseBean{
        public static final Type type = new TypeToken<HttpResult<VolunteerRewardBean>>() {}.getType();
        public List<VolunteerRewardItem> items;
    }


    public static class AudioBean extends BaseBean{
        public static final Type type = new TypeToken<HttpResult<AudioBean>>() {}.getType();
        public List<AudioItem> items;
    }


    public static class HistoryBean extends BaseBean{

        public static final Type type = new TypeToken<HttpResult<HistoryBean>>() {}.getType();
        public List<HistoryItem> items;
    }


    public static class IntegralBean extends BaseBean{

        public static final Type type = new TypeToken<HttpResult<IntegralBean>>() {}.getType();
        public List<IntegralItem> items;
    }


    public static class EntityBookBean extends BaseBean{

        public static final Type type = new TypeToken<HttpResult<EntityBookBean>>() {}.getType();
        public List<EntityBookItem> items;
    }


    public static class CommentBean extends BaseBean{
        public static final Type type = new TypeToken<HttpResult<CommentBean>>() {}.getType();
        public List<CommentItem> items;
    }


    public static class RebateBean extends BaseBean{
        public static final Type type = new TypeToken<HttpResult<RebateBean>>() {}.getType();
        public List<RebateItem> items;
    }


    public static class BuyBookBean extends BaseBean{
        public static final Type type = new TypeToken<HttpResult<BuyBookBean>>() {}.getType();
        public List<BuyBookItem> items;
    }


    public static class WithdrawBean extends BaseBean{
        public static final Type type = new TypeToken<HttpResult<WithdrawBean>>() {}.getType();
        public List<WithdrwaItem> items;
    }


    public static class NewsBean extends BaseBean{
        public static final Type type = new TypeToken<HttpResult<NewsBean>>() {}.getType();
        public List<NewsItem> items;
    }


    public static class InvitationBean extends BaseBean{
        public static final Type type = new TypeToken<HttpResult<InvitationBean>>() {}.getType();
        public List<InvitationItem> items;
    }


    public static class GiveVipBean extends BaseBean{
        public static final Type type = new TypeToken<HttpResult<GiveVipBean>>() {}.getType();
        public List<GiveOthersItem> items;
    }


    public static class ActivityBean extends BaseBean{
        public static final Type type = new TypeToken<HttpResult<ActivityBean>>() {}.getType();
        public List<ActivityItem> items;
    }


    /**
     * No static Type is provided from here down, so decoding these needs a TypeToken built by the
     * caller.
     */
    public static class PracticeDiaryBean extends BaseBean{
        public List<PracticeDiaryItem> items;
    }


    public static class PracticeCommentBean extends BaseBean{
        public List<PracticeCommentItem> items;
    }


    public static class PracticeBelowCommentBean extends BaseBean{
        /**
         * Count of its own, stored apart from the inherited total, so the two can hold different
         * values.
         */
        public int count;
        public List<PracticeCommentItem> items;
    }


    public static class HelpBean extends BaseBean{
        public List<HelpItem> items;
    }


    public static class BindUserBean extends BaseBean{
        /**
         * Like PracticeBelowCommentBean, keeps a separate count next to the inherited paging
         * totals.
         */
        public int count;
        public List<BindUserItem> items;

    }


    public static class TipsBean extends BaseBean{
        public List<TipsItem> items;
    }


    public static class ConsultingCaseBean extends BaseBean{
        public List<ConsultingCaseItem> items;
    }


    public static class AdvisoryTeacherBean extends BaseBean{
        public List<AdvisoryTeacherItem> items;
    }


    public static class AdvisoryVoiceBean extends BaseBean{
        public List<AdvisoryVoiceItem> items;
    }


    public static class ConsultingOrderBean extends BaseBean{
        public List<ConsultingOrderItem> items;
    }


    public static class TagBean extends BaseBean{
        public List<TagItem> items;
    }


    public static class ExchangCardBean extends BaseBean{
        public List<ExchangCardItem> items;
    }


    public static class EvaluationTopicsBean extends BaseBean{
        public List<EvaluationTopicsItem> items;
    }


    public static class NotesBean extends BaseBean{
        public List<NotesItem> items;
    }


    public static class AttentionBean extends BaseBean{
        public List<AttentionItem> items;
    }


    public static class VistitorsBean extends BaseBean{
        public List<VistitorsItem> items;
    }


    public static class MessageNotBean extends BaseBean{
        public List<MessageNotItem> items;
    }


    public static class ArticleBean extends BaseBean{
        public List<ArticleItem> items;
    }


    public static class LiveBean extends BaseBean{
        public List<LiveItem> items;
    }


    public static class CampBean extends BaseBean{
        public List<CampItem> items;
    }


    public static class OffLineCampPeriodItemBean extends BaseBean{
        public List<OffLineCampPeriodItem> items;
    }

    public static class StudentStoryBean extends BaseBean{
        public List<StudentStoryItem> items;
    }


    public static class StatisticsBean extends BaseBean{
        public List<StatisticsItem> items;
    }


    public static class CouponBean extends BaseBean{
        public List<CouponItem> items;
    }

    //学校管理
    public static class SchoolBean extends BaseBean{
        public List<SchoolItem> items;
    }

    //班级详情
    public static class ClassDetailsBean extends BaseBean{
        public List<ClassDetailsItem> items;
    }

    //短视频详情
    public static class ShortVideoBean extends BaseBean{
        public List<ShortVideoItem> items;
    }

    //学校备注
    public static class SchoolRemarkBean extends BaseBean{
        public List<SchoolRemarkItem> items;
    }

    //网盘下载
    public static class NetdiscDownBean extends BaseBean{
        public List<NetdiscDownItem> items;
    }

    //训练营订单信息
    public static class CampOrderInfoBean extends BaseBean{
        public List<CampOrderInfoItem> items;
    }

    //订单信息
    public static class ExpensesRecordBean extends BaseBean{
        /**
         * Items are ExpensesRecordItem objects with private fields, unlike the public-field items
         * used elsewhere in this file.
         */
        public List<ExpensesRecordItem> items;
    }

}
