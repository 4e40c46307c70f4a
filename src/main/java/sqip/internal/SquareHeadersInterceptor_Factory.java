/*
 * Builds the header interceptor for the dependency graph. get() resolves the device id string at
 * once but hands over the locale provider uncalled, so one interceptor keeps a fixed device id
 * while its language header can change between requests.
 */
package sqip.internal;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

import java.util.Locale;

import javax.inject.Provider;

/**
 * Plain factory with no caching. The locale provider itself is handed to the interceptor, which
 * reads it for every request.
 */
@DaggerGenerated
public final class SquareHeadersInterceptor_Factory implements Factory<SquareHeadersInterceptor> {
  private final Provider<String> squareDeviceIdProvider;

  private final Provider<Locale> localeProvider;

  public SquareHeadersInterceptor_Factory(
      Provider<String> squareDeviceIdProvider, Provider<Locale> localeProvider) {
    this.squareDeviceIdProvider = squareDeviceIdProvider;
    this.localeProvider = localeProvider;
  }

  @Override
  public SquareHeadersInterceptor get() {
    // Each get() builds a new interceptor and calls the device id provider again; the locale
    // provider is only called later, inside intercept.
    return newInstance(squareDeviceIdProvider.get(), localeProvider);
  }

  public static SquareHeadersInterceptor_Factory create(
      Provider<String> squareDeviceIdProvider, Provider<Locale> localeProvider) {
    return new SquareHeadersInterceptor_Factory(squareDeviceIdProvider, localeProvider);
  }

  public static SquareHeadersInterceptor newInstance(
      String squareDeviceId, Provider<Locale> locale) {
    return new SquareHeadersInterceptor(squareDeviceId, locale);
  }
}
