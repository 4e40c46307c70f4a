package sqip

import android.os.Parcelable
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

/**
 * The buyer's contact details. Only the given name is required; the property names are the JSON
 * keys sent to the server.
 */
@Parcelize
@JsonClass(generateAdapter = true)
data class Contact(
  val given_name: String,
  val family_name: String? = null,
  val email: String? = null,
  val phone: String? = null,
  val address_lines: List<String>? = null,
  val city: String? = null,
  val region: String? = null,
  val postal_code: String? = null,
  val country_code: String? = null
) : Parcelable
