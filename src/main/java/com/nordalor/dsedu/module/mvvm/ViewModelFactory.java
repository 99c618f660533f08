/*
 * Builds this app's screen view models for the AndroidX lifecycle library, so that each one gets
 * the Application plus a fresh model object, which the no-argument default factory cannot supply.
 * A single shared factory is created lazily by getInstance and keeps the Application from the
 * first call. The framework's ViewModelProvider then calls create with the requested class. create
 * walks a fixed chain of type tests, builds the first matching view model with a new model
 * instance, and otherwise hands the class to the parent factory. The factory holds no
 * per-view-model state: caching and reuse of the built instances happen in the provider and its
 * store, not here.
 */
package com.nordalor.dsedu.module.mvvm;

import android.annotation.SuppressLint;
import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.nordalor.dsedu.module.activity.model.ActivitiesManageModel;
import com.nordalor.dsedu.module.activity.model.ActivitiesUserInfoModel;
import com.nordalor.dsedu.module.activity.model.AgentActivityListModel;
import com.nordalor.dsedu.module.activity.model.EventRegistrationDetailsModel;
import com.nordalor.dsedu.module.activity.model.MyActivitiesModel;
import com.nordalor.dsedu.module.activity.model.RegistrationApplyModel;
import com.nordalor.dsedu.module.activity.model.RegistrationDetailsModel;
import com.nordalor.dsedu.module.activity.viewmodel.ActivitiesManageViewModel;
import com.nordalor.dsedu.module.activity.viewmodel.ActivitiesUserInfoViewModel;
import com.nordalor.dsedu.module.activity.viewmodel.AgentActivityListViewModel;
import com.nordalor.dsedu.module.activity.viewmodel.EventRegistrationDetailsViewModel;
import com.nordalor.dsedu.module.activity.viewmodel.MyActivitiesViewModel;
import com.nordalor.dsedu.module.activity.viewmodel.RegistrationApplyViewModel;
import com.nordalor.dsedu.module.activity.viewmodel.RegistrationDetailsViewModel;
import com.nordalor.dsedu.module.advisory.model.AdvisoryTypeModel;
import com.nordalor.dsedu.module.advisory.model.ConsultingCaseModel;
import com.nordalor.dsedu.module.advisory.viewmodel.AdvisoryTypeViewModel;
import com.nordalor.dsedu.module.advisory.viewmodel.ConsultingCaseViewModel;
import com.nordalor.dsedu.module.agent.model.AgentAssignmentListModel;
import com.nordalor.dsedu.module.agent.model.AgentAssignmentModel;
import com.nordalor.dsedu.module.agent.model.AgentMemberIncomeDetailsModel;
import com.nordalor.dsedu.module.agent.model.AgentMemberIncomeListModel;
import com.nordalor.dsedu.module.agent.model.AgentSubmitInterviewModel;
import com.nordalor.dsedu.module.agent.model.AgentTrainingTagListModel;
import com.nordalor.dsedu.module.agent.model.AgentTrainingTagModel;
import com.nordalor.dsedu.module.agent.model.ApplyChangeAttributionModel;
import com.nordalor.dsedu.module.agent.model.ApplyChangeSeniorModel;
import com.nordalor.dsedu.module.agent.model.BankCardAddModel;
import com.nordalor.dsedu.module.agent.model.LeaderRecordModel;
import com.nordalor.dsedu.module.agent.model.SuccessfullyOpenedModel;
import com.nordalor.dsedu.module.agent.model.WithdrawOrderModel;
import com.nordalor.dsedu.module.agent.viewmodel.AgentAssignmentListViewModel;
import com.nordalor.dsedu.module.agent.viewmodel.AgentAssignmentViewModel;
import com.nordalor.dsedu.module.agent.viewmodel.AgentMemberIncomeDetailsViewModel;
import com.nordalor.dsedu.module.agent.viewmodel.AgentMemberIncomeListViewModel;
import com.nordalor.dsedu.module.agent.viewmodel.AgentSubmitInterviewViewModel;
import com.nordalor.dsedu.module.agent.viewmodel.AgentTrainingListViewModel;
import com.nordalor.dsedu.module.agent.viewmodel.AgentTrainingTagViewModel;
import com.nordalor.dsedu.module.agent.viewmodel.ApplyChangeAttributionViewModel;
import com.nordalor.dsedu.module.agent.viewmodel.ApplyChangeSeniorViewModel;
import com.nordalor.dsedu.module.agent.viewmodel.BankCardAddViewModel;
import com.nordalor.dsedu.module.agent.viewmodel.LeaderRecordViewModel;
import com.nordalor.dsedu.module.agent.viewmodel.SuccessfullyOpenedViewModel;
import com.nordalor.dsedu.module.agent.viewmodel.WithdrawOrderViewModel;
import com.nordalor.dsedu.module.assistant.model.CampAssistantModel;
import com.nordalor.dsedu.module.assistant.model.CampExpensesRecordModel;
import com.nordalor.dsedu.module.assistant.model.CampIdentityDetailsModel;
import com.nordalor.dsedu.module.assistant.model.CampIdentityInfoModel;
import com.nordalor.dsedu.module.assistant.model.CampPeriodDetailsModel;
import com.nordalor.dsedu.module.assistant.model.CampProgressModel;
import com.nordalor.dsedu.module.assistant.model.SelectCampPeriodModel;
import com.nordalor.dsedu.module.assistant.viewmodel.CampAssistantViewModel;
import com.nordalor.dsedu.module.assistant.viewmodel.CampExpensesRecordViewModel;
import com.nordalor.dsedu.module.assistant.viewmodel.CampIdentityDetailsViewModel;
import com.nordalor.dsedu.module.assistant.viewmodel.CampIdentityInfoViewModel;
import com.nordalor.dsedu.module.assistant.viewmodel.CampPeriodDetailsViewModel;
import com.nordalor.dsedu.module.assistant.viewmodel.CampProgressViewModel;
import com.nordalor.dsedu.module.assistant.viewmodel.SelectCampPeriodViewModel;
import com.nordalor.dsedu.module.audio.model.AuditionListModel;
import com.nordalor.dsedu.module.audio.model.IncreaseCampModel;
import com.nordalor.dsedu.module.audio.model.ShareCommentModel;
import com.nordalor.dsedu.module.audio.viewmodel.AuditionListViewModel;
import com.nordalor.dsedu.module.audio.viewmodel.IncreaseCampViewModel;
import com.nordalor.dsedu.module.audio.viewmodel.ShareCommentViewModel;
import com.nordalor.dsedu.module.camp.model.CampSignUpModel;
import com.nordalor.dsedu.module.camp.model.SelectBookChapterModel;
import com.nordalor.dsedu.module.camp.model.SelectCampChapterModel;
import com.nordalor.dsedu.module.camp.viewmodel.CampSignUpViewModel;
import com.nordalor.dsedu.module.camp.viewmodel.SelectBookChapterViewModel;
import com.nordalor.dsedu.module.camp.viewmodel.SelectCampChapterViewModel;
import com.nordalor.dsedu.module.coupon.model.ChooseCouponModel;
import com.nordalor.dsedu.module.coupon.viewmodel.ChooseCouponViewModel;
import com.nordalor.dsedu.module.exchange.model.ExchangeBookModel;
import com.nordalor.dsedu.module.exchange.viewmodel.ExchangeBookViewModel;
import com.nordalor.dsedu.module.expert.model.ExpertListModel;
import com.nordalor.dsedu.module.expert.viewmodel.ExpertDetailViewModel;
import com.nordalor.dsedu.module.expert.viewmodel.ExpertListViewModel;
import com.nordalor.dsedu.module.home.model.ArticleBrowserModel;
import com.nordalor.dsedu.module.home.model.CampListModel;
import com.nordalor.dsedu.module.home.model.CampSuccessfulModel;
import com.nordalor.dsedu.module.home.model.CategoryCourseModel;
import com.nordalor.dsedu.module.home.model.ClassStatisticsModel;
import com.nordalor.dsedu.module.home.model.TrainingCampDetailsModel;
import com.nordalor.dsedu.module.home.model.TrainingCampListModel;
import com.nordalor.dsedu.module.home.viewmodel.ArticleBrowserViewModel;
import com.nordalor.dsedu.module.home.viewmodel.CampListViewModel;
import com.nordalor.dsedu.module.home.viewmodel.CampSuccessfulViewModel;
import com.nordalor.dsedu.module.home.viewmodel.CategoryCourseViewModel;
import com.nordalor.dsedu.module.home.viewmodel.ClassStatisticsViewModel;
import com.nordalor.dsedu.module.home.viewmodel.TrainingCampDetailsViewModel;
import com.nordalor.dsedu.module.home.viewmodel.TrainingCampListViewModel;
import com.nordalor.dsedu.module.integral.model.BookExchangeModel;
import com.nordalor.dsedu.module.integral.model.CampExchangeModel;
import com.nordalor.dsedu.module.integral.model.CouponExchangeModel;
import com.nordalor.dsedu.module.integral.model.CourseExchangeModel;
import com.nordalor.dsedu.module.integral.model.IntegralInfoModel;
import com.nordalor.dsedu.module.integral.viewmodel.BookExchangeViewModel;
import com.nordalor.dsedu.module.integral.viewmodel.CampExchangeViewModel;
import com.nordalor.dsedu.module.integral.viewmodel.CouponExchangeViewModel;
import com.nordalor.dsedu.module.integral.viewmodel.CourseExchangeViewModel;
import com.nordalor.dsedu.module.integral.viewmodel.IntegralInfoViewModel;
import com.nordalor.dsedu.module.integral.viewmodel.VipExchangeViewModel;
import com.nordalor.dsedu.module.mvvm.model.BaseModel;
import com.nordalor.dsedu.module.netdisc.model.NetdiscListModel;
import com.nordalor.dsedu.module.netdisc.model.NetdiscTagModel;
import com.nordalor.dsedu.module.netdisc.model.UploadNetdiscModel;
import com.nordalor.dsedu.module.netdisc.viewmodel.NetdiscDownModel;
import com.nordalor.dsedu.module.netdisc.viewmodel.NetdiscListViewModel;
import com.nordalor.dsedu.module.netdisc.viewmodel.NetdiscTagViewModel;
import com.nordalor.dsedu.module.netdisc.viewmodel.UploadNetdiscViewModel;
import com.nordalor.dsedu.module.practice.model.ConfusedCommentModel;
import com.nordalor.dsedu.module.practice.viewmodel.ConfusedCommentViewModel;
import com.nordalor.dsedu.module.record.model.CreditDetailsModel;
import com.nordalor.dsedu.module.record.model.InstructorRecordModel;
import com.nordalor.dsedu.module.record.model.InstructorStatisticsModel;
import com.nordalor.dsedu.module.record.model.JobRecordModel;
import com.nordalor.dsedu.module.record.model.UserCampsListModel;
import com.nordalor.dsedu.module.record.model.UserLearningRecordModel;
import com.nordalor.dsedu.module.record.viewmodel.CreditDetailsViewModel;
import com.nordalor.dsedu.module.record.viewmodel.CreditListViewModel;
import com.nordalor.dsedu.module.record.viewmodel.InstructorRecordViewModel;
import com.nordalor.dsedu.module.record.viewmodel.InstructorStatisticsViewModel;
import com.nordalor.dsedu.module.record.viewmodel.JobRecordViewModel;
import com.nordalor.dsedu.module.record.viewmodel.UserCampListViewModel;
import com.nordalor.dsedu.module.record.viewmodel.UserLearningRecordViewModel;
import com.nordalor.dsedu.module.school.model.ClassGroupModel;
import com.nordalor.dsedu.module.school.model.ClassLeaderModel;
import com.nordalor.dsedu.module.school.model.IdentityDetailsModel;
import com.nordalor.dsedu.module.school.model.IdentityInfoModel;
import com.nordalor.dsedu.module.school.model.LearningProgressModel;
import com.nordalor.dsedu.module.school.model.QuestionnaireRecordModel;
import com.nordalor.dsedu.module.school.model.SchoolChoiceModel;
import com.nordalor.dsedu.module.school.model.SchoolClassDetailsModel;
import com.nordalor.dsedu.module.school.model.SchoolClassModel;
import com.nordalor.dsedu.module.school.model.SchoolRemarksModel;
import com.nordalor.dsedu.module.school.model.SelectPeriodModel;
import com.nordalor.dsedu.module.school.viewmodel.ClassGroupViewModel;
import com.nordalor.dsedu.module.school.viewmodel.ClassLeaderViewModel;
import com.nordalor.dsedu.module.school.viewmodel.IdentityDetailsViewModel;
import com.nordalor.dsedu.module.school.viewmodel.IdentityInfoViewModel;
import com.nordalor.dsedu.module.school.viewmodel.LearningProgressViewModel;
import com.nordalor.dsedu.module.school.viewmodel.QuestionnaireRecordViewModel;
import com.nordalor.dsedu.module.school.viewmodel.SchoolChoiceViewModel;
import com.nordalor.dsedu.module.school.viewmodel.SchoolClassViewDetailsModel;
import com.nordalor.dsedu.module.school.viewmodel.SchoolClassViewModel;
import com.nordalor.dsedu.module.school.viewmodel.SchoolRemarksViewModel;
import com.nordalor.dsedu.module.school.viewmodel.SelectPeriodViewModel;
import com.nordalor.dsedu.module.video.model.CoursePlayModel;
import com.nordalor.dsedu.module.video.model.LiveDetailsModel;
import com.nordalor.dsedu.module.video.model.LiveListModel;
import com.nordalor.dsedu.module.video.model.VideoTagModel;
import com.nordalor.dsedu.module.video.model.VideoTagsModel;
import com.nordalor.dsedu.module.video.viewmodel.CoursePlayViewModel;
import com.nordalor.dsedu.module.video.viewmodel.LiveDetailsViewModel;
import com.nordalor.dsedu.module.video.viewmodel.LiveListViewModel;
import com.nordalor.dsedu.module.video.viewmodel.VideoTagViewModel;
import com.nordalor.dsedu.module.video.viewmodel.VideoTagsViewModel;
import com.nordalor.dsedu.module.vip.model.VipRechargeModel;
import com.nordalor.dsedu.module.vip.viewmodel.VipRechargeViewModel;

