/*
 * Feeds HttpModule.okHttpClient from three providers: the truststore for TLS, the header
 * interceptor and the gzip interceptor. Each get() resolves all three and builds a new client, so
 * only a caching provider around this factory keeps the single client the module's Singleton scope
 * asks for.
 */
package sqip.internal;

import com.squareup.common.truststore.SquareTruststore;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

/**
 * Builds the one OkHttpClient from the truststore and both interceptors.
 */
@DaggerGenerated
public final class HttpModule_OkHttpClientFactory implements Factory<OkHttpClient> {
  private final Provider<SquareTruststore> squareTruststoreProvider;

  /**
   * Its interceptor is added first, so it sees each request before compression.
   */
  private final Provider<SquareHeadersInterceptor> squareHeadersInterceptorProvider;

  private final Provider<GzipRequestInterceptor> gzipRequestInterceptorProvider;

  public HttpModule_OkHttpClientFactory(
      Provider<SquareTruststore> squareTruststoreProvider,
      Provider<SquareHeadersInterceptor> squareHeadersInterceptorProvider,
      Provider<GzipRequestInterceptor> gzipRequestInterceptorProvider) {
    this.squareTruststoreProvider = squareTruststoreProvider;
    this.squareHeadersInterceptorProvider = squareHeadersInterceptorProvider;
    this.gzipRequestInterceptorProvider = gzipRequestInterceptorProvider;
  }

  @Override
  public OkHttpClient get() {
    // Argument order matches the module method: truststore, then headers interceptor, then gzip
    // interceptor, which also fixes the interceptor order in the client.
    return okHttpClient(
        squareTruststoreProvider.get(),
        squareHeadersInterceptorProvider.get(),
        gzipRequestInterceptorProvider.get());
  }

  public static HttpModule_OkHttpClientFactory create(
      Provider<SquareTruststore> squareTruststoreProvider,
      Provider<SquareHeadersInterceptor> squareHeadersInterceptorProvider,
      Provider<GzipRequestInterceptor> gzipRequestInterceptorProvider) {
    return new HttpModule_OkHttpClientFactory(
        squareTruststoreProvider,
        squareHeadersInterceptorProvider,
        gzipRequestInterceptorProvider);
  }

  /**
   * Static path for a component that has the dependencies in hand; a null from the module throws
   * NullPointerException.
   */
  public static OkHttpClient okHttpClient(
      SquareTruststore squareTruststore,
      SquareHeadersInterceptor squareHeadersInterceptor,
      GzipRequestInterceptor gzipRequestInterceptor) {
    return Preconditions.checkNotNullFromProvides(
        HttpModule.INSTANCE.okHttpClient(
            squareTruststore, squareHeadersInterceptor, gzipRequestInterceptor));
  }
}
