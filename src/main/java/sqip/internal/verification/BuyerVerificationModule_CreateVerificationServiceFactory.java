/*
 * Supplies CreateVerificationService by asking the provider for its Retrofit and handing it to
 * BuyerVerificationModule.INSTANCE.createVerificationService. The result is checked, so a null
 * from the module method fails at once with a NullPointerException instead of reaching the request
 * handler. Every get() asks the module again; reuse comes from the memoizing wrapper the component
 * adds.
 */
package sqip.internal.verification;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

import sqip.internal.verification.create.CreateVerificationService;

@DaggerGenerated
public final class BuyerVerificationModule_CreateVerificationServiceFactory
    implements Factory<CreateVerificationService> {
  private final Provider<Retrofit> retrofitProvider;

  public BuyerVerificationModule_CreateVerificationServiceFactory(
      Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public CreateVerificationService get() {
    return createVerificationService(retrofitProvider.get());
  }

  public static BuyerVerificationModule_CreateVerificationServiceFactory create(
      Provider<Retrofit> retrofitProvider) {
    return new BuyerVerificationModule_CreateVerificationServiceFactory(retrofitProvider);
  }

  public static CreateVerificationService createVerificationService(Retrofit retrofit) {
    return Preconditions.checkNotNullFromProvides(
        BuyerVerificationModule.INSTANCE.createVerificationService(retrofit));
  }
}
