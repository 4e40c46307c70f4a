package sqip.internal.verification.create

import com.squareup.moshi.JsonClass

/**
 * The merchant's location the verification is made for.
 */
@JsonClass(generateAdapter = true)
internal data class UniversalToken(val location_id: String)
