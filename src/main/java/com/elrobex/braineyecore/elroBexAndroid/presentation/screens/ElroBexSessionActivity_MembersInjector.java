/*
 * Writes eight collaborators into an existing ElroBexSessionActivity. The constructor stores one
 * provider per field, and injectMembers asks each provider for a value and hands it to a matching
 * static setter that assigns the field directly. The static setters can also be called alone to
 * place a single chosen object without building the other seven providers. Because the setters
 * assign fields by name from this package, none of those fields on the activity may be private.
 */
package com.elrobex.braineyecore.elroBexAndroid.presentation.screens;

import com.elrobex.braineyecore.elroBexAndroid.data.TestS3Uploader;
import com.elrobex.braineyecore.elroBexAndroid.data.analyze.AnalyzeAPICaller;
import com.elrobex.braineyecore.elroBexAndroid.data.analyze.CompleteAndScoreAPICaller;
import com.elrobex.braineyecore.elroBexAndroid.data.analyze.CompleteTestAPICaller;
import com.elrobex.braineyecore.elroBexAndroid.data.analyze.CreateSessionAPICaller;
import com.elrobex.braineyecore.elroBexAndroid.data.analyze.CreateTestAPICaller;
import com.elrobex.braineyecore.elroBexAndroid.data.cache.MemoryCache;
import com.elrobex.braineyecore.elroBexAndroid.presentation.common.ViewMvcFactory;

import dagger.MembersInjector;
import dagger.internal.Provider;
import dagger.internal.Providers;

/**
 * Sets the eight injected fields of a ElroBexSessionActivity, whose instances are created by the
 * platform rather than through a constructor, so injection must run after creation and before any
 * field is used.
 */
public final class ElroBexSessionActivity_MembersInjector implements MembersInjector<ElroBexSessionActivity> {
  /**
   * The eight provider fields are final and set once in the constructor, then read again on every
   * injectMembers call, so one injector can fill many activity instances.
   */
  private final Provider<ViewMvcFactory> mViewMvcFactoryProvider;

  private final Provider<TestS3Uploader> mTestS3UploaderProvider;

  private final Provider<AnalyzeAPICaller> mAnalyzeApiCallerProvider;

  private final Provider<CreateSessionAPICaller> mCreateSessionAPICallerProvider;

  private final Provider<CreateTestAPICaller> mCreateTestAPICallerProvider;

  private final Provider<CompleteTestAPICaller> mCompleteTestAPICallerProvider;

  private final Provider<CompleteAndScoreAPICaller> mCompleteAndScoreAPICallerProvider;

  private final Provider<MemoryCache> memoryCacheProvider;

  /**
   * Takes providers in the same order as the create overloads and checks none of them for null, so
   * a null provider fails only when injectMembers calls get on it.
   */
  public ElroBexSessionActivity_MembersInjector(Provider<ViewMvcFactory> mViewMvcFactoryProvider,
      Provider<TestS3Uploader> mTestS3UploaderProvider,
      Provider<AnalyzeAPICaller> mAnalyzeApiCallerProvider,
      Provider<CreateSessionAPICaller> mCreateSessionAPICallerProvider,
      Provider<CreateTestAPICaller> mCreateTestAPICallerProvider,
      Provider<CompleteTestAPICaller> mCompleteTestAPICallerProvider,
      Provider<CompleteAndScoreAPICaller> mCompleteAndScoreAPICallerProvider,
      Provider<MemoryCache> memoryCacheProvider) {
    this.mViewMvcFactoryProvider = mViewMvcFactoryProvider;
    this.mTestS3UploaderProvider = mTestS3UploaderProvider;
    this.mAnalyzeApiCallerProvider = mAnalyzeApiCallerProvider;
    this.mCreateSessionAPICallerProvider = mCreateSessionAPICallerProvider;
    this.mCreateTestAPICallerProvider = mCreateTestAPICallerProvider;
    this.mCompleteTestAPICallerProvider = mCompleteTestAPICallerProvider;
    this.mCompleteAndScoreAPICallerProvider = mCompleteAndScoreAPICallerProvider;
    this.memoryCacheProvider = memoryCacheProvider;
  }

  /**
   * Use this overload when the providers are already Dagger's internal Provider type; they are
   * passed through unchanged.
   */
  public static MembersInjector<ElroBexSessionActivity> create(
      Provider<ViewMvcFactory> mViewMvcFactoryProvider,
      Provider<TestS3Uploader> mTestS3UploaderProvider,
      Provider<AnalyzeAPICaller> mAnalyzeApiCallerProvider,
      Provider<CreateSessionAPICaller> mCreateSessionAPICallerProvider,
      Provider<CreateTestAPICaller> mCreateTestAPICallerProvider,
      Provider<CompleteTestAPICaller> mCompleteTestAPICallerProvider,
      Provider<CompleteAndScoreAPICaller> mCompleteAndScoreAPICallerProvider,
      Provider<MemoryCache> memoryCacheProvider) {
    return new ElroBexSessionActivity_MembersInjector(mViewMvcFactoryProvider, mTestS3UploaderProvider, mAnalyzeApiCallerProvider, mCreateSessionAPICallerProvider, mCreateTestAPICallerProvider, mCompleteTestAPICallerProvider, mCompleteAndScoreAPICallerProvider, memoryCacheProvider);
  }

