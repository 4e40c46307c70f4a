/*
 * Recreates or restores BuyerVerificationActivity in the middle of a flow and checks that the
 * verification still ends correctly. In the recreation test, each request and each start or
 * success event is sent only once. In the restore tests, the flow either resumes its challenge
 * from saved state or ends in a usage error. Latches awaited inside respond block a server reply
 * on MockWebServer's thread, so the activity can be recreated while that request is in flight and
 * the reply can be let through afterwards.
 */
package sqip

import android.os.Bundle
import java.util.concurrent.CountDownLatch
import org.junit.Assert.assertEquals
import org.junit.Test
import sqip.BuyerVerificationResult.Error
import sqip.BuyerVerificationResult.Success
import sqip.internal.ActivityControllerProvider
import sqip.internal.verification.BuyerVerificationState

class RecreationTest : HostTest() {
  /**
   * Counted down in finally in the second test, so a failed assertion does not leave a server
   * thread blocked.
   */
  private val release = CountDownLatch(1)

  /**
   * A PENDING reply with one NUDATA_THREEDS challenge whose notification URL points at this
   * MockWebServer's /threeds.
   */
  private fun pending(token: String) = json(
    """{"token":"$token","status":"PENDING","challenges":[{"type":"NUDATA_THREEDS",""" +
      """"nudata_verification":{"notification_url":"${server.url("/threeds")}"}}]}"""
  )

  @Test fun recreationWhileCreatingOrChallengingSendsEachRequestAndEventOnce() {
    val challenged = CountDownLatch(1)
    respond = {
      when (it) {
        "POST /verifications" -> {
          release.await()
          pending("tok-3")
        }
        "POST /threeds" -> {
          challenged.await()
          json("""{"trans_status":"SUCCESS"}""")
        }
        "PUT /verifications/tok-3" -> json("""{"token":"tok-3","status":"COMPLETED"}""")
        else -> json("{}")
      }
    }
    val controller = start()
    awaitRequest("POST /verifications")
    controller.recreate()
    release.countDown()
    awaitRequest("POST /threeds")
    // Recreating during the challenge makes the new activity post to /threeds again, so two
    // challenge requests are awaited.
    controller.recreate()
    awaitRequest("POST /threeds", 2)
    // Both challenge requests are released only once both have arrived.
    challenged.countDown()
    // Both challenges have answered before the flow is let run on.
    Thread.getAllStackTraces().keys.filter { it.name == "ThreeDSWidget" }.forEach { it.join() }

    assertEquals(Success(true, "tok-3"), awaitResult(controller.get()))
    val events = eventNames()
    assertEquals(1, count("POST /verifications"))
    assertEquals(1, count("PUT /verifications/tok-3"))
    assertEquals(1, events.count { it == "buyer_verification_started" })
    assertEquals(1, events.count { it == "buyer_verification_success" })
  }

  @Test fun afterProcessDeathTheChallengeResumesAtTheSavedUrl() {
    respond = {
      when (it) {
        "POST /verifications" -> pending("tok-4")
        // The first process dies while its challenge runs.
        "POST /threeds" -> {
          // The dispatcher records a request before calling respond, so the count is 1 on the
          // first challenge request, which blocks, and 2 on the restored activity's request, which
          // answers at once.
          if (count("POST /threeds") == 1) release.await()
          json("""{"trans_status":"SUCCESS"}""")
        }
        "PUT /verifications/tok-4" -> json("""{"token":"tok-4","status":"COMPLETED"}""")
        else -> json("{}")
      }
    }
    try {
      val first = start()
      awaitRequest("POST /threeds")
      // Only the saved Bundle and the first activity's intent carry over to the new launch, with
      // ActivityControllerProvider cleared in between.
      val state = Bundle().also { first.saveInstanceState(it) }
      ActivityControllerProvider.clear()

      assertEquals(Success(true, "tok-4"), awaitResult(launch(first.intent, state).get()))
      // Two challenge requests: the first process's, still blocked, and the restored activity's,
      // sent to the saved URL.
      assertEquals(2, count("POST /threeds"))
      // The events must equal CHALLENGE_EVENTS exactly, so each one appears once and in order.
      assertEquals(CHALLENGE_EVENTS, eventNames())
    } finally {
      release.countDown()
    }
  }

  @Test fun afterProcessDeathWithoutUrlEndsInUsageError() {
    // The saved state says the create step finished but holds no challenge URL, so the restored
    // activity has nothing to resume.
    val state = Bundle().apply {
      putSerializable("VERIFICATION_STATE_KEY", BuyerVerificationState.FINISHED_CREATE_VERIFICATION)
    }

    val error = awaitResult(launch(startIntent(), state).get()) as Error
    assertEquals(Error.Code.USAGE_ERROR, error.code)
    assertEquals("buyer_verification_unexpected_buyer_verification_failure", error.debugCode)
  }
}
