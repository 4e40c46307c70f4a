/*
 * Supplies VerificationService straight from BuyerVerificationModule.INSTANCE with no inputs. The
 * factory therefore holds no state, and create() returns the one shared factory object every time.
 */
package sqip.internal.verification;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import sqip.internal.verification.service.VerificationService;

@DaggerGenerated
public final class BuyerVerificationModule_VerificationServiceFactory
    implements Factory<VerificationService> {
  @Override
  public VerificationService get() {
    return verificationService();
  }

  public static BuyerVerificationModule_VerificationServiceFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static VerificationService verificationService() {
    return Preconditions.checkNotNullFromProvides(
        BuyerVerificationModule.INSTANCE.verificationService());
  }

  // Lazily created shared factory instance.
  private static final class InstanceHolder {
    /**
     * The JVM initializes this on the first access from create(), and class initialization runs
     * once even if several threads call create() together.
     */
    private static final BuyerVerificationModule_VerificationServiceFactory INSTANCE =
        new BuyerVerificationModule_VerificationServiceFactory();
  }
}
