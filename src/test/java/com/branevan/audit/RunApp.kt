/*
 * Renders the launch screen once with native graphics, writes it out as a PNG, and prints the
 * title and content of the quote shown.
 */
package com.branevan.audit

import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.widget.TextView
import com.branevan.page_hqss.R
import java.io.File
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * The README's start command (not part of the test run): Robolectric hosts MainActivity, the first
 * page is written to a PNG and its quote is printed.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class RunApp {
    @Test
    fun start() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Idles so the pager has laid out and bound its first page before the screen is drawn.
        shadowOf(Looper.getMainLooper()).idle()
        val screen = activity.window.decorView
        // The qualifiers give a 360 by 640 dp screen at density 2, so the decor view measures 720
        // by 1280 pixels.
        val bitmap = Bitmap.createBitmap(screen.width, screen.height, Bitmap.Config.ARGB_8888)
        screen.draw(Canvas(bitmap))
        // The path comes from the screen.png system property, or else is a file of that name in
        // the working directory.
        val file = File(System.getProperty("screen.png", "screen.png"))
        // PNG is lossless, so the quality argument has no effect.
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Screen written to ${file.absolutePath}")
        println(activity.findViewById<TextView>(R.id.tab1_title).text)
        println(activity.findViewById<TextView>(R.id.tab1_content).text)
    }
}
