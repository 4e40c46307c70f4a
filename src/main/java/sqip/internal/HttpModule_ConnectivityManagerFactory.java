/*
 * Supplies ConnectivityManager to the injector by resolving the Application and calling
 * HttpModule.connectivityManager, which casts the system service lookup; a null result is rejected
 * before it reaches callers.
 */
package sqip.internal;

import android.app.Application;
import android.net.ConnectivityManager;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Supplies the system ConnectivityManager.
 */
@DaggerGenerated
public final class HttpModule_ConnectivityManagerFactory implements Factory<ConnectivityManager> {
  /**
   * Read at each get(), not when the factory is built, so the Application may be set later.
   */
  private final Provider<Application> applicationProvider;

  public HttpModule_ConnectivityManagerFactory(Provider<Application> applicationProvider) {
    this.applicationProvider = applicationProvider;
  }

  @Override
  public ConnectivityManager get() {
    return connectivityManager(applicationProvider.get());
  }

  public static HttpModule_ConnectivityManagerFactory create(
      Provider<Application> applicationProvider) {
    return new HttpModule_ConnectivityManagerFactory(applicationProvider);
  }

  /**
   * Throws NullPointerException with Dagger's provides message if the module returns null.
   */
  public static ConnectivityManager connectivityManager(Application application) {
    return Preconditions.checkNotNullFromProvides(
        HttpModule.INSTANCE.connectivityManager(application));
  }
}
