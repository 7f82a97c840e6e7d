package com.evlalio.newenergy.ui.home.view

import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import com.evlalio.newenergy.show

class HomeListActivity : FragmentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        title = intent.getStringExtra("title")
        show(HomeFragment.newInstance(intent.getStringExtra("id")!!, title.toString()))
    }
}
