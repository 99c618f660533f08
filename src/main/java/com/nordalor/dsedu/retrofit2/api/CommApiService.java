/*
 * Declares the HTTP endpoints the client calls, for Retrofit to implement. Each abstract method
 * maps one relative path to a GET, a form-encoded POST or a multipart POST, and Retrofit builds
 * the request from the method's annotations and arguments. Every method returns an RxJava
 * Observable, so the call runs only once something subscribes. Most replies decode into the
 * HttpResult wrapper around a typed payload. The calls returning WeChatItem decode the body
 * straight into that type, and queryFamilyMemberList uses the two-parameter HttpsResult. Many
 * methods take a String-to-String map whose entries become query parameters or form fields, so the
 * caller chooses every key name.
 */
package com.nordalor.dsedu.retrofit2.api;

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
import com.nordalor.dsedu.data.QuestionItem;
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
import com.nordalor.dsedu.retrofit2.HttpResult;
import com.nordalor.dsedu.retrofit2.HttpsResult;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.PartMap;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

/**
 * Retrofit implements this interface as a proxy, so it must stay an interface. The paths carry no
 * leading slash and resolve against the base URL, which Retrofit requires to end in a slash. Some
 * pairs bind the same path with different Java methods or result types:
 * getSearchByKey/getSearchByKeyMore, getCategoryAudioForYou/getCategoryAudioForYou2,
 * getTeamCampByGrouper/getTeamCampByPeriod, getPrivateInfo/getPrivateTeacherInfo and
 * addFeedback/addFeedback2. addPlayTimes is overloaded across two different paths. Before changing
 * a path, check every method that uses it.
 */
public interface CommApiService {

    //微信授权登录
    @FormUrlEncoded
    @POST("login/WxAuthLogin")
    Observable<HttpResult<UserItem>> WxAuthLogin(@FieldMap Map<String, String> map);

    //用户登录
    @FormUrlEncoded
    @POST("login/appLogin")
    Observable<HttpResult<LoginItem>> appLogin(@FieldMap Map<String, String> map);

    //获取首页热搜
    @GET("daily/getHotKey")
    Observable<HttpResult<List<HotKeyItem>>> getHotKey();

    //获取版本号
    @GET("login/getVersion")
    Observable<HttpResult<VersionItem>> getVersion(@Query("type") int type);

    //获取登录验证码
    @GET("login/smsForLogin")
    Observable<HttpResult<Object>> smsForLogin(@QueryMap Map<String, String> map);


    //获取用户信息
    @GET("user/getUserInfo")
    Observable<HttpResult<UserItem>> getUserInfo(@Query("uid") long uid);

    //根据手机号获取用户信息
    @GET("user/getUserInfoTel")
    Observable<HttpResult<UserItem>> getUserInfoTel(@Query("tel") String tel);

    //判断身份
    @GET("user/getIdentityType")
    Observable<HttpResult<Integer>> getIdentityType(@Query("userId") long userId);

    //提交实名信息
    @FormUrlEncoded
    @POST("user/addRealNameInfo")
    Observable<HttpResult<Object>> addRealNameInfo(@FieldMap Map<String, String> params);

    //获取实名状态
    @GET("user/getIdCardState")
    Observable<HttpResult<Integer>> getIdCardState(@Query("uid") long uid);

    //获取实名信息
    @GET("user/getRealNameInfo")
    Observable<HttpResult<VerifiedItem>> getRealNameInfo(@Query("frontUserId") long frontUserId);

    //新增家人
    @FormUrlEncoded
    @POST("user/addFamily")
    Observable<HttpResult<Object>> addFamily(@Field("userId") long userId);

    //获取收货地址
    @GET("daily/getAddress")
    Observable<HttpResult<List<MyAddressItem>>> getAddress(@QueryMap Map<String, String> map);

    //绑定用户
    @FormUrlEncoded
    @POST("login/bindingForTel")
    Observable<HttpResult<UserItem>> bindingForTel(@FieldMap Map<String, String> params);

    //查询家人
    @GET("user/queryFamilyUser")
    Observable<HttpResult<Integer>> queryFamilyUser(@Query("userId") long userId);

    //查询家庭成员列表
    @GET("user/queryFamilyMemberList")
    Observable<HttpsResult<List<UserItem>, Integer>> queryFamilyMemberList(@Query("userId") long userId);

    //发送验证码
    @FormUrlEncoded
    @POST("user/smsForKnow")
    Observable<HttpResult<Object>> smsForKnow(@Field("userId") long userId);

    //根据手机号添加家人
    @FormUrlEncoded
    @POST("user/addFamilyMemberByTel")
    Observable<HttpResult<Object>> addFamilyMemberByTel(@FieldMap Map<String, String> params);

    //移除家人
    @FormUrlEncoded
    @POST("user/removeFamilyMember")
    Observable<HttpResult<Object>> removeFamilyMember(@FieldMap Map<String, String> params);

    //成为家庭成员
    @GET("user/smsForFamilyMember")
    Observable<HttpResult<Object>> smsForFamilyMember(@QueryMap Map<String, String> params);

    //移除家人验证码
    @GET("user/smsForRemoveFamily")
    Observable<HttpResult<Object>> smsForRemoveFamily(@QueryMap Map<String, String> params);

    //余额查询
    @GET("user/getMoneyVIP")
    Observable<HttpResult<MoneyItem>> getMoneyVIP(@Query("userId") long userId);

    //积分查询
    @GET("user/getScoreList")
    Observable<HttpResult<Entities.IntegralBean>> getScoreList(@Query("page") long page, @Query("rows") long rows, @Query("userId") long userId);

    //积分兑换
    @FormUrlEncoded
    @POST("user/scoreExchange")
    Observable<HttpResult<Object>> scoreExchange(@Field("cost") long cost, @Field("uid") long uid);

    //获取收货地址
    @GET("user/getAddress")
    Observable<HttpResult<MyAddressItem>> getAgentAddress(@QueryMap Map<String, String> params);

    //添加收货地址
    @FormUrlEncoded
    @POST("daily/editAddress")
    Observable<HttpResult<Object>> dailyEditAddress(@FieldMap Map<String, String> params);

    //修改收货地址
    @FormUrlEncoded
    @POST("user/editAddress")
    Observable<HttpResult<Object>> editAddress(@FieldMap Map<String, String> params);

    //提交收货地址
    @FormUrlEncoded
    @POST("user/submitAddress")
    Observable<HttpResult<Object>> submitAddress(@FieldMap Map<String, String> params);

    //提交积分兑换
    @FormUrlEncoded
    @POST("user/exchangeBook")
    Observable<HttpResult<Object>> exchangeBook(@FieldMap Map<String, String> params);

    //查询收货地址
    @GET("user/queryAddress")
    Observable<HttpResult<AddressItem>> queryAddress(@Query("frontUserId") long frontUserId);

    //获取用户详情
    @GET("user/getUserDetails")
    Observable<HttpResult<UserDetailsItem>> getUserDetails(@QueryMap Map<String, String> map);

    //修改用户信息
    @FormUrlEncoded
    @POST("user/editUser")
    Observable<HttpResult<Object>> editUser(@FieldMap Map<String, String> map);

    //增加宝宝
    @FormUrlEncoded
    @POST("child/addChild")
    Observable<HttpResult<Object>> addChild(@Field("frontUserId") long frontUserId, @Field("birthDate") String birthDate,
                                            @Field("sex") String sex, @Field("nickName") String nickName);

    //编辑宝宝
    @FormUrlEncoded
    @POST("child/editChild")
    Observable<HttpResult<Object>> editChild(@Field("id") long id, @Field("uid") long uid, @Field("birthDate") String birthDate,
                                             @Field("sex") String sex, @Field("nickName") String nickName);

    //获取宝宝列表
    @GET("child/getChildren")
    Observable<HttpResult<List<BabyItem>>> getChildren(@Query("uid") long uid);

    //上传图片
    @Multipart
    @POST("Update/picture")
    Observable<HttpResult<String>> picture(@Part MultipartBody.Part param);

    //上传图片(多张)
    @Multipart
    @POST("Update/pictures")
    Observable<HttpResult<List<String>>> pictures(@PartMap Map<String, RequestBody> params);

    //上传音频
    @Multipart
    @POST("Update/audio")
    Observable<HttpResult<VoiceItem>> audio(@Part MultipartBody.Part param);

    //上传视频
    @Multipart
    @POST("Update/video")
    Observable<HttpResult<VoiceItem>> video(@Part MultipartBody.Part param);

    //删除宝宝
    @GET("child/deleteChildren")
    Observable<HttpResult<Object>> deleteChildren(@Query("childrenId") long childrenId);

    //删除家人
    @GET("user/deleteFamily")
    Observable<HttpResult<Object>> deleteFamily(@Query("frontUserId") long frontUserId);

    //获取亲子绘本
    @GET("book/getBook")
    Observable<HttpResult<Entities.BookBean>> getBook(@QueryMap Map<String, String> map);

    //获取绘本
    @GET("book/getCategoryBook")
    Observable<HttpResult<Entities.BookBean>> getCategoryBook(@QueryMap Map<String, String> map);

    /**
     * Issues a GET to book/getBookByCategoryAndExperts and appends every map entry as a query
     * parameter. The reply decodes into the same Entities.BookBean type that getBook and
     * getCategoryBook use.
     */
    @GET("book/getBookByCategoryAndExperts")
    Observable<HttpResult<Entities.BookBean>> getBookByCategoryAndExperts(@QueryMap Map<String, String> map);

    //获取课程
    @GET("book/getCourseCatalogList")
    Observable<HttpResult<List<AudioItem>>> getCourseCatalogList(@QueryMap Map<String, String> map);

    //获取课程运营页集合
    @GET("book/getCampList")
    Observable<HttpResult<Entities.CampBean>> getCampList(@QueryMap Map<String, String> map);

    /**
     * Shares the Entities.CampBean result type with getCampList, and the caller's map supplies
     * every query key. Only the path differs.
     */
    @GET("book/getMyCampList")
    Observable<HttpResult<Entities.CampBean>> getMyCampList(@QueryMap Map<String, String> map);

    /**
     * The Java name getCampLeaderList differs from the path book/getLeaderList, so match server
     * routes by path, not by method name. The reply decodes as Entities.CampBean, like the other
     * camp lists.
     */
    @GET("book/getLeaderList")
    Observable<HttpResult<Entities.CampBean>> getCampLeaderList(@QueryMap Map<String, String> map);

    //获取课程页集合
    @GET("book/getCampClassPeriodsList")
    Observable<HttpResult<Entities.OffLineCampPeriodItemBean>> getCampClassPeriodsList(@QueryMap Map<String, String> map);

    //获取课程页集合(长训课类型)
    @GET("book/getClassTypeBookList")
    Observable<HttpResult<Entities.BookBean>> getClassTypeBookList(@QueryMap Map<String, String> map);