  /**
   * Accepts standard javax.inject providers and wraps each with Providers.asDaggerProvider,
   * keeping argument order, so callers holding either provider type get the same injector.
   */
  public static MembersInjector<ElroBexSessionActivity> create(
      javax.inject.Provider<ViewMvcFactory> mViewMvcFactoryProvider,
      javax.inject.Provider<TestS3Uploader> mTestS3UploaderProvider,
      javax.inject.Provider<AnalyzeAPICaller> mAnalyzeApiCallerProvider,
      javax.inject.Provider<CreateSessionAPICaller> mCreateSessionAPICallerProvider,
      javax.inject.Provider<CreateTestAPICaller> mCreateTestAPICallerProvider,
      javax.inject.Provider<CompleteTestAPICaller> mCompleteTestAPICallerProvider,
      javax.inject.Provider<CompleteAndScoreAPICaller> mCompleteAndScoreAPICallerProvider,
      javax.inject.Provider<MemoryCache> memoryCacheProvider) {
    return new ElroBexSessionActivity_MembersInjector(Providers.asDaggerProvider(mViewMvcFactoryProvider), Providers.asDaggerProvider(mTestS3UploaderProvider), Providers.asDaggerProvider(mAnalyzeApiCallerProvider), Providers.asDaggerProvider(mCreateSessionAPICallerProvider), Providers.asDaggerProvider(mCreateTestAPICallerProvider), Providers.asDaggerProvider(mCompleteTestAPICallerProvider), Providers.asDaggerProvider(mCompleteAndScoreAPICallerProvider), Providers.asDaggerProvider(memoryCacheProvider));
  }

  /**
   * Calling this twice on the same activity overwrites all eight fields with whatever the
   * providers return the second time.
   */
  @Override
  public void injectMembers(ElroBexSessionActivity instance) {
    // Fields are set in a fixed order, view factory first and memory cache last; each get runs
    // once per call, so whether the activity receives a new or a shared object depends on how each
    // provider is bound, not on this method.
    injectMViewMvcFactory(instance, mViewMvcFactoryProvider.get());
    injectMTestS3Uploader(instance, mTestS3UploaderProvider.get());
    injectMAnalyzeApiCaller(instance, mAnalyzeApiCallerProvider.get());
    injectMCreateSessionAPICaller(instance, mCreateSessionAPICallerProvider.get());
    injectMCreateTestAPICaller(instance, mCreateTestAPICallerProvider.get());
    injectMCompleteTestAPICaller(instance, mCompleteTestAPICallerProvider.get());
    injectMCompleteAndScoreAPICaller(instance, mCompleteAndScoreAPICallerProvider.get());
    // If any provider's get throws partway through, the fields set before it keep their new values
    // and the remaining ones are left as they were.
    injectMemoryCache(instance, memoryCacheProvider.get());
  }

  /**
   * Each static setter writes only its own field and performs no checks, so a null argument simply
   * leaves that field null.
   */
  public static void injectMViewMvcFactory(ElroBexSessionActivity instance,
      ViewMvcFactory mViewMvcFactory) {
    instance.mViewMvcFactory = mViewMvcFactory;
  }

  public static void injectMTestS3Uploader(ElroBexSessionActivity instance,
      TestS3Uploader mTestS3Uploader) {
    instance.mTestS3Uploader = mTestS3Uploader;
  }

  public static void injectMAnalyzeApiCaller(ElroBexSessionActivity instance,
      AnalyzeAPICaller mAnalyzeApiCaller) {
    instance.mAnalyzeApiCaller = mAnalyzeApiCaller;
  }

  public static void injectMCreateSessionAPICaller(ElroBexSessionActivity instance,
      CreateSessionAPICaller mCreateSessionAPICaller) {
    instance.mCreateSessionAPICaller = mCreateSessionAPICaller;
  }

  public static void injectMCreateTestAPICaller(ElroBexSessionActivity instance,
      CreateTestAPICaller mCreateTestAPICaller) {
    instance.mCreateTestAPICaller = mCreateTestAPICaller;
  }

  public static void injectMCompleteTestAPICaller(ElroBexSessionActivity instance,
      CompleteTestAPICaller mCompleteTestAPICaller) {
    instance.mCompleteTestAPICaller = mCompleteTestAPICaller;
  }

  public static void injectMCompleteAndScoreAPICaller(ElroBexSessionActivity instance,
      CompleteAndScoreAPICaller mCompleteAndScoreAPICaller) {
    instance.mCompleteAndScoreAPICaller = mCompleteAndScoreAPICaller;
  }

  /**
   * memoryCache, unlike the other seven fields, has no m prefix, so its setter is
   * injectMemoryCache rather than an injectM name.
   */
  public static void injectMemoryCache(ElroBexSessionActivity instance, MemoryCache memoryCache) {
    instance.memoryCache = memoryCache;
  }
}
