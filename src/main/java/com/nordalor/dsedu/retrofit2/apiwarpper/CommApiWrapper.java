/*
 * Wraps the Retrofit interface CommApiService behind one lazily created shared instance, so
 * screens call CommApiWrapper.getInstance() instead of building the service themselves. A request
 * method writes the inherited tips flag through setIsShowTips, gets the service from the
 * overridden getService, swaps a null parameter map for an empty HashMap, and returns the
 * service's RxJava Observable. Most results pass through the inherited applySchedulers transformer
 * and arrive wrapped in Optional2. The methods returning WeChatItem, and queryFamilyMemberList,
 * return the service Observable untouched. The tips flag lives on the shared instance, so a method
 * sets it just before it builds its own request.
 */
package com.nordalor.dsedu.retrofit2.apiwarpper;

import com.nordalor.dsedu.data.AchievementItem;
import com.nordalor.dsedu.data.ActivitiesTotalItem;
import com.nordalor.dsedu.data.ActivityItem;
import com.nordalor.dsedu.data.ActivityPayItem;
import com.nordalor.dsedu.data.AddressItem;
import com.nordalor.dsedu.data.AdvisoryBannerItem;
import com.nordalor.dsedu.data.AdvisoryTeacherItem;
import com.nordalor.dsedu.data.AgentInfoItem;
import com.nordalor.dsedu.data.AgentMemberItem;
import com.nordalor.dsedu.data.AgentTrainingTagItem;
import com.nordalor.dsedu.data.ApplyAgentItem;
import com.nordalor.dsedu.data.ApplyStateItem;
import com.nordalor.dsedu.data.ArchivesManagerItem;
import com.nordalor.dsedu.data.ArticleItem;
import com.nordalor.dsedu.data.AudioItem;
import com.nordalor.dsedu.data.BabyItem;
import com.nordalor.dsedu.data.BankCardItem;
import com.nordalor.dsedu.data.BannerItem;
import com.nordalor.dsedu.data.BookItem;
import com.nordalor.dsedu.data.CampCardItem;
import com.nordalor.dsedu.data.CampGroupItem;
import com.nordalor.dsedu.data.CampItem;
import com.nordalor.dsedu.data.CampPayBean;
import com.nordalor.dsedu.data.CampPeriod;
import com.nordalor.dsedu.data.CampScoreBean;
import com.nordalor.dsedu.data.ClassDetailsItem;
import com.nordalor.dsedu.data.ClassSerItem;
import com.nordalor.dsedu.data.ClockInPracticeItem;
import com.nordalor.dsedu.data.CommunityItem;
import com.nordalor.dsedu.data.ConsultQuestionItem;
import com.nordalor.dsedu.data.ConsultingCaseItem;
import com.nordalor.dsedu.data.ConsultingOrderItem;
import com.nordalor.dsedu.data.CouponExchangeItem;
import com.nordalor.dsedu.data.Entities;
import com.nordalor.dsedu.data.EvaluationTopicsItem;
import com.nordalor.dsedu.data.ExchangCardItem;
import com.nordalor.dsedu.data.ExpensesRecordItem;
import com.nordalor.dsedu.data.ExpertItem;
import com.nordalor.dsedu.data.FrontUserStatusRes;
import com.nordalor.dsedu.data.GiveOthersItem;
import com.nordalor.dsedu.data.HelpItem;
import com.nordalor.dsedu.data.HotKeyItem;
import com.nordalor.dsedu.data.IncreaseCampItem;
import com.nordalor.dsedu.data.InstructorBean;
import com.nordalor.dsedu.data.LeaderApplyItem;
import com.nordalor.dsedu.data.LeaderInfoItem;
import com.nordalor.dsedu.data.LiveItem;
import com.nordalor.dsedu.data.LoginItem;
import com.nordalor.dsedu.data.MNotificationItem;
import com.nordalor.dsedu.data.MessageItem;
import com.nordalor.dsedu.data.MoneyItem;
import com.nordalor.dsedu.data.MyAddressItem;
import com.nordalor.dsedu.data.NetdiscDownItem;
import com.nordalor.dsedu.data.NetdiscTagItem;
import com.nordalor.dsedu.data.NewsDetailsItem;
import com.nordalor.dsedu.data.NewsItem;
import com.nordalor.dsedu.data.PracticeCommentItem;
import com.nordalor.dsedu.data.PracticeEditItem;
import com.nordalor.dsedu.data.PracticePointsItem;
import com.nordalor.dsedu.data.PracticeShareItem;
import com.nordalor.dsedu.data.PrivateInfo;
import com.nordalor.dsedu.data.PrivateUserInfo;
import com.nordalor.dsedu.data.RegInfoItem;
import com.nordalor.dsedu.data.RegableItem;
import com.nordalor.dsedu.data.RetrainingOffLineItem;
import com.nordalor.dsedu.data.RetrainingOnlineItem;
import com.nordalor.dsedu.data.SchoolChapterItem;
import com.nordalor.dsedu.data.SchoolInfoBean;
import com.nordalor.dsedu.data.SchoolItem;
import com.nordalor.dsedu.data.SchoolRemarkItem;
import com.nordalor.dsedu.data.SchoolTeacherItem;
import com.nordalor.dsedu.data.SelectPeriodItem;
import com.nordalor.dsedu.data.TabIconItem;
import com.nordalor.dsedu.data.TeamInfoItem;
import com.nordalor.dsedu.data.TestResultsItem;
import com.nordalor.dsedu.data.TipsItem;
import com.nordalor.dsedu.data.TopicsInfoItem;
import com.nordalor.dsedu.data.UserActivityItem;
import com.nordalor.dsedu.data.UserCourseItem;
import com.nordalor.dsedu.data.UserDetailsItem;
import com.nordalor.dsedu.data.UserInfoItem;
import com.nordalor.dsedu.data.UserItem;
import com.nordalor.dsedu.data.UserVisitItem;
import com.nordalor.dsedu.data.VerifiedItem;
import com.nordalor.dsedu.data.VersionItem;
import com.nordalor.dsedu.data.VideoCourseBean;
import com.nordalor.dsedu.data.VideoTagItem;
import com.nordalor.dsedu.data.VisitorsInfoItem;
import com.nordalor.dsedu.data.VoiceItem;
import com.nordalor.dsedu.data.VolunteerItem;
import com.nordalor.dsedu.data.VolunteerLevelItem;
import com.nordalor.dsedu.data.VolunteerRankItem;
import com.nordalor.dsedu.data.WeChatItem;
import com.nordalor.dsedu.personal.bean.PrivateIncomeBean;
import com.nordalor.dsedu.personal.bean.PrivateServiceBean;
import com.nordalor.dsedu.personal.bean.PrivateServiceDetailsBean;
import com.nordalor.dsedu.retrofit2.HttpRetrofitClient;
import com.nordalor.dsedu.retrofit2.HttpsResult;
import com.nordalor.dsedu.retrofit2.Optional2;
import com.nordalor.dsedu.retrofit2.api.CommApiService;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * 常用api
 */
public class CommApiWrapper extends HttpRetrofitClient {

    /**
     * Private, so the only instance comes from getInstance. The tips flag starts as true and
     * afterwards keeps whatever value the last wrapper call wrote. This matters for submitAddress,
     * which does not set the flag itself.
     */
    private CommApiWrapper() {
        setIsShowTips(true);
    }

    /**
     * Holds the one shared wrapper. The volatile modifier makes a write by one thread visible to
     * any other thread that reads the field in getInstance.
     */
    private static volatile CommApiWrapper instance;

    /**
     * Builds the wrapper on the first call and returns that same object on every later call, so
     * all callers share one tips flag and one getService path.
     */
    public static CommApiWrapper getInstance() {
        if (instance == null) {
            instance = new CommApiWrapper();
        }
        return instance;
    }

    /**
     * 获取动态列表
     */
    public Observable<Optional2<Entities.DynamicList>> getDynamicList(Map<String, String> parames) {
        // A read that passes false. The null check hands the service an empty map instead of null,
        // so a caller with no filters can pass null.
        setIsShowTips(false);
        // The explicit type witness on applySchedulers keeps the Optional2<Entities.DynamicList>
        // type through compose, so the returned Observable matches the declared return type
        // without a cast.
        return getService(CommApiService.class).getDynamicList(parames == null ? new HashMap<String, String>() : parames).compose(this.<Optional2<Entities.DynamicList>>applySchedulers());
    }

    /**
     * Same shape as getDynamicList but decodes into Entities.BannerBean. A null map becomes an
     * empty HashMap before the service call.
     */
    public Observable<Optional2<Entities.BannerBean>> getBannerList(Map<String, String> parames) {
        setIsShowTips(false);
        return getService(CommApiService.class).getBannerList(parames == null ? new HashMap<String, String>() : parames).compose(this.<Optional2<Entities.BannerBean>>applySchedulers());
    }

    /**
     * A second BannerBean read that differs from getBannerList only in the service method it
     * reaches. The flag is cleared first.
     */
    public Observable<Optional2<Entities.BannerBean>> getGrowUpBannerList(Map<String, String> parames) {
        setIsShowTips(false);
        return getService(CommApiService.class).getGrowUpBannerList(parames == null ? new HashMap<String, String>() : parames).compose(this.<Optional2<Entities.BannerBean>>applySchedulers());
    }

    /**
     * Uses the same Entities.BannerBean payload type as the banner reads above, so callers can
     * handle all of them with one model class.
     */
    public Observable<Optional2<Entities.BannerBean>> getNewsCover(Map<String, String> parames) {
        setIsShowTips(false);
        return getService(CommApiService.class).getNewsCover(parames == null ? new HashMap<String, String>() : parames).compose(this.<Optional2<Entities.BannerBean>>applySchedulers());
    }

    /**
     * 获取封面图片
     */
    public Observable<Optional2<Entities.BannerBean>> getCoverByType(Map<String, String> map) {
        // Whatever type key the service expects travels inside the map. Passing null sends an
        // empty map instead.
        setIsShowTips(false);
        return getService(CommApiService.class).getCoverByType(map == null ? new HashMap<String, String>() : map)
                .compose(this.<Optional2<Entities.BannerBean>>applySchedulers());
    }

    /**
     * 获取我的评论
     */
    public Observable<Optional2<Entities.CommentBean>> getCommentMyPage(Map<String, String> map) {
        // Decodes into Entities.CommentBean, the same type getCommentPage returns, so both comment
        // lists share one model.
        setIsShowTips(false);
        return getService(CommApiService.class).getCommentMyPage(map == null ? new HashMap<String, String>() : map)
                .compose(this.<Optional2<Entities.CommentBean>>applySchedulers());
    }

    /**
     * 获取评论数量
     */
    public Observable<Optional2<Integer>> getCommetCount(long id) {
        // The id is a primitive long, so there is no null case to guard. The count comes back
        // wrapped as Optional2<Integer>.
        setIsShowTips(false);
        return getService(CommApiService.class).getCommetCount(id)
                .compose(this.<Optional2<Integer>>applySchedulers());
    }

    /**
     * 获取书籍评论列表
     */
    public Observable<Optional2<Entities.CommentBean>> getCommentPage(Map<String, String> map) {
        // Flag false. A null map is replaced before the call, exactly as in getCommentMyPage.
        setIsShowTips(false);
        return getService(CommApiService.class).getCommentPage(map == null ? new HashMap<String, String>() : map)
                .compose(this.<Optional2<Entities.CommentBean>>applySchedulers());
    }

    /**
     * 删除书籍评论
     */
    public Observable<Optional2<Object>> deleteBookComment(long userId, int id) {
        // Writes here pass true to the flag. The long userId and the int id are forwarded to the
        // service in that order.
        setIsShowTips(true);
        return getService(CommApiService.class).deleteBookComment(userId, id)
                .compose(this.<Optional2<Object>>applySchedulers());
    }

    /**
     * 删除疑惑评论
     */
    public Observable<Optional2<Object>> deleteConfusedComment(long userId, int id) {
        // Mirrors deleteBookComment with the same (userId, id) order and flag value. Only the
        // service method differs.
        setIsShowTips(true);
        return getService(CommApiService.class).deleteConfusedComment(userId, id)
                .compose(this.<Optional2<Object>>applySchedulers());
    }

    /**
     * 创建训练营复训订单
     */
    public Observable<WeChatItem> createCampRetrainingOrder(Map<String, String> map) {
        // Returns the service Observable directly with no applySchedulers step, so any scheduling
        // the other methods get from that transformer is left to the caller. The WeChatItem also
        // arrives without an Optional2 wrapper.
        setIsShowTips(true);
        return getService(CommApiService.class).createCampRetrainingOrder(map == null ? new HashMap<String, String>() : map);
    }

    /**
     * 添加书籍评论
     */
    public Observable<Optional2<Object>> addBookComment(Map<String, String> map) {
        // A write with the flag true. A null map posts an empty map, and Optional2<Object> leaves
        // the response payload untyped.
        setIsShowTips(true);
        return getService(CommApiService.class).addBookComment(map == null ? new HashMap<String, String>() : map)
                .compose(this.<Optional2<Object>>applySchedulers());
    }

    /**
     * 添加书疑惑评论
     */
    public Observable<Optional2<Object>> addConfusedComment(Map<String, String> map) {
        // Same flow and flag value as addBookComment, but it calls addConfusedComment on the
        // service.
        setIsShowTips(true);
        return getService(CommApiService.class).addConfusedComment(map == null ? new HashMap<String, String>() : map)
                .compose(this.<Optional2<Object>>applySchedulers());
    }

    /**
     * 获取绘本列表
     */
    public Observable<Optional2<Entities.BookBean>> getBook(Map<String, String> map) {
        // A read with the flag false. The result type Entities.BookBean is shared by most of the
        // book list methods in this class.
        setIsShowTips(false);
        return getService(CommApiService.class).getBook(map == null ? new HashMap<String, String>() : map)
                .compose(this.<Optional2<Entities.BookBean>>applySchedulers());
    }

    /**
     * 新版获取猜你最爱列表
     */
    public Observable<Optional2<BookItem>> getWeekRecBook() {
        // Takes no arguments, so there is no map to replace. The service result is a single
        // BookItem inside Optional2.
        setIsShowTips(false);
        return getService(CommApiService.class).getWeekRecBook()
                .compose(this.<Optional2<BookItem>>applySchedulers());
    }

    /**
     * 评论视频
     */
    public Observable<Optional2<Object>> addVideoComment(Map<String, String> map) {
        // A write with the flag true. The comment fields go inside the map, and a null map becomes
        // empty.
        setIsShowTips(true);
        return getService(CommApiService.class).addVideoComment(map == null ? new HashMap<String, String>() : map)
                .compose(this.<Optional2<Object>>applySchedulers());
    }

    /**
     * 获取系列绘本集数据
     */
    public Observable<Optional2<Entities.BookBean>> getClassTypeBookList(Map<String, String> map) {
        // Another Entities.BookBean read. It differs from getBook only in the service method
        // reached.
        setIsShowTips(false);
        return getService(CommApiService.class).getClassTypeBookList(map == null ? new HashMap<String, String>() : map)
                .compose(this.<Optional2<Entities.BookBean>>applySchedulers());
    }

    /**
     * 获取绘本推荐列表
     */
    public Observable<Optional2<Entities.BookBean>> getRecommendBook(Map<String, String> map) {
        // Flag false. Like the other list reads, it forwards the caller's map or an empty one.
        setIsShowTips(false);
        return getService(CommApiService.class).getRecommendBook(map == null ? new HashMap<String, String>() : map)
                .compose(this.<Optional2<Entities.BookBean>>applySchedulers());
    }

    /**
     * Same null handling and Entities.BookBean payload as getRecommendBook, reaching
     * getCategoryBook on the service.
     */
    public Observable<Optional2<Entities.BookBean>> getCategoryBook(Map<String, String> map) {
        setIsShowTips(false);
        return getService(CommApiService.class).getCategoryBook(map == null ? new HashMap<String, String>() : map)
                .compose(this.<Optional2<Entities.BookBean>>applySchedulers());
    }

    /**
     * Unlike the nearby BookBean reads, this search sets the flag to true, while
     * getSearchByKeyMore, its follow-up, sets false.
     */
    public Observable<Optional2<Entities.BookBean>> getSearchByKey(Map<String, String> map) {
        setIsShowTips(true);
        return getService(CommApiService.class).getSearchByKey(map == null ? new HashMap<String, String>() : map)
                .compose(this.<Optional2<Entities.BookBean>>applySchedulers());
    }

    /**
     * Flag false, in contrast to getSearchByKey. Both decode into Entities.BookBean, so their
     * results can be joined into one list model.
     */
    public Observable<Optional2<Entities.BookBean>> getSearchByKeyMore(Map<String, String> map) {
        setIsShowTips(false);
        return getService(CommApiService.class).getSearchByKeyMore(map == null ? new HashMap<String, String>() : map)
                .compose(this.<Optional2<Entities.BookBean>>applySchedulers());
    }

    /**
     * 获取教授列表
     */
    public Observable<Optional2<List<ExpertItem>>> getProfessorList() {
        // No parameters. The experts come back as Optional2<List<ExpertItem>> rather than a paged
        // bean.
        setIsShowTips(false);
        return getService(CommApiService.class).getProfessorList()
                .compose(this.<Optional2<List<ExpertItem>>>applySchedulers());
    }

    /**
     * 通过专家和分类id获取书籍
     */
    public Observable<Optional2<Entities.BookBean>> getBookByCategoryAndExperts(Map<String, String> map) {//专家 教授  老师
        // Flag false. The category and expert ids travel in the map and are not checked here.
        setIsShowTips(false);
        return getService(CommApiService.class).getBookByCategoryAndExperts(map == null ? new HashMap<String, String>() : map)
                .compose(this.<Optional2<Entities.BookBean>>applySchedulers());
    }

    /**
     * A BookBean read with the same null-map fallback as the other book lists.
     */
    public Observable<Optional2<Entities.BookBean>> getFreeBookList(Map<String, String> map) {
        setIsShowTips(false);
        return getService(CommApiService.class).getFreeBookList(map == null ? new HashMap<String, String>() : map)
                .compose(this.<Optional2<Entities.BookBean>>applySchedulers());
    }

    /**
     * Same shape as getFreeBookList. Only the service method differs.
     */
    public Observable<Optional2<Entities.BookBean>> getVipBookList(Map<String, String> map) {
        setIsShowTips(false);
        return getService(CommApiService.class).getVipBookList(map == null ? new HashMap<String, String>() : map)
                .compose(this.<Optional2<Entities.BookBean>>applySchedulers());
    }

    /**
     * 获取绘本音频系列集数据
     */
    public Observable<Optional2<Entities.StudyBean>> getStudyList(Map<String, String> map) {
        // Decodes into Entities.StudyBean. Flag false, with a null map replaced before the call.
        setIsShowTips(false);
        return getService(CommApiService.class).getStudyList(map == null ? new HashMap<String, String>() : map)
                .compose(this.<Optional2<Entities.StudyBean>>applySchedulers());
    }

    /**
     * 获取训练营列表
     */
    public Observable<Optional2<Entities.CampCourseBean>> getCampCourseList(Map<String, String> map) {
        // Decodes into Entities.CampCourseBean, a different model from the Entities.CampBean that
        // getCampList returns.
        setIsShowTips(false);
        return getService(CommApiService.class).getCampCourseList(map == null ? new HashMap<String, String>() : map)
                .compose(this.<Optional2<Entities.CampCourseBean>>applySchedulers());
    }

    /**
     * Returns a bare list of RetrainingOnlineItem inside Optional2 rather than a paged bean.
     */
    public Observable<Optional2<List<RetrainingOnlineItem>>> getRetrainingOnlineList(Map<String, String> map) {
        setIsShowTips(false);
        return getService(CommApiService.class).getRetrainingOnlineList(map == null ? new HashMap<String, String>() : map)
                .compose(this.<Optional2<List<RetrainingOnlineItem>>>applySchedulers());
    }

