/*
 * Declares the bindings the network path shares: the Application feeds the truststore,
 * preferences, installer name and connectivity service; the preferences yield the persistent
 * device id; the truststore and two interceptors build one OkHttpClient, which Moshi and an
 * injected base URL turn into the Retrofit. Only the locale is unscoped, so it is read again on
 * each injection.
 */
package sqip.internal

import android.app.Application
import android.content.Context
import android.content.SharedPreferences
import android.net.ConnectivityManager
import android.os.Build
import android.os.Handler
import android.os.Looper
import com.squareup.common.truststore.SquareTruststore
import com.squareup.moshi.Moshi
import com.squareup.moshi.adapters.EnumJsonAdapter
import dagger.Module
import dagger.Provides
import java.util.Locale
import java.util.UUID
import javax.inject.Singleton
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory
import sqip.internal.verification.models.VerificationStatus

/**
 * HTTP bindings: the client, Moshi, the payment Retrofit and the device values sent with requests.
 */
@Module
internal object HttpModule {
  private const val PREFERENCES_NAME = "sqip"
  /**
   * Key under which squareDeviceId stores its UUID.
   */
  private const val DEVICE_ID_KEY = "device_id"

  @Provides
  @Singleton
  fun squareTruststore(application: Application): SquareTruststore = SquareTruststore(application)

  @Provides
  @Singleton
  fun sharedPreferences(application: Application): SharedPreferences =
    application.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE)

  /**
   * Created once and kept in the preferences, so it stays the same across restarts.
   */
  @Provides
  @Singleton
  fun squareDeviceId(sharedPreferences: SharedPreferences): String {
    // An id already stored wins, so the first UUID written stays the device id.
    sharedPreferences.getString(DEVICE_ID_KEY, null)?.let { return it }
    val deviceId = UUID.randomUUID().toString()
    // apply() writes to disk asynchronously; the id is returned right away without waiting for
    // that write.
    sharedPreferences.edit().putString(DEVICE_ID_KEY, deviceId).apply()
    return deviceId
  }

  /**
   * Configuration.locales exists from API 24; older devices only have the single locale field.
   */
  @Provides
  fun provideLocale(application: Application): Locale {
    val configuration = application.resources.configuration
    return if (Build.VERSION.SDK_INT >= 24) {
      // The first entry is the user's top preferred locale.
      configuration.locales[0]
    } else {
      @Suppress("DEPRECATION")
      configuration.locale
    }
  }

  /**
   * getInstallerPackageName returns null when no installer is recorded, as for an app installed
   * over adb, so a fixed word is sent instead.
   */
  @Suppress("DEPRECATION")
  @Provides
  @Singleton
  fun installerPackageName(application: Application): String =
    application.packageManager.getInstallerPackageName(application.packageName) ?: "unknown"

  @Provides
  @Singleton
  fun connectivityManager(application: Application): ConnectivityManager =
    application.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

  /**
   * The headers interceptor runs first, so a Content-Encoding header it set would make the gzip
   * interceptor pass the body through uncompressed.
   */
  @Provides
  @Singleton
  fun okHttpClient(
    squareTruststore: SquareTruststore,
    squareHeadersInterceptor: SquareHeadersInterceptor,
    gzipRequestInterceptor: GzipRequestInterceptor
  ): OkHttpClient =
    OkHttpClient.Builder()
      .sslSocketFactory(squareTruststore.sslSocketFactory, squareTruststore.trustManager)
      .addInterceptor(squareHeadersInterceptor)
      .addInterceptor(gzipRequestInterceptor)
      .build()

  /**
   * Status values the client doesn't know read as UNKNOWN_VERIFICATION_STATUS.
   */
  @Provides
  @Singleton
  fun moshi(): Moshi =
    Moshi.Builder()
      .add(
        VerificationStatus::class.java,
        EnumJsonAdapter.create(VerificationStatus::class.java)
          .withUnknownFallback(VerificationStatus.UNKNOWN_VERIFICATION_STATUS)
      )
      .build()

  /**
   * Callbacks are posted to the main looper, where the controller and the activity run.
   */
  @Provides
  @Singleton
  fun retrofit(okHttpClient: OkHttpClient, moshi: Moshi, paymentUrl: String): Retrofit {
    // Created once, since the Retrofit is a singleton; each callback Runnable is queued on it in
    // arrival order.
    val mainHandler = Handler(Looper.getMainLooper())
    return Retrofit.Builder()
      .baseUrl(paymentUrl)
      .client(okHttpClient)
      .addConverterFactory(MoshiConverterFactory.create(moshi))
      .callbackExecutor { mainHandler.post(it) }
      .build()
  }
}