    //获取训练营课程查询（精品、关联课程）
    @GET("book/getRecommendCampList")
    Observable<HttpResult<List<CampItem>>> getRecommendCampList(@QueryMap Map<String, String> map);

    //搜索课程
    @GET("book/getSearchByKey2")
    Observable<HttpResult<Entities.BookBean>> getSearchByKey(@QueryMap Map<String, String> map);

    //搜索课程(加载更多)
    @GET("book/getSearchByKey2")
    Observable<HttpResult<Entities.BookBean>> getSearchByKeyMore(@QueryMap Map<String, String> map);

    /**
     * Converts the long id to its decimal text and sends it as the only query parameter. The
     * payload is typed Object, so this interface fixes no shape for the reply and callers must not
     * assume one.
     */
    @GET("book/queryContent")
    Observable<HttpResult<Object>> queryContent(@Query("id") long id);

    //获取免费已有课程列表
    @GET("book/getFreeBookList")
    Observable<HttpResult<Entities.BookBean>> getFreeBookList(@QueryMap Map<String, String> map);

    //获取精品课程列表
    @GET("book/getQualityBookList")
    Observable<HttpResult<Entities.BookBean>> getQualityBookList(@QueryMap Map<String, String> map);

    /**
     * Another book list call that decodes into Entities.BookBean and takes all of its query keys
     * from the caller's map.
     */
    @GET("book/getVipBookList")
    Observable<HttpResult<Entities.BookBean>> getVipBookList(@QueryMap Map<String, String> map);

    //获取学习积分兑换
    @GET("book/getScoreExchangeList")
    Observable<HttpResult<Entities.BookBean>> getScoreExchangeList(@QueryMap Map<String, String> map);

    //获取推荐课程列表
    @GET("book/getSortBookList")
    Observable<HttpResult<Entities.BookBean>> getSortBookList(@QueryMap Map<String, String> map);

    //获取课程目录
    @GET("book/getCatalog")
    Observable<HttpResult<Entities.AudioBean>> getCatalog(@Query("page") long page, @Query("rows") long rows, @Query("bid") long bid, @Query("uid") long uid);

    //获取打卡目录
    @GET("book/getPracticeCatalog")
    Observable<HttpResult<Entities.AudioBean>> getPracticeCatalog(@Query("page") long page, @Query("rows") long rows, @Query("bid") long bid, @Query("uid") long uid);

    //获取课程第一章目录
    @GET("book/getBookFirstCata")
    Observable<HttpResult<BookItem>> getBookFirstCata(@Query("id") long id, @Query("uid") long uid);

    //免费课程使用或修改
    @FormUrlEncoded
    @POST("book/addFreePractice")
    Observable<HttpResult<Object>> addFreePractice(@Field("bid") long bid, @Field("uid") long uid);

    /**
     * A form-encoded POST in which every map entry becomes a body field. Unlike the two-field
     * addFreePractice and addPayPractice, its reply carries a typed PracticeEditItem instead of an
     * untyped payload.
     */
    @FormUrlEncoded
    @POST("book/addPracticeRecord")
    Observable<HttpResult<PracticeEditItem>> addPracticeRecord(@FieldMap Map<String, String> map);

    //支付课程使用或修改
    @FormUrlEncoded
    @POST("book/addPayPractice")
    Observable<HttpResult<Object>> addPayPractice(@Field("bid") long bid, @Field("uid") long uid);

    /**
     * Sits under the practice/ prefix but decodes into Entities.StatisticsBean. Its parameters
     * come only from the map.
     */
    @GET("practice/getRegClassList")
    Observable<HttpResult<Entities.StatisticsBean>> getRegClassList(@QueryMap Map<String, String> map);

    /**
     * Decodes into Entities.PracticeCommentBean, the same page type that getBookPracticeList,
     * getUserChapterPracticeList and the diary and confused lists return.
     */
    @GET("practice/getRegClassPracticeList")
    Observable<HttpResult<Entities.PracticeCommentBean>> getRegClassPracticeList(@QueryMap Map<String, String> map);

    //判断用户是否可以使用教材练习
    @GET("book/getPracticeUserState")
    Observable<HttpResult<Integer>> getPracticeUserState(@Query("bid") long bid, @Query("uid") long uid);

    /**
     * Takes paging as explicit longs. page, rows, bid and uid go out as four query parameters, the
     * same signature as getCatalog and getPracticeCatalog, and the reply decodes into
     * Entities.AudioBean.
     */
    @GET("book/getPracticeUserRecord")
    Observable<HttpResult<Entities.AudioBean>> getPracticeUserRecord(@Query("page") long page, @Query("rows") long rows, @Query("bid") long bid, @Query("uid") long uid);

    /**
     * cid and uid both go out as query parameters, and the payload is a bare String instead of a
     * structured item.
     */
    @GET("book/getPracticeUserComment")
    Observable<HttpResult<String>> getPracticeUserComment(@Query("cid") long cid, @Query("uid") long uid);

    //获取问诊列表(滚动)
    @GET("consult/getOrderList")
    Observable<HttpResult<Entities.ConsultingOrderBean>> getOrderList(@QueryMap Map<String, String> map);

    //获取问诊列表
    @GET("consult/getOrderByRoo")
    Observable<HttpResult<List<ConsultingOrderItem>>> getOrderByRoo(@QueryMap Map<String, String> map);

    //获取问诊详情
    @GET("consult/getOrderInfo")
    Observable<HttpResult<ConsultingOrderItem>> getOrderInfo(@QueryMap Map<String, String> map);

    //获取案例列表
    @GET("consult/getConsultCaseList")
    Observable<HttpResult<Entities.ConsultingCaseBean>> getConsultCaseList(@QueryMap Map<String, String> map);

    //获取案例详情
    @GET("consult/getConsultCaseInfo")
    Observable<HttpResult<ConsultingCaseItem>> getConsultCaseInfo(@QueryMap Map<String, String> map);

    /**
     * Decodes a single AdvisoryTeacherItem. getConsultPackage below decodes into the same type
     * from a different path, so a change to that class affects both replies.
     */
    @GET("consult/getConsulter")
    Observable<HttpResult<AdvisoryTeacherItem>> getConsulter(@QueryMap Map<String, String> map);

    //获取评论列表
    @GET("comment/getCommentPage")
    Observable<HttpResult<Entities.CommentBean>> getCommentPage(@QueryMap Map<String, String> map);

    //获取问诊tag
    @GET("consult/getTagsList")
    Observable<HttpResult<Entities.TagBean>> getTagsList(@QueryMap Map<String, String> map);

    /**
     * Reuses the AdvisoryTeacherItem type of getConsulter for the consult/getConsultPackage path,
     * with all query keys taken from the map.
     */
    @GET("consult/getConsultPackage")
    Observable<HttpResult<AdvisoryTeacherItem>> getConsultPackage(@QueryMap Map<String, String> map);

    //搜索
    @GET("consult/getSearch")
    Observable<HttpResult<Entities.AdvisoryTeacherBean>> getSearch(@QueryMap Map<String, String> map);

    //查询导师轮播图
    @GET("consult/getTeacherBannerList")
    Observable<HttpResult<List<AdvisoryBannerItem>>> getTeacherBannerList(@QueryMap Map<String, String> map);

    /**
     * Takes no parameters, so the request goes to the bare path. The result is a list of
     * AdvisoryBannerItem, the same element type as getTeacherBannerList, which does take a map.
     */
    @GET("consult/getBannerList")
    Observable<HttpResult<List<AdvisoryBannerItem>>> getAdvisoryBannerList();

    /**
     * A paged advisor list decoded into Entities.AdvisoryTeacherBean, the type also used by
     * getSearch, getConsultTchListByType and getPrivateList.
     */
    @GET("consult/getHotList")
    Observable<HttpResult<Entities.AdvisoryTeacherBean>> getHotList(@QueryMap Map<String, String> map);

    /**
     * Same Entities.AdvisoryTeacherBean result as getHotList, and the caller's map carries the
     * filtering keys.
     */
    @GET("consult/getConsultTchListByType")
    Observable<HttpResult<Entities.AdvisoryTeacherBean>> getConsultTchListByType(@QueryMap Map<String, String> map);

    /**
     * The payload is a boxed Boolean, so a null payload is representable. Unboxing it without a
     * check throws NullPointerException.
     */
    @GET("consult/getPreConsultRecommend")
    Observable<HttpResult<Boolean>> getPreConsultRecommend(@QueryMap Map<String, String> map);

    //提交问卷
    @FormUrlEncoded
    @POST("daily/submitQuestionInfo")
    Observable<HttpResult<Object>> submitQuestionInfo(@FieldMap Map<String, String> map);

    //提交问卷(重点关爱)
    @FormUrlEncoded
    @POST("daily/submitQuestion")
    Observable<HttpResult<Integer>> submitQuestion(@FieldMap Map<String, String> map);

    /**
     * Another Boolean-payload GET under consult/. Every parameter comes from the map, and the
     * boxed result can be null, like the one above.
     */
    @GET("consult/getConsulterIdentity")
    Observable<HttpResult<Boolean>> getConsulterIdentity(@QueryMap Map<String, String> map);

    /**
     * Not the same call as getTagsList above. The path uses the singular Tag, and the payload is
     * an untyped Object instead of Entities.TagBean.
     */
    @GET("consult/getTagList")
    Observable<HttpResult<Object>> getTagList(@QueryMap Map<String, String> map);

    /**
     * An Integer payload from book/getUserCampOrder, queried with the caller's map. The boxed
     * Integer may be null and needs a check before unboxing.
     */
    @GET("book/getUserCampOrder")
    Observable<HttpResult<Integer>> getUserCampOrder(@QueryMap Map<String, String> map);

    //获取课程信息
    @GET("book/getCampInfo")
    Observable<HttpResult<CampItem>> getCampInfo(@QueryMap Map<String, String> map);

    //获取结营成长列表
    @GET("book/getGrowUpList")
    Observable<HttpResult<Entities.CampBean>> getAdvanceGrowUpList(@QueryMap Map<String, String> map);

    /**
     * Decodes into Entities.CampCourseBean, which is a separate type from the Entities.CampBean
     * pages that the other camp list calls return.
     */
    @GET("book/getCampCourseList")
    Observable<HttpResult<Entities.CampCourseBean>> getCampCourseList(@QueryMap Map<String, String> map);

    /**
     * Takes no arguments. The Integer payload is the only data the reply carries.
     */
    @GET("consult/getPreConsultNum")
    Observable<HttpResult<Integer>> getPreConsultNum();

    /**
     * The payload type VideoCourseBean comes from the data package directly, not from Entities.
     * The other video list calls below use Entities.ShortVideoBean.
     */
    @GET("video/getVideoListByAgeType")
    Observable<HttpResult<VideoCourseBean>> getVideoListByAgeType(@QueryMap Map<String, String> map);

