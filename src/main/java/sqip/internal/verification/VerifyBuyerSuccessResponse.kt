package sqip.internal.verification

import com.squareup.moshi.JsonClass
import sqip.internal.verification.models.ConnectChallengeUpdate
import sqip.internal.verification.models.ConnectErrorCodes
import sqip.internal.verification.models.VerificationStatus

/**
 * The server's reply to a create or update request. A 2xx reply may still carry errors.
 */
@JsonClass(generateAdapter = true)
internal data class VerifyBuyerSuccessResponse(
  val token: String,
  val status: VerificationStatus,
  val challenges: List<ConnectChallengeUpdate>?,
  val errors: List<ConnectErrorCodes>?
)
