/*
 * Hands Dagger the event server base URL from UrlModule.eventsUrl(); one shared factory instance
 * serves every caller.
 */
package sqip.internal;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

@DaggerGenerated
public final class UrlModule_EventsUrlFactory implements Factory<String> {
  @Override
  public String get() {
    return eventsUrl();
  }

  public static UrlModule_EventsUrlFactory create() {
    return InstanceHolder.INSTANCE;
  }

  /**
   * Re-reads the sqip.events.url system property on each call, so a property set beforehand takes
   * effect.
   */
  public static String eventsUrl() {
    return Preconditions.checkNotNullFromProvides(UrlModule.INSTANCE.eventsUrl());
  }

  // Lazily created shared factory instance.
  private static final class InstanceHolder {
    private static final UrlModule_EventsUrlFactory INSTANCE = new UrlModule_EventsUrlFactory();
  }
}
