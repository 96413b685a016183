/*
 * Moves a point linearly from start to end for the red reward fly animation.
 */
package unnamed

import android.animation.TypeEvaluator
import android.graphics.PointF

class RedFlyEvaluator : TypeEvaluator<PointF> {
    override fun evaluate(fraction: Float, startValue: PointF, endValue: PointF): PointF {
        // Fraction 0.25 from (0,0) to (80,40) gives (20,10).
        return PointF(
            startValue.x + (endValue.x - startValue.x) * fraction,
            startValue.y + (endValue.y - startValue.y) * fraction
        )
    }
}
