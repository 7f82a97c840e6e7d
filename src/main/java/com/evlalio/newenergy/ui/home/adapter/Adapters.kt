/*
 * Binds the home list items. Function tiles fill a TextView cell directly, while goods rows go
 * through showGoods, which GoodsDetailActivity also applies to its whole window. HomeGoodsAdapter
 * implements LoadMoreModule so that loadListData can drive its load-more state.
 */
package com.evlalio.newenergy.ui.home.adapter

import android.view.View
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.evlalio.newenergy.R
import com.evlalio.newenergy.ui.home.entity.FunctionEntity
import com.evlalio.newenergy.ui.shopsort.entity.GoodsEntity
import me.hgj.jetpackmvvm.util.GlideUtils

class FunctionAdapter : BaseQuickAdapter<FunctionEntity, BaseViewHolder>(R.layout.item_function) {
    /**
     * The item layout's root must be the TextView itself, or the cast throws.
     */
    override fun convert(holder: BaseViewHolder, item: FunctionEntity) = with(holder.itemView as TextView) {
        text = item.title
        // The icon goes on top; 0 for the other sides means no drawable.
        setCompoundDrawablesWithIntrinsicBounds(0, item.icon, 0, 0)
        // bgColor is used as a drawable or color resource id, not as a color value.
        setBackgroundResource(item.bgColor)
    }
}

class HomeGoodsAdapter : BaseQuickAdapter<GoodsEntity, BaseViewHolder>(R.layout.item_home_goods), LoadMoreModule {
    override fun convert(holder: BaseViewHolder, item: GoodsEntity) = holder.itemView.showGoods(item)
}

fun View.showGoods(goods: GoodsEntity) {
    findViewById<TextView>(R.id.tv_title).text = goods.title
    // The image path is appended as is, so it needs a leading slash: /a.png gives
    // .../uploads/a.png.
    GlideUtils.loadImage(findViewById(R.id.iv_goods), "https://backstage.example/uploads${goods.image}")
}
