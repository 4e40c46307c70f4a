package sqip.internal

import com.squareup.moshi.JsonClass

/**
 * This device and app at the time of a request; sent inside CreateVerificationRequest.
 */
@JsonClass(generateAdapter = true)
internal data class CapturedDeviceInfo(
  val device_id: String,
  val locale: String,
  val installer_package_name: String,
  val app_package_name: String,
  val os_version: String,
  val manufacturer: String,
  val model: String
)
