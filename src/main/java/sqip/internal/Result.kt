package sqip.internal

/**
 * Either a success value or an error.
 */
internal class Result<S, E> private constructor(
  private val value: S?,
  private val errorValue: E?,
  val isSuccess: Boolean
) {
  /**
   * Throws IllegalStateException on an error result.
   */
  @Suppress("UNCHECKED_CAST")
  val successValue: S
    get() {
      check(isSuccess) { "Result is an error" }
      return value as S
    }

  /**
   * Throws IllegalStateException on a success result.
   */
  @Suppress("UNCHECKED_CAST")
  val error: E
    get() {
      check(!isSuccess) { "Result is a success" }
      return errorValue as E
    }

  companion object {
    fun <S, E> newSuccess(value: S): Result<S, E> = Result(value, null, true)

    fun <S, E> newError(error: E): Result<S, E> = Result(null, error, false)
  }
}
