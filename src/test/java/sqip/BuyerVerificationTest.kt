/*
 * Robolectric tests that launch the verification activity against a mock web server and check both
 * the result it hands back and the requests it sends. Each test first sets respond, a function
 * from a "METHOD /path" key to a reply, and then starts the activity. Recorded requests, including
 * event uploads to "POST /events", are looked up by the same keys.
 */
package sqip

import android.os.Bundle
import android.os.Looper
import okhttp3.mockwebserver.MockResponse
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import sqip.BuyerVerificationResult.Error
import sqip.BuyerVerificationResult.Error.Code
import sqip.BuyerVerificationResult.Success
import sqip.internal.ActivityControllerProvider
import sqip.internal.verification.BuyerVerificationState.FINISHED_CREATE_VERIFICATION
import sqip.internal.verification.BuyerVerificationState.STARTED_CREATE_VERIFICATION
import sqip.verifybuyer.R

class BuyerVerificationTest : HostTest() {

  /**
   * A create reply without challenges, so its status alone decides the outcome; COMPLETED yields
   * Success with token tok-1.
   */
  private fun createReplies(status: String) = json("""{"token":"tok-1","status":"$status"}""")

  /** The server asks for one challenge; its 3-D Secure endpoint answers [transStatus]. */
  private fun challenge(transStatus: String, vararg updateStatuses: String) {
    // Each PUT takes the next listed status, so the first update gets the first one. More PUTs
    // than listed statuses would throw from next().
    val updates = updateStatuses.iterator()
    respond = {
      when (it) {
        "POST /verifications" -> json(
          """{"token":"tok-2","status":"PENDING","challenges":[{"type":"NUDATA_THREEDS",""" +
            """"nudata_verification":{"notification_url":"${server.url("/threeds")}"}}]}"""
        )
        "POST /threeds" -> json("""{"trans_status":"$transStatus"}""")
        "PUT /verifications/tok-2" -> json("""{"token":"tok-2","status":"${updates.next()}"}""")
        else -> json("{}")
      }
    }
  }

  @Test fun chargeWithoutChallengeSucceedsWithServerToken() {
    respond = { if (it == "POST /verifications") createReplies("COMPLETED") else json("{}") }

    // The flag is false because no challenge ran; the token comes from the create reply.
    assertEquals(Success(false, "tok-1"), awaitResult(start().get()))
    val create = bodyOf("POST /verifications")
    for (part in listOf(
      "\"application_id\":\"$APP_ID\"", "\"location_id\":\"LOC-1\"", "\"payment_source_id\":\"cnon:ok\"",
      "\"intent\":\"CHARGE\"", "\"amount\":1000", "\"currency_code\":\"USD\"", "\"given_name\":\"Jane\""
    )) {
      // These are substring checks, so key order and extra fields in the body do not matter.
      assertTrue("$part in $create", part in create)
    }
  }

  @Test fun passedChallengeIsReportedAndSucceedsWithItsEvents() {
    challenge("SUCCESS", "COMPLETED")

    assertEquals(Success(true, "tok-2"), awaitResult(start().get()))
    assertEquals(1, count("POST /threeds"))
    val update = bodyOf("PUT /verifications/tok-2")
    assertTrue(update, "\"token\":\"tok-2\"" in update && "\"verification_status\":\"COMPLETED\"" in update)
    assertEquals(CHALLENGE_EVENTS, eventNames())
    val events = bodyOf("POST /events")
    // challenges_complete is "0" because it is counted from the create reply, whose only challenge
    // has no status yet.
    for (part in listOf(
      "\"action\":\"CHARGE\",\"amount\":\"1000\",\"currency\":\"USD\",\"location_id\":\"LOC-1\"",
      "\"missing_contact_fields\":\"family_name, phone, address_lines, city, region, postal_code, country_code\"",
      "\"challenges_complete\":\"0\",\"challenges_total\":\"1\"", "\"status\":\"SUCCESS\"",
      "\"has_challenged_user\":\"true\"", "\"custom_theme_attributes\":\"\""
    )) {
      assertTrue("$part in $events", part in events)
    }
  }

