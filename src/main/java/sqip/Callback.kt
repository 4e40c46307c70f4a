package sqip

/**
 * Receives a result on the main thread.
 */
fun interface Callback<T> {
  fun onResult(result: T)
}
