/*
 * Opens the settings screen from BME1992 and checks how changes made there reach the main screen.
 * The @Before step clicks the settings icon, captures the request for a result, pauses and stops
 * the main screen as if it went to the background, and builds the settings screen from the
 * captured intent. Tests then change the preference objects, which write to the default
 * preferences, and deliver the result or restart and resume the main controller to see the effect.
 */
package timemachine.timeunknown.settingpast.gst

import android.app.Activity
import android.content.Context
import android.os.Vibrator
import android.preference.CheckBoxPreference
import android.preference.ListPreference
import android.preference.PreferenceManager
import android.view.View
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowActivity
import org.robolectric.shadows.ShadowMediaPlayer

@RunWith(RobolectricTestRunner::class)
class ThemePreferenceActivityTest {

    private lateinit var main: ActivityController<BME1992>
    private lateinit var request: ShadowActivity.IntentForResult
    private lateinit var settings: ThemePreferenceActivity

    /** Starts the main screen and opens the settings screen through its settings icon. */
    @Before
    fun openTheSettingsFromTheMainScreen() {
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo() }
        main = Robolectric.buildActivity(BME1992::class.java).setup()
        main.get().findViewById<View>(R.id.settings).performClick()
        request = shadowOf(main.get()).nextStartedActivityForResult
        // The settings screen is opened with request code 1, the code under which BME1992 receives
        // its answer.
        assertEquals(1, request.requestCode)
        main.pause().stop()
        settings = Robolectric.buildActivity(ThemePreferenceActivity::class.java, request.intent).setup().get()
    }

    private fun prefs() = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())

    @Test
    fun aNewThemeAnswersOneAndTheMainScreenRestartsInIt() {
        (settings.findPreference("theme") as ListPreference).value = "3"
        // Setting the value persists it and fires onSharedPreferenceChanged, which answers result
        // code 1 for the theme key.
        assertEquals("3", prefs().getString("theme", null))
        assertEquals(1, shadowOf(settings).resultCode)
        // Delivering that result makes BME1992 finish and start itself again; the restarted
        // activity is built from that intent and shows theme "3".
        shadowOf(main.get()).receiveResult(request.intent, 1, null)
        assertTrue(main.get().isFinishing)
        val restart = shadowOf(main.get()).nextStartedActivity
        val again = Robolectric.buildActivity(BME1992::class.java, restart).setup().get()
        assertEquals(0xFFE0F2F1.toInt(), BME1992Test.background(again))
    }

    @Test
    fun aNewSizeShowsWhenTheMainScreenResumes() {
        (settings.findPreference("tsize") as ListPreference).value = "3"
        // A size change sets no result, so the answer stays RESULT_CANCELED; only the resume
        // applies the s18 size.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(settings).resultCode)
        main.restart().resume()
        assertEquals(main.get().resources.getDimension(R.dimen.s18), main.get().input.textSize)
    }

    @Test
    fun soundAndVibrationOffLeaveTheKeysSilent() {
        (settings.findPreference("sound") as CheckBoxPreference).isChecked = false
        (settings.findPreference("vibrator") as CheckBoxPreference).isChecked = false
        // Both switches take effect once the main screen resumes, so a key click afterwards
        // neither plays the sound nor vibrates.
        main.restart().resume()
        main.get().findViewById<View>(R.id.num1).performClick()
        assertFalse(main.get().mediaPlayer.isPlaying)
        assertFalse(shadowOf(main.get().getSystemService(Context.VIBRATOR_SERVICE) as Vibrator).isVibrating)
    }
}