    //购买书籍
    @FormUrlEncoded
    @POST("WXpay/buyBooks")
    Observable<HttpResult<Entities.BuyBookBean>> buyBooks(@FieldMap Map<String, String> map);

    //获取购买书籍
    @GET("book/getPracticeMyBookList")
    Observable<HttpResult<Entities.BuyBookBean>> getPracticeMyBookList(@Query("uid") long uid);

    /**
     * Paging is fixed to two explicit long parameters, page and rows. No user id or map is sent,
     * unlike most list calls here.
     */
    @GET("book/getRealBookList")
    Observable<HttpResult<Entities.EntityBookBean>> getRealBookList(@Query("page") long page, @Query("rows") long rows);

    /**
     * The payload is typed Object, so this interface fixes no reply shape. Compare queryAddress
     * and getAgentAddress, which decode into typed address items.
     */
    @GET("user/getUserAddress")
    Observable<HttpResult<Object>> getUserAddress(@QueryMap Map<String, String> map);

    /**
     * Issued as a GET, so the map values travel in the URL query string instead of a request body.
     * The reply payload is untyped.
     */
    @GET("user/updateArea")
    Observable<HttpResult<Object>> updateArea(@QueryMap Map<String, String> map);

    /**
     * Also a GET with its values in the query string and an untyped reply, under the consult/
     * prefix.
     */
    @GET("consult/updateOrderState")
    Observable<HttpResult<Object>> updateOrderState(@QueryMap Map<String, String> map);

    //支付问诊订单
    @FormUrlEncoded
    @POST("WXpay/createConsultOrder")
    Observable<WeChatItem> createConsultOrder(@FieldMap Map<String, String> map);

    //支付课程订单
    @FormUrlEncoded
    @POST("WXpay/createBookOrder")
    Observable<WeChatItem> createBookOrder(@FieldMap Map<String, String> map);

    //支付代理商订单
    @FormUrlEncoded
    @POST("WXpay/createAgentOrder")
    Observable<WeChatItem> createAgentOrder(@FieldMap Map<String, String> map);

    //支付训练营订单
    @FormUrlEncoded
    @POST("WXpay/createCampOrder")
    Observable<WeChatItem> createCampOrder(@FieldMap Map<String, String> map);

    /**
     * Like the other WXpay create*Order calls, it decodes the body straight into WeChatItem with
     * no HttpResult wrapper. Callers therefore read WeChatItem itself instead of unwrapping a
     * payload.
     */
    @FormUrlEncoded
    @POST("WXpay/createCampRegistrationOrder")
    Observable<WeChatItem> createCampRegistrationOrder(@FieldMap Map<String, String> map);

    /**
     * Same form-encoded POST shape and bare WeChatItem reply as createCampRegistrationOrder. Only
     * the path differs.
     */
    @FormUrlEncoded
    @POST("WXpay/createCampRetrainingOrder")
    Observable<WeChatItem> createCampRetrainingOrder(@FieldMap Map<String, String> map);

    /**
     * Same bare WeChatItem reply as the camp order calls. The map values become form fields in the
     * request body.
     */
    @FormUrlEncoded
    @POST("WXpay/createRegistrationOrder")
    Observable<WeChatItem> createRegistrationOrder(@FieldMap Map<String, String> map);

    /**
     * The last of the registration order variants. It is a form-encoded POST whose body decodes
     * directly into WeChatItem.
     */
    @FormUrlEncoded
    @POST("WXpay/createPrivateRegistrationOrder")
    Observable<WeChatItem> createPrivateRegistrationOrder(@FieldMap Map<String, String> map);

    //支付音频订单
    @FormUrlEncoded
    @POST("WXpay/createShortAudioOrder")
    Observable<WeChatItem> createShortAudioOrder(@FieldMap Map<String, String> map);

    //支付VIP订单
    @FormUrlEncoded
    @POST("WXpay/createTypeVIPOrder")
    Observable<WeChatItem> createVIPOrder(@FieldMap Map<String, String> map);

    /**
     * Also returns a bare WeChatItem, but it is a GET, so the map values go into the query string
     * instead of a form body.
     */
    @GET("WXpay/notPayOrder")
    Observable<WeChatItem> notPayOrder(@QueryMap Map<String, String> map);

    //订单查询
    @GET("WXpay/getPreviousPay")
    Observable<HttpResult<Integer>> getPreviousPay(@QueryMap Map<String, String> map);

    /**
     * Stays under the WXpay/ prefix but uses the usual HttpResult wrapper, here around
     * Entities.CampOrderInfoBean.
     */
    @GET("WXpay/getCampOrderUserInfoList")
    Observable<HttpResult<Entities.CampOrderInfoBean>> getCampOrderUserInfoList(@QueryMap Map<String, String> map);

    /**
     * Lives under book/ and is issued as a GET. The map entries go into the query string and the
     * reply payload is untyped.
     */
    @GET("book/signinEasy")
    Observable<HttpResult<Object>> signinEasy(@QueryMap Map<String, String> map);

    /**
     * Binds userId and bid as two form fields. The path starts with ROOpay/, separate from the
     * WXpay/ order calls, and the reply is an untyped HttpResult, not a WeChatItem.
     */
    @FormUrlEncoded
    @POST("ROOpay/createOrder")
    Observable<HttpResult<Object>> createOrder(@Field("userId") long userId, @Field("bid") long bid);

    /**
     * Takes no parameters and wraps a boxed Boolean, which may be null.
     */
    @GET("WXpay/getActivityTime")
    Observable<HttpResult<Boolean>> getActivityTime();

    //获取课程用户进度
    @GET("book/getCampUserScore")
    Observable<HttpResult<CampScoreBean>> getCampUserScore(@QueryMap Map<String, String> map);

    /**
     * Returns a CampPayBean. Its nested PeriodsListBean type is also the element type that
     * getTeamCampByPeriod decodes.
     */
    @GET("book/getCampSignUp")
    Observable<HttpResult<CampPayBean>> getCampSignUp(@QueryMap Map<String, String> map);

    /**
     * A form-encoded POST, so the image is sent as a field value from the map, not as a multipart
     * part the way picture() sends one.
     */
    @FormUrlEncoded
    @POST("user/submitRemitImage")
    Observable<HttpResult<Object>> submitRemitImage(@FieldMap Map<String, String> map);

    //获取短文列表
    @GET("News/getNewsList")
    Observable<HttpResult<Entities.NewsBean>> getNewsList(@QueryMap Map<String, String> map);

    //记录文章阅读总数
    @FormUrlEncoded
    @POST("News/addPlayTimes")
    Observable<HttpResult<Object>> addPlayTimes(@FieldMap Map<String, String> map);

    //短文
    @GET("News/getNewsForPage")
    Observable<HttpResult<List<NewsItem>>> getNewsForPage();

    //短文详情
    @GET("News/getNewDetail")
    Observable<HttpResult<NewsDetailsItem>> getNewDetail(@QueryMap Map<String, String> map);

    /**
     * userId and aid both become form fields and the reply is untyped. addAudioPraise posts the
     * same two field names to a different praise/ path.
     */
    @FormUrlEncoded
    @POST("praise/shortAudioIfPraise")
    Observable<HttpResult<Object>> shortAudioIfPraise(@Field("userId") long userId, @Field("aid") long aid);

    /**
     * Named addBookPlayTimes so it does not clash with the two addPlayTimes overloads. It posts id
     * and uid as form fields to book/addPlayTimes.
     */
    @FormUrlEncoded
    @POST("book/addPlayTimes")
    Observable<HttpResult<Object>> addBookPlayTimes(@Field("id") long id, @Field("uid") long uid);

    /**
     * Same two-field form as addBookPlayTimes, with id and uid, sent to the camp path
     * book/addCampPlayTimes.
     */
    @FormUrlEncoded
    @POST("book/addCampPlayTimes")
    Observable<HttpResult<Object>> addCampPlayTimes(@Field("id") long id, @Field("uid") long uid);

    //获取消息列表
    @GET("message/getList")
    Observable<HttpResult<Entities.MessageNotBean>> getMessageList(@QueryMap Map<String, String> map);

    //获取未读消息数
    @GET("message/getUnreadtCount")
    Observable<HttpResult<MessageItem>> getUnreadtCount(@QueryMap Map<String, String> map);

    //清空消息列表
    @GET("message/clearKey")
    Observable<HttpResult<Object>> clearList(@QueryMap Map<String, String> map);

    //设置已读消息列表
    @GET("message/readKey")
    Observable<HttpResult<Object>> readList(@QueryMap Map<String, String> map);

    /**
     * Sends uid as the only query parameter and decodes one TipsItem. The list variants below
     * return Entities.TipsBean pages instead.
     */
    @GET("daily/getTips")
    Observable<HttpResult<TipsItem>> getTips(@Query("uid") long uid);

    //获取家长心语列表
    @GET("daily/getTipsList")
    Observable<HttpResult<Entities.TipsBean>> getTipsList(@QueryMap Map<String, String> map);

    /**
     * Same Entities.TipsBean result as getTipsList at a separate path, with keys taken from the
     * caller's map.
     */
    @GET("daily/getTipsOldList")
    Observable<HttpResult<Entities.TipsBean>> getTipsOldList(@QueryMap Map<String, String> map);

    //获取家长心语分享文
    @GET("daily/getShareTips")
    Observable<HttpResult<Entities.TipsBean>> getShareTips(@QueryMap Map<String, String> map);

    //添加家长心语分享文
    @GET("daily/addShareTips")
    Observable<HttpResult<Object>> addShareTips(@QueryMap Map<String, String> map);

    /**
     * Fetches one article by its eid query parameter and decodes it into ArticleItem.
     */
    @GET("daily/getEssayInfo")
    Observable<HttpResult<ArticleItem>> getEssayInfo(@Query("eid") long eid);

    /**
     * A paged article list decoded into Entities.ArticleBean, with all paging and filter keys
     * taken from the map.
     */
    @GET("daily/getEssayPage")
    Observable<HttpResult<Entities.ArticleBean>> getEssayPage(@QueryMap Map<String, String> map);

    /**
     * Returns Entities.StudentStoryBean from the daily/ essay path family. Its query keys come
     * from the map.
     */
    @GET("daily/getEssayStudent")
    Observable<HttpResult<Entities.StudentStoryBean>> getEssayStudent(@QueryMap Map<String, String> map);


    //咨询评论
    @FormUrlEncoded
    @POST("consult/addComment")
    Observable<HttpResult<Object>> addComment(@FieldMap Map<String, String> map);

    //投诉
    @FormUrlEncoded
    @POST("consult/addComplaints")
    Observable<HttpResult<Object>> addComplaints(@FieldMap Map<String, String> map);

    //增加问诊咨询
    @FormUrlEncoded
    @POST("consult/addQuestionInfo")
    Observable<HttpResult<Object>> addQuestionInfo(@FieldMap Map<String, String> map);

