// Stand-in for the truststore library: instead of its own certificate set it trusts the
// platform's default certificate authorities.
package com.squareup.common.truststore

import android.app.Application
import java.security.KeyStore
import javax.net.ssl.SSLContext
import javax.net.ssl.SSLSocketFactory
import javax.net.ssl.TrustManager
import javax.net.ssl.TrustManagerFactory
import javax.net.ssl.X509TrustManager

/**
 * The TLS socket factory and trust manager for OkHttp, built from the default trust store.
 */
class SquareTruststore(application: Application) {
  val trustManager: X509TrustManager
  val sslSocketFactory: SSLSocketFactory

  init {
    val factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm())
    factory.init(null as KeyStore?)
    trustManager = factory.trustManagers.filterIsInstance<X509TrustManager>().first()
    sslSocketFactory = SSLContext.getInstance("TLS")
      .apply { init(null, arrayOf<TrustManager>(trustManager), null) }
      .socketFactory
  }
}
