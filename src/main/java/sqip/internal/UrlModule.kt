package sqip.internal

import dagger.Module
import dagger.Provides
import javax.inject.Singleton

/**
 * Base URLs of the payment and event servers. Java system properties override the production
 * defaults; both end in "/".
 */
@Module
internal object UrlModule {

  @Provides
  @Singleton
  fun paymentUrl(): String = System.getProperty("sqip.payment.url", "https://connect.squareup.com/")

  @Provides
  @Singleton
  fun eventsUrl(): String = System.getProperty("sqip.events.url", "https://api.squareup.com/")
}
