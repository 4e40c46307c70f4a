/*
 * Turns public verification parameters into request parts and answers questions about a reply's
 * challenge list. The three list helpers share one completeness test, so a challenge with no
 * NuData block, with no status, or with FAILED counts as incomplete.
 */
package sqip.internal.verification

import sqip.BuyerAction
import sqip.SquareIdentifier
import sqip.VerificationParameters
import sqip.internal.verification.create.UniversalToken
import sqip.internal.verification.create.VerificationDetails
import sqip.internal.verification.models.ConnectChallengeUpdate
import sqip.internal.verification.models.NuDataVerificationStatus

/**
 * A challenge is complete only when its NuData verification status is COMPLETED.
 */
private fun ConnectChallengeUpdate.isComplete(): Boolean =
  nudata_verification?.verification_status == NuDataVerificationStatus.COMPLETED

/**
 * An empty list holds no incomplete challenge, so this returns false for it;
 * findFirstIncompleteChallenge returns null for the same list.
 */
internal fun List<ConnectChallengeUpdate>.containsIncompleteChallenge(): Boolean =
  any { !it.isComplete() }

internal fun List<ConnectChallengeUpdate>.countCompletedChallenges(): Int =
  count { it.isComplete() }

internal fun List<ConnectChallengeUpdate>.findFirstIncompleteChallenge(): ConnectChallengeUpdate? =
  firstOrNull { !it.isComplete() }

/**
 * The when is exhaustive with a single branch; the token id is sent as location_id, e.g. LOC-1 in
 * the test.
 */
internal fun SquareIdentifier.convertToUniversalToken(): UniversalToken = when (this) {
  is SquareIdentifier.LocationToken -> UniversalToken(location_id = tokenId)
}

/**
 * A charge carries its amount and ISO currency code; a store carries neither.
 */
internal fun VerificationParameters.convertToDetails(): VerificationDetails = when (action) {
  is BuyerAction.Charge -> VerificationDetails(
    intent = "CHARGE",
    amount = action.money.amount,
    currency_code = action.money.currencyCode.code,
    contact = contact
  )
  is BuyerAction.Store -> VerificationDetails(
    intent = "STORE",
    amount = null,
    currency_code = null,
    contact = contact
  )
}
