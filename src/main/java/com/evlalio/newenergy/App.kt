package com.evlalio.newenergy

import android.content.Context
import android.os.Bundle
import android.util.AttributeSet
import android.view.View
import android.widget.*
import androidx.fragment.app.*
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.evlalio.newenergy.ui.home.view.HomeFragment
import com.evlalio.newenergy.ui.shopsort.entity.GoodsEntity
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import me.hgj.jetpackmvvm.state.ResultState
import me.hgj.jetpackmvvm.util.*

class MainActivity : FragmentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        show(HomeFragment.newInstance("", ""))
    }
}

fun FragmentActivity.show(fragment: Fragment) =
    supportFragmentManager.beginTransaction().replace(android.R.id.content, fragment).commit()

/** Fills a view laid out as item_home_goods. */
fun View.showGoods(goods: GoodsEntity) {
    findViewById<TextView>(R.id.tv_title).text = goods.title
    GlideUtils.loadImage(findViewById(R.id.iv_goods), "https://backstage.example/uploads${goods.image}")
}

fun RecyclerView.init(adapter: RecyclerView.Adapter<*>, layoutManager: RecyclerView.LayoutManager) {
    this.layoutManager = layoutManager
    this.adapter = adapter
}

fun isFastClick() = KeyBoardUtils.isFastClick()

/** Ends a goods load: page 1 is listed already, a later page is appended; an empty page ends load-more. */
fun <T> loadListData(state: ResultState<List<T>>, page: Int, adapter: BaseQuickAdapter<T, *>, srl: SmartRefreshLayout) {
    val loadMore = adapter.loadMoreModule
    if (state is ResultState.Success) {
        if (page > 1) adapter.addData(state.data)
        if (state.data.isEmpty()) loadMore.loadMoreEnd() else loadMore.loadMoreComplete()
    } else if (page == 1) srl.finishRefresh(false) else loadMore.loadMoreFail()
}

/** The news ticker: one line at a time, the next every three seconds while scrolling. */
class ScrollTextView(context: Context, attrs: AttributeSet?) : TextView(context, attrs) {
    private var lines = listOf<String>()
    private var index = 0
    private val next: Runnable = Runnable {
        index = (index + 1) % lines.size
        text = lines[index]
        startScroll()
    }

    fun setList(lines: List<String>) {
        this.lines = lines
        index = 0
        text = lines[0]
    }

    fun startScroll() {
        stopScroll()
        postDelayed(next, 3000)
    }

    fun stopScroll() = removeCallbacks(next)
}
