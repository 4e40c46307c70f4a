package sqip.internal.verification.service

import android.app.Activity
import sqip.internal.event.EventLogger
import sqip.internal.verification.models.NuDataVerificationStatus

/**
 * Runs a challenge at [notificationUrl] and reports its outcome through the callback.
 */
internal interface VerificationService {
  fun verify(
    activity: Activity,
    notificationUrl: String,
    eventLogger: EventLogger,
    callback: (notificationUrl: String, status: NuDataVerificationStatus) -> Unit
  )
}