    /**
     * Posts the map as form fields like addQuestionInfo, but its payload is an Integer instead of
     * Object, so callers can read a value from the reply.
     */
    @FormUrlEncoded
    @POST("consult/addQuestionInfoV2")
    Observable<HttpResult<Integer>> addQuestionInfoV2(@FieldMap Map<String, String> map);

    /**
     * Decodes a single ConsultQuestionItem, with all query keys supplied by the caller's map.
     */
    @GET("consult/getConsultQuestion")
    Observable<HttpResult<ConsultQuestionItem>> getConsultQuestion(@QueryMap Map<String, String> map);

    /**
     * Returns an Integer payload. Its path differs from getConsultQuestion only by the User in the
     * name, so take care not to swap the two.
     */
    @GET("consult/getUserConsultQuestion")
    Observable<HttpResult<Integer>> getUserConsultQuestion(@QueryMap Map<String, String> map);

    /**
     * Decodes a page of Entities.AdvisoryVoiceBean from consult/getVoiceList.
     */
    @GET("consult/getVoiceList")
    Observable<HttpResult<Entities.AdvisoryVoiceBean>> getVoiceList(@QueryMap Map<String, String> map);

    /**
     * Wraps a boxed Boolean, and its parameters come entirely from the map.
     */
    @GET("consult/getRedHot")
    Observable<HttpResult<Boolean>> getRedHot(@QueryMap Map<String, String> map);

    //查询直播
    @GET("daily/getLivesList")
    Observable<HttpResult<Entities.LiveBean>> getLivesList(@QueryMap Map<String, String> map);

    //直播详情
    @GET("daily/getLivesInfo")
    Observable<HttpResult<LiveItem>> getLivesInfo(@QueryMap Map<String, String> map);

    /**
     * Decodes an MNotificationItem. The paired pushWeiXinswitch call sends values back as query
     * parameters through a GET.
     */
    @GET("daily/getWeiXinswitch")
    Observable<HttpResult<MNotificationItem>> getWeiXinswitch(@QueryMap Map<String, String> map);

    //更新开关数
    @GET("daily/pushWeiXinswitch")
    Observable<HttpResult<Object>> pushWeiXinswitch(@QueryMap Map<String, String> map);

    //提交反馈
    @FormUrlEncoded
    @POST("feedback/addFeedback")
    Observable<HttpResult<Object>> addFeedback(@Field("uid") long uid, @Field("content") String content);

    //提交反馈
    @FormUrlEncoded
    @POST("feedback/addFeedback")
    Observable<HttpResult<Object>> addFeedback2(@FieldMap Map<String, String> map);

    //新增足迹
    @FormUrlEncoded
    @POST("history/addBookHistory")
    Observable<HttpResult<Object>> addBookHistory(@FieldMap Map<String, String> params);

    //查询常规课学习足迹列表
    @GET("history/getBookHistoryByPage")
    Observable<HttpResult<Entities.HistoryBean>> getBookHistoryByPage(@QueryMap Map<String, String> params);

    /**
     * A form POST under history/ with an untyped reply. Each map entry becomes one body field.
     */
    @FormUrlEncoded
    @POST("history/addListenBack")
    Observable<HttpResult<Object>> addListenBack(@FieldMap Map<String, String> params);

    /**
     * Same form-encoded shape and untyped reply as addListenBack, sent to history/addListenRecord.
     */
    @FormUrlEncoded
    @POST("history/addListenRecord")
    Observable<HttpResult<Object>> addListenRecord(@FieldMap Map<String, String> params);

    //增加收藏
    @FormUrlEncoded
    @POST("daily/addCollection")
    Observable<HttpResult<Object>> addCollection(@FieldMap Map<String, String> params);

    //查询长训营赠卡类型列表
    @GET("daily/getCampCardList")
    Observable<HttpResult<List<IncreaseCampItem>>> getCampCard(@QueryMap Map<String, String> params);

    //长训营赠卡发起
    @GET("daily/sendCampCard")
    Observable<HttpResult<CampCardItem>> sendCampCard(@QueryMap Map<String, String> params);

    //查询收藏列表
    @GET("daily/getUserCollectPage")
    Observable<HttpResult<Entities.HistoryBean>> getUserCollectPage(@QueryMap Map<String, String> params);

    //验证码兑换课程
    @GET("daily/checkCode")
    Observable<HttpResult<Object>> checkCode(@Query("tel") String tel, @Query("code") String code);

    //增加收货地址
    @FormUrlEncoded
    @POST("user/addAddressApply")
    Observable<HttpResult<Object>> addAddressApply(@FieldMap Map<String, String> params);

    //代理商获取赠送卡
    @GET("Agent/getSendCardList")
    Observable<HttpResult<Entities.GiveVipBean>> getSendCardList(@QueryMap Map<String, String> params);

    //赠送卡
    @FormUrlEncoded
    @POST("Agent/giveCard")
    Observable<HttpResult<GiveOthersItem>> giveCard(@FieldMap Map<String, String> params);

    //获取赠送记录
    @GET("daily/getPayUserList")
    Observable<HttpResult<Entities.BindUserBean>> getPayUserList(@QueryMap Map<String, String> params);

    /**
     * Shares Entities.BindUserBean with getPayUserList and getBindUserList, although the three
     * paths sit under different prefixes.
     */
    @GET("user/getBindingInfos")
    Observable<HttpResult<Entities.BindUserBean>> getBindingInfos(@QueryMap Map<String, String> params);

    //查询变更记录
    @GET("daily/getPayOrders")
    Observable<HttpResult<List<ExpensesRecordItem>>> getPayOrders(@QueryMap Map<String, String> params);

    //查询兑换卡记录列表
    @GET("daily/getCodeList")
    Observable<HttpResult<List<ExchangCardItem>>> getCodeList(@QueryMap Map<String, String> params);

    /**
     * Returns an Entities.ExchangCardBean page, whereas getCodeList above returns a plain List of
     * ExchangCardItem.
     */
    @GET("daily/getCardList")
    Observable<HttpResult<Entities.ExchangCardBean>> getCardList(@QueryMap Map<String, String> params);

    //修改个人档案
    @FormUrlEncoded
    @POST("daily/editManFile")
    Observable<HttpResult<Object>> editManFile(@FieldMap Map<String, String> params);

    //查询个人档案
    @GET("daily/getManFile")
    Observable<HttpResult<UserInfoItem>> getManFile(@QueryMap Map<String, String> params);

    //查询亲友列表
    @GET("daily/getBindUserList")
    Observable<HttpResult<Entities.BindUserBean>> getBindUserList(@QueryMap Map<String, String> params);

    //修改家人
    @FormUrlEncoded
    @POST("daily/setFamilyMember")
    Observable<HttpResult<Object>> setFamilyMember(@FieldMap Map<String, String> params);

    //兑换卡
    @GET("daily/exchangeCard")
    Observable<HttpResult<Object>> exchangeCard(@QueryMap Map<String, String> params);

    //增加短音频播放次数
    @FormUrlEncoded
    @POST("shortAudio/addPlayTimes")
    Observable<HttpResult<Object>> addPlayTimes(@Field("id") long id, @Field("uid") long uid);

    //音频点赞
    @FormUrlEncoded
    @POST("praise/addAudioPraise")
    Observable<HttpResult<Object>> addAudioPraise(@Field("userId") long userId, @Field("aid") long aid);

    /**
     * The Java name is getShortAudio, but the path is getPayShortAudioList. page, rows and uid go
     * out as explicit long query parameters.
     */
    @GET("shortAudio/getPayShortAudioList")
    Observable<HttpResult<Entities.AudioBean>> getShortAudio(@Query("page") long page, @Query("rows") long rows, @Query("uid") long uid);

    /**
     * Takes cid as the only query parameter. The payload is a boxed Long, so it may be null and
     * needs a check before unboxing.
     */
    @GET("shortAudio/getAudioCount")
    Observable<HttpResult<Long>> getAudioCount(@Query("cid") long cid);

    /**
     * The path is getPayAudioDetail and the request sends both aid and uid. getAudioDetailNoID
     * below sends only an id, and both decode into AudioItem.
     */
    @GET("shortAudio/getPayAudioDetail")
    Observable<HttpResult<AudioItem>> getAudioDetail(@Query("aid") long aid, @Query("uid") long uid);

    /**
     * Sends only an id, with no user, and decodes the same AudioItem type as getAudioDetail.
     */
    @GET("shortAudio/getAudioDetailNoID")
    Observable<HttpResult<AudioItem>> getAudioDetailNoID(@Query("id") long id);

    /**
     * An Integer payload from category/, with every parameter taken from the map.
     */
    @GET("category/getUserCustom")
    Observable<HttpResult<Integer>> getUserCustom(@QueryMap Map<String, String> params);

    //新增固定内容
    @GET("category/addUserContent")
    Observable<HttpResult<Object>> addUserContent(@QueryMap Map<String, String> params);

    //获取为你制作列表
    @GET("shortAudio/getMyShortAudio")
    Observable<HttpResult<Entities.AudioBean>> getCategoryAudioForYou2(@QueryMap Map<String, String> params);

    //获取为你制作列表(加载更多)
    @GET("shortAudio/getMyShortAudio")
    Observable<HttpResult<Entities.AudioBean>> getCategoryAudioForYou(@Query("uid") long uid, @Query("page") long page, @Query("rows") long rows);

    /**
     * The query key catagoryId is spelled as written in the annotation, and that spelling is what
     * goes on the wire. Changing it sends a different key. The payload is untyped.
     */
    @GET("shortAudio/getShortAudioKV")
    Observable<HttpResult<Object>> getShortAudioKV(@Query("catagoryId") long catagoryId, @Query("page") long page, @Query("rows") long rows);

    /**
     * aid and uid go out as query parameters, and the reply decodes into Entities.AudioBean.
     */
    @GET("shortAudio/getShortAudioList")
    Observable<HttpResult<Entities.AudioBean>> getShortAudioList(@Query("aid") long aid, @Query("uid") long uid);

    //获取网盘资料下载分类标签
    @GET("material/getMaterialTagList")
    Observable<HttpResult<List<NetdiscTagItem>>> getMaterialTagList(@QueryMap Map<String, String> params);

    //根据分类标签获取网盘资料
    @GET("material/getMaterialListByTagId")
    Observable<HttpResult<Entities.NetdiscDownBean>> getMaterialListByTagId(@QueryMap Map<String, String> params);

    /**
     * Same Entities.NetdiscDownBean result as getMaterialListByTagId, reached through a different
     * path and its own map keys.
     */
    @GET("material/getMaterialListByFid")
    Observable<HttpResult<Entities.NetdiscDownBean>> getMaterialListByFid(@QueryMap Map<String, String> params);

    //添加网盘资料
    @FormUrlEncoded
    @POST("material/addFileMaterial")
    Observable<HttpResult<Object>> addFileMaterial(@FieldMap Map<String, String> params);

