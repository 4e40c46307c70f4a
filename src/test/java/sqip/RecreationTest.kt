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
  private val release = CountDownLatch(1)

  @Test fun recreationWhileCreatingSendsOneRequestAndKeepsEventsOnce() {
    respond = {
      if (it == "POST /verifications") {
        release.await()
        json("""{"token":"tok-3","status":"COMPLETED"}""")
      } else {
        json("{}")
      }
    }
    val controller = start()
    awaitRequest("POST /verifications")
    controller.recreate()
    release.countDown()

    assertEquals(Success(false, "tok-3"), awaitResult(controller.get()))
    assertEquals(1, count("POST /verifications"))
    val events = eventNames()
    assertEquals(1, events.count { it == "buyer_verification_started" })
    assertEquals("buyer_verification_success", events.last())
  }

  @Test fun afterProcessDeathTheChallengeResumesAtTheSavedUrl() {
    val threeDs = server.url("/threeds").toString()
    respond = {
      when (it) {
        "POST /verifications" -> json(
          """{"token":"tok-4","status":"PENDING","challenges":[{"type":"NUDATA_THREEDS",""" +
            """"nudata_verification":{"notification_url":"$threeDs"}}]}"""
        )
        // The first process dies while its challenge runs.
        "POST /threeds" -> {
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
      val state = Bundle().also { first.saveInstanceState(it) }
      ActivityControllerProvider.clear()

      assertEquals(Success(true, "tok-4"), awaitResult(launch(first.intent, state).get()))
      assertEquals(2, count("POST /threeds"))
      assertEquals(CHALLENGE_EVENTS, eventNames())
    } finally {
      release.countDown()
    }
  }

  @Test fun afterProcessDeathWithoutUrlEndsInUsageError() {
    val state = Bundle().apply {
      putSerializable("VERIFICATION_STATE_KEY", BuyerVerificationState.FINISHED_CREATE_VERIFICATION)
    }

    val error = awaitResult(launch(startIntent(), state).get()) as Error
    assertEquals(Error.Code.USAGE_ERROR, error.code)
    assertEquals("buyer_verification_unexpected_buyer_verification_failure", error.debugCode)
  }
}
