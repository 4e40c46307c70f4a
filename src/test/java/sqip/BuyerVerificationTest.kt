package sqip

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class BuyerVerificationTest : HostTest() {

  @Test fun chargeWithoutChallengeSucceedsWithServerToken() {
    respond = {
      if (it == "POST /verifications") json("""{"token":"tok-1","status":"COMPLETED"}""") else json("{}")
    }

    assertEquals(BuyerVerificationResult.Success(false, "tok-1"), awaitResult(start().get()))
    val create = bodyOf("POST /verifications")
    for (part in listOf(
      "\"application_id\":\"$APP_ID\"", "\"location_id\":\"LOC-1\"", "\"payment_source_id\":\"cnon:ok\"",
      "\"intent\":\"CHARGE\"", "\"amount\":1000", "\"currency_code\":\"USD\"", "\"given_name\":\"Jane\""
    )) {
      assertTrue("$part in $create", part in create)
    }
  }
}
