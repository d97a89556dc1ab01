/*
 * Checks that History lists, clears and styles the frames of one calculator only. Each test
 * reaches History the way the app does: open() starts BME1992, clicks its history icon and builds
 * History from the intent that the click requested, so the calcName extra is the real one. Entries
 * are written straight through DBHelper beforehand and read back from the list adapter.
 */
package timemachine.timeunknown.settingpast.gst

import android.preference.PreferenceManager
import android.view.View
import android.widget.ListView
import android.widget.TextView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaPlayer

@RunWith(RobolectricTestRunner::class)
class HistoryTest {

    private val gst = "Goods and Services Tax"
    private val placeholder = listOf("There is no history yet")
    /**
     * Created along with the test instance; each test expects the store to start empty and adds
     * its own entries.
     */
    private val store = DBHelper(RuntimeEnvironment.getApplication())

    @Before
    fun giveTheHostMediaInfo() {
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo() }
    }

    /** Opens History with the intent that the main screen's history icon starts. */
    private fun open(): History {
        val main = Robolectric.buildActivity(BME1992::class.java).setup().get()
        main.findViewById<View>(R.id.history_icon).performClick()
        val intent = shadowOf(main).nextStartedActivityForResult.intent
        return Robolectric.buildActivity(History::class.java, intent).setup().get()
    }

    private fun rows(activity: History): List<String> {
        val list = activity.findViewById<ListView>(R.id.listView)
        // Builds each row view from the adapter and reads its text, so the rows are what the list
        // would draw, in adapter order.
        return (0 until list.adapter.count).map { (list.adapter.getView(it, null, list) as TextView).text.toString() }
    }

    @Test
    fun listsTheEntriesOfThisCalculatorOnly() {
        store.insert(gst, "1+1 = 2.0")
        store.insert("Other", "x")
        store.insert(gst, "2+2 = 4.0")
        // The Other entry is left out, and the remaining two keep their insertion order.
        assertEquals(listOf("1+1 = 2.0", "2+2 = 4.0"), rows(open()))
    }

    @Test
    fun anEmptyStoreShowsThePlaceholder() {
        assertEquals(placeholder, rows(open()))
    }

    @Test
    fun clearDeletesThisCalculatorsEntriesOnly() {
        store.insert(gst, "1+1 = 2.0")
        store.insert("Other", "x")
        val activity = open()
        activity.findViewById<View>(R.id.clear).performClick()
        // Clear removes the entries saved under gst only, and the list falls back to the
        // placeholder row.
        assertEquals(placeholder, rows(activity))
        assertTrue(store.showHistory(gst).isEmpty())
        assertEquals(listOf("x"), store.showHistory("Other"))
    }

    @Test
    fun takesTheStoredThemeAndTheAssetsFont() {
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("theme", "5").commit()
        val activity = open()
        // Theme "5" is expected to give History the background 0xFF3E2723.
        assertEquals(0xFF3E2723.toInt(), BME1992Test.background(activity))
        val label = activity.findViewById<TextView>(R.id.history_tv)
        assertEquals("fonts/GoogleSans-Regular.ttf", shadowOf(label.typeface).fontDescription.familyName)
    }
}
