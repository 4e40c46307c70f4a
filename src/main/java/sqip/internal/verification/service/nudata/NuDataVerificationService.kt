/*
 * Runs 3-D Secure buyer verification through the NuData ThreeDSWidget and reports the outcome to a
 * caller-supplied callback. verify stores the logger and callback in fields and builds the
 * directory-server config on first use, then reuses it. It then starts a widget whose callbacks
 * log events and report COMPLETED or FAILED together with the notification URL. The callbacks read
 * the fields when they fire, so calling verify again redirects results from a widget that is still
 * running to the newer callback.
 */
package sqip.internal.verification.service.nudata

import android.app.Activity
import com.nds.nudetect.AuthenticationResponse
import com.nds.nudetect.TransactionStatus
import com.nds.nudetect.TransactionStatus.ATTEMPTS_PROCESSING_PERFORMED
import com.nds.nudetect.TransactionStatus.AUTHENTICATION_NOT_PERFORMED
import com.nds.nudetect.TransactionStatus.CHALLENGE_REQUIRED
import com.nds.nudetect.TransactionStatus.CHALLENGE_SUPPRESSED
import com.nds.nudetect.TransactionStatus.DECOUPLED_AUTHENTICATION
import com.nds.nudetect.TransactionStatus.INFORMATIONAL_ONLY
import com.nds.nudetect.TransactionStatus.NOT_AUTHENTICATED
import com.nds.nudetect.TransactionStatus.REJECTED
import com.nds.nudetect.TransactionStatus.SUCCESS
import com.nds.nudetect.WidgetOutcomeMessage
import com.nds.threeds.core.EMVDirectoryServer
import com.nds.threeds.core.EMVUiCustomization
import com.nds.threeds.widget.Configuration
import com.nds.threeds.widget.DsConfig
import com.nds.threeds.widget.ThreeDSCallbacks
import com.nds.threeds.widget.ThreeDSWidget
import java.lang.ref.WeakReference
import sqip.internal.event.EventLogger
import sqip.internal.event.IapEvent.BuyerVerification.NuDataAuthenticationRequestCompleted
import sqip.internal.event.IapEvent.BuyerVerification.NuDataChallengeCompleted
import sqip.internal.event.IapEvent.BuyerVerification.NuDataError
import sqip.internal.verification.models.NuDataVerificationStatus
import sqip.internal.verification.models.NuDataVerificationStatus.COMPLETED
import sqip.internal.verification.models.NuDataVerificationStatus.FAILED
import sqip.internal.verification.service.VerificationService
import sqip.verifybuyer.R.string
import sqip.verifybuyer.R.style

internal class NuDataVerificationService : VerificationService {
  /**
   * Null until the first verify call, then kept for the life of this instance, so the
   * directory-server list is filtered only once.
   */
  private var dsConfig: DsConfig? = null
  /**
   * Must be set before the widget starts, which is why verify assigns it before calling
   * startThreeDSWidget.
   */
  private lateinit var callback: (notificationUrl: String, status: NuDataVerificationStatus) -> Unit
  private lateinit var eventLogger: EventLogger

  /**
   * Performs buyer verification using the NuData SDK.
   */
  override fun verify(
      activity: Activity,
      notificationUrl: String,
      eventLogger: EventLogger,
      callback: (notificationUrl: String, status: NuDataVerificationStatus) -> Unit
  ) {
    this.eventLogger = eventLogger
    this.callback = callback

    if (dsConfig == null) {
      dsConfig = createDsConfig()
    }
    // The non-null assertion holds because the branch above fills the field and nothing resets it
    // to null.
    startThreeDSWidget(activity, dsConfig!!, notificationUrl)
  }

