/*
 * Hosts the buyer verification screen. It gets a controller from the shared component, passes
 * lifecycle and cancel events to it, and reports a success or failure result through an Intent.
 * The static start() launches the activity with the parameters parceled into an extra, behind a
 * debouncer. The static onActivityResult() turns the returned extras back into a public
 * BuyerVerificationResult for the caller's callback. Finishing either way clears the shared
 * component, so the next run gets a new controller.
 */
package sqip.internal.verification

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import sqip.BuyerVerificationResult
import sqip.Callback
import sqip.InAppPaymentsSdk
import sqip.VerificationParameters
import sqip.internal.ActivityControllerProvider
import sqip.internal.BuyerVerificationActivityComponent
import sqip.internal.SqipActivityDebouncer
import sqip.verifybuyer.R

/**
 * Activity that hosts the buyer verification flow driven by [BuyerVerificationController].
 */
internal class BuyerVerificationActivity : AppCompatActivity() {

  private lateinit var activityController: BuyerVerificationController

  private var buyerVerificationActivityComponent: BuyerVerificationActivityComponent? = null

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    setContentView(R.layout.sqip_activity_buyer_verification)

    // The application id saved in onSaveInstanceState is restored here before the controller runs,
    // so a recreated activity still has it set.
    savedInstanceState?.getString(APPLICATION_ID_KEY)?.let {
      InAppPaymentsSdk.setSquareApplicationId(it)
    }

    // The provider's component is kept across recreation and only cleared on finish, so a
    // recreated activity gets the same controller and continues the flow.
    buyerVerificationActivityComponent = ActivityControllerProvider.getActivityComponent()
    activityController = buyerVerificationActivityComponent!!.buyerVerificationActivityController()

    // onActivityCreated must run before continueFlow so the controller has this activity and any
    // saved state.
    activityController.onActivityCreated(this, savedInstanceState)
    activityController.continueFlow()
  }

  /**
   * Back navigation goes through the controller's cancel path instead of finishing directly, and
   * so does up navigation below.
   */
  override fun onBackPressed() {
    activityController.onCancel()
  }

  override fun onSupportNavigateUp(): Boolean {
    activityController.onCancel()
    return true
  }

  override fun onSaveInstanceState(outState: Bundle) {
    super.onSaveInstanceState(outState)
    outState.putString(APPLICATION_ID_KEY, InAppPaymentsSdk.getSquareApplicationId())
    activityController.onSaveInstanceState(outState)
  }

  override fun onDestroy() {
    super.onDestroy()
    activityController.onActivityDestroyed(this)
  }

  fun finishWithSuccess(result: BuyerVerificationSuccessResult) {
    val resultData = Intent().apply {
      putExtra(ACTIVITY_RESULT_SUCCESS, true)
      putExtra(BUYER_VERIFICATION_SUCCESS_RESULT, result)
    }
    // Both outcomes use RESULT_OK. Only the boolean extra tells success from failure.
    setResult(Activity.RESULT_OK, resultData)
    // Clearing before finish makes the next start() build a new component and controller.
    ActivityControllerProvider.clear()
    finish()
  }

  fun finishWithError(result: BuyerVerificationFailureResult) {
    val resultData = Intent().apply {
      putExtra(ACTIVITY_RESULT_SUCCESS, false)
      putExtra(BUYER_VERIFICATION_FAILURE_RESULT, result)
    }
    setResult(Activity.RESULT_OK, resultData)
    ActivityControllerProvider.clear()
    finish()
  }

  companion object {
    private const val APPLICATION_ID_KEY = "APPLICATION_ID_KEY"
    private const val ACTIVITY_RESULT_SUCCESS = "com.squareup.ACTIVITY_RESULT_SUCCESS"
    private const val BUYER_VERIFICATION_SUCCESS_RESULT = "BUYER_VERIFICATION_SUCCESS_RESULT"
    private const val BUYER_VERIFICATION_FAILURE_RESULT = "BUYER_VERIFICATION_FAILURE_RESULT"

    // bundle and intent extra keys
    const val VERIFY_BUYER_PARAMS_KEY = "VERIFY_BUYER_PARAMS_KEY"
    const val VERIFICATION_START_KEY = "VERIFICATION_START_KEY"
    const val VERIFICATION_STATE_KEY = "VERIFICATION_STATE_KEY"
    const val VERIFICATION_TOKEN_KEY = "VERIFICATION_TOKEN_KEY"
    const val CHALLENGED_USER_KEY = "CHALLENGED_USER_KEY"
    const val CHALLENGE_URL_KEY = "CHALLENGE_URL_KEY"

    /**
     * Extracts the verification result from [data] and passes it to [callback]. Does nothing
     * when [data] carries no result.
     */
    fun onActivityResult(
      data: Intent?,
      callback: Callback<BuyerVerificationResult>
    ) {
      // A missing intent or success flag means no result was set, and then the callback is never
      // called.
      if (data == null || !data.hasExtra(ACTIVITY_RESULT_SUCCESS)) return

      val success = data.getBooleanExtra(ACTIVITY_RESULT_SUCCESS, false)
      val result = if (success) {
        // The !! relies on the flag and the matching parcelable always being written together, as
        // finishWithSuccess and finishWithError do.
        val successResult =
          data.getParcelableExtra<BuyerVerificationSuccessResult>(
            BUYER_VERIFICATION_SUCCESS_RESULT
          )!!
        BuyerVerificationResult.Success(
            successResult.hasChallengedUser,
            successResult.verificationToken
        )
      } else {
        val errorResult =
          data.getParcelableExtra<BuyerVerificationFailureResult>(
            BUYER_VERIFICATION_FAILURE_RESULT
          )!!
        BuyerVerificationResult.Error(
            errorResult.code,
            errorResult.message,
            errorResult.debugCode,
            errorResult.debugMessage
        )
      }
      callback.onResult(result)
    }

    /**
     * Starts a new [BuyerVerificationActivity] for result, unless the debouncer rejects it.
     */
    fun start(
      activity: Activity,
      verificationParameters: VerificationParameters,
      requestCode: Int
    ) {
      val shouldStartActivity = SqipActivityDebouncer.install(
          activity, BuyerVerificationActivity::class.simpleName!!
      )
      if (!shouldStartActivity) return

      val intent =
      Intent(activity, BuyerVerificationActivity::class.java).apply {
        // setPackage limits the intent to this app's own package.
        setPackage(activity.packageName)
        putExtra(VERIFY_BUYER_PARAMS_KEY,
            VerifyBuyerParametersParcelable(verificationParameters))
      }
      activity.startActivityForResult(intent, requestCode)
    }
  }
}
