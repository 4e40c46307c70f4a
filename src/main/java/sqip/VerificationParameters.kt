package sqip

/**
 * What to verify: the payment source, the action the buyer takes, the seller location and the
 * buyer's contact details.
 */
data class VerificationParameters(
  val paymentSourceId: String,
  val action: BuyerAction,
  val squareIdentifier: SquareIdentifier,
  val contact: Contact
)
