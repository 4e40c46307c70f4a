package sqip.internal

import android.app.Application
import android.content.pm.PackageManager
import javax.inject.Inject

/**
 * The host app's package name and version name (empty when it has none).
 */
internal class ApkInfo @Inject constructor(application: Application) {
  val packageName: String = application.packageName

  @Suppress("DEPRECATION")
  val versionName: String =
    try {
      application.packageManager.getPackageInfo(packageName, 0).versionName ?: ""
    } catch (e: PackageManager.NameNotFoundException) {
      ""
    }
}
