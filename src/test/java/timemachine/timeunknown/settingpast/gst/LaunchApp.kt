package timemachine.timeunknown.settingpast.gst

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.TextView
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowMediaPlayer

/**
 * Starts the app on its host, Robolectric (not part of the default test run): launches the activity that the
 * manifest names as launcher, taps the keys named in -Dkeys by their view ids and prints input and output.
 * mvn -B -q test -Dtest=LaunchApp -Dkeys="num1 num0 num0 num0 p18"
 */
@RunWith(RobolectricTestRunner::class)
class LaunchApp {

    @Test
    fun start() {
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo() }
        val app = RuntimeEnvironment.getApplication()
        val launch = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.packageName)
        val launcher = app.packageManager.resolveActivity(launch, 0)!!.activityInfo.name
        val activity = Robolectric.buildActivity(Class.forName(launcher).asSubclass(Activity::class.java), launch)
                .setup().get()
        fun view(name: String): View = activity.findViewById(activity.resources.getIdentifier(name, "id", app.packageName))
        System.getProperty("keys", "").split(" ").filter { it.isNotEmpty() }.forEach { view(it).performClick() }
        println("input:  " + (view("input") as TextView).text)
        println("output: " + (view("output") as TextView).text)
    }
}
