/*
 * Resolves the preferences on each get() and asks HttpModule.squareDeviceId, which returns the
 * stored id or writes a new UUID. Even without caching above this factory, each later get() reads
 * the stored id, so callers see one value once the first id is written.
 */
package sqip.internal;

import android.content.SharedPreferences;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Supplies the device id kept in the library's preferences.
 */
@DaggerGenerated
public final class HttpModule_SquareDeviceIdFactory implements Factory<String> {
  /**
   * Its file holds the id across restarts.
   */
  private final Provider<SharedPreferences> sharedPreferencesProvider;

  public HttpModule_SquareDeviceIdFactory(Provider<SharedPreferences> sharedPreferencesProvider) {
    this.sharedPreferencesProvider = sharedPreferencesProvider;
  }

  @Override
  public String get() {
    return squareDeviceId(sharedPreferencesProvider.get());
  }

  public static HttpModule_SquareDeviceIdFactory create(
      Provider<SharedPreferences> sharedPreferencesProvider) {
    return new HttpModule_SquareDeviceIdFactory(sharedPreferencesProvider);
  }

  public static String squareDeviceId(SharedPreferences sharedPreferences) {
    return Preconditions.checkNotNullFromProvides(
        HttpModule.INSTANCE.squareDeviceId(sharedPreferences));
  }
}
