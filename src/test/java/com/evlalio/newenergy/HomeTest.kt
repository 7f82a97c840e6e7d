package com.evlalio.newenergy

import android.app.Activity
import android.content.Intent
import android.os.Looper.getMainLooper
import android.view.View
import android.view.View.*
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LiveData
import backend.Backend
import com.bumptech.glide.R.id.glide_custom_view_target_tag
import com.chad.library.adapter.base.loadmore.LoadMoreStatus.*
import com.evlalio.newenergy.ui.home.adapter.HomeGoodsAdapter
import com.evlalio.newenergy.ui.home.view.*
import com.evlalio.newenergy.ui.shopsort.entity.GoodsEntity
import com.evlalio.newenergy.ui.shopsort.view.GoodsDetailActivity
import com.scwang.smart.refresh.layout.constant.RefreshState.None
import java.time.Duration
import org.junit.*
import org.junit.Assert.*
import org.junit.runner.RunWith
import org.robolectric.*
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowSystemClock

@RunWith(RobolectricTestRunner::class)
class HomeTest {
    @Before
    fun backendUp() {
        System.setProperty("backend", Backend.url)
    }

    private fun backendDown() = System.setProperty("backend", "http://127.0.0.1:1/")

    private fun <T : FragmentActivity> launch(type: Class<T>, intent: Intent? = null) =
        Robolectric.buildActivity(type, intent).setup().also { it.get().home.refresh {} }

    private fun main() = launch(MainActivity::class.java).get().home

    private val FragmentActivity.home get() = supportFragmentManager.fragments[0] as HomeFragment
    private val HomeFragment.goods get() = mDatabind.rvHome.adapter as HomeGoodsAdapter
    private val HomeFragment.titles get() = goods.data.map { it.title }
    private val HomeFragment.banner get() = headViewBind!!.banner.getChildAt(1) as TextView

    private fun idleFor(millis: Long) = shadowOf(getMainLooper()).idleFor(Duration.ofMillis(millis))

    /** Runs start, then the main looper until data answers anew; each animation frame moves the clock. */
    private fun await(data: LiveData<*>, start: () -> Unit) {
        val old = data.value
        start()
        repeat(1000) { if (data.value === old) shadowOf(getMainLooper()).idle().also { Thread.sleep(10) } }
        assertNotSame(old, data.value)
    }

    /** Runs start and the refresh it begins (header animation, then 100 ms) until goods and news answer. */
    private fun HomeFragment.refresh(start: () -> Unit) =
        await(mViewModel.listDataNews) { await(mViewModel.listData) { start(); idleFor(1000) } }

    private fun HomeFragment.loadMore() = await(mViewModel.listData) { goods.loadMoreModule.loadMoreToLoading() }

    /** Moves the clock in 10 ms steps until the text changes; returns the text before. */
    private fun TextView.awaitChange() = text.toString().also { old ->
        repeat(1000) { if (text.toString() == old) idleFor(10) }
        assertNotEquals(old, text.toString())
    }

    private fun assertImage(goods: GoodsEntity, view: View) = assertTrue(
        view.getTag(glide_custom_view_target_tag).toString().contains("model=https://backstage.example/uploads${goods.image},"))

    /** Taps twice at once; returns the one activity started. */
    private fun tapTwice(view: View) = shadowOf(view.context as Activity).run {
        view.performClick()
        view.performClick()
        nextStartedActivity.also { assertNull(nextStartedActivity) }
    }

    /** Also the start: prints what the home screen shows. */
    @Test
    fun home() {
        val home = main()
        val head = home.headViewBind!!
        val slides = List(3) { home.banner.awaitChange() }
        println("banner: $slides\nlist: ${home.titles}\nticker: ${List(3) { head.stvInfo.awaitChange() }}")
        val page1 = "Oak sofa,Glass table,Rattan chair,Carved bed,Velvet chair,Marble lamp,Elm table,Teak cabinet,Round chair,Ink screen"
        assertEquals(page1.split(',').toSet(), (slides + home.titles).toSet())
        assertNotEquals(page1.split(',').drop(3), home.titles)
        assertEquals(VISIBLE, head.tvGoods.visibility)
        assertEquals(5, head.rvFunction.childCount)
        val style = head.rvFunction.getChildAt(3) as TextView
        assertEquals("新中式", style.text)
        assertEquals(R.drawable.ic_home_jhh_1, shadowOf(style.compoundDrawables[1]).createdFromResId)
    }

