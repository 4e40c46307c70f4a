package sqip.internal.verification.update

import com.squareup.moshi.JsonClass
import sqip.internal.verification.models.ConnectChallengeUpdate

/**
 * Body of the request that reports challenge outcomes for a verification.
 */
@JsonClass(generateAdapter = true)
internal data class UpdateVerificationRequest(
  val application_id: String,
  val token: String,
  val challenge_updates: List<ConnectChallengeUpdate>
)
