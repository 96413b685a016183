/*
 * Builds the quote list and the stories from string resources and shows four pages in a
 * ViewPager2: quotes, stories, moods and the fourth page, at positions 0 to 3. A fragment factory
 * is set before super.onCreate restores any fragments, and it rebuilds the first two pages with
 * the same data. The other two pages come from default instantiation.
 */
package com.branevan.audit

import android.os.Bundle

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentFactory
import androidx.viewpager2.widget.ViewPager2

import com.branevan.page_hqss.R
import com.branevan.page_hqss.adapter.MyViewPagerAdapter
import com.branevan.page_hqss.bean.Tab1
import com.branevan.page_hqss.bean.Tab2

/**
 * The launcher: the quotes, stories, moods and fourth pages in a pager.
 */
class MainActivity : FragmentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        val titles = resources.getStringArray(R.array.quote_titles)
        val contents = resources.getStringArray(R.array.quote_contents)
        // Titles and contents are paired by index, so contents needs at least as many entries as
        // titles or this throws.
        val quotes = titles.indices.mapTo(mutableListOf()) { i ->
            Tab1().apply {
                title = titles[i]
                content = contents[i]
            }
        }
        val stories = Tab2(resources.getStringArray(R.array.stories).toList())
        // The system re-creates the pages after a rotation or a restore: hand them their data again.
        supportFragmentManager.fragmentFactory = object : FragmentFactory() {
            override fun instantiate(classLoader: ClassLoader, className: String): Fragment = when (className) {
                TabFragment1::class.java.name -> TabFragment1(quotes)
                TabFragment2::class.java.name -> TabFragment2(stories)
                else -> super.instantiate(classLoader, className)
            }
        }
        super.onCreate(savedInstanceState)
        setContentView(R.layout.main)
        val pager: ViewPager2 = findViewById(R.id.main_pager)
        // The order of this list fixes the pager positions that the tests look up as f0 to f3.
        pager.adapter = MyViewPagerAdapter(
            listOf(TabFragment1(quotes), TabFragment2(stories), TabFragment3(), TabFragment4()), this
        )
    }
}
