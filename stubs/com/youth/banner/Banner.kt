// Stand-in for the banner 1.4 view (not served): a slide's image and title, the next after each delay; taps reported.
package com.youth.banner

import android.content.Context
import android.util.AttributeSet
import android.widget.*
import com.youth.banner.loader.ImageLoader

class Banner(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {
    private val imageView = ImageView(context)
    private val titleView = TextView(context)
    private var current = 0
    private var autoPlay = false
    private var delayTime = 0
    private var titles = listOf<String>()
    private var images = listOf<Any>()
    private lateinit var imageLoader: ImageLoader
    private var listener: (Int) -> Unit = {}
    private val next = Runnable { show((current + 1) % images.size) }

    init {
        addView(imageView)
        addView(titleView)
        setOnClickListener { listener(current) }
    }

    fun isAutoPlay(autoPlay: Boolean) { this.autoPlay = autoPlay }
    fun setDelayTime(delayTime: Int) { this.delayTime = delayTime }
    fun setBannerTitles(titles: List<String>) { this.titles = titles }
    fun setIndicatorGravity(gravity: Int) {}
    fun setBannerStyle(style: Int) {}
    fun setImages(images: List<Any>) { this.images = images }
    fun setImageLoader(imageLoader: ImageLoader) { this.imageLoader = imageLoader }
    fun setOnBannerListener(listener: (Int) -> Unit) { this.listener = listener }
    fun start() = show(0)

    private fun show(position: Int) {
        removeCallbacks(next)
        current = position
        imageLoader.displayImage(context, images[position], imageView)
        titleView.text = titles[position]
        if (autoPlay) postDelayed(next, delayTime.toLong())
    }
}