/**
 * The lint suppression on the class covers the warning about a static field that points to an
 * object holding a Context. Here the static INSTANCE keeps mApplication for as long as the class
 * is loaded. It only silences the check and changes no behaviour, so anyone who adds other
 * Context-bearing fields should review the lifetime of those fields separately.
 */
@SuppressLint("StaticFieldLeak")
public class ViewModelFactory extends ViewModelProvider.NewInstanceFactory {

    /**
     * This field holds the single shared factory. It is volatile so that a thread reading a
     * non-null value in getInstance's unlocked first check also sees the constructor's write to
     * mApplication. Without volatile, the double-checked pattern below could publish a reference
     * to an object whose final field another thread cannot yet see. It stays null until the first
     * getInstance call and is never reset afterwards.
     */
    @SuppressLint("StaticFieldLeak")
    private static volatile ViewModelFactory INSTANCE;

    /**
     * This is the Application handed to every view model built in create. It is set once in the
     * constructor from the first getInstance call and never reassigned. Any view model built later
     * therefore gets that same object, even if a later caller passes a different Application to
     * getInstance.
     */
    private final Application mApplication;

    /**
     * Returns the shared factory and creates it on first use, using double-checked locking. The
     * argument matters only on the call that actually builds the instance. For example, if call A
     * passes application X and creates the factory, a later call B passing Y gets the same
     * factory, still bound to X. Y is ignored without any error or warning, so callers should not
     * rely on their own argument being used.
     */
    public static ViewModelFactory getInstance(Application application) {
        // This first check is done without a lock, so once the factory exists every later call
        // returns straight away without synchronising. The locked path below then runs only while
        // INSTANCE is still null, which normally means only the first few concurrent callers ever
        // reach it.
        if (INSTANCE == null) {
            // The lock is the class object itself. Any other code that synchronises on
            // ViewModelFactory.class would contend with this block, though that matters only
            // during the brief window before INSTANCE is set.
            synchronized (ViewModelFactory.class) {
                // This second check, inside the lock, is what keeps the instance single. Two
                // threads can both see null at the outer check. The first to take the lock builds
                // the factory, and the second then sees the result here and skips construction,
                // instead of building a second factory with possibly another Application.
                if (INSTANCE == null) {
                    // The write goes to the volatile field, so the constructor's work
                    // happens-before any other thread's read of a non-null INSTANCE. The
                    // assignment takes place only inside the lock and only when INSTANCE was still
                    // null at that moment.
                    INSTANCE = new ViewModelFactory(application);
                }
            }
        }
        // Every caller, whether it took the fast path or the locked path, receives the same
        // object. A null result is not possible here once the constructor has run, because the
        // constructor cannot leave INSTANCE unset.
        return INSTANCE;
    }

