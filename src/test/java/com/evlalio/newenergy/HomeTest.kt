/*
 * Robolectric tests that launch the home screen against the local Backend, or against down, where
 * every request is expected to fail. They then read the titles shown by the header and the goods
 * list. Loads finish on background threads and timed slides run on the paused main looper, so each
 * step waits with settle before asserting.
 */
package com.evlalio.newenergy

import android.app.Activity
import android.content.Intent
import android.os.Looper.getMainLooper
import android.view.*
import android.widget.TextView
import backend.Backend
import com.evlalio.newenergy.ui.home.adapter.HomeGoodsAdapter
import com.evlalio.newenergy.ui.home.view.*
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
    private val down = "http://127.0.0.1:1/"

    /**
     * The property is set after buildActivity but before setup, because setup runs onCreate and so
     * starts the loads. Every launch therefore also undoes a backend left down by errors(). A null
     * intent builds MainActivity.
     */
    private fun launch(intent: Intent? = null, backend: String = Backend.url) = Robolectric
        .buildActivity(if (intent == null) MainActivity::class.java else HomeListActivity::class.java, intent)
        .also { System.setProperty("backend", backend) }.setup().also { settle(40) }

    private val ActivityController<out HomeListActivity>.home get() = get().supportFragmentManager.fragments[0] as HomeFragment

    /**
     * Each step sleeps 20 ms so loader threads can post, then moves the looper 100 ms; settle(31)
     * is 3.1 s, just past the ticker's 3000 ms delay.
     */
    private fun settle(steps: Int) = repeat(steps) {
        Thread.sleep(20)
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100))
    }

    private val HomeFragment.goods get() = mDatabind.rvHome.adapter as HomeGoodsAdapter
    /**
     * Slide titles, then goods titles. The tests expect 3 slides and 7 rows after page 1, which
     * together make the ten names in start().
     */
    private val HomeFragment.shown get() = headViewBind!!.banner.texts() + goods.data.map { it.title }

    /**
     * Runs load-more and returns its status after four seconds, such as Complete, End or Fail.
     */
    private fun HomeFragment.loadMore() = goods.loadMoreModule.run {
        loadMoreToLoading()
        settle(40)
        loadMoreStatus
    }

    /**
     * Depth-first, in child order. Views that are not TextViews add nothing, so an image-and-title
     * slide yields just its title.
     */
    private fun View.texts(): List<String> =
        if (this is ViewGroup) List(childCount) { getChildAt(it).texts() }.flatten() else listOfNotNull((this as? TextView)?.text?.toString())

    /**
     * Returns the Intent from the first click and fails if the second click started another, so it
     * needs the click guard to drop the repeat.
     */
    private fun tapTwice(view: View) = shadowOf(view.context as Activity).run {
        view.performClick()
        view.performClick()
        nextStartedActivity.also { assertNull(nextStartedActivity) }
    }

    @Test // the start: prints the home screen
    fun start() = with(launch().home) {
        println("banner, list: $shown\nticker: ${headViewBind!!.stvInfo.texts()}")
        val page1 = listOf("Sofa", "Desk", "Chair", "Bed", "Stool", "Lamp", "Table", "Cabinet", "Armchair", "Screen")
        assertEquals(page1.sorted(), shown.sorted())
        assertNotEquals(page1, shown)
        assertEquals("true true 5", headViewBind!!.run { "${banner.isShown} ${tvGoods.isShown} ${rvFunction.childCount}" })
    }

    @Test
    fun style() {
        val intent = tapTwice(launch().home.headViewBind!!.rvFunction.getChildAt(3))
        assertEquals("新中式 [Table, Cabinet, Armchair, Screen, Shelf]", "${intent.getStringExtra("title")} ${launch(intent).home.shown}")
    }

    @Test
    fun goods() = with(launch().home) {
        settle(20) // 2 s after style()'s taps: the click guard outlives a test
        // Child 1 must be the row for data[0]. assertSame holds because under Robolectric the
        // extra is the object itself, not a serialized copy.
        assertSame(goods.data[0], tapTwice(mDatabind.rvHome.getChildAt(1)).getSerializableExtra("data"))
    }

    @Test
    fun banner() = with(launch().home.headViewBind!!.banner) {
        val shown = displayedChild
        settle(31)
        performClick()
        val detail = Robolectric.buildActivity(GoodsDetailActivity::class.java, shadowOf(context as Activity).nextStartedActivity).setup()
        // One 3.1 s wait must move the banner exactly one of its three slides, and the click opens
        // the slide then shown.
        assertEquals("${(shown + 1) % 3} ${currentView.texts()[0]}", "$displayedChild ${detail.get().findViewById<TextView>(R.id.tv_title).text}")
    }

    @Test
    fun ticker() = with(launch()) {
        val ticker = home.headViewBind!!.stvInfo
        val shown = ticker.displayedChild
        // Four seconds while stopped must not step the ticker, and after resuming, one step needs
        // the full 3 s.
        pause().stop()
        settle(40)
        start().resume()
        settle(31)
        assertEquals("${(shown + 1) % 3} [Sale, Delivery, Care]", "${ticker.displayedChild} ${ticker.texts()}")
    }

    @Test
    fun refresh() = with(launch().home) {
        loadMore()
        mDatabind.srlCharm.autoRefresh()
        settle(40)
        // Refresh must reset page to 1 and replace the nine rows with page 1's seven rather than
        // append to them.
        assertEquals("1 7 None", "$page ${goods.data.size} ${mDatabind.srlCharm.state}")
    }

    @Test
    fun loadMore() = with(launch().home) {
        // Page 2 adds Shelf and Bench and completes; the empty page 3 ends load-more.
        assertEquals("Complete End [Shelf, Bench]", "${loadMore()} ${loadMore()} ${shown.drop(10)}")
    }

    @Test
    fun errors() {
        val failed = launch(null, down).home
        // The property is switched after this launch has loaded, so only the later load-more hits
        // down.
        val home = launch().home.also { System.setProperty("backend", down) }
        assertEquals("None false Fail", "${failed.mDatabind.srlCharm.state} ${failed.headViewBind!!.stvInfo.isShown} ${home.loadMore()}")
    }
}
