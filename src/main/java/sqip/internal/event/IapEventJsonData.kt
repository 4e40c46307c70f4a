package sqip.internal.event

import com.squareup.moshi.JsonClass

/**
 * One logged event as sent to the event server; the property names are the JSON keys.
 */
@JsonClass(generateAdapter = true)
internal data class IapEventJsonData(
  val event_name: String,
  val event_values: Map<String, String>,
  val timestamp: Long,
  val device_id: String,
  val locale: String,
  val app_package: String,
  val app_version: String,
  val orientation: String,
  val custom_theme_attributes: String
)
