/*
 * Supplies UpdateVerificationService from the Retrofit instance its provider returns, by calling
 * BuyerVerificationModule.INSTANCE.updateVerificationService. A null result raises a
 * NullPointerException at once. The factory caches nothing, so each get() produces a new service
 * unless the caller memoizes it, as the component does with DoubleCheck.
 */
package sqip.internal.verification;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

import sqip.internal.verification.update.UpdateVerificationService;

@DaggerGenerated
public final class BuyerVerificationModule_UpdateVerificationServiceFactory
    implements Factory<UpdateVerificationService> {
  private final Provider<Retrofit> retrofitProvider;

  public BuyerVerificationModule_UpdateVerificationServiceFactory(
      Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public UpdateVerificationService get() {
    return updateVerificationService(retrofitProvider.get());
  }

  public static BuyerVerificationModule_UpdateVerificationServiceFactory create(
      Provider<Retrofit> retrofitProvider) {
    return new BuyerVerificationModule_UpdateVerificationServiceFactory(retrofitProvider);
  }

  public static UpdateVerificationService updateVerificationService(Retrofit retrofit) {
    return Preconditions.checkNotNullFromProvides(
        BuyerVerificationModule.INSTANCE.updateVerificationService(retrofit));
  }
}
