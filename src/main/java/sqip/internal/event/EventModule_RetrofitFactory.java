/*
 * Adapts EventModule.retrofit to the Factory interface: each get() resolves the client, Moshi and
 * base URL providers in that order and lets the module assemble a new Retrofit from them.
 */
package sqip.internal.event;

import com.squareup.moshi.Moshi;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

/**
 * Builds the events Retrofit on the events base URL; it is a separate binding from the payment
 * Retrofit.
 */
@DaggerGenerated
public final class EventModule_RetrofitFactory implements Factory<Retrofit> {
  private final Provider<OkHttpClient> okHttpClientProvider;

  private final Provider<Moshi> moshiProvider;

  private final Provider<String> eventsUrlProvider;

  public EventModule_RetrofitFactory(
      Provider<OkHttpClient> okHttpClientProvider,
      Provider<Moshi> moshiProvider,
      Provider<String> eventsUrlProvider) {
    this.okHttpClientProvider = okHttpClientProvider;
    this.moshiProvider = moshiProvider;
    this.eventsUrlProvider = eventsUrlProvider;
  }

  @Override
  public Retrofit get() {
    return retrofit(okHttpClientProvider.get(), moshiProvider.get(), eventsUrlProvider.get());
  }

  public static EventModule_RetrofitFactory create(
      Provider<OkHttpClient> okHttpClientProvider,
      Provider<Moshi> moshiProvider,
      Provider<String> eventsUrlProvider) {
    return new EventModule_RetrofitFactory(okHttpClientProvider, moshiProvider, eventsUrlProvider);
  }

  /**
   * Retrofit.Builder.baseUrl rejects a URL whose path does not end in "/", so a system property
   * override without the trailing slash throws here rather than at the first upload. A null result
   * from the module is rejected by the precondition check.
   */
  public static Retrofit retrofit(OkHttpClient okHttpClient, Moshi moshi, String eventsUrl) {
    return Preconditions.checkNotNullFromProvides(
        EventModule.INSTANCE.retrofit(okHttpClient, moshi, eventsUrl));
  }
}
