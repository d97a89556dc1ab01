/*
 * Drives BME1992 through Robolectric by tapping its views. It checks what the input, the output,
 * the history store, the clipboard, the started intents and the window theme show. Each test
 * builds a fresh activity with start(), after the @Before hook has given the shadow media player
 * its info, and taps keys with tap() in the order given. Saved frames are read back through a new
 * DBHelper under the title that BME1992 uses. The companion's background helper is shared with the
 * other test classes.
 */
package timemachine.timeunknown.settingpast.gst

import android.app.Activity
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.graphics.Typeface
import android.os.Vibrator
import android.preference.PreferenceManager
import android.util.TypedValue
import android.view.View
import android.widget.ImageView
import android.widget.TextView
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
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class BME1992Test {

    /**
     * Title under which BME1992 saves its frames and which it sends to History as calcName;
     * store() reads by this exact string.
     */
    private val gst = "Goods and Services Tax"
    /**
     * Asset path that the shadow typefaces report as their family name when the font is loaded
     * from assets.
     */
    private val font = "fonts/GoogleSans-Regular.ttf"

    @Before
    fun giveTheHostMediaInfo() {
        // Robolectric's shadow media player needs media info for each data source it is given;
        // answering every source with an empty MediaInfo lets BME1992 create and start its key
        // click sound.
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo() }
    }

    /**
     * The same default preferences that the settings screen writes; values committed here before
     * start() are read when the activity is created.
     */
    private fun prefs() = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())

    /**
     * setup() runs the activity through create, start, resume and visible, so theme, text size and
     * fonts are applied before a test reads them.
     */
    private fun start(): BME1992 = Robolectric.buildActivity(BME1992::class.java).setup().get()

    /**
     * Clicks the views in argument order; the !! makes an unknown id fail the test instead of
     * skipping the key.
     */
    private fun BME1992.tap(vararg ids: Int) = ids.forEach { findViewById<View>(it)!!.performClick() }

    /**
     * Resource id that the ImageView's drawable was created from, so the tests can tell the black
     * and white icon variants apart.
     */
    private fun BME1992.icon(id: Int) = shadowOf(findViewById<ImageView>(id).drawable).createdFromResId

    /**
     * Frames saved under gst, in id order; a new DBHelper on each call works because DBHelper
     * closes its database after every query.
     */
    private fun store() = DBHelper(RuntimeEnvironment.getApplication()).showHistory(gst)

    @Test
    fun startsWithTheDefaultThemeSizeFontAndIcons() {
        val activity = start()
        assertEquals(0xFFFFFFFF.toInt(), background(activity))
        // With no tsize stored, the input text size is expected to be s15.
        assertEquals(activity.resources.getDimension(R.dimen.s15), activity.input.textSize)
        assertEquals(Typeface.BOLD, activity.gstcalc.typeface.style)
        assertEquals(font, shadowOf(activity.gstcalc.typeface).fontDescription.familyName)
        assertEquals(font, shadowOf(activity.input.typeface).fontDescription.familyName)
        assertEquals(R.drawable.ic_history_black_24dp_1, activity.icon(R.id.history_icon))
        assertEquals(R.drawable.ic_content_copy_black_24dp_1, activity.icon(R.id.clipboardcopy))
        assertEquals(R.drawable.ic_share_black_24dp_1, activity.icon(R.id.share))
        assertEquals(R.drawable.ic_settings_black_24dp, activity.icon(R.id.settings))
    }

    @Test
    fun startsWithTheStoredThemeAndSize() {
        // commit() writes synchronously, so both values are stored before start() reads them.
        prefs().edit().putString("theme", "4").putString("tsize", "3").commit()
        val activity = start()
        assertEquals(0xFF1A2B4C.toInt(), background(activity))
        assertEquals(activity.resources.getDimension(R.dimen.s18), activity.output.textSize)
    }

    @Test
    fun keysAppendWithTheDoubleZeroAndDotRules() {
        val activity = start()
        // On empty input neither 00 nor a dot is taken.
        activity.tap(R.id.num00, R.id.dot)
        assertEquals("", activity.input.text.toString())
        // Traced: 1 then 00 gives 100, and the dot and 5 give 100.5. The second dot is dropped
        // because the number already has one, and the same happens in 2.5. An operator starts a
        // new number, which may take a dot again.
        activity.tap(R.id.num1, R.id.num00, R.id.dot, R.id.num5, R.id.dot, R.id.plus, R.id.num2, R.id.dot,
                R.id.num5, R.id.dot, R.id.minus, R.id.num3, R.id.multiply, R.id.num4, R.id.divide, R.id.num6,
                R.id.num7, R.id.num8, R.id.num9, R.id.num0)
        assertEquals("100.5+2.5-3*4/67890", activity.input.text.toString())
    }

    @Test
    fun aKeyClicksAndVibrates() {
        val activity = start()
        activity.tap(R.id.num1)
        assertTrue(activity.mediaPlayer.isPlaying)
        // The shadow vibrator records the duration of the last vibration, 50 ms for a key.
        assertEquals(50L, shadowOf(activity.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator).milliseconds)
    }

    @Test
    fun equalsShowsTheResultAndSavesIt() {
        val activity = start()
        activity.tap(R.id.num1, R.id.num2, R.id.multiply, R.id.num3, R.id.equal)
        assertEquals("36.0", activity.output.text.toString())
        assertEquals(1, store().size)
        assertTrue(store()[0].contains("12*3 = 36.0"))
    }

    @Test
    fun aBadExpressionShowsTheMessageAndTheNextKeyClearsIt() {
        val activity = start()
        // 5+*5.5 has two operators in a row, so evaluation fails: the input is emptied and no
        // frame is saved.
        activity.tap(R.id.num5, R.id.plus, R.id.multiply, R.id.num5, R.id.dot, R.id.num5, R.id.equal)
        assertEquals("Invalid Expression", activity.output.text.toString())
        assertEquals("", activity.input.text.toString())
        assertTrue(store().isEmpty())
        // The next key clears the message, and a dot after 7 is accepted, giving 7.5.
        activity.tap(R.id.num7)
        assertEquals("", activity.output.text.toString())
        activity.tap(R.id.dot, R.id.num5)
        assertEquals("7.5", activity.input.text.toString())
    }

    @Test
    fun acBackspaceAndAnswer() {
        val activity = start()
        // With no earlier result, the answer key inserts 0.0.
        activity.tap(R.id.answer)
        assertEquals("0.0", activity.input.text.toString())
        // AC empties both fields but keeps the last result, so answer afterwards inserts 5.0 from
        // 2+3.
        activity.tap(R.id.ac, R.id.num2, R.id.plus, R.id.num3, R.id.equal, R.id.ac)
        assertEquals("", activity.input.text.toString() + activity.output.text.toString())
        activity.tap(R.id.answer)
        assertEquals("5.0", activity.input.text.toString())
        // 1.5 with two backspaces leaves 1; once the dot is gone a new dot can be typed, giving
        // 1.2.
        activity.tap(R.id.ac, R.id.num1, R.id.dot, R.id.num5, R.id.backspace, R.id.backspace, R.id.dot, R.id.num2)
        assertEquals("1.2", activity.input.text.toString())
    }

    @Test
    fun addAndRemoveGst() {
        val activity = start()
        // p18 on empty input shows nothing.
        activity.tap(R.id.p18)
        assertEquals("", activity.output.text.toString())
        // 1000 at +18% gives a total GST of 180, shown as IGST 180 and CGST 90, half of it. The
        // net amount is 1000 + 180 = 1,180, with a thousands separator, and the saved frame shows
        // the base as Amount : 1,000.
        activity.tap(R.id.num1, R.id.num0, R.id.num0, R.id.num0, R.id.p18)
        assertEquals("GST : +18.0%\nIGST : 180\nCGST : 90\nTotal GST : 180\nNet Amount : 1,180",
                activity.output.text.toString())
        assertTrue(store()[0].contains("Amount : 1,000"))
        // n18 on the same 1000 subtracts 180, giving 820, and saves a second frame.
        activity.tap(R.id.n18)
        assertTrue(activity.output.text.toString().endsWith("Net Amount : 820"))
        assertEquals(2, store().size)
        // The input 500+500 is evaluated first, so p18 applies to 1000 and again ends in 1,180.
        activity.tap(R.id.ac, R.id.num5, R.id.num00, R.id.plus, R.id.num5, R.id.num00, R.id.p18)
        assertTrue(activity.output.text.toString().endsWith("Net Amount : 1,180"))
        // Once + is appended the input no longer evaluates, so p5 shows Invalid Expression.
        activity.tap(R.id.plus, R.id.p5)
        assertEquals("Invalid Expression", activity.output.text.toString())
    }

    @Test
    fun copyPutsTheLastTextOnTheClipboard() {
        val activity = start()
        // 8 at +5% gives 8 + 0.4 = 8.4; copy puts the last frame on the clipboard and shows the
        // Copied toast.
        activity.tap(R.id.num8, R.id.p5, R.id.clipboardcopy)
        val clipboard = activity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        assertEquals(activity.frame, clipboard.primaryClip!!.getItemAt(0).text.toString())
        assertTrue(activity.frame.contains("Net Amount : 8.4"))
        assertEquals("Copied", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun shareSendsTheLastText() {
        val activity = start()
        // The share key wraps an ACTION_SEND intent carrying the last frame in a chooser, so the
        // test unwraps EXTRA_INTENT.
        activity.tap(R.id.num8, R.id.equal, R.id.share)
        val chooser = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val send = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, send.action)
        assertEquals(activity.frame, send.getStringExtra(Intent.EXTRA_TEXT))
    }

    @Test
    fun historyIconOpensTheHistoryOfThisCalculator() {
        val activity = start()
        activity.tap(R.id.history_icon)
        // History is started for a result and learns which calculator's frames to list from the
        // calcName extra.
        val started = shadowOf(activity).nextStartedActivityForResult
        assertEquals(History::class.java.name, started.intent.component!!.className)
        assertEquals(gst, started.intent.getStringExtra("calcName"))
    }

    @Test
    fun feedbackStoreAndWhiteIcons() {
        val activity = start()
        // Result code 3 on request 3 makes BME1992 finish and start its own intent again, then
        // start a chooser for a message/rfc822 send; the two intents are read in that order.
        shadowOf(activity).callOnActivityResult(3, 3, null)
        assertTrue(activity.isFinishing)
        assertEquals(activity.intent, shadowOf(activity).nextStartedActivity)
        val send = shadowOf(activity).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals("message/rfc822", send.type)
        // The store link carries the package name as its id query parameter.
        activity.openAppInPlayStore(activity)
        val view = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, view.action)
        assertEquals("timemachine.timeunknown.settingpast.gst", view.data!!.getQueryParameter("id"))
        // setWhitedots swaps the history and settings icons for their white variants.
        activity.setWhitedots()
        assertEquals(R.drawable.ic_history_white_24dp, activity.icon(R.id.history_icon))
        assertEquals(R.drawable.ic_settings_white_24dp, activity.icon(R.id.settings))
    }

    companion object {
        /**
         * Resolves windowBackground through the activity's theme, following references; data then
         * holds the colour the tests compare with. HistoryTest and ThemePreferenceActivityTest use
         * it too.
         */
        fun background(activity: Activity): Int {
            val value = TypedValue()
            activity.theme.resolveAttribute(android.R.attr.windowBackground, value, true)
            return value.data
        }
    }
}
