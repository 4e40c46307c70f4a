package sqip

/**
 * Identifies the seller the verification is made for.
 */
sealed class SquareIdentifier {
  data class LocationToken(val tokenId: String) : SquareIdentifier()
}
