package sqip.internal.verification

import com.squareup.moshi.JsonClass
import sqip.internal.verification.models.NuDataVerificationStatus

/**
 * The NuData part of a challenge: its outcome, if any, and the URL the challenge runs against.
 */
@JsonClass(generateAdapter = true)
internal data class NuDataVerification(
  val verification_status: NuDataVerificationStatus?,
  val notification_url: String?
)