    /**
     * The twin of getRetrainingOnlineList, but its elements are RetrainingOffLineItem, so the two
     * lists cannot share an adapter type.
     */
    public Observable<Optional2<List<RetrainingOffLineItem>>> getRetrainingOfflineList(Map<String, String> map) {
        setIsShowTips(false);
        return getService(CommApiService.class).getRetrainingOfflineList(map == null ? new HashMap<String, String>() : map)
                .compose(this.<Optional2<List<RetrainingOffLineItem>>>applySchedulers());
    }

    /**
     * 获取档案管理
     */
    public Observable<Optional2<List<ArchivesManagerItem>>> getPsychologyList(Map<String, String> map) {
        // Decodes into a list of ArchivesManagerItem. Flag false, and a null map becomes empty.
        setIsShowTips(false);
        return getService(CommApiService.class).getPsychologyList(map == null ? new HashMap<String, String>() : map)
                .compose(this.<Optional2<List<ArchivesManagerItem>>>applySchedulers());
    }

    /**
     * 获取私人
     */
    public Observable<Optional2<List<PrivateUserInfo>>> getPrivateUserList(Map<String, String> map) {
        // Elements are PrivateUserInfo, wrapped as Optional2<List<PrivateUserInfo>>.
        setIsShowTips(false);
        return getService(CommApiService.class).getPrivateUserList(map == null ? new HashMap<String, String>() : map)
                .compose(this.<Optional2<List<PrivateUserInfo>>>applySchedulers());
    }

    /**
     * 获取私人收益列表
     */
    public Observable<Optional2<List<PrivateIncomeBean>>> getPrivateMoneyList(Map<String, String> map) {
        // Elements use PrivateIncomeBean from the personal.bean package rather than the data
        // package used by most methods here.
        setIsShowTips(false);
        return getService(CommApiService.class).getPrivateMoneyList(map == null ? new HashMap<String, String>() : map)
                .compose(this.<Optional2<List<PrivateIncomeBean>>>applySchedulers());
    }

    /**
     * 获取用户私人服务列表
     */
    public Observable<Optional2<List<PrivateServiceBean>>> getUserListByUser(Map<String, String> map) {
        // Decodes into a list of PrivateServiceBean. The map is forwarded as given, or empty if
        // null.
        setIsShowTips(false);
        return getService(CommApiService.class).getUserListByUser(map == null ? new HashMap<String, String>() : map)
                .compose(this.<Optional2<List<PrivateServiceBean>>>applySchedulers());
    }

    /**
     * 获取用户私人咨询信息
     */
    public Observable<Optional2<PrivateInfo>> getPrivateInfo(Map<String, String> map) {
        // A single PrivateInfo object comes back. Flag false.
        setIsShowTips(false);
        return getService(CommApiService.class).getPrivateInfo(map == null ? new HashMap<String, String>() : map)
                .compose(this.<Optional2<PrivateInfo>>applySchedulers());
    }

    /**
     * 获取用户私人服务详情
     */
    public Observable<Optional2<PrivateServiceDetailsBean>> getPrivateServiceDetails(Map<String, String> map) {
        // Returns one PrivateServiceDetailsBean, from the same personal.bean package as the two
        // list reads above.
        setIsShowTips(false);
        return getService(CommApiService.class).getPrivateServiceDetails(map == null ? new HashMap<String, String>() : map)
                .compose(this.<Optional2<PrivateServiceDetailsBean>>applySchedulers());
    }

    /**
     * 获取私人老师信息
     */
    public Observable<Optional2<AdvisoryTeacherItem>> getPrivateTeacherInfo(Map<String, String> map) {
        // Shares the AdvisoryTeacherItem payload type with getConsulter and getConsultPackage.
        setIsShowTips(false);
        return getService(CommApiService.class).getPrivateTeacherInfo(map == null ? new HashMap<String, String>() : map)
                .compose(this.<Optional2<AdvisoryTeacherItem>>applySchedulers());
    }

    //获取精品绘本列表
    public Observable<Optional2<Entities.BookBean>> getQualityBookList(Map<String, String> map) {
        // Same null-map fallback and BookBean payload as the other book list reads.
        setIsShowTips(false);
        return getService(CommApiService.class).getQualityBookList(map == null ? new HashMap<String, String>() : map)
                .compose(this.<Optional2<Entities.BookBean>>applySchedulers());
    }

    /**
     * 获取浏览/收藏记录列表
     */
    public Observable<Optional2<Entities.HistoryBean>> getBookHistoryByPage(Map<String, String> map) {
        // Decodes into Entities.HistoryBean, the same type getUserCollectPage returns.
        setIsShowTips(false);
        return getService(CommApiService.class).getBookHistoryByPage(map == null ? new HashMap<String, String>() : map)
                .compose(this.<Optional2<Entities.HistoryBean>>applySchedulers());
    }

    /**
     * 添加 浏览/收藏记录
     */
    public Observable<Object> addBookHistory(Map<String, String> map) {
        // Returns Observable<Object> without an Optional2 wrapper, yet still passes through
        // applySchedulers. The flag is false even though this call adds data.
        setIsShowTips(false);
        return getService(CommApiService.class).addBookHistory(map == null ? new HashMap<String, String>() : map)
                .compose(this.<Object>applySchedulers());
    }

    /**
     * 添加听的绘本无用的集数
     */
    public Observable<Object> addListenRecord(Map<String, String> map) {
        // Same untyped Object result and false flag as addBookHistory.
        setIsShowTips(false);
        return getService(CommApiService.class).addListenRecord(map == null ? new HashMap<String, String>() : map)
                .compose(this.<Object>applySchedulers());
    }

    /**
     * 添加听的绘本无用的集数
     */
    public Observable<Object> addListenBack(Map<String, String> map) {
        // Identical in form to addListenRecord. Only the service method called differs.
        setIsShowTips(false);
        return getService(CommApiService.class).addListenBack(map == null ? new HashMap<String, String>() : map)
                .compose(this.<Object>applySchedulers());
    }

    /**
     * 获取绘本类目
     */
    public Observable<Optional2<BookItem>> getBookFirstCata(int mode, long id) {
        // The int mode and long id go straight to the service in that order. The flag is true
        // here, as it is for getPracticeBookFirstCata.
        setIsShowTips(true);
        return getService(CommApiService.class).getBookFirstCata(mode, id)
                .compose(this.<Optional2<BookItem>>applySchedulers());
    }

    /**
     * Same (mode, id) signature, flag and BookItem payload as getBookFirstCata, reaching a
     * different service method.
     */
    public Observable<Optional2<BookItem>> getPracticeBookFirstCata(int mode, long id) {
        setIsShowTips(true);
        return getService(CommApiService.class).getPracticeBookFirstCata(mode, id)
                .compose(this.<Optional2<BookItem>>applySchedulers());
    }

    /**
     * 获取绘本音频目录
     */
    public Observable<Optional2<Entities.AudioBean>> getCatalog(int pageSize, int pageNum, long fk, long id) {
        // Forwards its arguments by position as (pageSize, pageNum, fk, id). For example,
        // getCatalog(20, 1, 5L, 9L) sends page size 20 and page 1; both are int, so swapping them
        // compiles and silently changes the request.
        setIsShowTips(false);
        return getService(CommApiService.class).getCatalog(pageSize, pageNum, fk, id)
                .compose(this.<Optional2<Entities.AudioBean>>applySchedulers());
    }

    /**
     * 获取绘本打卡目录
     */
    public Observable<Optional2<Entities.AudioBean>> getPracticeCatalog(int period, int pageNum, long fk, long id) {
        // Same positions as getCatalog except that the first int is period rather than pageSize.
        // Reusing getCatalog arguments here would send a page size as the period.
        setIsShowTips(false);
        return getService(CommApiService.class).getPracticeCatalog(period, pageNum, fk, id)
                .compose(this.<Optional2<Entities.AudioBean>>applySchedulers());
    }

    /**
     * pageNum comes before status, and both are int, so the compiler cannot catch a swap.
     */
    public Observable<Optional2<Entities.EntityBookBean>> getRealBookList(int pageNum, int status) {
        setIsShowTips(false);
        return getService(CommApiService.class).getRealBookList(pageNum, status)
                .compose(this.<Optional2<Entities.EntityBookBean>>applySchedulers());
    }

    /**
     * 免费打卡
     */
    public Observable<Optional2<Object>> addFreePractice(long id, long tag) {
        // Both arguments are long and forwarded as (id, tag). The flag is false for this write.
        setIsShowTips(false);
        return getService(CommApiService.class).addFreePractice(id, tag)
                .compose(this.<Optional2<Object>>applySchedulers());
    }

    /**
     * 付费打卡
     */
    public Observable<Optional2<Object>> addPayPractice(long id, long tag) {
        // Same (id, tag) order and false flag as addFreePractice. Only the service method differs.
        setIsShowTips(false);
        return getService(CommApiService.class).addPayPractice(id, tag)
                .compose(this.<Optional2<Object>>applySchedulers());
    }

    /**
     * 绘本记录-播放次数
     */
    public Observable<Optional2<Object>> addBookPlayTimes(long book, long userId) {
        // book comes before userId. Both are long, so the argument order is not type-checked.
        setIsShowTips(false);
        return getService(CommApiService.class).addBookPlayTimes(book, userId)
                .compose(this.<Optional2<Object>>applySchedulers());
    }

    /**
     * 训练营记录-播放次数
     */
    public Observable<Optional2<Object>> addCampPlayTimes(long book, long userId) {
        // Same (book, userId) order as addBookPlayTimes. Only the service method differs.
        setIsShowTips(false);
        return getService(CommApiService.class).addCampPlayTimes(book, userId)
                .compose(this.<Optional2<Object>>applySchedulers());
    }

    /**
     * 添加打卡记录
     */
    public Observable<Optional2<PracticeEditItem>> addPracticeRecord(Map<String, String> params) {
        // A write with the flag true whose response is decoded into PracticeEditItem rather than
        // left untyped.
        setIsShowTips(true);
        return getService(CommApiService.class).addPracticeRecord(params == null ? new HashMap<String, String>() : params)
                .compose(this.<Optional2<PracticeEditItem>>applySchedulers());
    }

    /**
     * 获取打卡状态
     */
    public Observable<Optional2<Integer>> getPracticeUserState(long id, long tag) {
        // Forwards (id, tag) as in addFreePractice and gets the state back as Optional2<Integer>.
        setIsShowTips(false);
        return getService(CommApiService.class).getPracticeUserState(id, tag)
                .compose(this.<Optional2<Integer>>applySchedulers());
    }

    /**
     * Uses the same (pageSize, pageNum, fk, id) order as getCatalog and the same
     * Entities.AudioBean payload.
     */
    public Observable<Optional2<Entities.AudioBean>> getPracticeUserRecord(int pageSize, int pageNum, long fk, long id) {
        setIsShowTips(false);
        return getService(CommApiService.class).getPracticeUserRecord(pageSize, pageNum, fk, id)
                .compose(this.<Optional2<Entities.AudioBean>>applySchedulers());
    }

    /**
     * user comes before book. The result is a plain String inside Optional2.
     */
    public Observable<Optional2<String>> getPracticeUserComment(long user, long book) {
        setIsShowTips(false);
        return getService(CommApiService.class).getPracticeUserComment(user, book)
                .compose(this.<Optional2<String>>applySchedulers());
    }

    /**
     * Decodes into Entities.BuyBookBean, the type that buyBooks also returns.
     */
    public Observable<Optional2<Entities.BuyBookBean>> getPracticeMyBookList(long id) {
        setIsShowTips(false);
        return getService(CommApiService.class).getPracticeMyBookList(id)
                .compose(this.<Optional2<Entities.BuyBookBean>>applySchedulers());
    }

    /**
     * 查询打卡章节目录
     */
    public Observable<Optional2<List<AudioItem>>> getCampCatalog(Map<String, String> params) {
        // The params map is forwarded, or an empty one if null. Entries come back as a list of
        // AudioItem.
        setIsShowTips(false);
        return getService(CommApiService.class).getCampCatalog(params == null ? new HashMap<String, String>() : params)
                .compose(this.<Optional2<List<AudioItem>>>applySchedulers());
    }

    /**
     * 查询绘本章节目录
     */
    public Observable<Optional2<List<AudioItem>>> getCourseCatalogList(Map<String, String> params) {
        // Same list-of-AudioItem result as getCampCatalog, reaching a different service method.
        setIsShowTips(false);
        return getService(CommApiService.class).getCourseCatalogList(params == null ? new HashMap<String, String>() : params)
                .compose(this.<Optional2<List<AudioItem>>>applySchedulers());
    }

    /**
     * A flag-false write with an untyped Optional2<Object> result.
     */
    public Observable<Optional2<Object>> scoreExchangeCourse(Map<String, String> map) {
        setIsShowTips(false);
        return getService(CommApiService.class).scoreExchangeCourse(map == null ? new HashMap<String, String>() : map)
                .compose(this.<Optional2<Object>>applySchedulers());
    }

    /**
     * The exchangeable items decode into Entities.BookBean, like the ordinary book lists.
     */
    public Observable<Optional2<Entities.BookBean>> getScoreExchangeList(Map<String, String> map) {
        setIsShowTips(false);
        return getService(CommApiService.class).getScoreExchangeList(map == null ? new HashMap<String, String>() : map)
                .compose(this.<Optional2<Entities.BookBean>>applySchedulers());
    }

    /**
     * 获取用户训练营订单数
     */
    public Observable<Optional2<Integer>> getUserCampOrder(Map<String, String> params) {
        // The order count arrives as Optional2<Integer>. Flag false.
        setIsShowTips(false);
        return getService(CommApiService.class).getUserCampOrder(params == null ? new HashMap<String, String>() : params)
                .compose(this.<Optional2<Integer>>applySchedulers());
    }

    /**
     * type is an int with no range check here. The Object result is neither wrapped in Optional2
     * nor narrowed to a type.
     */
    public Observable<Object> queryContent(int type) {
        setIsShowTips(false);
        return getService(CommApiService.class).queryContent(type)
                .compose(this.<Object>applySchedulers());
    }

    /**
     * 音频点赞-
     */
    public Observable<Optional2<Object>> addAudioPraise(long fk, int id) {
        // The praise methods take (long fk, int id) and forward them in that order. The flag is
        // false for all of them.
        setIsShowTips(false);
        return getService(CommApiService.class).addAudioPraise(fk, id)
                .compose(this.<Optional2<Object>>applySchedulers());
    }

    /**
     * 绘本点赞
     */
    public Observable<Optional2<Object>> addBookPraise(long fk, int id) {
        // Same (fk, id) signature and false flag as addAudioPraise.
        setIsShowTips(false);
        return getService(CommApiService.class).addBookPraise(fk, id)
                .compose(this.<Optional2<Object>>applySchedulers());
    }

    /**
     * 评论点赞
     */
    public Observable<Optional2<Object>> addCommentPraise(long fk, int id) {
        // Same argument order as the other add*Praise methods. Only the service method differs.
        setIsShowTips(false);
        return getService(CommApiService.class).addCommentPraise(fk, id)
                .compose(this.<Optional2<Object>>applySchedulers());
    }

    /**
     * 获取点赞
     */
    public Observable<Optional2<Object>> shortAudioIfPraise(int fk, int id) {
        // Unlike the add*Praise methods, fk is an int here, so a caller holding a long fk must
        // narrow it first.
        setIsShowTips(false);
        return getService(CommApiService.class).shortAudioIfPraise(fk, id)
                .compose(this.<Optional2<Object>>applySchedulers());
    }

    /**
     * 视频点赞-
     */
    public Observable<Optional2<Object>> addVideoPraise(long fk, int id) {
        // Same (long fk, int id) pair and false flag as addAudioPraise.
        setIsShowTips(false);
        return getService(CommApiService.class).addVideoPraise(fk, id)
                .compose(this.<Optional2<Object>>applySchedulers());
    }

    /**
     * Takes the same (fk, id) pair as addVideoPraise, so a caller can use the same values for
     * both.
     */
    public Observable<Optional2<Object>> deleteVideoPraise(long fk, int id) {
        setIsShowTips(false);
        return getService(CommApiService.class).deleteVideoPraise(fk, id)
                .compose(this.<Optional2<Object>>applySchedulers());
    }

    /**
     * 添加详情播放次数
     */
    public Observable<Object> addPlayTimes(long startTime, long id) {
        // startTime goes first and id second, both long. addNewsPlayTimes reaches a map-based
        // addPlayTimes on the service instead.
        setIsShowTips(false);
        return getService(CommApiService.class).addPlayTimes(startTime, id)
                .compose(this.<Object>applySchedulers());
    }

    /**
     * 音频内容详情
     */
    public Observable<Optional2<AudioItem>> getAudioDetail(int pageSize, long id) {
        // The flag is true for this read. The int pageSize is forwarded before the long id.
        setIsShowTips(true);
        return getService(CommApiService.class).getAudioDetail(pageSize, id)
                .compose(this.<Optional2<AudioItem>>applySchedulers());
    }

    /**
     * 新版本根据父类获取短音频信息
     */
    public Observable<Optional2<Entities.AudioBean>> getCategoryAudioForYou(long pageSize, int pageNum, int userId) {
        // pageSize is a long here, while pageNum and userId are int, unlike getCatalog, where
        // pageSize is an int.
        setIsShowTips(false);
        return getService(CommApiService.class).getCategoryAudioForYou(pageSize, pageNum, userId)
                .compose(this.<Optional2<Entities.AudioBean>>applySchedulers());
    }

    /**
     * The map-based counterpart of getCategoryAudioForYou, with the same Entities.AudioBean
     * payload and the null map replaced by an empty one.
     */
    public Observable<Optional2<Entities.AudioBean>> getCategoryAudioForYou2(Map<String, String> map) {
        setIsShowTips(false);
        return getService(CommApiService.class).getCategoryAudioForYou2(map == null ? new HashMap<String, String>() : map)
                .compose(this.<Optional2<Entities.AudioBean>>applySchedulers());
    }

    /**
     * 根据父类获取短音频信息
     */
    public Observable<Optional2<Entities.AudioBean>> getShortAudio(int pageNum, int category, long user) {
        // Arguments go out as (pageNum, category, user), with category an int and user a long.
        setIsShowTips(false);
        return getService(CommApiService.class).getShortAudio(pageNum, category, user)
                .compose(this.<Optional2<Entities.AudioBean>>applySchedulers());
    }

    /**
     * 获取短音频目录
     */
    public Observable<Optional2<Entities.AudioBean>> getShortAudioList(int pageNum, long category) {
        // category is a long here, whereas getShortAudio takes it as an int.
        setIsShowTips(false);
        return getService(CommApiService.class).getShortAudioList(pageNum, category)
                .compose(this.<Optional2<Entities.AudioBean>>applySchedulers());
    }

    /**
     * 添加意见反馈
     */
    public Observable<Object> addFeedback(long id, String content) {
        // The flag is true. content is passed without the null check the map-based methods
        // perform.
        setIsShowTips(true);
        return getService(CommApiService.class).addFeedback(id, content)
                .compose(this.<Object>applySchedulers());
    }

    /**
     * The map form of addFeedback, with the same true flag and untyped result.
     */
    public Observable<Object> addFeedback2(Map<String, String> map) {
        setIsShowTips(true);
        return getService(CommApiService.class).addFeedback2(map == null ? new HashMap<String, String>() : map)
                .compose(this.<Object>applySchedulers());
    }

    /**
     * 查询用户孩子列表信息
     */
    public Observable<Optional2<List<BabyItem>>> getChildren(long id) {
        // Returns a list of BabyItem for the given id inside Optional2.
        setIsShowTips(false);
        return getService(CommApiService.class).getChildren(id)
                .compose(this.<Optional2<List<BabyItem>>>applySchedulers());
    }

