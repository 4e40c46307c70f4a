package sqip.internal.verification.create

import com.squareup.moshi.JsonClass
import sqip.Contact

/**
 * What the buyer is verified for: "CHARGE" with amount and currency code, or "STORE" without
 * either, and the buyer's contact.
 */
@JsonClass(generateAdapter = true)
internal data class VerificationDetails(
  val intent: String,
  val amount: Int?,
  val currency_code: String?,
  val contact: Contact
)
