/*
 * Builds and starts staggered fly animations for two groups of reward views, level rewards and red
 * rewards, each view moving from a start point to an end point. A play method clears the caller's
 * animator list, creates one ValueAnimator per view, and runs them together in the caller's
 * AnimatorSet. It then attaches a listener that fires the money and sound callbacks. On each
 * frame, the view at that index is moved, shrunk and faded by the animated fraction.
 * checkLevelUpgrade compares the stored level with the configured maximum and reports the result
 * to a listener.
 */
package unnamed

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.app.Activity
import android.graphics.PointF
import android.view.animation.AccelerateDecelerateInterpolator
import com.obraren.game.commongamenew.drama.widget.LevelRewardFlyView
import com.obraren.game.commongamenew.drama.widget.RedRewardFlyView

/**
 * 飞行动画管理类
 */
object RewardFlyAnimator {
    /**
     * 更新等级奖励飞行帧
     */
    private fun updateLevelFlyFrame(
        mLevelFlyViewList: List<LevelRewardFlyView>,
        index: Int,
        animation: ValueAnimator
    ) {
        // The evaluator yields a point linearly between the start and end points for this
        // fraction.
        val pointF = animation.animatedValue as PointF
        val fraction = animation.animatedFraction
        val view = mLevelFlyViewList[index]
        view.x = pointF.x
        view.y = pointF.y
        // Scale falls from 1.5 at fraction 0 to 1.0 at fraction 1, e.g. 1.25 at 0.5.
        val scale = 1.5f - 0.5f * fraction
        view.scaleX = scale
        view.scaleY = scale
        // The view fades in over the first 10 percent, so fraction 0.05 gives alpha 0.5. It is
        // fully opaque in between and hidden once the fraction reaches 1.
        if (fraction < 0.1) {
            view.alpha = fraction * 10f
        } else if (fraction >= 1) {
            view.alpha = 0f
        } else {
            view.alpha = 1f
        }
    }

    /**
     * 创建等级奖励飞行动画
     */
    private fun createLevelFlyAnimator(
        index: Int,
        mLevelFlyViewList: List<LevelRewardFlyView>,
        mLevelAnimStartPoint: PointF,
        mLevelAnimEndPoint: PointF
    ): Animator {
        // Start delays are spread over 600 ms: with 4 views, index 2 waits 600/4*2 = 300 ms.
        // Integer division happens first, so 7 views step by 85 ms. The list must be non-empty
        // because its size is the divisor.
        val delayTime = 600L / mLevelFlyViewList.size * index
        val animator = ValueAnimator.ofObject(
            LevelFlyEvaluator(),
            mLevelAnimStartPoint,
            mLevelAnimEndPoint
        )
        // The ease-in-out curve makes each view travel its straight path slow, then fast, then
        // slow.
        animator.interpolator = AccelerateDecelerateInterpolator()
        animator.addUpdateListener { animation: ValueAnimator ->
            updateLevelFlyFrame(
                mLevelFlyViewList,
                index,
                animation
            )
        }
        // Every animator lasts 600 ms and the largest delay is under 600 ms, so the whole set ends
        // within 1200 ms.
        animator.duration = 600L
        animator.startDelay = delayTime
        return animator
    }

    /**
     * 更新奖励飞行帧
     */
    private fun updateRewardFlyFrame(
        mRewardFlyViewList: List<RedRewardFlyView>,
        index: Int,
        animation: ValueAnimator
    ) {
        val pointF = animation.animatedValue as PointF
        val fraction = animation.animatedFraction
        val view = mRewardFlyViewList[index]
        view.x = pointF.x
        view.y = pointF.y
        // Same shrink from 1.5 to 1.0 and the same fade as the level frames.
        val scale = 1.5f - 0.5f * fraction
        view.scaleX = scale
        view.scaleY = scale
        if (fraction < 0.1) {
            view.alpha = fraction * 10f
        } else if (fraction >= 1) {
            view.alpha = 0f
        } else {
            view.alpha = 1f
        }
    }

