/*
 * Helpers for the home screen. MainActivity is simply HomeListActivity. isFastClick forwards to
 * KeyBoardUtils. loadListData turns one paged ResultState into the adapter's load-more state or a
 * failed refresh. ScrollTextView is a ticker that flips through its lines on a timer.
 */
package com.evlalio.newenergy

import android.content.Context
import android.util.AttributeSet
import android.widget.*
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.evlalio.newenergy.ui.home.view.HomeListActivity
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import me.hgj.jetpackmvvm.state.ResultState
import me.hgj.jetpackmvvm.util.KeyBoardUtils

class MainActivity : HomeListActivity()

fun RecyclerView.init(adapter: RecyclerView.Adapter<*>, layoutManager: RecyclerView.LayoutManager) {
    this.adapter = adapter
    this.layoutManager = layoutManager
}

fun isFastClick() = KeyBoardUtils.isFastClick()

/**
 * Only pages after the first are appended here. A successful empty page ends load-more and a
 * non-empty one completes it. A failure on page 1 finishes the refresh as failed, and on a later
 * page it fails load-more. Example: two items on page 2 are appended and load-more completes.
 */
fun <T> loadListData(state: ResultState<List<T>>, page: Int, adapter: BaseQuickAdapter<T, *>, srl: SmartRefreshLayout) {
    val loadMore = adapter.loadMoreModule
    if (state is ResultState.Success) {
        if (page > 1) adapter.addData(state.data)
        if (state.data.isEmpty()) loadMore.loadMoreEnd() else loadMore.loadMoreComplete()
    } else if (page == 1) srl.finishRefresh(false) else loadMore.loadMoreFail()
}

class RefreshHeaderView(context: Context, attrs: AttributeSet?) :
    com.scwang.smart.refresh.layout.simple.SimpleComponent(context, attrs, 0), com.scwang.smart.refresh.layout.api.RefreshHeader

class ScrollTextView(context: Context, attrs: AttributeSet?) : ViewAnimator(context, attrs) {
    /**
     * Shows the next line and then posts itself again, so the ticker steps every 3 s once started;
     * showNext wraps from the last line back to the first.
     */
    private val next: Runnable = Runnable { showNext().also { startScroll() } }

    fun setList(lines: List<String>) {
        // Clears the old lines first, so repeated calls replace the list rather than extend it.
        removeAllViews()
        for (line in lines) addView(TextView(context).apply { text = line })
    }

    fun startScroll() {
        // Cancels any pending step first, so repeated starts never stack two timers.
        stopScroll()
        postDelayed(next, 3000)
    }

    fun stopScroll() = removeCallbacks(next)
}
