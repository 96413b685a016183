/*
 * Drives the moods page, at pager position 2, under Robolectric against the real database. Rows go
 * straight into Collect3, and the page is then read back through its bottle list, its DrawCircle
 * chart and the chart's per-name counts. The clear dialog is answered by clicking one of its
 * buttons. The main looper is idled after each interaction so posted work has run before the
 * assertions.
 */
package com.branevan.audit

import android.content.ContentValues
import android.database.DatabaseUtils
import android.database.sqlite.SQLiteDatabase
import android.os.Looper
import android.view.View
import android.widget.GridView
import android.widget.Spinner
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.branevan.page_hqss.R
import com.branevan.page_hqss.adapter.DrawCircle
import com.branevan.page_hqss.bean.EmotionCount
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import unnamed.DBHelper
import java.text.SimpleDateFormat
import java.util.Calendar

/** DBHelper keeps its database for the life of the process; each test starts with a fresh one. */
internal fun forgetCachedDatabase() = DBHelper::class.java.getDeclaredField("instance").run {
    // Reading and writing with a null receiver works because the field is static; the connection
    // is closed before the reference is cleared.
    isAccessible = true
    (get(null) as SQLiteDatabase?)?.close()
    set(null, null)
}

/** The moods page, recording a mood and clearing moods. */
@RunWith(RobolectricTestRunner::class)
class MoodsTest {
    /**
     * JUnit makes a new instance for each test, so each test gets its own set-up MainActivity and
     * takes the database from it.
     */
    private val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
    private val db = DBHelper.getDatabase(activity)

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @After
    fun tearDown() = forgetCachedDatabase()

    /**
     * Formats the day that lies daysAgo before today as year, month and day joined by dots; the
     * add test expects the stored date to equal day(0).
     */
    private fun day(daysAgo: Int): String =
        SimpleDateFormat("yyyy.MM.dd").format(Calendar.getInstance().apply { add(Calendar.DAY_OF_MONTH, -daysAgo) }.time)

    /**
     * Bypasses the picker. The mood index selects from TabFragment3.ids and motions alike, so both
     * arrays need an entry at that index.
     */
    private fun record(mood: Int, daysAgo: Int = 0) {
        db.insert("Collect3", null, ContentValues().apply {
            put("imageId", TabFragment3.ids[mood])
            put("emotion", TabFragment3.motions[mood])
            put("date", day(daysAgo))
        })
    }

    /**
     * Jumps without animation, idles so the page gets created, and then finds it under the tag f2,
     * which ViewPager2 gives to the item whose id is 2.
     */
    private fun moodsPage(): TabFragment3 {
        activity.findViewById<ViewPager2>(R.id.main_pager).setCurrentItem(2, false)
        idle()
        return activity.supportFragmentManager.findFragmentByTag("f2") as TabFragment3
    }

    private fun TabFragment3.pick(range: Int) {
        requireView().findViewById<Spinner>(R.id.t3_spinner).setSelection(range)
        idle()
    }

    private fun TabFragment3.bottles() = requireView().findViewById<RecyclerView>(R.id.tab3_re).adapter!!.itemCount

    private fun TabFragment3.chart(): List<String> = requireView().findViewById<DrawCircle>(R.id.tab3_draw).list.map { it.getName() }

    /**
     * Reads the chart's private countsByName map by reflection and drops zero counts, so only
     * moods present in the chosen range appear.
     */
    @Suppress("UNCHECKED_CAST")
    private fun TabFragment3.counts(): Map<String, Int> {
        val field = DrawCircle::class.java.getDeclaredField("countsByName").apply { isAccessible = true }
        val counts = field.get(requireView().findViewById<DrawCircle>(R.id.tab3_draw)) as Map<String, EmotionCount>
        return counts.mapValues { it.value.getCount() }.filterValues { it > 0 }
    }

    private fun rows() = DatabaseUtils.queryNumEntries(db, "Collect3")

    /**
     * Opens the clear dialog, a child fragment tagged "1", and clicks the given answer; the final
     * check shows that either answer dismisses it.
     */
    private fun TabFragment3.clear(answer: Int) {
        requireView().findViewById<View>(R.id.tab3_clear_motion).performClick()
        idle()
        val dialog = childFragmentManager.findFragmentByTag("1") as MyDialogFrag
        dialog.requireView().findViewById<View>(answer).performClick()
        idle()
        assertEquals(null, childFragmentManager.findFragmentByTag("1"))
    }

