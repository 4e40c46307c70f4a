// Stand-in for the 3-D Secure SDK's callback groups: plain function values that the stand-in
// widget calls on the main thread.
package com.nds.threeds.widget

import com.nds.nudetect.AuthenticationResponse
import com.nds.nudetect.Error
import com.nds.nudetect.WidgetOutcomeMessage

/**
 * Each group holds a function value the caller assigns; unassigned ones do nothing.
 */
class ThreeDSCallbacks {
  val challenge = Challenge()
  val transaction = Transaction()
  val authenticate = Authenticate()

  class Challenge {
    var completed: (WidgetOutcomeMessage) -> Unit = {}
  }

  class Transaction {
    var error: (Error?) -> Unit = {}
  }

  class Authenticate {
    var after: (AuthenticationResponse) -> Unit = {}
  }
}
