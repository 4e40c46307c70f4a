/*
 * Lazily builds one shared verification component and keeps returning it until clear() drops it,
 * so the next call builds a new one.
 */
package sqip.internal

internal object ActivityControllerProvider {

  private var component: BuyerVerificationActivityComponent? = null

  fun getActivityComponent(): BuyerVerificationActivityComponent? {
    if (component == null) {
      component = DaggerBuyerVerificationActivityComponent.builder().build()
    }
    return component
  }

  fun clear() {
    component = null
  }
}
