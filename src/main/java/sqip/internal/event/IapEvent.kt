/*
 * Defines the closed set of events the logger records, each with a fixed snake_case name and
 * string values built in its constructor. EventLogger.Real.log copies the name and values into
 * IapEventJsonData unchanged, so the map keys and value strings here are exactly what the event
 * server receives. The sealed hierarchy keeps verification-flow events apart from card-entry
 * events, so a when over it can be exhaustive.
 */
package sqip.internal.event

/**
 * An event the logger records. [values] holds the constructor arguments as strings, keyed by their
 * snake_case names; a null argument is written as "null".
 */
internal sealed class IapEvent(
  val name: String,
  val values: Map<String, String>
) {

  sealed class BuyerVerification(
    name: String,
    values: Map<String, String>
  ) : IapEvent(name, values) {

    /**
     * amount is turned into decimal text, so 1000 is sent as "1000", a JSON string rather than a
     * number. missingContactFields is passed as one prebuilt string.
     */
    class BuyerVerificationStarted(
      action: String,
      amount: Int,
      currency: String?,
      locationId: String?,
      missingContactFields: String
    ) : BuyerVerification(
      "buyer_verification_started",
      mapOf(
        "action" to action,
        "amount" to amount.toString(),
        "currency" to currency.toString(),
        "location_id" to locationId.toString(),
        "missing_contact_fields" to missingContactFields
      )
    )

    class BuyerVerificationCancel(timeSinceStart: Long) : BuyerVerification(
      "buyer_verification_cancel",
      mapOf("time_since_start" to timeSinceStart.toString())
    )

    /**
     * Both counts are formatted independently: one challenge with none done yet reads "0" and "1".
     */
    class BuyerVerificationChallengePending(
      challengesComplete: Int,
      challengesTotal: Int
    ) : BuyerVerification(
      "buyer_verification_challenge_pending",
      mapOf(
        "challenges_complete" to challengesComplete.toString(),
        "challenges_total" to challengesTotal.toString()
      )
    )

    class BuyerVerificationError(
      code: String,
      message: String,
      timeSinceStart: Long
    ) : BuyerVerification(
      "buyer_verification_error",
      mapOf(
        "code" to code,
        "message" to message,
        "time_since_start" to timeSinceStart.toString()
      )
    )

    /**
     * The flag is sent as the text "true" or "false".
     */
    class BuyerVerificationSuccess(
      hasChallengedUser: Boolean,
      timeSinceStart: Long
    ) : BuyerVerification(
      "buyer_verification_success",
      mapOf(
        "has_challenged_user" to hasChallengedUser.toString(),
        "time_since_start" to timeSinceStart.toString()
      )
    )

    class NuDataAuthenticationRequestCompleted(status: String) : BuyerVerification(
      "nudata_authentication_request_completed",
      mapOf("status" to status)
    )

    class NuDataChallengeCompleted(status: String) : BuyerVerification(
      "nudata_challenge_completed",
      mapOf("status" to status)
    )

    class NuDataError(
      errorCode: String,
      errorDescription: String?
    ) : BuyerVerification(
      "nudata_error",
      mapOf(
        "error_code" to errorCode,
        "error_description" to errorDescription.toString()
      )
    )
  }

  /**
   * ConfigurationChange is an object, so every log of it shares one instance with an empty values
   * map.
   */
  sealed class CardEntry(
    name: String,
    values: Map<String, String>
  ) : IapEvent(name, values) {

    /**
     * Logged when the activity is destroyed for a configuration change.
     */
    object ConfigurationChange : CardEntry("configuration_change", emptyMap())
  }
}