  private fun startThreeDSWidget(
      activity: Activity,
      dsConfig: DsConfig,
      client3DSEndpoint: String
  ) {
    val threeDSCallbacks = ThreeDSCallbacks().apply {
      // Only SUCCESS maps to COMPLETED; any other status, such as CHALLENGE_REQUIRED or REJECTED,
      // reports FAILED after the status name is logged.
      challenge.completed = { message: WidgetOutcomeMessage ->
        val status = message.getTransStatus()
        eventLogger.log(NuDataChallengeCompleted(enumClassName(status)))

        if (status == SUCCESS) {
          callback(client3DSEndpoint, COMPLETED)
        } else {
          callback(client3DSEndpoint, FAILED)
        }
      }
      // With a null error, the logged errorCode becomes the string "null" (Kotlin's toString on a
      // null receiver) and errorDescription is null.
      transaction.error = { error: com.nds.nudetect.Error? ->
        // Any transaction error ends the verification as failed.
        eventLogger.log(
            NuDataError(
                errorCode = error?.errorCode.toString(),
                errorDescription = error?.errorDescription
            )
        )
        callback(client3DSEndpoint, FAILED)
      }
      // Only logs the status; it never invokes the callback, so the result comes from
      // challenge.completed or transaction.error.
      authenticate.after = { authenticationResponse: AuthenticationResponse ->
        val status = authenticationResponse.getTransStatus()
        eventLogger.log(NuDataAuthenticationRequestCompleted(enumClassName(status)))
      }
    }

    // The notification URL is used as the widget's endpoint and is also echoed back to the
    // callback; the activity is held weakly.
    val threeDSWidget = ThreeDSWidget(
      Configuration(
        client3DSEndpoint,
        WeakReference(activity),
        threeDSCallbacks,
        null,
        dsConfig
      ).apply {
        uiCustomization = EMVUiCustomization().apply {
          theme = style.sqip_Theme_BuyerVerification
          // Reads the optional sqipActivityTitle theme attribute; getString(0) yields null when it
          // is unset, and the typed array is recycled after the read.
          val activityTitle =
            activity.theme.obtainStyledAttributes(intArrayOf(sqip.internal.R.attr.sqipActivityTitle))
              .run { getString(0).also { recycle() } }
          toolbar().apply {
            // Falls back to the built-in header string when the theme supplies no title.
            headerText = activityTitle ?: activity.getString(string.sqip_verify_buyeraction_bar_header)
          }
        }

        timeout = 30
      }
    )

    threeDSWidget.start()
  }

  /**
   * Builds the DS config from the supported directory servers that have a CA certificate.
   */
  private fun createDsConfig(): DsConfig {
    // Servers with a null or empty CA certificate are dropped; if none has one, the config gets an
    // empty list.
    val supportedEmvDirServers = DirectoryServers.allDirectoryServers
    return DsConfig(
      supportedEmvDirServers
        .asSequence()
        .filter { !it.caCert.isNullOrEmpty() }
        .map {
          EMVDirectoryServer(
            it.dsId,
            it.publicKey,
            it.caCert
          )
        }
        .toMutableList())
  }

  /**
   * Gives log-friendly names for the statuses listed here; any other value is logged as
   * UNKNOWN_TRANSACTION_STATUS.
   */
  private fun enumClassName(status: TransactionStatus): String = when (status) {
    SUCCESS -> "SUCCESS"
    NOT_AUTHENTICATED -> "NOT_AUTHENTICATED"
    AUTHENTICATION_NOT_PERFORMED -> "AUTHENTICATION_NOT_PERFORMED"
    ATTEMPTS_PROCESSING_PERFORMED -> "ATTEMPTS_PROCESSING_PERFORMED"
    CHALLENGE_REQUIRED -> "CHALLENGE_REQUIRED"
    DECOUPLED_AUTHENTICATION -> "DECOUPLED_AUTHENTICATION"
    REJECTED -> "REJECTED"
    INFORMATIONAL_ONLY -> "INFORMATIONAL_ONLY"
    CHALLENGE_SUPPRESSED -> "CHALLENGE_SUPPRESSED"
    else -> "UNKNOWN_TRANSACTION_STATUS"
  }
}
