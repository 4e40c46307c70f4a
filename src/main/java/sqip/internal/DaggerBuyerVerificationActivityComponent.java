/*
 * Builds and holds the object graph behind the buyer verification screen. initialize wires factory
 * providers for HTTP, JSON, device details, verification services and event logging, and
 * buyerVerificationActivityController pulls the finished BuyerVerificationController out of that
 * graph. Nothing is constructed when the component is made; each provider builds its object on the
 * first get() that reaches it. Providers wrapped in DoubleCheck keep their first result, so the
 * OkHttpClient, Moshi, device id and similar objects are shared by every consumer inside one
 * component instance. Each new component from create() or the Builder starts a fresh graph.
 */
package sqip.internal;

import android.content.SharedPreferences;
import android.content.res.Resources;
import android.net.ConnectivityManager;

import com.squareup.common.truststore.SquareTruststore;
import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.Moshi;

import dagger.internal.DaggerGenerated;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import java.util.Locale;
import java.util.concurrent.ExecutorService;

import javax.inject.Provider;

import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;

import sqip.internal.event.EventLogger;
import sqip.internal.event.EventLogger_Real_Factory;
import sqip.internal.event.EventModule;
import sqip.internal.event.EventModule_EventJsonAdapterFactory;
import sqip.internal.event.EventModule_EventStreamServiceFactory;
import sqip.internal.event.EventModule_EventsUploadExecutorFactory;
import sqip.internal.event.EventModule_RetrofitFactory;
import sqip.internal.event.EventStreamService;
import sqip.internal.event.IapEventJsonData;
import sqip.internal.verification.BuyerVerificationController;
import sqip.internal.verification.BuyerVerificationController_Factory;
import sqip.internal.verification.BuyerVerificationModule;
import sqip.internal.verification.BuyerVerificationModule_CreateVerificationServiceFactory;
import sqip.internal.verification.BuyerVerificationModule_UpdateVerificationServiceFactory;
import sqip.internal.verification.BuyerVerificationModule_VerificationErrorConverterFactory;
import sqip.internal.verification.BuyerVerificationModule_VerificationServiceFactory;
import sqip.internal.verification.BuyerVerificationRequestHandler;
import sqip.internal.verification.BuyerVerificationRequestHandler_Real_Factory;
import sqip.internal.verification.ConnectErrorResponse;
import sqip.internal.verification.create.CreateVerificationService;
import sqip.internal.verification.service.VerificationService;
import sqip.internal.verification.update.UpdateVerificationService;

@DaggerGenerated
public final class DaggerBuyerVerificationActivityComponent implements BuyerVerificationActivityComponent {
  private final DaggerBuyerVerificationActivityComponent buyerVerificationActivityComponent = this;

  private Provider<SquareTruststore> squareTruststoreProvider;

  private Provider<SharedPreferences> sharedPreferencesProvider;

  /**
   * Read from the memoized shared preferences and memoized itself, so the headers interceptor,
   * DeviceInfo and the event logger all see one device id per component.
   */
  private Provider<String> squareDeviceIdProvider;

  /**
   * Not wrapped in DoubleCheck, so each get() runs the factory again; the locale is read whenever
   * a dependent object is built.
   */
  private Provider<Locale> provideLocaleProvider;

  private Provider<SquareHeadersInterceptor> squareHeadersInterceptorProvider;

  private Provider<OkHttpClient> okHttpClientProvider;

  private Provider<Moshi> moshiProvider;

  private Provider<String> paymentUrlProvider;

  /**
   * Two Retrofit instances share one OkHttpClient and one Moshi but differ in base URL. This one
   * uses the payment URL and backs the verification services and the error converter, while
   * eventsRetrofitProvider uses the events URL and backs the event stream service.
   */
  private Provider<Retrofit> retrofitProvider;

  private Provider<Converter<ResponseBody, ConnectErrorResponse>>
      verificationErrorConverterProvider;

  private Provider<CreateVerificationService> createVerificationServiceProvider;

  private Provider<UpdateVerificationService> updateVerificationServiceProvider;

  private Provider<ConnectivityManager> connectivityManagerProvider;

  private Provider<NetworkMonitor> networkMonitorProvider;

  private Provider<Resources> resourcesProvider;

  private Provider<String> installerPackageNameProvider;

