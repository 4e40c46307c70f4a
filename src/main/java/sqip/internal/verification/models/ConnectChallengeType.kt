package sqip.internal.verification.models

/**
 * Kind of challenge the server asks for.
 */
internal enum class ConnectChallengeType {
  NUDATA_THREEDS
}
