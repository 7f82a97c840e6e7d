/*
 * Shows a paged goods list under a header that holds style shortcuts, a banner and a news ticker.
 * Pull-to-refresh resets page to 1 and asks HomeViewModel for goods and news; load-more only
 * raises page and asks for goods. The listData observer sends the first three goods of page 1 to
 * the banner and the rest to the list. The listDataNews observer fills the ticker, and onResume
 * and onStop start and stop its scrolling.
 */
package com.evlalio.newenergy.ui.home.view

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.widget.ImageView
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.scwang.smart.refresh.layout.constant.RefreshState
import com.youth.banner.Banner
import com.youth.banner.loader.ImageLoader
import com.evlalio.newenergy.R
import com.evlalio.newenergy.databinding.FragmentHomeBinding
import com.evlalio.newenergy.databinding.HeadViewHomeBinding
import com.evlalio.newenergy.init
import com.evlalio.newenergy.isFastClick
import com.evlalio.newenergy.loadListData
import com.evlalio.newenergy.ui.home.adapter.FunctionAdapter
import com.evlalio.newenergy.ui.home.adapter.HomeGoodsAdapter
import com.evlalio.newenergy.ui.home.entity.FunctionEntity
import com.evlalio.newenergy.ui.home.viewmodel.HomeViewModel
import com.evlalio.newenergy.ui.shopsort.entity.GoodsEntity
import com.evlalio.newenergy.ui.shopsort.view.GoodsDetailActivity
import com.evlalio.newenergy.util.ListUtils
import me.hgj.jetpackmvvm.base.fragment.BaseVmDbFragment
import me.hgj.jetpackmvvm.ext.parseState
import me.hgj.jetpackmvvm.ext.view.visible
import me.hgj.jetpackmvvm.state.ResultState
import me.hgj.jetpackmvvm.util.GlideUtils
import me.hgj.jetpackmvvm.util.KeyBoardUtils
import me.hgj.jetpackmvvm.util.Utils
import me.hgj.jetpackmvvm.util.postDelay
import me.hgj.jetpackmvvm.util.putExtras
import me.hgj.jetpackmvvm.util.ktx.isVisible

/**
 * Goods list screen with a header of style shortcuts, a banner of the first three goods and a news
 * ticker. It pages goods through page and styleId.
 */
class HomeFragment : BaseVmDbFragment<HomeViewModel, FragmentHomeBinding>() {

    /**
     * Read from the arguments in onCreate and passed with every goods request; when it is null or
     * empty, page 1 is shuffled before being split.
     */
    var styleId: String? = null
    private var styleTitle: String? = null
    /**
     * One-based page counter: refresh sets it to 1 and load-more adds 1, and the listData observer
     * reads it to tell the first page from later ones.
     */
    var page = 1
    /**
     * Nullable because the header is bound in initView, so later code reaches header views through
     * safe calls.
     */
    var headViewBind: HeadViewHomeBinding? = null
    private val adapter: HomeGoodsAdapter by lazy {
        HomeGoodsAdapter()
    }

    private val functionAdapter: FunctionAdapter by lazy {
        FunctionAdapter()
    }

