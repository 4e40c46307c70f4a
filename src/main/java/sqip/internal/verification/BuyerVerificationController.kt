/*
 * Runs buyer verification as a state machine that outlives each activity instance. The activity
 * reports lifecycle events and calls continueFlow, which acts on the current state. Create and
 * update requests come back through handleResponse. Pending challenges go to VerificationService,
 * whose callback sends an update request. The state, token, challenge URL, start time and
 * challenged flag are saved to and restored from the Bundle so a recreated activity resumes. Each
 * ending logs an event, uploads logs and finishes the attached activity if there is one.
 * onActivityCreated must run before continueFlow, since it loads the parameters.
 */
package sqip.internal.verification

import android.app.Activity
import android.content.res.Resources
import android.os.Bundle
import android.util.TypedValue
import androidx.annotation.VisibleForTesting
import java.util.Locale
import javax.inject.Inject
import javax.inject.Singleton
import sqip.BuyerAction
import sqip.BuyerVerificationResult
import sqip.Contact
import sqip.SquareIdentifier
import sqip.internal.Result
import sqip.internal.event.EventLogger
import sqip.internal.event.IapEvent.BuyerVerification.BuyerVerificationCancel
import sqip.internal.event.IapEvent.BuyerVerification.BuyerVerificationChallengePending
import sqip.internal.event.IapEvent.BuyerVerification.BuyerVerificationError
import sqip.internal.event.IapEvent.BuyerVerification.BuyerVerificationStarted
import sqip.internal.event.IapEvent.BuyerVerification.BuyerVerificationSuccess
import sqip.internal.event.IapEvent.CardEntry.ConfigurationChange
import sqip.internal.verification.BuyerVerificationActivity.Companion.CHALLENGED_USER_KEY
import sqip.internal.verification.BuyerVerificationActivity.Companion.CHALLENGE_URL_KEY
import sqip.internal.verification.BuyerVerificationActivity.Companion.VERIFICATION_START_KEY
import sqip.internal.verification.BuyerVerificationActivity.Companion.VERIFICATION_STATE_KEY
import sqip.internal.verification.BuyerVerificationActivity.Companion.VERIFICATION_TOKEN_KEY
import sqip.internal.verification.BuyerVerificationActivity.Companion.VERIFY_BUYER_PARAMS_KEY
import sqip.internal.verification.BuyerVerificationState.COMPLETED_NUDATA
import sqip.internal.verification.BuyerVerificationState.FAILED_FLOW
import sqip.internal.verification.BuyerVerificationState.FAILED_NUDATA
import sqip.internal.verification.BuyerVerificationState.FINISHED_CREATE_VERIFICATION
import sqip.internal.verification.BuyerVerificationState.FINISHED_UPDATE_VERIFICATION
import sqip.internal.verification.BuyerVerificationState.INITIAL_STATE
import sqip.internal.verification.BuyerVerificationState.STARTED_CREATE_VERIFICATION
import sqip.internal.verification.BuyerVerificationState.STARTED_UPDATE_VERIFICATION
import sqip.internal.verification.models.ConnectChallengeType
import sqip.internal.verification.models.ConnectChallengeUpdate
import sqip.internal.verification.models.NuDataVerificationStatus
import sqip.internal.verification.models.VerificationStatus
import sqip.internal.verification.service.VerificationService
import sqip.verifybuyer.R

/**
 * As a singleton, its fields carry the flow across activity recreations, with only the activity
 * reference swapped in and out.
 */
