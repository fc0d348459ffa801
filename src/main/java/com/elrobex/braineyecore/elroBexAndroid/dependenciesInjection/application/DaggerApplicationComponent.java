/*
 * Fills the fields of data-layer uploaders and workers and of UI activities, fragments and
 * dialogs, using a two-level component. The static entry points produce a Builder. Its build()
 * gives an ApplicationModule to ApplicationComponentImpl, which owns one memoizing MemoryCache
 * provider and injects the uploaders, the worker and the PDF downloader. newPresentationComponent
 * then creates a PresentationComponentImpl for a given PresentationModule. That child injects
 * screens by combining values from its own module with the parent's module and the parent's cache
 * provider. Each injection writes fields through the matching MembersInjector. The MemoryCache is
 * the one value this class itself keeps between injections; everything else is requested from a
 * module at the moment of injection.
 */
package com.elrobex.braineyecore.elroBexAndroid.dependenciesInjection.application;

import com.elrobex.braineyecore.elroBexAndroid.data.AbstractRawDataUploader;
import com.elrobex.braineyecore.elroBexAndroid.data.AbstractRawDataUploader_MembersInjector;
import com.elrobex.braineyecore.elroBexAndroid.data.TestS3Uploader;
import com.elrobex.braineyecore.elroBexAndroid.data.TestS3Uploader_MembersInjector;
import com.elrobex.braineyecore.elroBexAndroid.data.VideoUploaderWorker;
import com.elrobex.braineyecore.elroBexAndroid.data.VideoUploaderWorker_MembersInjector;
import com.elrobex.braineyecore.elroBexAndroid.data.cache.MemoryCache;
import com.elrobex.braineyecore.elroBexAndroid.dependenciesInjection.presentation.PresentationComponent;
import com.elrobex.braineyecore.elroBexAndroid.dependenciesInjection.presentation.PresentationModule;
import com.elrobex.braineyecore.elroBexAndroid.dependenciesInjection.presentation.PresentationModule_GetAnalyzeAPICallerFactory;
import com.elrobex.braineyecore.elroBexAndroid.dependenciesInjection.presentation.PresentationModule_GetCompleteAndScoreAPICallerFactory;
import com.elrobex.braineyecore.elroBexAndroid.dependenciesInjection.presentation.PresentationModule_GetCompleteTestAPICallerFactory;
import com.elrobex.braineyecore.elroBexAndroid.dependenciesInjection.presentation.PresentationModule_GetCreateSessionAPICallerFactory;
import com.elrobex.braineyecore.elroBexAndroid.dependenciesInjection.presentation.PresentationModule_GetCreateTestAPICallerFactory;
import com.elrobex.braineyecore.elroBexAndroid.dependenciesInjection.presentation.PresentationModule_GetTrendsAPICallerFactory;
import com.elrobex.braineyecore.elroBexAndroid.dependenciesInjection.presentation.PresentationModule_GetViewFactoryFactory;
import com.elrobex.braineyecore.elroBexAndroid.presentation.common.dialogs.ActionBottomSheetDialogFragment;
import com.elrobex.braineyecore.elroBexAndroid.presentation.common.dialogs.ActionBottomSheetDialogFragment_MembersInjector;
import com.elrobex.braineyecore.elroBexAndroid.presentation.common.dialogs.DetailedDialogFragment;
import com.elrobex.braineyecore.elroBexAndroid.presentation.common.dialogs.DetailedDialogFragment_MembersInjector;
import com.elrobex.braineyecore.elroBexAndroid.presentation.common.dialogs.InfoDialogFragment;
import com.elrobex.braineyecore.elroBexAndroid.presentation.common.dialogs.InfoDialogFragment_MembersInjector;
import com.elrobex.braineyecore.elroBexAndroid.presentation.common.dialogs.PLROperatorSuccessDialogFragment;
import com.elrobex.braineyecore.elroBexAndroid.presentation.common.dialogs.PLROperatorSuccessDialogFragment_MembersInjector;
import com.elrobex.braineyecore.elroBexAndroid.presentation.common.dialogs.ScoreOptionsDialog;
import com.elrobex.braineyecore.elroBexAndroid.presentation.common.dialogs.ScoreOptionsDialog_MembersInjector;
import com.elrobex.braineyecore.elroBexAndroid.presentation.common.dialogs.UnSupportedDeviceDialogFragment;
import com.elrobex.braineyecore.elroBexAndroid.presentation.common.dialogs.UnSupportedDeviceDialogFragment_MembersInjector;
import com.elrobex.braineyecore.elroBexAndroid.presentation.common.utils.PDFS3Downloader;
import com.elrobex.braineyecore.elroBexAndroid.presentation.common.utils.PDFS3Downloader_MembersInjector;
import com.elrobex.braineyecore.elroBexAndroid.presentation.screens.ElroBexSessionActivity;
import com.elrobex.braineyecore.elroBexAndroid.presentation.screens.ElroBexSessionActivity_MembersInjector;
import com.elrobex.braineyecore.elroBexAndroid.presentation.screens.calibration.CalibrationFragment;
import com.elrobex.braineyecore.elroBexAndroid.presentation.screens.calibration.CalibrationFragment_MembersInjector;
import com.elrobex.braineyecore.elroBexAndroid.presentation.screens.calibration.PLRCalibrationHelpFragment;
import com.elrobex.braineyecore.elroBexAndroid.presentation.screens.calibration.PLRCalibrationHelpFragment_MembersInjector;
import com.elrobex.braineyecore.elroBexAndroid.presentation.screens.calibration.SMPCalibrationHelpFragment;
import com.elrobex.braineyecore.elroBexAndroid.presentation.screens.calibration.SMPCalibrationHelpFragment_MembersInjector;
import com.elrobex.braineyecore.elroBexAndroid.presentation.screens.calibration.TestInstructionFragment;
import com.elrobex.braineyecore.elroBexAndroid.presentation.screens.calibration.TestInstructionFragment_MembersInjector;
import com.elrobex.braineyecore.elroBexAndroid.presentation.screens.failure.FailureFragment;
import com.elrobex.braineyecore.elroBexAndroid.presentation.screens.failure.FailureFragment_MembersInjector;
import com.elrobex.braineyecore.elroBexAndroid.presentation.screens.failure.ServerErrorFragment;
import com.elrobex.braineyecore.elroBexAndroid.presentation.screens.failure.ServerErrorFragment_MembersInjector;
import com.elrobex.braineyecore.elroBexAndroid.presentation.screens.light.LightingFeedbackFragment;
import com.elrobex.braineyecore.elroBexAndroid.presentation.screens.light.LightingFeedbackFragment_MembersInjector;
import com.elrobex.braineyecore.elroBexAndroid.presentation.screens.pretest.PreTestPLRFragment;
import com.elrobex.braineyecore.elroBexAndroid.presentation.screens.pretest.PreTestPLRFragment_MembersInjector;
import com.elrobex.braineyecore.elroBexAndroid.presentation.screens.pretest.PreTestSMPFragment;
import com.elrobex.braineyecore.elroBexAndroid.presentation.screens.pretest.PreTestSMPFragment_MembersInjector;
import com.elrobex.braineyecore.elroBexAndroid.presentation.screens.results.FullScreenImageActivity;
import com.elrobex.braineyecore.elroBexAndroid.presentation.screens.results.FullScreenImageActivity_MembersInjector;
import com.elrobex.braineyecore.elroBexAndroid.presentation.screens.score.ScoreDetailFragment;
import com.elrobex.braineyecore.elroBexAndroid.presentation.screens.score.ScoreDetailFragment_MembersInjector;
import com.elrobex.braineyecore.elroBexAndroid.presentation.screens.score.ScoreFragment;
import com.elrobex.braineyecore.elroBexAndroid.presentation.screens.score.ScoreFragment_MembersInjector;
import com.elrobex.braineyecore.elroBexAndroid.presentation.screens.smoothpursuit.SmoothPursuitFragment;
import com.elrobex.braineyecore.elroBexAndroid.presentation.screens.smoothpursuit.SmoothPursuitFragment_MembersInjector;
import com.elrobex.braineyecore.elroBexAndroid.presentation.screens.success.SuccessFragment;
import com.elrobex.braineyecore.elroBexAndroid.presentation.screens.success.SuccessFragment_MembersInjector;
import com.elrobex.braineyecore.elroBexAndroid.presentation.screens.test.TestTypeFragment;
import com.elrobex.braineyecore.elroBexAndroid.presentation.screens.test.TestTypeFragment_MembersInjector;
import com.elrobex.braineyecore.elroBexAndroid.presentation.screens.trends.AccuracyTabFragment;
import com.elrobex.braineyecore.elroBexAndroid.presentation.screens.trends.AccuracyTabFragment_MembersInjector;
import com.elrobex.braineyecore.elroBexAndroid.presentation.screens.trends.InsightsDataFragment;
import com.elrobex.braineyecore.elroBexAndroid.presentation.screens.trends.InsightsDataFragment_MembersInjector;
import com.elrobex.braineyecore.elroBexAndroid.presentation.screens.trends.ResponseTimeTabFragment;
import com.elrobex.braineyecore.elroBexAndroid.presentation.screens.trends.ResponseTimeTabFragment_MembersInjector;
import com.elrobex.braineyecore.elroBexAndroid.presentation.screens.trends.TrendsFragment;
import com.elrobex.braineyecore.elroBexAndroid.presentation.screens.trends.TrendsFragment_MembersInjector;
import com.elrobex.braineyecore.elroBexAndroid.presentation.screens.trends.graph.TrendsGraphFragment;
import com.elrobex.braineyecore.elroBexAndroid.presentation.screens.trends.graph.TrendsGraphFragment_MembersInjector;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class DaggerApplicationComponent {
    /**
     * No instances are made; all access goes through builder() or create().
     */
    private DaggerApplicationComponent() {
    }

    /**
     * Use this when a specific ApplicationModule must be supplied; otherwise build() creates a
     * default module on its own.
     */
    public static Builder builder() {
        return new Builder();
    }

    /**
     * Same as builder().build() with no module set, so the component runs on new
     * ApplicationModule(). Each call returns an independent component with its own memoizing cache
     * provider, so two calls do not share a cache through this class.
     */
    public static ApplicationComponent create() {
        return new Builder().build();
    }

    /**
     * Root component. It holds the application module and the cache provider, and it is the parent
     * of every PresentationComponentImpl it creates.
     */
    private static final class ApplicationComponentImpl implements ApplicationComponent {
        /**
         * Not final because initialize() assigns it after the field declarations run. The
         * constructor calls initialize() before returning, so no inject method can see it null.
         */
        private Provider<MemoryCache> provideMemoryCacheProvider;

        /**
         * Self reference passed to each child component, so the child can reach this component's
         * module and cache provider.
         */
        private final ApplicationComponentImpl applicationComponentImpl = this;

        /**
         * Kept so later injections can call module factory methods on demand; their results are
         * not stored here.
         */
        private final ApplicationModule applicationModule;

        /**
         * Only reachable through Builder.build(), which never passes a null module.
         */
        private ApplicationComponentImpl(ApplicationModule applicationModuleParam) {

            this.applicationModule = applicationModuleParam;
            // Sets up the cache provider before the constructor returns. Because of this, every
            // inject method, here and in children, can call provideMemoryCacheProvider.get()
            // without checking for null.
            initialize(applicationModuleParam);

        }

        /**
         * Runs once, from the constructor. Calling it again would replace the provider and lose
         * the memoized cache.
         */
        @SuppressWarnings("unchecked")
        private void initialize(final ApplicationModule applicationModuleParam) {
            // DoubleCheck makes the provider memoizing, with a guard against concurrent first
            // calls. The module's MemoryCache factory runs on the first get(), and every later
            // get() from this component or any of its children returns that same object. For
            // example, injecting a VideoUploaderWorker and then a ScoreFragment gives: the first
            // get() creates the cache, and the second returns it. Using the bare factory here
            // would give each injected object its own cache.
            this.provideMemoryCacheProvider = DoubleCheck.provider(ApplicationModule_ProvideMemoryCacheFactory.create(applicationModuleParam));
        }

        /**
         * Each public overload delegates to a private method that sets the target's fields; the
         * instance it returns is discarded here.
         */
        @Override
        public void inject(TestS3Uploader testS3Uploader) {
            injectTestS3Uploader(testS3Uploader);
        }

        /**
         * This root-level route for PDFS3Downloader gives the same helper source as the route in
         * PresentationComponentImpl.
         */
        @Override
        public void inject(PDFS3Downloader pdfS3Downloader) {
            injectPDFS3Downloader(pdfS3Downloader);
        }

        /**
         * The worker and the raw-data uploader below both get the cache through the memoized
         * provider.
         */
        @Override
        public void inject(VideoUploaderWorker videoUploaderWorker) {
            injectVideoUploaderWorker(videoUploaderWorker);
        }

        @Override
        public void inject(AbstractRawDataUploader abstractRawDataUploader) {
            injectAbstractRawDataUploader(abstractRawDataUploader);
        }

        /**
         * Each call creates a new child. Children share this component's module and cache, and
         * they hold no providers of their own.
         */
        @Override
        public PresentationComponent newPresentationComponent(PresentationModule presentationModule) {
            // A null module fails right away with an exception, instead of causing a failure later
            // during some screen's injection.
            Preconditions.checkNotNull(presentationModule);
            // The self reference is passed so the child reads this object's applicationModule and
            // provideMemoryCacheProvider directly.
            return new PresentationComponentImpl(applicationComponentImpl, presentationModule);
        }

        /**
         * The module method for the S3 transfer helper is called on every injection. Whether two
         * uploaders get the same helper depends only on that module method.
         */
        private TestS3Uploader injectTestS3Uploader(TestS3Uploader instance) {
            TestS3Uploader_MembersInjector.injectMTestHelper(instance, ApplicationModule_GetS3TransferHelperFactory.getS3TransferHelper(applicationModule));
            return instance;
        }

        /**
         * Same helper source as the TestS3Uploader path.
         */
        private PDFS3Downloader injectPDFS3Downloader(PDFS3Downloader instance) {
            PDFS3Downloader_MembersInjector.injectS3TransferHelper(instance, ApplicationModule_GetS3TransferHelperFactory.getS3TransferHelper(applicationModule));
            return instance;
        }

        /**
         * Gets the single memoized cache, so the worker holds the same MemoryCache object as the
         * raw-data uploader and the screens that take a cache.
         */
        private VideoUploaderWorker injectVideoUploaderWorker(VideoUploaderWorker instance) {
            VideoUploaderWorker_MembersInjector.injectMemoryCache(instance, provideMemoryCacheProvider.get());
            return instance;
        }

        /**
         * Injects at the declared type AbstractRawDataUploader, so only the memoryCache field that
         * type declares is set. Any fields a subclass adds are left untouched.
         */
        private AbstractRawDataUploader injectAbstractRawDataUploader(AbstractRawDataUploader instance) {
            AbstractRawDataUploader_MembersInjector.injectMemoryCache(instance, provideMemoryCacheProvider.get());
            return instance;
        }
    }

    /**
     * Child component for UI classes. Every value is requested from a module at injection time,
     * except the MemoryCache, which is read through the parent's memoized provider.
     */
    private static final class PresentationComponentImpl implements PresentationComponent {
        /**
         * Link to the parent, used for its applicationModule and its cache provider; it is never
         * reassigned.
         */
        private final ApplicationComponentImpl applicationComponentImpl;

        /**
         * Source of the view factory and all API callers; it stays fixed for this child's
         * lifetime.
         */
        private final PresentationModule presentationModule;

        private final PresentationComponentImpl presentationComponentImpl = this;

        /**
         * Reached only from newPresentationComponent, which has already rejected a null module.
         */
        private PresentationComponentImpl(ApplicationComponentImpl applicationComponentImplParam,
                                          PresentationModule presentationModuleParam) {
            this.applicationComponentImpl = applicationComponentImplParam;
            this.presentationModule = presentationModuleParam;

        }

        /**
         * Each UI overload forwards to a matching private method. The root component has no
         * overloads for these screen types, so a presentation component must be created first.
         */
        @Override
        public void inject(ElroBexSessionActivity elroBexSessionActivity) {
            injectElroBexSessionActivity(elroBexSessionActivity);
        }

        @Override
        public void inject(CalibrationFragment calibrationFragment) {
            injectCalibrationFragment(calibrationFragment);
        }

        @Override
        public void inject(FullScreenImageActivity fullScreenImageActivity) {
            injectFullScreenImageActivity(fullScreenImageActivity);
        }

        @Override
        public void inject(SmoothPursuitFragment smoothPursuitFragment) {
            injectSmoothPursuitFragment(smoothPursuitFragment);
        }

        @Override
        public void inject(InfoDialogFragment infoDialogFragment) {
            injectInfoDialogFragment(infoDialogFragment);
        }

        @Override
        public void inject(DetailedDialogFragment detailedDialogFragment) {
            injectDetailedDialogFragment(detailedDialogFragment);
        }

        @Override
        public void inject(ActionBottomSheetDialogFragment actionBottomSheetDialogFragment) {
            injectActionBottomSheetDialogFragment(actionBottomSheetDialogFragment);
        }

        @Override
        public void inject(ScoreOptionsDialog scoreOptionsDialog) {
            injectScoreOptionsDialog(scoreOptionsDialog);
        }

        @Override
        public void inject(PreTestSMPFragment preTestSMPFragment) {
            injectPreTestSMPFragment(preTestSMPFragment);
        }

        @Override
        public void inject(PreTestPLRFragment preTestPLRFragment) {
            injectPreTestPLRFragment(preTestPLRFragment);
        }

        @Override
        public void inject(PLROperatorSuccessDialogFragment plrOperatorSuccessDialogFragment) {
            injectPLROperatorSuccessDialogFragment(plrOperatorSuccessDialogFragment);
        }

        @Override
        public void inject(LightingFeedbackFragment lightingFeedbackFragment) {
            injectLightingFeedbackFragment(lightingFeedbackFragment);
        }

        @Override
        public void inject(FailureFragment failureFragment) {
            injectFailureFragment(failureFragment);
        }

        @Override
        public void inject(ScoreFragment scoreFragment) {
            injectScoreFragment(scoreFragment);
        }

        @Override
        public void inject(ScoreDetailFragment scoreDetailFragment) {
            injectScoreDetailFragment(scoreDetailFragment);
        }

        @Override
        public void inject(SuccessFragment successFragment) {
            injectSuccessFragment(successFragment);
        }

        @Override
        public void inject(ServerErrorFragment serverErrorFragment) {
            injectServerErrorFragment(serverErrorFragment);
        }

        @Override
        public void inject(UnSupportedDeviceDialogFragment unSupportedDeviceDialogFragment) {
            injectUnSupportedDeviceDialogFragment(unSupportedDeviceDialogFragment);
        }

        @Override
        public void inject(TestTypeFragment testTypeFragment) {
            injectTestTypeFragment(testTypeFragment);
        }

        /**
         * PDFS3Downloader can be injected from either component. Both routes give it the helper
         * from the application module, not from the presentation module.
         */
        @Override
        public void inject(PDFS3Downloader pdfS3Downloader) {
            injectPDFS3Downloader(pdfS3Downloader);
        }

        @Override
        public void inject(SMPCalibrationHelpFragment smpCalibrationHelpFragment) {
            injectSMPCalibrationHelpFragment(smpCalibrationHelpFragment);
        }

        @Override
        public void inject(PLRCalibrationHelpFragment plrCalibrationHelpFragment) {
            injectPLRCalibrationHelpFragment(plrCalibrationHelpFragment);
        }

        @Override
        public void inject(TestInstructionFragment testInstructionFragment) {
            injectTestInstructionFragment(testInstructionFragment);
        }

        @Override
        public void inject(TrendsFragment trendsFragment) {
            injectTrendsFragment(trendsFragment);
        }

        @Override
        public void inject(AccuracyTabFragment accuracyTabFragment) {
            injectAccuracyTabFragment(accuracyTabFragment);
        }

        @Override
        public void inject(ResponseTimeTabFragment responseTimeTabFragment) {
            injectResponseTimeTabFragment(responseTimeTabFragment);
        }

        @Override
        public void inject(InsightsDataFragment insightsDataFragment) {
            injectInsightsDataFragment(insightsDataFragment);
        }

        @Override
        public void inject(TrendsGraphFragment trendsGraphFragment) {
            injectTrendsGraphFragment(trendsGraphFragment);
        }

        /**
         * The session activity receives the widest set: the view factory, the test uploader, five
         * API callers and the shared cache.
         */
        private ElroBexSessionActivity injectElroBexSessionActivity(
                ElroBexSessionActivity instance) {
            ElroBexSessionActivity_MembersInjector.injectMViewMvcFactory(instance, PresentationModule_GetViewFactoryFactory.getViewFactory(presentationModule));
            // The uploader comes from the parent's module, reached through the stored parent link,
            // not from presentationModule.
            ElroBexSessionActivity_MembersInjector.injectMTestS3Uploader(instance, ApplicationModule_GetTestS3UploaderFactory.getTestS3Uploader(applicationComponentImpl.applicationModule));
            // Each API caller is a fresh call on this child's module. Whether repeated injections
            // share a caller object is decided by that module.
            ElroBexSessionActivity_MembersInjector.injectMAnalyzeApiCaller(instance, PresentationModule_GetAnalyzeAPICallerFactory.getAnalyzeAPICaller(presentationModule));
            ElroBexSessionActivity_MembersInjector.injectMCreateSessionAPICaller(instance, PresentationModule_GetCreateSessionAPICallerFactory.getCreateSessionAPICaller(presentationModule));
            ElroBexSessionActivity_MembersInjector.injectMCreateTestAPICaller(instance, PresentationModule_GetCreateTestAPICallerFactory.getCreateTestAPICaller(presentationModule));
            ElroBexSessionActivity_MembersInjector.injectMCompleteTestAPICaller(instance, PresentationModule_GetCompleteTestAPICallerFactory.getCompleteTestAPICaller(presentationModule));
            ElroBexSessionActivity_MembersInjector.injectMCompleteAndScoreAPICaller(instance, PresentationModule_GetCompleteAndScoreAPICallerFactory.getCompleteAndScoreAPICaller(presentationModule));
            // This is the same cache object the parent gives to the worker and the raw-data
            // uploader, because the parent's memoized provider is used.
            ElroBexSessionActivity_MembersInjector.injectMemoryCache(instance, applicationComponentImpl.provideMemoryCacheProvider.get());
            return instance;
        }

        /**
         * Besides the view factory, this fragment gets the getMatToEyeRect value from the
         * application module. It is the only screen that takes that value.
         */
        private CalibrationFragment injectCalibrationFragment(CalibrationFragment instance) {
            CalibrationFragment_MembersInjector.injectMViewMvcFactory(instance, PresentationModule_GetViewFactoryFactory.getViewFactory(presentationModule));
            CalibrationFragment_MembersInjector.injectMMatToEyesRect(instance, ApplicationModule_GetMatToEyeRectFactory.getMatToEyeRect(applicationComponentImpl.applicationModule));
            return instance;
        }

        private FullScreenImageActivity injectFullScreenImageActivity(
                FullScreenImageActivity instance) {
            // Gets only the view factory, like most screens below. The factory is requested from
            // the presentation module on each injection.
            FullScreenImageActivity_MembersInjector.injectMViewMvcFactory(instance, PresentationModule_GetViewFactoryFactory.getViewFactory(presentationModule));
            return instance;
        }

        /**
         * Only the view factory is set, so the fragment's other state has to come from its own
         * lifecycle, not from this component.
         */
        private SmoothPursuitFragment injectSmoothPursuitFragment(SmoothPursuitFragment instance) {
            SmoothPursuitFragment_MembersInjector.injectMViewMvcFactory(instance, PresentationModule_GetViewFactoryFactory.getViewFactory(presentationModule));
            return instance;
        }

        /**
         * The dialog injections that follow all take the single view-factory field and nothing
         * else.
         */
        private InfoDialogFragment injectInfoDialogFragment(InfoDialogFragment instance) {
            InfoDialogFragment_MembersInjector.injectMViewMvcFactory(instance, PresentationModule_GetViewFactoryFactory.getViewFactory(presentationModule));
            return instance;
        }

        private DetailedDialogFragment injectDetailedDialogFragment(DetailedDialogFragment instance) {
            DetailedDialogFragment_MembersInjector.injectMViewMvcFactory(instance, PresentationModule_GetViewFactoryFactory.getViewFactory(presentationModule));
            return instance;
        }

        private ActionBottomSheetDialogFragment injectActionBottomSheetDialogFragment(
                ActionBottomSheetDialogFragment instance) {
            ActionBottomSheetDialogFragment_MembersInjector.injectMViewMvcFactory(instance, PresentationModule_GetViewFactoryFactory.getViewFactory(presentationModule));
            return instance;
        }

        private ScoreOptionsDialog injectScoreOptionsDialog(ScoreOptionsDialog instance) {
            ScoreOptionsDialog_MembersInjector.injectMViewMvcFactory(instance, PresentationModule_GetViewFactoryFactory.getViewFactory(presentationModule));
            return instance;
        }

        private PreTestSMPFragment injectPreTestSMPFragment(PreTestSMPFragment instance) {
            PreTestSMPFragment_MembersInjector.injectMViewMvcFactory(instance, PresentationModule_GetViewFactoryFactory.getViewFactory(presentationModule));
            return instance;
        }

        private PreTestPLRFragment injectPreTestPLRFragment(PreTestPLRFragment instance) {
            PreTestPLRFragment_MembersInjector.injectMViewMvcFactory(instance, PresentationModule_GetViewFactoryFactory.getViewFactory(presentationModule));
            return instance;
        }

        private PLROperatorSuccessDialogFragment injectPLROperatorSuccessDialogFragment(
                PLROperatorSuccessDialogFragment instance) {
            PLROperatorSuccessDialogFragment_MembersInjector.injectMViewMvcFactory(instance, PresentationModule_GetViewFactoryFactory.getViewFactory(presentationModule));
            return instance;
        }

        private LightingFeedbackFragment injectLightingFeedbackFragment(
                LightingFeedbackFragment instance) {
            LightingFeedbackFragment_MembersInjector.injectMViewMvcFactory(instance, PresentationModule_GetViewFactoryFactory.getViewFactory(presentationModule));
            return instance;
        }

        private FailureFragment injectFailureFragment(FailureFragment instance) {
            FailureFragment_MembersInjector.injectMViewMvcFactory(instance, PresentationModule_GetViewFactoryFactory.getViewFactory(presentationModule));
            return instance;
        }

        /**
         * Along with the session activity and the trends fragment, this is one of the three UI
         * types that also receive the shared cache.
         */
        private ScoreFragment injectScoreFragment(ScoreFragment instance) {
            ScoreFragment_MembersInjector.injectMViewMvcFactory(instance, PresentationModule_GetViewFactoryFactory.getViewFactory(presentationModule));
            // Reading through the parent means a ScoreFragment injected by any child of the same
            // root sees the same cache.
            ScoreFragment_MembersInjector.injectMemoryCache(instance, applicationComponentImpl.provideMemoryCacheProvider.get());
            return instance;
        }

        private ScoreDetailFragment injectScoreDetailFragment(ScoreDetailFragment instance) {
            ScoreDetailFragment_MembersInjector.injectMViewMvcFactory(instance, PresentationModule_GetViewFactoryFactory.getViewFactory(presentationModule));
            return instance;
        }

        private SuccessFragment injectSuccessFragment(SuccessFragment instance) {
            SuccessFragment_MembersInjector.injectMViewMvcFactory(instance, PresentationModule_GetViewFactoryFactory.getViewFactory(presentationModule));
            return instance;
        }

        private ServerErrorFragment injectServerErrorFragment(ServerErrorFragment instance) {
            ServerErrorFragment_MembersInjector.injectMViewMvcFactory(instance, PresentationModule_GetViewFactoryFactory.getViewFactory(presentationModule));
            return instance;
        }

        private UnSupportedDeviceDialogFragment injectUnSupportedDeviceDialogFragment(
                UnSupportedDeviceDialogFragment instance) {
            UnSupportedDeviceDialogFragment_MembersInjector.injectMViewMvcFactory(instance, PresentationModule_GetViewFactoryFactory.getViewFactory(presentationModule));
            return instance;
        }

        private TestTypeFragment injectTestTypeFragment(TestTypeFragment instance) {
            TestTypeFragment_MembersInjector.injectMViewMvcFactory(instance, PresentationModule_GetViewFactoryFactory.getViewFactory(presentationModule));
            return instance;
        }

        /**
         * Uses the parent's module rather than presentationModule, matching the root-level
         * injectPDFS3Downloader.
         */
        private PDFS3Downloader injectPDFS3Downloader(PDFS3Downloader instance) {
            PDFS3Downloader_MembersInjector.injectS3TransferHelper(instance, ApplicationModule_GetS3TransferHelperFactory.getS3TransferHelper(applicationComponentImpl.applicationModule));
            return instance;
        }

        private SMPCalibrationHelpFragment injectSMPCalibrationHelpFragment(
                SMPCalibrationHelpFragment instance) {
            SMPCalibrationHelpFragment_MembersInjector.injectMViewMvcFactory(instance, PresentationModule_GetViewFactoryFactory.getViewFactory(presentationModule));
            return instance;
        }

        private PLRCalibrationHelpFragment injectPLRCalibrationHelpFragment(
                PLRCalibrationHelpFragment instance) {
            PLRCalibrationHelpFragment_MembersInjector.injectMViewMvcFactory(instance, PresentationModule_GetViewFactoryFactory.getViewFactory(presentationModule));
            return instance;
        }

        private TestInstructionFragment injectTestInstructionFragment(
                TestInstructionFragment instance) {
            TestInstructionFragment_MembersInjector.injectMViewMvcFactory(instance, PresentationModule_GetViewFactoryFactory.getViewFactory(presentationModule));
            return instance;
        }

        /**
         * Gets the view factory, the trends API caller and the shared cache.
         */
        private TrendsFragment injectTrendsFragment(TrendsFragment instance) {
            TrendsFragment_MembersInjector.injectMViewMvcFactory(instance, PresentationModule_GetViewFactoryFactory.getViewFactory(presentationModule));
            // The caller comes from this child's module, so which caller it gets depends on the
            // module this child was built with.
            TrendsFragment_MembersInjector.injectMGetTrendsAPICaller(instance, PresentationModule_GetTrendsAPICallerFactory.getTrendsAPICaller(presentationModule));
            TrendsFragment_MembersInjector.injectMemoryCache(instance, applicationComponentImpl.provideMemoryCacheProvider.get());
            return instance;
        }

        /**
         * The trends tab and graph fragments below get only the view factory; none of them
         * receives the cache or an API caller.
         */
        private AccuracyTabFragment injectAccuracyTabFragment(AccuracyTabFragment instance) {
            AccuracyTabFragment_MembersInjector.injectMViewMvcFactory(instance, PresentationModule_GetViewFactoryFactory.getViewFactory(presentationModule));
            return instance;
        }

        private ResponseTimeTabFragment injectResponseTimeTabFragment(
                ResponseTimeTabFragment instance) {
            ResponseTimeTabFragment_MembersInjector.injectMViewMvcFactory(instance, PresentationModule_GetViewFactoryFactory.getViewFactory(presentationModule));
            return instance;
        }

        private InsightsDataFragment injectInsightsDataFragment(InsightsDataFragment instance) {
            InsightsDataFragment_MembersInjector.injectMViewMvcFactory(instance, PresentationModule_GetViewFactoryFactory.getViewFactory(presentationModule));
            return instance;
        }

        private TrendsGraphFragment injectTrendsGraphFragment(TrendsGraphFragment instance) {
            TrendsGraphFragment_MembersInjector.injectMViewMvcFactory(instance, PresentationModule_GetViewFactoryFactory.getViewFactory(presentationModule));
            return instance;
        }
    }

    /**
     * Collects the optional ApplicationModule; the field stays null until it is set or until
     * build() fills it in.
     */
    public static final class Builder {
        private ApplicationModule applicationModule;

        private Builder() {
        }

        /**
         * Passing null throws at once rather than meaning "use the default"; to get the default,
         * skip this call.
         */
        public Builder applicationModule(ApplicationModule applicationModule) {
            this.applicationModule = Preconditions.checkNotNull(applicationModule);
            return this;
        }

        /**
         * Each build() returns a new root component. Calling it twice on one builder gives two
         * components that share the module object but each have their own memoizing cache
         * provider.
         */
        public ApplicationComponent build() {
            if (applicationModule == null) {
                // Default module used when none was given. It is stored in the field, so a later
                // build() on the same builder reuses it.
                this.applicationModule = new ApplicationModule();
            }
            // The constructor runs initialize(), so the returned component is ready for inject
            // calls and newPresentationComponent right away.
            return new ApplicationComponentImpl(applicationModule);
        }
    }
}