  private Provider<DeviceInfo> deviceInfoProvider;

  /**
   * realProvider builds the verification request handler and realProvider2 the event logger; both
   * keep their concrete types here and are recast to interface providers when handed to the
   * controller factory.
   */
  private Provider<BuyerVerificationRequestHandler.Real> realProvider;

  private Provider<VerificationService> verificationServiceProvider;

  private Provider<String> eventsUrlProvider;

  private Provider<Retrofit> eventsRetrofitProvider;

  private Provider<EventStreamService> eventStreamServiceProvider;

  private Provider<ExecutorService> eventsUploadExecutorProvider;

  private Provider<JsonAdapter<IapEventJsonData>> eventJsonAdapterProvider;

  private Provider<ApkInfo> apkInfoProvider;

  private Provider<EventLogger.Real> realProvider2;

  private Provider<BuyerVerificationController> buyerVerificationControllerProvider;

  /**
   * Instances come only through Builder.build() or create(); the constructor only wires providers
   * and builds no dependency objects.
   */
  private DaggerBuyerVerificationActivityComponent() {
    initialize();
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Same as builder().build(); no module has to be supplied because every binding comes from
   * static factories.
   */
  public static BuyerVerificationActivityComponent create() {
    return new Builder().build();
  }

  /**
   * Assignments run in dependency order. Each factory stores the Provider references it is given
   * at creation, so a field must be assigned before any later line passes it, or that factory
   * would hold null and fail on its first get(). DoubleCheck uses double-checked locking, so
   * concurrent first calls still yield a single instance. The unchecked suppression covers the raw
   * casts at the end.
   */
  @SuppressWarnings({"unchecked", "rawtypes"})
  private void initialize() {

    this.squareTruststoreProvider =
        DoubleCheck.provider(
            HttpModule_SquareTruststoreFactory.create(
                AndroidModule_ApplicationFactory.create()));

    this.sharedPreferencesProvider =
        DoubleCheck.provider(
            HttpModule_SharedPreferencesFactory.create(
                AndroidModule_ApplicationFactory.create()));

    this.squareDeviceIdProvider =
        DoubleCheck.provider(
            HttpModule_SquareDeviceIdFactory.create(sharedPreferencesProvider));

    this.provideLocaleProvider =
        HttpModule_ProvideLocaleFactory.create(
            AndroidModule_ApplicationFactory.create());

    // Unmemoized, but its only consumer here is the memoized OkHttpClient, so the interceptor is
    // built when that client is first built.
    this.squareHeadersInterceptorProvider =
        SquareHeadersInterceptor_Factory.create(squareDeviceIdProvider, provideLocaleProvider);

    // The one client carries the truststore, the headers interceptor and the gzip request
    // interceptor, and both Retrofit instances below reuse it.
    this.okHttpClientProvider =
        DoubleCheck.provider(
            HttpModule_OkHttpClientFactory.create(
                squareTruststoreProvider,
                squareHeadersInterceptorProvider,
                GzipRequestInterceptor_Factory.create()));

    this.moshiProvider = DoubleCheck.provider(HttpModule_MoshiFactory.create());

    this.paymentUrlProvider =
        DoubleCheck.provider(
            UrlModule_PaymentUrlFactory.create());

    this.retrofitProvider =
        DoubleCheck.provider(
            HttpModule_RetrofitFactory.create(
                okHttpClientProvider, moshiProvider, paymentUrlProvider));

    // The error converter and the create and update services all derive from the same payment
    // Retrofit, so they share its base URL, client and Moshi.
    this.verificationErrorConverterProvider =
        DoubleCheck.provider(
            BuyerVerificationModule_VerificationErrorConverterFactory.create(
                retrofitProvider));

    this.createVerificationServiceProvider =
        DoubleCheck.provider(
            BuyerVerificationModule_CreateVerificationServiceFactory.create(
                retrofitProvider));

    this.updateVerificationServiceProvider =
        DoubleCheck.provider(
            BuyerVerificationModule_UpdateVerificationServiceFactory.create(
                retrofitProvider));

    this.connectivityManagerProvider =
        DoubleCheck.provider(
            HttpModule_ConnectivityManagerFactory.create(
                AndroidModule_ApplicationFactory.create()));

    this.networkMonitorProvider =
        NetworkMonitor_Factory.create(connectivityManagerProvider);

    this.resourcesProvider =
        AndroidModule_ResourcesFactory.create(
            AndroidModule_ApplicationFactory.create());

    this.installerPackageNameProvider =
        DoubleCheck.provider(
            HttpModule_InstallerPackageNameFactory.create(
                AndroidModule_ApplicationFactory.create()));

    // Unmemoized; combines the installer package name, the locale, the application and the shared
    // device id each time a handler is built.
    this.deviceInfoProvider =
        DeviceInfo_Factory.create(
            installerPackageNameProvider,
            provideLocaleProvider,
            AndroidModule_ApplicationFactory.create(),
            squareDeviceIdProvider);

    this.realProvider =
        DoubleCheck.provider(
            BuyerVerificationRequestHandler_Real_Factory.create(
                verificationErrorConverterProvider,
                createVerificationServiceProvider,
                updateVerificationServiceProvider,
                networkMonitorProvider,
                resourcesProvider,
                deviceInfoProvider));

    // Takes no inputs and comes straight from the module's shared factory.
    this.verificationServiceProvider =
        DoubleCheck.provider(
            BuyerVerificationModule_VerificationServiceFactory.create());

    this.eventsUrlProvider =
        DoubleCheck.provider(
            UrlModule_EventsUrlFactory.create());

    this.eventsRetrofitProvider =
        DoubleCheck.provider(
            EventModule_RetrofitFactory.create(okHttpClientProvider, moshiProvider, eventsUrlProvider));

    this.eventStreamServiceProvider =
        DoubleCheck.provider(
            EventModule_EventStreamServiceFactory.create(eventsRetrofitProvider));

    this.eventsUploadExecutorProvider =
        DoubleCheck.provider(
            EventModule_EventsUploadExecutorFactory.create());

    this.eventJsonAdapterProvider =
        DoubleCheck.provider(
            EventModule_EventJsonAdapterFactory.create(moshiProvider));

    this.apkInfoProvider =
        ApkInfo_Factory.create(AndroidModule_ApplicationFactory.create());

    this.realProvider2 =
        DoubleCheck.provider(
            EventLogger_Real_Factory.create(
                eventStreamServiceProvider,
                eventsUploadExecutorProvider,
                eventJsonAdapterProvider,
                resourcesProvider,
                apkInfoProvider,
                provideLocaleProvider,
                squareDeviceIdProvider));

    // The concrete implementations are handed out under their interface types.
    this.buyerVerificationControllerProvider =
        DoubleCheck.provider(
            BuyerVerificationController_Factory.create(
                (Provider<BuyerVerificationRequestHandler>) (Provider) realProvider,
                verificationServiceProvider,
                (Provider<EventLogger>) (Provider) realProvider2,
                resourcesProvider));
  }

  /**
   * The first call triggers construction of the whole chain the controller depends on. Later calls
   * on the same component return that same controller because its provider is memoized.
   */
  @Override
  public BuyerVerificationController buyerVerificationActivityController() {
    return buyerVerificationControllerProvider.get();
  }

  public static final class Builder {
    private Builder() {}

    /**
     * Takes no state from the builder, since none of the setters below store anything.
     */
    public BuyerVerificationActivityComponent build() {
      return new DaggerBuyerVerificationActivityComponent();
    }

    /**
     * Each module setter only rejects null with a NullPointerException and returns the builder.
     * The module object is not kept, and the graph goes on using the modules' static factories.
     */
    @Deprecated
    public Builder buyerVerificationModule(BuyerVerificationModule buyerVerificationModule) {
      Preconditions.checkNotNull(buyerVerificationModule);
      return this;
    }

    @Deprecated
    public Builder androidModule(AndroidModule androidModule) {
      Preconditions.checkNotNull(androidModule);
      return this;
    }

    @Deprecated
    public Builder httpModule(HttpModule httpModule) {
      Preconditions.checkNotNull(httpModule);
      return this;
    }

    @Deprecated
    public Builder urlModule(UrlModule urlModule) {
      Preconditions.checkNotNull(urlModule);
      return this;
    }

    @Deprecated
    public Builder eventModule(EventModule eventModule) {
      Preconditions.checkNotNull(eventModule);
      return this;
    }
  }
}
