/*
 * Combines the injected installer name, locale and stored device id with the Build OS fields into
 * one CapturedDeviceInfo snapshot.
 */
package sqip.internal

import android.app.Application
import android.os.Build
import java.util.Locale
import javax.inject.Inject

/**
 * Describes this device and app for the verification request.
 */
internal class DeviceInfo @Inject constructor(
  private val installerPackageName: String,
  private val locale: Locale,
  private val application: Application,
  private val squareDeviceId: String
) {
  /**
   * Null Build fields become empty strings; the locale goes out as a BCP 47 tag such as en-US.
   */
  fun captureDeviceInfo(): CapturedDeviceInfo =
    CapturedDeviceInfo(
      device_id = squareDeviceId,
      locale = locale.toLanguageTag(),
      installer_package_name = installerPackageName,
      app_package_name = application.packageName,
      os_version = Build.VERSION.RELEASE ?: "",
      manufacturer = Build.MANUFACTURER ?: "",
      model = Build.MODEL ?: ""
    )
}
