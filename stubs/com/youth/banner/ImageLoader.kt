// Stand-in for the banner 1.4 image loader (not served).
package com.youth.banner.loader

import android.content.Context
import android.widget.ImageView

abstract class ImageLoader {
    abstract fun displayImage(context: Context, path: Any, imageView: ImageView)
}