    @Test
    fun todayFillsTheBottlesAndThePieChart() {
        record(0)
        record(1)
        val page = moodsPage()
        assertEquals(2, page.bottles())
        assertEquals(listOf("开心", "迷茫"), page.chart())
        assertSame(db, DBHelper.getDatabase(activity))
    }

    @Test
    fun rotationRecreatesThePagesAndClosesTheClearDialog() {
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        val pager = controller.get().findViewById<ViewPager2>(R.id.main_pager)
        for (position in 0..2) pager.setCurrentItem(position, false).also { idle() }
        val page = controller.get().supportFragmentManager.findFragmentByTag("f2") as TabFragment3
        page.requireView().findViewById<View>(R.id.tab3_clear_motion).performClick()
        idle()
        controller.recreate()
        idle()
        val fragments = controller.get().supportFragmentManager
        assertTrue(fragments.findFragmentByTag("f0")!!.requireView().findViewById<TextView>(R.id.tab1_title).text.isNotEmpty())
        assertTrue(fragments.findFragmentByTag("f1") is TabFragment2)
        assertEquals(null, fragments.findFragmentByTag("f2")!!.childFragmentManager.findFragmentByTag("1"))
    }

    /**
     * Worked case: 14 rows today, alternating moods 0 and 1, give 7 of each. The bottle list stops
     * at 12, while the chart keeps all 14. Range 1 adds the row from six days back, making 15, but
     * not the one from seven days back, so it spans today and the six days before.
     */
    @Test
    fun rangesBottleCapAndCountsPerMood() {
        record(2, daysAgo = 6)
        record(3, daysAgo = 7)
        repeat(14) { record(it % 2) }
        val page = moodsPage()
        assertEquals(12, page.bottles())
        assertEquals(14, page.chart().size)
        assertEquals(mapOf("开心" to 7, "迷茫" to 7), page.counts())
        page.pick(1)
        assertEquals(15, page.chart().size)
        assertEquals(mapOf("开心" to 7, "迷茫" to 7, "激动" to 1), page.counts())
    }

    /**
     * The picker opened by the add button offers 15 moods in 5 columns. Tapping position 3 colours
     * only that item as selected. The add button then stores one row with that mood and today's
     * date and finishes the picker.
     */
    @Test
    fun addOpensThePickerAndStoresTheTappedMoodWithToday() {
        val page = moodsPage()
        page.requireView().findViewById<View>(R.id.tab3_add_motion).performClick()
        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(Act32::class.java.name, intent.component!!.className)
        val picker = Robolectric.buildActivity(Act32::class.java, intent).setup().get()
        val grid = picker.findViewById<GridView>(R.id.tab32_grid)
        assertEquals(15, grid.adapter.count)
        assertEquals(5, grid.numColumns)
        grid.performItemClick(null, 3, 0)
        idle()
        fun colour(position: Int) = grid.getChildAt(position).findViewById<TextView>(R.id.grid_item_text).currentTextColor
        assertEquals(picker.getColor(R.color.grid_text_se), colour(3))
        assertEquals(picker.getColor(R.color.grid_text_no), colour(0))
        picker.findViewById<View>(R.id.tab32_add).performClick()
        assertTrue(picker.isFinishing)
        db.rawQuery("select imageId, emotion, date from Collect3", null).use {
            assertEquals(1, it.count)
            it.moveToFirst()
            assertEquals(listOf(TabFragment3.ids[3].toString(), TabFragment3.motions[3], day(0)), (0..2).map(it::getString))
        }
    }

    /**
     * Yes on today's range deletes only today's row. The two-day-old row stays in the table but
     * falls outside the shown range, so the bottles and chart are empty.
     */
    @Test
    fun clearOnTodayRemovesTodaysRowsAndReloads() {
        record(0)
        record(1, daysAgo = 2)
        val page = moodsPage()
        page.clear(R.id.dialog_yes)
        assertEquals(1L, rows())
        assertEquals(0, page.bottles())
        assertEquals(emptyList<String>(), page.chart())
    }

    /**
     * No deletes nothing. After switching to range 1, yes deletes the rows from today and from six
     * days back, leaving only the seven-day-old one.
     */
    @Test
    fun clearNoKeepsAllAndLastSevenDaysRemovesOnlyThoseDays() {
        record(0)
        record(1, daysAgo = 6)
        record(2, daysAgo = 7)
        val page = moodsPage()
        page.clear(R.id.dialog_no)
        assertEquals(3L, rows())
        page.pick(1)
        page.clear(R.id.dialog_yes)
        assertEquals(1L, rows())
        assertEquals(emptyList<String>(), page.chart())
    }
}
