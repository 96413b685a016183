/*
 * Plays the coin sound as the reward animation set starts and refreshes money when it ends; cancel
 * and repeat do nothing.
 */
package unnamed

import android.animation.Animator

class RewardAnimatorListener(private val playCoinSound: Action<Unit>, private val updateMoney:Action<Unit>) :
    Animator.AnimatorListener {
    override fun onAnimationStart(animation: Animator?) {
        playCoinSound.invoke()
    }

    override fun onAnimationEnd(animation: Animator?) {
        updateMoney.invoke()
    }

    override fun onAnimationCancel(animation: Animator?) {}
    override fun onAnimationRepeat(animation: Animator?) {}
}
