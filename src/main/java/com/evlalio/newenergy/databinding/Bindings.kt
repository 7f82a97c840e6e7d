/*
 * Hand-written bindings that look up each view by id once, when they are built from an inflated
 * root, so an id missing from the layout fails at construction.
 */
package com.evlalio.newenergy.databinding

import android.view.View
import android.widget.*
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import com.evlalio.newenergy.R
import com.evlalio.newenergy.ScrollTextView
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.youth.banner.Banner

class FragmentHomeBinding(root: View) : ViewDataBinding(root) {
    val rvHome: RecyclerView = root.findViewById(R.id.rv_home)
    /**
     * The fragment layout's root must itself be the SmartRefreshLayout, or this cast throws.
     */
    val srlCharm = root as SmartRefreshLayout
}

class HeadViewHomeBinding(root: View) : ViewDataBinding(root) {
    val banner: Banner = root.findViewById(R.id.banner)
    val ivInfo: ImageView = root.findViewById(R.id.iv_info)
    val stvInfo: ScrollTextView = root.findViewById(R.id.stv_info)
    val rvFunction: RecyclerView = root.findViewById(R.id.rv_function)
    val tvGoods: TextView = root.findViewById(R.id.tv_goods)
}
