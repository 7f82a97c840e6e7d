// Stand-in for JetpackMvvm.
package me.hgj.jetpackmvvm.ext.view

import android.view.View

fun View.visible() { visibility = View.VISIBLE }
