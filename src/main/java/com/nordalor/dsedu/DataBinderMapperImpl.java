/*
 * Converts layout resource ids and root-view tags into data binding objects for the data binding
 * library, and converts tags and variable numbers back into ids and names. A static table gives
 * each of 160 layouts a dense internal number from 1 to 160. getDataBinder requires the root view
 * to carry a tag and routes by the number's block of fifty to one of four switch helpers. Each
 * helper checks the tag against the expected layout name before constructing that layout's binding
 * class. getLayoutId and convertBrIdToString read tables in nested classes that are filled on
 * first use, and collectDependencies supplies two further mappers.
 */
package com.nordalor.dsedu;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.nordalor.dsedu.databinding.ActivityAgentAssignmentBindingImpl;
import com.nordalor.dsedu.databinding.ActivityAgentTrainingTagBindingImpl;
import com.nordalor.dsedu.databinding.ActivityAllPrivateBindingImpl;
import com.nordalor.dsedu.databinding.ActivityApplyChangeAttributionBindingImpl;
import com.nordalor.dsedu.databinding.ActivityApplyChangeSeniorBindingImpl;
import com.nordalor.dsedu.databinding.ActivityArchivesManagerBindingImpl;
import com.nordalor.dsedu.databinding.ActivityArticleBrowserBindingImpl;
import com.nordalor.dsedu.databinding.ActivityAudioSelectionBindingImpl;
import com.nordalor.dsedu.databinding.ActivityClockInBindingImpl;
import com.nordalor.dsedu.databinding.ActivityClockInPracticeBindingImpl;
import com.nordalor.dsedu.databinding.ActivityEditPrivateInfoBindingImpl;
import com.nordalor.dsedu.databinding.ActivityGrowCenterBindingImpl;
import com.nordalor.dsedu.databinding.ActivityGrowSelfDetailsBindingImpl;
import com.nordalor.dsedu.databinding.ActivityIntegralInfoBindingImpl;
import com.nordalor.dsedu.databinding.ActivityLivePlaybackDetailsBindingImpl;
import com.nordalor.dsedu.databinding.ActivityMyPrivateServiceBindingImpl;
import com.nordalor.dsedu.databinding.ActivityMyPrivateServiceDetailsBindingImpl;
import com.nordalor.dsedu.databinding.ActivityNetdiscTagBindingImpl;
import com.nordalor.dsedu.databinding.ActivityNewActivityCenterBindingImpl;
import com.nordalor.dsedu.databinding.ActivityOfflineCampPeriodlistBindingImpl;
import com.nordalor.dsedu.databinding.ActivityPersonalTrainerBindingImpl;
import com.nordalor.dsedu.databinding.ActivityPrivateIncomeDetailsBindingImpl;
import com.nordalor.dsedu.databinding.ActivityPrivateServicePaySuccessBindingImpl;
import com.nordalor.dsedu.databinding.ActivityPrivateTeacherPayBindingImpl;
import com.nordalor.dsedu.databinding.ActivityPrivateTrainerUserinfoBindingImpl;
import com.nordalor.dsedu.databinding.ActivityPrivateUserinfoBindingImpl;
import com.nordalor.dsedu.databinding.ActivityRecyclerviewBindingImpl;
import com.nordalor.dsedu.databinding.ActivitySignInBindingImpl;
import com.nordalor.dsedu.databinding.ActivityTrainingCampDetailsBindingImpl;
import com.nordalor.dsedu.databinding.ActivityUploadNetdiscBindingImpl;
import com.nordalor.dsedu.databinding.ActivityVedioTagsListBindingImpl;
import com.nordalor.dsedu.databinding.ActivityVipRechargeBindingImpl;
import com.nordalor.dsedu.databinding.ActivityVolunteerApplyBindingImpl;
import com.nordalor.dsedu.databinding.ActivityVolunteerApplySuccessBindingImpl;
import com.nordalor.dsedu.databinding.ActivityVolunteerCenterBindingImpl;
import com.nordalor.dsedu.databinding.ActivityVolunteerDetailsBindingImpl;
import com.nordalor.dsedu.databinding.ActivityVolunteerRewardBindingImpl;
import com.nordalor.dsedu.databinding.CampSignUpListItemBindingImpl;
import com.nordalor.dsedu.databinding.FragmentActivitiesManageBindingImpl;
import com.nordalor.dsedu.databinding.FragmentActivityAgentListItemBindingImpl;
import com.nordalor.dsedu.databinding.FragmentAdvanceGrowBindingImpl;
import com.nordalor.dsedu.databinding.FragmentAgentIvcomeDetailsBindingImpl;
import com.nordalor.dsedu.databinding.FragmentAgentSubmitInterviewBindingImpl;
import com.nordalor.dsedu.databinding.FragmentAuditionListBindingImpl;
import com.nordalor.dsedu.databinding.FragmentBankCardAddBindingImpl;
import com.nordalor.dsedu.databinding.FragmentBeginnerGrowBindingImpl;
import com.nordalor.dsedu.databinding.FragmentCampClassStatisticsBindingImpl;
import com.nordalor.dsedu.databinding.FragmentCampDetailsContentBindingImpl;
import com.nordalor.dsedu.databinding.FragmentCampSuccessfulBindingImpl;
import com.nordalor.dsedu.databinding.FragmentCommonRecyclerListBindingImpl;
import com.nordalor.dsedu.databinding.FragmentCoursePlayBindingImpl;
import com.nordalor.dsedu.databinding.FragmentCreditDetailsBindingImpl;
import com.nordalor.dsedu.databinding.FragmentExchangeBookBindingImpl;
import com.nordalor.dsedu.databinding.FragmentIdentityDetailsBindingImpl;
import com.nordalor.dsedu.databinding.FragmentInstructorClassCategoryBindingImpl;
import com.nordalor.dsedu.databinding.FragmentInstructorStatisticsBindingImpl;
import com.nordalor.dsedu.databinding.FragmentPersonalBindingImpl;
import com.nordalor.dsedu.databinding.FragmentRecyclerviewBindingImpl;
import com.nordalor.dsedu.databinding.FragmentRegistrationApplyBindingImpl;
import com.nordalor.dsedu.databinding.FragmentStudyBindingImpl;
import com.nordalor.dsedu.databinding.FragmentSuccessfullyOpenedBindingImpl;
import com.nordalor.dsedu.databinding.FragmentTrainingCampDetailsBindingImpl;
import com.nordalor.dsedu.databinding.FragmentUserLearningRecordBindingImpl;
import com.nordalor.dsedu.databinding.FragmentVolunteerApplyHistoryBindingImpl;
import com.nordalor.dsedu.databinding.FragmentVolunteerCenterBindingImpl;
import com.nordalor.dsedu.databinding.FragmentVounteerApplyHistoryCateBindingImpl;
import com.nordalor.dsedu.databinding.ItemActiveCenterBindingImpl;
import com.nordalor.dsedu.databinding.ItemApplyJobBindingImpl;
import com.nordalor.dsedu.databinding.ItemArchivesManagerBindingImpl;
import com.nordalor.dsedu.databinding.ItemBannerBindingImpl;
import com.nordalor.dsedu.databinding.ItemCampBindingImpl;
import com.nordalor.dsedu.databinding.ItemCampCourseBindingImpl;
import com.nordalor.dsedu.databinding.ItemCampPeriodBindingImpl;
import com.nordalor.dsedu.databinding.ItemClockInPracticeBindingImpl;
import com.nordalor.dsedu.databinding.ItemConsultantClassBindingImpl;
import com.nordalor.dsedu.databinding.ItemFilessManagerBindingImpl;
import com.nordalor.dsedu.databinding.ItemGrowSelfBindingImpl;
import com.nordalor.dsedu.databinding.ItemLevelBindingImpl;
import com.nordalor.dsedu.databinding.ItemMirrorStudyBindingImpl;
import com.nordalor.dsedu.databinding.ItemMyPrivateServiceBindingImpl;
import com.nordalor.dsedu.databinding.ItemPersonalBindingImpl;
import com.nordalor.dsedu.databinding.ItemPrivateIncomeBindingImpl;
import com.nordalor.dsedu.databinding.ItemRecommendProgramBindingImpl;
import com.nordalor.dsedu.databinding.ItemRetrainingOfflineBindingImpl;
import com.nordalor.dsedu.databinding.ItemRetrainingOnlineBindingImpl;
import com.nordalor.dsedu.databinding.ItemStudentStoryBindingImpl;
import com.nordalor.dsedu.databinding.ItemStudyBindingImpl;
import com.nordalor.dsedu.databinding.ItemVolunteerActivityBindingImpl;
import com.nordalor.dsedu.databinding.ItemVolunteerApplyHistoryBindingImpl;
import com.nordalor.dsedu.databinding.ItemVolunteerRankBindingImpl;
import com.nordalor.dsedu.databinding.ItemVolunteerRewardBindingImpl;
import com.nordalor.dsedu.databinding.ItemWillServiceBindingImpl;
import com.nordalor.dsedu.databinding.LayoutLoadingBindingImpl;
import com.nordalor.dsedu.databinding.ViewActivitiesInfoHeadItemBindingImpl;
import com.nordalor.dsedu.databinding.ViewActivitiesManageItemBindingImpl;
import com.nordalor.dsedu.databinding.ViewAdministratorHeadItemBindingImpl;
import com.nordalor.dsedu.databinding.ViewAllCampsItem2BindingImpl;
import com.nordalor.dsedu.databinding.ViewAllCampsItemBindingImpl;
import com.nordalor.dsedu.databinding.ViewBankCardDialogBindingImpl;
import com.nordalor.dsedu.databinding.ViewBankListItemBindingImpl;
import com.nordalor.dsedu.databinding.ViewBottomVideoCommentBarBindingImpl;
import com.nordalor.dsedu.databinding.ViewCampExpensesRecordItemBindingImpl;
import com.nordalor.dsedu.databinding.ViewCampPeriodDetailsHeadItemBindingImpl;
import com.nordalor.dsedu.databinding.ViewCategoryCourseHeadItemBindingImpl;
import com.nordalor.dsedu.databinding.ViewClassGroupAddListItemBindingImpl;
import com.nordalor.dsedu.databinding.ViewClassLeaderListItemBindingImpl;
import com.nordalor.dsedu.databinding.ViewClassStatisticsItemBindingImpl;
import com.nordalor.dsedu.databinding.ViewConfusedCommentHeadItemBindingImpl;
import com.nordalor.dsedu.databinding.ViewCouponExchangeItemBindingImpl;
import com.nordalor.dsedu.databinding.ViewCourseExchangeItemBindingImpl;
import com.nordalor.dsedu.databinding.ViewCreditListItemBindingImpl;
import com.nordalor.dsedu.databinding.ViewEventRegistrationHeadBindingImpl;
import com.nordalor.dsedu.databinding.ViewEventRegistrationNextDialogBindingImpl;
import com.nordalor.dsedu.databinding.ViewExpertDetailsHeadItemBindingImpl;
import com.nordalor.dsedu.databinding.ViewExpertListItemBindingImpl;
import com.nordalor.dsedu.databinding.ViewFissionInformationItemBindingImpl;
import com.nordalor.dsedu.databinding.ViewHeadCourseItemBindingImpl;
import com.nordalor.dsedu.databinding.ViewIdentityInfoHeadListItemBindingImpl;
import com.nordalor.dsedu.databinding.ViewIncreaseCampItemBindingImpl;
import com.nordalor.dsedu.databinding.ViewInstructorRecordItemBindingImpl;
import com.nordalor.dsedu.databinding.ViewInstructorStatisticsItemBindingImpl;
import com.nordalor.dsedu.databinding.ViewLeaderRecorderListItemBindingImpl;
import com.nordalor.dsedu.databinding.ViewLearningProgressListItemBindingImpl;
import com.nordalor.dsedu.databinding.ViewLiveListItemBindingImpl;
import com.nordalor.dsedu.databinding.ViewMemberIncomeListItemBindingImpl;
import com.nordalor.dsedu.databinding.ViewMultipleTypesListItemBindingImpl;
import com.nordalor.dsedu.databinding.ViewMyActivitesHeadItemBindingImpl;
import com.nordalor.dsedu.databinding.ViewMyActivitesItemBindingImpl;
import com.nordalor.dsedu.databinding.ViewMyCampsItemBindingImpl;
import com.nordalor.dsedu.databinding.ViewMyParticipationItemBindingImpl;
import com.nordalor.dsedu.databinding.ViewNetdiscTagListItem2BindingImpl;
import com.nordalor.dsedu.databinding.ViewNetdiscTagListItemBindingImpl;
import com.nordalor.dsedu.databinding.ViewNewActivityCenterItemBindingImpl;
import com.nordalor.dsedu.databinding.ViewParentsXclusiveOursesBindingImpl;
import com.nordalor.dsedu.databinding.ViewPlayShortVideoItemBindingImpl;
import com.nordalor.dsedu.databinding.ViewRegistrationApplyEditBindingImpl;
import com.nordalor.dsedu.databinding.ViewRegistrationDetailsContentItemBindingImpl;
import com.nordalor.dsedu.databinding.ViewRegistrationDetailsFooterBindingImpl;
import com.nordalor.dsedu.databinding.ViewRegistrationDetailsHeadBindingImpl;
import com.nordalor.dsedu.databinding.ViewReplyListItemBindingImpl;
import com.nordalor.dsedu.databinding.ViewSchoolClassDetailsHeadItemBindingImpl;
import com.nordalor.dsedu.databinding.ViewSchoolClassDetailsListItemBindingImpl;
import com.nordalor.dsedu.databinding.ViewSchoolClassGroupListItemBindingImpl;
import com.nordalor.dsedu.databinding.ViewSchoolClassListItemBindingImpl;
import com.nordalor.dsedu.databinding.ViewSchoolInfoListItem2BindingImpl;
import com.nordalor.dsedu.databinding.ViewSchoolInfoListItemBindingImpl;
import com.nordalor.dsedu.databinding.ViewSchoolRemarksListItemBindingImpl;
import com.nordalor.dsedu.databinding.ViewSelectBookItemBindingImpl;
import com.nordalor.dsedu.databinding.ViewSelectCampItemBindingImpl;
import com.nordalor.dsedu.databinding.ViewSelectCampItemItemBindingImpl;
import com.nordalor.dsedu.databinding.ViewSelectPeriodListItem2BindingImpl;
import com.nordalor.dsedu.databinding.ViewSelectPeriodListItemBindingImpl;
import com.nordalor.dsedu.databinding.ViewShortVideoCommentListItemBindingImpl;
import com.nordalor.dsedu.databinding.ViewShortVideoListItemBindingImpl;
import com.nordalor.dsedu.databinding.ViewTrainingCampPreviewBindingImpl;
import com.nordalor.dsedu.databinding.ViewTransparentDialogListBindingImpl;
import com.nordalor.dsedu.databinding.ViewVideoTagListItemBindingImpl;
import com.nordalor.dsedu.databinding.ViewVipWelfareListItemBindingImpl;
import com.nordalor.dsedu.databinding.ViewWithdrawOrderListHeadItemBindingImpl;
import com.nordalor.dsedu.databinding.ViewWithdrawOrderListItemBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Loaded by the data binding library to handle data bound requests.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Internal numbers run from 1 to 160 with no gaps and follow the alphabetical order of the
   * layout names. Zero is not used as a number: SparseIntArray.get answers 0 for a key it does not
   * hold, so getDataBinder reads 0 as a layout this mapper does not handle. The number also picks
   * the helper method, because getDataBinder computes (n - 1) / 50; for this first constant that
   * is 0 / 50 = 0, which selects internalGetViewDataBinding0.
   */
  private static final int LAYOUT_ACTIVITYAGENTASSIGNMENT = 1;
  private static final int LAYOUT_ACTIVITYAGENTTRAININGTAG = 2;
  private static final int LAYOUT_ACTIVITYALLPRIVATE = 3;
  private static final int LAYOUT_ACTIVITYAPPLYCHANGEATTRIBUTION = 4;
  private static final int LAYOUT_ACTIVITYAPPLYCHANGESENIOR = 5;
  private static final int LAYOUT_ACTIVITYARCHIVESMANAGER = 6;
  private static final int LAYOUT_ACTIVITYARTICLEBROWSER = 7;
  private static final int LAYOUT_ACTIVITYAUDIOSELECTION = 8;
  private static final int LAYOUT_ACTIVITYCLOCKIN = 9;
  private static final int LAYOUT_ACTIVITYCLOCKINPRACTICE = 10;
  private static final int LAYOUT_ACTIVITYEDITPRIVATEINFO = 11;
  private static final int LAYOUT_ACTIVITYGROWCENTER = 12;
  private static final int LAYOUT_ACTIVITYGROWSELFDETAILS = 13;
  private static final int LAYOUT_ACTIVITYINTEGRALINFO = 14;
  private static final int LAYOUT_ACTIVITYLIVEPLAYBACKDETAILS = 15;
  private static final int LAYOUT_ACTIVITYMYPRIVATESERVICE = 16;
  private static final int LAYOUT_ACTIVITYMYPRIVATESERVICEDETAILS = 17;
  private static final int LAYOUT_ACTIVITYNETDISCTAG = 18;
  private static final int LAYOUT_ACTIVITYNEWACTIVITYCENTER = 19;
  private static final int LAYOUT_ACTIVITYOFFLINECAMPPERIODLIST = 20;
  private static final int LAYOUT_ACTIVITYPERSONALTRAINER = 21;
  private static final int LAYOUT_ACTIVITYPRIVATEINCOMEDETAILS = 22;
  private static final int LAYOUT_ACTIVITYPRIVATESERVICEPAYSUCCESS = 23;
  private static final int LAYOUT_ACTIVITYPRIVATETEACHERPAY = 24;
  private static final int LAYOUT_ACTIVITYPRIVATETRAINERUSERINFO = 25;
  private static final int LAYOUT_ACTIVITYPRIVATEUSERINFO = 26;
  private static final int LAYOUT_ACTIVITYRECYCLERVIEW = 27;
  private static final int LAYOUT_ACTIVITYSIGNIN = 28;
  private static final int LAYOUT_ACTIVITYTRAININGCAMPDETAILS = 29;
  private static final int LAYOUT_ACTIVITYUPLOADNETDISC = 30;
  private static final int LAYOUT_ACTIVITYVEDIOTAGSLIST = 31;
  private static final int LAYOUT_ACTIVITYVIPRECHARGE = 32;
  private static final int LAYOUT_ACTIVITYVOLUNTEERAPPLY = 33;
  private static final int LAYOUT_ACTIVITYVOLUNTEERAPPLYSUCCESS = 34;
  private static final int LAYOUT_ACTIVITYVOLUNTEERCENTER = 35;
  private static final int LAYOUT_ACTIVITYVOLUNTEERDETAILS = 36;
  private static final int LAYOUT_ACTIVITYVOLUNTEERREWARD = 37;
  /**
   * The alphabetical ordering groups the names by prefix: activity_ layouts take 1 to 37,
   * camp_sign_up_list_item takes 38, fragment_ layouts take 39 to 66, item_ layouts take 67 to 92,
   * layout_loading takes 93 and view_ layouts take 94 to 160. A prefix group therefore does not
   * line up with a helper. The fragment_ layouts, for instance, straddle
   * internalGetViewDataBinding0 (39 to 50) and internalGetViewDataBinding1 (51 to 66).
   */
  private static final int LAYOUT_CAMPSIGNUPLISTITEM = 38;
  private static final int LAYOUT_FRAGMENTACTIVITIESMANAGE = 39;
  private static final int LAYOUT_FRAGMENTACTIVITYAGENTLISTITEM = 40;
  private static final int LAYOUT_FRAGMENTADVANCEGROW = 41;
  private static final int LAYOUT_FRAGMENTAGENTIVCOMEDETAILS = 42;
  private static final int LAYOUT_FRAGMENTAGENTSUBMITINTERVIEW = 43;
  private static final int LAYOUT_FRAGMENTAUDITIONLIST = 44;
  private static final int LAYOUT_FRAGMENTBANKCARDADD = 45;
  private static final int LAYOUT_FRAGMENTBEGINNERGROW = 46;
  private static final int LAYOUT_FRAGMENTCAMPCLASSSTATISTICS = 47;
  private static final int LAYOUT_FRAGMENTCAMPDETAILSCONTENT = 48;
  private static final int LAYOUT_FRAGMENTCAMPSUCCESSFUL = 49;
  /**
   * 50 closes the first block: (50 - 1) / 50 = 49 / 50 = 0 in integer division, so
   * fragment_common_recycler_list is handled by internalGetViewDataBinding0, where its case is the
   * last one. Inserting a new layout into the alphabetical run above would shift every later
   * number up by one and carry this layout into the next block. The constants, the switch cases
   * and the helper that holds each case therefore have to move together.
   */
  private static final int LAYOUT_FRAGMENTCOMMONRECYCLERLIST = 50;
  /**
   * 51 opens the second block: (51 - 1) / 50 = 1 routes fragment_course_play to
   * internalGetViewDataBinding1, whose switch begins with this case. A helper's switch lists only
   * its own block. A number sent to a helper that has no case for it ends at that helper's return
   * null instead of raising an error, so a misplaced case shows up as a missing binding rather
   * than an exception.
   */
  private static final int LAYOUT_FRAGMENTCOURSEPLAY = 51;
  private static final int LAYOUT_FRAGMENTCREDITDETAILS = 52;
  private static final int LAYOUT_FRAGMENTEXCHANGEBOOK = 53;
  private static final int LAYOUT_FRAGMENTIDENTITYDETAILS = 54;
  private static final int LAYOUT_FRAGMENTINSTRUCTORCLASSCATEGORY = 55;
  private static final int LAYOUT_FRAGMENTINSTRUCTORSTATISTICS = 56;
  private static final int LAYOUT_FRAGMENTPERSONAL = 57;
  private static final int LAYOUT_FRAGMENTRECYCLERVIEW = 58;
  private static final int LAYOUT_FRAGMENTREGISTRATIONAPPLY = 59;
  private static final int LAYOUT_FRAGMENTSTUDY = 60;
  private static final int LAYOUT_FRAGMENTSUCCESSFULLYOPENED = 61;
  private static final int LAYOUT_FRAGMENTTRAININGCAMPDETAILS = 62;
  private static final int LAYOUT_FRAGMENTUSERLEARNINGRECORD = 63;
  private static final int LAYOUT_FRAGMENTVOLUNTEERAPPLYHISTORY = 64;
  private static final int LAYOUT_FRAGMENTVOLUNTEERCENTER = 65;
  private static final int LAYOUT_FRAGMENTVOUNTEERAPPLYHISTORYCATE = 66;
  /**
   * The item_ layouts, 67 to 92, all fall inside the second block, since (67 - 1) / 50 and (92 -
   * 1) / 50 both give 1; their cases all sit in internalGetViewDataBinding1.
   */
  private static final int LAYOUT_ITEMACTIVECENTER = 67;
  private static final int LAYOUT_ITEMAPPLYJOB = 68;
  private static final int LAYOUT_ITEMARCHIVESMANAGER = 69;
  private static final int LAYOUT_ITEMBANNER = 70;
  private static final int LAYOUT_ITEMCAMP = 71;
  private static final int LAYOUT_ITEMCAMPCOURSE = 72;
  private static final int LAYOUT_ITEMCAMPPERIOD = 73;
  private static final int LAYOUT_ITEMCLOCKINPRACTICE = 74;
  private static final int LAYOUT_ITEMCONSULTANTCLASS = 75;
  private static final int LAYOUT_ITEMFILESSMANAGER = 76;
  private static final int LAYOUT_ITEMGROWSELF = 77;
  private static final int LAYOUT_ITEMLEVEL = 78;
  private static final int LAYOUT_ITEMMIRRORSTUDY = 79;
  private static final int LAYOUT_ITEMMYPRIVATESERVICE = 80;
  private static final int LAYOUT_ITEMPERSONAL = 81;
  private static final int LAYOUT_ITEMPRIVATEINCOME = 82;
  private static final int LAYOUT_ITEMRECOMMENDPROGRAM = 83;
  private static final int LAYOUT_ITEMRETRAININGOFFLINE = 84;
  private static final int LAYOUT_ITEMRETRAININGONLINE = 85;
  private static final int LAYOUT_ITEMSTUDENTSTORY = 86;
  private static final int LAYOUT_ITEMSTUDY = 87;
  private static final int LAYOUT_ITEMVOLUNTEERACTIVITY = 88;
  private static final int LAYOUT_ITEMVOLUNTEERAPPLYHISTORY = 89;
  private static final int LAYOUT_ITEMVOLUNTEERRANK = 90;
  private static final int LAYOUT_ITEMVOLUNTEERREWARD = 91;
  private static final int LAYOUT_ITEMWILLSERVICE = 92;
  /**
   * layout_loading, number 93, is the only layout whose binding class is constructed from an array
   * of root views. The single-view path wraps its one view in an array, and the View[] overload of
   * getDataBinder accepts this layout and no other. (93 - 1) / 50 = 1 places its single-view case
   * in internalGetViewDataBinding1.
   */
  private static final int LAYOUT_LAYOUTLOADING = 93;
  private static final int LAYOUT_VIEWACTIVITIESINFOHEADITEM = 94;
  private static final int LAYOUT_VIEWACTIVITIESMANAGEITEM = 95;
  private static final int LAYOUT_VIEWADMINISTRATORHEADITEM = 96;
  /**
   * view_all_camps_item sorts ahead of view_all_camps_item2 because it is a prefix of that name,
   * so the unsuffixed layout gets 97 and the suffixed one gets 98. The netdisc tag list, school
   * info list and select period list pairs below are ordered the same way.
   */
  private static final int LAYOUT_VIEWALLCAMPSITEM = 97;
  private static final int LAYOUT_VIEWALLCAMPSITEM2 = 98;
  private static final int LAYOUT_VIEWBANKCARDDIALOG = 99;
  /**
   * 100 closes the second block: (100 - 1) / 50 = 99 / 50 = 1, so view_bank_list_item is the last
   * case of internalGetViewDataBinding1. The next number, 101, gives 100 / 50 = 2 and belongs to
   * the third helper.
   */
  private static final int LAYOUT_VIEWBANKLISTITEM = 100;
  /**
   * 101 opens the third block: (101 - 1) / 50 = 2 sends view_bottom_video_comment_bar to
   * internalGetViewDataBinding2.
   */
  private static final int LAYOUT_VIEWBOTTOMVIDEOCOMMENTBAR = 101;
  private static final int LAYOUT_VIEWCAMPEXPENSESRECORDITEM = 102;
  private static final int LAYOUT_VIEWCAMPPERIODDETAILSHEADITEM = 103;
  private static final int LAYOUT_VIEWCATEGORYCOURSEHEADITEM = 104;
  private static final int LAYOUT_VIEWCLASSGROUPADDLISTITEM = 105;
  private static final int LAYOUT_VIEWCLASSLEADERLISTITEM = 106;
  private static final int LAYOUT_VIEWCLASSSTATISTICSITEM = 107;
  private static final int LAYOUT_VIEWCONFUSEDCOMMENTHEADITEM = 108;
  private static final int LAYOUT_VIEWCOUPONEXCHANGEITEM = 109;
  private static final int LAYOUT_VIEWCOURSEEXCHANGEITEM = 110;
  private static final int LAYOUT_VIEWCREDITLISTITEM = 111;
  private static final int LAYOUT_VIEWEVENTREGISTRATIONHEAD = 112;
  private static final int LAYOUT_VIEWEVENTREGISTRATIONNEXTDIALOG = 113;
  private static final int LAYOUT_VIEWEXPERTDETAILSHEADITEM = 114;
  private static final int LAYOUT_VIEWEXPERTLISTITEM = 115;
  private static final int LAYOUT_VIEWFISSIONINFORMATIONITEM = 116;
  private static final int LAYOUT_VIEWHEADCOURSEITEM = 117;
  private static final int LAYOUT_VIEWIDENTITYINFOHEADLISTITEM = 118;
  private static final int LAYOUT_VIEWINCREASECAMPITEM = 119;
  private static final int LAYOUT_VIEWINSTRUCTORRECORDITEM = 120;
  private static final int LAYOUT_VIEWINSTRUCTORSTATISTICSITEM = 121;
  private static final int LAYOUT_VIEWLEADERRECORDERLISTITEM = 122;
  private static final int LAYOUT_VIEWLEARNINGPROGRESSLISTITEM = 123;
  private static final int LAYOUT_VIEWLIVELISTITEM = 124;
  private static final int LAYOUT_VIEWMEMBERINCOMELISTITEM = 125;
  private static final int LAYOUT_VIEWMULTIPLETYPESLISTITEM = 126;
  private static final int LAYOUT_VIEWMYACTIVITESHEADITEM = 127;
  private static final int LAYOUT_VIEWMYACTIVITESITEM = 128;
  private static final int LAYOUT_VIEWMYCAMPSITEM = 129;
  private static final int LAYOUT_VIEWMYPARTICIPATIONITEM = 130;
  private static final int LAYOUT_VIEWNETDISCTAGLISTITEM = 131;
  private static final int LAYOUT_VIEWNETDISCTAGLISTITEM2 = 132;
  private static final int LAYOUT_VIEWNEWACTIVITYCENTERITEM = 133;
  private static final int LAYOUT_VIEWPARENTSXCLUSIVEOURSES = 134;
  private static final int LAYOUT_VIEWPLAYSHORTVIDEOITEM = 135;
  private static final int LAYOUT_VIEWREGISTRATIONAPPLYEDIT = 136;
  private static final int LAYOUT_VIEWREGISTRATIONDETAILSCONTENTITEM = 137;
  private static final int LAYOUT_VIEWREGISTRATIONDETAILSFOOTER = 138;
  private static final int LAYOUT_VIEWREGISTRATIONDETAILSHEAD = 139;
  private static final int LAYOUT_VIEWREPLYLISTITEM = 140;
  private static final int LAYOUT_VIEWSCHOOLCLASSDETAILSHEADITEM = 141;
  private static final int LAYOUT_VIEWSCHOOLCLASSDETAILSLISTITEM = 142;
  private static final int LAYOUT_VIEWSCHOOLCLASSGROUPLISTITEM = 143;
  private static final int LAYOUT_VIEWSCHOOLCLASSLISTITEM = 144;
  private static final int LAYOUT_VIEWSCHOOLINFOLISTITEM = 145;
  private static final int LAYOUT_VIEWSCHOOLINFOLISTITEM2 = 146;
  private static final int LAYOUT_VIEWSCHOOLREMARKSLISTITEM = 147;
  private static final int LAYOUT_VIEWSELECTBOOKITEM = 148;
  private static final int LAYOUT_VIEWSELECTCAMPITEM = 149;
  /**
   * 150 is the last number of the third block: (150 - 1) / 50 = 149 / 50 = 2.
   * view_select_camp_item_item sorts directly after view_select_camp_item, so it is the final case
   * of internalGetViewDataBinding2.
   */
  private static final int LAYOUT_VIEWSELECTCAMPITEMITEM = 150;
  /**
   * 151 starts the fourth block, since (151 - 1) / 50 = 3; internalGetViewDataBinding3 holds only
   * the ten numbers 151 to 160.
   */
  private static final int LAYOUT_VIEWSELECTPERIODLISTITEM = 151;
  private static final int LAYOUT_VIEWSELECTPERIODLISTITEM2 = 152;
  private static final int LAYOUT_VIEWSHORTVIDEOCOMMENTLISTITEM = 153;
  private static final int LAYOUT_VIEWSHORTVIDEOLISTITEM = 154;
  private static final int LAYOUT_VIEWTRAININGCAMPPREVIEW = 155;
  private static final int LAYOUT_VIEWTRANSPARENTDIALOGLIST = 156;
  private static final int LAYOUT_VIEWVIDEOTAGLISTITEM = 157;
  private static final int LAYOUT_VIEWVIPWELFARELISTITEM = 158;
  private static final int LAYOUT_VIEWWITHDRAWORDERLISTHEADITEM = 159;
  /**
   * 160 is both the highest number and the count of layouts, and it matches the capacities given
   * to the two 160-entry tables. (160 - 1) / 50 = 3 is the largest quotient that getDataBinder's
   * dispatch switch has a case for. A number of 201 or more would give 4, match no case and make
   * getDataBinder return null. A number from 161 to 200 would still reach
   * internalGetViewDataBinding3 and return null there unless that helper gained a case for it.
   */
  private static final int LAYOUT_VIEWWITHDRAWORDERLISTITEM = 160;
  /**
   * Maps each layout's resource id from the R class to its dense internal number. The capacity of
   * 160 matches the 160 puts in the static block. SparseIntArray keeps its keys sorted and finds
   * them by binary search, so the order of the puts does not affect lookups. An id that was never
   * put yields 0, which callers take to mean the layout is not handled here.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(160);
  static {
    // Runs once, at class initialization, so the table is complete before getDataBinder can read
    // it. Each resource id is put once; a repeated key would silently replace the earlier number.
    // If two ids were mapped to one number, both layouts would be sent to the same case, where the
    // tag check would reject one of them with an exception.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_agent_assignment, LAYOUT_ACTIVITYAGENTASSIGNMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_agent_training_tag, LAYOUT_ACTIVITYAGENTTRAININGTAG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_all_private, LAYOUT_ACTIVITYALLPRIVATE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_apply_change_attribution, LAYOUT_ACTIVITYAPPLYCHANGEATTRIBUTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_apply_change_senior, LAYOUT_ACTIVITYAPPLYCHANGESENIOR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_archives_manager, LAYOUT_ACTIVITYARCHIVESMANAGER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_article_browser, LAYOUT_ACTIVITYARTICLEBROWSER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_audio_selection, LAYOUT_ACTIVITYAUDIOSELECTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_clock_in, LAYOUT_ACTIVITYCLOCKIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_clock_in_practice, LAYOUT_ACTIVITYCLOCKINPRACTICE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_edit_private_info, LAYOUT_ACTIVITYEDITPRIVATEINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_grow_center, LAYOUT_ACTIVITYGROWCENTER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_grow_self_details, LAYOUT_ACTIVITYGROWSELFDETAILS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_integral_info, LAYOUT_ACTIVITYINTEGRALINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_live_playback_details, LAYOUT_ACTIVITYLIVEPLAYBACKDETAILS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_my_private_service, LAYOUT_ACTIVITYMYPRIVATESERVICE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_my_private_service_details, LAYOUT_ACTIVITYMYPRIVATESERVICEDETAILS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_netdisc_tag, LAYOUT_ACTIVITYNETDISCTAG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_new_activity_center, LAYOUT_ACTIVITYNEWACTIVITYCENTER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_offline_camp_periodlist, LAYOUT_ACTIVITYOFFLINECAMPPERIODLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_personal_trainer, LAYOUT_ACTIVITYPERSONALTRAINER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_private_income_details, LAYOUT_ACTIVITYPRIVATEINCOMEDETAILS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_private_service_pay_success, LAYOUT_ACTIVITYPRIVATESERVICEPAYSUCCESS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_private_teacher_pay, LAYOUT_ACTIVITYPRIVATETEACHERPAY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_private_trainer_userinfo, LAYOUT_ACTIVITYPRIVATETRAINERUSERINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_private_userinfo, LAYOUT_ACTIVITYPRIVATEUSERINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_recyclerview, LAYOUT_ACTIVITYRECYCLERVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_sign_in, LAYOUT_ACTIVITYSIGNIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_training_camp_details, LAYOUT_ACTIVITYTRAININGCAMPDETAILS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_upload_netdisc, LAYOUT_ACTIVITYUPLOADNETDISC);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_vedio_tags_list, LAYOUT_ACTIVITYVEDIOTAGSLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_vip_recharge, LAYOUT_ACTIVITYVIPRECHARGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_volunteer_apply, LAYOUT_ACTIVITYVOLUNTEERAPPLY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_volunteer_apply_success, LAYOUT_ACTIVITYVOLUNTEERAPPLYSUCCESS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_volunteer_center, LAYOUT_ACTIVITYVOLUNTEERCENTER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_volunteer_details, LAYOUT_ACTIVITYVOLUNTEERDETAILS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_volunteer_reward, LAYOUT_ACTIVITYVOLUNTEERREWARD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.camp_sign_up_list_item, LAYOUT_CAMPSIGNUPLISTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_activities_manage, LAYOUT_FRAGMENTACTIVITIESMANAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_activity_agent_list_item, LAYOUT_FRAGMENTACTIVITYAGENTLISTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_advance_grow, LAYOUT_FRAGMENTADVANCEGROW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_agent_ivcome_details, LAYOUT_FRAGMENTAGENTIVCOMEDETAILS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_agent_submit_interview, LAYOUT_FRAGMENTAGENTSUBMITINTERVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_audition_list, LAYOUT_FRAGMENTAUDITIONLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_bank_card_add, LAYOUT_FRAGMENTBANKCARDADD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_beginner_grow, LAYOUT_FRAGMENTBEGINNERGROW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_camp_class_statistics, LAYOUT_FRAGMENTCAMPCLASSSTATISTICS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_camp_details_content, LAYOUT_FRAGMENTCAMPDETAILSCONTENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_camp_successful, LAYOUT_FRAGMENTCAMPSUCCESSFUL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_common_recycler_list, LAYOUT_FRAGMENTCOMMONRECYCLERLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_course_play, LAYOUT_FRAGMENTCOURSEPLAY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_credit_details, LAYOUT_FRAGMENTCREDITDETAILS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_exchange_book, LAYOUT_FRAGMENTEXCHANGEBOOK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_identity_details, LAYOUT_FRAGMENTIDENTITYDETAILS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_instructor_class_category, LAYOUT_FRAGMENTINSTRUCTORCLASSCATEGORY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_instructor_statistics, LAYOUT_FRAGMENTINSTRUCTORSTATISTICS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_personal, LAYOUT_FRAGMENTPERSONAL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_recyclerview, LAYOUT_FRAGMENTRECYCLERVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_registration_apply, LAYOUT_FRAGMENTREGISTRATIONAPPLY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_study, LAYOUT_FRAGMENTSTUDY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_successfully_opened, LAYOUT_FRAGMENTSUCCESSFULLYOPENED);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_training_camp_details, LAYOUT_FRAGMENTTRAININGCAMPDETAILS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_user_learning_record, LAYOUT_FRAGMENTUSERLEARNINGRECORD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_volunteer_apply_history, LAYOUT_FRAGMENTVOLUNTEERAPPLYHISTORY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_volunteer_center, LAYOUT_FRAGMENTVOLUNTEERCENTER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_vounteer_apply_history_cate, LAYOUT_FRAGMENTVOUNTEERAPPLYHISTORYCATE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_active_center, LAYOUT_ITEMACTIVECENTER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_apply_job, LAYOUT_ITEMAPPLYJOB);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_archives_manager, LAYOUT_ITEMARCHIVESMANAGER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_banner, LAYOUT_ITEMBANNER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_camp, LAYOUT_ITEMCAMP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_camp_course, LAYOUT_ITEMCAMPCOURSE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_camp_period, LAYOUT_ITEMCAMPPERIOD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_clock_in_practice, LAYOUT_ITEMCLOCKINPRACTICE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_consultant_class, LAYOUT_ITEMCONSULTANTCLASS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_filess_manager, LAYOUT_ITEMFILESSMANAGER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_grow_self, LAYOUT_ITEMGROWSELF);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_level, LAYOUT_ITEMLEVEL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_mirror_study, LAYOUT_ITEMMIRRORSTUDY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_my_private_service, LAYOUT_ITEMMYPRIVATESERVICE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_personal, LAYOUT_ITEMPERSONAL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_private_income, LAYOUT_ITEMPRIVATEINCOME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_recommend_program, LAYOUT_ITEMRECOMMENDPROGRAM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_retraining_offline, LAYOUT_ITEMRETRAININGOFFLINE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_retraining_online, LAYOUT_ITEMRETRAININGONLINE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_student_story, LAYOUT_ITEMSTUDENTSTORY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_study, LAYOUT_ITEMSTUDY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_volunteer_activity, LAYOUT_ITEMVOLUNTEERACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_volunteer_apply_history, LAYOUT_ITEMVOLUNTEERAPPLYHISTORY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_volunteer_rank, LAYOUT_ITEMVOLUNTEERRANK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_volunteer_reward, LAYOUT_ITEMVOLUNTEERREWARD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_will_service, LAYOUT_ITEMWILLSERVICE);
    // layout_loading's resource id maps to 93, the one number that both getDataBinder overloads
    // recognize; in the View[] overload it is the only number with a case.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_loading, LAYOUT_LAYOUTLOADING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_activities_info_head_item, LAYOUT_VIEWACTIVITIESINFOHEADITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_activities_manage_item, LAYOUT_VIEWACTIVITIESMANAGEITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_administrator_head_item, LAYOUT_VIEWADMINISTRATORHEADITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_all_camps_item, LAYOUT_VIEWALLCAMPSITEM);
    // view_all_camps_item2 maps to 98, one above its unsuffixed sibling. Its expected tag keeps
    // the 2 before the _0 suffix: "layout/view_all_camps_item2_0".
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_all_camps_item2, LAYOUT_VIEWALLCAMPSITEM2);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_bank_card_dialog, LAYOUT_VIEWBANKCARDDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_bank_list_item, LAYOUT_VIEWBANKLISTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_bottom_video_comment_bar, LAYOUT_VIEWBOTTOMVIDEOCOMMENTBAR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_camp_expenses_record_item, LAYOUT_VIEWCAMPEXPENSESRECORDITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_camp_period_details_head_item, LAYOUT_VIEWCAMPPERIODDETAILSHEADITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_category_course_head_item, LAYOUT_VIEWCATEGORYCOURSEHEADITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_class_group_add_list_item, LAYOUT_VIEWCLASSGROUPADDLISTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_class_leader_list_item, LAYOUT_VIEWCLASSLEADERLISTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_class_statistics_item, LAYOUT_VIEWCLASSSTATISTICSITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_confused_comment_head_item, LAYOUT_VIEWCONFUSEDCOMMENTHEADITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_coupon_exchange_item, LAYOUT_VIEWCOUPONEXCHANGEITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_course_exchange_item, LAYOUT_VIEWCOURSEEXCHANGEITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_credit_list_item, LAYOUT_VIEWCREDITLISTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_event_registration_head, LAYOUT_VIEWEVENTREGISTRATIONHEAD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_event_registration_next_dialog, LAYOUT_VIEWEVENTREGISTRATIONNEXTDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_expert_details_head_item, LAYOUT_VIEWEXPERTDETAILSHEADITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_expert_list_item, LAYOUT_VIEWEXPERTLISTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_fission_information_item, LAYOUT_VIEWFISSIONINFORMATIONITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_head_course_item, LAYOUT_VIEWHEADCOURSEITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_identity_info_head_list_item, LAYOUT_VIEWIDENTITYINFOHEADLISTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_increase_camp_item, LAYOUT_VIEWINCREASECAMPITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_instructor_record_item, LAYOUT_VIEWINSTRUCTORRECORDITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_instructor_statistics_item, LAYOUT_VIEWINSTRUCTORSTATISTICSITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_leader_recorder_list_item, LAYOUT_VIEWLEADERRECORDERLISTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_learning_progress_list_item, LAYOUT_VIEWLEARNINGPROGRESSLISTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_live_list_item, LAYOUT_VIEWLIVELISTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_member_income_list_item, LAYOUT_VIEWMEMBERINCOMELISTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_multiple_types_list_item, LAYOUT_VIEWMULTIPLETYPESLISTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_my_activites_head_item, LAYOUT_VIEWMYACTIVITESHEADITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_my_activites_item, LAYOUT_VIEWMYACTIVITESITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_my_camps_item, LAYOUT_VIEWMYCAMPSITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_my_participation_item, LAYOUT_VIEWMYPARTICIPATIONITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_netdisc_tag_list_item, LAYOUT_VIEWNETDISCTAGLISTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_netdisc_tag_list_item2, LAYOUT_VIEWNETDISCTAGLISTITEM2);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_new_activity_center_item, LAYOUT_VIEWNEWACTIVITYCENTERITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_parents_xclusive_ourses, LAYOUT_VIEWPARENTSXCLUSIVEOURSES);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_play_short_video_item, LAYOUT_VIEWPLAYSHORTVIDEOITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_registration_apply_edit, LAYOUT_VIEWREGISTRATIONAPPLYEDIT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_registration_details_content_item, LAYOUT_VIEWREGISTRATIONDETAILSCONTENTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_registration_details_footer, LAYOUT_VIEWREGISTRATIONDETAILSFOOTER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_registration_details_head, LAYOUT_VIEWREGISTRATIONDETAILSHEAD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_reply_list_item, LAYOUT_VIEWREPLYLISTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_school_class_details_head_item, LAYOUT_VIEWSCHOOLCLASSDETAILSHEADITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_school_class_details_list_item, LAYOUT_VIEWSCHOOLCLASSDETAILSLISTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_school_class_group_list_item, LAYOUT_VIEWSCHOOLCLASSGROUPLISTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_school_class_list_item, LAYOUT_VIEWSCHOOLCLASSLISTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_school_info_list_item, LAYOUT_VIEWSCHOOLINFOLISTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_school_info_list_item2, LAYOUT_VIEWSCHOOLINFOLISTITEM2);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_school_remarks_list_item, LAYOUT_VIEWSCHOOLREMARKSLISTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_select_book_item, LAYOUT_VIEWSELECTBOOKITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_select_camp_item, LAYOUT_VIEWSELECTCAMPITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_select_camp_item_item, LAYOUT_VIEWSELECTCAMPITEMITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_select_period_list_item, LAYOUT_VIEWSELECTPERIODLISTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_select_period_list_item2, LAYOUT_VIEWSELECTPERIODLISTITEM2);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_short_video_comment_list_item, LAYOUT_VIEWSHORTVIDEOCOMMENTLISTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_short_video_list_item, LAYOUT_VIEWSHORTVIDEOLISTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_training_camp_preview, LAYOUT_VIEWTRAININGCAMPPREVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_transparent_dialog_list, LAYOUT_VIEWTRANSPARENTDIALOGLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_video_tag_list_item, LAYOUT_VIEWVIDEOTAGLISTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_vip_welfare_list_item, LAYOUT_VIEWVIPWELFARELISTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_withdraw_order_list_head_item, LAYOUT_VIEWWITHDRAWORDERLISTHEADITEM);
    // The last put gives view_withdraw_order_list_item number 160, so the table ends up with 160
    // entries, as many as the constants declare.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_withdraw_order_list_item, LAYOUT_VIEWWITHDRAWORDERLISTITEM);
  }

  /**
   * Handles internal numbers 1 to 50. Each case compares the root view's tag with the exact string
   * "layout/<layout name>_0" and constructs the layout's binding class from the component and view
   * only when they are equal. Otherwise it throws IllegalArgumentException naming the layout and
   * the tag received. getDataBinder has already thrown for a null tag, so on that path the tag
   * here is never null.
   */
  private final ViewDataBinding internalGetViewDataBinding0(DataBindingComponent component,
      View view, int internalId, Object tag) {
    // Every case ends in a return or a throw, so no case falls through into the next. Only a
    // number without a case in this switch reaches the return null after it.
    switch(internalId) {
      // Internal number 1. Its expected tag, "layout/activity_agent_assignment_0", is also the key
      // that InnerLayoutIdLookup maps back to R.layout.activity_agent_assignment, so both
      // directions agree on which tag belongs to which layout. Editing the string in one place but
      // not the other would make getLayoutId and getDataBinder disagree.
      case  LAYOUT_ACTIVITYAGENTASSIGNMENT: {
        // The literal is the receiver of equals, so any tag object can be passed as the argument.
        // A tag that is not a String, or a String naming another layout, makes equals return
        // false. That leads to the exception below, whose message shows the tag through string
        // concatenation.
        if ("layout/activity_agent_assignment_0".equals(tag)) {
          return new ActivityAgentAssignmentBindingImpl(component, view);
        }
        // Example: a view tagged "layout/activity_agent_training_tag_0" but passed with
        // activity_agent_assignment's resource id reaches this line, because the tag names another
        // layout. The message then ends with "Received: layout/activity_agent_training_tag_0". The
        // request fails here rather than building activity_agent_assignment's binding over the
        // view tree of a different layout.
        throw new IllegalArgumentException("The tag for activity_agent_assignment is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYAGENTTRAININGTAG: {
        if ("layout/activity_agent_training_tag_0".equals(tag)) {
          return new ActivityAgentTrainingTagBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_agent_training_tag is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYALLPRIVATE: {
        if ("layout/activity_all_private_0".equals(tag)) {
          return new ActivityAllPrivateBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_all_private is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYAPPLYCHANGEATTRIBUTION: {
        if ("layout/activity_apply_change_attribution_0".equals(tag)) {
          return new ActivityApplyChangeAttributionBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_apply_change_attribution is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYAPPLYCHANGESENIOR: {
        if ("layout/activity_apply_change_senior_0".equals(tag)) {
          return new ActivityApplyChangeSeniorBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_apply_change_senior is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYARCHIVESMANAGER: {
        if ("layout/activity_archives_manager_0".equals(tag)) {
          return new ActivityArchivesManagerBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_archives_manager is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYARTICLEBROWSER: {
        if ("layout/activity_article_browser_0".equals(tag)) {
          return new ActivityArticleBrowserBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_article_browser is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYAUDIOSELECTION: {
        if ("layout/activity_audio_selection_0".equals(tag)) {
          return new ActivityAudioSelectionBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_audio_selection is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYCLOCKIN: {
        if ("layout/activity_clock_in_0".equals(tag)) {
          return new ActivityClockInBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_clock_in is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYCLOCKINPRACTICE: {
        if ("layout/activity_clock_in_practice_0".equals(tag)) {
          return new ActivityClockInPracticeBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_clock_in_practice is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYEDITPRIVATEINFO: {
        if ("layout/activity_edit_private_info_0".equals(tag)) {
          return new ActivityEditPrivateInfoBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_edit_private_info is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYGROWCENTER: {
        if ("layout/activity_grow_center_0".equals(tag)) {
          return new ActivityGrowCenterBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_grow_center is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYGROWSELFDETAILS: {
        if ("layout/activity_grow_self_details_0".equals(tag)) {
          return new ActivityGrowSelfDetailsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_grow_self_details is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYINTEGRALINFO: {
        if ("layout/activity_integral_info_0".equals(tag)) {
          return new ActivityIntegralInfoBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_integral_info is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYLIVEPLAYBACKDETAILS: {
        if ("layout/activity_live_playback_details_0".equals(tag)) {
          return new ActivityLivePlaybackDetailsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_live_playback_details is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYMYPRIVATESERVICE: {
        if ("layout/activity_my_private_service_0".equals(tag)) {
          return new ActivityMyPrivateServiceBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_my_private_service is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYMYPRIVATESERVICEDETAILS: {
        if ("layout/activity_my_private_service_details_0".equals(tag)) {
          return new ActivityMyPrivateServiceDetailsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_my_private_service_details is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYNETDISCTAG: {
        if ("layout/activity_netdisc_tag_0".equals(tag)) {
          return new ActivityNetdiscTagBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_netdisc_tag is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYNEWACTIVITYCENTER: {
        if ("layout/activity_new_activity_center_0".equals(tag)) {
          return new ActivityNewActivityCenterBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_new_activity_center is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYOFFLINECAMPPERIODLIST: {
        if ("layout/activity_offline_camp_periodlist_0".equals(tag)) {
          return new ActivityOfflineCampPeriodlistBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_offline_camp_periodlist is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYPERSONALTRAINER: {
        if ("layout/activity_personal_trainer_0".equals(tag)) {
          return new ActivityPersonalTrainerBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_personal_trainer is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYPRIVATEINCOMEDETAILS: {
        if ("layout/activity_private_income_details_0".equals(tag)) {
          return new ActivityPrivateIncomeDetailsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_private_income_details is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYPRIVATESERVICEPAYSUCCESS: {
        if ("layout/activity_private_service_pay_success_0".equals(tag)) {
          return new ActivityPrivateServicePaySuccessBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_private_service_pay_success is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYPRIVATETEACHERPAY: {
        if ("layout/activity_private_teacher_pay_0".equals(tag)) {
          return new ActivityPrivateTeacherPayBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_private_teacher_pay is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYPRIVATETRAINERUSERINFO: {
        if ("layout/activity_private_trainer_userinfo_0".equals(tag)) {
          return new ActivityPrivateTrainerUserinfoBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_private_trainer_userinfo is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYPRIVATEUSERINFO: {
        if ("layout/activity_private_userinfo_0".equals(tag)) {
          return new ActivityPrivateUserinfoBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_private_userinfo is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYRECYCLERVIEW: {
        if ("layout/activity_recyclerview_0".equals(tag)) {
          return new ActivityRecyclerviewBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_recyclerview is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYSIGNIN: {
        if ("layout/activity_sign_in_0".equals(tag)) {
          return new ActivitySignInBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_sign_in is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYTRAININGCAMPDETAILS: {
        if ("layout/activity_training_camp_details_0".equals(tag)) {
          return new ActivityTrainingCampDetailsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_training_camp_details is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYUPLOADNETDISC: {
        if ("layout/activity_upload_netdisc_0".equals(tag)) {
          return new ActivityUploadNetdiscBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_upload_netdisc is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYVEDIOTAGSLIST: {
        if ("layout/activity_vedio_tags_list_0".equals(tag)) {
          return new ActivityVedioTagsListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_vedio_tags_list is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYVIPRECHARGE: {
        if ("layout/activity_vip_recharge_0".equals(tag)) {
          return new ActivityVipRechargeBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_vip_recharge is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYVOLUNTEERAPPLY: {
        if ("layout/activity_volunteer_apply_0".equals(tag)) {
          return new ActivityVolunteerApplyBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_volunteer_apply is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYVOLUNTEERAPPLYSUCCESS: {
        if ("layout/activity_volunteer_apply_success_0".equals(tag)) {
          return new ActivityVolunteerApplySuccessBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_volunteer_apply_success is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYVOLUNTEERCENTER: {
        if ("layout/activity_volunteer_center_0".equals(tag)) {
          return new ActivityVolunteerCenterBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_volunteer_center is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYVOLUNTEERDETAILS: {
        if ("layout/activity_volunteer_details_0".equals(tag)) {
          return new ActivityVolunteerDetailsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_volunteer_details is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYVOLUNTEERREWARD: {
        if ("layout/activity_volunteer_reward_0".equals(tag)) {
          return new ActivityVolunteerRewardBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_volunteer_reward is invalid. Received: " + tag);
      }
      // Internal number 38 is the only layout whose name starts with camp_. (38 - 1) / 50 = 0
      // keeps it in this helper, between the last activity_ case and the first fragment_ case.
      case  LAYOUT_CAMPSIGNUPLISTITEM: {
        if ("layout/camp_sign_up_list_item_0".equals(tag)) {
          return new CampSignUpListItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for camp_sign_up_list_item is invalid. Received: " + tag);
      }
      // Internal number 39 opens the fragment_ layouts; twelve of them, up to number 50, sit in
      // this helper and the rest continue in internalGetViewDataBinding1.
      case  LAYOUT_FRAGMENTACTIVITIESMANAGE: {
        if ("layout/fragment_activities_manage_0".equals(tag)) {
          return new FragmentActivitiesManageBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_activities_manage is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTACTIVITYAGENTLISTITEM: {
        if ("layout/fragment_activity_agent_list_item_0".equals(tag)) {
          return new FragmentActivityAgentListItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_activity_agent_list_item is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTADVANCEGROW: {
        if ("layout/fragment_advance_grow_0".equals(tag)) {
          return new FragmentAdvanceGrowBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_advance_grow is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTAGENTIVCOMEDETAILS: {
        if ("layout/fragment_agent_ivcome_details_0".equals(tag)) {
          return new FragmentAgentIvcomeDetailsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_agent_ivcome_details is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTAGENTSUBMITINTERVIEW: {
        if ("layout/fragment_agent_submit_interview_0".equals(tag)) {
          return new FragmentAgentSubmitInterviewBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_agent_submit_interview is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTAUDITIONLIST: {
        if ("layout/fragment_audition_list_0".equals(tag)) {
          return new FragmentAuditionListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_audition_list is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTBANKCARDADD: {
        if ("layout/fragment_bank_card_add_0".equals(tag)) {
          return new FragmentBankCardAddBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_bank_card_add is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTBEGINNERGROW: {
        if ("layout/fragment_beginner_grow_0".equals(tag)) {
          return new FragmentBeginnerGrowBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_beginner_grow is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTCAMPCLASSSTATISTICS: {
        if ("layout/fragment_camp_class_statistics_0".equals(tag)) {
          return new FragmentCampClassStatisticsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_camp_class_statistics is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTCAMPDETAILSCONTENT: {
        if ("layout/fragment_camp_details_content_0".equals(tag)) {
          return new FragmentCampDetailsContentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_camp_details_content is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTCAMPSUCCESSFUL: {
        if ("layout/fragment_camp_successful_0".equals(tag)) {
          return new FragmentCampSuccessfulBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_camp_successful is invalid. Received: " + tag);
      }
      // Internal number 50 is the last case of this helper. Numbers 51 and above are dispatched to
      // other helpers, so no case for them belongs in this switch.
      case  LAYOUT_FRAGMENTCOMMONRECYCLERLIST: {
        if ("layout/fragment_common_recycler_list_0".equals(tag)) {
          return new FragmentCommonRecyclerListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_common_recycler_list is invalid. Received: " + tag);
      }
    }
    // Reached only for a number with no case above. getDataBinder passes this helper only numbers
    // 1 to 50, each of which has a case, so on that path the method either returns a binding or
    // throws.
    return null;
  }

  /**
   * Handles internal numbers 51 to 100, from fragment_course_play through the item_ layouts to
   * view_bank_list_item. It uses the same exact tag comparison and IllegalArgumentException as the
   * first helper. It differs only in the case for layout_loading, whose binding class is built
   * from an array of views.
   */
  private final ViewDataBinding internalGetViewDataBinding1(DataBindingComponent component,
      View view, int internalId, Object tag) {
    switch(internalId) {
      // Internal number 51 is the first case of this helper; getDataBinder reaches it because (51
      // - 1) / 50 = 1.
      case  LAYOUT_FRAGMENTCOURSEPLAY: {
        if ("layout/fragment_course_play_0".equals(tag)) {
          return new FragmentCoursePlayBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_course_play is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTCREDITDETAILS: {
        if ("layout/fragment_credit_details_0".equals(tag)) {
          return new FragmentCreditDetailsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_credit_details is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTEXCHANGEBOOK: {
        if ("layout/fragment_exchange_book_0".equals(tag)) {
          return new FragmentExchangeBookBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_exchange_book is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTIDENTITYDETAILS: {
        if ("layout/fragment_identity_details_0".equals(tag)) {
          return new FragmentIdentityDetailsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_identity_details is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTINSTRUCTORCLASSCATEGORY: {
        if ("layout/fragment_instructor_class_category_0".equals(tag)) {
          return new FragmentInstructorClassCategoryBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_instructor_class_category is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTINSTRUCTORSTATISTICS: {
        if ("layout/fragment_instructor_statistics_0".equals(tag)) {
          return new FragmentInstructorStatisticsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_instructor_statistics is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTPERSONAL: {
        if ("layout/fragment_personal_0".equals(tag)) {
          return new FragmentPersonalBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_personal is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTRECYCLERVIEW: {
        if ("layout/fragment_recyclerview_0".equals(tag)) {
          return new FragmentRecyclerviewBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_recyclerview is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTREGISTRATIONAPPLY: {
        if ("layout/fragment_registration_apply_0".equals(tag)) {
          return new FragmentRegistrationApplyBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_registration_apply is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTSTUDY: {
        if ("layout/fragment_study_0".equals(tag)) {
          return new FragmentStudyBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_study is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTSUCCESSFULLYOPENED: {
        if ("layout/fragment_successfully_opened_0".equals(tag)) {
          return new FragmentSuccessfullyOpenedBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_successfully_opened is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTTRAININGCAMPDETAILS: {
        if ("layout/fragment_training_camp_details_0".equals(tag)) {
          return new FragmentTrainingCampDetailsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_training_camp_details is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTUSERLEARNINGRECORD: {
        if ("layout/fragment_user_learning_record_0".equals(tag)) {
          return new FragmentUserLearningRecordBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_user_learning_record is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTVOLUNTEERAPPLYHISTORY: {
        if ("layout/fragment_volunteer_apply_history_0".equals(tag)) {
          return new FragmentVolunteerApplyHistoryBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_volunteer_apply_history is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTVOLUNTEERCENTER: {
        if ("layout/fragment_volunteer_center_0".equals(tag)) {
          return new FragmentVolunteerCenterBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_volunteer_center is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTVOUNTEERAPPLYHISTORYCATE: {
        if ("layout/fragment_vounteer_apply_history_cate_0".equals(tag)) {
          return new FragmentVounteerApplyHistoryCateBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_vounteer_apply_history_cate is invalid. Received: " + tag);
      }
      // Internal number 67 opens the item_ layouts; every item_ case from here to
      // item_will_service, number 92, lies in this helper.
      case  LAYOUT_ITEMACTIVECENTER: {
        if ("layout/item_active_center_0".equals(tag)) {
          return new ItemActiveCenterBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_active_center is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMAPPLYJOB: {
        if ("layout/item_apply_job_0".equals(tag)) {
          return new ItemApplyJobBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_apply_job is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMARCHIVESMANAGER: {
        if ("layout/item_archives_manager_0".equals(tag)) {
          return new ItemArchivesManagerBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_archives_manager is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMBANNER: {
        if ("layout/item_banner_0".equals(tag)) {
          return new ItemBannerBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_banner is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMCAMP: {
        if ("layout/item_camp_0".equals(tag)) {
          return new ItemCampBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_camp is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMCAMPCOURSE: {
        if ("layout/item_camp_course_0".equals(tag)) {
          return new ItemCampCourseBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_camp_course is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMCAMPPERIOD: {
        if ("layout/item_camp_period_0".equals(tag)) {
          return new ItemCampPeriodBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_camp_period is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMCLOCKINPRACTICE: {
        if ("layout/item_clock_in_practice_0".equals(tag)) {
          return new ItemClockInPracticeBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_clock_in_practice is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMCONSULTANTCLASS: {
        if ("layout/item_consultant_class_0".equals(tag)) {
          return new ItemConsultantClassBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_consultant_class is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMFILESSMANAGER: {
        if ("layout/item_filess_manager_0".equals(tag)) {
          return new ItemFilessManagerBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_filess_manager is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMGROWSELF: {
        if ("layout/item_grow_self_0".equals(tag)) {
          return new ItemGrowSelfBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_grow_self is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMLEVEL: {
        if ("layout/item_level_0".equals(tag)) {
          return new ItemLevelBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_level is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMMIRRORSTUDY: {
        if ("layout/item_mirror_study_0".equals(tag)) {
          return new ItemMirrorStudyBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_mirror_study is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMMYPRIVATESERVICE: {
        if ("layout/item_my_private_service_0".equals(tag)) {
          return new ItemMyPrivateServiceBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_my_private_service is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMPERSONAL: {
        if ("layout/item_personal_0".equals(tag)) {
          return new ItemPersonalBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_personal is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMPRIVATEINCOME: {
        if ("layout/item_private_income_0".equals(tag)) {
          return new ItemPrivateIncomeBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_private_income is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMRECOMMENDPROGRAM: {
        if ("layout/item_recommend_program_0".equals(tag)) {
          return new ItemRecommendProgramBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_recommend_program is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMRETRAININGOFFLINE: {
        if ("layout/item_retraining_offline_0".equals(tag)) {
          return new ItemRetrainingOfflineBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_retraining_offline is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMRETRAININGONLINE: {
        if ("layout/item_retraining_online_0".equals(tag)) {
          return new ItemRetrainingOnlineBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_retraining_online is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMSTUDENTSTORY: {
        if ("layout/item_student_story_0".equals(tag)) {
          return new ItemStudentStoryBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_student_story is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMSTUDY: {
        if ("layout/item_study_0".equals(tag)) {
          return new ItemStudyBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_study is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMVOLUNTEERACTIVITY: {
        if ("layout/item_volunteer_activity_0".equals(tag)) {
          return new ItemVolunteerActivityBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_volunteer_activity is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMVOLUNTEERAPPLYHISTORY: {
        if ("layout/item_volunteer_apply_history_0".equals(tag)) {
          return new ItemVolunteerApplyHistoryBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_volunteer_apply_history is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMVOLUNTEERRANK: {
        if ("layout/item_volunteer_rank_0".equals(tag)) {
          return new ItemVolunteerRankBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_volunteer_rank is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMVOLUNTEERREWARD: {
        if ("layout/item_volunteer_reward_0".equals(tag)) {
          return new ItemVolunteerRewardBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_volunteer_reward is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMWILLSERVICE: {
        if ("layout/item_will_service_0".equals(tag)) {
          return new ItemWillServiceBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_will_service is invalid. Received: " + tag);
      }
      // Internal number 93. The tag is read from the single root view, as in every other case,
      // before the view is wrapped in an array.
      case  LAYOUT_LAYOUTLOADING: {
        if ("layout/layout_loading_0".equals(tag)) {
          // layout_loading's binding class takes an array of root views, so the single view is
          // wrapped in a new one-element array. For a view v, the binding receives new View[]{v}.
          // The View[] overload of getDataBinder builds the same class from the caller's array
          // instead.
          return new LayoutLoadingBindingImpl(component, new View[]{view});
        }
        throw new IllegalArgumentException("The tag for layout_loading is invalid. Received: " + tag);
      }
      // Internal number 94 opens the view_ layouts; seven of them, up to view_bank_list_item at
      // 100, are handled here and the other 60 are split between the third and fourth helpers.
      case  LAYOUT_VIEWACTIVITIESINFOHEADITEM: {
        if ("layout/view_activities_info_head_item_0".equals(tag)) {
          return new ViewActivitiesInfoHeadItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for view_activities_info_head_item is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWACTIVITIESMANAGEITEM: {
        if ("layout/view_activities_manage_item_0".equals(tag)) {
          return new ViewActivitiesManageItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for view_activities_manage_item is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWADMINISTRATORHEADITEM: {
        if ("layout/view_administrator_head_item_0".equals(tag)) {
          return new ViewAdministratorHeadItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for view_administrator_head_item is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWALLCAMPSITEM: {
        if ("layout/view_all_camps_item_0".equals(tag)) {
          return new ViewAllCampsItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for view_all_camps_item is invalid. Received: " + tag);
      }
      // Internal number 98, the suffixed sibling of number 97. The exact comparison means a view
      // tagged "layout/view_all_camps_item_0" is rejected here and gets the exception rather than
      // the other layout's binding.
      case  LAYOUT_VIEWALLCAMPSITEM2: {
        if ("layout/view_all_camps_item2_0".equals(tag)) {
          return new ViewAllCampsItem2BindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for view_all_camps_item2 is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWBANKCARDDIALOG: {
        if ("layout/view_bank_card_dialog_0".equals(tag)) {
          return new ViewBankCardDialogBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for view_bank_card_dialog is invalid. Received: " + tag);
      }
      // Internal number 100 is the last case of this helper, since (100 - 1) / 50 = 1.
      case  LAYOUT_VIEWBANKLISTITEM: {
        if ("layout/view_bank_list_item_0".equals(tag)) {
          return new ViewBankListItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for view_bank_list_item is invalid. Received: " + tag);
      }
    }
    // Reached only for a number without a case above. Every number from 51 to 100 has one, so for
    // a layout in its table getDataBinder never gets null from this line.
    return null;
  }

  /**
   * Handles internal numbers 101 to 150, from view_bottom_video_comment_bar to
   * view_select_camp_item_item. Each case performs the exact tag comparison and, on a match,
   * constructs one binding class from the component and a single root view. None of these layouts
   * takes an array of views.
   */
  private final ViewDataBinding internalGetViewDataBinding2(DataBindingComponent component,
      View view, int internalId, Object tag) {
    switch(internalId) {
      // Internal number 101 is the first case of the third block, since (101 - 1) / 50 = 2.
      case  LAYOUT_VIEWBOTTOMVIDEOCOMMENTBAR: {
        if ("layout/view_bottom_video_comment_bar_0".equals(tag)) {
          return new ViewBottomVideoCommentBarBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for view_bottom_video_comment_bar is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWCAMPEXPENSESRECORDITEM: {
        if ("layout/view_camp_expenses_record_item_0".equals(tag)) {
          return new ViewCampExpensesRecordItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for view_camp_expenses_record_item is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWCAMPPERIODDETAILSHEADITEM: {
        if ("layout/view_camp_period_details_head_item_0".equals(tag)) {
          return new ViewCampPeriodDetailsHeadItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for view_camp_period_details_head_item is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWCATEGORYCOURSEHEADITEM: {
        if ("layout/view_category_course_head_item_0".equals(tag)) {
          return new ViewCategoryCourseHeadItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for view_category_course_head_item is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWCLASSGROUPADDLISTITEM: {
        if ("layout/view_class_group_add_list_item_0".equals(tag)) {
          return new ViewClassGroupAddListItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for view_class_group_add_list_item is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWCLASSLEADERLISTITEM: {
        if ("layout/view_class_leader_list_item_0".equals(tag)) {
          return new ViewClassLeaderListItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for view_class_leader_list_item is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWCLASSSTATISTICSITEM: {
        if ("layout/view_class_statistics_item_0".equals(tag)) {
          return new ViewClassStatisticsItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for view_class_statistics_item is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWCONFUSEDCOMMENTHEADITEM: {
        if ("layout/view_confused_comment_head_item_0".equals(tag)) {
          return new ViewConfusedCommentHeadItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for view_confused_comment_head_item is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWCOUPONEXCHANGEITEM: {
        if ("layout/view_coupon_exchange_item_0".equals(tag)) {
          return new ViewCouponExchangeItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for view_coupon_exchange_item is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWCOURSEEXCHANGEITEM: {
        if ("layout/view_course_exchange_item_0".equals(tag)) {
          return new ViewCourseExchangeItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for view_course_exchange_item is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWCREDITLISTITEM: {
        if ("layout/view_credit_list_item_0".equals(tag)) {
          return new ViewCreditListItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for view_credit_list_item is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWEVENTREGISTRATIONHEAD: {
        if ("layout/view_event_registration_head_0".equals(tag)) {
          return new ViewEventRegistrationHeadBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for view_event_registration_head is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWEVENTREGISTRATIONNEXTDIALOG: {
        if ("layout/view_event_registration_next_dialog_0".equals(tag)) {
          return new ViewEventRegistrationNextDialogBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for view_event_registration_next_dialog is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWEXPERTDETAILSHEADITEM: {
        if ("layout/view_expert_details_head_item_0".equals(tag)) {
          return new ViewExpertDetailsHeadItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for view_expert_details_head_item is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWEXPERTLISTITEM: {
        if ("layout/view_expert_list_item_0".equals(tag)) {
          return new ViewExpertListItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for view_expert_list_item is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWFISSIONINFORMATIONITEM: {
        if ("layout/view_fission_information_item_0".equals(tag)) {
          return new ViewFissionInformationItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for view_fission_information_item is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWHEADCOURSEITEM: {
        if ("layout/view_head_course_item_0".equals(tag)) {
          return new ViewHeadCourseItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for view_head_course_item is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWIDENTITYINFOHEADLISTITEM: {
        if ("layout/view_identity_info_head_list_item_0".equals(tag)) {
          return new ViewIdentityInfoHeadListItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for view_identity_info_head_list_item is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWINCREASECAMPITEM: {
        if ("layout/view_increase_camp_item_0".equals(tag)) {
          return new ViewIncreaseCampItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for view_increase_camp_item is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWINSTRUCTORRECORDITEM: {
        if ("layout/view_instructor_record_item_0".equals(tag)) {
          return new ViewInstructorRecordItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for view_instructor_record_item is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWINSTRUCTORSTATISTICSITEM: {
        if ("layout/view_instructor_statistics_item_0".equals(tag)) {
          return new ViewInstructorStatisticsItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for view_instructor_statistics_item is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWLEADERRECORDERLISTITEM: {
        if ("layout/view_leader_recorder_list_item_0".equals(tag)) {
          return new ViewLeaderRecorderListItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for view_leader_recorder_list_item is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWLEARNINGPROGRESSLISTITEM: {
        if ("layout/view_learning_progress_list_item_0".equals(tag)) {
          return new ViewLearningProgressListItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for view_learning_progress_list_item is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWLIVELISTITEM: {
        if ("layout/view_live_list_item_0".equals(tag)) {
          return new ViewLiveListItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for view_live_list_item is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWMEMBERINCOMELISTITEM: {
        if ("layout/view_member_income_list_item_0".equals(tag)) {
          return new ViewMemberIncomeListItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for view_member_income_list_item is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWMULTIPLETYPESLISTITEM: {
        if ("layout/view_multiple_types_list_item_0".equals(tag)) {
          return new ViewMultipleTypesListItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for view_multiple_types_list_item is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWMYACTIVITESHEADITEM: {
        if ("layout/view_my_activites_head_item_0".equals(tag)) {
          return new ViewMyActivitesHeadItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for view_my_activites_head_item is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWMYACTIVITESITEM: {
        if ("layout/view_my_activites_item_0".equals(tag)) {
          return new ViewMyActivitesItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for view_my_activites_item is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWMYCAMPSITEM: {
        if ("layout/view_my_camps_item_0".equals(tag)) {
          return new ViewMyCampsItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for view_my_camps_item is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWMYPARTICIPATIONITEM: {
        if ("layout/view_my_participation_item_0".equals(tag)) {
          return new ViewMyParticipationItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for view_my_participation_item is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWNETDISCTAGLISTITEM: {
        if ("layout/view_netdisc_tag_list_item_0".equals(tag)) {
          return new ViewNetdiscTagListItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for view_netdisc_tag_list_item is invalid. Received: " + tag);
      }
      // Internal number 132. The expected tag keeps the layout's own 2 before the _0 suffix:
      // "layout/view_netdisc_tag_list_item2_0". A view tagged with the unsuffixed sibling's
      // string, "layout/view_netdisc_tag_list_item_0", fails this comparison and triggers the
      // exception below.
      case  LAYOUT_VIEWNETDISCTAGLISTITEM2: {
        if ("layout/view_netdisc_tag_list_item2_0".equals(tag)) {
          return new ViewNetdiscTagListItem2BindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for view_netdisc_tag_list_item2 is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWNEWACTIVITYCENTERITEM: {
        if ("layout/view_new_activity_center_item_0".equals(tag)) {
          return new ViewNewActivityCenterItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for view_new_activity_center_item is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWPARENTSXCLUSIVEOURSES: {
        if ("layout/view_parents_xclusive_ourses_0".equals(tag)) {
          return new ViewParentsXclusiveOursesBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for view_parents_xclusive_ourses is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWPLAYSHORTVIDEOITEM: {
        if ("layout/view_play_short_video_item_0".equals(tag)) {
          return new ViewPlayShortVideoItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for view_play_short_video_item is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWREGISTRATIONAPPLYEDIT: {
        if ("layout/view_registration_apply_edit_0".equals(tag)) {
          return new ViewRegistrationApplyEditBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for view_registration_apply_edit is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWREGISTRATIONDETAILSCONTENTITEM: {
        if ("layout/view_registration_details_content_item_0".equals(tag)) {
          return new ViewRegistrationDetailsContentItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for view_registration_details_content_item is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWREGISTRATIONDETAILSFOOTER: {
        if ("layout/view_registration_details_footer_0".equals(tag)) {
          return new ViewRegistrationDetailsFooterBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for view_registration_details_footer is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWREGISTRATIONDETAILSHEAD: {
        if ("layout/view_registration_details_head_0".equals(tag)) {
          return new ViewRegistrationDetailsHeadBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for view_registration_details_head is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWREPLYLISTITEM: {
        if ("layout/view_reply_list_item_0".equals(tag)) {
          return new ViewReplyListItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for view_reply_list_item is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWSCHOOLCLASSDETAILSHEADITEM: {
        if ("layout/view_school_class_details_head_item_0".equals(tag)) {
          return new ViewSchoolClassDetailsHeadItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for view_school_class_details_head_item is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWSCHOOLCLASSDETAILSLISTITEM: {
        if ("layout/view_school_class_details_list_item_0".equals(tag)) {
          return new ViewSchoolClassDetailsListItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for view_school_class_details_list_item is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWSCHOOLCLASSGROUPLISTITEM: {
        if ("layout/view_school_class_group_list_item_0".equals(tag)) {
          return new ViewSchoolClassGroupListItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for view_school_class_group_list_item is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWSCHOOLCLASSLISTITEM: {
        if ("layout/view_school_class_list_item_0".equals(tag)) {
          return new ViewSchoolClassListItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for view_school_class_list_item is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWSCHOOLINFOLISTITEM: {
        if ("layout/view_school_info_list_item_0".equals(tag)) {
          return new ViewSchoolInfoListItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for view_school_info_list_item is invalid. Received: " + tag);
      }
      // Internal number 146, paired with view_school_info_list_item at 145. As with the other
      // suffixed pairs, the expected tag places the 2 directly before _0.
      case  LAYOUT_VIEWSCHOOLINFOLISTITEM2: {
        if ("layout/view_school_info_list_item2_0".equals(tag)) {
          return new ViewSchoolInfoListItem2BindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for view_school_info_list_item2 is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWSCHOOLREMARKSLISTITEM: {
        if ("layout/view_school_remarks_list_item_0".equals(tag)) {
          return new ViewSchoolRemarksListItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for view_school_remarks_list_item is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWSELECTBOOKITEM: {
        if ("layout/view_select_book_item_0".equals(tag)) {
          return new ViewSelectBookItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for view_select_book_item is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWSELECTCAMPITEM: {
        if ("layout/view_select_camp_item_0".equals(tag)) {
          return new ViewSelectCampItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for view_select_camp_item is invalid. Received: " + tag);
      }
      // Internal number 150 is the last case of this helper. Its tag differs from
      // view_select_camp_item's only by the extra _item, and the exact equals comparison keeps the
      // two apart: "layout/view_select_camp_item_0" does not equal
      // "layout/view_select_camp_item_item_0".
      case  LAYOUT_VIEWSELECTCAMPITEMITEM: {
        if ("layout/view_select_camp_item_item_0".equals(tag)) {
          return new ViewSelectCampItemItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for view_select_camp_item_item is invalid. Received: " + tag);
      }
    }
    // Reached only for a number without a case above; numbers 101 to 150 each have one.
    return null;
  }

  /**
   * Handles the last ten internal numbers, 151 to 160. Its switch is the only one with fewer than
   * fifty cases. A new layout sorting after view_withdraw_order_list_item would be numbered 161
   * and would still be dispatched to this helper, which would then need a matching case.
   */
  private final ViewDataBinding internalGetViewDataBinding3(DataBindingComponent component,
      View view, int internalId, Object tag) {
    switch(internalId) {
      // Internal number 151, reached because (151 - 1) / 50 = 3.
      case  LAYOUT_VIEWSELECTPERIODLISTITEM: {
        if ("layout/view_select_period_list_item_0".equals(tag)) {
          return new ViewSelectPeriodListItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for view_select_period_list_item is invalid. Received: " + tag);
      }
      // Internal number 152, the suffixed sibling of 151. Both cases sit in this helper, and only
      // the exact tag string decides which binding class a given view gets.
      case  LAYOUT_VIEWSELECTPERIODLISTITEM2: {
        if ("layout/view_select_period_list_item2_0".equals(tag)) {
          return new ViewSelectPeriodListItem2BindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for view_select_period_list_item2 is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWSHORTVIDEOCOMMENTLISTITEM: {
        if ("layout/view_short_video_comment_list_item_0".equals(tag)) {
          return new ViewShortVideoCommentListItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for view_short_video_comment_list_item is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWSHORTVIDEOLISTITEM: {
        if ("layout/view_short_video_list_item_0".equals(tag)) {
          return new ViewShortVideoListItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for view_short_video_list_item is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWTRAININGCAMPPREVIEW: {
        if ("layout/view_training_camp_preview_0".equals(tag)) {
          return new ViewTrainingCampPreviewBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for view_training_camp_preview is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWTRANSPARENTDIALOGLIST: {
        if ("layout/view_transparent_dialog_list_0".equals(tag)) {
          return new ViewTransparentDialogListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for view_transparent_dialog_list is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWVIDEOTAGLISTITEM: {
        if ("layout/view_video_tag_list_item_0".equals(tag)) {
          return new ViewVideoTagListItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for view_video_tag_list_item is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWVIPWELFARELISTITEM: {
        if ("layout/view_vip_welfare_list_item_0".equals(tag)) {
          return new ViewVipWelfareListItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for view_vip_welfare_list_item is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWWITHDRAWORDERLISTHEADITEM: {
        if ("layout/view_withdraw_order_list_head_item_0".equals(tag)) {
          return new ViewWithdrawOrderListHeadItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for view_withdraw_order_list_head_item is invalid. Received: " + tag);
      }
      // Internal number 160, the highest; its expected tag is also the last key of
      // InnerLayoutIdLookup.
      case  LAYOUT_VIEWWITHDRAWORDERLISTITEM: {
        if ("layout/view_withdraw_order_list_item_0".equals(tag)) {
          return new ViewWithdrawOrderListItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for view_withdraw_order_list_item is invalid. Received: " + tag);
      }
    }
    // Reached only for a number without a case above; numbers 151 to 160 each have one.
    return null;
  }

  /**
   * Entry point for a layout inflated with a single root view. It converts the resource id to an
   * internal number and requires the root view to have a tag. It then passes both to the helper
   * for the number's block of fifty, where the tag is checked and the binding built. An id missing
   * from the table yields null rather than an exception; a known id with a missing tag, or with a
   * tag for another layout, ends in an exception instead.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // Example: R.layout.fragment_course_play gives 51 and R.layout.layout_loading gives 93, while
    // any id that was never put into the table gives the default 0.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // Internal numbers are 1 or more, so this test separates known layouts from the 0 returned for
    // unknown ids. For an unknown id the method skips the tag check entirely and falls through to
    // return null.
    if(localizedLayoutId > 0) {
      // The tag is read only once the layout is known to this mapper. It is then handed to the
      // helper for comparison with the expected "layout/..._0" string.
      final Object tag = view.getTag();
      // A known layout whose root view has no tag fails here with a RuntimeException, before any
      // helper runs; without a tag there is nothing to compare against the expected layout name.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Integer division groups the internal numbers into blocks of fifty: 1 to 50 give 0, 51 to
      // 100 give 1, 101 to 150 give 2, and 151 to 160 give 3. Subtracting 1 first keeps each
      // multiple of fifty in the lower block. Without it, 50 / 50 would be 1, and
      // fragment_common_recycler_list, whose case is in the first helper, would reach the second
      // helper and come back null. Example: 93 gives 92 / 50 = 1, so layout_loading goes to
      // internalGetViewDataBinding1.
      switch((localizedLayoutId - 1) / 50) {
        // Numbers 1 to 50: the activity_ layouts, camp_sign_up_list_item and the fragment_ layouts
        // up to fragment_common_recycler_list.
        case 0: {
          return internalGetViewDataBinding0(component, view, localizedLayoutId, tag);
        }
        // Numbers 51 to 100: the remaining fragment_ layouts, all item_ layouts, layout_loading
        // and the first view_ layouts up to view_bank_list_item.
        case 1: {
          return internalGetViewDataBinding1(component, view, localizedLayoutId, tag);
        }
        // Numbers 101 to 150: view_bottom_video_comment_bar through view_select_camp_item_item.
        case 2: {
          return internalGetViewDataBinding2(component, view, localizedLayoutId, tag);
        }
        // Numbers 151 to 160: the ten layouts from view_select_period_list_item to
        // view_withdraw_order_list_item.
        case 3: {
          return internalGetViewDataBinding3(component, view, localizedLayoutId, tag);
        }
      }
    }
    // Null when the resource id is not in the table. A quotient above 3 would also end here, but
    // with numbers capped at 160 the largest quotient is 3. For known layouts the switch therefore
    // always returns a binding or throws.
    return null;
  }

  /**
   * Entry point for a binding built over several root views. It uses the same id-to-number table
   * but constructs only layout_loading. Any other known layout leaves the switch without a match
   * and gets null, as do unknown layouts. The tag rules are those of the single-view overload,
   * applied to the first view of the array.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns null before any lookup, which guarantees that views[0] exists
    // further down.
    if(views == null || views.length == 0) {
      return null;
    }
    // Same lookup as in the single-view overload; for R.layout.layout_loading it yields 93, the
    // one number the switch below handles.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is read and compared; tags on the other views in the array are
      // not examined here.
      final Object tag = views[0].getTag();
      if(tag == null) {
        // As in the single-view path, a known layout whose first root view lacks a tag fails with
        // a RuntimeException. Because the tag check comes before the switch, this also happens for
        // known layouts other than layout_loading.
        throw new RuntimeException("view must have a tag");
      }
      // Switches on the number itself rather than on its block of fifty, since only number 93 is
      // handled; every other known number skips the switch and reaches return null.
      switch(localizedLayoutId) {
        case  LAYOUT_LAYOUTLOADING: {
          if ("layout/layout_loading_0".equals(tag)) {
            // The caller's array reference goes to the binding as given, so the binding sees every
            // root view in the caller's order. The single-view path wraps its one view in a new
            // array instead.
            return new LayoutLoadingBindingImpl(component, views);
          }
          // Same message format as the single-view case for layout_loading, so both paths report a
          // wrong tag identically.
          throw new IllegalArgumentException("The tag for layout_loading is invalid. Received: " + tag);
        }
      }
    }
    // Null for an unknown layout id, or for a known layout other than layout_loading whose first
    // view carries a tag.
    return null;
  }

  /**
   * Maps a tag string back to a layout resource id; "layout/item_banner_0", for example, returns
   * R.layout.item_banner. Keys must match exactly, so "layout/item_banner" or "item_banner_0"
   * return 0, as does a null tag.
   */
  @Override
  public int getLayoutId(String tag) {
    // Returns 0 for a null tag before InnerLayoutIdLookup is touched, so a null tag never causes
    // that table to be built.
    if (tag == null) {
      return 0;
    }
    // The first read of InnerLayoutIdLookup.sKeys triggers that class's initialization, which
    // fills the 160-entry map; later calls reuse it.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // A missing key yields a null Integer, and unboxing null would throw NullPointerException, so
    // the ternary returns 0 before any unboxing takes place.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Maps a bindable-variable number to its name through InnerBrLookup: 0 gives "_all", 1 gives
   * "BookItem" and 37 gives "userItem". Any number outside 0 to 37, negative ones included, yields
   * null, since SparseArray.get returns null for a key it does not hold.
   */
  @Override
  public String convertBrIdToString(int localId) {
    // The first call here initializes InnerBrLookup and fills its table; the stored name is
    // returned directly, with no conversion.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Lists the mappers this one is combined with: the one for the data binding library's base
   * adapters and the one in com.chad.library. Every call builds a new list holding new mapper
   * instances; nothing here is cached between calls.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Capacity 2 matches the two adds, so the list never resizes while it is filled.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.chad.library.DataBinderMapperImpl());
    // Each call returns its own freshly built list, so a caller that keeps or alters the list does
    // not affect what later calls return.
    return result;
  }

  /**
   * Holds the number-to-name table for bindable variables. As a nested static class, it is
   * initialized and its static block run only when sKeys is first read, which in this file happens
   * only in convertBrIdToString.
   */
  private static class InnerBrLookup {
    /**
     * Capacity 38 equals the number of keys, 0 to 37, put below.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(38);

    static {
      // Key 0 holds "_all", which in the data binding library's BR numbering stands for all
      // properties of an object at once rather than one named variable; the named variables follow
      // from 1.
      sKeys.put(0, "_all");
      // "BookItem" at 1 and "bookItem" at 7 are distinct names that differ only in the case of the
      // first letter, and each keeps its own number. The names are numbered in character-code
      // order, in which capital letters come before lowercase ones. That is why "BookItem"
      // precedes "activitiesTotalItem".
      sKeys.put(1, "BookItem");
      sKeys.put(2, "activitiesTotalItem");
      sKeys.put(3, "activityItem");
      sKeys.put(4, "agentMemberItem");
      sKeys.put(5, "audioItem");
      sKeys.put(6, "bankCardItem");
      sKeys.put(7, "bookItem");
      sKeys.put(8, "campItem");
      sKeys.put(9, "campOrderInfoItem");
      sKeys.put(10, "campScoreBean");
      sKeys.put(11, "classDetailsItem");
      sKeys.put(12, "classSerItem");
      sKeys.put(13, "commentItem");
      sKeys.put(14, "couponExchangeItem");
      sKeys.put(15, "creditBean");
      sKeys.put(16, "downloadModel");
      sKeys.put(17, "expensesRecordItem");
      sKeys.put(18, "expertItem");
      sKeys.put(19, "increaseCampItem");
      // Not every name belongs to a data item: "isSelect" at 20, "listener" at 22 and
      // "questionCount" at 26 sit in the same sequence and are treated like any other entry.
      sKeys.put(20, "isSelect");
      sKeys.put(21, "leaderApplyItem");
      sKeys.put(22, "listener");
      sKeys.put(23, "liveItem");
      sKeys.put(24, "netdiscDownItem");
      sKeys.put(25, "periodsListBean");
      sKeys.put(26, "questionCount");
      sKeys.put(27, "regInfoItem");
      sKeys.put(28, "schoolChapterItem");
      sKeys.put(29, "schoolInfoBean");
      sKeys.put(30, "schoolItem");
      sKeys.put(31, "schoolRemarkItem");
      sKeys.put(32, "schoolTeacherItem");
      sKeys.put(33, "selectPeriodItem");
      sKeys.put(34, "shortVideoItem");
      sKeys.put(35, "statisticsItem");
      sKeys.put(36, "userActivityItem");
      // "userItem" is the last key, 37; counting 0, the table holds 38 names, matching its
      // capacity.
      sKeys.put(37, "userItem");
    }
  }

  /**
   * Holds the tag-to-resource-id table read by getLayoutId. Its static block runs on the first
   * read of sKeys, so the map is not built until a non-null tag is looked up. Each key is one of
   * the expected tag strings compared in the binding helpers. Each value is the resource id that
   * INTERNAL_LAYOUT_ID_LOOKUP maps to the layout's internal number, so a tag passed through
   * getLayoutId and then getDataBinder arrives back at the same case.
   */
  private static class InnerLayoutIdLookup {
    /**
     * Initial capacity 160 matches the 160 keys put below.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(160);

    static {
      // Example of the round trip: "layout/activity_agent_assignment_0" maps to
      // R.layout.activity_agent_assignment, which INTERNAL_LAYOUT_ID_LOOKUP maps to 1, and the
      // case for 1 expects this same string. The fully qualified R reference names the same class
      // as the plain R used in the lookup table above, since this file sits in that package.
      sKeys.put("layout/activity_agent_assignment_0", com.nordalor.dsedu.R.layout.activity_agent_assignment);
      sKeys.put("layout/activity_agent_training_tag_0", com.nordalor.dsedu.R.layout.activity_agent_training_tag);
      sKeys.put("layout/activity_all_private_0", com.nordalor.dsedu.R.layout.activity_all_private);
      sKeys.put("layout/activity_apply_change_attribution_0", com.nordalor.dsedu.R.layout.activity_apply_change_attribution);
      sKeys.put("layout/activity_apply_change_senior_0", com.nordalor.dsedu.R.layout.activity_apply_change_senior);
      sKeys.put("layout/activity_archives_manager_0", com.nordalor.dsedu.R.layout.activity_archives_manager);
      sKeys.put("layout/activity_article_browser_0", com.nordalor.dsedu.R.layout.activity_article_browser);
      sKeys.put("layout/activity_audio_selection_0", com.nordalor.dsedu.R.layout.activity_audio_selection);
      sKeys.put("layout/activity_clock_in_0", com.nordalor.dsedu.R.layout.activity_clock_in);
      sKeys.put("layout/activity_clock_in_practice_0", com.nordalor.dsedu.R.layout.activity_clock_in_practice);
      sKeys.put("layout/activity_edit_private_info_0", com.nordalor.dsedu.R.layout.activity_edit_private_info);
      sKeys.put("layout/activity_grow_center_0", com.nordalor.dsedu.R.layout.activity_grow_center);
      sKeys.put("layout/activity_grow_self_details_0", com.nordalor.dsedu.R.layout.activity_grow_self_details);
      sKeys.put("layout/activity_integral_info_0", com.nordalor.dsedu.R.layout.activity_integral_info);
      sKeys.put("layout/activity_live_playback_details_0", com.nordalor.dsedu.R.layout.activity_live_playback_details);
      sKeys.put("layout/activity_my_private_service_0", com.nordalor.dsedu.R.layout.activity_my_private_service);
      sKeys.put("layout/activity_my_private_service_details_0", com.nordalor.dsedu.R.layout.activity_my_private_service_details);
      sKeys.put("layout/activity_netdisc_tag_0", com.nordalor.dsedu.R.layout.activity_netdisc_tag);
      sKeys.put("layout/activity_new_activity_center_0", com.nordalor.dsedu.R.layout.activity_new_activity_center);
      sKeys.put("layout/activity_offline_camp_periodlist_0", com.nordalor.dsedu.R.layout.activity_offline_camp_periodlist);
      sKeys.put("layout/activity_personal_trainer_0", com.nordalor.dsedu.R.layout.activity_personal_trainer);
      sKeys.put("layout/activity_private_income_details_0", com.nordalor.dsedu.R.layout.activity_private_income_details);
      sKeys.put("layout/activity_private_service_pay_success_0", com.nordalor.dsedu.R.layout.activity_private_service_pay_success);
      sKeys.put("layout/activity_private_teacher_pay_0", com.nordalor.dsedu.R.layout.activity_private_teacher_pay);
      sKeys.put("layout/activity_private_trainer_userinfo_0", com.nordalor.dsedu.R.layout.activity_private_trainer_userinfo);
      sKeys.put("layout/activity_private_userinfo_0", com.nordalor.dsedu.R.layout.activity_private_userinfo);
      sKeys.put("layout/activity_recyclerview_0", com.nordalor.dsedu.R.layout.activity_recyclerview);
      sKeys.put("layout/activity_sign_in_0", com.nordalor.dsedu.R.layout.activity_sign_in);
      sKeys.put("layout/activity_training_camp_details_0", com.nordalor.dsedu.R.layout.activity_training_camp_details);
      sKeys.put("layout/activity_upload_netdisc_0", com.nordalor.dsedu.R.layout.activity_upload_netdisc);
      sKeys.put("layout/activity_vedio_tags_list_0", com.nordalor.dsedu.R.layout.activity_vedio_tags_list);
      sKeys.put("layout/activity_vip_recharge_0", com.nordalor.dsedu.R.layout.activity_vip_recharge);
      sKeys.put("layout/activity_volunteer_apply_0", com.nordalor.dsedu.R.layout.activity_volunteer_apply);
      sKeys.put("layout/activity_volunteer_apply_success_0", com.nordalor.dsedu.R.layout.activity_volunteer_apply_success);
      sKeys.put("layout/activity_volunteer_center_0", com.nordalor.dsedu.R.layout.activity_volunteer_center);
      sKeys.put("layout/activity_volunteer_details_0", com.nordalor.dsedu.R.layout.activity_volunteer_details);
      sKeys.put("layout/activity_volunteer_reward_0", com.nordalor.dsedu.R.layout.activity_volunteer_reward);
      sKeys.put("layout/camp_sign_up_list_item_0", com.nordalor.dsedu.R.layout.camp_sign_up_list_item);
      sKeys.put("layout/fragment_activities_manage_0", com.nordalor.dsedu.R.layout.fragment_activities_manage);
      sKeys.put("layout/fragment_activity_agent_list_item_0", com.nordalor.dsedu.R.layout.fragment_activity_agent_list_item);
      sKeys.put("layout/fragment_advance_grow_0", com.nordalor.dsedu.R.layout.fragment_advance_grow);
      sKeys.put("layout/fragment_agent_ivcome_details_0", com.nordalor.dsedu.R.layout.fragment_agent_ivcome_details);
      sKeys.put("layout/fragment_agent_submit_interview_0", com.nordalor.dsedu.R.layout.fragment_agent_submit_interview);
      sKeys.put("layout/fragment_audition_list_0", com.nordalor.dsedu.R.layout.fragment_audition_list);
      sKeys.put("layout/fragment_bank_card_add_0", com.nordalor.dsedu.R.layout.fragment_bank_card_add);
      sKeys.put("layout/fragment_beginner_grow_0", com.nordalor.dsedu.R.layout.fragment_beginner_grow);
      sKeys.put("layout/fragment_camp_class_statistics_0", com.nordalor.dsedu.R.layout.fragment_camp_class_statistics);
      sKeys.put("layout/fragment_camp_details_content_0", com.nordalor.dsedu.R.layout.fragment_camp_details_content);
      sKeys.put("layout/fragment_camp_successful_0", com.nordalor.dsedu.R.layout.fragment_camp_successful);
      sKeys.put("layout/fragment_common_recycler_list_0", com.nordalor.dsedu.R.layout.fragment_common_recycler_list);
      sKeys.put("layout/fragment_course_play_0", com.nordalor.dsedu.R.layout.fragment_course_play);
      sKeys.put("layout/fragment_credit_details_0", com.nordalor.dsedu.R.layout.fragment_credit_details);
      sKeys.put("layout/fragment_exchange_book_0", com.nordalor.dsedu.R.layout.fragment_exchange_book);
      sKeys.put("layout/fragment_identity_details_0", com.nordalor.dsedu.R.layout.fragment_identity_details);
      sKeys.put("layout/fragment_instructor_class_category_0", com.nordalor.dsedu.R.layout.fragment_instructor_class_category);
      sKeys.put("layout/fragment_instructor_statistics_0", com.nordalor.dsedu.R.layout.fragment_instructor_statistics);
      sKeys.put("layout/fragment_personal_0", com.nordalor.dsedu.R.layout.fragment_personal);
      sKeys.put("layout/fragment_recyclerview_0", com.nordalor.dsedu.R.layout.fragment_recyclerview);
      sKeys.put("layout/fragment_registration_apply_0", com.nordalor.dsedu.R.layout.fragment_registration_apply);
      sKeys.put("layout/fragment_study_0", com.nordalor.dsedu.R.layout.fragment_study);
      sKeys.put("layout/fragment_successfully_opened_0", com.nordalor.dsedu.R.layout.fragment_successfully_opened);
      sKeys.put("layout/fragment_training_camp_details_0", com.nordalor.dsedu.R.layout.fragment_training_camp_details);
      sKeys.put("layout/fragment_user_learning_record_0", com.nordalor.dsedu.R.layout.fragment_user_learning_record);
      sKeys.put("layout/fragment_volunteer_apply_history_0", com.nordalor.dsedu.R.layout.fragment_volunteer_apply_history);
      sKeys.put("layout/fragment_volunteer_center_0", com.nordalor.dsedu.R.layout.fragment_volunteer_center);
      sKeys.put("layout/fragment_vounteer_apply_history_cate_0", com.nordalor.dsedu.R.layout.fragment_vounteer_apply_history_cate);
      sKeys.put("layout/item_active_center_0", com.nordalor.dsedu.R.layout.item_active_center);
      sKeys.put("layout/item_apply_job_0", com.nordalor.dsedu.R.layout.item_apply_job);
      sKeys.put("layout/item_archives_manager_0", com.nordalor.dsedu.R.layout.item_archives_manager);
      sKeys.put("layout/item_banner_0", com.nordalor.dsedu.R.layout.item_banner);
      sKeys.put("layout/item_camp_0", com.nordalor.dsedu.R.layout.item_camp);
      sKeys.put("layout/item_camp_course_0", com.nordalor.dsedu.R.layout.item_camp_course);
      sKeys.put("layout/item_camp_period_0", com.nordalor.dsedu.R.layout.item_camp_period);
      sKeys.put("layout/item_clock_in_practice_0", com.nordalor.dsedu.R.layout.item_clock_in_practice);
      sKeys.put("layout/item_consultant_class_0", com.nordalor.dsedu.R.layout.item_consultant_class);
      sKeys.put("layout/item_filess_manager_0", com.nordalor.dsedu.R.layout.item_filess_manager);
      sKeys.put("layout/item_grow_self_0", com.nordalor.dsedu.R.layout.item_grow_self);
      sKeys.put("layout/item_level_0", com.nordalor.dsedu.R.layout.item_level);
      sKeys.put("layout/item_mirror_study_0", com.nordalor.dsedu.R.layout.item_mirror_study);
      sKeys.put("layout/item_my_private_service_0", com.nordalor.dsedu.R.layout.item_my_private_service);
      sKeys.put("layout/item_personal_0", com.nordalor.dsedu.R.layout.item_personal);
      sKeys.put("layout/item_private_income_0", com.nordalor.dsedu.R.layout.item_private_income);
      sKeys.put("layout/item_recommend_program_0", com.nordalor.dsedu.R.layout.item_recommend_program);
      sKeys.put("layout/item_retraining_offline_0", com.nordalor.dsedu.R.layout.item_retraining_offline);
      sKeys.put("layout/item_retraining_online_0", com.nordalor.dsedu.R.layout.item_retraining_online);
      sKeys.put("layout/item_student_story_0", com.nordalor.dsedu.R.layout.item_student_story);
      sKeys.put("layout/item_study_0", com.nordalor.dsedu.R.layout.item_study);
      sKeys.put("layout/item_volunteer_activity_0", com.nordalor.dsedu.R.layout.item_volunteer_activity);
      sKeys.put("layout/item_volunteer_apply_history_0", com.nordalor.dsedu.R.layout.item_volunteer_apply_history);
      sKeys.put("layout/item_volunteer_rank_0", com.nordalor.dsedu.R.layout.item_volunteer_rank);
      sKeys.put("layout/item_volunteer_reward_0", com.nordalor.dsedu.R.layout.item_volunteer_reward);
      sKeys.put("layout/item_will_service_0", com.nordalor.dsedu.R.layout.item_will_service);
      // layout_loading's tag appears here once, like every other tag; the reverse lookup returns
      // one id per tag whether the binding later takes one root view or an array.
      sKeys.put("layout/layout_loading_0", com.nordalor.dsedu.R.layout.layout_loading);
      sKeys.put("layout/view_activities_info_head_item_0", com.nordalor.dsedu.R.layout.view_activities_info_head_item);
      sKeys.put("layout/view_activities_manage_item_0", com.nordalor.dsedu.R.layout.view_activities_manage_item);
      sKeys.put("layout/view_administrator_head_item_0", com.nordalor.dsedu.R.layout.view_administrator_head_item);
      sKeys.put("layout/view_all_camps_item_0", com.nordalor.dsedu.R.layout.view_all_camps_item);
      sKeys.put("layout/view_all_camps_item2_0", com.nordalor.dsedu.R.layout.view_all_camps_item2);
      sKeys.put("layout/view_bank_card_dialog_0", com.nordalor.dsedu.R.layout.view_bank_card_dialog);
      sKeys.put("layout/view_bank_list_item_0", com.nordalor.dsedu.R.layout.view_bank_list_item);
      sKeys.put("layout/view_bottom_video_comment_bar_0", com.nordalor.dsedu.R.layout.view_bottom_video_comment_bar);
      sKeys.put("layout/view_camp_expenses_record_item_0", com.nordalor.dsedu.R.layout.view_camp_expenses_record_item);
      sKeys.put("layout/view_camp_period_details_head_item_0", com.nordalor.dsedu.R.layout.view_camp_period_details_head_item);
      sKeys.put("layout/view_category_course_head_item_0", com.nordalor.dsedu.R.layout.view_category_course_head_item);
      sKeys.put("layout/view_class_group_add_list_item_0", com.nordalor.dsedu.R.layout.view_class_group_add_list_item);
      sKeys.put("layout/view_class_leader_list_item_0", com.nordalor.dsedu.R.layout.view_class_leader_list_item);
      sKeys.put("layout/view_class_statistics_item_0", com.nordalor.dsedu.R.layout.view_class_statistics_item);
      sKeys.put("layout/view_confused_comment_head_item_0", com.nordalor.dsedu.R.layout.view_confused_comment_head_item);
      sKeys.put("layout/view_coupon_exchange_item_0", com.nordalor.dsedu.R.layout.view_coupon_exchange_item);
      sKeys.put("layout/view_course_exchange_item_0", com.nordalor.dsedu.R.layout.view_course_exchange_item);
      sKeys.put("layout/view_credit_list_item_0", com.nordalor.dsedu.R.layout.view_credit_list_item);
      sKeys.put("layout/view_event_registration_head_0", com.nordalor.dsedu.R.layout.view_event_registration_head);
      sKeys.put("layout/view_event_registration_next_dialog_0", com.nordalor.dsedu.R.layout.view_event_registration_next_dialog);
      sKeys.put("layout/view_expert_details_head_item_0", com.nordalor.dsedu.R.layout.view_expert_details_head_item);
      sKeys.put("layout/view_expert_list_item_0", com.nordalor.dsedu.R.layout.view_expert_list_item);
      sKeys.put("layout/view_fission_information_item_0", com.nordalor.dsedu.R.layout.view_fission_information_item);
      sKeys.put("layout/view_head_course_item_0", com.nordalor.dsedu.R.layout.view_head_course_item);
      sKeys.put("layout/view_identity_info_head_list_item_0", com.nordalor.dsedu.R.layout.view_identity_info_head_list_item);
      sKeys.put("layout/view_increase_camp_item_0", com.nordalor.dsedu.R.layout.view_increase_camp_item);
      sKeys.put("layout/view_instructor_record_item_0", com.nordalor.dsedu.R.layout.view_instructor_record_item);
      sKeys.put("layout/view_instructor_statistics_item_0", com.nordalor.dsedu.R.layout.view_instructor_statistics_item);
      sKeys.put("layout/view_leader_recorder_list_item_0", com.nordalor.dsedu.R.layout.view_leader_recorder_list_item);
      sKeys.put("layout/view_learning_progress_list_item_0", com.nordalor.dsedu.R.layout.view_learning_progress_list_item);
      sKeys.put("layout/view_live_list_item_0", com.nordalor.dsedu.R.layout.view_live_list_item);
      sKeys.put("layout/view_member_income_list_item_0", com.nordalor.dsedu.R.layout.view_member_income_list_item);
      sKeys.put("layout/view_multiple_types_list_item_0", com.nordalor.dsedu.R.layout.view_multiple_types_list_item);
      sKeys.put("layout/view_my_activites_head_item_0", com.nordalor.dsedu.R.layout.view_my_activites_head_item);
      sKeys.put("layout/view_my_activites_item_0", com.nordalor.dsedu.R.layout.view_my_activites_item);
      sKeys.put("layout/view_my_camps_item_0", com.nordalor.dsedu.R.layout.view_my_camps_item);
      sKeys.put("layout/view_my_participation_item_0", com.nordalor.dsedu.R.layout.view_my_participation_item);
      sKeys.put("layout/view_netdisc_tag_list_item_0", com.nordalor.dsedu.R.layout.view_netdisc_tag_list_item);
      sKeys.put("layout/view_netdisc_tag_list_item2_0", com.nordalor.dsedu.R.layout.view_netdisc_tag_list_item2);
      sKeys.put("layout/view_new_activity_center_item_0", com.nordalor.dsedu.R.layout.view_new_activity_center_item);
      sKeys.put("layout/view_parents_xclusive_ourses_0", com.nordalor.dsedu.R.layout.view_parents_xclusive_ourses);
      sKeys.put("layout/view_play_short_video_item_0", com.nordalor.dsedu.R.layout.view_play_short_video_item);
      sKeys.put("layout/view_registration_apply_edit_0", com.nordalor.dsedu.R.layout.view_registration_apply_edit);
      sKeys.put("layout/view_registration_details_content_item_0", com.nordalor.dsedu.R.layout.view_registration_details_content_item);
      sKeys.put("layout/view_registration_details_footer_0", com.nordalor.dsedu.R.layout.view_registration_details_footer);
      sKeys.put("layout/view_registration_details_head_0", com.nordalor.dsedu.R.layout.view_registration_details_head);
      sKeys.put("layout/view_reply_list_item_0", com.nordalor.dsedu.R.layout.view_reply_list_item);
      sKeys.put("layout/view_school_class_details_head_item_0", com.nordalor.dsedu.R.layout.view_school_class_details_head_item);
      sKeys.put("layout/view_school_class_details_list_item_0", com.nordalor.dsedu.R.layout.view_school_class_details_list_item);
      sKeys.put("layout/view_school_class_group_list_item_0", com.nordalor.dsedu.R.layout.view_school_class_group_list_item);
      sKeys.put("layout/view_school_class_list_item_0", com.nordalor.dsedu.R.layout.view_school_class_list_item);
      sKeys.put("layout/view_school_info_list_item_0", com.nordalor.dsedu.R.layout.view_school_info_list_item);
      sKeys.put("layout/view_school_info_list_item2_0", com.nordalor.dsedu.R.layout.view_school_info_list_item2);
      sKeys.put("layout/view_school_remarks_list_item_0", com.nordalor.dsedu.R.layout.view_school_remarks_list_item);
      sKeys.put("layout/view_select_book_item_0", com.nordalor.dsedu.R.layout.view_select_book_item);
      sKeys.put("layout/view_select_camp_item_0", com.nordalor.dsedu.R.layout.view_select_camp_item);
      sKeys.put("layout/view_select_camp_item_item_0", com.nordalor.dsedu.R.layout.view_select_camp_item_item);
      sKeys.put("layout/view_select_period_list_item_0", com.nordalor.dsedu.R.layout.view_select_period_list_item);
      sKeys.put("layout/view_select_period_list_item2_0", com.nordalor.dsedu.R.layout.view_select_period_list_item2);
      sKeys.put("layout/view_short_video_comment_list_item_0", com.nordalor.dsedu.R.layout.view_short_video_comment_list_item);
      sKeys.put("layout/view_short_video_list_item_0", com.nordalor.dsedu.R.layout.view_short_video_list_item);
      sKeys.put("layout/view_training_camp_preview_0", com.nordalor.dsedu.R.layout.view_training_camp_preview);
      sKeys.put("layout/view_transparent_dialog_list_0", com.nordalor.dsedu.R.layout.view_transparent_dialog_list);
      sKeys.put("layout/view_video_tag_list_item_0", com.nordalor.dsedu.R.layout.view_video_tag_list_item);
      sKeys.put("layout/view_vip_welfare_list_item_0", com.nordalor.dsedu.R.layout.view_vip_welfare_list_item);
      sKeys.put("layout/view_withdraw_order_list_head_item_0", com.nordalor.dsedu.R.layout.view_withdraw_order_list_head_item);
      // The 160th and last key. The LAYOUT_ constants, INTERNAL_LAYOUT_ID_LOOKUP and this map each
      // list the same 160 layouts in the same order, and each layout also has one case in the
      // helper its number selects. Adding or renaming a layout therefore means changing all four
      // places together.
      sKeys.put("layout/view_withdraw_order_list_item_0", com.nordalor.dsedu.R.layout.view_withdraw_order_list_item);
    }
  }
}
