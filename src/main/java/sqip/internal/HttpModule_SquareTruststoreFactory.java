/*
 * Resolves the Application and passes it to HttpModule.squareTruststore, which constructs a
 * SquareTruststore from it; the OkHttpClient binding reads its SSL socket factory and trust
 * manager.
 */
package sqip.internal;

import android.app.Application;

import com.squareup.common.truststore.SquareTruststore;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Builds the truststore; the component wraps this factory in DoubleCheck, so it is built once.
 */
@DaggerGenerated
public final class HttpModule_SquareTruststoreFactory implements Factory<SquareTruststore> {
  private final Provider<Application> applicationProvider;

  public HttpModule_SquareTruststoreFactory(Provider<Application> applicationProvider) {
    this.applicationProvider = applicationProvider;
  }

  @Override
  public SquareTruststore get() {
    return squareTruststore(applicationProvider.get());
  }

  public static HttpModule_SquareTruststoreFactory create(
      Provider<Application> applicationProvider) {
    return new HttpModule_SquareTruststoreFactory(applicationProvider);
  }

  /**
   * Static path for a component holding the Application; each call constructs a new truststore, so
   * only the caching wrapper keeps it to one.
   */
  public static SquareTruststore squareTruststore(Application application) {
    return Preconditions.checkNotNullFromProvides(
        HttpModule.INSTANCE.squareTruststore(application));
  }
}
