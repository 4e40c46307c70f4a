// Stand-in for the 3-D Secure SDK's authentication response: it carries only the transaction
// status the 3-D Secure endpoint answered.
package com.nds.nudetect

class AuthenticationResponse(private val status: TransactionStatus) {
  fun getTransStatus(): TransactionStatus = status
}
