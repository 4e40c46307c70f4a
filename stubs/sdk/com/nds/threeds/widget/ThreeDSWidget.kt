// Stand-in for the 3-D Secure SDK's widget: instead of running the 3-D Secure protocol and showing
// a challenge screen, start() posts the directory server ids to the configured endpoint and reports
// the transaction status that server answers. The challenge lives in the activity that it was
// given, so once that activity is gone or destroyed, no callback is called.
package com.nds.threeds.widget

import android.os.Handler
import android.os.Looper
import com.nds.nudetect.AuthenticationResponse
import com.nds.nudetect.Error
import com.nds.nudetect.TransactionStatus
import com.nds.nudetect.WidgetOutcomeMessage
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonEncodingException
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import java.net.HttpURLConnection
import java.net.URI
import kotlin.concurrent.thread

/**
 * Sends `{"ds_ids": [...]}` to the endpoint on a background thread and reads
 * `{"trans_status": "..."}`. On the main thread it then calls authenticate.after and
 * challenge.completed with that status, or transaction.error when the request fails.
 */
class ThreeDSWidget(private val configuration: Configuration) {

  fun start() {
    val callbacks = configuration.callbacks
    thread(name = "ThreeDSWidget") {
      val result = runCatching { requestStatus() }
      Handler(Looper.getMainLooper()).post {
        if (configuration.activity.get()?.isDestroyed != false) return@post
        result
          .onSuccess { status ->
            callbacks.authenticate.after(AuthenticationResponse(status))
            callbacks.challenge.completed(WidgetOutcomeMessage(status))
          }
          .onFailure { callbacks.transaction.error(errorOf(it)) }
      }
    }
  }

  private fun requestStatus(): TransactionStatus {
    val body = json.toJson(mapOf("ds_ids" to configuration.dsConfig.servers.map { it.dsId }))
    val connection = URI(configuration.endpoint).toURL().openConnection() as HttpURLConnection
    try {
      connection.requestMethod = "POST"
      connection.doOutput = true
      connection.connectTimeout = configuration.timeout * 1000
      connection.readTimeout = configuration.timeout * 1000
      connection.setRequestProperty("Content-Type", "application/json; charset=utf-8")
      connection.outputStream.use { it.write(body.toByteArray()) }
      val code = connection.responseCode
      if (code !in 200..299) {
        throw ReplyException("HTTP_$code", "3-D Secure server answered HTTP $code")
      }
      val reply = connection.inputStream.use { json.fromJson(it.readBytes().decodeToString()) }
      val name = reply?.get("trans_status") as? String
        ?: throw ReplyException("BAD_REPLY", "no trans_status in the reply")
      return TransactionStatus.entries.firstOrNull { it.name == name }
        ?: throw ReplyException("UNKNOWN_STATUS", "unknown trans_status $name")
    } finally {
      connection.disconnect()
    }
  }

  private fun errorOf(e: Throwable): Error = when (e) {
    is ReplyException -> Error(e.code, e.message)
    is JsonEncodingException, is JsonDataException -> Error("BAD_REPLY", e.message)
    else -> Error("NO_ANSWER", e.toString())
  }

  private class ReplyException(val code: String, message: String) : Exception(message)

  private companion object {
    val json: JsonAdapter<Map<String, Any?>> = Moshi.Builder().build()
      .adapter(Types.newParameterizedType(Map::class.java, String::class.java, Any::class.java))
  }
}
