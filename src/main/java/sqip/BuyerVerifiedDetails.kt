package sqip

/**
 * Details of a successful buyer verification.
 */
interface BuyerVerifiedDetails {
  val hasChallengedUser: Boolean
  val verificationToken: String
}
