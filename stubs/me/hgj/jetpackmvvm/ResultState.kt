// Stand-in for JetpackMvvm.
package me.hgj.jetpackmvvm.state

/**
 * Lacks JetpackMvvm's Loading state.
 */
sealed class ResultState<out T> {
    class Success<out T>(val data: T) : ResultState<T>()
    class Error(val error: Exception) : ResultState<Nothing>()
}
