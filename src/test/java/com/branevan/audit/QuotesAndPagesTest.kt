/*
 * Runs the main pager under Robolectric and checks each page, the quote page's next and collect
 * buttons, the collection list in Act12, the single-quote screen in Act13 and the stories page.
 * Pages are reached by moving the pager and looking the fragment up by tag. Collected quotes are
 * checked by reading titles straight from Collect1. The cached database is dropped after each
 * test.
 */
package com.branevan.audit

import android.os.Looper
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.branevan.page_hqss.R
import com.branevan.page_hqss.bean.Tab1
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import unnamed.DBHelper

/** The pager, the quotes and their collection, the stories. */
@RunWith(RobolectricTestRunner::class)
class QuotesAndPagesTest {
    private val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @After
    fun tearDown() = forgetCachedDatabase()

    /**
     * Idles so the page at that position is created; the !! fails the test if it was not.
     */
    private fun page(position: Int): Fragment {
        activity.findViewById<ViewPager2>(R.id.main_pager).setCurrentItem(position, false)
        idle()
        return activity.supportFragmentManager.findFragmentByTag("f$position")!!
    }

    private fun click(root: View, id: Int) = root.findViewById<View>(id).performClick()

    /**
     * Reads titles until moveToNext returns false, and use closes the cursor afterwards.
     */
    private fun collectedTitles(): List<String> =
        DBHelper.getDatabase(activity).rawQuery("select title from Collect1", null).use { c ->
            generateSequence { if (c.moveToNext()) c.getString(0) else null }.toList()
        }

    private fun openCollection() = Robolectric.buildActivity(Act12::class.java).setup()

    @Test
    fun startShowsTheFourPagesAndEachInflates() {
        // Each page must have inflated a view, and the page classes must come in pager order.
        val classes = (0..3).map { page(it).also { f -> assertTrue(f.view != null) }.javaClass }
        assertEquals(
            listOf(TabFragment1::class.java, TabFragment2::class.java, TabFragment3::class.java, TabFragment4::class.java),
            classes
        )
    }

    @Test
    fun quotesPageShowsAQuoteAndNextShowsAnother() {
        val view = page(0).requireView()
        val titles = activity.resources.getStringArray(R.array.quote_titles).toList()
        val contents = activity.resources.getStringArray(R.array.quote_contents).toList()
        val title = view.findViewById<TextView>(R.id.tab1_title).text.toString()
        // Title and content must sit at the same index in the two arrays, both before and after
        // next is clicked.
        assertEquals(contents[titles.indexOf(title)], view.findViewById<TextView>(R.id.tab1_content).text.toString())
        click(view, R.id.tab1_next)
        val next = view.findViewById<TextView>(R.id.tab1_title).text.toString()
        assertNotEquals(title, next)
        assertEquals(contents[titles.indexOf(next)], view.findViewById<TextView>(R.id.tab1_content).text.toString())
    }

    @Test
    fun collectStoresTheShownQuoteOnce() {
        val view = page(0).requireView()
        // A second collect of the same quote must not add a second row.
        click(view, R.id.tab1_collect)
        click(view, R.id.tab1_collect)
        assertEquals(listOf(view.findViewById<TextView>(R.id.tab1_title).text.toString()), collectedTitles())
    }

    @Test
    fun collectionOpensEmptyAndBackFinishes() {
        click(page(0).requireView(), R.id.show_collect)
        assertEquals(Act12::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        val list = openCollection().get()
        // With nothing collected, the list shows its empty image and text and hides the recycler.
        assertEquals(View.VISIBLE, list.findViewById<ImageView>(R.id.tab12_no_collect).visibility)
        assertEquals(View.VISIBLE, list.findViewById<ImageView>(R.id.tab12_no_text).visibility)
        assertEquals(View.INVISIBLE, list.findViewById<RecyclerView>(R.id.tab12_recycle).visibility)
        click(list.window.decorView, R.id.tab12_back)
        assertTrue(list.isFinishing)
    }

    @Test
    fun collectedQuoteOpensShowsAndIsRemovedFromTheList() {
        val quote = page(0).requireView()
        click(quote, R.id.tab1_collect)
        val title = quote.findViewById<TextView>(R.id.tab1_title).text.toString()
        val listController = openCollection()
        val recycler = listController.get().findViewById<RecyclerView>(R.id.tab12_recycle)
        assertEquals(View.VISIBLE, recycler.visibility)
        // Clicking the first row starts Act13 with the quote as the tab1 extra.
        recycler.getChildAt(0).performClick()
        val intent = shadowOf(listController.get()).nextStartedActivity
        assertEquals(title, (intent.getSerializableExtra("tab1") as Tab1).title)

        val back = Robolectric.buildActivity(Act13::class.java, intent).setup().get()
        click(back.window.decorView, R.id.tab13_back)
        assertTrue(back.isFinishing)

        // recreate forces the restore path, where Act13's factory must hand the quote to the
        // rebuilt fragment.
        val shown = Robolectric.buildActivity(Act13::class.java, intent).setup().recreate().get()
        assertEquals(title, shown.findViewById<TextView>(R.id.tab13_title).text.toString())
        // Uncollecting deletes the row and finishes the screen.
        click(shown.window.decorView, R.id.tab13_no_collect)
        assertTrue(shown.isFinishing)
        assertEquals(emptyList<String>(), collectedTitles())
        // The list shows the deletion only after a pause and a resume.
        listController.pause().resume()
        assertEquals(0, recycler.adapter!!.itemCount)
        assertEquals(View.VISIBLE, listController.get().findViewById<ImageView>(R.id.tab12_no_text).visibility)
    }

    @Test
    fun storiesRefreshShowsEveryStoryButTheFirstDraw() {
        val view = page(1).requireView()
        val content = view.findViewById<TextView>(R.id.t2_content)
        assertEquals(View.INVISIBLE, content.visibility)
        // Forty refreshes make the content visible and hide the placeholder image. Every text
        // shown is a story, and exactly one story never appears.
        val shown = (1..40).map { click(view, R.id.t2_refresh); content.text.toString() }.toSet()
        val stories = activity.resources.getStringArray(R.array.stories).toSet()
        assertEquals(View.VISIBLE, content.visibility)
        assertEquals(View.INVISIBLE, view.findViewById<ImageView>(R.id.img2).visibility)
        assertTrue(stories.containsAll(shown))
        assertEquals(stories.size - 1, shown.size)
    }
}