    /**
     * 删除家庭成员
     */
    public Observable<Object> deleteChildren(long id) {
        // A delete with the flag true and an untyped Object result.
        setIsShowTips(true);
        return getService(CommApiService.class).deleteChildren(id)
                .compose(this.<Object>applySchedulers());
    }

    /**
     * 添加孩子
     */
    public Observable<Object> addChild(long user, String message, String item, String juli) {
        // The three String arguments are forwarded in the order given, with no null or empty
        // check.
        setIsShowTips(true);
        return getService(CommApiService.class).addChild(user, message, item, juli)
                .compose(this.<Object>applySchedulers());
    }

    /**
     * 修改孩子信息
     */
    public Observable<Object> editChild(long id, long child, String et, String str, String msg) {
        // Five arguments go through in order: two longs, then three Strings. None of them is
        // checked here.
        setIsShowTips(true);
        return getService(CommApiService.class).editChild(id, child, et, str, msg)
                .compose(this.<Object>applySchedulers());
    }

    /**
     * 图像上传
     */
    public Observable<Optional2<String>> picture(MultipartBody.Part requestBody) {
        // Takes a ready-made MultipartBody.Part, so building the part is the caller's job. The
        // response is a String inside Optional2.
        setIsShowTips(false);
        return getService(CommApiService.class).picture(requestBody)
                .compose(this.<Optional2<String>>applySchedulers());
    }

    /**
     * Keys and RequestBody values reach the service unchanged. A null map becomes an empty
     * HashMap<String, RequestBody>, and the result is a List<String>.
     */
    public Observable<Optional2<List<String>>> pictures(Map<String, RequestBody> map) {
        setIsShowTips(false);
        return getService(CommApiService.class).pictures(map == null ? new HashMap<String, RequestBody>() : map)
                .compose(this.<Optional2<List<String>>>applySchedulers());
    }

    /**
     * Same upload shape as picture but decodes into VoiceItem.
     */
    public Observable<Optional2<VoiceItem>> audio(MultipartBody.Part requestBody) {
        setIsShowTips(false);
        return getService(CommApiService.class).audio(requestBody)
                .compose(this.<Optional2<VoiceItem>>applySchedulers());
    }

    /**
     * Decodes into VoiceItem just as audio does, so both uploads share one response model.
     */
    public Observable<Optional2<VoiceItem>> video(MultipartBody.Part requestBody) {
        setIsShowTips(false);
        return getService(CommApiService.class).video(requestBody)
                .compose(this.<Optional2<VoiceItem>>applySchedulers());
    }

    /**
     * 租客编辑
     */
    public Observable<Object> editUser(Map<String, String> params) {
        // A write with the flag true and an untyped Object result.
        setIsShowTips(true);
        return getService(CommApiService.class).editUser(params == null ? new HashMap<String, String>() : params)
                .compose(this.<Object>applySchedulers());
    }

    /**
     * 获取用户积分记录列表
     */
    public Observable<Optional2<Entities.IntegralBean>> getScoreList(long id, long temp, long time) {
        // Forwards (id, temp, time), all long, in that order. Points records decode into
        // Entities.IntegralBean.
        setIsShowTips(false);
        return getService(CommApiService.class).getScoreList(id, temp, time)
                .compose(this.<Optional2<Entities.IntegralBean>>applySchedulers());
    }

    /**
     * The flag is set to true even though this is a read. The result is a MoneyItem.
     */
    public Observable<Optional2<MoneyItem>> getMoneyVIP(long id) {
        setIsShowTips(true);
        return getService(CommApiService.class).getMoneyVIP(id)
                .compose(this.<Optional2<MoneyItem>>applySchedulers());
    }

    /**
     * 积分兑换vip
     */
    public Observable<Object> scoreExchange(long id, long score) {
        // Forwards (id, score), both long. The flag is true.
        setIsShowTips(true);
        return getService(CommApiService.class).scoreExchange(id, score)
                .compose(this.<Object>applySchedulers());
    }

    /**
     * 积分兑换绘本
     */
    public Observable<Object> exchangeBook(Map<String, String> params) {
        // The flag is true. The exchange details are carried only in the map.
        setIsShowTips(true);
        return getService(CommApiService.class).exchangeBook(params == null ? new HashMap<String, String>() : params)
                .compose(this.<Object>applySchedulers());
    }

    /**
     * 查询代理人类型
     */
    public Observable<Optional2<Integer>> getIdentityType(long id) {
        // The flag is true for this read. The type arrives as Optional2<Integer>.
        setIsShowTips(true);
        return getService(CommApiService.class).getIdentityType(id)
                .compose(this.<Optional2<Integer>>applySchedulers());
    }

    /**
     * Same id-to-Integer shape and true flag as getIdentityType.
     */
    public Observable<Optional2<Integer>> applyPromotion(long id) {
        setIsShowTips(true);
        return getService(CommApiService.class).applyPromotion(id)
                .compose(this.<Optional2<Integer>>applySchedulers());
    }


    /**
     * 获取用户听过绘本的提成列表信息
     */
    public Observable<Optional2<Entities.RebateBean>> getMyRebate(Map<String, String> params) {
        // Decodes into Entities.RebateBean, shared with getAgentRebate.
        setIsShowTips(false);
        return getService(CommApiService.class).getMyRebate(params == null ? new HashMap<String, String>() : params)
                .compose(this.<Optional2<Entities.RebateBean>>applySchedulers());
    }

    /**
     * 获取用户提现列表
     */
    public Observable<Optional2<Entities.WithdrawBean>> getReflectList(Map<String, String> params) {
        // Decodes into Entities.WithdrawBean, the same type getReflectList2 returns.
        setIsShowTips(false);
        return getService(CommApiService.class).getReflectList(params == null ? new HashMap<String, String>() : params)
                .compose(this.<Optional2<Entities.WithdrawBean>>applySchedulers());
    }

    /**
     * 获取用户个人信息
     */
    public Observable<Optional2<UserItem>> getUserInfo(long id) {
        // The flag is true. The payload type UserItem is also returned by getUserInfoTel and the
        // login-binding calls.
        setIsShowTips(true);
        return getService(CommApiService.class).getUserInfo(id)
                .compose(this.<Optional2<UserItem>>applySchedulers());
    }

    /**
     * One AddressItem comes back for the id. Flag false.
     */
    public Observable<Optional2<AddressItem>> queryAddress(long id) {
        setIsShowTips(false);
        return getService(CommApiService.class).queryAddress(id)
                .compose(this.<Optional2<AddressItem>>applySchedulers());
    }

    /**
     * The flag is true for this write, and the result is an Integer rather than untyped.
     */
    public Observable<Optional2<Integer>> applyReflect(Map<String, String> params) {
        setIsShowTips(true);
        return getService(CommApiService.class).applyReflect(params == null ? new HashMap<String, String>() : params)
                .compose(this.<Optional2<Integer>>applySchedulers());
    }

    /**
     * 检查用户代理状态
     */
    public Observable<Optional2<Integer>> queryUserAgentState(long userId) {
        // The state arrives as an Integer. Flag false.
        setIsShowTips(false);
        return getService(CommApiService.class).queryUserAgentState(userId)
                .compose(this.<Optional2<Integer>>applySchedulers());
    }

    /**
     * 获取前台用户状态
     */
    public Observable<Optional2<FrontUserStatusRes>> getFrontUserState(long userId) {
        // Decodes into FrontUserStatusRes. Flag false.
        setIsShowTips(false);
        return getService(CommApiService.class).getFrontUserState(userId)
                .compose(this.<Optional2<FrontUserStatusRes>>applySchedulers());
    }

    /**
     * The flag stays false for this delete, unlike deleteChildren.
     */
    public Observable<Optional2<Object>> deleteFamily(long familyId) {
        setIsShowTips(false);
        return getService(CommApiService.class).deleteFamily(familyId)
                .compose(this.<Optional2<Object>>applySchedulers());
    }

    /**
     * The familyId goes through unchanged and an Integer comes back.
     */
    public Observable<Optional2<Integer>> queryFamilyUser(long familyId) {
        setIsShowTips(false);
        return getService(CommApiService.class).queryFamilyUser(familyId)
                .compose(this.<Optional2<Integer>>applySchedulers());
    }

    /**
     * 查询家庭联合成员
     */
    public Observable<HttpsResult<List<UserItem>, Integer>> queryFamilyMemberList(long userId) {
        // No compose and no Optional2. This returns HttpsResult<List<UserItem>, Integer> straight
        // from the service, so the caller handles the raw result type and any scheduling itself.
        setIsShowTips(false);
        return getService(CommApiService.class).queryFamilyMemberList(userId);
    }

    /**
     * 查询用户的代理申请
     */
    public Observable<Optional2<ApplyAgentItem>> queryUserAgentInfo(long userId) {
        // A single ApplyAgentItem comes back. Flag false.
        setIsShowTips(false);
        return getService(CommApiService.class).queryUserAgentInfo(userId)
                .compose(this.<Optional2<ApplyAgentItem>>applySchedulers());
    }

    /**
     * 查询代理可以提现余额
     */
    public Observable<Optional2<Float>> getAgentMoney(long id) {
        // The amount arrives as Optional2<Float>, not as a decimal type.
        setIsShowTips(false);
        return getService(CommApiService.class).getAgentMoney(id)
                .compose(this.<Optional2<Float>>applySchedulers());
    }

    /**
     * 申请代理
     */
    public Observable<Optional2<Object>> applyAgent(Map<String, String> params) {
        // The flag is true for this write. Fields are carried in the map.
        setIsShowTips(true);
        return getService(CommApiService.class).applyAgent(params == null ? new HashMap<String, String>() : params)
                .compose(this.<Optional2<Object>>applySchedulers());
    }

    /**
     * Takes only the user id. Flag false.
     */
    public Observable<Optional2<Object>> smsForKnow(long user) {
        setIsShowTips(false);
        return getService(CommApiService.class).smsForKnow(user)
                .compose(this.<Optional2<Object>>applySchedulers());
    }

    /**
     * 查询代理人完成邀请用户列表
     */
    public Observable<Optional2<Entities.RebateBean>> getAgentRebate(Map<String, String> params) {
        // Shares Entities.RebateBean with getMyRebate, so both lists decode into one model.
        setIsShowTips(false);
        return getService(CommApiService.class).getAgentRebate(params == null ? new HashMap<String, String>() : params)
                .compose(this.<Optional2<Entities.RebateBean>>applySchedulers());
    }

    /**
     * 代理汇款信息提交
     */
    public Observable<Optional2<Object>> submitRemitImage(Map<String, String> params) {
        // The flag is true. A null map posts an empty one.
        setIsShowTips(true);
        return getService(CommApiService.class).submitRemitImage(params == null ? new HashMap<String, String>() : params)
                .compose(this.<Optional2<Object>>applySchedulers());
    }

    /**
     * 添加家庭
     */
    public Observable<Optional2<Object>> addFamily(long familyId) {
        // Forwards the familyId with the flag true.
        setIsShowTips(true);
        return getService(CommApiService.class).addFamily(familyId)
                .compose(this.<Optional2<Object>>applySchedulers());
    }

    /**
     * A write with the flag true. The phone number and any other fields travel in the map.
     */
    public Observable<Optional2<Object>> addFamilyMemberByTel(Map<String, String> params) {
        setIsShowTips(true);
        return getService(CommApiService.class).addFamilyMemberByTel(params == null ? new HashMap<String, String>() : params)
                .compose(this.<Optional2<Object>>applySchedulers());
    }

    /**
     * Same flag and untyped result as addFamilyMemberByTel.
     */
    public Observable<Optional2<Object>> removeFamilyMember(Map<String, String> params) {
        setIsShowTips(true);
        return getService(CommApiService.class).removeFamilyMember(params == null ? new HashMap<String, String>() : params)
                .compose(this.<Optional2<Object>>applySchedulers());
    }

    /**
     * The flag is false for this SMS request, unlike the family add and remove calls.
     */
    public Observable<Optional2<Object>> smsForFamilyMember(Map<String, String> params) {
        setIsShowTips(false);
        return getService(CommApiService.class).smsForFamilyMember(params == null ? new HashMap<String, String>() : params)
                .compose(this.<Optional2<Object>>applySchedulers());
    }

    /**
     * Same shape and false flag as smsForFamilyMember.
     */
    public Observable<Optional2<Object>> smsForRemoveFamily(Map<String, String> params) {
        setIsShowTips(false);
        return getService(CommApiService.class).smsForRemoveFamily(params == null ? new HashMap<String, String>() : params)
                .compose(this.<Optional2<Object>>applySchedulers());
    }

    /**
     * 查询租客实名认证信息
     */
    public Observable<Optional2<VerifiedItem>> getRealNameInfo(long userId) {
        // Decodes into VerifiedItem. Flag false.
        setIsShowTips(false);
        return getService(CommApiService.class).getRealNameInfo(userId)
                .compose(this.<Optional2<VerifiedItem>>applySchedulers());
    }

    /**
     * 查询实名认证状态
     */
    public Observable<Optional2<Integer>> getIdCardState(long id) {
        // The state arrives as an Integer for the given id.
        setIsShowTips(false);
        return getService(CommApiService.class).getIdCardState(id)
                .compose(this.<Optional2<Integer>>applySchedulers());
    }

    /**
     * 租客实名认证
     */
    public Observable<Optional2<Object>> addRealNameInfo(Map<String, String> map) {
        // A write with the flag true. Fields are carried only in the map.
        setIsShowTips(true);
        return getService(CommApiService.class).addRealNameInfo(map == null ? new HashMap<String, String>() : map)
                .compose(this.<Optional2<Object>>applySchedulers());
    }

    /**
     * 通过手机号查询用户
     */
    public Observable<Optional2<UserItem>> getUserInfoTel(String id) {
        // The String argument is passed as is. The result type UserItem matches getUserInfo.
        setIsShowTips(true);
        return getService(CommApiService.class).getUserInfoTel(id)
                .compose(this.<Optional2<UserItem>>applySchedulers());
    }

    /**
     * 查询推荐人申请信息
     */
    public Observable<Optional2<ApplyStateItem>> getRecommenderApplyState(long id) {
        // The flag is true for this read. Decodes into ApplyStateItem.
        setIsShowTips(true);
        return getService(CommApiService.class).getRecommenderApplyState(id)
                .compose(this.<Optional2<ApplyStateItem>>applySchedulers());
    }

    /**
     * 查询地址信息申请状态
     */
    public Observable<Optional2<Integer>> getAddressApplyState(long id) {
        // The flag is true. The state arrives as an Integer.
        setIsShowTips(true);
        return getService(CommApiService.class).getAddressApplyState(id)
                .compose(this.<Optional2<Integer>>applySchedulers());
    }


    /**
     * A write with the flag true and an untyped result.
     */
    public Observable<Optional2<Object>> addRecommenderApply(Map<String, String> map) {
        setIsShowTips(true);
        return getService(CommApiService.class).addRecommenderApply(map == null ? new HashMap<String, String>() : map)
                .compose(this.<Optional2<Object>>applySchedulers());
    }

    /**
     * 删除推荐人申请
     */
    public Observable<Optional2<Object>> deleteRecommenderApply(Map<String, String> map) {
        // Same shape as addRecommenderApply. Only the service method differs.
        setIsShowTips(true);
        return getService(CommApiService.class).deleteRecommenderApply(map == null ? new HashMap<String, String>() : map)
                .compose(this.<Optional2<Object>>applySchedulers());
    }

    /**
     * 删除地址信息申请
     */
    public Observable<Optional2<Object>> deleteAddressApply(Map<String, String> map) {
        // The flag is true. A null map becomes empty.
        setIsShowTips(true);
        return getService(CommApiService.class).deleteAddressApply(map == null ? new HashMap<String, String>() : map)
                .compose(this.<Optional2<Object>>applySchedulers());
    }

    /**
     * 添加地址信息申请
     */
    public Observable<Optional2<Object>> addAddressApply(Map<String, String> map) {
        // The flag is true. Same shape as deleteAddressApply.
        setIsShowTips(true);
        return getService(CommApiService.class).addAddressApply(map == null ? new HashMap<String, String>() : map)
                .compose(this.<Optional2<Object>>applySchedulers());
    }

    /**
     * 微信登陆认证
     */
    public Observable<Optional2<UserItem>> WxAuthLogin(Map<String, String> map) {
        // The flag is true. The login result decodes into UserItem.
        setIsShowTips(true);
        return getService(CommApiService.class).WxAuthLogin(map == null ? new HashMap<String, String>() : map)
                .compose(this.<Optional2<UserItem>>applySchedulers());
    }

    /**
     * 添加地址信息
     */
    public Observable<Object> submitAddress(Map<String, String> map) {
        // No setIsShowTips call comes before this request, so it runs with whatever flag value the
        // previous wrapper call left on the shared instance, or true if no call has run yet.
        return getService(CommApiService.class).submitAddress(map == null ? new HashMap<String, String>() : map)
                .compose(this.<Object>applySchedulers());
    }

    /**
     * 编辑地址信息
     */
    public Observable<Object> editAddress(Map<String, String> map) {
        // The flag is true, and the result is a raw Object without an Optional2 wrapper.
        setIsShowTips(true);
        return getService(CommApiService.class).editAddress(map == null ? new HashMap<String, String>() : map)
                .compose(this.<Object>applySchedulers());
    }

    /**
     * 手机号登陆
     */
    public Observable<Optional2<LoginItem>> appLogin(Map<String, String> map) {
        // The flag is true. The login result decodes into LoginItem rather than the UserItem that
        // WxAuthLogin returns.
        setIsShowTips(true);
        return getService(CommApiService.class).appLogin(map == null ? new HashMap<String, String>() : map)
                .compose(this.<Optional2<LoginItem>>applySchedulers());
    }

    /**
     * 登陆验证码获取
     */
    public Observable<Object> smsForLogin(Map<String, String> map) {
        // The flag is true. The Object result is not wrapped.
        setIsShowTips(true);
        return getService(CommApiService.class).smsForLogin(map == null ? new HashMap<String, String>() : map)
                .compose(this.<Object>applySchedulers());
    }

    /**
     * 绑定手机号
     */
    public Observable<Optional2<UserItem>> bindingForTel(Map<String, String> map) {
        // The flag is true. The result is UserItem, like WxAuthLogin.
        setIsShowTips(true);
        return getService(CommApiService.class).bindingForTel(map == null ? new HashMap<String, String>() : map)
                .compose(this.<Optional2<UserItem>>applySchedulers());
    }

    /**
     * 查询安卓/苹果最新版本
     */
    public Observable<Optional2<VersionItem>> getVersion(int id) {
        // Takes an int id. The version data decodes into VersionItem.
        setIsShowTips(false);
        return getService(CommApiService.class).getVersion(id)
                .compose(this.<Optional2<VersionItem>>applySchedulers());
    }


    /**
     * 购买实体书
     */
    public Observable<Optional2<Entities.BuyBookBean>> buyBooks(Map<String, String> map) {
        // The flag is false here. The response decodes into Entities.BuyBookBean.
        setIsShowTips(false);
        return getService(CommApiService.class).buyBooks(map == null ? new HashMap<String, String>() : map)
                .compose(this.<Optional2<Entities.BuyBookBean>>applySchedulers());
    }

    /**
     * 购买会员
     */
    public Observable<WeChatItem> createVIPOrder(Map<String, String> map) {
        // Sets the flag to true, then returns the service Observable with no applySchedulers step
        // and no Optional2 wrapper, as createCampRetrainingOrder does.
        setIsShowTips(true);
        return getService(CommApiService.class).createVIPOrder(map == null ? new HashMap<String, String>() : map);
    }