    /**
     * 创建奖励飞行动画
     */
    private fun createRewardFlyAnimator(
        index: Int,
        mRewardFlyViewList: List<RedRewardFlyView>,
        mRewardAnimStartPoint: PointF,
        mRewardAnimEndPoint: PointF
    ): Animator {
        // Same 600 ms stagger as the level animator, and it likewise needs a non-empty list.
        val delayTime = 600L / mRewardFlyViewList.size * index
        val animator = ValueAnimator.ofObject(
            RedFlyEvaluator(),
            mRewardAnimStartPoint,
            mRewardAnimEndPoint
        )
        animator.interpolator = AccelerateDecelerateInterpolator()
        animator.addUpdateListener { animation: ValueAnimator ->
            updateRewardFlyFrame(
                mRewardFlyViewList,
                index,
                animation
            )
        }
        animator.duration = 600L
        animator.startDelay = delayTime
        return animator
    }

    /**
     * 檢查升级
     */
    fun checkLevelUpgrade(listener: LevelUpgrade.Listener) {
        // A stored level below the maximum jumps straight to the maximum. The listener receives
        // the new level before it is saved; otherwise it receives 0, meaning no upgrade.
        val curLevel: Int = DramaRepository.getLevel()
        if (curLevel < LevelConfig.getMaxLevel()) {
            listener.onUpgrade(LevelConfig.getMaxLevel())
            DramaRepository.setLevel(LevelConfig.getMaxLevel())
        } else {
            listener.onUpgrade(0)
        }
    }

    /**
     * 开始飞行动画
     */
    fun playLevelFlyAnimation(
        updateMoney: Action<Unit>,
        mLevelFlyViewList: List<LevelRewardFlyView>,
        mLevelFlyAnimList: MutableList<Animator>,
        mLevelAnimatorSet: AnimatorSet,
        mLevelAnimStartPoint: PointF,
        mLevelAnimEndPoint: PointF,
        activity: Activity,
    ) {
        // Clearing drops animators from an earlier play, so the set gets exactly one per current
        // view.
        mLevelFlyAnimList.clear()
        val count = mLevelFlyViewList.size
        // The do-while runs only when there is at least one view, which keeps the divisor in
        // createLevelFlyAnimator non-zero.
        if (count > 0) {
            var i = 0
            do {
                mLevelFlyAnimList.add(
                    RewardFlyAnimator.createLevelFlyAnimator(
                        i,
                        mLevelFlyViewList,
                        mLevelAnimStartPoint,
                        mLevelAnimEndPoint
                    )
                )
            } while (++i < count)
        }
        mLevelAnimatorSet.playTogether(mLevelFlyAnimList)
        // The listener's end callback fires only after every view has landed, so money and the
        // upgrade check follow the whole flight.
        mLevelAnimatorSet.addListener(LevelAnimatorListener(updateMoney, activity))
        mLevelAnimatorSet.start()
    }

    /**
     * 开始奖励飞行动画
     */
    fun playRewardFlyAnimation(
        playCoinSound: Action<Unit>,
        updateMoney: Action<Unit>,
        mRewardFlyViewList: List<RedRewardFlyView>,
        mRewardFlyAnimList: MutableList<Animator>,
        mRewardAnimatorSet: AnimatorSet,
        mRewardAnimStartPoint: PointF,
        mRewardAnimEndPoint: PointF,
        rewardPoint: Int
    ) {
        // Clearing drops earlier animators so the set holds one per reward view.
        mRewardFlyAnimList.clear()
        val count = mRewardFlyViewList.size
        if (count > 0) {
            var i = 0
            do {
                mRewardFlyAnimList.add(
                    RewardFlyAnimator.createRewardFlyAnimator(
                        i,
                        mRewardFlyViewList,
                        mRewardAnimStartPoint,
                        mRewardAnimEndPoint
                    )
                )
            } while (++i < count)
        }
        mRewardAnimatorSet.playTogether(mRewardFlyAnimList)
        // The coin sound plays as the set starts, and money refreshes once every view has landed.
        mRewardAnimatorSet.addListener(RewardAnimatorListener(playCoinSound, updateMoney))
        mRewardAnimatorSet.start()
    }
}
