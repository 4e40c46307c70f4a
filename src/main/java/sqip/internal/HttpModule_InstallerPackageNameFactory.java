/*
 * Resolves the Application on each get() and asks HttpModule.installerPackageName for the app's
 * installer. Because the module already replaces a missing installer with a fixed word, the null
 * check here does not fire for that case.
 */
package sqip.internal;

import android.app.Application;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Supplies the installer package name, or a fixed word when there is none.
 */
@DaggerGenerated
public final class HttpModule_InstallerPackageNameFactory implements Factory<String> {
  private final Provider<Application> applicationProvider;

  public HttpModule_InstallerPackageNameFactory(Provider<Application> applicationProvider) {
    this.applicationProvider = applicationProvider;
  }

  @Override
  public String get() {
    return installerPackageName(applicationProvider.get());
  }

  public static HttpModule_InstallerPackageNameFactory create(
      Provider<Application> applicationProvider) {
    return new HttpModule_InstallerPackageNameFactory(applicationProvider);
  }

  /**
   * Static entry for a component that already holds the Application.
   */
  public static String installerPackageName(Application application) {
    return Preconditions.checkNotNullFromProvides(
        HttpModule.INSTANCE.installerPackageName(application));
  }
}
