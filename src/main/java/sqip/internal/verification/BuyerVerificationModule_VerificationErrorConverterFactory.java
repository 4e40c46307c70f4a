/*
 * Supplies the converter that turns an HTTP response body into a ConnectErrorResponse. get() pulls
 * the Retrofit instance from its provider and hands it to
 * BuyerVerificationModule.INSTANCE.verificationErrorConverter. The static method can also be
 * called directly with a Retrofit. A null result from the module raises a NullPointerException,
 * and no converter is cached here.
 */
package sqip.internal.verification;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;

@DaggerGenerated
public final class BuyerVerificationModule_VerificationErrorConverterFactory
    implements Factory<Converter<ResponseBody, ConnectErrorResponse>> {
  private final Provider<Retrofit> retrofitProvider;

  public BuyerVerificationModule_VerificationErrorConverterFactory(
      Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public Converter<ResponseBody, ConnectErrorResponse> get() {
    return verificationErrorConverter(retrofitProvider.get());
  }

  public static BuyerVerificationModule_VerificationErrorConverterFactory create(
      Provider<Retrofit> retrofitProvider) {
    return new BuyerVerificationModule_VerificationErrorConverterFactory(retrofitProvider);
  }

  public static Converter<ResponseBody, ConnectErrorResponse> verificationErrorConverter(
      Retrofit retrofit) {
    return Preconditions.checkNotNullFromProvides(
        BuyerVerificationModule.INSTANCE.verificationErrorConverter(retrofit));
  }
}
