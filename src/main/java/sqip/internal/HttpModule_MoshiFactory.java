/*
 * Hands Dagger the Moshi instance from HttpModule.moshi(); with no inputs, one shared factory
 * instance from create() serves every caller.
 */
package sqip.internal;

import com.squareup.moshi.Moshi;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

@DaggerGenerated
public final class HttpModule_MoshiFactory implements Factory<Moshi> {
  @Override
  public Moshi get() {
    return moshi();
  }

  public static HttpModule_MoshiFactory create() {
    return InstanceHolder.INSTANCE;
  }

  /**
   * Does no caching of its own: each call asks HttpModule again.
   */
  public static Moshi moshi() {
    return Preconditions.checkNotNullFromProvides(HttpModule.INSTANCE.moshi());
  }

  // Lazily created shared factory instance.
  private static final class InstanceHolder {
    private static final HttpModule_MoshiFactory INSTANCE = new HttpModule_MoshiFactory();
  }
}
