/*
 * Asks the Application provider on each get() and passes the result to HttpModule.provideLocale,
 * which picks the first configured locale; since nothing here caches, a language change shows up
 * on the next get().
 */
package sqip.internal;

import android.app.Application;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.Locale;

import javax.inject.Provider;

/**
 * Unscoped, so each get() reads the app's current locale again.
 */
@DaggerGenerated
public final class HttpModule_ProvideLocaleFactory implements Factory<Locale> {
  private final Provider<Application> applicationProvider;

  public HttpModule_ProvideLocaleFactory(Provider<Application> applicationProvider) {
    this.applicationProvider = applicationProvider;
  }

  @Override
  public Locale get() {
    return provideLocale(applicationProvider.get());
  }

  public static HttpModule_ProvideLocaleFactory create(Provider<Application> applicationProvider) {
    return new HttpModule_ProvideLocaleFactory(applicationProvider);
  }

  /**
   * A null locale from the module throws NullPointerException here instead of reaching the
   * consumer.
   */
  public static Locale provideLocale(Application application) {
    return Preconditions.checkNotNullFromProvides(HttpModule.INSTANCE.provideLocale(application));
  }
}
