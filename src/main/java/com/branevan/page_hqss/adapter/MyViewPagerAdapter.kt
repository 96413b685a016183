/*
 * Feeds a ViewPager2 one page per fragment in the given list. createFragment hands back the list's
 * existing instance at each position rather than building a new fragment.
 */
package com.branevan.page_hqss.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter

class MyViewPagerAdapter(var fragments: List<Fragment>,fragmentActivity: FragmentActivity) : FragmentStateAdapter(fragmentActivity)  {
    override fun createFragment(position: Int): Fragment = fragments[position]

    override fun getItemCount(): Int =  fragments.size

}