  @Test fun failedChallengeIsReportedAndFails() {
    challenge("NOT_AUTHENTICATED", "FAILED")

    // NOT_AUTHENTICATED from the challenge endpoint leads to an update that reports FAILED, and
    // the server's FAILED reply ends the flow with Code.FAILED.
    assertEquals(Code.FAILED, (awaitResult(start().get()) as Error).code)
    assertTrue("\"verification_status\":\"FAILED\"" in bodyOf("PUT /verifications/tok-2"))
  }

  @Test fun failedOrCanceledVerificationFails() {
    for (status in listOf("FAILED", "CANCELED")) {
      respond = { if (it == "POST /verifications") createReplies(status) else json("{}") }
      val activity = start().get()
      val expected = Error(
        Code.FAILED, activity.getString(R.string.sqip_verify_buyer_failure_message),
        "buyer_verification_failed", activity.getString(R.string.sqip_verify_buyer_debug_failure_message)
      )
      assertEquals(expected, awaitResult(activity))
    }
  }

  @Test fun unknownStatusIsReportedAsFailedChallenge() {
    // SOMETHING_NEW is not a VerificationStatus constant, so the first update reply reads as
    // UNKNOWN_VERIFICATION_STATUS. A second update follows, and its FAILED reply ends the flow.
    challenge("SUCCESS", "SOMETHING_NEW", "FAILED")

    assertEquals(Code.FAILED, (awaitResult(start().get()) as Error).code)
    assertEquals(2, count("PUT /verifications/tok-2"))
    assertTrue("\"verification_status\":\"FAILED\"" in bodyOf("PUT /verifications/tok-2"))
  }

  @Test fun backOrUpCancels() {
    // Delaying every reply keeps the create request in flight, so the press lands
    // mid-verification.
    respond = { MockResponse().setHeadersDelay(5, java.util.concurrent.TimeUnit.SECONDS) }
    for (press in listOf<(androidx.appcompat.app.AppCompatActivity) -> Unit>(
      { it.onBackPressed() }, { it.onSupportNavigateUp() }
    )) {
      val activity = start().get()
      press(activity)
      val expected = Error(
        Code.CANCELED, activity.getString(R.string.sqip_error_message_user_canceled),
        "buyer_verification_canceled", activity.getString(R.string.sqip_debug_error_message_user_canceled)
      )
      assertEquals(expected, resultOf(activity))
    }
  }

  @Test fun challengeReplyAfterCancelAndDestroyIsIgnored() {
    val release = java.util.concurrent.CountDownLatch(1)
    challenge("SUCCESS", "COMPLETED")
    val answer = respond
    // The create reply is held on the latch until the activity has been cancelled and destroyed,
    // and is then answered normally.
    respond = { if (it == "POST /verifications") release.await(); answer(it) }
    val activity = start()
    val controller = ActivityControllerProvider.getActivityComponent()!!.buyerVerificationActivityController()
    awaitRequest("POST /verifications")
    activity.get().onBackPressed()
    activity.pause().stop().destroy()
    release.countDown()

    fun state() = Bundle().also { controller.onSaveInstanceState(it) }.getSerializable("VERIFICATION_STATE_KEY")
    // Polls at most 1000 times, idling the main looper so the posted reply can be handled. Once
    // the state moves on, the remaining iterations do nothing.
    repeat(1000) {
      if (state() == STARTED_CREATE_VERIFICATION) {
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(5)
      }
    }
    // The late reply still advances the state, yet the result stays CANCELED and no challenge
    // request is sent.
    assertEquals(FINISHED_CREATE_VERIFICATION, state())
    assertEquals(Code.CANCELED, (resultOf(activity.get()) as Error).code)
    assertEquals(0, count("POST /threeds"))
  }

  @Test fun hostThemeOverridesAreReported() {
    respond = { if (it == "POST /verifications") createReplies("COMPLETED") else json("{}") }
    // Two overlays are applied to the activity theme through the launch callback. The event then
    // lists the overridden attributes, comma-separated.
    val controller = launch(startIntent()) {
      it.theme.applyStyle(android.R.style.ThemeOverlay_DeviceDefault_Accent_DayNight, true)
      it.theme.applyStyle(androidx.appcompat.R.style.Theme_AppCompat_CompactMenu, true)
    }

    awaitResult(controller.get())
    eventNames()
    assertTrue("\"custom_theme_attributes\":\"windowAnimationStyle, colorAccent\"" in bodyOf("POST /events"))
  }
}