    /**
     * Decodes a single NetdiscDownItem, the per-file counterpart of the NetdiscDownBean pages.
     */
    @GET("material/getMaterialById")
    Observable<HttpResult<NetdiscDownItem>> getMaterialById(@QueryMap Map<String, String> params);

    //查看网盘资料记录
    @FormUrlEncoded
    @POST("material/addMaterial")
    Observable<HttpResult<Object>> addMaterial(@FieldMap Map<String, String> params);

    /**
     * Decodes a List of CampItem, the same element type that getRecommendCampList and
     * getTeamCampByGrouper return.
     */
    @GET("book/getUserCampClass")
    Observable<HttpResult<List<CampItem>>> getUserCampClass(@QueryMap Map<String, String> map);

    //参加积分课程
    @FormUrlEncoded
    @POST("book/scoreExchangeCourse")
    Observable<HttpResult<Object>> scoreExchangeCourse(@FieldMap Map<String, String> params);

    //获取课程分组列表
    @GET("book/getCampGroup")
    Observable<HttpResult<List<CampGroupItem>>> getCampGroup(@QueryMap Map<String, String> params);

    //获取课程分组人列表
    @GET("book/getCampGroupUserList")
    Observable<HttpResult<List<ClassDetailsItem>>> getCampGroupUserList(@QueryMap Map<String, String> params);

    //获取分组长训营分组列表
    @GET("book/getTeamCampByGrouper")
    Observable<HttpResult<List<CampItem>>> getTeamCampByGrouper(@QueryMap Map<String, String> params);

    //获取分组长训营列表
    @GET("book/getTeamCampByGrouper")
    Observable<HttpResult<List<CampPayBean.PeriodsListBean>>> getTeamCampByPeriod(@QueryMap Map<String, String> params);

    /**
     * A form POST under school/ that returns an Integer payload. The map supplies every body
     * field.
     */
    @FormUrlEncoded
    @POST("school/addTeam")
    Observable<HttpResult<Integer>> addTeam(@FieldMap Map<String, String> params);

    //添加练习
    @FormUrlEncoded
    @POST("practice/addUserPractice")
    Observable<HttpResult<PracticeCommentItem>> addUserPractice(@FieldMap Map<String, String> params);


    //删除打卡
    @FormUrlEncoded
    @POST("practice/deletePractice")
    Observable<HttpResult<Object>> deletePractice(@FieldMap Map<String, String> params);

    /**
     * A GET that places the map in the query string and returns an untyped reply. getWatchConfused
     * below reads through the same name stem.
     */
    @GET("practice/updateWatchConfused")
    Observable<HttpResult<Object>> updateWatchConfused(@QueryMap Map<String, String> params);

    /**
     * A form POST to practice/editorConfused with an untyped reply. The body fields come from the
     * map.
     */
    @FormUrlEncoded
    @POST("practice/editorConfused")
    Observable<HttpResult<Object>> editorConfused(@FieldMap Map<String, String> params);

    //更新练习(打卡)
    @FormUrlEncoded
    @POST("practice/updateUserPractice")
    Observable<HttpResult<PracticeCommentItem>> updateUserPractice(@FieldMap Map<String, String> params);

    //更新练习(报名)
    @POST("practice/updateUserRegistrationPractice")
    Observable<HttpResult<Object>> updateUserRegistrationPractice(@QueryMap Map<String, String> params);

    /**
     * Wraps a boxed Integer, which may be null. Parameters come from the map.
     */
    @GET("practice/getWatchConfused")
    Observable<HttpResult<Integer>> getWatchConfused(@QueryMap Map<String, String> params);

    @POST("practice/addUserCoursePractice")
    Observable<HttpResult<Object>> addUserCoursePractice(@QueryMap Map<String, String> params);

    //根据打卡id查询信息
    @GET("practice/getPracticeDetail")
    Observable<HttpResult<PracticeCommentItem>> getPracticeDetail(@QueryMap Map<String, String> params);

    //根据培训班id查询打卡信息
    @GET("practice/getRegistrationPracticeList")
    Observable<HttpResult<List<ClockInPracticeItem>>> getRegistrationPracticeList(@QueryMap Map<String, String> params);

    /**
     * Decodes an InstructorBean from practice/getActivityClass, with keys from the map.
     */
    @GET("practice/getActivityClass")
    Observable<HttpResult<InstructorBean>> getActivityClass(@QueryMap Map<String, String> params);

    //查询打卡
    @GET("practice/getBookPracticeList")
    Observable<HttpResult<Entities.PracticeCommentBean>> getBookPracticeList(@QueryMap Map<String, String> params);

    //查询章节id查询打卡列表
    @GET("practice/getUserChapterPracticeList")
    Observable<HttpResult<Entities.PracticeCommentBean>> getUserChapterPracticeList(@QueryMap Map<String, String> params);

    /**
     * Decodes an EvaluationTopicsItem. The path prefix Question/ starts with a capital letter, and
     * URL paths are matched case-sensitively.
     */
    @GET("Question/getBookQuestion")
    Observable<HttpResult<EvaluationTopicsItem>> getBookQuestion(@QueryMap Map<String, String> params);

    //生成分享图
    @GET("practice/gePracticetSharePic")
    Observable<HttpResult<PracticeShareItem>> gePracticetSharePic(@QueryMap Map<String, String> params);


    //新增点赞
    @FormUrlEncoded
    @POST("practice/addPracticePraise")
    Observable<HttpResult<Object>> addPracticePraise(@FieldMap Map<String, String> params);

    //新增评论
    @FormUrlEncoded
    @POST("practice/addPracticeComment")
    Observable<HttpResult<Object>> addPracticeComment(@FieldMap Map<String, String> params);

    //查询评论
    @GET("practice/getPracticeCommetList")
    Observable<HttpResult<Entities.PracticeBelowCommentBean>> getPracticeCommetList(@QueryMap Map<String, String> params);

    /**
     * A form POST to practice/addPracticeShare with an untyped reply. The map supplies the body
     * fields.
     */
    @FormUrlEncoded
    @POST("practice/addPracticeShare")
    Observable<HttpResult<Object>> addPracticeShare(@FieldMap Map<String, String> params);

    /**
     * A form POST to practice/addReadTimes with an untyped reply. The map supplies the body
     * fields.
     */
    @FormUrlEncoded
    @POST("practice/addReadTimes")
    Observable<HttpResult<Object>> addReadTimes(@FieldMap Map<String, String> params);

    /**
     * Returns Entities.AudioBean. The V2 variant below returns Entities.BookBean, so switching
     * between them changes the result type at the call site.
     */
    @GET("practice/getOneKeyPracticeList")
    Observable<HttpResult<Entities.AudioBean>> getOneKeyPracticeList(@QueryMap Map<String, String> params);

    /**
     * The V2 path returns Entities.BookBean instead of the AudioBean of the first version.
     */
    @GET("practice/getOneKeyPracticeListV2")
    Observable<HttpResult<Entities.BookBean>> getOneKeyPracticeListV2(@QueryMap Map<String, String> params);

    /**
     * A BookBean page served under the practice/ prefix, with the map's entries as query
     * parameters.
     */
    @GET("practice/getPracticeBookList")
    Observable<HttpResult<Entities.BookBean>> getPracticeBookList(@QueryMap Map<String, String> params);

    //评论点赞
    @FormUrlEncoded
    @POST("praise/addCommentPraise")
    Observable<HttpResult<Object>> addCommentPraise(@Field("userId") long uid, @Field("cid") long cid);

    //绘本点赞
    @FormUrlEncoded
    @POST("praise/addBookPraise")
    Observable<HttpResult<Object>> addBookPraise(@Field("userId") long uid, @Field("bid") long bid);

    //视频点赞
    @FormUrlEncoded
    @POST("praise/addVideoPraise")
    Observable<HttpResult<Object>> addVideoPraise(@Field("uid") long uid, @Field("vid") long vid);

    //取消视频点赞
    @FormUrlEncoded
    @POST("praise/delVideoPraise")
    Observable<HttpResult<Object>> deleteVideoPraise(@Field("uid") long uid, @Field("vid") long vid);

    //评论
    @FormUrlEncoded
    @POST("comment/addBookComment")
    Observable<HttpResult<Object>> addBookComment(@FieldMap Map<String, String> params);

    //视频评论
    @FormUrlEncoded
    @POST("comment/addVideoComment")
    Observable<HttpResult<Object>> addVideoComment(@FieldMap Map<String, String> params);

    //评论(疑问)
    @FormUrlEncoded
    @POST("comment/addConfusedComment")
    Observable<HttpResult<Object>> addConfusedComment(@FieldMap Map<String, String> params);

    //删除评论
    @FormUrlEncoded
    @POST("comment/deleteConfusedComment")
    Observable<HttpResult<Object>> deleteConfusedComment(@Field("userId") long userId, @Field("cid") long cid);

    //删除评论
    @FormUrlEncoded
    @POST("comment/deleteBookComment")
    Observable<HttpResult<Object>> deleteBookComment(@Field("userId") long userId, @Field("cid") long cid);

    /**
     * Shares Entities.PracticeCommentBean with the other practice list calls, so one result class
     * covers all of them.
     */
    @GET("practice/getPracticeDiaryList")
    Observable<HttpResult<Entities.PracticeCommentBean>> getPracticeDiaryList(@QueryMap Map<String, String> params);

    /**
     * Decodes a single PracticeCommentItem, the same type that getPracticeDetail, addUserPractice
     * and updateUserPractice return.
     */
    @GET("practice/getPracticeDiaryDetail")
    Observable<HttpResult<PracticeCommentItem>> getPracticeDiaryDetail(@QueryMap Map<String, String> params);

    //查询疑问列表
    @GET("practice/getPracticeConfusedListV2")
    Observable<HttpResult<Entities.PracticeCommentBean>> getPracticeConfusedList(@QueryMap Map<String, String> params);

    /**
     * Decodes Entities.CommentBean, the same page type as getCommentPage.
     */
    @GET("comment/getCommentMyPage")
    Observable<HttpResult<Entities.CommentBean>> getCommentMyPage(@QueryMap Map<String, String> params);

    /**
     * The path is spelled getCommetCount. uid is the only query parameter, and the Integer payload
     * is boxed.
     */
    @GET("comment/getCommetCount")
    Observable<HttpResult<Integer>> getCommetCount(@Query("uid") long uid);

    /**
     * A form POST under takeOrder/ with an untyped reply. Compare applyReflect under user/, which
     * returns an Integer.
     */
    @FormUrlEncoded
    @POST("takeOrder/applyUserReflect")
    Observable<HttpResult<Object>> applyUserReflect(@FieldMap Map<String, String> params);

    //查询打卡点赞数、阅读数、评论数
    @GET("practice/getPracticePoints")
    Observable<HttpResult<PracticePointsItem>> getPracticePoints(@QueryMap Map<String, String> params);

