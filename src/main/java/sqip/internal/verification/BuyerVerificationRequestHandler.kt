/*
 * Sends buyer-verification create and update requests through Retrofit services and reports each
 * outcome to a caller-supplied callback. The callback receives either the success response or a
 * BuyerVerificationFailureResult. Both request methods check connectivity first and then enqueue
 * the call. Their anonymous Retrofit callbacks forward to the shared onFailure and onResponse
 * handlers. Those handlers classify transport exceptions, errors inside a successful body and
 * parsed error bodies, then route them through sendNetworkError, sendUsageError or sendError.
 * Every debug code these helpers build joins DEBUG_CODE_PREFIX and an underscore in front of a
 * code.
 */
package sqip.internal.verification

import android.content.res.Resources

import com.squareup.moshi.JsonDataException

import java.io.IOException
import java.util.Locale

import javax.inject.Inject
import javax.inject.Singleton

import okhttp3.ResponseBody

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Converter
import retrofit2.Response

import sqip.BuyerVerificationResult.Error
import sqip.InAppPaymentsSdk
import sqip.VerificationParameters
import sqip.internal.DeviceInfo
import sqip.internal.NetworkMonitor
import sqip.internal.R
import sqip.internal.Result
import sqip.internal.verification.create.CreateVerificationRequest
import sqip.internal.verification.create.CreateVerificationService
import sqip.internal.verification.models.ConnectChallengeUpdate
import sqip.internal.verification.models.ConnectErrorCodes
import sqip.internal.verification.update.UpdateVerificationRequest
import sqip.internal.verification.update.UpdateVerificationService

/**
 * Implementations report results only through the callback; a missing connection is reported
 * without any request being sent.
 */
internal interface BuyerVerificationRequestHandler {
  fun createVerification(
    params: VerificationParameters,
    callback: (Result<VerifyBuyerSuccessResponse, BuyerVerificationFailureResult>) -> Unit
  )

  fun updateVerification(
    token: String,
    challengeUpdates: List<ConnectChallengeUpdate>,
    callback: (Result<VerifyBuyerSuccessResponse, BuyerVerificationFailureResult>) -> Unit
  )