    companion object {
        const val ARG_STYLE_ID = "param1"
        const val ARG_STYLE_TITLE = "param2"

        @JvmStatic
        fun newInstance(styleId: String, styleTitle: String) = HomeFragment().apply {
            arguments = Bundle().apply {
                putString(ARG_STYLE_ID, styleId)
                putString(ARG_STYLE_TITLE, styleTitle)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without arguments, styleId stays null, which leads to the shuffled first page below.
        arguments?.let {
            styleId = it.getString(ARG_STYLE_ID)
            styleTitle = it.getString(ARG_STYLE_TITLE)
        }
    }

    override fun layoutId(): Int = R.layout.fragment_home

    override fun initView(savedInstanceState: Bundle?) {
        mDatabind.rvHome.init(adapter, StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL))
        // The header is inflated with no parent and then bound, so that its root can be added to
        // the goods adapter as a header view.
        headViewBind = DataBindingUtil.bind(layoutInflater.inflate(R.layout.head_view_home, null))
        headViewBind?.apply {
            adapter.addHeaderView(root)
            // Three columns hold the five shortcuts as one row of three and one row of two.
            rvFunction.init(
                functionAdapter,
                GridLayoutManager(context, 3)
            )
            functionAdapter.setList(getFunctionData())
            // The click continues only when isFastClick() returns true. It then opens
            // HomeListActivity with the item's title and id.
            functionAdapter.setOnItemClickListener { _, _, position ->
                if (!isFastClick()) return@setOnItemClickListener
                val navItem = functionAdapter.getItem(position)
                activity?.let {
                    it.startActivity(
                        Intent(it, HomeListActivity::class.java).putExtras(
                            "title" to navItem.title,
                            "id" to navItem.id
                        )
                    )
                }
            }
        }
    }

    /**
     * Left empty: the first load comes from autoRefresh in initData, which runs the refresh
     * listener.
     */
    override fun lazyLoadData() {

    }

    override fun createObserver() {
        mViewModel.listData.observeInFragment(this, Observer { state ->
            if (state is ResultState.Success) {
                // Only page 1 rebuilds the banner and replaces the list; later pages go straight
                // to loadListData.
                if (page == 1) {
                    headViewBind?.tvGoods?.visible()
                    var beans = state.data
                    // TextUtils.isEmpty is true for both null and "", so a fragment without a
                    // style gets a shuffled first page.
                    if (TextUtils.isEmpty(styleId)) {
                        beans = ListUtils.shuffle(beans)
                    }
                    if (beans != null) {
                        val listAll = ArrayList<GoodsEntity>()
                        val lists = ArrayList<GoodsEntity>()
                        // The first three goods feed the banner, the rest go to the list
                        for (bean in beans) {
                            // With five goods, items 0 to 2 go to the banner and items 3 and 4 go
                            // to the list. With three or fewer goods, the list stays empty.
                            if (lists.size < 3) {
                                lists.add(bean)
                            } else {
                                listAll.add(bean)
                            }
                        }
                        initBanner(headViewBind?.banner, lists)
                        adapter.setList(listAll)
                        // The refresh is finished only while the layout is still refreshing, so a
                        // page-1 result that arrives outside a refresh leaves the layout alone.
                        if (mDatabind.srlCharm.state == RefreshState.Refreshing) {
                            mDatabind.srlCharm.finishRefresh()
                        }
                    }
                    loadListData(state, page, adapter, mDatabind.srlCharm)
                } else {
                    loadListData(state, page, adapter, mDatabind.srlCharm)
                }
            } else {
                loadListData(state, page, adapter, mDatabind.srlCharm)
            }
        })
        mViewModel.listDataNews.observeInFragment(this, Observer { resultState ->
            parseState(resultState, { beans ->
                if (beans != null) {
                    val titles = ArrayList<String>()
                    for (newsBean in beans) {
                        if (TextUtils.isEmpty(newsBean.image)) {
                            titles.add(newsBean.title)
                        }
                    }
                    if (!titles.isEmpty()) {
                        headViewBind?.stvInfo?.visible()
                        headViewBind?.ivInfo?.visible()
                        headViewBind?.stvInfo?.setList(titles)
                        headViewBind?.stvInfo?.startScroll()
                    }
                }
            })
        })
    }

    override fun initData() {
        mDatabind.srlCharm.autoRefresh()
    }

    override fun onResume() {
        super.onResume()
        // The safe-call chain yields Boolean?, so the check is against true, and a missing header
        // counts as not visible.
        if (headViewBind?.stvInfo?.isVisible() == true) {
            headViewBind?.stvInfo?.startScroll()
        }
    }

    override fun onStop() {
        super.onStop()
        if (headViewBind?.stvInfo?.isVisible() == true) {
            headViewBind?.stvInfo?.stopScroll()
        }
    }

    override fun initEvent() {
        adapter.setOnItemClickListener { _, _, position: Int ->
            if (!KeyBoardUtils.isFastClick()) return@setOnItemClickListener
            val goodsBean = adapter.getItem(position)
            activity?.let {
                it.startActivity(Intent(it, GoodsDetailActivity::class.java).putExtras("data" to goodsBean))
            }
        }
        // Each refresh reloads both goods and news for page 1, and news is requested only here.
        mDatabind.srlCharm.setOnRefreshListener {
            postDelay(100) {
                //重置页码
                page = 1
                mViewModel.getDataList(page, styleId)
                mViewModel.getInfoList(page)
            }
        }
        // Load-more bumps page before the request, and the observer then sees a page greater than
        // 1.
        adapter.loadMoreModule.setOnLoadMoreListener {
            page += 1
            mViewModel.getDataList(page, styleId)
        }
    }

    /**
     * Fixed shortcut entries; each one's title and id become the extras passed to
     * HomeListActivity.
     */
    private fun getFunctionData(): List<FunctionEntity> {
        val items = arrayListOf<FunctionEntity>()
        items.add(FunctionEntity(R.drawable.ic_home_jhh_4, R.color.ic_home_jhh_bg_color_1, "现代风格", "1"))
        items.add(FunctionEntity(R.drawable.ic_home_jhh_2, R.color.ic_home_jhh_bg_color_2, "传统风格", "2"))
        items.add(FunctionEntity(R.drawable.ic_home_jhh_3, R.color.ic_home_jhh_bg_color_3, "时尚轻奢", "3"))
        items.add(FunctionEntity(R.drawable.ic_home_jhh_1, R.color.ic_home_jhh_bg_color_4, "新中式", "4"))
        items.add(FunctionEntity(R.drawable.ic_home_jhh_5, R.color.ic_home_jhh_bg_color_5, "北欧风格", "5"))
        return items
    }

    /**
     * Sets up the banner from up to three goods. A null banner does nothing, and an empty or null
     * list switches the banner's visibility through Utils.setViewGone and returns.
     */
    private fun initBanner(banner: Banner?, beans: List<GoodsEntity>?) {
        if (banner == null) {
            return
        }
        if (beans == null || beans.isEmpty()) {
            Utils.setViewGone(banner, false)
            return
        }
        val titles = ArrayList<String>()
        for (imageBean in beans) {
            var title = imageBean.title
            // A null title becomes "", so titles keeps one entry per image, and banner positions
            // stay in step with beans.
            if (title == null) {
                title = ""
            }
            titles.add(title)
        }
        Utils.setViewGone(banner, true)
        banner.isAutoPlay(true)
        // Slides advance every three seconds while autoplay is on.
        banner.setDelayTime(3000)
        //设置标题集合（当banner样式有显示title时）
        banner.setBannerTitles(titles)
        //设置指示器位置（当banner模式中有指示器时）
        banner.setIndicatorGravity(7)
        //设置banner样式
        banner.setBannerStyle(5)
        //设置图片集合
        banner.setImages(beans)
        //设置图片加载器
        banner.setImageLoader(object : ImageLoader() {
            // setImages got GoodsEntity objects, so each path is a GoodsEntity, and its image path
            // is added to a fixed base address. Any other type leaves the ImageView unchanged.
            override fun displayImage(context: Context, path: Any, imageView: ImageView) {
                if (path is GoodsEntity) {
                    GlideUtils.loadImage(imageView, "https://backstage.example/uploads${path.image}")
                }
            }
        })
        // position indexes the same beans list given to setImages, so a click opens the detail
        // screen for the goods shown.
        banner.setOnBannerListener { position: Int ->
            activity?.let {
                it.startActivity(Intent(it, GoodsDetailActivity::class.java).putExtras("data" to beans[position]))
            }
        }
        // start() is called after every setter, so the banner begins with the titles, images,
        // loader and listener already set.
        banner.start()
    }

    /**
     * Empty override: loading calls from the base class show nothing from this fragment.
     */
    override fun showLoading(message: String) {
    }

    override fun dismissLoading() {

    }
}
