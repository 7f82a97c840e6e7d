// Stand-in for JetpackMvvm.
package me.hgj.jetpackmvvm.util

import android.content.Intent
import android.os.*
import android.view.View
import android.widget.ImageView
import com.bumptech.glide.Glide

object GlideUtils {
    fun loadImage(imageView: ImageView, url: String) = Glide.with(imageView).load(url).into(imageView)
}

object KeyBoardUtils {
    private var lastClick = Long.MIN_VALUE

    fun isFastClick(): Boolean {
        val now = SystemClock.uptimeMillis()
        if (now in lastClick until lastClick + 1000) return false
        lastClick = now
        return true
    }
}

object Utils {
    fun setViewGone(view: View, show: Boolean) { view.visibility = if (show) View.VISIBLE else View.GONE }
}

fun postDelay(delay: Long, block: () -> Unit) = Handler(Looper.getMainLooper()).postDelayed(block, delay)

fun Intent.putExtras(vararg extras: Pair<String, Any?>) = apply { for ((key, value) in extras) putExtra(key, value as java.io.Serializable?) }