    /**
     * Returns the same PracticePointsItem payload as getPracticePoints, from a separate path.
     */
    @GET("practice/getPracticeQuickPoints")
    Observable<HttpResult<PracticePointsItem>> getPracticeQuickPoints(@QueryMap Map<String, String> params);

    //获取打卡次数
    @GET("practice/getDailyDo")
    Observable<HttpResult<Integer>> getDailyDo(@QueryMap Map<String, String> params);

    /**
     * Decodes a List of CampPeriod, with the map entries as query parameters.
     */
    @GET("practice/getCampPeriods")
    Observable<HttpResult<List<CampPeriod>>> getCampPeriods(@QueryMap Map<String, String> params);

    //获取课程提问次数
    @GET("daily/getQuestionCount")
    Observable<HttpResult<Integer>> getQuestionCount(@Query("uid") long uid);

    /**
     * Same id and uid signature and the same BookItem payload as getBookFirstCata, at a
     * practice-specific path.
     */
    @GET("book/getPracticeBookFirstCata")
    Observable<HttpResult<BookItem>> getPracticeBookFirstCata(@Query("id") long id, @Query("uid") long uid);

    //获取评价题目列表
    @GET("Question/getTopicList")
    Observable<HttpResult<Entities.EvaluationTopicsBean>> getTopicList(@QueryMap Map<String, String> params);

    /**
     * Returns the same Entities.EvaluationTopicsBean as getTopicList, from a different path.
     */
    @GET("Question/getTopicUserList")
    Observable<HttpResult<Entities.EvaluationTopicsBean>> getTopicUserList(@QueryMap Map<String, String> params);

    /**
     * Decodes a List of TopicsInfoItem from Question/getTopicInfo.
     */
    @GET("Question/getTopicInfo")
    Observable<HttpResult<List<TopicsInfoItem>>> getTopicInfo(@QueryMap Map<String, String> params);

    /**
     * The method is named getRecommend, but the path is Question/getRecommendBook. This is
     * separate from book/getRecommendBook, which getRecommendBook uses.
     */
    @GET("Question/getRecommendBook")
    Observable<HttpResult<Entities.BookBean>> getRecommend(@QueryMap Map<String, String> params);

    /**
     * Decodes a TestResultsItem from Question/getQResult.
     */
    @GET("Question/getQResult")
    Observable<HttpResult<TestResultsItem>> getQResult(@QueryMap Map<String, String> params);

    /**
     * A GET whose values travel in the query string. The reply is untyped.
     */
    @GET("Question/submitChoose")
    Observable<HttpResult<Object>> submitChoose(@QueryMap Map<String, String> params);

    /**
     * Also a GET with its values in the query string and an untyped reply. Only the path differs
     * from submitChoose.
     */
    @GET("Question/submitAnswer")
    Observable<HttpResult<Object>> submitAnswer(@QueryMap Map<String, String> params);

    /**
     * Takes no parameters and decodes a List of VideoTagItem.
     */
    @GET("video/getVideoType")
    Observable<HttpResult<List<VideoTagItem>>> getVideoType();

    /**
     * Decodes Entities.ShortVideoBean, the page type shared by the three video list calls here.
     */
    @GET("video/getVideoMore")
    Observable<HttpResult<Entities.ShortVideoBean>> getVideoMore(@QueryMap Map<String, String> params);

    /**
     * Same Entities.ShortVideoBean result as getVideoMore, reached through
     * video/getVideoListByKey.
     */
    @GET("video/getVideoListByKey")
    Observable<HttpResult<Entities.ShortVideoBean>> getVideoListByKey(@QueryMap Map<String, String> params);

    /**
     * Same Entities.ShortVideoBean result again, from video/getVideoListByType.
     */
    @GET("video/getVideoListByType")
    Observable<HttpResult<Entities.ShortVideoBean>> getVideoListByType(@QueryMap Map<String, String> params);

    //获取op弹窗
    @GET("daily/getUpWin")
    Observable<HttpResult<BannerItem>> getUpWin(@Query("wid") int wid);

    //获取op弹窗
    @GET("daily/getUpWinLatest")
    Observable<HttpResult<BannerItem>> getUpWinLatest();

    //教育专家
    @GET("book/getProfessorList")
    Observable<HttpResult<List<ExpertItem>>> getProfessorList();

    /**
     * Takes no parameters and decodes a single BookItem.
     */
    @GET("book/getWeekRecBook")
    Observable<HttpResult<BookItem>> getWeekRecBook();

    //获取书籍标签
    @GET("book/getLabelBookList")
    Observable<HttpResult<Entities.BookBean>> getLabelBookList(@QueryMap Map<String, String> params);

    /**
     * The Java name is getCampCardList, but the path is daily/getCouponsList. Do not confuse it
     * with getCampCard, which calls daily/getCampCardList.
     */
    @GET("daily/getCouponsList")
    Observable<HttpResult<Entities.CouponBean>> getCampCardList(@QueryMap Map<String, String> params);

    /**
     * Returns the same Entities.CouponBean as the call above, from daily/getLqCouponsList.
     */
    @GET("daily/getLqCouponsList")
    Observable<HttpResult<Entities.CouponBean>> getLqCouponsList(@QueryMap Map<String, String> params);

    //优惠码转让
    @GET("daily/turnCoupon")
    Observable<HttpResult<Object>> turnCoupon(@QueryMap Map<String, String> params);

    /**
     * Takes no parameters and decodes a List of CouponExchangeItem.
     */
    @GET("daily/getCourseVoucherList")
    Observable<HttpResult<List<CouponExchangeItem>>> getCourseVoucherList();

    /**
     * Returns a String payload from the ERcode/ prefix, with keys from the map.
     */
    @GET("ERcode/getCouponsCode")
    Observable<HttpResult<String>> getCouponsCode(@QueryMap Map<String, String> map);

    //查询用户VIP状态
    @GET("user/frontUserState")
    Observable<HttpResult<FrontUserStatusRes>> getFrontUserState(@Query("frontUserId") long frontUserId);

    /**
     * Calls book/getRecommendBook, which is a separate path from Question/getRecommendBook used by
     * getRecommend.
     */
    @GET("book/getRecommendBook")
    Observable<HttpResult<Entities.BookBean>> getRecommendBook(@QueryMap Map<String, String> map);

    //查询报名
    @GET("registrationH5/getRegList")
    Observable<HttpResult<Entities.ActivityBean>> getRegList(@QueryMap Map<String, String> params);

    /**
     * Returns the same Entities.ActivityBean type as getRegList and getUserRegClass.
     */
    @GET("registrationH5/getRegListForUser")
    Observable<HttpResult<Entities.ActivityBean>> getRegListForUser(@QueryMap Map<String, String> params);

    /**
     * Decodes a single ActivityItem under registrationH5/.
     */
    @GET("registrationH5/getRegistration")
    Observable<HttpResult<ActivityItem>> getRegistration(@QueryMap Map<String, String> params);

    /**
     * Decodes a RegableItem from the caller's query map.
     */
    @GET("registrationH5/getRegableNum")
    Observable<HttpResult<RegableItem>> getRegableNum(@QueryMap Map<String, String> params);

    /**
     * Decodes a List of ActivityPayItem.
     */
    @GET("registrationH5/getPayType")
    Observable<HttpResult<List<ActivityPayItem>>> getPayType(@QueryMap Map<String, String> params);

    /**
     * Returns the same List of ActivityPayItem as getPayType, from a camp-specific path.
     */
    @GET("registrationH5/getCampPayType")
    Observable<HttpResult<List<ActivityPayItem>>> getCampPayType(@QueryMap Map<String, String> params);

    //为报名添加已分享次数
    @GET("registrationH5/addShareTimes")
    Observable<HttpResult<Object>> addActivityShareTimes(@Query("rid") int rid);

    //为报名添加播放次数
    @GET("registrationH5/addPlayTimes")
    Observable<HttpResult<Object>> addActivityTimes(@Query("rid") int rid);

    //服务站
    @GET("registrationH5/fuwuzhan/get")
    Observable<HttpResult<ActivitiesTotalItem>> getFuwuzhanInfo(@QueryMap Map<String, String> params);

    //服务站课程
    @GET("registrationH5/fuwuzhan/list")
    Observable<HttpResult<List<ActivityItem>>> getFuwuzhanList(@QueryMap Map<String, String> params);

    /**
     * A multi-segment path under registrationH5/fuwuzhan/. It decodes the same ActivitiesTotalItem
     * type as getFuwuzhanInfo.
     */
    @GET("registrationH5/fuwuzhan/sign/get")
    Observable<HttpResult<ActivitiesTotalItem>> getFuwuzhanSignGet(@QueryMap Map<String, String> params);

    /**
     * Decodes a List of UserActivityItem, where getFuwuzhanList returns ActivityItem elements.
     */
    @GET("registrationH5/fuwuzhan/sign/list")
    Observable<HttpResult<List<UserActivityItem>>> getFuwuzhanSignList(@QueryMap Map<String, String> params);

    /**
     * user/volunteer/grade returns a single VolunteerLevelItem, while
     * registrationH5/volunteer/grade, used by getVolunteerLevelList, returns a list of them.
     */
    @GET("user/volunteer/grade")
    Observable<HttpResult<VolunteerLevelItem>> getVolunteerLevel(@QueryMap Map<String, String> params);

    /**
     * Decodes a single VolunteerItem.
     */
    @GET("registrationH5/volunteer/registration")
    Observable<HttpResult<VolunteerItem>> getVolunteerRegistration(@QueryMap Map<String, String> params);

    /**
     * The Java name getWillServiceList differs from the path user/volunteerSignUp/list. It returns
     * VolunteerItem elements.
     */
    @GET("user/volunteerSignUp/list")
    Observable<HttpResult<List<VolunteerItem>>> getWillServiceList(@QueryMap Map<String, String> params);

    /**
     * Decodes a List of VolunteerRankItem.
     */
    @GET("registrationH5/volunteer/ranking")
    Observable<HttpResult<List<VolunteerRankItem>>> getVolunteerRanking(@QueryMap Map<String, String> params);

    /**
     * The list counterpart of getVolunteerLevel, at a different prefix.
     */
    @GET("registrationH5/volunteer/grade")
    Observable<HttpResult<List<VolunteerLevelItem>>> getVolunteerLevelList(@QueryMap Map<String, String> params);

    /**
     * The path ends in the segment frontUser. It returns a List of VolunteerItem.
     */
    @GET("registrationH5/volunteer/registration/frontUser")
    Observable<HttpResult<List<VolunteerItem>>> getRegistrationApplyHistoryList(@QueryMap Map<String, String> params);

    /**
     * Returns a List of VolunteerItem, the same element type as the two preceding volunteer lists.
     */
    @GET("registrationH5/volunteer/registration/list")
    Observable<HttpResult<List<VolunteerItem>>> getRegistrationList(@QueryMap Map<String, String> params);

