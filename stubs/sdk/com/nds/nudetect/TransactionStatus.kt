// Stand-in for the 3-D Secure SDK's transaction status: the stand-in widget takes the value the
// 3-D Secure endpoint answers by its name.
package com.nds.nudetect

enum class TransactionStatus {
  SUCCESS,
  NOT_AUTHENTICATED,
  AUTHENTICATION_NOT_PERFORMED,
  ATTEMPTS_PROCESSING_PERFORMED,
  CHALLENGE_REQUIRED,
  DECOUPLED_AUTHENTICATION,
  REJECTED,
  INFORMATIONAL_ONLY,
  CHALLENGE_SUPPRESSED
}
