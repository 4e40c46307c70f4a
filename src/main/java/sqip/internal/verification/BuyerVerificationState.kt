package sqip.internal.verification

/**
 * Steps of the verification flow. Saved in the bundle with putSerializable.
 */
internal enum class BuyerVerificationState {
  INITIAL_STATE,
  STARTED_CREATE_VERIFICATION,
  FINISHED_CREATE_VERIFICATION,
  STARTED_UPDATE_VERIFICATION,
  FINISHED_UPDATE_VERIFICATION,
  COMPLETED_NUDATA,
  FAILED_NUDATA,
  FAILED_FLOW
}
