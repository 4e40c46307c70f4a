/*
 * Requests without a body, or already carrying a Content-Encoding header, pass through unchanged;
 * all others get a wrapping body that compresses while OkHttp writes it.
 */
package sqip.internal

import javax.inject.Inject
import okhttp3.Interceptor
import okhttp3.MediaType
import okhttp3.RequestBody
import okhttp3.Response
import okio.BufferedSink
import okio.GzipSink
import okio.buffer

/**
 * Gzips request bodies and sets Content-Encoding: gzip.
 */
internal class GzipRequestInterceptor @Inject constructor() : Interceptor {

  override fun intercept(chain: Interceptor.Chain): Response {
    val request = chain.request()
    val body = request.body
    // Skipping bodies that already declare an encoding avoids compressing them twice.
    if (body == null || request.header("Content-Encoding") != null) {
      return chain.proceed(request)
    }
    return chain.proceed(
      request.newBuilder()
        .header("Content-Encoding", "gzip")
        .method(request.method, gzip(body))
        .build()
    )
  }

  private fun gzip(body: RequestBody): RequestBody = object : RequestBody() {
    override fun contentType(): MediaType? = body.contentType()

    // Unknown until written, so the body is sent chunked.
    override fun contentLength(): Long = -1

    override fun writeTo(sink: BufferedSink) {
      val gzipSink = GzipSink(sink).buffer()
      body.writeTo(gzipSink)
      // Close finishes the deflate stream and writes the gzip trailer; without it the server would
      // get a truncated body.
      gzipSink.close()
    }
  }
}
