/*
 * Hands Dagger the Application held by AndroidModule; the factory needs no inputs, so the single
 * instance from create() serves every caller.
 */
package sqip.internal;

import android.app.Application;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

@DaggerGenerated
public final class AndroidModule_ApplicationFactory implements Factory<Application> {
  @Override
  public Application get() {
    return application();
  }

  public static AndroidModule_ApplicationFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static Application application() {
    // Fails with the module's IllegalStateException when called before SqipInitProvider.onCreate
    // has stored the Application.
    return Preconditions.checkNotNullFromProvides(AndroidModule.INSTANCE.application());
  }

  // Lazily created shared factory instance.
  private static final class InstanceHolder {
    private static final AndroidModule_ApplicationFactory INSTANCE =
        new AndroidModule_ApplicationFactory();
  }
}
