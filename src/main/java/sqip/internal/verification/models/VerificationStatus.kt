package sqip.internal.verification.models

/**
 * Status of a verification as the server reports it. Any other value reads as
 * UNKNOWN_VERIFICATION_STATUS through the fallback adapter registered in HttpModule.
 */
internal enum class VerificationStatus {
  PENDING,
  COMPLETED,
  CANCELED,
  FAILED,
  UNKNOWN_VERIFICATION_STATUS
}
