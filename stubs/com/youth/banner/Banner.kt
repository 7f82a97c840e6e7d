// Stand-in for banner 1.4: slides that move on by themselves.
package com.youth.banner

import android.content.Context
import android.util.AttributeSet
import android.widget.*
import com.youth.banner.loader.ImageLoader

class Banner(context: Context, attrs: AttributeSet?) : ViewAnimator(context, attrs) {
    private var autoPlay = false
    private var delayTime = 0L
    private var titles = listOf<String>()
    private var images = listOf<Any>()
    private lateinit var imageLoader: ImageLoader
    private val next: Runnable = Runnable { showNext().also { play() } }

    fun isAutoPlay(autoPlay: Boolean) { this.autoPlay = autoPlay }
    fun setDelayTime(delayTime: Int) { this.delayTime = delayTime.toLong() }
    fun setBannerTitles(titles: List<String>) { this.titles = titles }
    /**
     * Both do nothing in this stub, unlike banner 1.4, which uses them for its indicator position
     * and title style.
     */
    fun setIndicatorGravity(gravity: Int) {}
    fun setBannerStyle(style: Int) {}
    fun setImages(images: List<Any>) { this.images = images }
    fun setImageLoader(imageLoader: ImageLoader) { this.imageLoader = imageLoader }
    fun setOnBannerListener(listener: (Int) -> Unit) = setOnClickListener { listener(displayedChild) }

    fun start() {
        removeAllViews()
        for (i in images.indices) addView(LinearLayout(context).apply {
            addView(ImageView(context).also { imageLoader.displayImage(context, images[i], it) })
            addView(TextView(context).apply { text = titles[i] })
        })
        play()
    }

    private fun play() {
        removeCallbacks(next)
        if (autoPlay) postDelayed(next, delayTime)
    }
}
