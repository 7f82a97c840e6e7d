// Stand-in for JetpackMvvm.
package me.hgj.jetpackmvvm.ext

import androidx.fragment.app.Fragment
import me.hgj.jetpackmvvm.state.ResultState

fun <T> Fragment.parseState(resultState: ResultState<T>, onSuccess: (T) -> Unit) {
    // Errors are dropped; JetpackMvvm's version takes an onError callback.
    if (resultState is ResultState.Success) onSuccess(resultState.data)
}
