package sqip

/**
 * Holds the app's application id. The app sets it before it starts a verification.
 */
object InAppPaymentsSdk {
  private var applicationId: String? = null

  /**
   * Throws IllegalStateException while the app has not set the id.
   */
  val squareApplicationId: String
    @JvmName("squareApplicationId") get() = getSquareApplicationId()

  @JvmStatic
  fun getSquareApplicationId(): String =
    checkNotNull(applicationId) {
      "The application id is not set: call InAppPaymentsSdk.setSquareApplicationId() first."
    }

  @JvmStatic
  fun setSquareApplicationId(id: String) {
    applicationId = id
  }
}
