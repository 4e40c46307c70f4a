/*
 * Holds the failure details sent back from the verification activity. It can be parceled into
 * Intent extras and serialized to JSON through a generated Moshi adapter.
 */
package sqip.internal.verification

import android.os.Parcelable
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize
import sqip.BuyerVerificationResult

@Parcelize
@JsonClass(generateAdapter = true)
internal data class BuyerVerificationFailureResult(
  val code: BuyerVerificationResult.Error.Code,
  val message: String,
  val debugCode: String,
  val debugMessage: String
) : Parcelable