    /**
     * Decodes Entities.VolunteerRewardBean.
     */
    @GET("registrationH5/volunteer/classPeriods/sign")
    Observable<HttpResult<Entities.VolunteerRewardBean>> getVolunteerSignRewardList(@QueryMap Map<String, String> params);

    /**
     * A GET with an untyped reply. Compare signinEasy under book/.
     */
    @GET("registrationH5/volunteer/signinEasy")
    Observable<HttpResult<Object>> volunteerSignIn(@QueryMap Map<String, String> params);

    /**
     * A GET with an untyped reply. The map supplies the query keys.
     */
    @GET("registrationH5/volunteer/registration/signUp")
    Observable<HttpResult<Object>> volunteerSignUp(@QueryMap Map<String, String> params);

    /**
     * Decodes Entities.BannerBean, the type shared by every cover/ call.
     */
    @GET("cover/getAppVolunteerRegistrationCover")
    Observable<HttpResult<Entities.BannerBean>> getAppVolunteerRegistrationCover(@QueryMap Map<String, String> params);

    //服务站课表
    @GET("registrationH5/getRegInfo")
    Observable<HttpResult<List<RegInfoItem>>> getRegInfo(@QueryMap Map<String, String> params);

    /**
     * The Java name is getGrowUpBannerList, the path is cover/getGrowUpCover, and the result is
     * Entities.BannerBean.
     */
    @GET("cover/getGrowUpCover")
    Observable<HttpResult<Entities.BannerBean>> getGrowUpBannerList(@QueryMap Map<String, String> params);

    /**
     * Returns an Entities.BannerBean chosen by whatever keys the map carries.
     */
    @GET("cover/getCoverByType")
    Observable<HttpResult<Entities.BannerBean>> getCoverByType(@QueryMap Map<String, String> params);

    /**
     * The Java name is getBannerList, but the path is cover/getAppPracticeCover.
     */
    @GET("cover/getAppPracticeCover")
    Observable<HttpResult<Entities.BannerBean>> getBannerList(@QueryMap Map<String, String> params);

    /**
     * userId is the only form field, and the reply carries an Integer payload.
     */
    @FormUrlEncoded
    @POST("user/applyPromotion")
    Observable<HttpResult<Integer>> applyPromotion(@Field("userId") long userId);

    //apply代理
    @FormUrlEncoded
    @POST("user/applyAgent")
    Observable<HttpResult<Object>> applyAgent(@FieldMap Map<String, String> params);

    //apply推荐人
    @FormUrlEncoded
    @POST("user/addRecommenderApply")
    Observable<HttpResult<Object>> addRecommenderApply(@FieldMap Map<String, String> params);

    //apply推荐人
    @FormUrlEncoded
    @POST("user/deleteRecommenderApply")
    Observable<HttpResult<Object>> deleteRecommenderApply(@FieldMap Map<String, String> params);

    //apply推荐人
    @GET("user/getRecommenderApplyState")
    Observable<HttpResult<ApplyStateItem>> getRecommenderApplyState(@Query("uid") long uid);

    //apply代理商
    @GET("user/queryUserAgentState")
    Observable<HttpResult<Integer>> queryUserAgentState(@Query("userId") long userId);

    //apply代理商
    @GET("user/queryUserAgentInfo")
    Observable<HttpResult<ApplyAgentItem>> queryUserAgentInfo(@Query("userId") long userId);

    //apply是否拥有申请
    @GET("user/getAddressApplyState")
    Observable<HttpResult<Integer>> getAddressApplyState(@Query("uid") long uid);


    /**
     * A form POST that returns an Integer payload.
     */
    @FormUrlEncoded
    @POST("user/applyReflect")
    Observable<HttpResult<Integer>> applyReflect(@FieldMap Map<String, String> params);

    //删除地址
    @FormUrlEncoded
    @POST("user/deleteAddressApply")
    Observable<HttpResult<Object>> deleteAddressApply(@FieldMap Map<String, String> params);

    /**
     * Returns Entities.WithdrawBean from user/. getReflectList2 reads the same type from
     * takeOrder/.
     */
    @GET("user/getReflectList")
    Observable<HttpResult<Entities.WithdrawBean>> getReflectList(@QueryMap Map<String, String> params);

    /**
     * Same Entities.WithdrawBean result under takeOrder/.
     */
    @GET("takeOrder/getReflectList")
    Observable<HttpResult<Entities.WithdrawBean>> getReflectList2(@QueryMap Map<String, String> params);

    //获取心灵档案列表
    @GET("Psychology/list")
    Observable<HttpResult<List<ArchivesManagerItem>>> getPsychologyList(@QueryMap Map<String, String> params);


    /**
     * Decodes a List of TabIconItem.
     */
    @GET("icon/list")
    Observable<HttpResult<List<TabIconItem>>> getIconList(@QueryMap Map<String, String> map);

    /**
     * Another Entities.BannerBean result from cover/.
     */
    @GET("cover/getNewsCover")
    Observable<HttpResult<Entities.BannerBean>> getNewsCover(@QueryMap Map<String, String> map);

    /**
     * A form POST with an untyped reply.
     */
    @FormUrlEncoded
    @POST("daily/applyTeacher")
    Observable<HttpResult<Object>> applyTeacher(@FieldMap Map<String, String> params);

    /**
     * The payload is a boxed Float, so check it for null before unboxing.
     */
    @GET("takeOrder/getDayTake")
    Observable<HttpResult<Float>> getDayTake(@QueryMap Map<String, String> params);

    /**
     * An Integer payload from Agent/.
     */
    @GET("Agent/getLoanState")
    Observable<HttpResult<Integer>> getLoanState(@QueryMap Map<String, String> params);

    /**
     * Decodes a CommunityItem from Agent/community.
     */
    @GET("Agent/community")
    Observable<HttpResult<CommunityItem>> getCommunity(@QueryMap Map<String, String> params);

    /**
     * userId is the only query parameter, and the payload is a Float that may be null.
     */
    @GET("user/getAgentMoney")
    Observable<HttpResult<Float>> getAgentMoney(@Query("userId") long userId);

    /**
     * Returns the same Entities.RebateBean as getMyRebate, from a different path.
     */
    @GET("user/getAgentRebate")
    Observable<HttpResult<Entities.RebateBean>> getAgentRebate(@QueryMap Map<String, String> map);

    //获取我的推广列表
    @GET("user/getMyRebate")
    Observable<HttpResult<Entities.RebateBean>> getMyRebate(@QueryMap Map<String, String> map);

    /**
     * Decodes a TeamInfoItem.
     */
    @GET("user/getMyTeam")
    Observable<HttpResult<TeamInfoItem>> getMyTeam(@QueryMap Map<String, String> map);

    /**
     * Decodes a UserVisitItem.
     */
    @GET("user/getUserVisit")
    Observable<HttpResult<UserVisitItem>> getUserVisit(@QueryMap Map<String, String> map);

    /**
     * Decodes Entities.NotesBean.
     */
    @GET("user/getUserNotes")
    Observable<HttpResult<Entities.NotesBean>> getUserNotes(@QueryMap Map<String, String> map);

    /**
     * A form POST with an untyped reply, the write side of getUserNotes.
     */
    @FormUrlEncoded
    @POST("user/addUserNotes")
    Observable<HttpResult<Object>> addUserNotes(@FieldMap Map<String, String> map);


    //银行卡列表
    @GET("user/card/list")
    Observable<HttpResult<List<BankCardItem>>> getBankCardList(@QueryMap Map<String, String> map);

    //删除银行卡
    @GET("user/deleteCard")
    Observable<HttpResult<Object>> deleteBankCard(@QueryMap Map<String, String> map);

    //添加银行卡
    @GET("user/addCard")
    Observable<HttpResult<BankCardItem>> addBankCard(@QueryMap Map<String, String> map);

    //(银行名查询)
    @GET("user/getBankName")
    Observable<HttpResult<String>> getBankName(@QueryMap Map<String, String> map);


    /**
     * Decodes a List of AdvisoryTeacherItem.
     */
    @GET("consult/getRecommendList")
    Observable<HttpResult<List<AdvisoryTeacherItem>>> getRecommendList(@QueryMap Map<String, String> map);


    /**
     * Another boxed Float payload, under school/.
     */
    @GET("school/getUserRate")
    Observable<HttpResult<Float>> getUserRate(@QueryMap Map<String, String> map);

    //获取会员报名列表
    @GET("registrationH5/getUserRegClass")
    Observable<HttpResult<Entities.ActivityBean>> getUserRegClass(@QueryMap Map<String, String> map);

    /**
     * Shares the private/getPrivate path with getPrivateTeacherInfo. The same reply decodes into
     * PrivateInfo here and AdvisoryTeacherItem there, so the fields available depend on which
     * method is called.
     */
    @GET("private/getPrivate")
    Observable<HttpResult<PrivateInfo>> getPrivateInfo(@QueryMap Map<String, String> map);

    /**
     * Same path as getPrivateInfo, decoded into AdvisoryTeacherItem.
     */
    @GET("private/getPrivate")
    Observable<HttpResult<AdvisoryTeacherItem>> getPrivateTeacherInfo(@QueryMap Map<String, String> map);

    /**
     * Returns the Entities.AdvisoryTeacherBean page type used by the consult lists.
     */
    @GET("private/getPrivateList")
    Observable<HttpResult<Entities.AdvisoryTeacherBean>> getPrivateList(@QueryMap Map<String, String> map);


    /**
     * Decodes an AchievementItem.
     */
    @GET("Achievement/user")
    Observable<HttpResult<AchievementItem>> getAchievement(@QueryMap Map<String, String> map);

    /**
     * Decodes a List of QuestionItem under category/.
     */
    @GET("category/getContentCategory")
    Observable<HttpResult<List<QuestionItem>>> getContentCategory(@QueryMap Map<String, String> map);

    /**
     * Decodes a List of AgentTrainingTagItem.
     */
    @GET("book/getLeaderCategory")
    Observable<HttpResult<List<AgentTrainingTagItem>>> getLeaderCategory(@QueryMap Map<String, String> map);

    /**
     * Decodes a List of AgentMemberItem.
     */
    @GET("Agent/memberList")
    Observable<HttpResult<List<AgentMemberItem>>> memberList(@QueryMap Map<String, String> map);

    /**
     * A form POST to a multi-segment path with an untyped reply.
     */
    @FormUrlEncoded
    @POST("apply/leader/commit")
    Observable<HttpResult<Object>> addLeaderCommit(@FieldMap Map<String, String> map);

    /**
     * Decodes Entities.InvitationBean.
     */
    @GET("Agent/getInvitePayList")
    Observable<HttpResult<Entities.InvitationBean>> getInvitePayList(@QueryMap Map<String, String> map);

