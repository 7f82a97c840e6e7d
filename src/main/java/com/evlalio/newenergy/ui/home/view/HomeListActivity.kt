/*
 * Hosts one HomeFragment in the content view, passing the id and title extras, which become empty
 * when absent; the title also names the window.
 */
package com.evlalio.newenergy.ui.home.view

import android.os.Bundle
import androidx.fragment.app.FragmentActivity

open class HomeListActivity : FragmentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val name = intent.getStringExtra("title")?.also { title = it }
        // Only on a fresh start, because a recreated activity gets its fragment back from saved
        // state.
        if (savedInstanceState == null) supportFragmentManager.beginTransaction()
            .replace(android.R.id.content, HomeFragment.newInstance(intent.getStringExtra("id").orEmpty(), name.orEmpty())).commit()
    }
}
