package sqip.internal

import android.app.Activity
import android.app.Application
import android.os.Bundle
import java.util.WeakHashMap

/**
 * Keeps a caller from starting the same activity twice (e.g. on a double tap) before the caller
 * has come back to the foreground.
 */
internal object SqipActivityDebouncer {
  private val started = WeakHashMap<Activity, MutableSet<String>>()
  private var application: Application? = null

  private val callbacks = object : Application.ActivityLifecycleCallbacks {
    // The caller is back, so it may start activities again.
    override fun onActivityResumed(activity: Activity) {
      started.remove(activity)
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}

    override fun onActivityStarted(activity: Activity) {}

    override fun onActivityPaused(activity: Activity) {}

    override fun onActivityStopped(activity: Activity) {}

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

    override fun onActivityDestroyed(activity: Activity) {}
  }

  /**
   * Returns false while an earlier start of [name] from [activity] has not come back yet;
   * otherwise records this start and returns true.
   */
  fun install(activity: Activity, name: String): Boolean {
    val app = activity.application
    if (application !== app) {
      app.registerActivityLifecycleCallbacks(callbacks)
      application = app
    }
    return started.getOrPut(activity) { mutableSetOf() }.add(name)
  }
}
