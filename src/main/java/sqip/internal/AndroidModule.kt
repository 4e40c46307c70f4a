package sqip.internal

import android.app.Application
import android.content.res.Resources
import dagger.Module
import dagger.Provides

/**
 * Android bindings. The Application is handed over by [SqipInitProvider] at process start.
 */
@Module
internal object AndroidModule {
  internal var app: Application? = null

  @Provides
  fun application(): Application =
    checkNotNull(app) { "The Application is not set: SqipInitProvider has not been created." }

  @Provides
  fun resources(application: Application): Resources = application.resources
}
