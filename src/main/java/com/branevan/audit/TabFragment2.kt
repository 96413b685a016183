/*
 * Shows one story from tab2.story in a scrollable text view, revealed only when the refresh image
 * is tapped. A random index is drawn when the view is created and kept as firstIndex. That story
 * is never displayed. Each tap hides the two images and draws again until the index differs from
 * firstIndex. A tap can therefore repeat the story shown by the previous tap.
 */
package com.branevan.audit

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.ScrollView
import android.widget.TextView

import androidx.fragment.app.Fragment

import com.branevan.page_hqss.R
import com.branevan.page_hqss.bean.Tab2

import kotlin.random.Random

class TabFragment2(private var tab2: Tab2) : Fragment(R.layout.tab2) {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val imageT2: ImageView = view.findViewById(R.id.img2)
        val imageHand2: ImageView = view.findViewById(R.id.img3)
        val imageRefresh: ImageView = view.findViewById(R.id.t2_refresh)
        val tvRandom: TextView = view.findViewById(R.id.t2_content)
        // Random.nextInt requires a positive bound, so an empty story list throws here, before any
        // tap.
        var storyIndex = Random.nextInt(tab2.story.size)
        val firstIndex: Int = storyIndex
        val scrollView: ScrollView = view.findViewById(R.id.t2_srcoll)
        imageT2.visibility = View.VISIBLE
        imageHand2.visibility = View.VISIBLE
        // The text stays hidden, while the two images show, until the first refresh tap.
        tvRandom.visibility = View.INVISIBLE
        imageRefresh.setOnClickListener {
            imageT2.visibility = View.INVISIBLE
            imageHand2.visibility = View.INVISIBLE
            // pick a story other than the one drawn when the view was created
            storyIndex = Random.nextInt(tab2.story.size)
            // This needs at least two stories; with only one, every draw equals firstIndex and the
            // loop never exits.
            while (firstIndex == storyIndex) {
                storyIndex = Random.nextInt(tab2.story.size)
            }
            tvRandom.text = tab2.story[storyIndex]
            tvRandom.visibility = View.VISIBLE
            // Resets the scroll so a new, possibly shorter story starts at the top instead of
            // keeping the previous offset.
            scrollView.scrollTo(0, 0)
        }

    }

}
