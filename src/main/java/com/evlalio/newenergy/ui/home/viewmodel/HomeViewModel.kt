/*
 * Fetches one page of goods or news on a new thread and parses a JSON array of objects with title
 * and image. It posts Success into the matching LiveData or, on any exception, Error.
 */
package com.evlalio.newenergy.ui.home.viewmodel

import com.evlalio.newenergy.ui.home.entity.NewsEntity
import com.evlalio.newenergy.ui.shopsort.entity.GoodsEntity
import kotlin.concurrent.thread
import me.hgj.jetpackmvvm.base.viewmodel.*
import me.hgj.jetpackmvvm.state.ResultState
import org.json.JSONArray

class HomeViewModel : BaseViewModel() {
    val listData = EventLiveData<ResultState<List<GoodsEntity>>>()
    val listDataNews = EventLiveData<ResultState<List<NewsEntity>>>()

    /**
     * A null styleId sends an empty style: page 2 gives goods?page=2&style=.
     */
    fun getDataList(page: Int, styleId: String?) = load(listData, "goods?page=$page&style=${styleId.orEmpty()}", ::GoodsEntity)

    fun getInfoList(page: Int) = load(listDataNews, "news?page=$page", ::NewsEntity)

    /**
     * Each call starts its own thread, which is why results go through postValue.
     */
    private fun <T> load(data: EventLiveData<ResultState<List<T>>>, path: String, item: (String, String) -> T) = thread {
        data.postValue(try {
            // The base comes from the backend property, read on every call, and must end in a
            // slash because the path is appended directly.
            val items = JSONArray(java.net.URL(System.getProperty("backend", "https://backstage.example/") + path).readText())
            ResultState.Success(List(items.length()) { items.getJSONObject(it).run { item(getString("title"), getString("image")) } })
        } catch (e: Exception) {
            ResultState.Error(e)
        })
    }
}