    /**
     * 购买书籍
     */
    public Observable<WeChatItem> createBookOrder(Map<String, String> map) {
        // Same raw WeChatItem return as createVIPOrder. The caller supplies any scheduling.
        setIsShowTips(true);
        return getService(CommApiService.class).createBookOrder(map == null ? new HashMap<String, String>() : map);
    }

    /**
     * 购买代理
     */
    public Observable<WeChatItem> createAgentOrder(Map<String, String> map) {
        // Returns the unwrapped service Observable. The flag is true.
        setIsShowTips(true);
        return getService(CommApiService.class).createAgentOrder(map == null ? new HashMap<String, String>() : map);
    }

    /**
     * 创建咨询订单
     */
    public Observable<WeChatItem> createConsultOrder(Map<String, String> map) {
        // A WeChatItem order call without compose, like the other order-creation methods.
        setIsShowTips(true);
        return getService(CommApiService.class).createConsultOrder(map == null ? new HashMap<String, String>() : map);
    }

    /**
     * 创建私人注册订单
     */
    public Observable<WeChatItem> createPrivateRegistrationOrder(Map<String, String> map) {
        // Same raw return and true flag as createConsultOrder.
        setIsShowTips(true);
        return getService(CommApiService.class).createPrivateRegistrationOrder(map == null ? new HashMap<String, String>() : map);
    }

    /**
     * 购买短音频
     */
    public Observable<WeChatItem> createShortAudioOrder(Map<String, String> map) {
        // The WeChatItem comes straight from the service. No transformer is applied.
        setIsShowTips(true);
        return getService(CommApiService.class).createShortAudioOrder(map == null ? new HashMap<String, String>() : map);
    }

    /**
     * 创建训练营订单
     */
    public Observable<WeChatItem> createCampOrder(Map<String, String> map) {
        // The flag is true. The null map becomes empty, and the service Observable is returned as
        // is.
        setIsShowTips(true);
        return getService(CommApiService.class).createCampOrder(map == null ? new HashMap<String, String>() : map);
    }

    /**
     * 创建训练营线下订单
     */
    public Observable<WeChatItem> createRegistrationOrder(Map<String, String> map) {
        // Same raw WeChatItem shape as createCampOrder.
        setIsShowTips(true);
        return getService(CommApiService.class).createRegistrationOrder(map == null ? new HashMap<String, String>() : map);
    }

    /**
     * Returns the service Observable directly, like every other WeChatItem method in this class.
     */
    public Observable<WeChatItem> createCampRegistrationOrder(Map<String, String> map) {
        setIsShowTips(true);
        return getService(CommApiService.class).createCampRegistrationOrder(map == null ? new HashMap<String, String>() : map);
    }

    /**
     * 判断是否有一次性付款
     */
    public Observable<Optional2<Integer>> getPreviousPay(Map<String, String> map) {
        // The flag is false. The result is an Integer.
        setIsShowTips(false);
        return getService(CommApiService.class).getPreviousPay(map == null ? new HashMap<String, String>() : map)
                .compose(this.<Optional2<Integer>>applySchedulers());
    }

    /**
     * 离线支付付款
     */
    public Observable<WeChatItem> notPayOrder(Map<String, String> map) {
        // Returns WeChatItem without compose, so scheduling is left to the caller, as with the
        // order-creation methods.
        setIsShowTips(true);
        return getService(CommApiService.class).notPayOrder(map == null ? new HashMap<String, String>() : map);
    }

    /**
     * 获取训练营确认信息的列表
     */
    public Observable<Optional2<Entities.CampOrderInfoBean>> getCampOrderUserInfoList(Map<String, String> map) {
        // Decodes into Entities.CampOrderInfoBean. Flag false.
        setIsShowTips(false);
        return getService(CommApiService.class).getCampOrderUserInfoList(map == null ? new HashMap<String, String>() : map)
                .compose(this.<Optional2<Entities.CampOrderInfoBean>>applySchedulers());
    }

    /**
     * No parameters. The result is a Boolean inside Optional2.
     */
    public Observable<Optional2<Boolean>> getActivityTime() {
        setIsShowTips(false);
        return getService(CommApiService.class).getActivityTime()
                .compose(this.<Optional2<Boolean>>applySchedulers());
    }

    /**
     * tel and code are forwarded as given, with the flag true and an unwrapped Object result.
     */
    public Observable<Object> checkCode(String tel, String code) {
        setIsShowTips(true);
        return getService(CommApiService.class).checkCode(tel, code)
                .compose(this.<Object>applySchedulers());
    }

    /**
     * Returns a list of ExchangCardItem, while getCardList returns the paged
     * Entities.ExchangCardBean.
     */
    public Observable<Optional2<List<ExchangCardItem>>> getCodeList(Map<String, String> map) {
        setIsShowTips(false);
        return getService(CommApiService.class).getCodeList(map == null ? new HashMap<String, String>() : map)
                .compose(this.<Optional2<List<ExchangCardItem>>>applySchedulers());
    }

    /**
     * 获取最近的中奖名单
     */
    public Observable<Optional2<BannerItem>> getUpWinLatest() {
        // No parameters. Decodes into BannerItem.
        setIsShowTips(false);
        return getService(CommApiService.class).getUpWinLatest()
                .compose(this.<Optional2<BannerItem>>applySchedulers());
    }

    /**
     * 添加中奖名单
     */
    public Observable<Optional2<BannerItem>> getUpWin(int contTime) {
        // contTime is an int and is forwarded unchanged. The result is a BannerItem, as in
        // getUpWinLatest.
        setIsShowTips(false);
        return getService(CommApiService.class).getUpWin(contTime)
                .compose(this.<Optional2<BannerItem>>applySchedulers());
    }

    /**
     * Decodes into the paged Entities.NewsBean. Flag false.
     */
    public Observable<Optional2<Entities.NewsBean>> getNewsList(Map<String, String> map) {
        setIsShowTips(false);
        return getService(CommApiService.class).getNewsList(map == null ? new HashMap<String, String>() : map)
                .compose(this.<Optional2<Entities.NewsBean>>applySchedulers());
    }

    /**
     * No parameters. Returns a plain list of NewsItem rather than a paged bean.
     */
    public Observable<Optional2<List<NewsItem>>> getNewsForPage() {
        setIsShowTips(false);
        return getService(CommApiService.class).getNewsForPage()
                .compose(this.<Optional2<List<NewsItem>>>applySchedulers());
    }


    /**
     * 获取资讯详情
     */
    public Observable<Optional2<NewsDetailsItem>> getNewDetail(Map<String, String> map) {
        // Decodes into NewsDetailsItem. A null map becomes empty.
        setIsShowTips(false);
        return getService(CommApiService.class).getNewDetail(map == null ? new HashMap<String, String>() : map)
                .compose(this.<Optional2<NewsDetailsItem>>applySchedulers());
    }

    /**
     * 资讯播放统计
     */
    public Observable<Optional2<Object>> addNewsPlayTimes(Map<String, String> map) {
        // Calls the service's map-based addPlayTimes, not the (startTime, id) form used by
        // addPlayTimes above. Its fallback is a raw new HashMap() with no type arguments.
        setIsShowTips(false);
        return getService(CommApiService.class).addPlayTimes(map == null ? new HashMap() : map)
                .compose(this.<Optional2<Object>>applySchedulers());
    }

    /**
     * 获取代理信息
     */
    public Observable<Optional2<AgentInfoItem>> getAgentInfo(Map<String, String> map) {
        // Decodes into AgentInfoItem. Flag false.
        setIsShowTips(false);
        return getService(CommApiService.class).getAgentInfo(map == null ? new HashMap<String, String>() : map)
                .compose(this.<Optional2<AgentInfoItem>>applySchedulers());
    }

    /**
     * 获取邀请付费列表
     */
    public Observable<Optional2<Entities.InvitationBean>> getInvitePayList(Map<String, String> map) {
        // Decodes into Entities.InvitationBean.
        setIsShowTips(false);
        return getService(CommApiService.class).getInvitePayList(map == null ? new HashMap<String, String>() : map)
                .compose(this.<Optional2<Entities.InvitationBean>>applySchedulers());
    }

    /**
     * Decodes into Entities.GiveVipBean. Flag false.
     */
    public Observable<Optional2<Entities.GiveVipBean>> getSendCardList(Map<String, String> map) {
        setIsShowTips(false);
        return getService(CommApiService.class).getSendCardList(map == null ? new HashMap<String, String>() : map)
                .compose(this.<Optional2<Entities.GiveVipBean>>applySchedulers());
    }

    /**
     * The flag is true. The response decodes into GiveOthersItem rather than an untyped value.
     */
    public Observable<Optional2<GiveOthersItem>> giveCard(Map<String, String> map) {
        setIsShowTips(true);
        return getService(CommApiService.class).giveCard(map == null ? new HashMap<String, String>() : map)
                .compose(this.<Optional2<GiveOthersItem>>applySchedulers());
    }

    /**
     * 代理转换为VIP卡
     */
    public Observable<Optional2<Object>> agentConverVip(Map<String, String> map) {
        // A write with the flag true and an untyped result.
        setIsShowTips(true);
        return getService(CommApiService.class).agentConverVip(map == null ? new HashMap<String, String>() : map)
                .compose(this.<Optional2<Object>>applySchedulers());
    }

    /**
     * 买代理之前添加服务站信息
     */
    public Observable<Optional2<Object>> addServiceApply(Map<String, String> map) {
        // The flag is true. Fields are carried in the map.
        setIsShowTips(true);
        return getService(CommApiService.class).addServiceApply(map == null ? new HashMap<String, String>() : map)
                .compose(this.<Optional2<Object>>applySchedulers());
    }

    /**
     * 查询代理类型
     */
    public Observable<Optional2<Integer>> getAgentStateType(Map<String, String> map) {
        // The type arrives as an Integer. Flag false.
        setIsShowTips(false);
        return getService(CommApiService.class).getAgentStateType(map == null ? new HashMap<String, String>() : map)
                .compose(this.<Optional2<Integer>>applySchedulers());
    }

    /**
     * Vip会员社群
     */
    public Observable<Optional2<CommunityItem>> getCommunity(Map<String, String> map) {
        // Decodes into CommunityItem.
        setIsShowTips(false);
        return getService(CommApiService.class).getCommunity(map == null ? new HashMap<String, String>() : map)
                .compose(this.<Optional2<CommunityItem>>applySchedulers());
    }

    /**
     * 代理获取二维码图片
     */
    public Observable<Optional2<Object>> getAgentKLState(Map<String, String> map) {
        // The flag is true even though this is a read, and the result stays untyped as
        // Optional2<Object>.
        setIsShowTips(true);
        return getService(CommApiService.class).getAgentKLState(map == null ? new HashMap<String, String>() : map)
                .compose(this.<Optional2<Object>>applySchedulers());
    }

    /**
     * 左侧成员列表
     */
    public Observable<Optional2<List<AgentMemberItem>>> memberList(Map<String, String> map) {
        // The flag is true for this list read. Elements are AgentMemberItem.
        setIsShowTips(true);
        return getService(CommApiService.class).memberList(map == null ? new HashMap<String, String>() : map)
                .compose(this.<Optional2<List<AgentMemberItem>>>applySchedulers());
    }

    /**
     * Decodes into Entities.ActivityBean, shared with getRegListForUser and getUserRegClass.
     */
    public Observable<Optional2<Entities.ActivityBean>> getRegList(Map<String, String> map) {
        setIsShowTips(false);
        return getService(CommApiService.class).getRegList(map == null ? new HashMap<String, String>() : map)
                .compose(this.<Optional2<Entities.ActivityBean>>applySchedulers());
    }

    /**
     * Same payload and flag as getRegList. Only the service method differs.
     */
    public Observable<Optional2<Entities.ActivityBean>> getRegListForUser(Map<String, String> map) {
        setIsShowTips(false);
        return getService(CommApiService.class).getRegListForUser(map == null ? new HashMap<String, String>() : map)
                .compose(this.<Optional2<Entities.ActivityBean>>applySchedulers());
    }

    /**
     * A third Entities.ActivityBean read with the same null-map fallback.
     */
    public Observable<Optional2<Entities.ActivityBean>> getUserRegClass(Map<String, String> map) {
        setIsShowTips(false);
        return getService(CommApiService.class).getUserRegClass(map == null ? new HashMap<String, String>() : map)
                .compose(this.<Optional2<Entities.ActivityBean>>applySchedulers());
    }

    /**
     * 获取报名活动详情
     */
    public Observable<Optional2<ActivityItem>> getRegistration(Map<String, String> map) {
        // A single ActivityItem comes back. Flag false.
        setIsShowTips(false);
        return getService(CommApiService.class).getRegistration(map == null ? new HashMap<String, String>() : map)
                .compose(this.<Optional2<ActivityItem>>applySchedulers());
    }

    /**
     * 获取可报名人数
     */
    public Observable<Optional2<RegableItem>> getRegableNum(Map<String, String> map) {
        // Decodes into RegableItem.
        setIsShowTips(false);
        return getService(CommApiService.class).getRegableNum(map == null ? new HashMap<String, String>() : map)
                .compose(this.<Optional2<RegableItem>>applySchedulers());
    }

    /**
     * 活动支付方式
     */
    public Observable<Optional2<List<ActivityPayItem>>> getPayType(Map<String, String> map) {
        // Returns a list of ActivityPayItem, the same element type as getCampPayType.
        setIsShowTips(false);
        return getService(CommApiService.class).getPayType(map == null ? new HashMap<String, String>() : map)
                .compose(this.<Optional2<List<ActivityPayItem>>>applySchedulers());
    }

    /**
     * 训练营支付方式
     */
    public Observable<Optional2<List<ActivityPayItem>>> getCampPayType(Map<String, String> map) {
        // Same list-of-ActivityPayItem result as getPayType.
        setIsShowTips(false);
        return getService(CommApiService.class).getCampPayType(map == null ? new HashMap<String, String>() : map)
                .compose(this.<Optional2<List<ActivityPayItem>>>applySchedulers());
    }

    /**
     * Decodes into LeaderInfoItem. Flag false.
     */
    public Observable<Optional2<LeaderInfoItem>> getLeaderInfo(Map<String, String> map) {
        setIsShowTips(false);
        return getService(CommApiService.class).getLeaderInfo(map == null ? new HashMap<String, String>() : map)
                .compose(this.<Optional2<LeaderInfoItem>>applySchedulers());
    }

    /**
     * Returns a list of RegInfoItem.
     */
    public Observable<Optional2<List<RegInfoItem>>> getRegInfo(Map<String, String> map) {
        setIsShowTips(false);
        return getService(CommApiService.class).getRegInfo(map == null ? new HashMap<String, String>() : map)
                .compose(this.<Optional2<List<RegInfoItem>>>applySchedulers());
    }

    /**
     * 增加活动报名时人数
     */
    public Observable<Optional2<Object>> addActivityTimes(int id) {
        // Takes an int id. The flag is false and the result is untyped.
        setIsShowTips(false);
        return getService(CommApiService.class).addActivityTimes(id)
                .compose(this.<Optional2<Object>>applySchedulers());
    }

    /**
     * 增加活动分享时人数
     */
    public Observable<Optional2<Object>> addActivityShareTimes(int id) {
        // Same (int id) signature and false flag as addActivityTimes.
        setIsShowTips(false);
        return getService(CommApiService.class).addActivityShareTimes(id)
                .compose(this.<Optional2<Object>>applySchedulers());
    }

    /**
     * 发表性格测评类用户  发表答案
     */
    public Observable<Optional2<Integer>> getUserCustom(Map<String, String> map) {
        // The flag is false. The answer comes back as an Integer.
        setIsShowTips(false);
        return getService(CommApiService.class).getUserCustom(map == null ? new HashMap<String, String>() : map)
                .compose(this.<Optional2<Integer>>applySchedulers());
    }

    /**
     * 添加性格测评用户  内容
     */
    public Observable<Optional2<Object>> addUserContent(Map<String, String> map) {
        // The flag is true for this write. The content travels in the map.
        setIsShowTips(true);
        return getService(CommApiService.class).addUserContent(map == null ? new HashMap<String, String>() : map)
                .compose(this.<Optional2<Object>>applySchedulers());
    }

    /**
     * 绘本标签搜索
     */
    public Observable<Optional2<Entities.BookBean>> getLabelBookList(Map<String, String> map) {
        // Decodes into Entities.BookBean.
        setIsShowTips(false);
        return getService(CommApiService.class).getLabelBookList(map == null ? new HashMap<String, String>() : map)
                .compose(this.<Optional2<Entities.BookBean>>applySchedulers());
    }

    /**
     * 绘本排序
     */
    public Observable<Optional2<Entities.BookBean>> getSortBookList(Map<String, String> map) {
        // Same BookBean payload as getLabelBookList. Only the service method differs.
        setIsShowTips(false);
        return getService(CommApiService.class).getSortBookList(map == null ? new HashMap<String, String>() : map)
                .compose(this.<Optional2<Entities.BookBean>>applySchedulers());
    }

    /**
     * Decodes into Entities.CampBean, shared with getCampLeaderList, getMyCampList and
     * getAdvanceGrowUpList.
     */
    public Observable<Optional2<Entities.CampBean>> getCampList(Map<String, String> map) {
        setIsShowTips(false);
        return getService(CommApiService.class).getCampList(map == null ? new HashMap<String, String>() : map)
                .compose(this.<Optional2<Entities.CampBean>>applySchedulers());
    }

    /**
     * Same CampBean payload and false flag as getCampList.
     */
    public Observable<Optional2<Entities.CampBean>> getCampLeaderList(Map<String, String> map) {
        setIsShowTips(false);
        return getService(CommApiService.class).getCampLeaderList(map == null ? new HashMap<String, String>() : map)
                .compose(this.<Optional2<Entities.CampBean>>applySchedulers());
    }

    /**
     * A third CampBean read with the same null-map fallback.
     */
    public Observable<Optional2<Entities.CampBean>> getMyCampList(Map<String, String> map) {
        setIsShowTips(false);
        return getService(CommApiService.class).getMyCampList(map == null ? new HashMap<String, String>() : map)
                .compose(this.<Optional2<Entities.CampBean>>applySchedulers());
    }

    /**
     * Decodes into Entities.OffLineCampPeriodItemBean.
     */
    public Observable<Optional2<Entities.OffLineCampPeriodItemBean>> getCampClassPeriodsList(Map<String, String> map) {
        setIsShowTips(false);
        return getService(CommApiService.class).getCampClassPeriodsList(map == null ? new HashMap<String, String>() : map)
                .compose(this.<Optional2<Entities.OffLineCampPeriodItemBean>>applySchedulers());
    }

    /**
     * Returns a plain list of CampItem rather than a paged bean.
     */
    public Observable<Optional2<List<CampItem>>> getRecommendCampList(Map<String, String> map) {
        setIsShowTips(false);
        return getService(CommApiService.class).getRecommendCampList(map == null ? new HashMap<String, String>() : map)
                .compose(this.<Optional2<List<CampItem>>>applySchedulers());
    }

    /**
     * 文章批量选取用户状态
     */
    public Observable<Optional2<Object>> signinEasy(Map<String, String> map) {
        // The flag is true. The result is untyped.
        setIsShowTips(true);
        return getService(CommApiService.class).signinEasy(map == null ? new HashMap<String, String>() : map)
                .compose(this.<Optional2<Object>>applySchedulers());
    }

    /**
     * 主页动态
     */
    public Observable<Optional2<Entities.StudentStoryBean>> getEssayStudent(Map<String, String> map) {
        // Decodes into Entities.StudentStoryBean.
        setIsShowTips(false);
        return getService(CommApiService.class).getEssayStudent(map == null ? new HashMap<String, String>() : map)
                .compose(this.<Optional2<Entities.StudentStoryBean>>applySchedulers());
    }

