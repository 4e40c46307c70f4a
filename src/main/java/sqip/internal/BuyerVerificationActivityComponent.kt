/*
 * Dagger component that wires the verification and event modules under singleton scope and exposes
 * only the flow controller to the activity.
 */
package sqip.internal

import dagger.Component
import javax.inject.Singleton
import sqip.internal.event.EventModule
import sqip.internal.verification.BuyerVerificationController
import sqip.internal.verification.BuyerVerificationModule

@Singleton
@Component(
    modules = [
      BuyerVerificationModule::class,
      EventModule::class
    ]
)
internal interface BuyerVerificationActivityComponent {
  fun buyerVerificationActivityController(): BuyerVerificationController
}
