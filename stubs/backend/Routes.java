/*
 * Stand-in for the app's backend server: the route table of the local stub server (StubServer).
 * It is not the real service; it answers every endpoint that CommApiService and UploadApiService
 * declare from records kept in memory.
 */
package backend;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * One line per endpoint of CommApiService/UploadApiService: "VERB path op[:arg] collection opts"
 * ("VERB path?p=v ...": the line for requests whose parameter p has the value v; "path?p=v&q=w":
 * for p=v and q=w, before a line of one of them).
 * Operation "case:f:v=a,g=b,c" answers, for the first record the filters find, a when its field f
 * is v, else b when its field g is set (not 0, empty or false), else c. A join "+f=coll.ref:g"
 * (see below) refers by this record's field g instead of its id (a ref that is a list or a comma
 * list holds each of its items).
 * A payment ("wxpay"/"roopay") stays unpaid; "wxpay:coll.field=p" names what it buys, the record
 * of coll that parameter p names ("wxpay:f": the order's own field f): when its field (the price)
 * is 0 the order is paid at once and answered with status "2".
 * "upd:all" changes every record that the filters (or "~f,g") match and answers how many (0 when
 * none; a plain "upd" changes the one record named and answers 10001 when there is none).
 * Options: "p=f" request parameter p is record field f ("p=-": ignored), "!p" p is required,
 * "f:v" fixed field value (a filter on reads, a stored value on writes; "f:a,b" on reads: any
 * of the listed values; "f:*" on reads: any set value, not empty, 0 or false), "~f,g" fields that
 * identify the record a write updates (with id: a new record keeps the id given, as a row of a
 * list whose id is the one it lists), "?f:v" / "?f=p" a condition the record must meet before
 * "upd" changes it, "@coll.field=ref" a counter on the record of coll whose id is this record's
 * ref field (up by a new record, down by a deleted one: a follow counts the follower's follows
 * and the followed user's fans), "on:1" / "on:0" a toggle that only sets / only clears, "r2:n"
 * a second result value,
 * "+coll/f:v/..." the same operation on another collection (with its own options, "/" between
 * them) answered as result2, then result3, "p=f/v" p is field f but the value v means any,
 * "+f=coll.ref" / "++f=coll.ref" reads join in field f the record of coll of the user that the
 * request names (uid), else of the caller, that refers to
 * each record, "+f=coll.field=ref" the record of coll whose field is this record's ref
 * ("+f=coll.field=ref.g" its field g: see StubServer.read; "/h:v" after a join: only on the
 * records whose field h is v), "^f" a new record takes the nickName and headIcon of the user its
 * field f names (without it: frontUserId; "^-": of no user, as a record that names its own person),
 * "get:f/v" a get that answers {f: v} when no record matches, "+f=coll.ref#" a join that
 * sets f to 1 when the record exists, else 0 (a topic the user has answered is done), "coll.ref&h:v"
 * a join whose record also holds v in field h, "coll.ref@p" one that reads the records of the user
 * that parameter p names (else of the caller) instead of uid (a follow shows whether the viewer, not
 * the user whose list it is, follows each user: "+ifFocus=fans.id&type:2@vid#"), "p=*f" p matches a part of
 * field f ("p=*": of any text field),
 * "&f" field f of a written record is the caller's (the token's) user id when no parameter
 * names it, "-coll.field[.key]=ref[*amount]" a write spends: the record of coll whose key (id
 * when not given) is the written record's ref field loses amount from field (amount: 1 when not
 * given, a number, a field of the written record, or "c.f.r" field f of the record of c whose id
 * is the written record's field r); a write that would take a field below 0 is refused.
 * Operation "parts:path,path?p=v" answers an object with a field per path, named by its last part,
 * that holds the whole answer (envelope) of that path's line ("?p=v": the line for p=v, p=v
 * added) to the same request, the user it names (frontUserId) given also as uid, userId, fuid and
 * frountUserId, the names the app asks those routes by (the personal tab's states in one request).
 * "$f=c.g.r[*h]": field f of a new record (unless the request names it) is field g of the record
 * of c whose id is its field r, times its field h when given (a booking's price and total).
 * "p=f<c.g" on reads: p names a record of c (its id), and f is filtered by that record's field g,
 * where 0 matches nothing (the members of the family of the user asked for, head or member).
 * "p=!f" on reads: the records whose field f is not p (the past tips under a tip are the others).
 */
final class Routes {

    static final String[] TABLE = {
            "POST login/WxAuthLogin login:user users !unionId ~unionId refreshToken=-",
            "POST login/appLogin login users !tel !vCode ~tel",
            "GET login/smsForLogin sms users !tel",
            "GET daily/getHotKey list hotKeys",
            "GET login/getVersion get versions",
            "GET user/getUserInfo get users uid=id tid=-",
            "GET user/getUserInfoTel get users !tel",
            "GET user/getIdentityType field:identityType/0 users userId=id",
            "POST user/addRealNameInfo save realNames !frontUserId !realName !idCardNo ~frontUserId state:0 verificationState:0",
            "GET user/getIdCardState field:state/-1 realNames",
            "GET user/getRealNameInfo nest:entity realNames",
            "POST user/addFamily upd users !userId userId=id ifFamily:1 &familyId",
            "GET daily/getAddress list addresses",
            "POST login/bindingForTel save users uid=id !tel",
            "GET user/queryFamilyUser case:ifFamily:1=3,familyId=1,2 users userId=id",
            "GET user/queryFamilyMemberList list users userId=familyId<users.familyId r2:5",
            "POST user/smsForKnow sms users",
            "POST user/addFamilyMemberByTel upd users !tel !userId ~tel userId=familyId",
            "POST user/removeFamilyMember upd users !bindId !userId bindId=id userId=- ?familyId=userId tel=- familyId:0",
            "GET user/smsForFamilyMember sms users",
            "GET user/smsForRemoveFamily sms users",
            "GET user/getMoneyVIP get wallets",
            "GET user/getScoreList page points",
            "POST user/scoreExchange save points !cost !uid cost=score type:3 -wallets.score.frontUserId=frontUserId*score -users.score=frontUserId*score",
            "GET user/getAddress get addresses",
            "POST daily/editAddress save addresses !province !city !frontUserId !type ~frontUserId,type",
            "POST user/editAddress save receiptAddresses !address ~frontUserId tel=phone",
            "POST user/submitAddress save addresses !address",
            "POST user/exchangeBook save orders !realBookId !address kind:realBook state:0 -wallets.score.frontUserId=frontUserId*realBooks.score.realBookId -users.score=frontUserId*realBooks.score.realBookId -realBooks.quantity=realBookId +points/type:5/$score=realBooks.score.realBookId",
            "GET user/queryAddress get receiptAddresses",
            "GET user/getUserDetails get userDetails pid=- type=-",
            "POST user/editUser save users !id",
            "POST child/addChild save children !frontUserId !birthDate !sex ^-",
            "POST child/editChild save children !id",
            "GET child/getChildren list children",
            "POST Update/picture upload:url files",
            "POST Update/pictures upload:list files",
            "POST Update/audio upload:voice files",
            "POST Update/video upload:voice files",
            "GET child/deleteChildren del children !childrenId childrenId=id",
            "GET user/deleteFamily upd:all users !frontUserId frontUserId=id familyId:0 ifFamily:0 +users/frontUserId=-/?familyId=frontUserId/familyId:0",
            "GET book/getBook page books",
            "GET book/getCategoryBook page books",
            "GET book/getBookByCategoryAndExperts page books cids=categoryId eids=professorId",
            "GET book/getCourseCatalogList list chapters cid=bookId courseId=bookId",
            "GET book/getCampList page camps",
            "GET book/getMyCampList page signUps",
            "GET book/getLeaderList page camps laber=label",
            "GET book/getCampClassPeriodsList page campClassPeriods",
            "GET book/getClassTypeBookList page books type=classTypes",
            "GET book/getRecommendCampList list camps frontUserId=-",
            "GET book/getSearchByKey2 page books +chapters/kind:chapter +chapters/kind:shortAudio",
            "GET book/queryContent get books",
            "GET book/getFreeBookList page books ifFree:1",
            "GET book/getQualityBookList page books sort=-",
            "GET book/getVipBookList page books ifVIP:1",
            "GET book/getScoreExchangeList page books exchangeScore=- type=- exchangeScore:*",
            "GET book/getSortBookList page books",
            "GET book/getCatalog page chapters +ifCollection=collections.catalogId#",
            "GET book/getPracticeCatalog page chapters practiceCard:1 +ifCollection=collections.catalogId#",
            "GET book/getBookFirstCata get books uid=-",
            "POST book/addFreePractice save practiceBooks !bid !uid ~bookId,frontUserId kind:free",
            "POST book/addPracticeRecord save practiceRecords !bid !cid !uid cid=catalogId ~catalogId,frontUserId color:1",
            "POST book/addPayPractice save practiceBooks !bid !uid ~bookId,frontUserId kind:paid",
            "GET practice/getRegClassList page regClasses rid=registrationId",
            "GET practice/getRegClassPracticeList page practices rid=registrationId uid=-",
            "GET book/getPracticeUserState count practiceBooks",
            "GET book/getPracticeUserRecord page practiceRecords",
            "GET book/getPracticeUserComment field:comment practiceRecords cid=catalogId",
            "GET consult/getOrderList page consultOrders identity=- type=- state:0,1,2,3,4,5,6,7 +consultTeacher=consultants.id=teacherId,name=consultants.id=teacherId.name,img=consultants.id=teacherId.img",
            "GET consult/getOrderList?type=1 page consultOrders identity=- type=- state:8,9,10 +consultTeacher=consultants.id=teacherId,name=consultants.id=teacherId.name,img=consultants.id=teacherId.img",
            "GET consult/getOrderList?identity=0 page consultOrders identity=- type=- uid=consultTeacher.frontUserId state:0,1,2,3,4,5,6,7 +consultTeacher=consultants.id=teacherId,name=users.id=frontUserId.nickName,img=users.id=frontUserId.headIcon",
            "GET consult/getOrderList?identity=0&type=1 page consultOrders identity=- type=- uid=consultTeacher.frontUserId state:8,9,10 +consultTeacher=consultants.id=teacherId,name=users.id=frontUserId.nickName,img=users.id=frontUserId.headIcon",
            "GET consult/getOrderByRoo list consultOrders",
            "GET consult/getOrderInfo get consultOrders oid=id type=- +consultTeacher=consultants.id=teacherId,consultQuestion=consultQuestions.orderId=id,data=consultQuestions.orderId=id",
            "GET consult/getConsultCaseList page consultCases tid=teacherId +consultTeacherImg=consultants.id=teacherId",
            "GET consult/getConsultCaseInfo get consultCases cid=id +consultTeacherImg=consultants.id=teacherId",
            "GET consult/getConsulter get consultants tid=id",
            "GET comment/getCommentPage page comments userId=- uid=- +ifPraise=likes.targetId&kind:comment#",
            "GET comment/getCommentPage?type=8 page practiceComments type=- userId=- kind:confused",
            "GET comment/getCommentPage?type=7 page comments type=- userId=- uid=- kind:video",
            "GET consult/getTagsList page consultTags",
            "GET consult/getConsultPackage get consultants tid=id",
            "GET consult/getSearch page consultants serviceTag=serviceTag/-1 name=*name",
            "GET consult/getTeacherBannerList list consultBanners",
            "GET consult/getBannerList list consultBanners",
            "GET consult/getHotList page consultants",
            "GET consult/getConsultTchListByType page consultants",
            "GET consult/getPreConsultRecommend exists consultOrders tid=teacherId",
            "POST daily/submitQuestionInfo save questionnaires !qid",
            "POST daily/submitQuestion save:id questionnaires !frontUserId !name",
            "GET consult/getConsulterIdentity exists consultants uid=frontUserId",
            "GET consult/getTagList list consultTags",
            "GET book/getUserCampOrder count orders cid=campId state:1",
            "GET book/getCampInfo get camps cid=id",
            "GET book/getGrowUpList page camps",
            "GET book/getCampCourseList page campCourses frontUserId=-",
            "GET consult/getPreConsultNum count consultOrders state:0",
            "GET video/getVideoListByAgeType get videoCourses",
            "POST WXpay/buyBooks page orders kind:book state:1 +bookName=books.id=bookId.bookName,bookCover=books.id=bookId.bookCover,authorDescription=books.id=bookId.authorDescription,catalogCount=books.id=bookId.catalogCount,type=books.id=bookId.type",
            "GET book/getPracticeMyBookList page orders kind:realBook",
            "GET book/getRealBookList page realBooks",
            "GET user/getUserAddress get addresses latitude=- longitude=-",
            "GET user/updateArea save users uid=id !uid !area",
            "GET consult/updateOrderState save consultOrders !oid oid=id !state",
            "POST WXpay/createConsultOrder wxpay consultOrders !userId !tids tids=teacherId num=times payStatue:0 $price=consultants.hourCost.teacherId $totalMoney=consultants.hourCost.teacherId*times",
            "POST WXpay/createConsultOrder?type=1 wxpay consultOrders !userId !tids tids=teacherId num=times payStatue:0 price:99 totalMoney:99",
            "POST WXpay/createConsultOrder?type=4 wxpay:price consultOrders !userId !tids tids=teacherId num=times payStatue:1 price:0 totalMoney:0",
            "POST WXpay/createBookOrder wxpay orders !userId !bid kind:book",
            "POST WXpay/createAgentOrder wxpay orders !userId kind:agent",
            "POST WXpay/createCampOrder wxpay orders !uid !tid !pid cid=couponId tid=campTypeId pid=campPeriodsId rname=realName kind:camp",
            "POST WXpay/createCampRegistrationOrder wxpay:eventPayTypes.frontMoney=registrationPayId orders !userId !registrationId kind:campRegistration",
            "POST WXpay/createCampRetrainingOrder wxpay:retrainings.price=pid orders !uid !pid kind:campRetraining",
            "POST WXpay/createRegistrationOrder wxpay:eventPayTypes.frontMoney=registrationPayId orders !userId !registrationId !registrationPayId fid=- kind:registration",
            "POST WXpay/createPrivateRegistrationOrder wxpay orders !userId !privateId kind:privateRegistration",
            "POST WXpay/createShortAudioOrder wxpay orders !uid !aid aid=audioId kind:shortAudio",
            "POST WXpay/createTypeVIPOrder wxpay orders !userId !vipType kind:vip",
            "GET WXpay/notPayOrder unpaid consultOrders oid=id type=-",
            "GET WXpay/getPreviousPay count orders state:1",
            "GET WXpay/getCampOrderUserInfoList page orders cid=campId kind:camp state:1",
            "GET book/signinEasy save signIns !registrationId !frontUserId lat=latitude lng=longitude",
            "POST ROOpay/createOrder roopay orders !userId !bid kind:roo",
            "GET WXpay/getActivityTime exists activityTimes",
            "GET book/getCampUserScore get campScores cid=campId",
            "GET book/getCampSignUp get campSignUps cid=campId",
            "POST user/submitRemitImage save orders !userId !remitImage ~frontUserId,kind kind:agent",
            "GET News/getNewsList page news",
            "POST News/addPlayTimes incr:playTimes news !id",
            "GET News/getNewsForPage list news",
            "GET News/getNewDetail nest:news,list=books.bookIds news nid=id",
            "POST praise/shortAudioIfPraise toggle likes !userId !aid aid=targetId kind:shortAudio @chapters.praiseCount=targetId",
            "POST book/addPlayTimes incr:playTimes books !id uid=-",
            "POST book/addCampPlayTimes incr:playTimes camps !id uid=-",
            "GET message/getList page messages",
            "GET message/getUnreadtCount count:count messages state:0 latitude=- longitude=-",
            "GET message/clearKey del messages eids=id",
            "GET message/readKey upd:all messages !uid state:1",
            "GET daily/getTips get tips uid=-",
            "GET daily/getTipsList page tips uid=-",
            "GET daily/getTipsOldList page tips uid=- tid=!id",
            "GET daily/getShareTips page tipShares +title=tips.id=tipsId.title,content=tips.id=tipsId.content,img=tips.id=tipsId.img",
            "GET daily/addShareTips save tipShares !tid !uid tid=tipsId",
            "GET daily/getEssayInfo get essays eid=id",
            "GET daily/getEssayPage page essays type=type/0",
            "GET daily/getEssayStudent page essays kind:student frontUserId=-",
            "POST consult/addComment save consultVoices !orderId anonymous=anonymousFlag $name=users.nickName.frontUserId $img=users.headIcon.frontUserId +consultOrders/orderId=id/state:8/frontUserId=-/teacherId=-/grade=-/anonymous=-/content=-",
            "POST consult/addComplaints save complaints !complaints complaints=content",
            "POST consult/addQuestionInfo save consultQuestions !frontUserId",
            "POST consult/addQuestionInfoV2 save:id consultQuestions &frontUserId !name +consultOrders/orderId=id/state:2/name=-/age=-/tel=-/code=-/family=-/emotional=-/relationship=-/confused=-/methods=-/expected=-",
            "GET consult/getConsultQuestion get consultQuestions",
            "GET consult/getUserConsultQuestion count consultOrders payStatue:1 state:1",
            "GET consult/getVoiceList page consultVoices tid=teacherId",
            "GET consult/getRedHot exists messages state:0",
            "GET daily/getLivesList page lives uid=-",
            "GET daily/getLivesInfo get lives lid=id uid=-",
            "GET daily/getWeiXinswitch get switches state=-",
            "GET daily/pushWeiXinswitch?type=2 save switches !uid !state state=registered type=- ~frontUserId",
            "GET daily/pushWeiXinswitch?type=3 save switches !uid !state state=listen type=- ~frontUserId",
            "POST feedback/addFeedback save feedbacks !uid !content",
            "POST history/addBookHistory save history !uid ~frontUserId,bookId,catalogId,shortAudioId,type cid=catalogId",
            "GET history/getBookHistoryByPage page history",
            "POST history/addListenBack save listenRecords !uid !cid cid=catalogId kind:back",
            "POST history/addListenRecord save listenRecords !uid !cid cid=catalogId ~frontUserId,catalogId,type",
            "POST daily/addCollection toggle collections !frontUserId state=-",
            "GET daily/getCampCardList list campCardTypes",
            "GET daily/sendCampCard save campCards !uid !yid yid=campCardTypeId -campCardTypes.cardCount=campCardTypeId",
            "GET daily/getUserCollectPage page collections +book=books.id=bookId,catalogName=chapters.id=catalogId.title,shortAudio=chapters.id=shortAudioId",
            "GET daily/checkCode smscheck:code users !tel !code",
            "POST user/addAddressApply save addressApplies !frontUserId !address ~frontUserId state:1",
            "GET Agent/getSendCardList page cards uid=ownerId state:1",
            "POST Agent/giveCard get cards !uid uid=ownerId state:0",
            "GET daily/getPayUserList page bindUsers ++order=orders.frontUserId=id order.state:1",
            "GET user/getBindingInfos page bindUsers",
            "GET daily/getPayOrders list orders",
            "GET daily/getCodeList list cards",
            "GET daily/getCardList page cards uid=ownerId",
            "POST daily/editManFile save userInfos !frontUserId ~frontUserId",
            "GET daily/getManFile get userInfos",
            "GET daily/getBindUserList page bindUsers",
            "POST daily/setFamilyMember save users uid=id !uid type=memberType",
            "GET daily/exchangeCard upd cards !uid !code ~code ?state:0 state:1",
            "POST shortAudio/addPlayTimes incr:playTimes chapters !id uid=-",
            "POST praise/addAudioPraise toggle likes !userId !aid aid=targetId kind:audio @chapters.praiseCount=targetId",
            "GET shortAudio/getPayShortAudioList page chapters uid=- kind:shortAudio",
            "GET shortAudio/getAudioCount count chapters cid=categoryId kind:shortAudio",
            "GET shortAudio/getPayAudioDetail get chapters aid=id uid=- +ifCollection=collections.shortAudioId#",
            "GET shortAudio/getAudioDetailNoID get chapters",
            "GET category/getUserCustom count userCategories sort=-",
            "GET category/addUserContent save userCategories !uid !cids ~frontUserId",
            "GET shortAudio/getMyShortAudio page chapters uid=- kind:shortAudio",
            "GET shortAudio/getShortAudioKV page chapters catagoryId=categoryId kind:shortAudio",
            "GET shortAudio/getShortAudioList page chapters aid=- uid=- kind:shortAudio +ifCollection=collections.shortAudioId#",
            "GET material/getMaterialTagList list materialTags",
            "GET material/getMaterialListByTagId page materials tid=tagId",
            "GET material/getMaterialListByFid page materials fid=frontUserId",
            "POST material/addFileMaterial save materials !frontUserId !title",
            "GET material/getMaterialById get materials",
            "POST material/addMaterial save materials !frontUserId !title imgs=imgsList",
            "GET book/getUserCampClass list signUps",
            "POST book/scoreExchangeCourse save signUps !uid !pid pid=campPeriodsId kind:score -wallets.score.frontUserId=frontUserId*books.exchangeScore.campPeriodsId -users.score=frontUserId*books.exchangeScore.campPeriodsId +points/pid=campPeriodsId/type:14/$score=books.exchangeScore.campPeriodsId",
            "GET book/getCampGroup list campGroups cpid=campPeriodsId",
            "GET book/getCampGroupUserList list classMembers cpid=campPeriodsId",
            "GET book/getTeamCampByGrouper?type=1 list camps uid=grouperIds type=-",
            "GET book/getTeamCampByGrouper?type=2 list campPeriods uid=grouperIds type=-",
            "POST school/addTeam save:id teams !cid !teamName",
            "POST practice/addUserPractice save practices !frontUserId !content imgs=imgList",
            "POST practice/deletePractice del practices !pid pid=id uid=frontUserId",
            "GET practice/updateWatchConfused save watchConfused !uid !state ~frontUserId",
            "POST practice/editorConfused save practices !pid pid=id !state state=confusedState uid=- confused:",
            "POST practice/updateUserPractice save practices !id !content imgs=imgList",
            "POST practice/updateUserRegistrationPractice save practices !id",
            "GET practice/getWatchConfused field:state/0 watchConfused",
            "POST practice/addUserCoursePractice save practices !frontUserId",
            "GET practice/getPracticeDetail get practices pid=id uid=- +catalogTitle=chapters.id=cid.title,bookTitle=books.id=bid.bookName/practiceType:1",
            "GET practice/getRegistrationPracticeList list practices campClassPeriodsId=registrationId",
            "GET practice/getActivityClass get activityClasses rid=registrationId",
            "GET practice/getBookPracticeList page practices uid=- periodsId=periodsId/0 +catalogTitle=chapters.id=cid.title,bookTitle=books.id=bid.bookName/practiceType:1",
            "GET practice/getUserChapterPracticeList page practices mid=- uid=frontUserId +catalogTitle=chapters.id=cid.title,bookTitle=books.id=bid.bookName/practiceType:1,ifPraise=likes.targetId&kind:practice@mid#",
            "GET Question/getBookQuestion get topics uid=-",
            "GET practice/gePracticetSharePic get practiceShares pid=practiceId uid=- +practiceComment=practices.id=practiceId",
            "POST practice/addPracticePraise toggle likes !uid !pid pid=targetId kind:practice state=- fid=- @practices.praiseCount=targetId",
            "POST practice/addPracticeComment save practiceComments !frontUserId !content !projectId kind:practice @practices.commentCount=projectId",
            "GET practice/getPracticeCommetList page practiceComments pid=projectId uid=- userId=- kind:practice",
            "POST practice/addPracticeShare save practiceShares !pid !uid pid=practiceId",
            "POST practice/addReadTimes incr:browseNum practices !pid pid=id",
            "GET practice/getOneKeyPracticeList page chapters practiceCard:1",
            "GET practice/getOneKeyPracticeListV2 page books uid=-",
            "GET practice/getPracticeBookList page books",
            "POST praise/addCommentPraise toggle likes !userId !cid cid=targetId kind:comment @comments.praiseCount=targetId",
            "POST praise/addBookPraise toggle likes !userId !bid bid=targetId kind:book @books.praiseCount=targetId",
            "POST praise/addVideoPraise toggle likes !uid !vid vid=targetId kind:video on:1 @videos.praiseCount=targetId",
            "POST praise/delVideoPraise toggle likes !uid !vid vid=targetId kind:video on:0 @videos.praiseCount=targetId",
            "POST comment/addBookComment save comments !frontUserId !content !projectId kind:book @books.commentCount=projectId",
            "POST comment/addVideoComment save comments !frontUserId !content !projectId kind:video @videos.commentCount=projectId",
            "POST comment/addConfusedComment save practiceComments !frontUserId !content !projectId kind:confused @practices.confusedCommentCount=projectId",
            "POST comment/deleteConfusedComment del practiceComments !userId !cid cid=id kind:confused",
            "POST comment/deleteBookComment del comments !userId !cid cid=id kind:book",
            "GET practice/getPracticeDiaryList page practices uid=- +catalogTitle=chapters.id=cid.title,bookTitle=books.id=bid.bookName/practiceType:1,ifPraise=likes.targetId&kind:practice#,ifFocus=fans.id:frontUserId&type:2#",
            "GET practice/getPracticeDiaryDetail get practices pid=id uid=- +catalogTitle=chapters.id=cid.title,bookTitle=books.id=bid.bookName/practiceType:1,ifPraise=likes.targetId&kind:practice#",
            "GET practice/getPracticeConfusedListV2 page practices confused:*",
            "GET comment/getCommentMyPage page comments",
            "GET comment/getCommetCount count comments",
            "POST takeOrder/applyUserReflect save withdrawals !frontUserId !money state:0 kind:agent",
            "GET practice/getPracticePoints get practicePoints",
            "GET practice/getPracticeQuickPoints get practicePoints",
            "GET practice/getDailyDo count practices",
            "GET practice/getCampPeriods list campPeriods cid=campId",
            "GET daily/getQuestionCount field:questionCount/0 users uid=id",
            "GET book/getPracticeBookFirstCata get books uid=-",
            "GET Question/getTopicList page topics +toDo=topicAnswers.topicId#,toDo=topicAnswers.type:type#/type:1",
            "GET Question/getTopicUserList page topicAnswers",
            "GET Question/getTopicInfo list topicInfos tid=topicId",
            "GET Question/getRecommendBook page books tid=topicId",
            "GET Question/getQResult get topicAnswers tid=topicId",
            "GET Question/submitChoose save topicChoices !qid !uid",
            "GET Question/submitAnswer save topicAnswers !uid tid=topicId ~frontUserId,topicId,type description:",
            "GET video/getVideoType list videoTypes",
            "GET video/getVideoMore page videos vid=- uid=- +ifPraise=likes.targetId&kind:video#",
            "GET video/getVideoListByKey page videos uid=-",
            "GET video/getVideoListByType page videos uid=- catagoryId=categoryId +ifPraise=likes.targetId&kind:video#",
            "GET daily/getUpWin get popups wid=id",
            "GET daily/getUpWinLatest get popups",
            "GET book/getProfessorList list experts",
            "GET book/getWeekRecBook get books",
            "GET book/getLabelBookList page books uid=- ++userCategory=userCategories.cids:categoryId",
            "GET daily/getCouponsList page coupons uid=userId",
            "GET daily/getLqCouponsList page coupons state:1 uid=userId",
            "GET daily/turnCoupon upd coupons !cid !uid cid=id uid=userId",
            "GET daily/getCourseVoucherList list courseVouchers",
            "GET ERcode/getCouponsCode field:code coupons cid=id fid=-",
            "GET user/frontUserState parts:user/queryUserAgentState,user/queryFamilyUser,consult/getConsulterIdentity,school/getSchoolListByUidV2,book/getTeamCampByGrouper?type=1,book/getUserCampClass,Achievement/user users",
            "GET book/getRecommendBook page books",
            "GET registrationH5/getRegList page events uid=-",
            "GET registrationH5/getRegList?type=-1 page events uid=- type=-",
            "GET registrationH5/getRegListForUser page events uid=- ++signUp=signUps.registrationId",
            "GET registrationH5/getRegistration get events rid=id uid=- frontUserId=-",
            "GET registrationH5/getRegableNum get events rid=id uid=-",
            "GET registrationH5/getPayType list eventPayTypes rid=registrationId uid=- registrationMoney=-",
            "GET registrationH5/getCampPayType list eventPayTypes rid=registrationId uid=- registrationMoney=-",
            "GET registrationH5/addShareTimes incr:shareCount events !rid rid=id",
            "GET registrationH5/addPlayTimes incr:viewCount events !rid rid=id",
            "GET registrationH5/fuwuzhan/get get stations uid=frontUserId",
            "GET registrationH5/fuwuzhan/list list events uid=frontUserId state=state/-1",
            "GET registrationH5/fuwuzhan/sign/get get stations nid=id",
            "GET registrationH5/fuwuzhan/sign/list list signUps nid=registrationId state=state/-1",
            "GET user/volunteer/grade get volunteerLevels",
            "GET registrationH5/volunteer/registration get volunteerRegistrations registrationId=id frontUserId=- +volunteerSignUp=volunteerSignUps.registrationId",
            "GET user/volunteerSignUp/list list volunteerRegistrations frontUserId=- ++volunteerSignUp=volunteerSignUps.registrationId volunteerSignUp.state:1",
            "GET registrationH5/volunteer/ranking list volunteerRanks",
            "GET registrationH5/volunteer/grade list volunteerLevels frontUserId=- registrationId=- volunteerId=-",
            "GET registrationH5/volunteer/registration/frontUser list volunteerRegistrations frontUserId=- type=volunteerSignUp.state/-1 ++volunteerSignUp=volunteerSignUps.registrationId,volunteerGrade=volunteerSignUps.registrationId",
            "GET registrationH5/volunteer/registration/list list volunteerRegistrations frontUserId=- type=volunteer/0 +volunteerSignUp=volunteerSignUps.registrationId",
            "GET registrationH5/volunteer/classPeriods/sign page signIns",
            "GET registrationH5/volunteer/signinEasy save signIns !registrationId !frontUserId lat=latitude lng=longitude",
            "GET registrationH5/volunteer/registration/signUp save volunteerSignUps !frontUserId !registrationId !volunteerId ~frontUserId,registrationId volunteerId=registrationVolunteerId state:0",
            "GET cover/getAppVolunteerRegistrationCover page banners kind:volunteer",
            "GET registrationH5/getRegInfo list regInfos rid=registrationId",
            "GET cover/getGrowUpCover page banners kind:growUp",
            "GET cover/getCoverByType page banners",
            "GET cover/getAppPracticeCover page banners kind:practice",
            "POST user/applyPromotion save:id applies !userId ~frontUserId kind:promotion state:0",
            "POST user/applyAgent save applies !frontUserId ~frontUserId,kind kind:agent state:1",
            "POST user/addRecommenderApply save applies !frontUserId id=recommenderId ~frontUserId,kind kind:recommender state:1",
            "POST user/deleteRecommenderApply del applies !frontUserId kind:recommender",
            "GET user/getRecommenderApplyState get:state/0 applies uid=frontUserId kind:recommender +name=users.id=recommenderId.nickName",
            "GET user/queryUserAgentState field:state/0 applies kind:agent",
            "GET user/queryUserAgentInfo get applies kind:agent",
            "GET user/getAddressApplyState field:state/0 addressApplies uid=frontUserId",
            "POST user/applyReflect save:count withdrawals !uid !money state:0 kind:user",
            "POST user/deleteAddressApply del addressApplies !frontUserId",
            "GET user/getReflectList page withdrawals kind:user",
            "GET takeOrder/getReflectList page withdrawals kind:agent",
            "GET Psychology/list list archives state=state/-1 name=*name",
            "GET icon/list list tabIcons",
            "GET cover/getNewsCover page banners",
            "POST daily/applyTeacher save applies !frontUserId !name !tel ~frontUserId,kind kind:teacher state:0",
            "GET takeOrder/getDayTake field:money/0 wallets cashType=-",
            "GET Agent/getLoanState field:state/-1 applies kind:loan",
            "GET Agent/community get communities",
            "GET user/getAgentMoney sum:money rebates",
            "GET user/getAgentRebate page rebates",
            "GET user/getMyRebate page rebates",
            "GET user/getMyTeam get teams",
            "GET user/getUserVisit get users uid=id fid=- +ifFocus=fans.id&type:2@fid#",
            "GET user/getUserNotes page notes",
            "POST user/addUserNotes save notes !frontUserId !remark ^remarkId",
            "GET user/card/list list bankCards",
            "GET user/deleteCard del bankCards !bid bid=id",
            "GET user/addCard save bankCards !uid !bankNo !phoneNumber bankNo=backNo",
            "GET user/getBankName field:bankName banks",
            "GET consult/getRecommendList list consultants",
            "GET school/getUserRate field:rate/0 classMembers cid=classId pid=projectId type=-",
            "GET registrationH5/getUserRegClass page signUps",
            "GET private/getPrivate get privates",
            "GET private/getPrivateList page privates serviceTag=- name=*",
            "GET Achievement/user get:user/0 achievements frountUserId=frontUserId",
            "GET category/getContentCategory list contentCategories",
            "GET book/getLeaderCategory list leaderCategories",
            "GET Agent/memberList list agentMembers aid=agentId",
            "POST apply/leader/commit save leaderApplies !id ~id",
            "GET Agent/getInvitePayList page invitations",
            "GET registrationH5/getLeaderInfo get leaders",
            "GET apply/leader/list list leaderApplies",
            "GET ERcode/getUserCode field:code qrCodes bid=bookId cid=catalogId",
            "GET ERcode/getUserJumpCode field:code qrCodes bid=bookId cid=catalogId",
            "GET ERcode/getUserJumpCodeV2 field:code qrCodes bid=bookId cid=catalogId",
            "GET ERcode/getExtensionCode field:code qrCodes suid=frontUserId",
            "GET private/getUser get privateUsers",
            "GET private/getUserListByUser list privateUsers id=frontUserId",
            "GET private/getUserList list privateUsers id=privateId",
            "GET private/getMoneyList list privateIncomes id=privateId",
            "POST private/editPrivate save privates !id",
            "POST private/editPrivateUser save privateUsers !id",
            "GET school/getClassListByUidV2 list classes sid=schoolId",
            "GET school/getClassAttendanceListV3 list classMembers cid=schoolClassId cpid=campPeriodsId pid=-",
            "GET school/getStudentPeriodByCid list classPeriods cid=schoolClassId",
            "GET school/getStudentListenInfo list listenRecords cid=classId sid=schoolId pid=projectId campId=projectId",
            "GET school/getSchoolListByUidV2 list schools",
            "GET school/getClassSer get classes cid=id uid=-",
            "GET school/getClassSerV2 get classes cid=id uid=- cpid=- pid=-",
            "GET school/getUserCourse get userCourses",
            "GET school/getSchoolTeacherList list schoolTeachers cid=classId uid=-",
            "GET school/getSchoolTeacherPage list classes sid=schoolId uid=-",
            "GET school/getStudentRemarkList list studentRemarks",
            "POST school/editClassStudentRemark save studentRemarks !studentId studentId=schClassStuId",
            "GET school/getMyScMan get schools",
            "POST school/pullUserToTeam upd:all classMembers !tid !uidList tid=teamId cid=schoolClassId uidList=frontUserId ~schoolClassId,frontUserId",
            "GET school/getPullTeamList list classMembers cid=schoolClassId uid=-",
            "GET school/getTeamList list classMembers cid=schoolClassId tid=teamId uid=-",
            "POST Agent/addServiceApply save applies !frontUserId !name !tel kind:service state:0",
            "GET Agent/getAgentStateType field:state/-1 applies kind:agent payType=- type=-",
            "GET Agent/getAgentKLState get applies kind:agent",
            "GET Agent/getAgentInfo get agents",
            "GET Agent/getSetAreaState field:areaState/0 agents",
            "POST Agent/agentConverVip save agents !uid ~frontUserId vip:1 -agents.numVip.frontUserId=frontUserId -communities.cardNum.frontUserId=frontUserId",
            "GET daily/getHelpManualList page manuals",
            "GET daily/getManualInfo get manuals aid=id",
            "GET daily/getVisitorsInfo get visitorInfos uid=-",
            "GET daily/getVisitorsList page visitors",
            "GET daily/getVisitorsListV2 page visitors",
            "GET dynamic/getDynamicList page dynamics",
            "GET fans/getFansList page fans +ifFocus=fans.id&type:2@vid#",
            "GET fans/getSearchFansList page users +ifFocus=fans.id&type:2#",
            "POST fans/addFocus save fans !uid !fid fid=id type:2 ifFocus:1 ^id ~frontUserId,id,type @users.focusCount=frontUserId +fans/uid=id/fid=frontUserId/type:1/^id/~frontUserId,id,type/@users.fansCount=frontUserId",
            "POST fans/cancelFocus del fans !uid !fid fid=id type:2 @users.focusCount=frontUserId +fans/uid=id/fid=frontUserId/type:1/@users.fansCount=frontUserId",
            "GET book/getStudyCourseList page studies",
            "GET book/getRetrainingList list retrainings kind:offline",
            "GET book/getOnLineRetrainingList list retrainings kind:online",
            "GET book/getCampCatalog list chapters cid=campId courseId=bookId pid=campPeriodsId frontUserId=- uid=-"
    };

    final String verb;
    final String path;
    final String op;
    final String arg;
    final String coll;
    final Map<String, String> alias = new LinkedHashMap<>();
    final List<String> required = new ArrayList<>();
    final Map<String, String> fixed = new LinkedHashMap<>();
    final Map<String, String> pre = new LinkedHashMap<>();
    final List<String> keys = new ArrayList<>();
    final Map<String, String> any = new LinkedHashMap<>();
    final List<String> spends = new ArrayList<>();
    final List<String> derived = new ArrayList<>();
    String caller;
    String counter;
    String author = "frontUserId";
    String join;
    boolean joinRequired;
    String on;
    String result2;
    final List<Routes> more = new ArrayList<>();

    private Routes(String line) {
        String[] t = line.trim().split("\\s+");
        verb = t[0];
        path = t[1];
        int colon = t[2].indexOf(':');
        op = colon < 0 ? t[2] : t[2].substring(0, colon);
        arg = colon < 0 ? null : t[2].substring(colon + 1);
        coll = t[3];
        for (int i = 4; i < t.length; i++) {
            String o = t[i];
            if (o.startsWith("!")) {
                required.add(o.substring(1));
            } else if (o.startsWith("~")) {
                for (String k : o.substring(1).split(",")) keys.add(k);
            } else if (o.startsWith("@")) {
                counter = o.substring(1);
            } else if (o.startsWith("?")) {
                int p = o.indexOf(':') > 0 ? o.indexOf(':') : o.indexOf('=');
                pre.put(o.substring(1, p), o.substring(p));
            } else if (o.startsWith("+") && o.split("/")[0].contains("=")) {
                joinRequired = o.startsWith("++");
                join = o.replaceFirst("^\\+\\+?", "");
            } else if (o.startsWith("^")) {
                author = o.substring(1);
            } else if (o.startsWith("-")) {
                spends.add(o.substring(1));
            } else if (o.startsWith("&")) {
                caller = o.substring(1);
            } else if (o.startsWith("$")) {
                derived.add(o.substring(1));
            } else if (o.startsWith("on:")) {
                on = o.substring(3);
            } else if (o.startsWith("+")) {
                more.add(new Routes(verb + " " + path + " " + t[2] + " " + o.substring(1).replace('/', ' ')));
            } else if (o.startsWith("r2:")) {
                result2 = o.substring(3);
            } else if (o.indexOf('=') > 0) {
                String[] f = o.substring(o.indexOf('=') + 1).split("/", 2);
                alias.put(o.substring(0, o.indexOf('=')), f[0]);
                if (f.length > 1) any.put(o.substring(0, o.indexOf('=')), f[1]);
            } else {
                fixed.put(o.substring(0, o.indexOf(':')), o.substring(o.indexOf(':') + 1));
            }
        }
    }

    /** Parses TABLE into a map keyed by "VERB path". */
    static Map<String, Routes> load() {
        Map<String, Routes> map = new LinkedHashMap<>();
        for (String line : TABLE) {
            Routes r = new Routes(line);
            map.put(r.verb + " " + r.path, r);
        }
        return map;
    }
}