@Singleton
internal class BuyerVerificationController @Inject constructor(
  private val buyerVerificationRequestHandler: BuyerVerificationRequestHandler,
  private val verificationService: VerificationService,
  private val eventLogger: EventLogger,
  private val resources: Resources
) {
  /**
   * Set at the end of onActivityCreated and cleared only when that same instance is destroyed;
   * while null, the finish calls do nothing.
   */
  private var activity: BuyerVerificationActivity? = null
  /**
   * Read from the intent on every creation; startCreateVerification asserts it and its params are
   * present.
   */
  private var verifyBuyerParameters: VerifyBuyerParametersParcelable? = null
  /**
   * Epoch milliseconds, restored from the Bundle so each logged timeSinceStart covers the whole
   * flow, not just the current activity instance.
   */
  private var verificationStartTime: Long = 0
  private var currentState: BuyerVerificationState = BuyerVerificationState.INITIAL_STATE
  /**
   * Stays empty until a PENDING response supplies it; COMPLETED_NUDATA only proceeds when it is
   * non-blank.
   */
  private var verificationToken: String = ""
  /**
   * URL of the last challenge launched, reused when the flow resumes and as the notification URL
   * in failure updates.
   */
  private var currentChallengeUrl: String = ""
  /**
   * Becomes true once a challenge is launched and is reported in the success result.
   */
  private var didChallengeUser: Boolean = false

  companion object {
    /**
     * Used as the error code when a FINISHED or COMPLETED_NUDATA state lacks the stored values it
     * needs to continue.
     */
    private const val UNEXPECTED_ERROR_CODE = "buyer_verification_unexpected_buyer_verification_failure"
  }

  /**
   * Both first launches and recreations pass through here; a null Bundle means a fresh start.
   */
  fun onActivityCreated(buyerVerificationActivity: BuyerVerificationActivity, savedInstanceState: Bundle?) {
    eventLogger.updateCustomThemeAttributes(computeCustomThemeAttributes(buyerVerificationActivity))
    verifyBuyerParameters = buyerVerificationActivity.intent?.getParcelableExtra(VERIFY_BUYER_PARAMS_KEY)
    // With a Bundle that lacks the key, the default is the current time, the same as on a fresh
    // start.
    verificationStartTime = savedInstanceState?.getLong(VERIFICATION_START_KEY, System.currentTimeMillis())
      ?: System.currentTimeMillis()
    // A missing entry falls back to INITIAL_STATE, so a fresh launch always begins by creating a
    // verification.
    currentState = (savedInstanceState?.getSerializable(VERIFICATION_STATE_KEY)
      ?: BuyerVerificationState.INITIAL_STATE) as BuyerVerificationState
    verificationToken = savedInstanceState?.getString(VERIFICATION_TOKEN_KEY) ?: ""
    currentChallengeUrl = savedInstanceState?.getString(CHALLENGE_URL_KEY) ?: ""
    didChallengeUser = savedInstanceState?.getBoolean(CHALLENGED_USER_KEY) ?: false
    // The started event is logged only on a fresh launch, so a rotation doesn't log a second
    // start.
    if (savedInstanceState == null) {
      verifyBuyerParameters?.params?.let { params ->
        val action = params.action
        // For example, a BuyerAction.Charge becomes "CHARGE".
        val actionName = action.javaClass.simpleName.toUpperCase(Locale.US)
        eventLogger.log(
          BuyerVerificationStarted(
            actionName,
            if (action is BuyerAction.Charge) action.money.amount else -1,
            if (action is BuyerAction.Charge) action.money.currencyCode.code else null,
            (params.squareIdentifier as? SquareIdentifier.LocationToken)?.tokenId,
            missingValuesToString(params.contact)
          )
        )
      }
    } else {
      eventLogger.onRestoreInstanceState(savedInstanceState)
    }
    activity = buyerVerificationActivity
  }

  fun onActivityDestroyed(buyerVerificationActivity: BuyerVerificationActivity) {
    // Only destruction caused by a configuration change is logged.
    if (buyerVerificationActivity.isChangingConfigurations) {
      eventLogger.log(ConfigurationChange)
    }
    // A new instance can be created before the old one is destroyed, so only a matching instance
    // clears the reference.
    if (activity == buyerVerificationActivity) {
      activity = null
    }
  }

  /**
   * These keys mirror the ones read back in onActivityCreated; adding a field to one side needs
   * the other.
   */
  fun onSaveInstanceState(outState: Bundle) {
    eventLogger.onSaveInstanceState(outState)
    outState.putLong(VERIFICATION_START_KEY, verificationStartTime)
    outState.putSerializable(VERIFICATION_STATE_KEY, currentState)
    outState.putString(VERIFICATION_TOKEN_KEY, verificationToken)
    outState.putString(CHALLENGE_URL_KEY, currentChallengeUrl)
    outState.putBoolean(CHALLENGED_USER_KEY, didChallengeUser)
  }

  /**
   * Logs the elapsed time, uploads the logs, and only then hands the result to the activity.
   */
  private fun finishWithError(result: BuyerVerificationFailureResult) {
    eventLogger.log(
      BuyerVerificationError(
        result.code.toString(),
        result.message,
        timeSinceStart = (System.currentTimeMillis() - verificationStartTime)
      )
    )
    eventLogger.uploadLogs()
    activity?.finishWithError(result)
  }

  private fun finishWithSuccess(result: BuyerVerificationSuccessResult) {
    eventLogger.log(
      BuyerVerificationSuccess(
        result.hasChallengedUser,
        timeSinceStart = (System.currentTimeMillis() - verificationStartTime)
      )
    )
    eventLogger.uploadLogs()
    activity?.finishWithSuccess(result)
  }

  /**
   * A generic FAILED result whose messages come from string resources.
   */
  private fun finishWithFailure() {
    finishWithError(
      BuyerVerificationFailureResult(
        BuyerVerificationResult.Error.Code.FAILED,
        message = resources.getString(R.string.sqip_verify_buyer_failure_message),
        debugCode = "buyer_verification_failed",
        debugMessage = resources.getString(R.string.sqip_verify_buyer_debug_failure_message)
      )
    )
  }

  /**
   * Messages carry the code with a "buyer_verification_" prefix, while debugCode keeps the code
   * exactly as passed.
   */
  private fun finishWithUsageError(errorCode: String) {
    finishWithError(
      BuyerVerificationFailureResult(
        BuyerVerificationResult.Error.Code.USAGE_ERROR,
        message = resources.getString(
          sqip.internal.R.string.sqip_developer_error_message,
          "buyer_verification_$errorCode"
        ),
        debugCode = errorCode,
        debugMessage = String.format(
          Locale.US,
          resources.getString(sqip.internal.R.string.sqip_debug_message_unexpected),
          "buyer_verification_$errorCode"
        )
      )
    )
  }

  /**
   * Ends with CANCELED but leaves currentState unchanged.
   */
  fun onCancel() {
    eventLogger.log(
      BuyerVerificationCancel(
        timeSinceStart = (System.currentTimeMillis() - verificationStartTime)
      )
    )
    eventLogger.uploadLogs()
    activity?.finishWithError(
      BuyerVerificationFailureResult(
        BuyerVerificationResult.Error.Code.CANCELED,
        message = resources.getString(R.string.sqip_error_message_user_canceled),
        debugCode = "buyer_verification_canceled",
        debugMessage = resources.getString(R.string.sqip_debug_error_message_user_canceled)
      )
    )
  }

  /**
   * Dispatches on currentState. The two STARTED states do nothing, so calling it again while a
   * request is running doesn't send a second request.
   */
  fun continueFlow() {
    when (currentState) {
      STARTED_CREATE_VERIFICATION -> {
        // do nothing because we're already running an event
      }
      INITIAL_STATE -> {
        startCreateVerification()
      }
      // After a create response, a stored challenge URL means a challenge was launched, so it is
      // launched again with that URL.
      FINISHED_CREATE_VERIFICATION -> {
        if (currentChallengeUrl.isNotBlank()) {
          startVerificationService(currentChallengeUrl)
        } else {
          finishWithUsageError(UNEXPECTED_ERROR_CODE)
        }
      }
      FINISHED_UPDATE_VERIFICATION -> {
        if (currentChallengeUrl.isNotBlank()) {
          startVerificationService(currentChallengeUrl)
        } else {
          finishWithUsageError(UNEXPECTED_ERROR_CODE)
        }
      }
      STARTED_UPDATE_VERIFICATION -> {
        // do nothing because we're already running an event
      }
      // Resends the completed challenge result, which needs both the token and the URL.
      COMPLETED_NUDATA -> {
        if (verificationToken.isNotBlank() && currentChallengeUrl.isNotBlank()) {
          startUpdateVerification(verificationToken, NuDataVerificationStatus.COMPLETED, currentChallengeUrl)
        } else {
          finishWithUsageError(UNEXPECTED_ERROR_CODE)
        }
      }
      // Both failed states end with the generic failure.
      FAILED_NUDATA -> finishWithFailure()
      FAILED_FLOW -> finishWithFailure()
    }
  }

  private fun startCreateVerification() {
    // The state changes before the request goes out, so continueFlow ignores the flow until the
    // callback arrives.
    currentState = STARTED_CREATE_VERIFICATION
    buyerVerificationRequestHandler.createVerification(verifyBuyerParameters!!.params) { result ->
      onCreateVerificationSuccess(result)
    }
  }

  /**
   * Sends a single NUDATA_THREEDS challenge update with the given status and notification URL.
   */
  private fun startUpdateVerification(token: String, status: NuDataVerificationStatus, notificationUrl: String) {
    currentState = STARTED_UPDATE_VERIFICATION
    buyerVerificationRequestHandler.updateVerification(
      token,
      listOf(createChallengeUpdateWith(ConnectChallengeType.NUDATA_THREEDS, status, notificationUrl))
    ) { result ->
      onUpdateVerificationSuccess(result)
    }
  }

  /**
   * Called with both success and failure results; the state becomes FINISHED either way, and
   * handleResponse separates the two.
   */
  internal fun onCreateVerificationSuccess(
    result: Result<VerifyBuyerSuccessResponse, BuyerVerificationFailureResult>
  ) {
    currentState = FINISHED_CREATE_VERIFICATION
    handleResponse(result)
  }

  internal fun onUpdateVerificationSuccess(
    result: Result<VerifyBuyerSuccessResponse, BuyerVerificationFailureResult>
  ) {
    currentState = FINISHED_UPDATE_VERIFICATION
    handleResponse(result)
  }

  /**
   * VerificationService calls this when a challenge ends. COMPLETED maps to COMPLETED_NUDATA and
   * any other status to FAILED_NUDATA. The outcome is then reported using the token from the
   * PENDING response.
   */
  internal fun handleVerificationServiceResponse(notificationUrl: String, status: NuDataVerificationStatus) {
    currentState = if (status == NuDataVerificationStatus.COMPLETED) {
      BuyerVerificationState.COMPLETED_NUDATA
    } else {
      BuyerVerificationState.FAILED_NUDATA
    }
    startUpdateVerification(verificationToken, status, notificationUrl)
  }

  private fun startVerificationService(notificationUrl: String) {
    // The URL is stored even when no activity is attached, so continueFlow can launch the
    // challenge later.
    currentChallengeUrl = notificationUrl
    activity?.let { verificationService.verify(it, notificationUrl, eventLogger, this::handleVerificationServiceResponse) }
  }

  /**
   * Reacts to a create or update response: PENDING starts a challenge or reports failure,
   * COMPLETED succeeds, CANCELED and FAILED fail, and an error result ends the flow.
   */
  private fun handleResponse(result: Result<VerifyBuyerSuccessResponse, BuyerVerificationFailureResult>) {
    result
      .apply {
        if (isSuccess) {
          with(successValue) {
            when (status) {
              // Start or continue challenge
              VerificationStatus.PENDING -> {
                // Every later update request uses this token.
                verificationToken = token
                // Runs only when the list is non-null and has an incomplete challenge; otherwise
                // the update is sent with FAILED.
                if (challenges?.containsIncompleteChallenge() == true) {
                  eventLogger.log(
                    BuyerVerificationChallengePending(
                      challengesComplete = challenges.countCompletedChallenges(),
                      challengesTotal = challenges.size
                    ))
                  // Only the first incomplete challenge is launched, and its NuData verification
                  // and notification URL are asserted non-null.
                  challenges.findFirstIncompleteChallenge()?.let {
                    didChallengeUser = true
                    startVerificationService(it.nudata_verification!!.notification_url!!)
                  }
                } else {
                  // No incomplete challenge, so update it as failed.
                  startUpdateVerification(
                    verificationToken,
                    NuDataVerificationStatus.FAILED,
                    currentChallengeUrl
                  )
                }
              }

              // Terminal status
              VerificationStatus.COMPLETED -> finishWithSuccess(
                BuyerVerificationSuccessResult(
                  didChallengeUser,
                  token
                )
              )

              VerificationStatus.CANCELED -> finishWithFailure()
              VerificationStatus.FAILED -> finishWithFailure()

              // Report the challenge as failed.
              VerificationStatus.UNKNOWN_VERIFICATION_STATUS -> {
                // An unrecognized status is reported as a failed challenge, using the last stored
                // challenge URL.
                startUpdateVerification(
                  verificationToken,
                  NuDataVerificationStatus.FAILED,
                  currentChallengeUrl
                )
              }
            }
          }
        } else {
          // A failure result passes through unchanged as the error delivered to the activity.
          finishWithError(error)
        }
      }
  }

  /**
   * Wraps the status and URL in a NuData verification inside a single update of the given type.
   */
  private fun createChallengeUpdateWith(type: ConnectChallengeType, status: NuDataVerificationStatus, notificationUrl: String): ConnectChallengeUpdate =
    ConnectChallengeUpdate(
      type = type,
      nudata_verification = NuDataVerification(
        verification_status = status,
        notification_url = notificationUrl
      )
    )

  /**
   * Lists which of the attributes below the activity's theme sets differently from the base
   * buyer-verification style, for logging. The result is names joined by ", ", for example
   * "colorAccent, windowBackground", or an empty string when nothing differs.
   */
  private fun computeCustomThemeAttributes(
    activity: Activity
  ): String {
    val baseTheme = activity.resources.newTheme().apply {
      applyStyle(R.style.sqip_Theme_BaseBuyerVerification, true)
    }

    val attrs = intArrayOf(
      android.R.attr.buttonStyle,
      android.R.attr.editTextStyle,
      android.R.attr.windowAnimationStyle,
      android.R.attr.actionBarStyle,
      android.R.attr.alertDialogStyle,
      android.R.attr.alertDialogTheme,
      sqip.internal.R.attr.sqipActivityTitle,
      android.R.attr.colorAccent,
      android.R.attr.colorPrimary,
      android.R.attr.colorPrimaryDark,
      sqip.internal.R.attr.sqipCustomParentTheme,
      android.R.attr.homeAsUpIndicator,
      android.R.attr.colorBackgroundCacheHint,
      android.R.attr.textColorHint,
      android.R.attr.windowActionBar,
      android.R.attr.windowIsTranslucent,
      android.R.attr.windowNoTitle,
      android.R.attr.windowBackground
    )
    // Both arrays are indexed in the same order as attrs, so index i compares the same attribute
    // in each.
    val baseStyleAttrs = baseTheme.obtainStyledAttributes(attrs)
    val themeStyleAttrs = activity.theme.obtainStyledAttributes(attrs)

    // The two TypedValue objects are refilled for each index instead of being allocated per
    // attribute.
    val tempBaseValue = TypedValue()
    val tempDerivedValue = TypedValue()
    val customThemeAttributes = attrs.indices.filter {
      baseStyleAttrs.getValue(it, tempBaseValue)
      themeStyleAttrs.getValue(it, tempDerivedValue)
      differentTypedValues(tempBaseValue, tempDerivedValue)
    }.joinToString {
      // Gives the bare entry name, such as "colorPrimary", without package or type.
      resources.getResourceEntryName(attrs[it])
    }

    // The arrays are recycled only after the string is built, since the filter reads from them.
    baseStyleAttrs.recycle()
    themeStyleAttrs.recycle()
    return customThemeAttributes
  }

  /**
   * The values count as different if any one of these fields differs.
   */
  private fun differentTypedValues(baseTypedValue: TypedValue, themeTypedValue: TypedValue) =
    baseTypedValue.type != themeTypedValue.type ||
      baseTypedValue.string != themeTypedValue.string ||
      baseTypedValue.data != themeTypedValue.data ||
      baseTypedValue.assetCookie != themeTypedValue.assetCookie ||
      baseTypedValue.resourceId != themeTypedValue.resourceId ||
      baseTypedValue.density != themeTypedValue.density

  /**
   * Lists the [Contact] fields that have no value.
   *
   * Iterates through each field and adds "$fieldName, " to the resulting metadata,
   * then drops the trailing separator.
   * Checks "address_lines" specifically since it's a list of strings.
   */
  private fun missingValuesToString(contact: Contact): String =
    StringBuilder().run {
      append(if (contact.family_name == null) "family_name, " else "")
      append(if (contact.email == null) "email, " else "")
      append(if (contact.phone == null) "phone, " else "")
      // An empty list counts as missing, the same as null.
      append(if (contact.address_lines == null || contact.address_lines.isEmpty()) "address_lines, " else "")
      append(if (contact.city == null) "city, " else "")
      append(if (contact.region == null) "region, " else "")
      append(if (contact.postal_code == null) "postal_code, " else "")
      append(if (contact.country_code == null) "country_code, " else "")
      // Removes the final ", ": if only email and city are null, "email, city, " becomes "email,
      // city". With nothing missing, the string stays empty.
      if (length > 0) setLength(length - 2)
      toString()
    }

  // region: Debugging.

  @VisibleForTesting fun hasActivity() = activity != null

  // endregion
}
