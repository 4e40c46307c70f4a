package sqip.internal.verification.create

import com.squareup.moshi.JsonClass
import sqip.internal.CapturedDeviceInfo

/**
 * Body of the request that starts a verification.
 */
@JsonClass(generateAdapter = true)
internal data class CreateVerificationRequest(
  val application_id: String,
  val universal_token: UniversalToken,
  val payment_source_id: String,
  val verification_details: VerificationDetails,
  val device_info: CapturedDeviceInfo
)
