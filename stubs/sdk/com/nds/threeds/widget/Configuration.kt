// Stand-in for the 3-D Secure SDK's widget configuration: it holds what the stand-in widget needs
// to call the 3-D Secure endpoint and report back.
package com.nds.threeds.widget

import android.app.Activity
import com.nds.threeds.core.EMVUiCustomization
import java.lang.ref.WeakReference

/**
 * [extras] is passed null by the caller and not read. [timeout] is in seconds.
 */
class Configuration(
  val endpoint: String,
  val activity: WeakReference<Activity>,
  val callbacks: ThreeDSCallbacks,
  val extras: Any?,
  val dsConfig: DsConfig
) {
  var uiCustomization: EMVUiCustomization? = null
  var timeout: Int = 0
}
