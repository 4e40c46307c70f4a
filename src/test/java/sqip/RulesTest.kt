/*
 * Checks two rules that need no server. BuyerVerification.verify starts at most one activity per
 * caller until that caller is paused and resumed. BuyerActionParceler writes Charge and Store
 * actions to a Parcel and reads them back, but throws on a tag it does not know.
 */
package sqip

import android.app.Activity
import android.os.Parcel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import sqip.internal.verification.BuyerActionParceler

@RunWith(RobolectricTestRunner::class)
class RulesTest {

  @Test fun secondStartIsIgnoredUntilTheCallerResumes() {
    val host = Robolectric.buildActivity(Activity::class.java).setup()
    BuyerVerification.verify(host.get(), HostTest.PARAMS, 1)
    BuyerVerification.verify(host.get(), HostTest.PARAMS, 1)
    // Robolectric's shadow hands out each started intent once, so a non-null value followed by
    // null means the second verify started nothing.
    assertNotNull(shadowOf(host.get()).nextStartedActivityForResult)
    assertNull(shadowOf(host.get()).nextStartedActivityForResult)

    // Pausing and resuming the host lets the next verify start an activity again.
    host.pause().resume()
    BuyerVerification.verify(host.get(), HostTest.PARAMS, 1)
    assertNotNull(shadowOf(host.get()).nextStartedActivityForResult)
  }

  @Test fun buyerActionParcelerRoundTripsAndRejectsUnknownTags() {
    fun roundTrip(action: BuyerAction): BuyerAction {
      val parcel = Parcel.obtain()
      // write is an extension function declared inside BuyerActionParceler, so it can only be
      // called within with().
      with(BuyerActionParceler) { action.write(parcel, 0) }
      // The position is rewound to 0 so that create reads from where write began.
      parcel.setDataPosition(0)
      return BuyerActionParceler.create(parcel)
    }
    val charge = BuyerAction.Charge(Money(250, Currency.EUR))
    assertEquals(charge, roundTrip(charge))
    // Store is checked by its type only, not with assertEquals.
    assertTrue(roundTrip(BuyerAction.Store()) is BuyerAction.Store)

    val unknown = Parcel.obtain().apply {
      // The parcel holds only the tag string "Refund", which create does not accept.
      writeString("Refund")
      setDataPosition(0)
    }
    assertThrows(RuntimeException::class.java) { BuyerActionParceler.create(unknown) }
  }
}
