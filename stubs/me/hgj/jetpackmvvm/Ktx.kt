// Stand-in for JetpackMvvm.
package me.hgj.jetpackmvvm.util.ktx

import android.view.View

fun View.isVisible() = visibility == View.VISIBLE
