package com.evlalio.newenergy.ui.home.viewmodel

import com.evlalio.newenergy.ui.home.entity.NewsEntity
import com.evlalio.newenergy.ui.shopsort.entity.GoodsEntity
import java.net.URL
import kotlin.concurrent.thread
import me.hgj.jetpackmvvm.base.viewmodel.*
import me.hgj.jetpackmvvm.state.ResultState
import org.json.*

class HomeViewModel : BaseViewModel() {
    val listData = EventLiveData<ResultState<List<GoodsEntity>>>()
    val listDataNews = EventLiveData<ResultState<List<NewsEntity>>>()

    /** param1: a style id, or empty for all. */
    fun getDataList(page: Int, param1: String?) =
        load(listData, "goods?page=$page&style=${param1.orEmpty()}") { GoodsEntity(it.getString("title"), it.getString("image")) }

    fun getInfoList(page: Int) = load(listDataNews, "news?page=$page") { NewsEntity(it.getString("title"), it.getString("image")) }

    private fun <T> load(data: EventLiveData<ResultState<List<T>>>, path: String, parse: (JSONObject) -> T) = thread {
        data.postValue(try {
            val items = JSONArray(URL(System.getProperty("backend", "https://backstage.example/") + path).readText())
            ResultState.Success(List(items.length()) { parse(items.getJSONObject(it)) })
        } catch (e: Exception) {
            ResultState.Error(e)
        })
    }
}