    @Test
    fun style() {
        val list = launch(HomeListActivity::class.java, tapTwice(main().headViewBind!!.rvFunction.getChildAt(3))).get()
        assertEquals("新中式", list.title)
        assertEquals("Elm table", list.home.banner.text)
        assertEquals(listOf("Ink screen", "Cane shelf"), list.home.titles)
    }

    @Test
    fun goods() {
        val home = main()
        ShadowSystemClock.advanceBy(Duration.ofHours(1)) // the click guard outlives a test, Robolectric's clock does not
        home.mDatabind.rvHome.scrollToPosition(1)
        idleFor(10)
        val intent = tapTwice(home.mDatabind.rvHome.findViewHolderForAdapterPosition(1)!!.itemView)
        val detail = Robolectric.buildActivity(GoodsDetailActivity::class.java, intent).setup().get()
        assertEquals(home.titles[0], detail.findViewById<TextView>(R.id.tv_title).text)
        assertImage(home.goods.data[0], detail.findViewById(R.id.iv_goods))
    }

    @Test
    fun banner() {
        val home = main()
        home.banner.awaitChange()
        idleFor(2950)
        val shown = home.banner.text
        idleFor(100)
        assertNotEquals(shown, home.banner.text)
        home.headViewBind!!.banner.performClick()
        val goods = shadowOf(home.requireActivity()).nextStartedActivity.getSerializableExtra("data") as GoodsEntity
        assertEquals(home.banner.text, goods.title)
        assertImage(goods, home.headViewBind!!.banner.getChildAt(0))
        val none = Intent().putExtra("title", "").putExtra("id", "9")
        assertEquals(GONE, launch(HomeListActivity::class.java, none).get().home.headViewBind!!.banner.visibility)
    }

    @Test
    fun ticker() {
        val activity = launch(MainActivity::class.java)
        val head = activity.get().home.headViewBind!!
        assertEquals(VISIBLE, head.ivInfo.visibility)
        assertEquals("Spring sale", head.stvInfo.awaitChange())
        activity.pause().stop()
        idleFor(10000)
        assertEquals("Free delivery", head.stvInfo.text)
        activity.start().resume()
        assertEquals("Free delivery", head.stvInfo.awaitChange())
        assertEquals("Oak care", head.stvInfo.awaitChange())
        assertEquals("Spring sale", head.stvInfo.text)
    }

    @Test
    fun refresh() {
        val home = main()
        home.loadMore()
        home.refresh { home.mDatabind.srlCharm.autoRefresh() }
        assertEquals(1, home.page)
        assertEquals(7, home.titles.size)
        idleFor(1000)
        assertEquals(None, home.mDatabind.srlCharm.state)
    }

    @Test
    fun loadMore() {
        val home = main()
        home.loadMore()
        assertEquals(listOf("Cane shelf", "Pine stool", "Wool rug"), home.titles.drop(7))
        assertEquals(Complete, home.goods.loadMoreModule.loadMoreStatus)
        home.loadMore()
        assertEquals(End, home.goods.loadMoreModule.loadMoreStatus)
    }

    @Test
    fun errors() {
        backendDown()
        val failed = main()
        idleFor(1000)
        assertEquals(None, failed.mDatabind.srlCharm.state)
        assertEquals(GONE, failed.headViewBind!!.stvInfo.visibility)
        backendUp()
        val home = main()
        backendDown()
        home.loadMore()
        assertEquals(Fail, home.goods.loadMoreModule.loadMoreStatus)
    }
}
