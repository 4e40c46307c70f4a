package sqip

import android.app.Activity
import android.content.Intent
import sqip.internal.verification.BuyerVerificationActivity

/**
 * Entry point of the library: starts a buyer verification and reads its result.
 */
object BuyerVerification {

  /**
   * Starts a verification from [activity]; its result comes back to the activity's
   * onActivityResult with [requestCode].
   */
  @JvmStatic
  fun verify(activity: Activity, parameters: VerificationParameters, requestCode: Int) {
    BuyerVerificationActivity.start(activity, parameters, requestCode)
  }

  /**
   * Hands the onActivityResult data of [verify]'s request code to [callback].
   */
  @JvmStatic
  fun handleActivityResult(data: Intent?, callback: Callback<BuyerVerificationResult>) {
    BuyerVerificationActivity.onActivityResult(data, callback)
  }
}
