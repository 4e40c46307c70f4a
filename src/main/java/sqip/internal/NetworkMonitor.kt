package sqip.internal

import android.net.ConnectivityManager
import javax.inject.Inject

/**
 * Tells whether the device has a connected network now.
 */
internal class NetworkMonitor @Inject constructor(
  private val connectivityManager: ConnectivityManager
) {
  @Suppress("DEPRECATION")
  fun isConnected(): Boolean = connectivityManager.activeNetworkInfo?.isConnected == true
}
