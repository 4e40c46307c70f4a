/*
 * Creates the concrete event logger. The seven providers are stored in the constructor's argument
 * order and are only called inside get(), which resolves all of them and passes the values to
 * newInstance. newInstance calls the Real constructor directly, so it can be used without a
 * factory when the arguments are already in hand. create builds a factory the same way the public
 * constructor does.
 */
package sqip.internal.event;

import android.content.res.Resources;

import com.squareup.moshi.JsonAdapter;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

import java.util.Locale;
import java.util.concurrent.ExecutorService;

import javax.inject.Provider;

import sqip.internal.ApkInfo;

/**
 * Factory for the concrete event logger. It caches nothing; the component wraps it in DoubleCheck,
 * so only one logger exists per component.
 */
@DaggerGenerated
public final class EventLogger_Real_Factory implements Factory<EventLogger.Real> {
  private final Provider<EventStreamService> eventStreamServiceProvider;

  private final Provider<ExecutorService> uploadExecutorProvider;

  private final Provider<JsonAdapter<IapEventJsonData>> eventJsonAdapterProvider;

  private final Provider<Resources> resourcesProvider;

  private final Provider<ApkInfo> apkInfoProvider;

  /**
   * The logger takes a resolved Locale rather than a provider, so every event from one logger
   * carries the locale read when get() ran, unlike the header interceptor, which reads it per
   * request.
   */
  private final Provider<Locale> localeProvider;

  private final Provider<String> squareDeviceIdProvider;

  public EventLogger_Real_Factory(
      Provider<EventStreamService> eventStreamServiceProvider,
      Provider<ExecutorService> uploadExecutorProvider,
      Provider<JsonAdapter<IapEventJsonData>> eventJsonAdapterProvider,
      Provider<Resources> resourcesProvider,
      Provider<ApkInfo> apkInfoProvider,
      Provider<Locale> localeProvider,
      Provider<String> squareDeviceIdProvider) {
    this.eventStreamServiceProvider = eventStreamServiceProvider;
    this.uploadExecutorProvider = uploadExecutorProvider;
    this.eventJsonAdapterProvider = eventJsonAdapterProvider;
    this.resourcesProvider = resourcesProvider;
    this.apkInfoProvider = apkInfoProvider;
    this.localeProvider = localeProvider;
    this.squareDeviceIdProvider = squareDeviceIdProvider;
  }

  @Override
  public EventLogger.Real get() {
    // Providers are called in parameter order, and a provider that throws stops the logger from
    // being built. Nothing is cached, so a second get() yields a second logger with its own event
    // list.
    return newInstance(
        eventStreamServiceProvider.get(),
        uploadExecutorProvider.get(),
        eventJsonAdapterProvider.get(),
        resourcesProvider.get(),
        apkInfoProvider.get(),
        localeProvider.get(),
        squareDeviceIdProvider.get());
  }

  /**
   * Equivalent to calling the constructor; it checks nothing about the providers.
   */
  public static EventLogger_Real_Factory create(
      Provider<EventStreamService> eventStreamServiceProvider,
      Provider<ExecutorService> uploadExecutorProvider,
      Provider<JsonAdapter<IapEventJsonData>> eventJsonAdapterProvider,
      Provider<Resources> resourcesProvider,
      Provider<ApkInfo> apkInfoProvider,
      Provider<Locale> localeProvider,
      Provider<String> squareDeviceIdProvider) {
    return new EventLogger_Real_Factory(
        eventStreamServiceProvider,
        uploadExecutorProvider,
        eventJsonAdapterProvider,
        resourcesProvider,
        apkInfoProvider,
        localeProvider,
        squareDeviceIdProvider);
  }

  /**
   * The argument order mirrors the Real constructor.
   */
  public static EventLogger.Real newInstance(
      EventStreamService eventStreamService,
      ExecutorService uploadExecutor,
      JsonAdapter<IapEventJsonData> eventJsonAdapter,
      Resources resources,
      ApkInfo apkInfo,
      Locale locale,
      String squareDeviceId) {
    return new EventLogger.Real(
        eventStreamService,
        uploadExecutor,
        eventJsonAdapter,
        resources,
        apkInfo,
        locale,
        squareDeviceId);
  }
}
