package com.evlalio.newenergy

import android.app.Activity
import android.content.Intent
import android.os.Looper.getMainLooper
import android.view.*
import android.widget.TextView
import backend.Backend
import com.chad.library.adapter.base.loadmore.LoadMoreStatus.*
import com.evlalio.newenergy.ui.home.adapter.HomeGoodsAdapter
import com.evlalio.newenergy.ui.home.view.*
import com.evlalio.newenergy.ui.shopsort.entity.GoodsEntity
import com.evlalio.newenergy.ui.shopsort.view.GoodsDetailActivity
import java.time.Duration
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.*
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

@RunWith(RobolectricTestRunner::class)
class HomeTest {
    private fun launch(intent: Intent? = null, backend: String = Backend.url) = Robolectric
        .buildActivity(if (intent == null) MainActivity::class.java else HomeListActivity::class.java, intent)
        .also { System.setProperty("backend", backend) }.setup().also { settle(40) }

    private fun settle(steps: Int) = repeat(steps) {
        Thread.sleep(20)
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100))
    }

    private val ActivityController<out HomeListActivity>.screen get() = get().supportFragmentManager.fragments[0] as HomeFragment
    private val HomeFragment.goods get() = mDatabind.rvHome.adapter as HomeGoodsAdapter
    private val HomeFragment.shown get() = headViewBind!!.banner.texts() + goods.data.map { it.title }

    private fun HomeFragment.loadMore() = goods.loadMoreModule.run {
        loadMoreToLoading()
        settle(40)
        loadMoreStatus
    }

    private fun View.texts(): List<String> = when (this) {
        is TextView -> listOf(text.toString())
        is ViewGroup -> List(childCount) { getChildAt(it).texts() }.flatten()
        else -> listOf()
    }

    private fun tapTwice(view: View) = shadowOf(view.context as Activity).run {
        view.performClick()
        view.performClick()
        nextStartedActivity.also { assertNull(nextStartedActivity) }
    }

    @Test // also the start: prints what the home screen shows
    fun home() = with(launch().screen) {
        println("banner, list: $shown\nticker: ${headViewBind!!.stvInfo.texts()}")
        val page1 = listOf("Sofa", "Desk", "Chair", "Bed", "Stool", "Lamp", "Table", "Cabinet", "Armchair", "Screen")
        assertEquals(page1.sorted(), shown.sorted())
        assertNotEquals(page1, shown)
        assertEquals("[商品, 现代风格, 传统风格, 时尚轻奢, 新中式, 北欧风格]", "${headViewBind!!.run { tvGoods.texts() + rvFunction.texts() }}")
    }

    @Test
    fun style() = with(launch(tapTwice(launch().screen.headViewBind!!.rvFunction.getChildAt(3)))) {
        assertEquals("新中式 [Table, Cabinet, Armchair, Screen, Shelf]", "${get().title} ${screen.shown}")
    }

    @Test
    fun goods() = with(launch().screen) {
        settle(20) // the click guard outlives a test while Robolectric's clock restarts: tap 2 s after the style test
        mDatabind.rvHome.scrollToPosition(1)
        settle(1)
        val intent = tapTwice(mDatabind.rvHome.findViewHolderForAdapterPosition(1)!!.itemView)
        val detail = Robolectric.buildActivity(GoodsDetailActivity::class.java, intent).setup().get()
        assertEquals(goods.data[0].title, detail.findViewById<TextView>(R.id.tv_title).text)
    }

    @Test
    fun banner() = with(launch().screen.headViewBind!!.banner) {
        val shown = currentView.texts()
        settle(31)
        assertNotEquals(shown, currentView.texts())
        performClick()
        val goods = shadowOf(context as Activity).nextStartedActivity.getSerializableExtra("data") as GoodsEntity
        assertEquals(listOf(goods.title), currentView.texts())
        assertFalse(launch(Intent().putExtra("id", "9")).screen.headViewBind!!.banner.isShown)
    }

    @Test
    fun ticker() = with(launch()) {
        val ticker = screen.headViewBind!!.stvInfo
        val shown = ticker.displayedChild
        pause().stop()
        settle(40)
        start().resume()
        settle(31)
        assertEquals("${(shown + 1) % 3} [Sale, Delivery, Care]", "${ticker.displayedChild} ${ticker.texts()}")
    }

    @Test
    fun refresh() = with(launch().screen) {
        loadMore()
        mDatabind.srlCharm.autoRefresh()
        settle(40)
        assertEquals("1 7 None", "$page ${goods.data.size} ${mDatabind.srlCharm.state}")
    }

    @Test
    fun loadMore() = with(launch().screen) {
        assertEquals(listOf(Complete, End), listOf(loadMore(), loadMore()))
        assertEquals(listOf("Shelf", "Bench", "Rug"), shown.drop(10))
    }

    @Test
    fun errors() {
        val failed = launch(null, "http://127.0.0.1:1/").screen
        assertEquals("None false", "${failed.mDatabind.srlCharm.state} ${failed.headViewBind!!.stvInfo.isShown}")
        val home = launch().screen
        System.setProperty("backend", "http://127.0.0.1:1/")
        assertEquals(Fail, home.loadMore())
    }
}