    /**
     * 训练营班级列表
     */
    public Observable<Optional2<List<CampItem>>> getUserCampClass(Map<String, String> map) {
        // Returns a list of CampItem, like getRecommendCampList.
        setIsShowTips(false);
        return getService(CommApiService.class).getUserCampClass(map == null ? new HashMap<String, String>() : map)
                .compose(this.<Optional2<List<CampItem>>>applySchedulers());
    }

    /**
     * 训练营详情
     */
    public Observable<Optional2<CampItem>> getCampInfo(Map<String, String> map) {
        // A single CampItem comes back. Flag false.
        setIsShowTips(false);
        return getService(CommApiService.class).getCampInfo(map == null ? new HashMap<String, String>() : map)
                .compose(this.<Optional2<CampItem>>applySchedulers());
    }

    /**
     * 报名页
     */
    public Observable<Optional2<CampPayBean>> getCampSignUp(Map<String, String> map) {
        // Decodes into CampPayBean. Its nested PeriodsListBean is what getTeamCampByPeriod
        // returns.
        setIsShowTips(false);
        return getService(CommApiService.class).getCampSignUp(map == null ? new HashMap<String, String>() : map)
                .compose(this.<Optional2<CampPayBean>>applySchedulers());
    }

    /**
     * 训练营积分列表页
     */
    public Observable<Optional2<CampScoreBean>> getCampUserScore(Map<String, String> map) {
        // Decodes into CampScoreBean. Flag false.
        setIsShowTips(false);
        return getService(CommApiService.class).getCampUserScore(map == null ? new HashMap<String, String>() : map)
                .compose(this.<Optional2<CampScoreBean>>applySchedulers());
    }

    /**
     * 训练营用户提现添加
     */
    public Observable<Optional2<Object>> applyUserReflect(Map<String, String> map) {
        // The flag is true for this write.
        setIsShowTips(true);
        return getService(CommApiService.class).applyUserReflect(map == null ? new HashMap<String, String>() : map)
                .compose(this.<Optional2<Object>>applySchedulers());
    }

    /**
     * 训练营获取用户提现列表页
     */
    public Observable<Optional2<Entities.WithdrawBean>> getReflectList2(Map<String, String> map) {
        // Shares Entities.WithdrawBean with getReflectList.
        setIsShowTips(false);
        return getService(CommApiService.class).getReflectList2(map == null ? new HashMap<String, String>() : map)
                .compose(this.<Optional2<Entities.WithdrawBean>>applySchedulers());
    }

    /**
     * The flag is true for this read. The amount arrives as Optional2<Float>.
     */
    public Observable<Optional2<Float>> getDayTake(Map<String, String> map) {
        setIsShowTips(true);
        return getService(CommApiService.class).getDayTake(map == null ? new HashMap<String, String>() : map)
                .compose(this.<Optional2<Float>>applySchedulers());
    }

    /**
     * 添加评论
     */
    public Observable<Optional2<PracticeCommentItem>> addUserPractice(Map<String, String> map) {
        // The flag is true. The response decodes into PracticeCommentItem.
        setIsShowTips(true);
        return getService(CommApiService.class).addUserPractice(map == null ? new HashMap<String, String>() : map)
                .compose(this.<Optional2<PracticeCommentItem>>applySchedulers());
    }

    /**
     * Same flag and PracticeCommentItem result as addUserPractice.
     */
    public Observable<Optional2<PracticeCommentItem>> updateUserPractice(Map<String, String> map) {
        setIsShowTips(true);
        return getService(CommApiService.class).updateUserPractice(map == null ? new HashMap<String, String>() : map)
                .compose(this.<Optional2<PracticeCommentItem>>applySchedulers());
    }

    /**
     * 添加浏览
     */
    public Observable<Optional2<Object>> addReadTimes(Map<String, String> map) {
        // A write with the flag false and an untyped result.
        setIsShowTips(false);
        return getService(CommApiService.class).addReadTimes(map == null ? new HashMap<String, String>() : map)
                .compose(this.<Optional2<Object>>applySchedulers());
    }


    /**
     * 添加分享
     */
    public Observable<Optional2<Object>> addPracticeShare(Map<String, String> map) {
        // Same false flag and untyped result as addReadTimes.
        setIsShowTips(false);
        return getService(CommApiService.class).addPracticeShare(map == null ? new HashMap<String, String>() : map)
                .compose(this.<Optional2<Object>>applySchedulers());
    }

    /**
     * 添加评论
     */
    public Observable<Optional2<Object>> addPracticeComment(Map<String, String> map) {
        // The flag is false, unlike addUserPractice. The result is untyped.
        setIsShowTips(false);
        return getService(CommApiService.class).addPracticeComment(map == null ? new HashMap<String, String>() : map)
                .compose(this.<Optional2<Object>>applySchedulers());
    }

    /**
     * 删除评论
     */
    public Observable<Optional2<Object>> deletePractice(Map<String, String> map) {
        // The flag is true for this delete.
        setIsShowTips(true);
        return getService(CommApiService.class).deletePractice(map == null ? new HashMap<String, String>() : map)
                .compose(this.<Optional2<Object>>applySchedulers());
    }

    /**
     * 编辑疑惑
     */
    public Observable<Optional2<Object>> editorConfused(Map<String, String> map) {
        // The flag is true. Fields are carried in the map.
        setIsShowTips(true);
        return getService(CommApiService.class).editorConfused(map == null ? new HashMap<String, String>() : map)
                .compose(this.<Optional2<Object>>applySchedulers());
    }

    /**
     * 添加点赞
     */
    public Observable<Optional2<Object>> addPracticePraise(Map<String, String> map) {
        // The flag is true here, whereas the (fk, id) praise methods above pass false.
        setIsShowTips(true);
        return getService(CommApiService.class).addPracticePraise(map == null ? new HashMap<String, String>() : map)
                .compose(this.<Optional2<Object>>applySchedulers());
    }

    /**
     * 查询分类标签
     */
    public Observable<Optional2<PracticePointsItem>> getPracticePoints(Map<String, String> map) {
        // Decodes into PracticePointsItem, shared with getPracticeQuickPoints.
        setIsShowTips(false);
        return getService(CommApiService.class).getPracticePoints(map == null ? new HashMap<String, String>() : map)
                .compose(this.<Optional2<PracticePointsItem>>applySchedulers());
    }

    /**
     * Same PracticePointsItem payload and false flag as getPracticePoints.
     */
    public Observable<Optional2<PracticePointsItem>> getPracticeQuickPoints(Map<String, String> map) {
        setIsShowTips(false);
        return getService(CommApiService.class).getPracticeQuickPoints(map == null ? new HashMap<String, String>() : map)
                .compose(this.<Optional2<PracticePointsItem>>applySchedulers());
    }

    /**
     * Decodes into Entities.PracticeCommentBean, a type several practice lists below share.
     */
    public Observable<Optional2<Entities.PracticeCommentBean>> getUserChapterPracticeList(Map<String, String> map) {
        setIsShowTips(false);
        return getService(CommApiService.class).getUserChapterPracticeList(map == null ? new HashMap<String, String>() : map)
                .compose(this.<Optional2<Entities.PracticeCommentBean>>applySchedulers());
    }

    /**
     * Same PracticeCommentBean payload as getUserChapterPracticeList.
     */
    public Observable<Optional2<Entities.PracticeCommentBean>> getPracticeConfusedList(Map<String, String> map) {
        setIsShowTips(false);
        return getService(CommApiService.class).getPracticeConfusedList(map == null ? new HashMap<String, String>() : map)
                .compose(this.<Optional2<Entities.PracticeCommentBean>>applySchedulers());
    }

    /**
     * Decodes into Entities.PracticeBelowCommentBean, not the PracticeCommentBean of the lists
     * above.
     */
    public Observable<Optional2<Entities.PracticeBelowCommentBean>> getPracticeCommetList(Map<String, String> map) {
        setIsShowTips(false);
        return getService(CommApiService.class).getPracticeCommetList(map == null ? new HashMap<String, String>() : map)
                .compose(this.<Optional2<Entities.PracticeBelowCommentBean>>applySchedulers());
    }

    /**
     * 根据系列书籍id筛选出本期系列书籍
     */
    public Observable<Optional2<Entities.PracticeCommentBean>> getBookPracticeList(Map<String, String> map) {
        // Another PracticeCommentBean read. A null map becomes empty.
        setIsShowTips(false);
        return getService(CommApiService.class).getBookPracticeList(map == null ? new HashMap<String, String>() : map)
                .compose(this.<Optional2<Entities.PracticeCommentBean>>applySchedulers());
    }

    /**
     * 训练营全部期数
     */
    public Observable<Optional2<List<CampPeriod>>> getCampPeriods(Map<String, String> map) {
        // Returns a list of CampPeriod.
        setIsShowTips(false);
        return getService(CommApiService.class).getCampPeriods(map == null ? new HashMap<String, String>() : map)
                .compose(this.<Optional2<List<CampPeriod>>>applySchedulers());
    }

    /**
     * 通过训练营期数获取绘本列表
     */
    public Observable<Optional2<Entities.BookBean>> getPracticeBookList(Map<String, String> map) {
        // Decodes into Entities.BookBean. Flag false.
        setIsShowTips(false);
        return getService(CommApiService.class).getPracticeBookList(map == null ? new HashMap<String, String>() : map)
                .compose(this.<Optional2<Entities.BookBean>>applySchedulers());
    }

    /**
     * The result is an Integer. Flag false.
     */
    public Observable<Optional2<Integer>> getDailyDo(Map<String, String> map) {
        setIsShowTips(false);
        return getService(CommApiService.class).getDailyDo(map == null ? new HashMap<String, String>() : map)
                .compose(this.<Optional2<Integer>>applySchedulers());
    }

    /**
     * 点击生成分享图
     */
    public Observable<Optional2<PracticeShareItem>> gePracticetSharePic(Map<String, String> map) {
        // Decodes into PracticeShareItem.
        setIsShowTips(false);
        return getService(CommApiService.class).gePracticetSharePic(map == null ? new HashMap<String, String>() : map)
                .compose(this.<Optional2<PracticeShareItem>>applySchedulers());
    }

    /**
     * 根据用户id和训练营期数查询打卡记录详情
     */
    public Observable<Optional2<PracticeCommentItem>> getPracticeDetail(Map<String, String> map) {
        // A single PracticeCommentItem comes back.
        setIsShowTips(false);
        return getService(CommApiService.class).getPracticeDetail(map == null ? new HashMap<String, String>() : map)
                .compose(this.<Optional2<PracticeCommentItem>>applySchedulers());
    }

    /**
     * 查询复训日历
     */
    public Observable<Optional2<Entities.PracticeCommentBean>> getPracticeDiaryList(Map<String, String> map) {
        // Decodes into Entities.PracticeCommentBean.
        setIsShowTips(false);
        return getService(CommApiService.class).getPracticeDiaryList(map == null ? new HashMap<String, String>() : map)
                .compose(this.<Optional2<Entities.PracticeCommentBean>>applySchedulers());
    }

    /**
     * 通过日期查询用户复训记录
     */
    public Observable<Optional2<PracticeCommentItem>> getPracticeDiaryDetail(Map<String, String> map) {
        // A single PracticeCommentItem, like getPracticeDetail.
        setIsShowTips(false);
        return getService(CommApiService.class).getPracticeDiaryDetail(map == null ? new HashMap<String, String>() : map)
                .compose(this.<Optional2<PracticeCommentItem>>applySchedulers());
    }

    /**
     * 音频听课目录
     */
    public Observable<Optional2<Entities.AudioBean>> getOneKeyPracticeList(Map<String, String> map) {
        // Decodes into Entities.AudioBean.
        setIsShowTips(false);
        return getService(CommApiService.class).getOneKeyPracticeList(map == null ? new HashMap<String, String>() : map)
                .compose(this.<Optional2<Entities.AudioBean>>applySchedulers());
    }

    /**
     * 根据训练营期数获取已打卡绘本列表
     */
    public Observable<Optional2<Entities.BookBean>> getOneKeyPracticeListV2(Map<String, String> map) {
        // Decodes into Entities.BookBean, unlike getOneKeyPracticeList, which returns AudioBean.
        setIsShowTips(false);
        return getService(CommApiService.class).getOneKeyPracticeListV2(map == null ? new HashMap<String, String>() : map)
                .compose(this.<Optional2<Entities.BookBean>>applySchedulers());
    }


    /**
     * 线下课程 根据部门id查询讲师
     */
    public Observable<Optional2<InstructorBean>> getActivityClass(Map<String, String> map) {
        // Decodes into InstructorBean. Flag false.
        setIsShowTips(false);
        return getService(CommApiService.class).getActivityClass(map == null ? new HashMap<String, String>() : map)
                .compose(this.<Optional2<InstructorBean>>applySchedulers());
    }

    /**
     * Decodes into Entities.StatisticsBean.
     */
    public Observable<Optional2<Entities.StatisticsBean>> getRegClassList(Map<String, String> map) {
        setIsShowTips(false);
        return getService(CommApiService.class).getRegClassList(map == null ? new HashMap<String, String>() : map)
                .compose(this.<Optional2<Entities.StatisticsBean>>applySchedulers());
    }

    /**
     * Decodes into Entities.PracticeCommentBean.
     */
    public Observable<Optional2<Entities.PracticeCommentBean>> getRegClassPracticeList(Map<String, String> map) {
        setIsShowTips(false);
        return getService(CommApiService.class).getRegClassPracticeList(map == null ? new HashMap<String, String>() : map)
                .compose(this.<Optional2<Entities.PracticeCommentBean>>applySchedulers());
    }

    /**
     * 查看疑惑操作
     */
    public Observable<Optional2<Object>> updateWatchConfused(Map<String, String> map) {
        // A write with the flag false and an untyped result.
        setIsShowTips(false);
        return getService(CommApiService.class).updateWatchConfused(map == null ? new HashMap<String, String>() : map)
                .compose(this.<Optional2<Object>>applySchedulers());
    }

    /**
     * 查看是否有看过疑惑
     */
    public Observable<Optional2<Integer>> getWatchConfused(Map<String, String> map) {
        // The flag is true for this read. The result is an Integer.
        setIsShowTips(true);
        return getService(CommApiService.class).getWatchConfused(map == null ? new HashMap<String, String>() : map)
                .compose(this.<Optional2<Integer>>applySchedulers());
    }

    /**
     * 修改用户打卡信息
     */
    public Observable<Optional2<Object>> updateUserRegistrationPractice(Map<String, String> map) {
        // The flag is true. The service call and compose are split over separate lines, with the
        // same null-map fallback.
        setIsShowTips(true);
        return getService(CommApiService.class)
                .updateUserRegistrationPractice(map == null ? new HashMap<String, String>() : map)
                .compose(this.<Optional2<Object>>applySchedulers());
    }

    /**
     * 添加用户课程打卡信息
     */
    public Observable<Optional2<Object>> addUserCoursePractice(Map<String, String> map) {
        // The flag is false for this write, unlike updateUserRegistrationPractice.
        setIsShowTips(false);
        return getService(CommApiService.class)
                .addUserCoursePractice(map == null ? new HashMap<String, String>() : map)
                .compose(this.<Optional2<Object>>applySchedulers());
    }

    /**
     * 查询用户打卡信息
     */
    public Observable<Optional2<List<ClockInPracticeItem>>> getRegistrationPracticeList(Map<String, String> map) {
        // Returns a list of ClockInPracticeItem.
        setIsShowTips(false);
        return getService(CommApiService.class)
                .getRegistrationPracticeList(map == null ? new HashMap<String, String>() : map)
                .compose(this.<Optional2<List<ClockInPracticeItem>>>applySchedulers());
    }

    /**
     * 添加咨询问卷调查
     */
    public Observable<Optional2<Integer>> submitQuestion(Map<String, String> map) {
        // The flag is true. The response is an Integer rather than untyped.
        setIsShowTips(true);
        return getService(CommApiService.class).submitQuestion(map == null ? new HashMap<String, String>() : map)
                .compose(this.<Optional2<Integer>>applySchedulers());
    }

    /**
     * 老师申请
     */
    public Observable<Optional2<Object>> applyTeacher(Map<String, String> map) {
        // The flag is true. Fields are carried in the map.
        setIsShowTips(true);
        return getService(CommApiService.class).applyTeacher(map == null ? new HashMap<String, String>() : map)
                .compose(this.<Optional2<Object>>applySchedulers());
    }

    /**
     * The flag is true and the result untyped, like applyTeacher.
     */
    public Observable<Optional2<Object>> submitQuestionInfo(Map<String, String> map) {
        setIsShowTips(true);
        return getService(CommApiService.class).submitQuestionInfo(map == null ? new HashMap<String, String>() : map)
                .compose(this.<Optional2<Object>>applySchedulers());
    }

    /**
     * 获取咨询问卷调查记录
     */
    public Observable<Optional2<Integer>> getQuestionCount(long user) {
        // Takes only the user id. The count arrives as an Integer.
        setIsShowTips(false);
        return getService(CommApiService.class).getQuestionCount(user)
                .compose(this.<Optional2<Integer>>applySchedulers());
    }

    /**
     * Decodes into Entities.HelpBean.
     */
    public Observable<Optional2<Entities.HelpBean>> getHelpManualList(Map<String, String> map) {
        setIsShowTips(false);
        return getService(CommApiService.class).getHelpManualList(map == null ? new HashMap<String, String>() : map)
                .compose(this.<Optional2<Entities.HelpBean>>applySchedulers());
    }

    /**
     * 帮助中心
     */
    public Observable<Optional2<HelpItem>> getManualInfo(long id) {
        // Takes a long id. Decodes into HelpItem.
        setIsShowTips(false);
        return getService(CommApiService.class).getManualInfo(id)
                .compose(this.<Optional2<HelpItem>>applySchedulers());
    }

    /**
     * 获取绑定信息的用户列表
     */
    public Observable<Optional2<Entities.BindUserBean>> getBindUserList(Map<String, String> map) {
        // Decodes into Entities.BindUserBean, shared with getPayUserList and getBindingInfos.
        setIsShowTips(false);
        return getService(CommApiService.class).getBindUserList(map == null ? new HashMap<String, String>() : map)
                .compose(this.<Optional2<Entities.BindUserBean>>applySchedulers());
    }

    /**
     * 获取购买VIP的列表
     */
    public Observable<Optional2<Entities.BindUserBean>> getPayUserList(Map<String, String> map) {
        // Same BindUserBean payload as getBindUserList.
        setIsShowTips(false);
        return getService(CommApiService.class).getPayUserList(map == null ? new HashMap<String, String>() : map)
                .compose(this.<Optional2<Entities.BindUserBean>>applySchedulers());
    }

    /**
     * 获取分享后的一对一问答分享文本
     */
    public Observable<Optional2<TipsItem>> getTips(long id) {
        // Takes a long id. Decodes into TipsItem.
        setIsShowTips(false);
        return getService(CommApiService.class).getTips(id)
                .compose(this.<Optional2<TipsItem>>applySchedulers());
    }

    /**
     * 添加分享后的一对一问答分享文本
     */
    public Observable<Optional2<Object>> addShareTips(Map<String, String> params) {
        // A write with the flag false. A null params map becomes empty.
        setIsShowTips(false);
        return getService(CommApiService.class).addShareTips(params == null ? new HashMap<String, String>() : params)
                .compose(this.<Optional2<Object>>applySchedulers());
    }

    /**
     * 获取分享后的一对一问答分享文本列表
     */
    public Observable<Optional2<Entities.TipsBean>> getTipsList(Map<String, String> map) {
        // Decodes into Entities.TipsBean, shared with getTipsOldList and getShareTips.
        setIsShowTips(false);
        return getService(CommApiService.class).getTipsList(map == null ? new HashMap<String, String>() : map)
                .compose(this.<Optional2<Entities.TipsBean>>applySchedulers());
    }

