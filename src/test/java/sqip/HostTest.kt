package sqip

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Looper
import java.util.concurrent.CopyOnWriteArrayList
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import okio.GzipSource
import okio.buffer
import org.junit.After
import org.junit.Before
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import sqip.internal.ActivityControllerProvider
import sqip.internal.SqipInitProvider
import sqip.internal.verification.BuyerVerificationActivity

/**
 * Runs verifications as an app would, under Robolectric, with a MockWebServer as the payment,
 * 3-D Secure and event servers. [respond] answers each "METHOD /path"; [requests] keeps each
 * request with its (gunzipped) body.
 */
@RunWith(RobolectricTestRunner::class)
abstract class HostTest {
  val server = MockWebServer()
  val requests = CopyOnWriteArrayList<Pair<String, String>>()
  @Volatile var respond: (String) -> MockResponse = { MockResponse() }

  @Before fun startServer() {
    server.dispatcher = object : Dispatcher() {
      override fun dispatch(request: RecordedRequest): MockResponse {
        val key = "${request.method} ${request.path}"
        val body = if (request.getHeader("Content-Encoding") == "gzip") {
          GzipSource(request.body).buffer().readUtf8()
        } else {
          request.body.readUtf8()
        }
        requests += key to body
        return respond(key)
      }
    }
    server.start()
    System.setProperty("sqip.payment.url", server.url("/").toString())
    System.setProperty("sqip.events.url", server.url("/").toString())
    InAppPaymentsSdk.setSquareApplicationId(APP_ID)
    Robolectric.setupContentProvider(SqipInitProvider::class.java)
    ActivityControllerProvider.clear()
  }

  @After fun stopServer() = server.shutdown()

  fun json(body: String, code: Int = 200) = MockResponse().setResponseCode(code).setBody(body)

  /** Starts a verification from a host activity and launches the activity it started. */
  internal fun start(): ActivityController<BuyerVerificationActivity> = launch(startIntent())

  /** The intent that the public entry point starts from a host activity. */
  fun startIntent(): Intent {
    val host = Robolectric.buildActivity(Activity::class.java).setup().get()
    BuyerVerification.verify(host, PARAMS, REQUEST_CODE)
    return shadowOf(host).nextStartedActivityForResult.intent
  }

  internal fun launch(
    intent: Intent,
    savedState: Bundle? = null,
    beforeCreate: (BuyerVerificationActivity) -> Unit = {}
  ) = Robolectric.buildActivity(BuyerVerificationActivity::class.java, intent).run {
    beforeCreate(get())
    if (savedState == null) setup() else setup(savedState)
  }

  /** Lets the main looper run until the activity finishes, and reads its result as the app does. */
  fun awaitResult(activity: Activity): BuyerVerificationResult {
    repeat(2000) {
      if (activity.isFinishing) return resultOf(activity)
      shadowOf(Looper.getMainLooper()).idle()
      Thread.sleep(5)
    }
    throw AssertionError("the verification did not finish")
  }

  fun resultOf(activity: Activity): BuyerVerificationResult {
    var result: BuyerVerificationResult? = null
    BuyerVerification.handleActivityResult(shadowOf(activity).resultIntent) { result = it }
    return result!!
  }

  fun bodyOf(key: String) = requests.last { it.first == key }.second

  fun count(key: String) = requests.count { it.first == key }

  /** Idles the main looper until [key] has been requested [times] times. */
  fun awaitRequest(key: String, times: Int = 1) {
    repeat(2000) {
      if (count(key) >= times) return
      shadowOf(Looper.getMainLooper()).idle()
      Thread.sleep(5)
    }
    throw AssertionError("no $key")
  }

  /** The names of the events the event server received, once the upload arrived. */
  fun eventNames(): List<String> {
    awaitRequest("POST /events")
    return Regex("\"event_name\":\"(\\w+)\"").findAll(bodyOf("POST /events")).map { it.groupValues[1] }.toList()
  }

  companion object {
    const val APP_ID = "app-id-1"
    const val REQUEST_CODE = 7
    val PARAMS = VerificationParameters(
      "cnon:ok",
      BuyerAction.Charge(Money(1000, Currency.USD)),
      SquareIdentifier.LocationToken("LOC-1"),
      Contact(given_name = "Jane", email = "jane@example.com")
    )
    val CHALLENGE_EVENTS = listOf(
      "buyer_verification_started", "buyer_verification_challenge_pending",
      "nudata_authentication_request_completed", "nudata_challenge_completed",
      "buyer_verification_success"
    )
  }
}
