/*
 * Opens the library's private preferences file through HttpModule.sharedPreferences, resolving the
 * Application on each get(); the device id is kept in this file, so changing the file name would
 * make existing installs create a new id.
 */
package sqip.internal;

import android.app.Application;
import android.content.SharedPreferences;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Supplies the library's own preferences file.
 */
@DaggerGenerated
public final class HttpModule_SharedPreferencesFactory implements Factory<SharedPreferences> {
  private final Provider<Application> applicationProvider;

  public HttpModule_SharedPreferencesFactory(Provider<Application> applicationProvider) {
    this.applicationProvider = applicationProvider;
  }

  @Override
  public SharedPreferences get() {
    return sharedPreferences(applicationProvider.get());
  }

  public static HttpModule_SharedPreferencesFactory create(
      Provider<Application> applicationProvider) {
    return new HttpModule_SharedPreferencesFactory(applicationProvider);
  }

  /**
   * Throws NullPointerException if the module ever returns null.
   */
  public static SharedPreferences sharedPreferences(Application application) {
    return Preconditions.checkNotNullFromProvides(
        HttpModule.INSTANCE.sharedPreferences(application));
  }
}
