/*
 * Launcher.main runs the Device class through JUnitCore, passes the input file and the PNG path as
 * system properties, prints any failure traces and exits with 0 on success or 1 otherwise.
 * Device.run installs the fake apps, launches MainActivity, follows the activities it starts, and
 * starts NotificationService with the intent MainActivity asked for. It then posts the input's
 * notifications, renders the main screen to a PNG and prints the visible texts and the user
 * notifications. Between steps, settle() lets background work and main-looper messages finish.
 */
package host

import android.app.Activity
import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.content.pm.ResolveInfo
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.ColorDrawable
import android.os.Looper
import android.os.Process
import android.service.notification.StatusBarNotification
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.robolectric.RuntimeEnvironment
import com.telsator.mobiletrendyapps.recoverdeletedmessages.activities.MainActivity
import com.telsator.mobiletrendyapps.recoverdeletedmessages.services.NotificationService
import org.junit.Test
import org.junit.runner.JUnitCore
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File
import kotlin.system.exitProcess

/**
 * The start: does the part of the device and the system around the app, and no more. It installs
 * the apps named in the input file, starts the app as the launcher does, starts the service that
 * MainActivity asks for, opens the screens the app asks for, posts the service the notifications
 * of the input file, writes the main screen to a PNG and prints its visible texts and the
 * notifications the app posted to the user.
 *
 * Input, one a line: `app|<package>|<label>` or `post|<package>|<title>|<text>`.
 */
object Launcher {
    @JvmStatic
    fun main(args: Array<String>) {
        // The runner builds Device itself, so the paths reach it through system properties. With
        // no first argument there is no input; with no second, the screen goes to screen.png.
        System.setProperty("start.input", args.getOrElse(0) { "" })
        System.setProperty("start.png", args.getOrElse(1) { "screen.png" })
        val result = JUnitCore.runClasses(Device::class.java)
        result.failures.forEach { println(it.trace) }
        exitProcess(if (result.wasSuccessful()) 0 else 1)
    }
}

/**
 * NATIVE graphics mode is what lets root.draw paint real pixels into the bitmap, and the
 * qualifiers fix a 360×720 dp screen.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h720dp")
class Device {

    @Test
    fun run() {
        val input = System.getProperty("start.input").orEmpty()
        // Blank lines and lines starting with # are skipped, and each line is split on '|'. For
        // example, "post|com.whatsapp|Ann|hello" gives [post, com.whatsapp, Ann, hello]; any
        // fields past these are ignored.
        val lines = if (input.isEmpty()) emptyList() else File(input).readLines().filter { it.isNotBlank() && !it.startsWith("#") }.map { it.split("|") }
        val context = RuntimeEnvironment.getApplication()
        // The apps are installed before launch, so the app finds them on its first queries.
        lines.filter { it[0] == "app" }.forEach { install(context, it[1], it[2]) }

        // When the package manager resolves no launch intent, an explicit MAIN/LAUNCHER intent for
        // MainActivity is used instead.
        val launch = context.packageManager.getLaunchIntentForPackage(context.packageName)
            ?: Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setClass(context, MainActivity::class.java)
        val main = Robolectric.buildActivity(MainActivity::class.java, launch).setup().get()
        settle()
        // Only the first service that MainActivity started is taken.
        val serviceIntent = shadowOf(main).nextStartedService
        var opener: Activity = main
        // Each pass takes one intent started by the most recently opened activity. An intent
        // without a component is printed and skipped, and the loop ends once that activity has
        // nothing more queued.
        while (true) {
            val next = shadowOf(opener).nextStartedActivity ?: break
            if (next.component == null) { println("intent sent: $next"); continue }
            @Suppress("UNCHECKED_CAST")
            val type = Class.forName(next.component!!.className) as Class<Activity>
            opener = Robolectric.buildActivity(type, next).setup().get()
            println("opened: ${type.simpleName}")
            settle()
        }
        // The service is built only after the screens have opened.
        val service = Robolectric.buildService(NotificationService::class.java, serviceIntent).create().startCommand(0, 1).get()
        settle()
        // The index i serves as each notification's id, and each post is settled before the next.
        lines.filter { it[0] == "post" }.forEachIndexed { i, it ->
            val notification = Notification.Builder(context, "host").setContentTitle(it[2]).setContentText(it[3]).build()
            service.onNotificationPosted(StatusBarNotification(it[1], it[1], i, null, Process.myUid(), 0, 0, notification, Process.myUserHandle(), System.currentTimeMillis()))
            settle()
        }
        // The main activity is the one drawn, not the last screen opened, at its laid-out size.
        val root = main.window.decorView
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        File(System.getProperty("start.png")!!).outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("main screen:")
        texts(root).forEach { println("  $it") }
        val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // These are the notifications the app posted through NotificationManager.
        shadowOf(manager).allNotifications.forEach {
            println("notification to the user: ${it.extras.getCharSequence(Notification.EXTRA_TITLE)}: ${it.extras.getCharSequence(Notification.EXTRA_TEXT)}")
        }
    }

    private fun install(context: Context, packageName: String, label: String) {
        val app = ApplicationInfo().apply { this.packageName = packageName; nonLocalizedLabel = label; name = label }
        val info = PackageInfo().apply { this.packageName = packageName; versionName = "1.0"; applicationInfo = app }
        shadowOf(context.packageManager).installPackage(info)
        // The OR forces the alpha byte to FF, so each icon is an opaque colour taken from the
        // package name's hash.
        shadowOf(context.packageManager).setApplicationIcon(packageName, ColorDrawable(0xFF000000.toInt() or packageName.hashCode()))
        val launcher = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
        val resolve = ResolveInfo().apply {
            activityInfo = ActivityInfo().apply { this.packageName = packageName; name = "$packageName.Main"; applicationInfo = app; nonLocalizedLabel = label }
            nonLocalizedLabel = label
        }
        // This registers the app under the launcher intent, so queries for launchable apps find
        // it.
        shadowOf(context.packageManager).addResolveInfoForIntent(launcher, resolve)
    }

    /** Lets the app's background work (AsyncTask, Room) finish and its results reach the screen. */
    private fun settle() {
        // 20 rounds of idling with 50 ms sleeps give background threads at least about one second,
        // and a final idle delivers what they posted.
        repeat(20) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(50)
        }
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * Hidden views are skipped together with their children; groups are walked in child order, and
     * only TextViews with non-blank text are listed.
     */
    private fun texts(view: View): List<String> = when {
        !view.isShown -> emptyList()
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        view is TextView && view.text.isNotBlank() -> listOf(view.text.toString())
        else -> emptyList()
    }
}
