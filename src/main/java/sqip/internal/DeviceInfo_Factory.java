/*
 * Wires DeviceInfo for the injector: it holds one provider per constructor argument and, on each
 * get(), resolves all four and passes them to newInstance. The two String providers must not be
 * swapped, because both have the same type and only their position tells the installer name from
 * the device id.
 */
package sqip.internal;

import android.app.Application;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

import java.util.Locale;

import javax.inject.Provider;

/**
 * Plain factory with no caching, so each get() builds a new DeviceInfo with the current locale.
 */
@DaggerGenerated
public final class DeviceInfo_Factory implements Factory<DeviceInfo> {
  /**
   * Same type as squareDeviceIdProvider; the installer-name binding must be passed in this slot.
   */
  private final Provider<String> installerPackageNameProvider;

  private final Provider<Locale> localeProvider;

  private final Provider<Application> applicationProvider;

  private final Provider<String> squareDeviceIdProvider;

  public DeviceInfo_Factory(
      Provider<String> installerPackageNameProvider,
      Provider<Locale> localeProvider,
      Provider<Application> applicationProvider,
      Provider<String> squareDeviceIdProvider) {
    this.installerPackageNameProvider = installerPackageNameProvider;
    this.localeProvider = localeProvider;
    this.applicationProvider = applicationProvider;
    this.squareDeviceIdProvider = squareDeviceIdProvider;
  }

  @Override
  public DeviceInfo get() {
    // Order matches DeviceInfo's constructor: installer name, locale, application, device id.
    return newInstance(
        installerPackageNameProvider.get(),
        localeProvider.get(),
        applicationProvider.get(),
        squareDeviceIdProvider.get());
  }

  public static DeviceInfo_Factory create(
      Provider<String> installerPackageNameProvider,
      Provider<Locale> localeProvider,
      Provider<Application> applicationProvider,
      Provider<String> squareDeviceIdProvider) {
    return new DeviceInfo_Factory(
        installerPackageNameProvider, localeProvider, applicationProvider, squareDeviceIdProvider);
  }

  /**
   * Lets a component build DeviceInfo from already resolved values without a factory.
   */
  public static DeviceInfo newInstance(
      String installerPackageName,
      Locale locale,
      Application application,
      String squareDeviceId) {
    return new DeviceInfo(installerPackageName, locale, application, squareDeviceId);
  }
}