    /**
     * 获取分享后的一对一问答旧版分享文本列表
     */
    public Observable<Optional2<Entities.TipsBean>> getTipsOldList(Map<String, String> map) {
        // Same TipsBean payload as getTipsList.
        setIsShowTips(false);
        return getService(CommApiService.class).getTipsOldList(map == null ? new HashMap<String, String>() : map)
                .compose(this.<Optional2<Entities.TipsBean>>applySchedulers());
    }

    /**
     * 获取文章列表
     */
    public Observable<Optional2<Entities.ArticleBean>> getEssayPage(Map<String, String> map) {
        // Decodes into Entities.ArticleBean.
        setIsShowTips(false);
        return getService(CommApiService.class).getEssayPage(map == null ? new HashMap<String, String>() : map)
                .compose(this.<Optional2<Entities.ArticleBean>>applySchedulers());
    }

    /**
     * The single long argument is named status and is forwarded as is. The result is an
     * ArticleItem.
     */
    public Observable<Optional2<ArticleItem>> getEssayInfo(long status) {
        setIsShowTips(false);
        return getService(CommApiService.class).getEssayInfo(status)
                .compose(this.<Optional2<ArticleItem>>applySchedulers());
    }

    /**
     * 获取用户微信推送开关状态
     */
    public Observable<Optional2<MNotificationItem>> getWeiXinswitch(Map<String, String> map) {
        // Decodes into MNotificationItem.
        setIsShowTips(false);
        return getService(CommApiService.class).getWeiXinswitch(map == null ? new HashMap<String, String>() : map)
                .compose(this.<Optional2<MNotificationItem>>applySchedulers());
    }

    /**
     * 微信推送开关
     */
    public Observable<Optional2<Object>> pushWeiXinswitch(Map<String, String> map) {
        // The flag is false for this write. The result is untyped.
        setIsShowTips(false);
        return getService(CommApiService.class).pushWeiXinswitch(map == null ? new HashMap<String, String>() : map)
                .compose(this.<Optional2<Object>>applySchedulers());
    }

    /**
     * No parameters. Returns a list of HotKeyItem.
     */
    public Observable<Optional2<List<HotKeyItem>>> getHotKey() {
        setIsShowTips(false);
        return getService(CommApiService.class).getHotKey()
                .compose(this.<Optional2<List<HotKeyItem>>>applySchedulers());
    }


    /**
     * 获取推广码
     */
    public Observable<Optional2<String>> getExtensionCode(long id) {
        // Takes a long id. The result is a String.
        setIsShowTips(false);
        return getService(CommApiService.class).getExtensionCode(id)
                .compose(this.<Optional2<String>>applySchedulers());
    }

    /**
     * 推广二级赠送地址
     */
    public Observable<Optional2<String>> getUserCode(long id) {
        // Same id-to-String shape as getExtensionCode.
        setIsShowTips(false);
        return getService(CommApiService.class).getUserCode(id)
                .compose(this.<Optional2<String>>applySchedulers());
    }

    /**
     * 二级跳转控制
     */
    public Observable<Optional2<String>> getUserJumpCode(Map<String, String> map) {
        // The map is forwarded or replaced. The result is a String.
        setIsShowTips(false);
        return getService(CommApiService.class).getUserJumpCode(map == null ? new HashMap<String, String>() : map)
                .compose(this.<Optional2<String>>applySchedulers());
    }

    /**
     * 二级跳转控制
     */
    public Observable<Optional2<String>> getUserJumpCodeV2(Map<String, String> map) {
        // Same String result as getUserJumpCode, reaching a separate service method.
        setIsShowTips(false);
        return getService(CommApiService.class).getUserJumpCodeV2(map == null ? new HashMap<String, String>() : map)
                .compose(this.<Optional2<String>>applySchedulers());
    }

    /**
     * 所有咨询老师列表
     */
    public Observable<Optional2<Entities.AdvisoryTeacherBean>> getHotList(Map<String, String> map) {
        // Decodes into Entities.AdvisoryTeacherBean, shared with several teacher lists below.
        setIsShowTips(false);
        return getService(CommApiService.class).getHotList(map == null ? new HashMap<String, String>() : map)
                .compose(this.<Optional2<Entities.AdvisoryTeacherBean>>applySchedulers());
    }

    /**
     * 所有预约老师列表
     */
    public Observable<Optional2<Entities.AdvisoryTeacherBean>> getPrivateList(Map<String, String> map) {
        // Same AdvisoryTeacherBean payload as getHotList.
        setIsShowTips(false);
        return getService(CommApiService.class).getPrivateList(map == null ? new HashMap<String, String>() : map)
                .compose(this.<Optional2<Entities.AdvisoryTeacherBean>>applySchedulers());
    }

    /**
     * 精品一对一咨询列表
     */
    public Observable<Optional2<Entities.AdvisoryTeacherBean>> getConsultTchListByType(Map<String, String> map) {
        // Another AdvisoryTeacherBean read with the flag false.
        setIsShowTips(false);
        return getService(CommApiService.class).getConsultTchListByType(map == null ? new HashMap<String, String>() : map)
                .compose(this.<Optional2<Entities.AdvisoryTeacherBean>>applySchedulers());
    }


    /**
     * 老师查询用户案例列表
     */
    public Observable<Optional2<Entities.ConsultingCaseBean>> getConsultCaseList(Map<String, String> map) {
        // Decodes into Entities.ConsultingCaseBean.
        setIsShowTips(false);
        return getService(CommApiService.class).getConsultCaseList(map == null ? new HashMap<String, String>() : map)
                .compose(this.<Optional2<Entities.ConsultingCaseBean>>applySchedulers());
    }

    /**
     * 查询案例详情列表
     */
    public Observable<Optional2<ConsultingCaseItem>> getConsultCaseInfo(Map<String, String> map) {
        // A single ConsultingCaseItem comes back.
        setIsShowTips(false);
        return getService(CommApiService.class).getConsultCaseInfo(map == null ? new HashMap<String, String>() : map)
                .compose(this.<Optional2<ConsultingCaseItem>>applySchedulers());
    }

    /**
     * 老师信息
     */
    public Observable<Optional2<AdvisoryTeacherItem>> getConsulter(Map<String, String> map) {
        // Decodes into AdvisoryTeacherItem.
        setIsShowTips(false);
        return getService(CommApiService.class).getConsulter(map == null ? new HashMap<String, String>() : map)
                .compose(this.<Optional2<AdvisoryTeacherItem>>applySchedulers());
    }

    /**
     * 咨询搜索标签列表
     */
    public Observable<Optional2<Entities.AdvisoryTeacherBean>> getSearch(Map<String, String> map) {
        // Returns an AdvisoryTeacherBean, the same type as the teacher lists.
        setIsShowTips(false);
        return getService(CommApiService.class).getSearch(map == null ? new HashMap<String, String>() : map)
                .compose(this.<Optional2<Entities.AdvisoryTeacherBean>>applySchedulers());
    }

    /**
     * 问卷调查标签列表
     */
    public Observable<Optional2<Object>> getTagList(Map<String, String> map) {
        // The result is left untyped as Optional2<Object>.
        setIsShowTips(false);
        return getService(CommApiService.class).getTagList(map == null ? new HashMap<String, String>() : map)
                .compose(this.<Optional2<Object>>applySchedulers());
    }

    /**
     * The result is a Boolean. Flag false.
     */
    public Observable<Optional2<Boolean>> getPreConsultRecommend(Map<String, String> map) {
        setIsShowTips(false);
        return getService(CommApiService.class).getPreConsultRecommend(map == null ? new HashMap<String, String>() : map)
                .compose(this.<Optional2<Boolean>>applySchedulers());
    }


    /**
     * 一对一问答老师点评列表
     */
    public Observable<Optional2<Entities.AdvisoryVoiceBean>> getVoiceList(Map<String, String> map) {
        // Decodes into Entities.AdvisoryVoiceBean.
        setIsShowTips(false);
        return getService(CommApiService.class).getVoiceList(map == null ? new HashMap<String, String>() : map)
                .compose(this.<Optional2<Entities.AdvisoryVoiceBean>>applySchedulers());
    }

    /**
     * 一对一中转用户的问卷列表
     */
    public Observable<Optional2<Entities.AdvisoryVoiceBean>> getPrivateTeacherUserList(Map<String, String> map) {
        // Returns Entities.AdvisoryVoiceBean with the flag false.
        setIsShowTips(false);
        return getService(CommApiService.class).getVoiceList(map == null ? new HashMap<String, String>() : map)
                .compose(this.<Optional2<Entities.AdvisoryVoiceBean>>applySchedulers());
    }

    /**
     * 老师辅导用户添加评论
     */
    public Observable<Optional2<Object>> addComment(Map<String, String> map) {
        // The flag is true. The comment fields are in the map.
        setIsShowTips(true);
        return getService(CommApiService.class).addComment(map == null ? new HashMap<String, String>() : map)
                .compose(this.<Optional2<Object>>applySchedulers());
    }

    /**
     * 添加问卷信息
     */
    public Observable<Optional2<Object>> addQuestionInfo(Map<String, String> map) {
        // The flag is true and the result untyped.
        setIsShowTips(true);
        return getService(CommApiService.class).addQuestionInfo(map == null ? new HashMap<String, String>() : map)
                .compose(this.<Optional2<Object>>applySchedulers());
    }

    /**
     * 添加问卷信息
     */
    public Observable<Optional2<Integer>> addQuestionInfoV2(Map<String, String> map) {
        // Same flag as addQuestionInfo, but the response is decoded as an Integer.
        setIsShowTips(true);
        return getService(CommApiService.class).addQuestionInfoV2(map == null ? new HashMap<String, String>() : map)
                .compose(this.<Optional2<Integer>>applySchedulers());
    }

    /**
     * No parameters. Returns a list of AdvisoryBannerItem.
     */
    public Observable<Optional2<List<AdvisoryBannerItem>>> getAdvisoryBannerList() {
        setIsShowTips(false);
        return getService(CommApiService.class).getAdvisoryBannerList()
                .compose(this.<Optional2<List<AdvisoryBannerItem>>>applySchedulers());
    }

    /**
     * Banner列表
     */
    public Observable<Optional2<List<AdvisoryBannerItem>>> getTeacherBannerList(Map<String, String> map) {
        // Same AdvisoryBannerItem list as getAdvisoryBannerList, but takes a map.
        setIsShowTips(false);
        return getService(CommApiService.class).getTeacherBannerList(map == null ? new HashMap<String, String>() : map)
                .compose(this.<Optional2<List<AdvisoryBannerItem>>>applySchedulers());
    }


    /**
     * 获取咨询订单
     */
    public Observable<Optional2<Entities.ConsultingOrderBean>> getOrderList(Map<String, String> map) {
        // Decodes into Entities.ConsultingOrderBean.
        setIsShowTips(false);
        return getService(CommApiService.class).getOrderList(map == null ? new HashMap<String, String>() : map)
                .compose(this.<Optional2<Entities.ConsultingOrderBean>>applySchedulers());
    }

    /**
     * 咨询标签列表
     */
    public Observable<Optional2<Entities.TagBean>> getTagsList(Map<String, String> map) {
        // Decodes into Entities.TagBean.
        setIsShowTips(false);
        return getService(CommApiService.class).getTagsList(map == null ? new HashMap<String, String>() : map)
                .compose(this.<Optional2<Entities.TagBean>>applySchedulers());
    }

    /**
     * 套餐详情
     */
    public Observable<Optional2<AdvisoryTeacherItem>> getConsultPackage(Map<String, String> map) {
        // Returns AdvisoryTeacherItem, the same type as getConsulter.
        setIsShowTips(false);
        return getService(CommApiService.class).getConsultPackage(map == null ? new HashMap<String, String>() : map)
                .compose(this.<Optional2<AdvisoryTeacherItem>>applySchedulers());
    }

    /**
     * 获取订单详情
     */
    public Observable<Optional2<ConsultingOrderItem>> getOrderInfo(Map<String, String> map) {
        // Decodes into ConsultingOrderItem.
        setIsShowTips(false);
        return getService(CommApiService.class).getOrderInfo(map == null ? new HashMap<String, String>() : map)
                .compose(this.<Optional2<ConsultingOrderItem>>applySchedulers());
    }

    /**
     * 查询是否显示红点
     */
    public Observable<Optional2<Boolean>> getRedHot(Map<String, String> map) {
        // The result is a Boolean.
        setIsShowTips(false);
        return getService(CommApiService.class).getRedHot(map == null ? new HashMap<String, String>() : map)
                .compose(this.<Optional2<Boolean>>applySchedulers());
    }

    /**
     * No parameters. The count is an Integer.
     */
    public Observable<Optional2<Integer>> getPreConsultNum() {
        setIsShowTips(false);
        return getService(CommApiService.class).getPreConsultNum()
                .compose(this.<Optional2<Integer>>applySchedulers());
    }


    /**
     * 添加订单投诉
     */
    public Observable<Optional2<Object>> addComplaints(Map<String, String> params) {
        // The flag is true. A null params map becomes empty.
        setIsShowTips(true);
        return getService(CommApiService.class).addComplaints(params == null ? new HashMap<String, String>() : params)
                .compose(this.<Optional2<Object>>applySchedulers());
    }

    /**
     * 更新订单状态
     */
    public Observable<Optional2<Object>> updateOrderState(Map<String, String> params) {
        // The flag is true and the result untyped.
        setIsShowTips(true);
        return getService(CommApiService.class).updateOrderState(params == null ? new HashMap<String, String>() : params)
                .compose(this.<Optional2<Object>>applySchedulers());
    }

    /**
     * 获取推荐老师列表
     */
    public Observable<Optional2<List<AdvisoryTeacherItem>>> getRecommendList(Map<String, String> params) {
        // Returns a list of AdvisoryTeacherItem rather than the paged AdvisoryTeacherBean.
        setIsShowTips(false);
        return getService(CommApiService.class).getRecommendList(params == null ? new HashMap<String, String>() : params)
                .compose(this.<Optional2<List<AdvisoryTeacherItem>>>applySchedulers());
    }

    /**
     * 查询老师是否入驻咨询
     */
    public Observable<Optional2<Boolean>> getConsulterIdentity(Map<String, String> params) {
        // The result is a Boolean. Flag false.
        setIsShowTips(false);
        return getService(CommApiService.class).getConsulterIdentity(params == null ? new HashMap<String, String>() : params)
                .compose(this.<Optional2<Boolean>>applySchedulers());
    }

    /**
     * 查询用户问卷调查是否完成
     */
    public Observable<Optional2<Integer>> getUserConsultQuestion(Map<String, String> params) {
        // The state is an Integer.
        setIsShowTips(false);
        return getService(CommApiService.class).getUserConsultQuestion(params == null ? new HashMap<String, String>() : params)
                .compose(this.<Optional2<Integer>>applySchedulers());
    }

    /**
     * 修改关系
     */
    public Observable<Optional2<Object>> setFamilyMember(Map<String, String> params) {
        // The flag is true for this write.
        setIsShowTips(true);
        return getService(CommApiService.class).setFamilyMember(params == null ? new HashMap<String, String>() : params)
                .compose(this.<Optional2<Object>>applySchedulers());
    }

    /**
     * 获取绘本兑换码列表
     */
    public Observable<Optional2<Entities.ExchangCardBean>> getCardList(Map<String, String> map) {
        // Decodes into Entities.ExchangCardBean.
        setIsShowTips(false);
        return getService(CommApiService.class).getCardList(map == null ? new HashMap<String, String>() : map)
                .compose(this.<Optional2<Entities.ExchangCardBean>>applySchedulers());
    }

    /**
     * 获取培优可以领取的兑换券
     */
    public Observable<Optional2<Entities.CouponBean>> getLqCouponsList(Map<String, String> map) {
        // Decodes into Entities.CouponBean, shared with getCampCardList.
        setIsShowTips(false);
        return getService(CommApiService.class).getLqCouponsList(map == null ? new HashMap<String, String>() : map)
                .compose(this.<Optional2<Entities.CouponBean>>applySchedulers());
    }

    /**
     * Same CouponBean payload as getLqCouponsList.
     */
    public Observable<Optional2<Entities.CouponBean>> getCampCardList(Map<String, String> map) {
        setIsShowTips(false);
        return getService(CommApiService.class).getCampCardList(map == null ? new HashMap<String, String>() : map)
                .compose(this.<Optional2<Entities.CouponBean>>applySchedulers());
    }

    /**
     * 兑换券兑换
     */
    public Observable<Optional2<Object>> exchangeCard(Map<String, String> map) {
        // The flag is false for this write. The result is untyped.
        setIsShowTips(false);
        return getService(CommApiService.class).exchangeCard(map == null ? new HashMap<String, String>() : map)
                .compose(this.<Optional2<Object>>applySchedulers());
    }

    /**
     * Decodes into UserInfoItem.
     */
    public Observable<Optional2<UserInfoItem>> getManFile(Map<String, String> map) {
        setIsShowTips(false);
        return getService(CommApiService.class).getManFile(map == null ? new HashMap<String, String>() : map)
                .compose(this.<Optional2<UserInfoItem>>applySchedulers());
    }

    /**
     * Returns a list of MyAddressItem.
     */
    public Observable<Optional2<List<MyAddressItem>>> getAddress(Map<String, String> map) {
        setIsShowTips(false);
        return getService(CommApiService.class).getAddress(map == null ? new HashMap<String, String>() : map)
                .compose(this.<Optional2<List<MyAddressItem>>>applySchedulers());
    }

    /**
     * A single MyAddressItem, unlike the list from getAddress.
     */
    public Observable<Optional2<MyAddressItem>> getAgentAddress(Map<String, String> map) {
        setIsShowTips(false);
        return getService(CommApiService.class).getAgentAddress(map == null ? new HashMap<String, String>() : map)
                .compose(this.<Optional2<MyAddressItem>>applySchedulers());
    }

    /**
     * The flag is true. The result is untyped.
     */
    public Observable<Optional2<Object>> dailyEditAddress(Map<String, String> map) {
        setIsShowTips(true);
        return getService(CommApiService.class).dailyEditAddress(map == null ? new HashMap<String, String>() : map)
                .compose(this.<Optional2<Object>>applySchedulers());
    }

    /**
     * The flag is true, like dailyEditAddress.
     */
    public Observable<Optional2<Object>> editManFile(Map<String, String> map) {
        setIsShowTips(true);
        return getService(CommApiService.class).editManFile(map == null ? new HashMap<String, String>() : map)
                .compose(this.<Optional2<Object>>applySchedulers());
    }

    /**
     * Decodes into Entities.BookBean.
     */
    public Observable<Optional2<Entities.BookBean>> getRecommend(Map<String, String> map) {
        setIsShowTips(false);
        return getService(CommApiService.class).getRecommend(map == null ? new HashMap<String, String>() : map)
                .compose(this.<Optional2<Entities.BookBean>>applySchedulers());
    }

    /**
     * Decodes into Entities.EvaluationTopicsBean, shared with getTopicUserList.
     */
    public Observable<Optional2<Entities.EvaluationTopicsBean>> getTopicList(Map<String, String> map) {
        setIsShowTips(false);
        return getService(CommApiService.class).getTopicList(map == null ? new HashMap<String, String>() : map)
                .compose(this.<Optional2<Entities.EvaluationTopicsBean>>applySchedulers());
    }

    /**
     * Same EvaluationTopicsBean payload as getTopicList.
     */
    public Observable<Optional2<Entities.EvaluationTopicsBean>> getTopicUserList(Map<String, String> map) {
        setIsShowTips(false);
        return getService(CommApiService.class).getTopicUserList(map == null ? new HashMap<String, String>() : map)
                .compose(this.<Optional2<Entities.EvaluationTopicsBean>>applySchedulers());
    }

