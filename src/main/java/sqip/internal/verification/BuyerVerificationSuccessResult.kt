/*
 * Parcelable success details holding whether the buyer was challenged, plus the verification
 * token.
 */
package sqip.internal.verification

import kotlinx.parcelize.Parcelize

import android.os.Parcelable

import sqip.BuyerVerifiedDetails

@Parcelize
internal data class BuyerVerificationSuccessResult(
  override val hasChallengedUser: Boolean,
  override val verificationToken: String
) : BuyerVerifiedDetails, Parcelable
