/*
 * Bridges the injector to AndroidModule.resources: get() first pulls the Application from its
 * provider, then passes it to the static resources method, which rejects a null result.
 */
package sqip.internal;

import android.app.Application;
import android.content.res.Resources;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Supplies the app's Resources; unscoped, so each get() asks the module again.
 */
@DaggerGenerated
public final class AndroidModule_ResourcesFactory implements Factory<Resources> {
  private final Provider<Application> applicationProvider;

  public AndroidModule_ResourcesFactory(Provider<Application> applicationProvider) {
    this.applicationProvider = applicationProvider;
  }

  @Override
  public Resources get() {
    return resources(applicationProvider.get());
  }

  public static AndroidModule_ResourcesFactory create(Provider<Application> applicationProvider) {
    return new AndroidModule_ResourcesFactory(applicationProvider);
  }

  /**
   * Static, so a component can call the module directly without a factory instance; throws
   * NullPointerException if the module returns null.
   */
  public static Resources resources(Application application) {
    return Preconditions.checkNotNullFromProvides(AndroidModule.INSTANCE.resources(application));
  }
}
