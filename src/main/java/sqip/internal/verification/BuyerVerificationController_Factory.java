/*
 * Builds BuyerVerificationController from four providers. create() only stores the providers, and
 * nothing is pulled from them until get(). get() takes one value from each provider in argument
 * order and passes them to newInstance, which calls the constructor. A new controller comes from
 * every get(), so sharing one instance depends on the caller wrapping this factory, as the
 * component does with DoubleCheck.
 */
package sqip.internal.verification;

import android.content.res.Resources;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

import javax.inject.Provider;

import sqip.internal.event.EventLogger;
import sqip.internal.verification.service.VerificationService;

@DaggerGenerated
public final class BuyerVerificationController_Factory
    implements Factory<BuyerVerificationController> {
  private final Provider<BuyerVerificationRequestHandler> buyerVerificationRequestHandlerProvider;

  private final Provider<VerificationService> verificationServiceProvider;

  private final Provider<EventLogger> eventLoggerProvider;

  private final Provider<Resources> resourcesProvider;

  public BuyerVerificationController_Factory(
      Provider<BuyerVerificationRequestHandler> buyerVerificationRequestHandlerProvider,
      Provider<VerificationService> verificationServiceProvider,
      Provider<EventLogger> eventLoggerProvider,
      Provider<Resources> resourcesProvider) {
    this.buyerVerificationRequestHandlerProvider = buyerVerificationRequestHandlerProvider;
    this.verificationServiceProvider = verificationServiceProvider;
    this.eventLoggerProvider = eventLoggerProvider;
    this.resourcesProvider = resourcesProvider;
  }

  /**
   * Each call asks all four providers again; unmemoized ones, such as resources in the component,
   * may hand back fresh objects.
   */
  @Override
  public BuyerVerificationController get() {
    return newInstance(
        buyerVerificationRequestHandlerProvider.get(),
        verificationServiceProvider.get(),
        eventLoggerProvider.get(),
        resourcesProvider.get());
  }

  public static BuyerVerificationController_Factory create(
      Provider<BuyerVerificationRequestHandler> buyerVerificationRequestHandlerProvider,
      Provider<VerificationService> verificationServiceProvider,
      Provider<EventLogger> eventLoggerProvider,
      Provider<Resources> resourcesProvider) {
    return new BuyerVerificationController_Factory(
        buyerVerificationRequestHandlerProvider,
        verificationServiceProvider,
        eventLoggerProvider,
        resourcesProvider);
  }

  /**
   * Lets code that already holds the four dependencies build a controller without going through
   * providers.
   */
  public static BuyerVerificationController newInstance(
      BuyerVerificationRequestHandler buyerVerificationRequestHandler,
      VerificationService verificationService,
      EventLogger eventLogger,
      Resources resources) {
    return new BuyerVerificationController(
        buyerVerificationRequestHandler,
        verificationService,
        eventLogger,
        resources);
  }
}
