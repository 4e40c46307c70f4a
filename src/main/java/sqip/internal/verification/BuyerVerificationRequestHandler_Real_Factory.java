/*
 * Builds the concrete BuyerVerificationRequestHandler.Real from six dependencies: the error-body
 * converter, the create and update verification services, the network monitor, Android resources
 * and device info. create() only captures the providers. get() pulls one value from each, in
 * parameter order, and passes them to newInstance, which runs the constructor. The factory keeps
 * no instance, so every get() yields a new handler. The component wraps this factory in
 * DoubleCheck to keep one handler per graph and passes it to the controller factory under the
 * interface type.
 */
package sqip.internal.verification;

import android.content.res.Resources;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

import javax.inject.Provider;

import okhttp3.ResponseBody;

import retrofit2.Converter;

import sqip.internal.DeviceInfo;
import sqip.internal.NetworkMonitor;
import sqip.internal.verification.create.CreateVerificationService;
import sqip.internal.verification.update.UpdateVerificationService;

@DaggerGenerated
public final class BuyerVerificationRequestHandler_Real_Factory
    implements Factory<BuyerVerificationRequestHandler.Real> {
  private final Provider<Converter<ResponseBody, ConnectErrorResponse>>
      verificationErrorConverterProvider;

  private final Provider<CreateVerificationService> createVerificationServiceProvider;

  private final Provider<UpdateVerificationService> updateVerificationServiceProvider;

  private final Provider<NetworkMonitor> networkMonitorProvider;

  private final Provider<Resources> resourcesProvider;

  private final Provider<DeviceInfo> deviceInfoProvider;

  public BuyerVerificationRequestHandler_Real_Factory(
      Provider<Converter<ResponseBody, ConnectErrorResponse>> verificationErrorConverterProvider,
      Provider<CreateVerificationService> createVerificationServiceProvider,
      Provider<UpdateVerificationService> updateVerificationServiceProvider,
      Provider<NetworkMonitor> networkMonitorProvider,
      Provider<Resources> resourcesProvider,
      Provider<DeviceInfo> deviceInfoProvider) {
    this.verificationErrorConverterProvider = verificationErrorConverterProvider;
    this.createVerificationServiceProvider = createVerificationServiceProvider;
    this.updateVerificationServiceProvider = updateVerificationServiceProvider;
    this.networkMonitorProvider = networkMonitorProvider;
    this.resourcesProvider = resourcesProvider;
    this.deviceInfoProvider = deviceInfoProvider;
  }

  /**
   * Within the component, the first of these calls builds the memoized payment Retrofit and its
   * OkHttpClient, and the two service providers then reuse that Retrofit rather than building
   * another. The network monitor, resources and device info providers are unmemoized there, so
   * they produce fresh objects for each handler built.
   */
  @Override
  public BuyerVerificationRequestHandler.Real get() {
    return newInstance(
        verificationErrorConverterProvider.get(),
        createVerificationServiceProvider.get(),
        updateVerificationServiceProvider.get(),
        networkMonitorProvider.get(),
        resourcesProvider.get(),
        deviceInfoProvider.get());
  }

  public static BuyerVerificationRequestHandler_Real_Factory create(
      Provider<Converter<ResponseBody, ConnectErrorResponse>> verificationErrorConverterProvider,
      Provider<CreateVerificationService> createVerificationServiceProvider,
      Provider<UpdateVerificationService> updateVerificationServiceProvider,
      Provider<NetworkMonitor> networkMonitorProvider,
      Provider<Resources> resourcesProvider,
      Provider<DeviceInfo> deviceInfoProvider) {
    return new BuyerVerificationRequestHandler_Real_Factory(
        verificationErrorConverterProvider,
        createVerificationServiceProvider,
        updateVerificationServiceProvider,
        networkMonitorProvider,
        resourcesProvider,
        deviceInfoProvider);
  }

  /**
   * The argument order must match the Real constructor, since newInstance passes its parameters
   * straight through. This lets code that already holds the six dependencies build a handler
   * without any providers.
   */
  public static BuyerVerificationRequestHandler.Real newInstance(
      Converter<ResponseBody, ConnectErrorResponse> verificationErrorConverter,
      CreateVerificationService createVerificationService,
      UpdateVerificationService updateVerificationService,
      NetworkMonitor networkMonitor,
      Resources resources,
      DeviceInfo deviceInfo) {
    return new BuyerVerificationRequestHandler.Real(
        verificationErrorConverter,
        createVerificationService,
        updateVerificationService,
        networkMonitor,
        resources,
        deviceInfo);
  }
}
