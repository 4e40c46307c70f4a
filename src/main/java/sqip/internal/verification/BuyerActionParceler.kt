/*
 * Stores a BuyerAction in a Parcel as a type tag, followed for charges by the amount and the
 * currency name.
 */
package sqip.internal.verification

import android.os.Parcel
import sqip.BuyerAction
import sqip.Currency
import sqip.Money
import sqip.internal.Parceler

internal object BuyerActionParceler : Parceler<BuyerAction> {

  override fun create(parcel: Parcel): BuyerAction {
    // Reading must follow the same order that write uses: tag, then amount, then currency. Any
    // unknown tag throws.
    return when (parcel.readString()) {
      "Store" -> BuyerAction.Store()
      "Charge" -> {
        val amount = parcel.readInt()
        // The currency is restored with valueOf, so the stored name must exactly match an enum
        // constant.
        val currency = Currency.valueOf(parcel.readString()!!)
        BuyerAction.Charge(Money(amount, currency))
      }
      else -> {
        throw RuntimeException("BuyerAction must be either Store or Charge")
      }
    }
  }

  override fun BuyerAction.write(
    parcel: Parcel,
    flags: Int
  ) {
    if (this is BuyerAction.Store) {
      parcel.writeString("Store")
    } else if (this is BuyerAction.Charge) {
      parcel.writeString("Charge")
      parcel.writeInt(money.amount)
      parcel.writeString(money.currencyCode.name)
    }
  }
}
