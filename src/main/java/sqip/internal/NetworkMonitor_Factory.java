/*
 * Creates a NetworkMonitor around the ConnectivityManager its provider yields at get() time; a
 * monitor reads the active network only when isConnected() is called, so a fresh instance reports
 * the current state.
 */
package sqip.internal;

import android.net.ConnectivityManager;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Plain factory with no caching, so each get() builds a new monitor.
 */
@DaggerGenerated
public final class NetworkMonitor_Factory implements Factory<NetworkMonitor> {
  private final Provider<ConnectivityManager> connectivityManagerProvider;

  public NetworkMonitor_Factory(Provider<ConnectivityManager> connectivityManagerProvider) {
    this.connectivityManagerProvider = connectivityManagerProvider;
  }

  @Override
  public NetworkMonitor get() {
    return newInstance(connectivityManagerProvider.get());
  }

  public static NetworkMonitor_Factory create(
      Provider<ConnectivityManager> connectivityManagerProvider) {
    return new NetworkMonitor_Factory(connectivityManagerProvider);
  }

  /**
   * Lets a component construct the monitor from an already resolved ConnectivityManager.
   */
  public static NetworkMonitor newInstance(ConnectivityManager connectivityManager) {
    return new NetworkMonitor(connectivityManager);
  }
}
