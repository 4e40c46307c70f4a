/*
 * Parcels the verification parameters by hand. write emits four parts and create reads them back
 * in the same sequence, delegating the action to BuyerActionParceler and rebuilding the identifier
 * as a LocationToken from its id alone.
 */
package sqip.internal.verification

import android.os.Parcel
import android.os.Parcelable
import kotlinx.parcelize.Parceler
import kotlinx.parcelize.Parcelize
import sqip.Contact
import sqip.SquareIdentifier
import sqip.VerificationParameters

/**
 * Carries the [VerificationParameters] in the start intent. The parts are written in the order
 * they are read: payment source id, action, location token id, contact.
 */
@Parcelize
internal class VerifyBuyerParametersParcelable(val params: VerificationParameters) : Parcelable {

  companion object : Parceler<VerifyBuyerParametersParcelable> {

    override fun create(parcel: Parcel): VerifyBuyerParametersParcelable {
      // The !! turns a missing string into a NullPointerException, so a short or misordered parcel
      // fails instead of yielding parameters with a null id.
      val paymentSourceId = parcel.readString()!!
      val action = BuyerActionParceler.create(parcel)
      val squareIdentifier = SquareIdentifier.LocationToken(parcel.readString()!!)
      val contact = parcel.readParcelable<Contact>(Contact::class.java.classLoader)!!
      return VerifyBuyerParametersParcelable(
        VerificationParameters(paymentSourceId, action, squareIdentifier, contact)
      )
    }

    override fun VerifyBuyerParametersParcelable.write(
      parcel: Parcel,
      flags: Int
    ) {
      parcel.writeString(params.paymentSourceId)
      // with puts BuyerActionParceler's write extension in scope. Its bytes sit between the id and
      // the token, so both methods must keep that position.
      with(BuyerActionParceler) { params.action.write(parcel, flags) }
      val tokenId = when (val squareIdentifier = params.squareIdentifier) {
        is SquareIdentifier.LocationToken -> squareIdentifier.tokenId
      }
      parcel.writeString(tokenId)
      parcel.writeParcelable(params.contact, flags)
    }
  }
}
