/*
 * Keeps the app alive as a foreground service whose notification, id 1111, either promotes a
 * recent drama or shows progress towards a play target, with values read from DramaRepository.
 * Both onCreate and onStartCommand call startForegroundNotification, which creates the channel and
 * then passes buildNotification's result to startForeground. In drama mode the notification first
 * goes up without custom views, and the Glide callback later fills the same builder and posts it
 * again under the same id. The default path builds its views at once and reports the shown message
 * through NotificationReporter. Kotlin's defaults give the class a no-argument constructor, so a
 * system-made instance starts with an empty type and dramaMode false.
 */
package com.obraren.game.commongamenew.drama.service

import android.annotation.SuppressLint
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.os.Build
import android.os.IBinder
import android.widget.RemoteViews
import androidx.annotation.RequiresApi
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.branevan.game.utils.util.DateTimeUtil
import com.branevan.game.utils.util.DensityUtil
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper
import com.obraren.game.commongamenew.GameApplication
import com.obraren.game.commongamenew.R
import com.obraren.game.commongamenew.StringDecoder
import com.obraren.game.commongamenew.activity.MainActivity
import kotlin.random.Random
import unnamed.DramaRepository
import unnamed.EventTracker
import unnamed.NotificationReporter

/**
 * @Description 启动前台服务
 */
class ForegroundService(var type: String = "", val dramaMode: Boolean = false) : Service() {

    companion object {
        private val bindTag = StringDecoder.decode("")
    }


    /**
     * 创建渠道
     */
    private fun createNotificationChannel() {
        // The manager is taken from the application context, so the channel does not depend on
        // this service instance.
        val manager = NotificationManagerCompat.from(GameApplication.getAppContext())
        // Channels exist only from API 26; on older releases the channel id given to the builder
        // is ignored.
        if (Build.VERSION.SDK_INT >= 26) {
            val name = StringDecoder.decode("")
            val description = StringDecoder.decode("")
            val importance = NotificationManager.IMPORTANCE_HIGH
            // This id must match the one passed to NotificationCompat.Builder in
            // buildNotification, or the notification has no channel on API 26 and later.
            val mChannel = NotificationChannel(StringDecoder.decode(""), name, importance)
            mChannel.description = description
            mChannel.enableLights(true)
            mChannel.lightColor = Color.RED
            mChannel.enableVibration(false)
            mChannel.vibrationPattern = longArrayOf(0)
            manager.createNotificationChannel(mChannel)
        }
    }

    private fun buildNotification(): Notification {
        val builder = NotificationCompat.Builder(applicationContext, StringDecoder.decode(""))
        builder.setSmallIcon(R.mipmap.ic_launcher)
        val notifyIntent = Intent(this, MainActivity::class.java)
        // The drama branch fills its views only after the cover image loads, so the first
        // notification built here has no custom content view in that mode.
        if (dramaMode) {
            setupDramaNotification(builder)

        } else {
            setupDefaultNotification(builder)
        }

        // Request code 1 and the MainActivity component are shared with the other content intents
        // here, so FLAG_UPDATE_CURRENT makes them all one PendingIntent whose extras are
        // overwritten by the latest call.
        val notifyActivity = PendingIntent.getActivity(this, 1, notifyIntent, PendingIntent.FLAG_UPDATE_CURRENT)
        builder.setContentIntent(notifyActivity)
        builder.priority = NotificationCompat.PRIORITY_HIGH
        return builder.build()
    }

