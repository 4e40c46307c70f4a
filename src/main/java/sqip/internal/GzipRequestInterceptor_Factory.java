package sqip.internal;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

/**
 * Has no dependencies, so one factory instance serves every caller; each get() builds a new
 * interceptor.
 */
@DaggerGenerated
public final class GzipRequestInterceptor_Factory implements Factory<GzipRequestInterceptor> {
  @Override
  public GzipRequestInterceptor get() {
    return newInstance();
  }

  public static GzipRequestInterceptor_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static GzipRequestInterceptor newInstance() {
    return new GzipRequestInterceptor();
  }

  // Lazily created shared factory instance.
  private static final class InstanceHolder {
    private static final GzipRequestInterceptor_Factory INSTANCE =
        new GzipRequestInterceptor_Factory();
  }
}
