/*
 * Constructs ApkInfo for the injector: get() takes the Application from its provider and hands it
 * to newInstance, which calls the constructor, so package name and version are read at that
 * moment.
 */
package sqip.internal;

import android.app.Application;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Plain factory with no caching, so each get() reads the package info again.
 */
@DaggerGenerated
public final class ApkInfo_Factory implements Factory<ApkInfo> {
  /**
   * Resolved on every get(), not when the factory is built.
   */
  private final Provider<Application> applicationProvider;

  public ApkInfo_Factory(Provider<Application> applicationProvider) {
    this.applicationProvider = applicationProvider;
  }

  @Override
  public ApkInfo get() {
    return newInstance(applicationProvider.get());
  }

  public static ApkInfo_Factory create(Provider<Application> applicationProvider) {
    return new ApkInfo_Factory(applicationProvider);
  }

  public static ApkInfo newInstance(Application application) {
    return new ApkInfo(application);
  }
}
