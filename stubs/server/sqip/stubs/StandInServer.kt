// Stand-in for the payment server's verification API, its 3-D Secure endpoint and the event server,
// on the JDK's HTTP server at a free loopback port.
package sqip.stubs

import com.squareup.moshi.Moshi
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.net.InetAddress
import java.net.InetSocketAddress
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import java.util.zip.GZIPInputStream

/**
 * Serves, under [baseUrl]:
 * - POST verifications: creates a verification; a payment source id containing "challenge-pass"
 *   or "challenge-fail" asks for a 3-D Secure challenge that the buyer passes or fails.
 * - POST threeds/{token}: answers the challenge's transaction status.
 * - PUT verifications/{token}: applies the first challenge update.
 * - POST events: keeps the events and prints each one's name and values.
 * Gzip request bodies are accepted. Errors reply `{"errors": [{"code": ...}]}`.
 */
class StandInServer : AutoCloseable {
  private class Verification(val challenge: Boolean, val passes: Boolean, var status: String)

  private val json = Moshi.Builder().build().adapter(Any::class.java)
  private val verifications = ConcurrentHashMap<String, Verification>()
  private val received = mutableListOf<Any?>()
  private val server =
    HttpServer.create(InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0)

  val baseUrl: String = "http://127.0.0.1:${server.address.port}/"

  /** The events received so far, in order. */
  val events: List<Any?>
    get() = synchronized(received) { received.toList() }

  init {
    server.createContext("/") { exchange ->
      try {
        handle(exchange)
      } catch (e: Exception) {
        errorReply(exchange, 400, "BAD_REQUEST")
      } finally {
        exchange.close()
      }
    }
    server.start()
  }

  override fun close() = server.stop(0)

  private fun handle(exchange: HttpExchange) {
    val path = exchange.requestURI.path.trim('/').split('/')
    val body = readBody(exchange)
    when {
      exchange.requestMethod == "POST" && path == listOf("verifications") -> create(exchange, body)
      exchange.requestMethod == "PUT" && path.size == 2 && path[0] == "verifications" ->
        update(exchange, path[1], body)
      exchange.requestMethod == "POST" && path.size == 2 && path[0] == "threeds" ->
        threeDs(exchange, path[1], body)
      exchange.requestMethod == "POST" && path == listOf("events") -> logEvents(exchange, body)
      else -> errorReply(exchange, 404, "NOT_FOUND")
    }
  }

  private fun create(exchange: HttpExchange, body: Any?) {
    val source = (body.field("payment_source_id") as? String).orEmpty()
    val missing = when {
      (body.field("application_id") as? String).isNullOrBlank() -> "MISSING_APPLICATION_ID"
      (body.field("universal_token").field("location_id") as? String).isNullOrBlank() ->
        "MISSING_LOCATION_ID"
      source.isBlank() -> "MISSING_PAYMENT_SOURCE_ID"
      else -> null
    }
    if (missing != null) return errorReply(exchange, 400, missing)

    val challenge = "challenge-pass" in source || "challenge-fail" in source
    val verification = Verification(
      challenge, "challenge-pass" in source, if (challenge) "PENDING" else "COMPLETED"
    )
    val token = UUID.randomUUID().toString()
    verifications[token] = verification
    val reply = mutableMapOf<String, Any?>("token" to token, "status" to verification.status)
    if (challenge) {
      reply["challenges"] = listOf(
        mapOf(
          "type" to "NUDATA_THREEDS",
          "nudata_verification" to mapOf("notification_url" to "${baseUrl}threeds/$token")
        )
      )
    }
    reply(exchange, 200, reply)
  }

  private fun threeDs(exchange: HttpExchange, token: String, body: Any?) {
    val verification = verifications[token]?.takeIf { it.challenge }
      ?: return errorReply(exchange, 404, "NOT_FOUND")
    if ((body.field("ds_ids") as? List<*>).isNullOrEmpty()) {
      return errorReply(exchange, 400, "MISSING_DS_IDS")
    }
    val status = if (verification.passes) "SUCCESS" else "NOT_AUTHENTICATED"
    reply(exchange, 200, mapOf("trans_status" to status))
  }

  private fun update(exchange: HttpExchange, token: String, body: Any?) {
    val verification = verifications[token] ?: return errorReply(exchange, 404, "NOT_FOUND")
    val update = (body.field("challenge_updates") as? List<*>)?.firstOrNull()
    verification.status = when (update.field("nudata_verification").field("verification_status")) {
      "COMPLETED" -> "COMPLETED"
      "FAILED" -> "FAILED"
      else -> return errorReply(exchange, 400, "INVALID_CHALLENGE_UPDATE")
    }
    reply(exchange, 200, mapOf("token" to token, "status" to verification.status))
  }

  private fun logEvents(exchange: HttpExchange, body: Any?) {
    val batch = body as? List<*> ?: return errorReply(exchange, 400, "INVALID_EVENTS")
    for (event in batch) {
      synchronized(received) { received.add(event) }
      println("event ${event.field("event_name")} ${event.field("event_values")}")
    }
    reply(exchange, 200, emptyMap<String, Any?>())
  }

  private fun readBody(exchange: HttpExchange): Any? {
    val encoding = exchange.requestHeaders.getFirst("Content-Encoding")
    val raw = exchange.requestBody
    val input = if (encoding.equals("gzip", ignoreCase = true)) GZIPInputStream(raw) else raw
    val text = input.readBytes().decodeToString()
    return if (text.isBlank()) null else json.fromJson(text)
  }

  private fun errorReply(exchange: HttpExchange, code: Int, errorCode: String) =
    reply(exchange, code, mapOf("errors" to listOf(mapOf("code" to errorCode))))

  private fun reply(exchange: HttpExchange, code: Int, body: Any) {
    val bytes = json.toJson(body).toByteArray()
    exchange.responseHeaders.add("Content-Type", "application/json; charset=utf-8")
    exchange.sendResponseHeaders(code, bytes.size.toLong())
    exchange.responseBody.write(bytes)
  }

  private fun Any?.field(name: String): Any? = (this as? Map<*, *>)?.get(name)
}
