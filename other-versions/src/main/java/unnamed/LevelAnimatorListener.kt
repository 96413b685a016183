/*
 * Reacts to the end of the level reward fly animation set. It reports a tracking event carrying
 * the configured maximum level, refreshes money, and then checks for a level upgrade. When an
 * upgrade happens, it may show the upgrade dialog.
 */
package unnamed

import android.animation.Animator
import android.app.Activity
import com.obraren.game.commongamenew.StringDecoder
import com.obraren.game.commongamenew.drama.dialog.LevelUpgradeDialog

class LevelAnimatorListener(private val updateMoney:Action<Unit>, private val activity: Activity) :
    Animator.AnimatorListener {
    override fun onAnimationStart(animation: Animator?) {}
    /**
     * Money is refreshed before the upgrade check, and that check may save the new level.
     */
    override fun onAnimationEnd(animation: Animator?) {
        EventTracker.track(StringDecoder.decode(""), StringDecoder.decode("") + LevelConfig.getMaxLevel())
        updateMoney.invoke()
        RewardFlyAnimator.checkLevelUpgrade(
          //检查升级
          object : LevelUpgrade.Listener {
            override fun onUpgrade(level: Int) {
              //执行升级回调
              if (!activity.isFinishing && !activity.isDestroyed && level > 0) {
                LevelUpgradeDialog(activity).show()
              }
            }
          })
    }

    override fun onAnimationCancel(animation: Animator?) {}
    override fun onAnimationRepeat(animation: Animator?) {}
}
