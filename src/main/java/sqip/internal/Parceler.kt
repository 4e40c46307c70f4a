package sqip.internal

/**
 * The Parcelize parceler interface under the library's own name.
 */
internal typealias Parceler<T> = kotlinx.parcelize.Parceler<T>
