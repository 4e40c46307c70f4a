package sqip.internal.event

import android.content.res.Configuration
import android.content.res.Resources
import android.os.Bundle
import com.squareup.moshi.JsonAdapter
import java.util.Locale
import java.util.concurrent.ExecutorService
import javax.inject.Inject
import javax.inject.Singleton
import sqip.internal.ApkInfo

/**
 * Keeps logged events until [uploadLogs] sends them to the event server.
 */
internal interface EventLogger {
  fun log(event: IapEvent)

  fun uploadLogs()

  fun updateCustomThemeAttributes(attributes: String)

  fun onSaveInstanceState(outState: Bundle)

  fun onRestoreInstanceState(savedInstanceState: Bundle)

  @Singleton
  class Real @Inject constructor(
    private val eventStreamService: EventStreamService,
    private val uploadExecutor: ExecutorService,
    private val eventJsonAdapter: JsonAdapter<IapEventJsonData>,
    private val resources: Resources,
    private val apkInfo: ApkInfo,
    private val locale: Locale,
    private val squareDeviceId: String
  ) : EventLogger {
    private var events = mutableListOf<IapEventJsonData>()
    private var customThemeAttributes = ""

    override fun log(event: IapEvent) {
      events.add(
        IapEventJsonData(
          event_name = event.name,
          event_values = event.values,
          timestamp = System.currentTimeMillis(),
          device_id = squareDeviceId,
          locale = locale.toLanguageTag(),
          app_package = apkInfo.packageName,
          app_version = apkInfo.versionName,
          orientation = orientation(),
          custom_theme_attributes = customThemeAttributes
        )
      )
    }

    /**
     * Sends the kept events on the upload executor and forgets them. A failed upload is dropped
     * silently so it cannot affect the verification.
     */
    override fun uploadLogs() {
      if (events.isEmpty()) return
      val batch = events.toList()
      events.clear()
      uploadExecutor.execute {
        try {
          eventStreamService.logEvents(batch).execute()
        } catch (e: Exception) {
          // Ignored: events are best effort.
        }
      }
    }

    override fun updateCustomThemeAttributes(attributes: String) {
      customThemeAttributes = attributes
    }

    override fun onSaveInstanceState(outState: Bundle) {
      outState.putStringArrayList(EVENTS_KEY, ArrayList(events.map { eventJsonAdapter.toJson(it) }))
      outState.putString(THEME_ATTRIBUTES_KEY, customThemeAttributes)
    }

    /**
     * The saved events come first, followed by kept events not among them: those logged after the
     * save survive, and a logger that lived through the recreation does not double its events.
     */
    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
      val restored = savedInstanceState.getStringArrayList(EVENTS_KEY)
        .orEmpty()
        .mapNotNull { eventJsonAdapter.fromJson(it) }
      events = (restored + events.filter { it !in restored }).toMutableList()
      customThemeAttributes = savedInstanceState.getString(THEME_ATTRIBUTES_KEY) ?: customThemeAttributes
    }

    private fun orientation(): String = when (resources.configuration.orientation) {
      Configuration.ORIENTATION_PORTRAIT -> "portrait"
      Configuration.ORIENTATION_LANDSCAPE -> "landscape"
      else -> "undefined"
    }

    companion object {
      private const val EVENTS_KEY = "EVENT_LOGGER_EVENTS_KEY"
      private const val THEME_ATTRIBUTES_KEY = "EVENT_LOGGER_THEME_ATTRIBUTES_KEY"
    }
  }
}
