/*
 * Shows the saved history for one calculator, chosen by the "calcName" intent extra, and lets the
 * user clear it. onCreate applies the stored theme before inflating the layout, asks DBHelper for
 * that calculator's entries, and binds either them or a one-line placeholder to the ListView.
 * Every row passes through setCustomTypeFace, which sets the bundled font and then the "tsize"
 * text size. onClick deletes the records and swaps in a placeholder adapter.
 */
package timemachine.timeunknown.settingpast.gst

import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.preference.PreferenceManager
import android.support.v7.app.AppCompatActivity
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.ListView
import android.widget.TextView

class History : AppCompatActivity() {

    private lateinit var lv: ListView
    private lateinit var adapter: ArrayAdapter<String>
    private lateinit var dbHelper: DBHelper
    private lateinit var list: ArrayList<String>
    private var calcName = ""

    /**
     * Placeholder rows used whenever there is nothing to show; it always holds exactly one
     * message.
     */
    private val EmptyList = arrayOf("There is no history yet")

    override fun onCreate(savedInstanceState: Bundle?) {
        // The theme has to be set before the layout is inflated
        displaySharedPreferences()
        super.onCreate(savedInstanceState)
        setContentView(R.layout.content_history)

        val historyLabel = findViewById<TextView>(R.id.history_tv)
        setCustomTypeFace(historyLabel)
        lv = findViewById(R.id.listView)

        dbHelper = DBHelper(this)

        calcName = intent.getStringExtra("calcName")
        // The entries depend on calcName, so the extra must be read before this query.
        list = dbHelper.showHistory(calcName)

        // An empty result still gives the ListView one row, the placeholder message, instead of a
        // blank list.
        if (list.isEmpty()) {
            adapter = object : ArrayAdapter<String>(this, R.layout.custom_textview, EmptyList) {
                override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
                    val view: TextView = super.getView(position, convertView, parent) as TextView
                    setCustomTypeFace(view)
                    return view
                }
            }
        } else {
            adapter = object : ArrayAdapter<String>(this, R.layout.custom_textview, list) {
                override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
                    val textView = super.getView(position, convertView, parent) as TextView
                    // The 18dip size is set first, so setCustomTypeFace overrides it when "tsize"
                    // is 0 to 3. Any other value keeps 18dip.
                    textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18f)
                    setCustomTypeFace(textView)
                    return textView
                }
            }
        }
        lv.adapter = adapter
    }

    fun onClick(v: View) {
        // Clears the stored records and then replaces the adapter, so the list shows the
        // placeholder without querying again.
        dbHelper.deleteRecords(calcName)
        adapter = object : ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, EmptyList) {
            override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
                val textView: TextView = super.getView(position, convertView, parent) as TextView
                setCustomTypeFace(textView)
                textView.setTextColor(Color.parseColor("#ff0400"))
                // This runs after setCustomTypeFace, so the cleared message is always 18dip
                // whatever "tsize" holds.
                textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18f)
                return textView
            }
        }
        lv.adapter = adapter
    }

    override fun onResume() {
        super.onResume()
        displaySharedPreferences()
    }

    override fun onPause() {
        super.onPause()
        displaySharedPreferences()
    }

    private fun displaySharedPreferences() {
        val prefs = PreferenceManager.getDefaultSharedPreferences(this)
        val theme = prefs.getString("theme", "0")

        // Integer.parseInt throws if the stored value is not numeric. Values outside 0 to 8 leave
        // the current theme unchanged; for example "3" selects Teal_Blue.
        when (Integer.parseInt(theme)) {
            0 -> setTheme(R.style.Light)
            1 -> setTheme(R.style.Kinda_Dark)
            2 -> setTheme(R.style.Cherry_Blossom)
            3 -> setTheme(R.style.Teal_Blue)
            4 -> setTheme(R.style.Denim_Blue)
            5 -> setTheme(R.style.Coffee_Bean)
            6 -> setTheme(R.style.Ube)
            7 -> setTheme(R.style.Golden_Olive)
            8 -> setTheme(R.style.Matcha)
        }
    }

    fun setCustomTypeFace(textView: TextView) {
        // The font is loaded from assets again on every call, and getView calls this for each row
        // it builds.
        val typeFace = Typeface.createFromAsset(assets, "fonts/GoogleSans-Regular.ttf")
        textView.typeface = typeFace
        fontsizeSharedPreferences(textView)
    }

    private fun fontsizeSharedPreferences(textView: TextView) {
        val prefs = PreferenceManager.getDefaultSharedPreferences(this)
        val tsize = prefs.getString("tsize", "0")
        // Values outside 0 to 3 leave the view's existing size in place. The mapping is not in
        // size order: 2 gives s12 and 1 gives s15.
        when (Integer.parseInt(tsize)) {
            0 -> textView.textSize = resources.getDimension(R.dimen.s10)
            1 -> textView.textSize = resources.getDimension(R.dimen.s15)
            2 -> textView.textSize = resources.getDimension(R.dimen.s12)
            3 -> textView.textSize = resources.getDimension(R.dimen.s18)
        }
    }
}
