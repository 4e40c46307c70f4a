// Stand-in for the 3-D Secure SDK's UI customization: it only holds the values, since the
// stand-in widget shows no challenge screen.
package com.nds.threeds.core

/**
 * Theme and toolbar text for the challenge screen.
 */
class EMVUiCustomization {
  var theme: Int = 0

  private val toolbar = Toolbar()

  fun toolbar(): Toolbar = toolbar

  class Toolbar {
    var headerText: String? = null
  }
}