    /**
     * The constructor is private, so getInstance is the only way to obtain a factory. That is what
     * keeps a single shared instance and a single stored Application per process.
     */
    private ViewModelFactory(Application application) {
        // The Application is stored as given, with no check and no copying. The same reference is
        // then passed to every view model this factory builds.
        mApplication = application;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    @Override
    public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
        if (modelClass.isAssignableFrom(TrainingCampListViewModel.class)) {
            //noinspection unchecked
            return (T) new TrainingCampListViewModel(mApplication, new TrainingCampListModel());
        } else if (modelClass.isAssignableFrom(LiveListViewModel.class)) {
            //noinspection unchecked
            return (T) new LiveListViewModel(mApplication, new LiveListModel());
        } else if (modelClass.isAssignableFrom(LiveDetailsViewModel.class)) {
            //noinspection unchecked
            return (T) new LiveDetailsViewModel(mApplication, new LiveDetailsModel());
        } else if (modelClass.isAssignableFrom(SuccessfullyOpenedViewModel.class)) {
            //noinspection unchecked
            return (T) new SuccessfullyOpenedViewModel(mApplication, new SuccessfullyOpenedModel());
        } else if (modelClass.isAssignableFrom(TrainingCampDetailsViewModel.class)) {
            //noinspection unchecked
            return (T) new TrainingCampDetailsViewModel(mApplication, new TrainingCampDetailsModel());
        } else if (modelClass.isAssignableFrom(CampListViewModel.class)) {
            //noinspection unchecked
            return (T) new CampListViewModel(mApplication, new CampListModel());
        } else if (modelClass.isAssignableFrom(CampSuccessfulViewModel.class)) {
            //noinspection unchecked
            return (T) new CampSuccessfulViewModel(mApplication, new CampSuccessfulModel());
        } else if (modelClass.isAssignableFrom(CoursePlayViewModel.class)) {
            //noinspection unchecked
            return (T) new CoursePlayViewModel(mApplication, new CoursePlayModel());
        } else if (modelClass.isAssignableFrom(ClassStatisticsViewModel.class)) {
            //noinspection unchecked
            return (T) new ClassStatisticsViewModel(mApplication, new ClassStatisticsModel());
        } else if (modelClass.isAssignableFrom(SelectCampChapterViewModel.class)) {
            //noinspection unchecked
            return (T) new SelectCampChapterViewModel(mApplication, new SelectCampChapterModel());
        } else if (modelClass.isAssignableFrom(ArticleBrowserViewModel.class)) {
            //noinspection unchecked
            return (T) new ArticleBrowserViewModel(mApplication, new ArticleBrowserModel());
        } else if (modelClass.isAssignableFrom(ChooseCouponViewModel.class)) {
            //noinspection unchecked
            return (T) new ChooseCouponViewModel(mApplication, new ChooseCouponModel());
        } else if (modelClass.isAssignableFrom(IntegralInfoViewModel.class)) {
            //noinspection unchecked
            return (T) new IntegralInfoViewModel(mApplication, new IntegralInfoModel());
        } else if (modelClass.isAssignableFrom(CampExchangeViewModel.class)) {
            //noinspection unchecked
            return (T) new CampExchangeViewModel(mApplication, new CampExchangeModel());
        } else if (modelClass.isAssignableFrom(VipExchangeViewModel.class)) {
            //noinspection unchecked
            return (T) new VipExchangeViewModel(mApplication, new BaseModel());
        } else if (modelClass.isAssignableFrom(BookExchangeViewModel.class)) {
            //noinspection unchecked
            return (T) new BookExchangeViewModel(mApplication, new BookExchangeModel());
        } else if (modelClass.isAssignableFrom(CourseExchangeViewModel.class)) {
            //noinspection unchecked
            return (T) new CourseExchangeViewModel(mApplication, new CourseExchangeModel());
        } else if (modelClass.isAssignableFrom(InstructorRecordViewModel.class)) {
            //noinspection unchecked
            return (T) new InstructorRecordViewModel(mApplication, new InstructorRecordModel());
        } else if (modelClass.isAssignableFrom(CreditDetailsViewModel.class)) {
            //noinspection unchecked
            return (T) new CreditDetailsViewModel(mApplication, new CreditDetailsModel());
        } else if (modelClass.isAssignableFrom(CreditListViewModel.class)) {
            //noinspection unchecked
            return (T) new CreditListViewModel(mApplication, new CreditDetailsModel());
        } else if (modelClass.isAssignableFrom(InstructorStatisticsViewModel.class)) {
            //noinspection unchecked
            return (T) new InstructorStatisticsViewModel(mApplication, new InstructorStatisticsModel());
        } else if (modelClass.isAssignableFrom(JobRecordViewModel.class)) {
            //noinspection unchecked
            return (T) new JobRecordViewModel(mApplication, new JobRecordModel());
        } else if (modelClass.isAssignableFrom(SchoolClassViewModel.class)) {
            //noinspection unchecked
            return (T) new SchoolClassViewModel(mApplication, new SchoolClassModel());
        } else if (modelClass.isAssignableFrom(SchoolClassViewDetailsModel.class)) {
            //noinspection unchecked
            return (T) new SchoolClassViewDetailsModel(mApplication, new SchoolClassDetailsModel());
        } else if (modelClass.isAssignableFrom(IdentityInfoViewModel.class)) {
            //noinspection unchecked
            return (T) new IdentityInfoViewModel(mApplication, new IdentityInfoModel());
        } else if (modelClass.isAssignableFrom(VideoTagsViewModel.class)) {
            //noinspection unchecked
            return (T) new VideoTagsViewModel(mApplication, new VideoTagsModel());
        } else if (modelClass.isAssignableFrom(VideoTagViewModel.class)) {
            //noinspection unchecked
            return (T) new VideoTagViewModel(mApplication, new VideoTagModel());
        } else if (modelClass.isAssignableFrom(IdentityDetailsViewModel.class)) {
            //noinspection unchecked
            return (T) new IdentityDetailsViewModel(mApplication, new IdentityDetailsModel());
        } else if (modelClass.isAssignableFrom(ConfusedCommentViewModel.class)) {
            //noinspection unchecked
            return (T) new ConfusedCommentViewModel(mApplication, new ConfusedCommentModel());
        } else if (modelClass.isAssignableFrom(SchoolChoiceViewModel.class)) {
            //noinspection unchecked
            return (T) new SchoolChoiceViewModel(mApplication, new SchoolChoiceModel());
        } else if (modelClass.isAssignableFrom(ClassGroupViewModel.class)) {
            //noinspection unchecked
            return (T) new ClassGroupViewModel(mApplication, new ClassGroupModel());
        } else if (modelClass.isAssignableFrom(ClassLeaderViewModel.class)) {
            //noinspection unchecked
            return (T) new ClassLeaderViewModel(mApplication, new ClassLeaderModel());
        } else if (modelClass.isAssignableFrom(SchoolRemarksViewModel.class)) {
            //noinspection unchecked
            return (T) new SchoolRemarksViewModel(mApplication, new SchoolRemarksModel());
        } else if (modelClass.isAssignableFrom(LearningProgressViewModel.class)) {
            //noinspection unchecked
            return (T) new LearningProgressViewModel(mApplication, new LearningProgressModel());
        } else if (modelClass.isAssignableFrom(VipRechargeViewModel.class)) {
            //noinspection unchecked
            return (T) new VipRechargeViewModel(mApplication, new VipRechargeModel());
        } else if (modelClass.isAssignableFrom(NetdiscTagViewModel.class)) {
            //noinspection unchecked
            return (T) new NetdiscTagViewModel(mApplication, new NetdiscTagModel());
        } else if (modelClass.isAssignableFrom(NetdiscListViewModel.class)) {
            //noinspection unchecked
            return (T) new NetdiscListViewModel(mApplication, new NetdiscListModel());
        } else if (modelClass.isAssignableFrom(SelectBookChapterViewModel.class)) {
            //noinspection unchecked
            return (T) new SelectBookChapterViewModel(mApplication, new SelectBookChapterModel());
        } else if (modelClass.isAssignableFrom(UploadNetdiscViewModel.class)) {
            //noinspection unchecked
            return (T) new UploadNetdiscViewModel(mApplication, new UploadNetdiscModel());
        } else if (modelClass.isAssignableFrom(SelectPeriodViewModel.class)) {
            //noinspection unchecked
            return (T) new SelectPeriodViewModel(mApplication, new SelectPeriodModel());
        } else if (modelClass.isAssignableFrom(CampSignUpViewModel.class)) {
            //noinspection unchecked
            return (T) new CampSignUpViewModel(mApplication, new CampSignUpModel());
        } else if (modelClass.isAssignableFrom(NetdiscDownModel.class)) {
            //noinspection unchecked
            return (T) new NetdiscDownModel(mApplication, new NetdiscListModel());
        } else if (modelClass.isAssignableFrom(CategoryCourseViewModel.class)) {
            //noinspection unchecked
            return (T) new CategoryCourseViewModel(mApplication, new CategoryCourseModel());
        } else if (modelClass.isAssignableFrom(ExpertListViewModel.class)) {
            //noinspection unchecked
            return (T) new ExpertListViewModel(mApplication, new ExpertListModel());
        } else if (modelClass.isAssignableFrom(ExpertDetailViewModel.class)) {
            //noinspection unchecked
            return (T) new ExpertDetailViewModel(mApplication, new CategoryCourseModel());
        } else if (modelClass.isAssignableFrom(ShareCommentViewModel.class)) {
            //noinspection unchecked
            return (T) new ShareCommentViewModel(mApplication, new ShareCommentModel());
        } else if (modelClass.isAssignableFrom(AuditionListViewModel.class)) {
            //noinspection unchecked
            return (T) new AuditionListViewModel(mApplication, new AuditionListModel());
        } else if (modelClass.isAssignableFrom(IncreaseCampViewModel.class)) {
            //noinspection unchecked
            return (T) new IncreaseCampViewModel(mApplication, new IncreaseCampModel());
        } else if (modelClass.isAssignableFrom(UserLearningRecordViewModel.class)) {
            //noinspection unchecked
            return (T) new UserLearningRecordViewModel(mApplication, new UserLearningRecordModel());
        } else if (modelClass.isAssignableFrom(UserCampListViewModel.class)) {
            //noinspection unchecked
            return (T) new UserCampListViewModel(mApplication, new UserCampsListModel());
        } else if (modelClass.isAssignableFrom(ExchangeBookViewModel.class)) {
            //noinspection unchecked
            return (T) new ExchangeBookViewModel(mApplication, new ExchangeBookModel());
        } else if (modelClass.isAssignableFrom(AdvisoryTypeViewModel.class)) {
            //noinspection unchecked
            return (T) new AdvisoryTypeViewModel(mApplication, new AdvisoryTypeModel());
        } else if (modelClass.isAssignableFrom(ConsultingCaseViewModel.class)) {
            //noinspection unchecked
            return (T) new ConsultingCaseViewModel(mApplication, new ConsultingCaseModel());
        } else if (modelClass.isAssignableFrom(QuestionnaireRecordViewModel.class)) {
            //noinspection unchecked
            return (T) new QuestionnaireRecordViewModel(mApplication, new QuestionnaireRecordModel());
        } else if (modelClass.isAssignableFrom(CampAssistantViewModel.class)) {
            //noinspection unchecked
            return (T) new CampAssistantViewModel(mApplication, new CampAssistantModel());
        } else if (modelClass.isAssignableFrom(SelectCampPeriodViewModel.class)) {
            //noinspection unchecked
            return (T) new SelectCampPeriodViewModel(mApplication, new SelectCampPeriodModel());
        }else if (modelClass.isAssignableFrom(CampPeriodDetailsViewModel.class)) {
            //noinspection unchecked
            return (T) new CampPeriodDetailsViewModel(mApplication, new CampPeriodDetailsModel());
        }else if (modelClass.isAssignableFrom(CampProgressViewModel.class)) {
            //noinspection unchecked
            return (T) new CampProgressViewModel(mApplication, new CampProgressModel());
        }else if (modelClass.isAssignableFrom(CampIdentityInfoViewModel.class)) {
            //noinspection unchecked
            return (T) new CampIdentityInfoViewModel(mApplication, new CampIdentityInfoModel());
        }else if (modelClass.isAssignableFrom(CampIdentityDetailsViewModel.class)) {
            //noinspection unchecked
            return (T) new CampIdentityDetailsViewModel(mApplication, new CampIdentityDetailsModel());
        }else if (modelClass.isAssignableFrom(CampExpensesRecordViewModel.class)) {
            //noinspection unchecked
            return (T) new CampExpensesRecordViewModel(mApplication, new CampExpensesRecordModel());
        }else if (modelClass.isAssignableFrom(AgentMemberIncomeListViewModel.class)) {
            //noinspection unchecked
            return (T) new AgentMemberIncomeListViewModel(mApplication, new AgentMemberIncomeListModel());
        }else if (modelClass.isAssignableFrom(AgentMemberIncomeDetailsViewModel.class)) {
            //noinspection unchecked
            return (T) new AgentMemberIncomeDetailsViewModel(mApplication, new AgentMemberIncomeDetailsModel());
        }else if (modelClass.isAssignableFrom(EventRegistrationDetailsViewModel.class)) {
            //noinspection unchecked
            return (T) new EventRegistrationDetailsViewModel(mApplication, new EventRegistrationDetailsModel());
        }else if (modelClass.isAssignableFrom(RegistrationDetailsViewModel.class)) {
            //noinspection unchecked
            return (T) new RegistrationDetailsViewModel(mApplication, new RegistrationDetailsModel());
        }else if (modelClass.isAssignableFrom(RegistrationApplyViewModel.class)) {
            //noinspection unchecked
            return (T) new RegistrationApplyViewModel(mApplication, new RegistrationApplyModel());
        }else if (modelClass.isAssignableFrom(ApplyChangeAttributionViewModel.class)) {
            //noinspection unchecked
            return (T) new ApplyChangeAttributionViewModel(mApplication, new ApplyChangeAttributionModel());
        }else if (modelClass.isAssignableFrom(ApplyChangeSeniorViewModel.class)) {
            //noinspection unchecked
            return (T) new ApplyChangeSeniorViewModel(mApplication, new ApplyChangeSeniorModel());
        }else if (modelClass.isAssignableFrom(LeaderRecordViewModel.class)) {
            //noinspection unchecked
            return (T) new LeaderRecordViewModel(mApplication, new LeaderRecordModel());
        }else if (modelClass.isAssignableFrom(MyActivitiesViewModel.class)) {
            //noinspection unchecked
            return (T) new MyActivitiesViewModel(mApplication, new MyActivitiesModel());
        }else if (modelClass.isAssignableFrom(AgentSubmitInterviewViewModel.class)) {
            //noinspection unchecked
            return (T) new AgentSubmitInterviewViewModel(mApplication, new AgentSubmitInterviewModel());
        }else if (modelClass.isAssignableFrom(ActivitiesManageViewModel.class)) {
            //noinspection unchecked
            return (T) new ActivitiesManageViewModel(mApplication, new ActivitiesManageModel());
        }else if (modelClass.isAssignableFrom(ActivitiesUserInfoViewModel.class)) {
            //noinspection unchecked
            return (T) new ActivitiesUserInfoViewModel(mApplication, new ActivitiesUserInfoModel());
        }else if (modelClass.isAssignableFrom(AgentTrainingTagViewModel.class)) {
            //noinspection unchecked
            return (T) new AgentTrainingTagViewModel(mApplication, new AgentTrainingTagModel());
        }else if (modelClass.isAssignableFrom(AgentTrainingListViewModel.class)) {
            //noinspection unchecked
            return (T) new AgentTrainingListViewModel(mApplication, new AgentTrainingTagListModel());
        }else if (modelClass.isAssignableFrom(AgentActivityListViewModel.class)) {
            //noinspection unchecked
            return (T) new AgentActivityListViewModel(mApplication, new AgentActivityListModel());
        }else if (modelClass.isAssignableFrom(AgentAssignmentViewModel.class)) {
            //noinspection unchecked
            return (T) new AgentAssignmentViewModel(mApplication, new AgentAssignmentModel());
        }else if (modelClass.isAssignableFrom(AgentAssignmentListViewModel.class)) {
            //noinspection unchecked
            return (T) new AgentAssignmentListViewModel(mApplication, new AgentAssignmentListModel());
        } else if (modelClass.isAssignableFrom(CouponExchangeViewModel.class)) {
            //noinspection unchecked
            return (T) new CouponExchangeViewModel(mApplication, new CouponExchangeModel());
        } else if (modelClass.isAssignableFrom(BankCardAddViewModel.class)) {
            //noinspection unchecked
            return (T) new BankCardAddViewModel(mApplication, new BankCardAddModel());
        } else if (modelClass.isAssignableFrom(WithdrawOrderViewModel.class)) {
            //noinspection unchecked
            return (T) new WithdrawOrderViewModel(mApplication, new WithdrawOrderModel());
        }
        // This is reached only when no branch matched. NewInstanceFactory then builds the class
        // reflectively through its public no-argument constructor, so any view model that needs
        // the Application or a model must have its own branch above. Classes without such a
        // constructor make this call throw a runtime exception. Because lookup is by type test, a
        // misspelt or missing branch does not fail at compile time and only shows up as that
        // exception at run time.
        return super.create(modelClass);
    }
}
