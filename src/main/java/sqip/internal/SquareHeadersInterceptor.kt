package sqip.internal

import java.util.Locale
import javax.inject.Inject
import javax.inject.Provider
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Adds the device id and the current locale to each request. The locale is read again for every
 * request.
 */
internal class SquareHeadersInterceptor @Inject constructor(
  private val squareDeviceId: String,
  private val locale: Provider<Locale>
) : Interceptor {

  override fun intercept(chain: Interceptor.Chain): Response =
    chain.proceed(
      chain.request().newBuilder()
        .header("X-Device-Id", squareDeviceId)
        .header("Accept-Language", locale.get().toLanguageTag())
        .build()
    )
}
