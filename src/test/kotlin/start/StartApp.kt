/*
 * Starts the app the way the launcher would. It reads the launch intent from the package manager,
 * loads the named activity class, builds it with Robolectric, then lets the main looper run. The
 * decor view is then laid out at 1080 by 1920 and drawn into a bitmap saved as a PNG. Finally the
 * visible texts are printed.
 */
package start

import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import testing.Backend
import java.io.File

/**
 * The start command (README): runs the app as Android would, from the manifest's application and
 * launcher activity, against the stand-in server; saves the screen to target/start.png and prints
 * the texts it shows. Run with `mvn -q test -Dtest=StartApp`.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {
    @Test
    fun start() {
        println("stand-in server: " + Backend.server.url())
        val app = RuntimeEnvironment.getApplication()
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        // asSubclass fails at once if the launcher component is not an Activity.
        val activityClass = Class.forName(launch.component!!.className).asSubclass(android.app.Activity::class.java)
        val activity = Robolectric.buildActivity(activityClass, launch).setup().visible().get()
        // Twenty-five rounds of a 20 ms sleep followed by an idle give background work about half
        // a second in total to post its results to the main thread.
        repeat(25) { Thread.sleep(20); shadowOf(Looper.getMainLooper()).idle() }

        val root = activity.window.decorView
        // Exact measure specs and a manual layout fix the picture at 1080 by 1920, whatever size
        // the emulated display has.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        root.layout(0, 0, 1080, 1920)
        val bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        File("target").mkdirs()
        // use closes the file stream after the bitmap has been written.
        File("target/start.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }

        println("started: ${activity.javaClass.name} (${app.javaClass.name}); picture: target/start.png")
        println("texts shown:")
        texts(root).forEach { println("  $it") }
    }

    /**
     * Walks the views depth-first and skips any view that is not VISIBLE, together with its
     * children. A TextView gives its text, or its hint in brackets when the text is blank, so an
     * empty field with hint Email gives [Email]. It gives nothing when both are blank.
     */
    private fun texts(view: View): List<String> = when {
        view.visibility != View.VISIBLE -> emptyList()
        view is TextView -> listOfNotNull(view.text?.toString()?.takeIf { it.isNotBlank() }
            ?: view.hint?.toString()?.takeIf { it.isNotBlank() }?.let { "[$it]" })
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