    /**
     * Decodes a LeaderInfoItem.
     */
    @GET("registrationH5/getLeaderInfo")
    Observable<HttpResult<LeaderInfoItem>> getLeaderInfo(@QueryMap Map<String, String> map);

    /**
     * Decodes a List of LeaderApplyItem.
     */
    @GET("apply/leader/list")
    Observable<HttpResult<List<LeaderApplyItem>>> getLeaderList(@QueryMap Map<String, String> map);

    /**
     * Sends uid as the only query parameter and returns a String payload.
     */
    @GET("ERcode/getUserCode")
    Observable<HttpResult<String>> getUserCode(@Query("uid") long uid);

    /**
     * A String payload whose keys come from the map.
     */
    @GET("ERcode/getUserJumpCode")
    Observable<HttpResult<String>> getUserJumpCode(@QueryMap Map<String, String> map);

    /**
     * Returns a String payload like the non-V2 call, at a V2 path.
     */
    @GET("ERcode/getUserJumpCodeV2")
    Observable<HttpResult<String>> getUserJumpCodeV2(@QueryMap Map<String, String> map);

    /**
     * suid is the only query parameter, and the payload is a String.
     */
    @GET("ERcode/getExtensionCode")
    Observable<HttpResult<String>> getExtensionCode(@Query("suid") long suid);

    /**
     * Decodes a PrivateServiceDetailsBean from the personal.bean package.
     */
    @GET("private/getUser")
    Observable<HttpResult<PrivateServiceDetailsBean>> getPrivateServiceDetails(@QueryMap Map<String, String> map);

    /**
     * Decodes a List of PrivateServiceBean.
     */
    @GET("private/getUserListByUser")
    Observable<HttpResult<List<PrivateServiceBean>>> getUserListByUser(@QueryMap Map<String, String> map);

    /**
     * Decodes a List of PrivateUserInfo.
     */
    @GET("private/getUserList")
    Observable<HttpResult<List<PrivateUserInfo>>> getPrivateUserList(@QueryMap Map<String, String> map);

    /**
     * Decodes a List of PrivateIncomeBean.
     */
    @GET("private/getMoneyList")
    Observable<HttpResult<List<PrivateIncomeBean>>> getPrivateMoneyList(@QueryMap Map<String, String> map);

    /**
     * A form POST with an untyped reply.
     */
    @FormUrlEncoded
    @POST("private/editPrivate")
    Observable<HttpResult<Object>> editPrivateInfo(@FieldMap Map<String, String> map);

    /**
     * A form POST to private/editPrivateUser with an untyped reply.
     */
    @FormUrlEncoded
    @POST("private/editPrivateUser")
    Observable<HttpResult<Object>> editPrivateUser(@FieldMap Map<String, String> map);

    /**
     * The method name has no V2, but the path is getClassListByUidV2.
     */
    @GET("school/getClassListByUidV2")
    Observable<HttpResult<List<SchoolItem>>> getClassByUid(@QueryMap Map<String, String> map);

    /**
     * The path is getClassAttendanceListV3, and the result is a List of ClassDetailsItem.
     */
    @GET("school/getClassAttendanceListV3")
    Observable<HttpResult<List<ClassDetailsItem>>> getClassAttendanceList(@QueryMap Map<String, String> map);

    /**
     * Decodes a List of SelectPeriodItem.
     */
    @GET("school/getStudentPeriodByCid")
    Observable<HttpResult<List<SelectPeriodItem>>> getStudentPeriodByCid(@QueryMap Map<String, String> map);

    /**
     * Decodes a List of SchoolChapterItem.
     */
    @GET("school/getStudentListenInfo")
    Observable<HttpResult<List<SchoolChapterItem>>> getStudentListenInfo(@QueryMap Map<String, String> map);

    /**
     * The path has a V2 suffix, and the result is a List of SchoolInfoBean.
     */
    @GET("school/getSchoolListByUidV2")
    Observable<HttpResult<List<SchoolInfoBean>>> getSchoolListByUid(@QueryMap Map<String, String> map);

    /**
     * Decodes a ClassSerItem. getClassSerV2 returns the same type.
     */
    @GET("school/getClassSer")
    Observable<HttpResult<ClassSerItem>> getClassSer(@QueryMap Map<String, String> map);

    /**
     * The V2 path returns the same ClassSerItem type.
     */
    @GET("school/getClassSerV2")
    Observable<HttpResult<ClassSerItem>> getClassSerV2(@QueryMap Map<String, String> map);

    /**
     * Decodes a UserCourseItem.
     */
    @GET("school/getUserCourse")
    Observable<HttpResult<UserCourseItem>> getUserCourse(@QueryMap Map<String, String> map);

    /**
     * Decodes a List of SchoolTeacherItem.
     */
    @GET("school/getSchoolTeacherList")
    Observable<HttpResult<List<SchoolTeacherItem>>> getSchoolTeacherList(@QueryMap Map<String, String> map);

    /**
     * Despite the Page in its name, it decodes a plain List of SchoolItem.
     */
    @GET("school/getSchoolTeacherPage")
    Observable<HttpResult<List<SchoolItem>>> getSchoolTeacherPage(@QueryMap Map<String, String> map);

    /**
     * Decodes a List of SchoolRemarkItem.
     */
    @GET("school/getStudentRemarkList")
    Observable<HttpResult<List<SchoolRemarkItem>>> getStudentRemarkList(@QueryMap Map<String, String> map);

    /**
     * 增加班级学生的备注
     */
    @FormUrlEncoded
    @POST("school/editClassStudentRemark")
    Observable<HttpResult<Object>> editClassStudentRemark(@FieldMap Map<String, String> map);

    /**
     * 查询家长学员信息
     */
    @GET("school/getMyScMan")
    Observable<HttpResult<SchoolInfoBean>> getMyScMan(@QueryMap Map<String, String> map);

    /**
     * 拉人入群
     */
    @FormUrlEncoded
    @POST("school/pullUserToTeam")
    Observable<HttpResult<Object>> pullUserToTeam(@FieldMap Map<String, String> map);

    /**
     * Decodes a List of ClassDetailsItem.
     */
    @GET("school/getPullTeamList")
    Observable<HttpResult<List<ClassDetailsItem>>> getPullTeamList(@QueryMap Map<String, String> map);


    /**
     * Decodes the same ClassDetailsItem list from a different path.
     */
    @GET("school/getTeamList")
    Observable<HttpResult<List<ClassDetailsItem>>> getTeamList(@QueryMap Map<String, String> map);

    /**
     * A form POST under Agent/ with an untyped reply.
     */
    @FormUrlEncoded
    @POST("Agent/addServiceApply")
    Observable<HttpResult<Object>> addServiceApply(@FieldMap Map<String, String> map);

    /**
     * An Integer payload.
     */
    @GET("Agent/getAgentStateType")
    Observable<HttpResult<Integer>> getAgentStateType(@QueryMap Map<String, String> map);

    /**
     * An untyped payload under Agent/.
     */
    @GET("Agent/getAgentKLState")
    Observable<HttpResult<Object>> getAgentKLState(@QueryMap Map<String, String> map);

    /**
     * Decodes an AgentInfoItem.
     */
    @GET("Agent/getAgentInfo")
    Observable<HttpResult<AgentInfoItem>> getAgentInfo(@QueryMap Map<String, String> map);

    /**
     * An Integer payload.
     */
    @GET("Agent/getSetAreaState")
    Observable<HttpResult<Integer>> getSetAreaState(@QueryMap Map<String, String> map);

    /**
     * A form POST with an untyped reply.
     */
    @FormUrlEncoded
    @POST("Agent/agentConverVip")
    Observable<HttpResult<Object>> agentConverVip(@FieldMap Map<String, String> map);

    /**
     * Decodes Entities.HelpBean.
     */
    @GET("daily/getHelpManualList")
    Observable<HttpResult<Entities.HelpBean>> getHelpManualList(@QueryMap Map<String, String> map);

    /**
     * aid is the only query parameter, and the result is a HelpItem.
     */
    @GET("daily/getManualInfo")
    Observable<HttpResult<HelpItem>> getManualInfo(@Query("aid") long aid);

    /**
     * Decodes a VisitorsInfoItem.
     */
    @GET("daily/getVisitorsInfo")
    Observable<HttpResult<VisitorsInfoItem>> getVisitorsInfo(@QueryMap Map<String, String> map);

    /**
     * Decodes Entities.VistitorsBean.
     */
    @GET("daily/getVisitorsList")
    Observable<HttpResult<Entities.VistitorsBean>> getVisitorsList(@QueryMap Map<String, String> map);

    /**
     * The V2 path returns the same type as getVisitorsList.
     */
    @GET("daily/getVisitorsListV2")
    Observable<HttpResult<Entities.VistitorsBean>> getVisitorsListV2(@QueryMap Map<String, String> map);

    /**
     * Decodes Entities.DynamicList.
     */
    @GET("dynamic/getDynamicList")
    Observable<HttpResult<Entities.DynamicList>> getDynamicList(@QueryMap Map<String, String> map);

    /**
     * Decodes Entities.AttentionBean. getSearchFansList returns the same type.
     */
    @GET("fans/getFansList")
    Observable<HttpResult<Entities.AttentionBean>> getFansList(@QueryMap Map<String, String> map);

    /**
     * Same AttentionBean result as getFansList.
     */
    @GET("fans/getSearchFansList")
    Observable<HttpResult<Entities.AttentionBean>> getSearchFansList(@QueryMap Map<String, String> map);

    /**
     * A form POST with an untyped reply. cancelFocus below is its counterpart.
     */
    @FormUrlEncoded
    @POST("fans/addFocus")
    Observable<HttpResult<Object>> addFocus(@FieldMap Map<String, String> map);

    /**
     * A form POST with an untyped reply, the counterpart of addFocus.
     */
    @FormUrlEncoded
    @POST("fans/cancelFocus")
    Observable<HttpResult<Object>> cancelFocus(@FieldMap Map<String, String> map);

    /**
     * The method name is getStudyList, but the path is getStudyCourseList.
     */
    @GET("book/getStudyCourseList")
    Observable<HttpResult<Entities.StudyBean>> getStudyList(@QueryMap Map<String, String> map);


    /**
     * The path book/getRetrainingList feeds a List of RetrainingOffLineItem.
     */
    @GET("book/getRetrainingList")
    Observable<HttpResult<List<RetrainingOffLineItem>>> getRetrainingOfflineList(@QueryMap Map<String, String> map);

    /**
     * Decodes a List of RetrainingOnlineItem.
     */
    @GET("book/getOnLineRetrainingList")
    Observable<HttpResult<List<RetrainingOnlineItem>>> getRetrainingOnlineList(@QueryMap Map<String, String> map);

    /**
     * Decodes a List of AudioItem.
     */
    @GET("book/getCampCatalog")
    Observable<HttpResult<List<AudioItem>>> getCampCatalog(@QueryMap Map<String, String> map);

}
