/*
 * Resolves the client, Moshi and base URL providers on each get() and hands them to
 * HttpModule.retrofit, which builds a Retrofit whose responses Moshi parses and whose callbacks
 * run on the main looper. The URL provider is a bare String binding, so whichever String the
 * component passes here becomes the base URL.
 */
package sqip.internal;

import com.squareup.moshi.Moshi;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

/**
 * Builds the Retrofit for the payment base URL.
 */
@DaggerGenerated
public final class HttpModule_RetrofitFactory implements Factory<Retrofit> {
  private final Provider<OkHttpClient> okHttpClientProvider;

  private final Provider<Moshi> moshiProvider;

  /**
   * Retrofit rejects a base URL whose path does not end in a slash, so this value must end with
   * one.
   */
  private final Provider<String> paymentUrlProvider;

  public HttpModule_RetrofitFactory(
      Provider<OkHttpClient> okHttpClientProvider,
      Provider<Moshi> moshiProvider,
      Provider<String> paymentUrlProvider) {
    this.okHttpClientProvider = okHttpClientProvider;
    this.moshiProvider = moshiProvider;
    this.paymentUrlProvider = paymentUrlProvider;
  }

  @Override
  public Retrofit get() {
    return retrofit(okHttpClientProvider.get(), moshiProvider.get(), paymentUrlProvider.get());
  }

  public static HttpModule_RetrofitFactory create(
      Provider<OkHttpClient> okHttpClientProvider,
      Provider<Moshi> moshiProvider,
      Provider<String> paymentUrlProvider) {
    return new HttpModule_RetrofitFactory(okHttpClientProvider, moshiProvider, paymentUrlProvider);
  }

  public static Retrofit retrofit(OkHttpClient okHttpClient, Moshi moshi, String paymentUrl) {
    return Preconditions.checkNotNullFromProvides(
        HttpModule.INSTANCE.retrofit(okHttpClient, moshi, paymentUrl));
  }
}
