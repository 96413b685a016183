/*
 * Draws a pie chart of emotion items, with one slice per known emotion name sized by how often
 * that name occurs. setData copies the items and recounts them into countsByName, a per-name tally
 * that starts at zero for all fifteen names. onDraw moves the origin to the view centre, then
 * draws every slice before any label. drawArcs and drawLabels walk the same ordered map with the
 * same angle arithmetic, which keeps each label on its own slice.
 */
package com.branevan.page_hqss.adapter

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import com.branevan.page_hqss.R
import com.branevan.page_hqss.bean.EmotionCount
import com.branevan.page_hqss.bean.EmotionItem

class DrawCircle @kotlin.jvm.JvmOverloads constructor(
    context: Context?,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(
    context, attrs, defStyleAttr
) {
    /**
     * Copy of the last list passed to setData. Its size is the denominator of every percentage.
     * Items whose name is not in emotionNames still count in that size but get no slice, so the
     * slices then cover less than 360 degrees.
     */
    private val items = ArrayList<EmotionItem>()
    private var textPaint = Paint()
    /**
     * Order here fixes the clockwise order of slices from 0 degrees, and index i pairs with
     * emotionColors[i].
     */
    private val emotionNames = listOf(
        "开心", "迷茫", "激动", "忧郁", "紧张", "焦虑", "平常", "惊喜", "忧愁", "烦恼", "舒坦", "佛系",
        "放空", "释怀", "伤心"
    )
    /**
     * init indexes this array with the same i as emotionNames, so it needs at least as many
     * entries.
     */
    private val emotionColors = arrayOf(
        R.color.emotion1,
        R.color.emotion2,
        R.color.emotion3,
        R.color.emotion4,
        R.color.emotion5,
        R.color.emotion6,
        R.color.emotion7,
        R.color.emotion8,
        R.color.emotion9,
        R.color.emotion10,
        R.color.emotion11,
        R.color.emotion12,
        R.color.emotion13,
        R.color.emotion14,
        R.color.emotion15
    )
    /**
     * LinkedHashMap keeps insertion order. Both drawing passes therefore meet the names in the
     * same sequence and accumulate identical start angles.
     */
    private val countsByName = LinkedHashMap<String, EmotionCount>()
    private var arcPaint = Paint()

    init {
        arcPaint.style = Paint.Style.FILL
        for (i in 0 until emotionNames.size) {
            countsByName[emotionNames[i]] = EmotionCount(emotionColors[i])
        }
    }

    /**
     * Exposes the internal items list itself as a read-only List rather than a copy, so it
     * reflects later setData calls.
     */
    val list: List<EmotionItem>
        get() = items

    /**
     * Copying rather than keeping data means later changes to the caller's list do not alter the
     * chart. resetCounts must run after the copy because it counts from items.
     */
    fun setData(data: List<EmotionItem>) {
        items.clear()
        items.addAll(data)
        resetCounts()
        invalidate()
    }

    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)
        // With the origin at the centre, the arc bounds span -radius..radius and label positions
        // are offsets from the centre.
        canvas?.translate(width / 2F, height / 2F)
        drawContent(canvas)
    }

    private fun drawContent(canvas: Canvas?) {
        drawArcs(canvas)
        drawLabels(canvas)
        invalidate()
    }

    private fun drawArcs(canvas: Canvas?) {
        // Leaves a 25dp margin on each side of the width; height is not considered. Example: width
        // 1080px at density 3 gives 50dp = 150px, so radius = 465.
        val radius = (width - com.branevan.game.utils.util.DensityUtils.dp2px(context, 50)) / 2f
        var startAngle = 0f
        for ((key, value) in countsByName) {
            // Example: 3 of 12 items gives 0.25, a 90-degree sweep. With no items, 0/0 is NaN and
            // is skipped; zero counts are skipped too, so no empty slice is drawn.
            val percentage = value.getCount().toFloat() / items.size
            if (percentage <= 0 || percentage.isNaN()) continue
            val sweepAngle = 360 * percentage
            val rectF = RectF(-radius, -radius, radius, radius)
            arcPaint.color = resources.getColor(value.getColorRes())
            // useCenter = true closes each arc into a wedge at the origin. Angles run clockwise
            // from the 3 o'clock direction because canvas y points down.
            canvas?.drawArc(rectF, startAngle, sweepAngle, true, arcPaint)
            startAngle += sweepAngle
        }
    }

    private fun drawLabels(canvas: Canvas?) {
        // Repeats drawArcs' radius and angle sequence exactly, so each label's mid-angle matches
        // its slice.
        val radius = (width - com.branevan.game.utils.util.DensityUtils.dp2px(context, 50)) / 2f
        var startAngle = 0f
        for ((key, value) in countsByName) {
            val percentage = value.getCount().toFloat() / items.size
            if (percentage <= 0 || percentage.isNaN()) continue
            val sweepAngle = 360 * percentage
            arcPaint.color = resources.getColor(value.getColorRes())
            drawLabel(
                canvas,
                key + (percentage * 100).toInt() + "%", startAngle, sweepAngle, radius
            )
            startAngle += sweepAngle
        }
    }

    /**
     * Places a label at the slice's mid-angle. Slices narrower than 50 degrees put it outside the
     * pie at 1.2 times the radius, wider ones inside at 0.75 times. Each y adds half the text
     * height, using integer division, to centre the text on its baseline.
     */
    private fun drawLabel(
        canvas: Canvas?,
        label: String,
        startAngle: Float,
        sweepAngle: Float,
        radius: Float
    ) {
        textPaint.color = Color.BLACK
        textPaint.textSize = com.branevan.game.utils.util.DensityUtils.sp2px(context, 12)
        val rect = Rect()
        textPaint.getTextBounds(label, 0, label.length, rect)
        // Example: start 90 and sweep 40 give a mid-angle of 110, which takes the second branch
        // with reference angle 70.
        val angle = startAngle + sweepAngle / 2
        // The four quadrant branches reduce to the same point: radius times factor times
        // cos(angle) for x and times sin(angle) for y. For instance, -cos(180-a) equals cos(a).
        // They differ only in the horizontal shift on narrow slices: the full text width here,
        // half in the last branch, and none in the middle two. Angles above 270 fall to the last
        // branch.
        if (angle >= 0 && angle <= 90) {
            // Example: radius 465, mid-angle 45 and sweep 30 give x ≈ 394.6 minus the text width,
            // and y ≈ 394.6 plus half the text height.
            if (sweepAngle < 50) {
                canvas?.drawText(
                    label,
                    (radius * 1.2 * Math.cos(Math.toRadians(angle.toDouble()))
                            - (rect.right - rect.left).toDouble()).toFloat(),
                    (radius * 1.2 * Math.sin(Math.toRadians(angle.toDouble())) + rect.height() / 2).toFloat(),
                    textPaint
                )
            } else {
                canvas?.drawText(
                    label,
                    (radius * 0.75 * Math.cos(Math.toRadians(angle.toDouble()))).toFloat(),
                    (radius * 0.75 * Math.sin(Math.toRadians(angle.toDouble())) + rect.height() / 2).toFloat(),
                    textPaint
                )
            }
        } else if (angle > 90 && angle <= 180) {
            if (sweepAngle < 50) {
                canvas?.drawText(
                    label,
                    (-radius * 1.2 * Math.cos(Math.toRadians((180 - angle).toDouble()))).toFloat(),
                    (radius * 1.2 * Math.sin(Math.toRadians((180 - angle).toDouble())) + rect.height() / 2).toFloat(),
                    textPaint
                )
            } else {
                canvas?.drawText(
                    label,
                    (-radius * 0.75 * Math.cos(
                        Math.toRadians(
                            (180 - angle).toDouble()
                        )
                    )).toFloat(),
                    (radius * 0.75 * Math.sin(
                        Math.toRadians(
                            (180 - angle).toDouble()
                        )
                    ) + rect.height() / 2).toFloat(),
                    textPaint
                )
            }
        } else if (angle > 180 && angle <= 270) {
            if (sweepAngle < 50) {
                canvas?.drawText(
                    label,
                    (-radius * 1.2 * Math.cos(Math.toRadians((angle - 180).toDouble()))).toFloat(),
                    (-radius * 1.2 * Math.sin(Math.toRadians((angle - 180).toDouble()))
                            + rect.height() / 2).toFloat(), textPaint
                )
            } else {
                canvas?.drawText(
                    label,
                    (-radius * 0.75 * Math.cos(
                        Math.toRadians(
                            (angle - 180).toDouble()
                        )
                    )).toFloat(),
                    (-radius * 0.75 * Math.sin(
                        Math.toRadians(
                            (angle - 180).toDouble()
                        )
                    )
                            + rect.height() / 2).toFloat(), textPaint
                )
            }
        } else {
            if (sweepAngle < 50) {
                canvas?.drawText(
                    label,
                    (radius * 1.2 * Math.cos(Math.toRadians((360 - angle).toDouble()))
                            - (rect.right - rect.left) / 2).toFloat(),
                    (-radius * 1.2 * Math.sin(Math.toRadians((360 - angle).toDouble())) + rect.height() / 2).toFloat(),
                    textPaint
                )
            } else {
                canvas?.drawText(
                    label,
                    (radius * 0.75 * Math.cos(
                        Math.toRadians(
                            (360 - angle).toDouble()
                        )
                    )).toFloat(),
                    (-radius * 0.75 * Math.sin(
                        Math.toRadians(
                            (360 - angle).toDouble()
                        )
                    ) + rect.height() / 2).toFloat(), textPaint
                )
            }
        }
    }

    /**
     * Zeroes every tally, then adds one per item. Names missing from the map are skipped by
     * continue, and repeated names add one each time.
     */
    private fun resetCounts() {
        for ((key, value) in countsByName) {
            value.setCount(0)
        }
        for (item in items) {
            val count = countsByName[item.getName()] ?: continue
            count.setCount(count.getCount() + 1)
        }
    }
}