    private fun setupDramaNotification(builder: NotificationCompat.Builder) {
        val drama = DramaRepository.getRecentDrama()
        // Devices on API 28 and later get the big layout; older ones get the small one.
        val mRemoteViews = if (Build.VERSION.SDK_INT >= 28) {
            RemoteViews(this.getPackageName(), R.layout.custom_notification_recently_big)
        } else {
            RemoteViews(this.getPackageName(), R.layout.custom_notification_recently_small)
        }
        // The cover is scaled to 38 by 55 dp, converted to pixels, before it reaches the callback;
        // nothing is shown if the load fails, because only onResourceReady is overridden.
        Glide.with(this).asBitmap().load(drama.coverImage)
            .override(DensityUtil.dp2px(this, 38), DensityUtil.dp2px(this, 55)).into(object : SimpleTarget<Bitmap>() {
                override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                    val intent = Intent(this@ForegroundService, MainActivity::class.java)
                    intent.putExtra(StringDecoder.decode(""), type)
                    // Both branches fill title, content, text, image and tag icon; only the
                    // content line and tag icon differ, between the watched-drama case and the
                    // recommendation case.
                    if(DramaRepository.hasWatchedDrama()) {
                        mRemoteViews.setTextViewText(R.id.content, StringDecoder.decode("") + drama.index + "")
                        mRemoteViews.setTextViewText(R.id.title, drama.title)
                        mRemoteViews.setTextViewText(R.id.text, StringDecoder.decode(""))
                        mRemoteViews.setImageViewBitmap(R.id.img, resource)
                        mRemoteViews.setImageViewResource(R.id.right_img, R.mipmap.tag_recently_jcjx)
                        intent.putExtra(StringDecoder.decode(""), drama.title)
                        builder.setCustomContentView(mRemoteViews)
                    }else{
                        mRemoteViews.setTextViewText(R.id.title,drama.title)
                        // Seeded by the current time, nextInt(40000, 70001) yields a number from
                        // 40000 to 70000 inclusive, so a new figure appears each time the image
                        // callback runs.
                        val ran = Random(System.currentTimeMillis()).nextInt(40000, 70001)
                        mRemoteViews.setTextViewText(R.id.content, "" + ran + StringDecoder.decode(""))
                        mRemoteViews.setImageViewBitmap(R.id.img, resource)
                        mRemoteViews.setTextViewText(R.id.text, StringDecoder.decode(""))
                        mRemoteViews.setImageViewResource(R.id.right_img, R.mipmap.tag_recently_rmtj)
                        intent.putExtra(StringDecoder.decode(""), drama.title)
                        builder.setCustomContentView(mRemoteViews)
                    }

                    intent.putExtra(StringDecoder.decode(""), drama)
                    // These flags clear any existing task when the notification is tapped, unlike
                    // the default path, whose intent carries no flags.
                    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                    val contentIntent = PendingIntent.getActivity(this@ForegroundService, 1, intent, PendingIntent.FLAG_UPDATE_CURRENT)
                    builder.setContentIntent(contentIntent)
                    builder.priority = NotificationCompat.PRIORITY_HIGH
                    // The notification was posted before the image arrived: post it again with these views.
                    NotificationManagerCompat.from(this@ForegroundService).notify(1111, builder.build())
                    // The event name depends only on whether type equals one decoded constant, and
                    // it matches the choice in setupDefaultNotification.
                    val event = StringDecoder.decode(if (type == StringDecoder.decode("")) "" else "")
                    val times = DateTimeUtil.formatTime(System.currentTimeMillis(), DateTimeUtil.FormatTimeType.HHmmss_en)
                    NotificationReporter.report(event, drama.title ?: "", times)
                }
            })
    }

    @SuppressLint("ServiceCast")
    private fun startForegroundNotification() {
        createNotificationChannel()
        // startForeground takes the same id, 1111, that the Glide callback later posts to, so that
        // post replaces this notification and does not add a second one.
        startForeground(1111, buildNotification())
    }

    private fun setupDefaultNotification(builder: NotificationCompat.Builder) {
        EventTracker.trackProgress(StringDecoder.decode(""), "" + DramaRepository.getTargetCount() + "" + DramaRepository.getPlayedCount())
        // Finished means played is at least target, so the else branch always shows a positive
        // remainder; for example, target 5 and played 3 gives 2.
        val isFinish = DramaRepository.getPlayedCount() >= DramaRepository.getTargetCount()
        builder.setSmallIcon(R.mipmap.ic_launcher)
        val mRemoteViews = if (Build.VERSION.SDK_INT >= 28) {
            RemoteViews(this.getPackageName(), R.layout.custom_notification_big)
        } else {
            RemoteViews(this.getPackageName(), R.layout.custom_notification_small)
        }

        val msg: String
        var intent = Intent(this, MainActivity::class.java)
        intent.putExtra(StringDecoder.decode(""), type)
        if (isFinish) {
            intent.putExtra(StringDecoder.decode(""), StringDecoder.decode(""))
            mRemoteViews.setTextViewText(R.id.notification_content, StringDecoder.decode(""))
            intent.putExtra(StringDecoder.decode(""), StringDecoder.decode(""))
            msg = StringDecoder.decode("")
            builder.setCustomContentView(mRemoteViews)
        } else {


            // The same remainder is computed three times, for the reported message, the content
            // view and an intent extra, so any change to the formula must be made in all three
            // places.
            msg = StringDecoder.decode("") + (DramaRepository.getTargetCount() - DramaRepository.getPlayedCount()) + StringDecoder.decode("")
            intent.putExtra(StringDecoder.decode(""), StringDecoder.decode(""))
            mRemoteViews.setTextViewText(R.id.notification_content, StringDecoder.decode("") + (DramaRepository.getTargetCount() - DramaRepository.getPlayedCount()) + StringDecoder.decode(""))
            intent.putExtra(StringDecoder.decode(""), StringDecoder.decode("") + (DramaRepository.getTargetCount() - DramaRepository.getPlayedCount()) + StringDecoder.decode(""))
            builder.setCustomContentView(mRemoteViews)
        }
        // The default path leaves this intent without flags, so tapping keeps the existing task.
        val contentIntent = PendingIntent.getActivity(this, 1, intent, PendingIntent.FLAG_UPDATE_CURRENT)
        builder.setContentIntent(contentIntent)
        builder.priority = NotificationCompat.PRIORITY_HIGH
        val event = StringDecoder.decode(if (type == StringDecoder.decode("")) "" else "")
        val times = DateTimeUtil.formatTime(System.currentTimeMillis(), DateTimeUtil.FormatTimeType.HHmmss_en)
        // The report is sent while the notification is being built, so each call to
        // startForegroundNotification in default mode sends one report.
        NotificationReporter.report(event, msg, times)
    }


    /**
     * Returning null lets no client bind; the call only records a tracking event.
     */
    override fun onBind(intent: Intent?): IBinder? {
        EventTracker.trackBinding(bindTag, StringDecoder.decode(""))
        return null
    }

    /**
     * The annotation only guides lint and does not stop the system from calling onCreate on
     * releases before Q.
     */
    @RequiresApi(Build.VERSION_CODES.Q)
    override fun onCreate() {
        super.onCreate()
        // On a started service, onStartCommand follows and calls startForegroundNotification
        // again, so on the first start the notification is built, and reported, twice.
        startForegroundNotification()

    }

    override fun onDestroy() {
        super.onDestroy()
        // Passing true also removes the foreground notification when the service is destroyed.
        stopForeground(true)
    }

    override fun onRebind(intent: Intent?) {
        super.onRebind(intent)
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // This tracking helper gets the raw start arguments before any of the service's own work.
        PushAutoTrackHelper.onServiceStartCommand(this,intent,flags,startId);
        startForegroundNotification()
        EventTracker.trackServiceEvent(StringDecoder.decode(""), StringDecoder.decode(""))
        // The restart behaviour is whatever the base Service returns by default.
        return super.onStartCommand(intent, flags, startId)
    }

    override fun onUnbind(intent: Intent?): Boolean {
        EventTracker.trackBinding(bindTag, StringDecoder.decode(""))
        return super.onUnbind(intent)
    }
}
