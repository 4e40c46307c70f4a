package sqip.internal.event

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import dagger.Module
import dagger.Provides
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import javax.inject.Singleton
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory

/**
 * Event server bindings: a Retrofit on the events base URL sharing the client and Moshi of the
 * payment one, and a single background thread for uploads.
 */
@Module
internal object EventModule {

  @Provides
  @Singleton
  fun retrofit(okHttpClient: OkHttpClient, moshi: Moshi, eventsUrl: String): Retrofit =
    Retrofit.Builder()
      .baseUrl(eventsUrl)
      .client(okHttpClient)
      .addConverterFactory(MoshiConverterFactory.create(moshi))
      .build()

  @Provides
  @Singleton
  fun eventStreamService(retrofit: Retrofit): EventStreamService =
    retrofit.create(EventStreamService::class.java)

  @Provides
  @Singleton
  fun eventsUploadExecutor(): ExecutorService = Executors.newSingleThreadExecutor()

  @Provides
  @Singleton
  fun eventJsonAdapter(moshi: Moshi): JsonAdapter<IapEventJsonData> =
    moshi.adapter(IapEventJsonData::class.java)
}
