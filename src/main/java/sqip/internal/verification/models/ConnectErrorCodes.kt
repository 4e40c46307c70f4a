package sqip.internal.verification.models

import com.squareup.moshi.JsonClass

/**
 * One error entry from the server.
 */
@JsonClass(generateAdapter = true)
internal data class ConnectErrorCodes(val code: String) {

  /**
   * The known code matching [code], or null for any other code.
   */
  fun codeAsEnum(): Code? = Code.values().firstOrNull { it.name == code }

  enum class Code {
    UNSUPPORTED_CLIENT_VERSION
  }
}