    /**
     * Returns a list of TopicsInfoItem.
     */
    public Observable<Optional2<List<TopicsInfoItem>>> getTopicInfo(Map<String, String> map) {
        setIsShowTips(false);
        return getService(CommApiService.class).getTopicInfo(map == null ? new HashMap<String, String>() : map)
                .compose(this.<Optional2<List<TopicsInfoItem>>>applySchedulers());
    }

    /**
     * 性格测评答案提交
     */
    public Observable<Optional2<Object>> submitAnswer(Map<String, String> map) {
        // The flag is true for this write.
        setIsShowTips(true);
        return getService(CommApiService.class).submitAnswer(map == null ? new HashMap<String, String>() : map)
                .compose(this.<Optional2<Object>>applySchedulers());
    }

    /**
     * 提交绘本题目选项测验
     */
    public Observable<Optional2<Object>> submitChoose(Map<String, String> map) {
        // The flag is false here, unlike submitAnswer.
        setIsShowTips(false);
        return getService(CommApiService.class).submitChoose(map == null ? new HashMap<String, String>() : map)
                .compose(this.<Optional2<Object>>applySchedulers());
    }

    /**
     * Decodes into TestResultsItem.
     */
    public Observable<Optional2<TestResultsItem>> getQResult(Map<String, String> map) {
        setIsShowTips(false);
        return getService(CommApiService.class).getQResult(map == null ? new HashMap<String, String>() : map)
                .compose(this.<Optional2<TestResultsItem>>applySchedulers());
    }

    /**
     * Decodes into EvaluationTopicsItem.
     */
    public Observable<Optional2<EvaluationTopicsItem>> getBookQuestion(Map<String, String> map) {
        setIsShowTips(false);
        return getService(CommApiService.class).getBookQuestion(map == null ? new HashMap<String, String>() : map)
                .compose(this.<Optional2<EvaluationTopicsItem>>applySchedulers());
    }

    /**
     * 我的社群--间接分组
     */
    public Observable<Optional2<Entities.BindUserBean>> getBindingInfos(Map<String, String> map) {
        // Returns Entities.BindUserBean, the same type as getBindUserList.
        setIsShowTips(false);
        return getService(CommApiService.class).getBindingInfos(map == null ? new HashMap<String, String>() : map)
                .compose(this.<Optional2<Entities.BindUserBean>>applySchedulers());
    }

    /**
     * 我的团队信息
     */
    public Observable<Optional2<TeamInfoItem>> getMyTeam(Map<String, String> map) {
        // Decodes into TeamInfoItem.
        setIsShowTips(false);
        return getService(CommApiService.class).getMyTeam(map == null ? new HashMap<String, String>() : map)
                .compose(this.<Optional2<TeamInfoItem>>applySchedulers());
    }

    /**
     * 获取用户明细-
     */
    public Observable<Optional2<UserDetailsItem>> getUserDetails(Map<String, String> map) {
        // Decodes into UserDetailsItem.
        setIsShowTips(false);
        return getService(CommApiService.class).getUserDetails(map == null ? new HashMap<String, String>() : map)
                .compose(this.<Optional2<UserDetailsItem>>applySchedulers());
    }

    /**
     * 获取用户笔记列表
     */
    public Observable<Optional2<Entities.NotesBean>> getUserNotes(Map<String, String> map) {
        // Decodes into Entities.NotesBean.
        setIsShowTips(false);
        return getService(CommApiService.class).getUserNotes(map == null ? new HashMap<String, String>() : map)
                .compose(this.<Optional2<Entities.NotesBean>>applySchedulers());
    }


    /**
     * 添加用户笔记
     */
    public Observable<Optional2<Object>> addUserNotes(Map<String, String> map) {
        // The flag is true. The note fields are in the map.
        setIsShowTips(true);
        return getService(CommApiService.class).addUserNotes(map == null ? new HashMap<String, String>() : map)
                .compose(this.<Optional2<Object>>applySchedulers());
    }


    /**
     * 获取个人分享文案
     */
    public Observable<Optional2<Entities.TipsBean>> getShareTips(Map<String, String> map) {
        // Returns Entities.TipsBean, like getTipsList.
        setIsShowTips(false);
        return getService(CommApiService.class).getShareTips(map == null ? new HashMap<String, String>() : map)
                .compose(this.<Optional2<Entities.TipsBean>>applySchedulers());
    }


    /**
     * Returns a list of ConsultingOrderItem.
     */
    public Observable<Optional2<List<ConsultingOrderItem>>> getOrderByRoo(Map<String, String> map) {
        setIsShowTips(false);
        return getService(CommApiService.class).getOrderByRoo(map == null ? new HashMap<String, String>() : map)
                .compose(this.<Optional2<List<ConsultingOrderItem>>>applySchedulers());
    }

    /**
     * Decodes into ConsultQuestionItem.
     */
    public Observable<Optional2<ConsultQuestionItem>> getConsultQuestion(Map<String, String> map) {
        setIsShowTips(false);
        return getService(CommApiService.class).getConsultQuestion(map == null ? new HashMap<String, String>() : map)
                .compose(this.<Optional2<ConsultQuestionItem>>applySchedulers());
    }


    /**
     * 关注
     */
    public Observable<Optional2<Object>> addFocus(Map<String, String> map) {
        // The flag is true. The result is untyped.
        setIsShowTips(true);
        return getService(CommApiService.class).addFocus(map == null ? new HashMap<String, String>() : map)
                .compose(this.<Optional2<Object>>applySchedulers());
    }

    /**
     * 取消关注
     */
    public Observable<Optional2<Object>> cancelFocus(Map<String, String> map) {
        // Same flag and shape as addFocus.
        setIsShowTips(true);
        return getService(CommApiService.class).cancelFocus(map == null ? new HashMap<String, String>() : map)
                .compose(this.<Optional2<Object>>applySchedulers());
    }

    /**
     * 获取粉丝列表
     */
    public Observable<Optional2<Entities.AttentionBean>> getFansList(Map<String, String> map) {
        // Decodes into Entities.AttentionBean, shared with getSearchFansList.
        setIsShowTips(false);
        return getService(CommApiService.class).getFansList(map == null ? new HashMap<String, String>() : map)
                .compose(this.<Optional2<Entities.AttentionBean>>applySchedulers());
    }

    /**
     * 粉丝列表搜索
     */
    public Observable<Optional2<Entities.AttentionBean>> getSearchFansList(Map<String, String> map) {
        // Same AttentionBean payload as getFansList.
        setIsShowTips(false);
        return getService(CommApiService.class).getSearchFansList(map == null ? new HashMap<String, String>() : map)
                .compose(this.<Optional2<Entities.AttentionBean>>applySchedulers());
    }


    /**
     * Decodes into UserVisitItem.
     */
    public Observable<Optional2<UserVisitItem>> getUserVisit(Map<String, String> map) {
        setIsShowTips(false);
        return getService(CommApiService.class).getUserVisit(map == null ? new HashMap<String, String>() : map)
                .compose(this.<Optional2<UserVisitItem>>applySchedulers());
    }


    /**
     * The result is left untyped. Flag false.
     */
    public Observable<Optional2<Object>> getUserAddress(Map<String, String> map) {
        setIsShowTips(false);
        return getService(CommApiService.class).getUserAddress(map == null ? new HashMap<String, String>() : map)
                .compose(this.<Optional2<Object>>applySchedulers());
    }


    /**
     * 游客信息查询
     */
    public Observable<Optional2<VisitorsInfoItem>> getVisitorsInfo(Map<String, String> map) {
        // Decodes into VisitorsInfoItem.
        setIsShowTips(false);
        return getService(CommApiService.class).getVisitorsInfo(map == null ? new HashMap<String, String>() : map)
                .compose(this.<Optional2<VisitorsInfoItem>>applySchedulers());
    }


    /**
     * 游客输出
     */
    public Observable<Optional2<Entities.VistitorsBean>> getVisitorsList(Map<String, String> map) {
        // Decodes into Entities.VistitorsBean, shared with getVisitorsListV2.
        setIsShowTips(false);
        return getService(CommApiService.class).getVisitorsList(map == null ? new HashMap<String, String>() : map)
                .compose(this.<Optional2<Entities.VistitorsBean>>applySchedulers());
    }

    /**
     * 游客输出2
     */
    public Observable<Optional2<Entities.VistitorsBean>> getVisitorsListV2(Map<String, String> map) {
        // Same VistitorsBean payload as getVisitorsList.
        setIsShowTips(false);
        return getService(CommApiService.class).getVisitorsListV2(map == null ? new HashMap<String, String>() : map)
                .compose(this.<Optional2<Entities.VistitorsBean>>applySchedulers());
    }

    /**
     * 获取用户收藏详情
     */
    public Observable<Optional2<Entities.HistoryBean>> getUserCollectPage(Map<String, String> map) {
        // Returns Entities.HistoryBean, the same type as getBookHistoryByPage.
        setIsShowTips(false);
        return getService(CommApiService.class).getUserCollectPage(map == null ? new HashMap<String, String>() : map)
                .compose(this.<Optional2<Entities.HistoryBean>>applySchedulers());
    }


    /**
     * 获取直播或者回放列表
     */
    public Observable<Optional2<Entities.LiveBean>> getLivesList(Map<String, String> map) {
        // Decodes into Entities.LiveBean.
        setIsShowTips(false);
        return getService(CommApiService.class).getLivesList(map == null ? new HashMap<String, String>() : map)
                .compose(this.<Optional2<Entities.LiveBean>>applySchedulers());
    }


    /**
     * 获取直播间信息
     */
    public Observable<Optional2<LiveItem>> getLivesInfo(Map<String, String> map) {
        // Decodes into LiveItem.
        setIsShowTips(false);
        return getService(CommApiService.class).getLivesInfo(map == null ? new HashMap<String, String>() : map)
                .compose(this.<Optional2<LiveItem>>applySchedulers());
    }

    /**
     * 添加收藏
     */
    public Observable<Optional2<Object>> addCollection(Map<String, String> map) {
        // The flag is false for this write.
        setIsShowTips(false);
        return getService(CommApiService.class).addCollection(map == null ? new HashMap<String, String>() : map)
                .compose(this.<Optional2<Object>>applySchedulers());
    }


    /**
     * Decodes into Entities.MessageNotBean.
     */
    public Observable<Optional2<Entities.MessageNotBean>> getMessageList(Map<String, String> map) {
        setIsShowTips(false);
        return getService(CommApiService.class).getMessageList(map == null ? new HashMap<String, String>() : map)
                .compose(this.<Optional2<Entities.MessageNotBean>>applySchedulers());
    }

    /**
     * 获取未读消息
     */
    public Observable<Optional2<MessageItem>> getUnreadtCount(Map<String, String> map) {
        // Decodes into MessageItem.
        setIsShowTips(false);
        return getService(CommApiService.class).getUnreadtCount(map == null ? new HashMap<String, String>() : map)
                .compose(this.<Optional2<MessageItem>>applySchedulers());
    }

    /**
     * 清除消息列表
     */
    public Observable<Optional2<Object>> clearList(Map<String, String> map) {
        // A write with the flag false and an untyped result.
        setIsShowTips(false);
        return getService(CommApiService.class).clearList(map == null ? new HashMap<String, String>() : map)
                .compose(this.<Optional2<Object>>applySchedulers());
    }

    /**
     * 消息列表已读
     */
    public Observable<Optional2<Object>> readList(Map<String, String> map) {
        // Same flag and shape as clearList.
        setIsShowTips(false);
        return getService(CommApiService.class).readList(map == null ? new HashMap<String, String>() : map)
                .compose(this.<Optional2<Object>>applySchedulers());
    }

    /**
     * 用户id查询个人班级
     */
    public Observable<Optional2<List<SchoolItem>>> getClassByUid(Map<String, String> map) {
        // Returns a list of SchoolItem, like getSchoolTeacherPage.
        setIsShowTips(false);
        return getService(CommApiService.class).getClassByUid(map == null ? new HashMap<String, String>() : map)
                .compose(this.<Optional2<List<SchoolItem>>>applySchedulers());
    }

    /**
     * Same list-of-SchoolItem result as getClassByUid.
     */
    public Observable<Optional2<List<SchoolItem>>> getSchoolTeacherPage(Map<String, String> map) {
        setIsShowTips(false);
        return getService(CommApiService.class).getSchoolTeacherPage(map == null ? new HashMap<String, String>() : map)
                .compose(this.<Optional2<List<SchoolItem>>>applySchedulers());
    }

    /**
     * Returns a list of SchoolInfoBean.
     */
    public Observable<Optional2<List<SchoolInfoBean>>> getSchoolListByUid(Map<String, String> map) {
        setIsShowTips(false);
        return getService(CommApiService.class).getSchoolListByUid(map == null ? new HashMap<String, String>() : map)
                .compose(this.<Optional2<List<SchoolInfoBean>>>applySchedulers());
    }

    /**
     * 获取训练营
     */
    public Observable<Optional2<List<SelectPeriodItem>>> getStudentPeriodByCid(Map<String, String> map) {
        // Returns a list of SelectPeriodItem.
        setIsShowTips(false);
        return getService(CommApiService.class).getStudentPeriodByCid(map == null ? new HashMap<String, String>() : map)
                .compose(this.<Optional2<List<SelectPeriodItem>>>applySchedulers());
    }

    /**
     * 训练营班级班级学员信息
     */
    public Observable<Optional2<List<ClassDetailsItem>>> getClassAttendanceList(Map<String, String> map) {
        // Returns a list of ClassDetailsItem, the element type several team calls below share.
        setIsShowTips(false);
        return getService(CommApiService.class).getClassAttendanceList(map == null ? new HashMap<String, String>() : map)
                .compose(this.<Optional2<List<ClassDetailsItem>>>applySchedulers());
    }

    /**
     * 训练营班级讲师列表
     */
    public Observable<Optional2<List<SchoolTeacherItem>>> getSchoolTeacherList(Map<String, String> map) {
        // Returns a list of SchoolTeacherItem.
        setIsShowTips(false);
        return getService(CommApiService.class).getSchoolTeacherList(map == null ? new HashMap<String, String>() : map)
                .compose(this.<Optional2<List<SchoolTeacherItem>>>applySchedulers());
    }

    /**
     * 训练营班级班级学员信息--间接分组
     */
    public Observable<Optional2<List<ClassDetailsItem>>> getTeamList(Map<String, String> map) {
        // Same ClassDetailsItem list as getClassAttendanceList.
        setIsShowTips(false);
        return getService(CommApiService.class).getTeamList(map == null ? new HashMap<String, String>() : map)
                .compose(this.<Optional2<List<ClassDetailsItem>>>applySchedulers());
    }

    /**
     * 拉取群组
     */
    public Observable<Optional2<List<ClassDetailsItem>>> getPullTeamList(Map<String, String> map) {
        // Also returns ClassDetailsItem elements.
        setIsShowTips(false);
        return getService(CommApiService.class).getPullTeamList(map == null ? new HashMap<String, String>() : map)
                .compose(this.<Optional2<List<ClassDetailsItem>>>applySchedulers());
    }

    /**
     * 获取专属客服
     */
    public Observable<Optional2<SchoolInfoBean>> getMyScMan(Map<String, String> map) {
        // A single SchoolInfoBean, not a list.
        setIsShowTips(false);
        return getService(CommApiService.class).getMyScMan(map == null ? new HashMap<String, String>() : map)
                .compose(this.<Optional2<SchoolInfoBean>>applySchedulers());
    }

    /**
     * 根据班级id获取班级讲师
     */
    public Observable<Optional2<ClassSerItem>> getClassSer(Map<String, String> map) {
        // Decodes into ClassSerItem, shared with getClassSerV2.
        setIsShowTips(false);
        return getService(CommApiService.class).getClassSer(map == null ? new HashMap<String, String>() : map)
                .compose(this.<Optional2<ClassSerItem>>applySchedulers());
    }

    /**
     * 根据班级id获取班级讲师2
     */
    public Observable<Optional2<ClassSerItem>> getClassSerV2(Map<String, String> map) {
        // Same ClassSerItem payload as getClassSer.
        setIsShowTips(false);
        return getService(CommApiService.class).getClassSerV2(map == null ? new HashMap<String, String>() : map)
                .compose(this.<Optional2<ClassSerItem>>applySchedulers());
    }


    /**
     * The value arrives as Optional2<Float>.
     */
    public Observable<Optional2<Float>> getUserRate(Map<String, String> map) {
        setIsShowTips(false);
        return getService(CommApiService.class).getUserRate(map == null ? new HashMap<String, String>() : map)
                .compose(this.<Optional2<Float>>applySchedulers());
    }

    /**
     * 根据uid查询班级详情
     */
    public Observable<Optional2<UserCourseItem>> getUserCourse(Map<String, String> map) {
        // Decodes into UserCourseItem.
        setIsShowTips(false);
        return getService(CommApiService.class).getUserCourse(map == null ? new HashMap<String, String>() : map)
                .compose(this.<Optional2<UserCourseItem>>applySchedulers());
    }

    /**
     * 添加群组
     */
    public Observable<Optional2<Integer>> addTeam(Map<String, String> map) {
        // The flag is false. The response is an Integer.
        setIsShowTips(false);
        return getService(CommApiService.class).addTeam(map == null ? new HashMap<String, String>() : map)
                .compose(this.<Optional2<Integer>>applySchedulers());
    }

    /**
     * 学员年级修改
     */
    public Observable<Optional2<Object>> editClassStudentRemark(Map<String, String> map) {
        // The flag is true for this write.
        setIsShowTips(true);
        return getService(CommApiService.class).editClassStudentRemark(map == null ? new HashMap<String, String>() : map)
                .compose(this.<Optional2<Object>>applySchedulers());
    }


    /**
     * 学员姓名筛选器
     */
    public Observable<Optional2<List<SchoolRemarkItem>>> getStudentRemarkList(Map<String, String> map) {
        // The flag is true for this list read. Elements are SchoolRemarkItem.
        setIsShowTips(true);
        return getService(CommApiService.class).getStudentRemarkList(map == null ? new HashMap<String, String>() : map)
                .compose(this.<Optional2<List<SchoolRemarkItem>>>applySchedulers());
    }


    /**
     * 用户拉群
     */
    public Observable<Optional2<Object>> pullUserToTeam(Map<String, String> map) {
        // The flag is false for this write.
        setIsShowTips(false);
        return getService(CommApiService.class).pullUserToTeam(map == null ? new HashMap<String, String>() : map)
                .compose(this.<Optional2<Object>>applySchedulers());
    }

    /**
     * 获取学员收听信息
     */
    public Observable<Optional2<List<SchoolChapterItem>>> getStudentListenInfo(Map<String, String> map) {
        // Returns a list of SchoolChapterItem.
        setIsShowTips(false);
        return getService(CommApiService.class).getStudentListenInfo(map == null ? new HashMap<String, String>() : map)
                .compose(this.<Optional2<List<SchoolChapterItem>>>applySchedulers());
    }

    /**
     * No parameters. Returns a list of VideoTagItem.
     */
    public Observable<Optional2<List<VideoTagItem>>> getVideoType() {
        setIsShowTips(false);
        return getService(CommApiService.class).getVideoType()
                .compose(this.<Optional2<List<VideoTagItem>>>applySchedulers());
    }

    /**
     * Decodes into Entities.ShortVideoBean, shared with the next two calls.
     */
    public Observable<Optional2<Entities.ShortVideoBean>> getVideoListByKey(Map<String, String> map) {
        setIsShowTips(false);
        return getService(CommApiService.class).getVideoListByKey(map == null ? new HashMap<String, String>() : map)
                .compose(this.<Optional2<Entities.ShortVideoBean>>applySchedulers());
    }

