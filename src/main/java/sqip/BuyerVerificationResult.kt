/*
 * A caller tells outcomes apart by subclass: Success carries the verification token and whether
 * the buyer was challenged, and Error carries a Code with user and debug messages.
 */
package sqip

/**
 * Outcome of a buyer verification, handed to the app's [Callback].
 */
sealed class BuyerVerificationResult {
  data class Success(
    override val hasChallengedUser: Boolean,
    override val verificationToken: String
  ) : BuyerVerificationResult(), BuyerVerifiedDetails

  data class Error(
    val code: Code,
    val message: String,
    val debugCode: String,
    val debugMessage: String
  ) : BuyerVerificationResult() {
    enum class Code {
      CANCELED,
      FAILED,
      NO_NETWORK,
      UNSUPPORTED_SDK_VERSION,
      USAGE_ERROR
    }
  }
}
