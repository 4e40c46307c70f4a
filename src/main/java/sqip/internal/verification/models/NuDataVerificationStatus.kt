package sqip.internal.verification.models

/**
 * Outcome of a NuData challenge.
 */
internal enum class NuDataVerificationStatus {
  COMPLETED,
  FAILED
}
