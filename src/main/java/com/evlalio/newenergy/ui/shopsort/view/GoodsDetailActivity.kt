/*
 * Shows one goods item using the list row's layout and showGoods. The Intent must carry a
 * GoodsEntity under data, or the cast throws.
 */
package com.evlalio.newenergy.ui.shopsort.view

import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import com.evlalio.newenergy.R
import com.evlalio.newenergy.ui.home.adapter.showGoods
import com.evlalio.newenergy.ui.shopsort.entity.GoodsEntity

class GoodsDetailActivity : FragmentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.item_home_goods)
        // Using decorView lets showGoods find the ids anywhere in the window.
        window.decorView.showGoods(intent.getSerializableExtra("data") as GoodsEntity)
    }
}
