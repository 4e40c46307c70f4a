// Example host: runs one buyer verification the way an app would, against StandInServer, with
// Robolectric standing in for Android. It asserts nothing; its name keeps it out of the normal
// test run. Values come from -D properties: source, action (charge|store), amount, currency,
// location, given, family, email, app (the application id).
package sqip.stubs

import android.app.Activity
import android.os.Looper
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import sqip.BuyerAction
import sqip.BuyerVerification
import sqip.Contact
import sqip.Currency
import sqip.InAppPaymentsSdk
import sqip.Money
import sqip.SquareIdentifier
import sqip.VerificationParameters
import sqip.internal.SqipInitProvider

@RunWith(RobolectricTestRunner::class)
class VerifyBuyerExample {

  @Test
  fun verifyBuyer() {
    StandInServer().use { server ->
      // Read when the activity's component is built, so they are set before verify.
      System.setProperty("sqip.payment.url", server.baseUrl)
      System.setProperty("sqip.events.url", server.baseUrl)
      InAppPaymentsSdk.setSquareApplicationId(prop("app", "sandbox-sq0idb-example"))
      Robolectric.setupContentProvider(SqipInitProvider::class.java)

      val action = if (prop("action", "charge") == "store") {
        BuyerAction.Store()
      } else {
        val currency = Currency.valueOf(prop("currency", "USD").uppercase())
        BuyerAction.Charge(Money(prop("amount", "1000").toInt(), currency))
      }
      val params = VerificationParameters(
        prop("source", ""),
        action,
        SquareIdentifier.LocationToken(prop("location", "LEXAMPLE")),
        Contact(
          given_name = prop("given", "Jane"),
          family_name = prop("family", "Doe").ifEmpty { null },
          email = prop("email", "jane.doe@example.com").ifEmpty { null }
        )
      )
      println("verifying $params against ${server.baseUrl}")

      val host = Robolectric.buildActivity(Activity::class.java).setup().get()
      BuyerVerification.verify(host, params, REQUEST_CODE)

      // What Android does: launch the started activity and run its main looper until it finishes.
      val started = checkNotNull(shadowOf(host).nextStartedActivityForResult) { "nothing started" }
      val intent = started.intent
      @Suppress("UNCHECKED_CAST")
      val activityClass = Class.forName(intent.component!!.className) as Class<Activity>
      val activity = Robolectric.buildActivity(activityClass, intent).setup().get()
      // Counted, not timed: Robolectric may fake the clock.
      var waited = 0
      while (!activity.isFinishing && waited++ < 2_000) {
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(10)
      }
      if (!activity.isFinishing) println("the verification did not finish within 20 s")

      var delivered = false
      BuyerVerification.handleActivityResult(shadowOf(activity).resultIntent) { result ->
        delivered = true
        println("result $result")
      }
      if (!delivered) println("no result")

      // The events upload runs on its own thread after the activity finished.
      waited = 0
      while (server.events.isEmpty() && waited++ < 500) {
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(10)
      }
      val names = server.events.map { (it as? Map<*, *>)?.get("event_name") }
      println("the event server received ${names.size} events: $names")
    }
  }

  private fun prop(name: String, default: String): String = System.getProperty(name) ?: default

  private companion object {
    const val REQUEST_CODE = 4242
  }
}
