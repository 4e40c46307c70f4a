/*
 * Moshi-adapted error body; handlers read only its first errors entry.
 */
package sqip.internal.verification

import com.squareup.moshi.JsonClass

import sqip.internal.verification.models.ConnectErrorCodes

@JsonClass(generateAdapter = true)
internal data class ConnectErrorResponse(val errors: List<ConnectErrorCodes>)
