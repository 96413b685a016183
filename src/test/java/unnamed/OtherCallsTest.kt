/*
 * Calls the public entry points of classes outside the pages directly: the JVM name builder, two
 * point evaluators, the reward animator listener and the SQLite helper in page_hqss.sql.
 */
package unnamed

import android.database.DatabaseUtils
import android.graphics.PointF
import com.branevan.page_hqss.sql.DBHelper
import kotlin.reflect.jvm.internal.impl.name.ClassId
import kotlin.reflect.jvm.internal.impl.name.FqName
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The public calls of the other classes in the build. */
@RunWith(RobolectricTestRunner::class)
class OtherCallsTest {
    @Test
    fun jvmNamesJoinNestedClassesWithDollars() {
        // Package parts are joined with dots and nested classes with $, and the root package adds
        // no prefix.
        assertEquals("a.b.Outer\$Inner", toJvmName(ClassId(FqName("a.b"), FqName("Outer.Inner"), false)))
        assertEquals("Outer\$Inner", toJvmName(ClassId(FqName.ROOT, FqName("Outer.Inner"), false)))
    }

    @Test
    fun evaluatorsInterpolateBetweenThePoints() {
        for (evaluator in listOf(LevelFlyEvaluator(), RedFlyEvaluator())) {
            // At fraction 0.25 from (0, 100) to (40, 20), x = 0 + 0.25 × 40 = 10 and y = 100 +
            // 0.25 × (20 − 100) = 80.
            val point = evaluator.evaluate(0.25f, PointF(0f, 100f), PointF(40f, 20f))
            assertEquals(listOf(10f, 80f), listOf(point.x, point.y))
        }
    }

    @Test
    fun rewardListenerPlaysOnStartAndPaysOnEnd() {
        val calls = mutableListOf<String>()
        // The first lambda runs on start and the second on end, while cancel runs neither.
        val listener = RewardAnimatorListener({ calls += "sound" }, { calls += "money" })
        listener.onAnimationStart(null)
        listener.onAnimationCancel(null)
        listener.onAnimationEnd(null)
        assertEquals(listOf("sound", "money"), calls)
    }

    @Test
    fun sqlHelperOpensTab1WithBothTables() {
        val db = DBHelper.getInstance(RuntimeEnvironment.getApplication())
        assertEquals(0L, DatabaseUtils.queryNumEntries(db, DBHelper.tableName1))
        assertEquals(0L, DatabaseUtils.queryNumEntries(db, DBHelper.tableName2))
        // getInstance returns the same database on every call, and both tables start empty.
        assertSame(db, DBHelper.getInstance(RuntimeEnvironment.getApplication()))
    }
}
