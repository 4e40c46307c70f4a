/*
 * Checks which error code and debug code a verification ends with for each kind of create reply:
 * no network at all, a dropped connection, error lists with known and special codes, malformed or
 * empty error bodies, and a success reply that still lists errors. Each case goes through
 * createAnswering, which scripts only the create request and idles the main looper until the
 * activity's result arrives, and then assertError, which compares both codes.
 */
package sqip

import android.content.Context
import android.net.ConnectivityManager
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.SocketPolicy
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import sqip.BuyerVerificationResult.Error
import sqip.BuyerVerificationResult.Error.Code

/** How the request handler maps what the payment server answers (or doesn't) to an error. */
class ErrorMappingTest : HostTest() {

  private fun createAnswering(reply: MockResponse): Error {
    // Every other request, such as event uploads, gets an empty JSON object, so only the create
    // reply differs between cases.
    respond = { if (it == "POST /verifications") reply else json("{}") }
    // The cast makes the test fail if the flow ends in Success instead of Error.
    return awaitResult(start().get()) as Error
  }

  private fun assertError(code: Code, debugCode: String, error: Error) {
    assertEquals(code, error.code)
    assertEquals(debugCode, error.debugCode)
  }

  @Test fun offlineFailsWithoutSendingTheRequest() {
    val connectivity = RuntimeEnvironment.getApplication()
      .getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    // With no active network, Robolectric's connectivity shadow reports the device as offline.
    shadowOf(connectivity).setActiveNetworkInfo(null)

    assertError(Code.NO_NETWORK, "buyer_verification_no_network", awaitResult(start().get()) as Error)
    // No create request was recorded, so the offline check runs before anything is sent.
    assertEquals(0, count("POST /verifications"))
  }

  @Test fun transportFailureIsNoNetwork() {
    // DISCONNECT_AT_START closes the socket before any reply, so the client sees an I/O failure
    // rather than an HTTP status.
    val error = createAnswering(MockResponse().setSocketPolicy(SocketPolicy.DISCONNECT_AT_START))
    assertError(Code.NO_NETWORK, "buyer_verification_no_network", error)
  }

  @Test fun errorRepliesMapToUsageAndVersionErrors() {
    val usage = createAnswering(json("""{"errors":[{"code":"INVALID_LOCATION"}]}""", 400))
    // The server code keeps its case in the debug code, as in buyer_verification_INVALID_LOCATION.
    assertError(Code.USAGE_ERROR, "buyer_verification_INVALID_LOCATION", usage)
    // The debug message is also the assertion text, so it is printed if the lower-cased code is
    // missing.
    assertTrue(usage.debugMessage, "buyer_verification_invalid_location" in usage.debugMessage)

    assertError(
      Code.UNSUPPORTED_SDK_VERSION, "buyer_verification_unsupported_sdk_version",
      createAnswering(json("""{"errors":[{"code":"UNSUPPORTED_CLIENT_VERSION"}]}""", 400))
    )
  }

  @Test fun malformedOrEmptyErrorRepliesAreUsageErrors() {
    assertError(
      Code.USAGE_ERROR, "buyer_verification_unexpected_json_error_response",
      createAnswering(json("{}", 400))
    )
    // A 400 reply with no body at all maps the same way as "{}", because neither has an errors
    // list.
    assertError(
      Code.USAGE_ERROR, "buyer_verification_unexpected_json_error_response",
      createAnswering(MockResponse().setResponseCode(400))
    )
    // An errors list that is present but empty gets its own debug code.
    assertError(
      Code.USAGE_ERROR, "buyer_verification_unexpected_empty_response_error_list",
      createAnswering(json("""{"errors":[]}""", 400))
    )
  }

  @Test fun successReplyCarryingErrorsIsUsageError() {
    // The reply has HTTP 200, a token and COMPLETED, yet the errors list still turns it into a
    // usage error with the code appended, here buyer_verification_X.
    val error = createAnswering(json("""{"token":"t","status":"COMPLETED","errors":[{"code":"X"}]}"""))
    assertError(Code.USAGE_ERROR, "buyer_verification_X", error)
  }
}