    /**
     * Same ShortVideoBean payload as getVideoListByKey.
     */
    public Observable<Optional2<Entities.ShortVideoBean>> getVideoListByType(Map<String, String> map) {
        setIsShowTips(false);
        return getService(CommApiService.class).getVideoListByType(map == null ? new HashMap<String, String>() : map)
                .compose(this.<Optional2<Entities.ShortVideoBean>>applySchedulers());
    }

    /**
     * Another ShortVideoBean read.
     */
    public Observable<Optional2<Entities.ShortVideoBean>> getVideoMore(Map<String, String> map) {
        setIsShowTips(false);
        return getService(CommApiService.class).getVideoMore(map == null ? new HashMap<String, String>() : map)
                .compose(this.<Optional2<Entities.ShortVideoBean>>applySchedulers());
    }

    /**
     * Decodes into VideoCourseBean rather than ShortVideoBean.
     */
    public Observable<Optional2<VideoCourseBean>> getVideoListByAgeType(Map<String, String> map) {
        setIsShowTips(false);
        return getService(CommApiService.class).getVideoListByAgeType(map == null ? new HashMap<String, String>() : map)
                .compose(this.<Optional2<VideoCourseBean>>applySchedulers());
    }

    /**
     * 家长资料下载搜索页面
     */
    public Observable<Optional2<List<NetdiscTagItem>>> getMaterialTagList(Map<String, String> map) {
        // Returns a list of NetdiscTagItem.
        setIsShowTips(false);
        return getService(CommApiService.class).getMaterialTagList(map == null ? new HashMap<String, String>() : map)
                .compose(this.<Optional2<List<NetdiscTagItem>>>applySchedulers());
    }

    /**
     * 根据标签id查询下属列表
     */
    public Observable<Optional2<Entities.NetdiscDownBean>> getMaterialListByTagId(Map<String, String> map) {
        // Decodes into Entities.NetdiscDownBean, shared with getMaterialListByFid.
        setIsShowTips(false);
        return getService(CommApiService.class).getMaterialListByTagId(map == null ? new HashMap<String, String>() : map)
                .compose(this.<Optional2<Entities.NetdiscDownBean>>applySchedulers());
    }


    /**
     * 根据id查询资料详情
     */
    public Observable<Optional2<NetdiscDownItem>> getMaterialById(Map<String, String> map) {
        // A single NetdiscDownItem comes back.
        setIsShowTips(false);
        return getService(CommApiService.class).getMaterialById(map == null ? new HashMap<String, String>() : map)
                .compose(this.<Optional2<NetdiscDownItem>>applySchedulers());
    }


    /**
     * 根据父id查询下属列表
     */
    public Observable<Optional2<Entities.NetdiscDownBean>> getMaterialListByFid(Map<String, String> map) {
        // Same NetdiscDownBean payload as getMaterialListByTagId.
        setIsShowTips(false);
        return getService(CommApiService.class).getMaterialListByFid(map == null ? new HashMap<String, String>() : map)
                .compose(this.<Optional2<Entities.NetdiscDownBean>>applySchedulers());
    }

    /**
     * 添加文件资料
     */
    public Observable<Optional2<Object>> addMaterial(Map<String, String> map) {
        // The flag is true. The result is untyped.
        setIsShowTips(true);
        return getService(CommApiService.class).addMaterial(map == null ? new HashMap<String, String>() : map)
                .compose(this.<Optional2<Object>>applySchedulers());
    }

    /**
     * 添加文件资料
     */
    public Observable<Optional2<Object>> addFileMaterial(Map<String, String> map) {
        // Same flag and shape as addMaterial, reaching a separate service method.
        setIsShowTips(true);
        return getService(CommApiService.class).addFileMaterial(map == null ? new HashMap<String, String>() : map)
                .compose(this.<Optional2<Object>>applySchedulers());
    }


    /**
     * Returns a list of IncreaseCampItem.
     */
    public Observable<Optional2<List<IncreaseCampItem>>> getCampCard(Map<String, String> map) {
        setIsShowTips(false);
        return getService(CommApiService.class).getCampCard(map == null ? new HashMap<String, String>() : map)
                .compose(this.<Optional2<List<IncreaseCampItem>>>applySchedulers());
    }


    /**
     * The flag is true. The response decodes into CampCardItem.
     */
    public Observable<Optional2<CampCardItem>> sendCampCard(Map<String, String> map) {
        setIsShowTips(true);
        return getService(CommApiService.class).sendCampCard(map == null ? new HashMap<String, String>() : map)
                .compose(this.<Optional2<CampCardItem>>applySchedulers());
    }

    /**
     * 查询自己的分组个人信息
     */
    public Observable<Optional2<List<CampItem>>> getTeamCampByGrouper(Map<String, String> map) {
        // Returns a list of CampItem.
        setIsShowTips(false);
        return getService(CommApiService.class).getTeamCampByGrouper(map == null ? new HashMap<String, String>() : map)
                .compose(this.<Optional2<List<CampItem>>>applySchedulers());
    }

    /**
     * 根据训练营期数查询
     */
    public Observable<Optional2<List<CampPayBean.PeriodsListBean>>> getTeamCampByPeriod(Map<String, String> map) {
        // Elements are the nested CampPayBean.PeriodsListBean type rather than a top-level class.
        setIsShowTips(false);
        return getService(CommApiService.class).getTeamCampByPeriod(map == null ? new HashMap<String, String>() : map)
                .compose(this.<Optional2<List<CampPayBean.PeriodsListBean>>>applySchedulers());
    }

    /**
     * 查询分组信息
     */
    public Observable<Optional2<List<CampGroupItem>>> getCampGroup(Map<String, String> map) {
        // Returns a list of CampGroupItem.
        setIsShowTips(false);
        return getService(CommApiService.class).getCampGroup(map == null ? new HashMap<String, String>() : map)
                .compose(this.<Optional2<List<CampGroupItem>>>applySchedulers());
    }

    /**
     * 训练营获取组内信息
     */
    public Observable<Optional2<List<ClassDetailsItem>>> getCampGroupUserList(Map<String, String> map) {
        // Returns a list of ClassDetailsItem.
        setIsShowTips(false);
        return getService(CommApiService.class).getCampGroupUserList(map == null ? new HashMap<String, String>() : map)
                .compose(this.<Optional2<List<ClassDetailsItem>>>applySchedulers());
    }


    /**
     * Returns a list of ExpensesRecordItem.
     */
    public Observable<Optional2<List<ExpensesRecordItem>>> getPayOrders(Map<String, String> map) {
        setIsShowTips(false);
        return getService(CommApiService.class).getPayOrders(map == null ? new HashMap<String, String>() : map)
                .compose(this.<Optional2<List<ExpensesRecordItem>>>applySchedulers());
    }


    /**
     * 积分转换优惠券
     */
    public Observable<Optional2<Object>> turnCoupon(Map<String, String> map) {
        // The flag is false for this write.
        setIsShowTips(false);
        return getService(CommApiService.class).turnCoupon(map == null ? new HashMap<String, String>() : map)
                .compose(this.<Optional2<Object>>applySchedulers());
    }


    /**
     * 我的任务
     */
    public Observable<Optional2<AchievementItem>> getAchievement(Map<String, String> map) {
        // Decodes into AchievementItem.
        setIsShowTips(false);
        return getService(CommApiService.class).getAchievement(map == null ? new HashMap<String, String>() : map)
                .compose(this.<Optional2<AchievementItem>>applySchedulers());
    }

    /**
     * 带教活动报名名单
     */
    public Observable<Optional2<List<LeaderApplyItem>>> getLeaderList(Map<String, String> map) {
        // Returns a list of LeaderApplyItem.
        setIsShowTips(false);
        return getService(CommApiService.class).getLeaderList(map == null ? new HashMap<String, String>() : map)
                .compose(this.<Optional2<List<LeaderApplyItem>>>applySchedulers());
    }

    /**
     * A write with the flag false and an untyped result.
     */
    public Observable<Optional2<Object>> addLeaderCommit(Map<String, String> map) {
        setIsShowTips(false);
        return getService(CommApiService.class).addLeaderCommit(map == null ? new HashMap<String, String>() : map)
                .compose(this.<Optional2<Object>>applySchedulers());
    }

    /**
     * 活动任务列表
     */
    public Observable<Optional2<List<ActivityItem>>> getFuwuzhanList(Map<String, String> map) {
        // Returns a list of ActivityItem.
        setIsShowTips(false);
        return getService(CommApiService.class).getFuwuzhanList(map == null ? new HashMap<String, String>() : map)
                .compose(this.<Optional2<List<ActivityItem>>>applySchedulers());
    }

    /**
     * 服务站活动统计信息
     */
    public Observable<Optional2<ActivitiesTotalItem>> getFuwuzhanInfo(Map<String, String> map) {
        // Decodes into ActivitiesTotalItem, shared with getFuwuzhanSignGet.
        setIsShowTips(false);
        return getService(CommApiService.class).getFuwuzhanInfo(map == null ? new HashMap<String, String>() : map)
                .compose(this.<Optional2<ActivitiesTotalItem>>applySchedulers());
    }

    /**
     * Same ActivitiesTotalItem payload as getFuwuzhanInfo.
     */
    public Observable<Optional2<ActivitiesTotalItem>> getFuwuzhanSignGet(Map<String, String> map) {
        setIsShowTips(false);
        return getService(CommApiService.class).getFuwuzhanSignGet(map == null ? new HashMap<String, String>() : map)
                .compose(this.<Optional2<ActivitiesTotalItem>>applySchedulers());
    }


    /**
     * Returns a list of UserActivityItem.
     */
    public Observable<Optional2<List<UserActivityItem>>> getFuwuzhanSignList(Map<String, String> map) {
        setIsShowTips(false);
        return getService(CommApiService.class).getFuwuzhanSignList(map == null ? new HashMap<String, String>() : map)
                .compose(this.<Optional2<List<UserActivityItem>>>applySchedulers());
    }

    /**
     * 服务站id查询带教类目
     */
    public Observable<Optional2<List<AgentTrainingTagItem>>> getLeaderCategory(Map<String, String> map) {
        // Returns a list of AgentTrainingTagItem.
        setIsShowTips(false);
        return getService(CommApiService.class).getLeaderCategory(map == null ? new HashMap<String, String>() : map)
                .compose(this.<Optional2<List<AgentTrainingTagItem>>>applySchedulers());
    }

    /*
     * 查询ICON列表
     * */
    public Observable<Optional2<List<TabIconItem>>> getIconList(Map<String, String> map) {
        // Returns a list of TabIconItem.
        setIsShowTips(false);
        return getService(CommApiService.class).getIconList(map == null ? new HashMap<String, String>() : map)
                .compose(this.<Optional2<List<TabIconItem>>>applySchedulers());
    }

    /**
     * The flag is false for this write.
     */
    public Observable<Optional2<Object>> updateArea(Map<String, String> map) {
        setIsShowTips(false);
        return getService(CommApiService.class).updateArea(map == null ? new HashMap<String, String>() : map)
                .compose(this.<Optional2<Object>>applySchedulers());
    }

    /**
     * The state is an Integer.
     */
    public Observable<Optional2<Integer>> getSetAreaState(Map<String, String> map) {
        setIsShowTips(false);
        return getService(CommApiService.class).getSetAreaState(map == null ? new HashMap<String, String>() : map)
                .compose(this.<Optional2<Integer>>applySchedulers());
    }

    /**
     * No parameters. Returns a list of CouponExchangeItem.
     */
    public Observable<Optional2<List<CouponExchangeItem>>> getCourseVoucherList() {
        setIsShowTips(false);
        return getService(CommApiService.class).getCourseVoucherList()
                .compose(this.<Optional2<List<CouponExchangeItem>>>applySchedulers());
    }

    /**
     * The flag is true. The result is a String.
     */
    public Observable<Optional2<String>> getCouponsCode(Map<String, String> params) {
        setIsShowTips(true);
        return getService(CommApiService.class)
                .getCouponsCode(params == null ? new HashMap<String, String>() : params)
                .compose(this.<Optional2<String>>applySchedulers());
    }

    /**
     * The flag is true. The response decodes into BankCardItem.
     */
    public Observable<Optional2<BankCardItem>> addBankCard(Map<String, String> map) {
        setIsShowTips(true);
        return getService(CommApiService.class).addBankCard(map == null ? new HashMap<String, String>() : map)
                .compose(this.<Optional2<BankCardItem>>applySchedulers());
    }

    /**
     * The flag is false for this delete, unlike addBankCard.
     */
    public Observable<Optional2<Object>> deleteBankCard(Map<String, String> params) {
        setIsShowTips(false);
        return getService(CommApiService.class)
                .deleteBankCard(params == null ? new HashMap<String, String>() : params)
                .compose(this.<Optional2<Object>>applySchedulers());
    }


    /**
     * Returns a list of BankCardItem.
     */
    public Observable<Optional2<List<BankCardItem>>> getBankCardList(Map<String, String> params) {
        setIsShowTips(false);
        return getService(CommApiService.class)
                .getBankCardList(params == null ? new HashMap<String, String>() : params)
                .compose(this.<Optional2<List<BankCardItem>>>applySchedulers());
    }

    /**
     * The result is a String.
     */
    public Observable<Optional2<String>> getBankName(Map<String, String> params) {
        setIsShowTips(false);
        return getService(CommApiService.class)
                .getBankName(params == null ? new HashMap<String, String>() : params)
                .compose(this.<Optional2<String>>applySchedulers());
    }

    /**
     * The state is an Integer.
     */
    public Observable<Optional2<Integer>> getLoanState(Map<String, String> map) {
        setIsShowTips(false);
        return getService(CommApiService.class).getLoanState(map == null ? new HashMap<String, String>() : map)
                .compose(this.<Optional2<Integer>>applySchedulers());
    }

    /**
     * 志愿列表
     */
    public Observable<Optional2<List<VolunteerItem>>> getWillServiceList(Map<String, String> params) {
        // The diamond in new HashMap<>() infers HashMap<String, String> from the method's
        // parameter type, so it matches the explicit form used earlier.
        setIsShowTips(false);
        return getService(CommApiService.class)
                .getWillServiceList(params == null ? new HashMap<>() : params)
                .compose(this.<Optional2<List<VolunteerItem>>>applySchedulers());
    }

    /**
     * 获取志愿等级信息
     */
    public Observable<Optional2<VolunteerLevelItem>> getVolunteerLevel(Map<String, String> params) {
        // Decodes into VolunteerLevelItem, the element type that getVolunteerLevelList returns in
        // a list.
        setIsShowTips(false);
        return getService(CommApiService.class)
                .getVolunteerLevel(params == null ? new HashMap<>() : params)
                .compose(this.<Optional2<VolunteerLevelItem>>applySchedulers());
    }


    /**
     * 获取志愿等级排名列表
     */
    public Observable<Optional2<List<VolunteerRankItem>>> getVolunteerRanking(Map<String, String> params) {
        // Returns a list of VolunteerRankItem.
        setIsShowTips(false);
        return getService(CommApiService.class)
                .getVolunteerRanking(params == null ? new HashMap<>() : params)
                .compose(this.<Optional2<List<VolunteerRankItem>>>applySchedulers());
    }

    /**
     * 志愿报名
     */
    public Observable<Optional2<List<VolunteerItem>>> getRegistrationList(Map<String, String> params) {
        // Returns a list of VolunteerItem, like getWillServiceList.
        setIsShowTips(false);
        return getService(CommApiService.class)
                .getRegistrationList(params == null ? new HashMap<>() : params)
                .compose(this.<Optional2<List<VolunteerItem>>>applySchedulers());
    }

    /**
     * 获取报名历史记录
     */
    public Observable<Optional2<List<VolunteerItem>>> getRegistrationApplyHistoryList(Map<String, String> params) {
        // Also returns VolunteerItem elements.
        setIsShowTips(false);
        return getService(CommApiService.class)
                .getRegistrationApplyHistoryList(params == null ? new HashMap<>() : params)
                .compose(this.<Optional2<List<VolunteerItem>>>applySchedulers());
    }


    /**
     * 获取打卡排名
     */
    public Observable<Optional2<Entities.VolunteerRewardBean>> getVolunteerSignRewardList(Map<String, String> params) {
        // Decodes into Entities.VolunteerRewardBean.
        setIsShowTips(false);
        return getService(CommApiService.class)
                .getVolunteerSignRewardList(params == null ? new HashMap<>() : params)
                .compose(this.<Optional2<Entities.VolunteerRewardBean>>applySchedulers());
    }


    /**
     * 志愿打卡
     */
    public Observable<Optional2<Object>> volunteerSignIn(Map<String, String> params) {
        // A write with the flag false and an untyped result.
        setIsShowTips(false);
        return getService(CommApiService.class)
                .volunteerSignIn(params == null ? new HashMap<>() : params)
                .compose(this.<Optional2<Object>>applySchedulers());
    }

    /**
     * 志愿报名
     */
    public Observable<Optional2<Object>> volunteerSignUp(Map<String, String> params) {
        // Same flag and shape as volunteerSignIn.
        setIsShowTips(false);
        return getService(CommApiService.class)
                .volunteerSignUp(params == null ? new HashMap<>() : params)
                .compose(this.<Optional2<Object>>applySchedulers());
    }

    /**
     * 获取志愿信息封面
     */
    public Observable<Optional2<Entities.BannerBean>> getAppVolunteerRegistrationCover(Map<String, String> params) {
        // Decodes into Entities.BannerBean, the type the banner and cover reads use.
        setIsShowTips(false);
        return getService(CommApiService.class)
                .getAppVolunteerRegistrationCover(params == null ? new HashMap<>() : params)
                .compose(this.<Optional2<Entities.BannerBean>>applySchedulers());
    }

    /**
     * 志愿类型和标签
     */
    public Observable<Optional2<List<VolunteerLevelItem>>> getVolunteerLevelList(Map<String, String> params) {
        // Returns a list of VolunteerLevelItem.
        setIsShowTips(false);
        return getService(CommApiService.class)
                .getVolunteerLevelList(params == null ? new HashMap<>() : params)
                .compose(this.<Optional2<List<VolunteerLevelItem>>>applySchedulers());
    }

    /**
     * 志愿报名
     */
    public Observable<Optional2<VolunteerItem>> getVolunteerRegistration(Map<String, String> params) {
        // A single VolunteerItem comes back.
        setIsShowTips(false);
        return getService(CommApiService.class)
                .getVolunteerRegistration(params == null ? new HashMap<>() : params)
                .compose(this.<Optional2<VolunteerItem>>applySchedulers());
    }

    /**
     * 私人信息填写
     */
    public Observable<Object> editPrivateUser(Map<String, String> map) {
        // The flag is true. The Object result is not wrapped in Optional2.
        setIsShowTips(true);
        return getService(CommApiService.class).editPrivateUser(map == null ? new HashMap<String, String>() : map)
                .compose(this.<Object>applySchedulers());
    }

    /**
     * 私人课收获总结
     */
    public Observable<Object> editPrivateInfo(Map<String, String> map) {
        // Same flag and unwrapped result as editPrivateUser.
        setIsShowTips(true);
        return getService(CommApiService.class).editPrivateInfo(map == null ? new HashMap<String, String>() : map)
                .compose(this.<Object>applySchedulers());
    }

    //拼班列表
    public Observable<Optional2<Entities.CampBean>> getAdvanceGrowUpList(Map<String, String> map) {
        // Decodes into Entities.CampBean, like getCampList.
        setIsShowTips(false);
        return getService(CommApiService.class).getAdvanceGrowUpList(map == null ? new HashMap<String, String>() : map)
                .compose(this.<Optional2<Entities.CampBean>>applySchedulers());
    }

    /**
     * Narrows the inherited getService to CommApiService so the methods above can call the
     * interface without their own cast. The parameter is a raw Class, and the cast throws
     * ClassCastException if the base returns another type.
     */
    @Override
    public CommApiService getService(Class service) {
        return (CommApiService) super.getService(service);
    }
}
