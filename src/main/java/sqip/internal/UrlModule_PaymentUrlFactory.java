/*
 * Hands Dagger the payment server base URL from UrlModule.paymentUrl(); one shared factory
 * instance serves every caller.
 */
package sqip.internal;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

@DaggerGenerated
public final class UrlModule_PaymentUrlFactory implements Factory<String> {
  @Override
  public String get() {
    return paymentUrl();
  }

  public static UrlModule_PaymentUrlFactory create() {
    return InstanceHolder.INSTANCE;
  }

  /**
   * Re-reads the sqip.payment.url system property on each call, so a property set beforehand takes
   * effect.
   */
  public static String paymentUrl() {
    return Preconditions.checkNotNullFromProvides(UrlModule.INSTANCE.paymentUrl());
  }

  // Lazily created shared factory instance.
  private static final class InstanceHolder {
    private static final UrlModule_PaymentUrlFactory INSTANCE = new UrlModule_PaymentUrlFactory();
  }
}
