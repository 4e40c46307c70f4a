package sqip.internal.verification.models

import com.squareup.moshi.JsonClass
import sqip.internal.verification.NuDataVerification

/**
 * One challenge, as the server lists it in a reply and as the client reports it back in an update.
 */
@JsonClass(generateAdapter = true)
internal data class ConnectChallengeUpdate(
  val type: ConnectChallengeType,
  val nudata_verification: NuDataVerification?
)