  /**
   * Injected as a singleton, so one instance and its services handle every verification request.
   */
  @Singleton
  class Real @Inject constructor(
    private val verificationErrorConverter: Converter<ResponseBody, ConnectErrorResponse>,
    private val createVerificationService: CreateVerificationService,
    private val updateVerificationService: UpdateVerificationService,
    private val networkMonitor: NetworkMonitor,
    private val resources: Resources,
    private val deviceInfo: DeviceInfo
  ) : BuyerVerificationRequestHandler {
    override fun createVerification(
      params: VerificationParameters,
      callback: (Result<VerifyBuyerSuccessResponse, BuyerVerificationFailureResult>) -> Unit
    ) {
      // When offline, the callback runs synchronously on the calling thread with NO_NETWORK,
      // before any request is built.
      if (!networkMonitor.isConnected()) {
        sendNetworkError(callback)
        return
      }
      // The request combines the application id, the converted identifier, the payment source, the
      // parameter details and device info captured at call time.
      createVerificationService.createVerifyBuyerToken(
        CreateVerificationRequest(
          InAppPaymentsSdk.squareApplicationId,
          params.squareIdentifier.convertToUniversalToken(),
          params.paymentSourceId,
          params.convertToDetails(),
          deviceInfo.captureDeviceInfo()
        )
      ).enqueue(object : Callback<VerifyBuyerSuccessResponse> {
        override fun onFailure(
          call: Call<VerifyBuyerSuccessResponse>,
          t: Throwable
        ) = this@Real.onFailure(callback, t)

        override fun onResponse(
          call: Call<VerifyBuyerSuccessResponse>,
          response: Response<VerifyBuyerSuccessResponse>
        ) = this@Real.onResponse(callback, response)
      })
    }

    override fun updateVerification(
      token: String,
      challengeUpdates: List<ConnectChallengeUpdate>,
      callback: (Result<VerifyBuyerSuccessResponse, BuyerVerificationFailureResult>) -> Unit
    ) {
      if (!networkMonitor.isConnected()) {
        sendNetworkError(callback)
        return
      }
      // The token is passed both as the service call's first argument and inside the request body.
      updateVerificationService.updateVerifyBuyerToken(
        token,
        UpdateVerificationRequest(
          InAppPaymentsSdk.squareApplicationId,
          token,
          challengeUpdates
        )
      ).enqueue(object : Callback<VerifyBuyerSuccessResponse> {
        override fun onFailure(
          call: Call<VerifyBuyerSuccessResponse>,
          t: Throwable
        ) = this@Real.onFailure(callback, t)

        override fun onResponse(
          call: Call<VerifyBuyerSuccessResponse>,
          response: Response<VerifyBuyerSuccessResponse>
        ) = this@Real.onResponse(callback, response)
      })
    }

    // Maps a Retrofit transport failure to an error result. For example, a timeout, which surfaces
    // as an IOException, becomes NO_NETWORK, while a JsonDataException becomes the usage code
    // unexpected_json_response.
    fun onFailure(
      callback: (Result<VerifyBuyerSuccessResponse, BuyerVerificationFailureResult>) -> Unit,
      t: Throwable
    ) {
      if (t is IOException) {
        sendNetworkError(callback)
        return
      }
      if (t is JsonDataException) {
        sendUsageError(callback, "unexpected_json_response")
        return
      }
      // Any other throwable falls through to a generic usage error.
      sendUsageError(callback, "unexpected_retrofit_failure")
    }

    // Turns an HTTP response into a result: 2xx bodies become success unless they carry errors,
    // and non-2xx bodies are parsed for their first error entry.
    fun onResponse(
      callback: (Result<VerifyBuyerSuccessResponse, BuyerVerificationFailureResult>) -> Unit,
      response: Response<VerifyBuyerSuccessResponse>
    ) {
      if (response.isSuccessful) {
        val verifyBuyerSuccessResponse = response.body()!!

        // A successful HTTP status can still carry an errors list; only the first entry's code is
        // reported.
        if (!verifyBuyerSuccessResponse.errors.isNullOrEmpty()) {
          sendUsageError(
            callback,
            verifyBuyerSuccessResponse.errors.first().code
          )
          return
        }
        sendSuccess(callback, verifyBuyerSuccessResponse)
      } else {
        // The error body is parsed into its first entry. A malformed or empty body is reported as a
        // usage error instead of reaching the code mapping below.
        val error = try {
          val errorBody = response.errorBody()!!

          val verificationError = verificationErrorConverter.convert(errorBody)!!
          // An empty errors list throws IndexOutOfBoundsException here, which the catch below
          // turns into unexpected_empty_response_error_list.
          verificationError.errors[0]
        } catch (exception: JsonDataException) {
          sendUsageError(callback, "unexpected_json_error_response")
          return
        } catch (exception: IOException) {
          sendUsageError(callback, "unexpected_json_error_response")
          return
        } catch (exception: IndexOutOfBoundsException) {
          sendUsageError(callback, "unexpected_empty_response_error_list")
          return
        }
        // Only UNSUPPORTED_CLIENT_VERSION has a buyer-facing string; every other code gets the
        // developer message below.
        val buyerErrorResId = when (error.codeAsEnum()) {
          ConnectErrorCodes.Code.UNSUPPORTED_CLIENT_VERSION -> R.string.sqip_error_message_unsupported_client_version
          else -> null
        }

        val errorMessage = buyerErrorResId?.let {
          resources.getString(buyerErrorResId)
        } ?: run {
          // For example, a code of ABC_DEF is formatted into the developer message as
          // buyer_verification_abc_def.
          resources.getString(R.string.sqip_developer_error_message,
            DEBUG_CODE_PREFIX + "_" + error.code.lowercase(Locale.US))
        }
        // The debug code comes from the SDK enum name, giving
        // buyer_verification_unsupported_sdk_version.
        if (error.codeAsEnum() == ConnectErrorCodes.Code.UNSUPPORTED_CLIENT_VERSION) {
          sendError(
            callback,
            Error.Code.UNSUPPORTED_SDK_VERSION,
            errorMessage,
            DEBUG_CODE_PREFIX + "_" + Error.Code.UNSUPPORTED_SDK_VERSION.name.lowercase(Locale.US),
            resources.getString(R.string.sqip_debug_message_unsupported_client_version)
          )
          return
        }


        // Other codes become usage errors. The raw, non-lowercased code is passed, so ABC_DEF
        // yields debug code buyer_verification_ABC_DEF, while errorMessage keeps the lowercased
        // form.
        sendUsageError(
          callback,
          debugCode = error.code,
          debugMessage = errorMessage
        )
      }
    }

    private fun sendSuccess(
      callback: (Result<VerifyBuyerSuccessResponse, BuyerVerificationFailureResult>) -> Unit,
      verifyBuyerSuccessResponse: VerifyBuyerSuccessResponse
    ) {
      return callback(Result.newSuccess(verifyBuyerSuccessResponse))
    }

    private fun sendNetworkError(
      callback: (Result<VerifyBuyerSuccessResponse, BuyerVerificationFailureResult>) -> Unit
    ) {
      // The same no-network string serves as both display and debug message.
      callback(
        Result.newError(
          BuyerVerificationFailureResult(
            Error.Code.NO_NETWORK,
            resources.getString(R.string.sqip_error_message_no_network),
            DEBUG_CODE_PREFIX + "_" + Error.Code.NO_NETWORK.name.lowercase(Locale.US),
            resources.getString(R.string.sqip_error_message_no_network)
          )
        )
      )
    }

    // Builds the debug message from the prefixed code. For example, unexpected_json_response
    // appears as buyer_verification_unexpected_json_response inside sqip_debug_message_unexpected.
    private fun sendUsageError(
      callback: (Result<VerifyBuyerSuccessResponse, BuyerVerificationFailureResult>) -> Unit,
      debugCode: String
    ) {
      sendUsageError(
        callback,
        debugCode,
        resources.getString(R.string.sqip_debug_message_unexpected, "${DEBUG_CODE_PREFIX}_$debugCode")
      )
    }

    // The display message embeds the unprefixed debugCode, whereas the reported debug code gets
    // the prefix.
    private fun sendUsageError(
      callback: (Result<VerifyBuyerSuccessResponse, BuyerVerificationFailureResult>) -> Unit,
      debugCode: String,
      debugMessage: String
    ) {
      sendError(
        callback,
        Error.Code.USAGE_ERROR,
        resources.getString(R.string.sqip_developer_error_message, debugCode),
        DEBUG_CODE_PREFIX + "_" + debugCode,
        debugMessage
      )
    }

    // This is the common exit for every error path other than no-network, wrapping the four fields
    // into one failure result.
    private fun sendError(
      callback: (Result<VerifyBuyerSuccessResponse, BuyerVerificationFailureResult>) -> Unit,
      errorCode: Error.Code,
      displayMessage: String,
      debugCode: String,
      debugMessage: String
    ) {
      callback(
        Result.newError(
          BuyerVerificationFailureResult(
            errorCode,
            displayMessage,
            debugCode,
            debugMessage
          )
        )
      )
    }

    companion object {
      /**
       * Prepended with an underscore to every debug code this handler reports.
       */
      const val DEBUG_CODE_PREFIX = "buyer_verification"
    }
  }
}
