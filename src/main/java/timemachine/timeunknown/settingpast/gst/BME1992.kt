/*
 * Runs a calculator screen that builds an arithmetic expression as text from button presses and
 * evaluates it with javaluator's DoubleEvaluator. It can also add or remove a fixed tax rate of 3,
 * 5, 12, 18 or 28 percent from the entered amount. onClick is the single dispatcher: it gives
 * feedback, clears stale output, then appends to the input text, edits it, or hands it to
 * evaluation. Results go to the output view and into the frame string, which the copy and share
 * icons read, and are stored through DBHelper under the GSTCALC title. The count and type fields
 * carry state between presses, and theme and text size come from default shared preferences, the
 * theme being set before the layout is inflated.
 */
package timemachine.timeunknown.settingpast.gst

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.graphics.Typeface
import android.media.MediaPlayer
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.VibrationEffect
import android.os.Vibrator
import android.preference.PreferenceManager
import android.support.v7.app.AppCompatActivity
import android.util.Log
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.ScrollView
import android.widget.TextView
import android.widget.Toast
import android.text.method.ScrollingMovementMethod

import com.fathzer.soft.javaluator.DoubleEvaluator

import java.text.DateFormat
import java.text.NumberFormat
import java.util.Calendar
import java.util.Locale

/**
 * Implements View.OnClickListener so one onClick handles every button id in its when block; the
 * four toolbar icons get their own listeners in imageview.
 */
class BME1992 : AppCompatActivity(), View.OnClickListener {

    lateinit var animation1: Animation
    lateinit var animation2: Animation
    lateinit var input: TextView
    lateinit var output: TextView
    lateinit var gstcalc: TextView
    lateinit var scrollView1: ScrollView
    lateinit var scrollView2: ScrollView
    lateinit var context: Context
    lateinit var mediaPlayer: MediaPlayer
     /**
      * type is 1 after a tax breakdown has been shown, so the next button press in onClick empties
      * the output first; it is 0 otherwise.
      */
     var type =0
    /**
     * expression holds the trimmed text last sent to the evaluator by the equal button; AC and
     * failed evaluations reset it.
     */
    private var expression = ""
    private var text = ""
    /**
     * result keeps the last value from the equal button; it starts at 0.0, so the answer button
     * writes "0.0" into the input before any evaluation.
     */
    private var result: Double?=0.0
    var _percentage=""
    /**
     * GSTCALC is the heading placed in tax frames and the title that history entries are stored
     * under; the history icon passes it to History as calcName.
     */
    val GSTCALC = "Goods and Services Tax"
    /**
     * frame holds the text of the latest result, built by the equal button or by
     * evaluatePrecentage; the copy and share icons send whatever it holds at that moment.
     */
    var frame=""
     /**
      * count is 1 once the current number has a decimal point, which blocks a second dot.
      */
     private var count=0
   lateinit var dbHelper: DBHelper
    /**
     * This timestamp is taken each time it is read, so every history entry carries the time it was
     * saved.
     */
    val mydate: String get() = DateFormat.getDateTimeInstance().format(Calendar.getInstance().time)
    //number formater for double values
    var numberFormat:NumberFormat= NumberFormat.getNumberInstance(Locale.US)


    //Icons
    lateinit var imageView1: ImageView
    lateinit var imageView2: ImageView
    lateinit var imageView3: ImageView
    lateinit var imageView4: ImageView
    /**
     * displaySharedPreferences runs before super.onCreate and setContentView, so the chosen theme
     * is set before the layout's views are inflated with it.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        context = applicationContext
        displaySharedPreferences()
        super.onCreate(savedInstanceState)
        setContentView(R.layout.gstcalc)

        //translate animation view for displaying button text buffer
        animation1 = AnimationUtils.loadAnimation(applicationContext, R.anim.in_from_right)
        animation1.duration = 200
        animation2 = AnimationUtils.loadAnimation(applicationContext, android.R.anim.fade_in)
        animation2.duration = 500
        // One player is created here, started on each click by playsound and released in
        // onDestroy.
        mediaPlayer = MediaPlayer.create(applicationContext, R.raw.click)
        //Scrollview creation to display value to overflow the screen
        scrollView1 = findViewById(R.id.ScrollView_input)
        scrollView2 = findViewById(R.id.ScrollView_output)
        output = findViewById(R.id.output)
        input = findViewById(R.id.input)
        gstcalc = findViewById(R.id.gstcalc)



        // Must run after input and output are found, since it sets their text sizes.
        fontsizeSharedPreferences()


        imageView1 = findViewById(R.id.history_icon)
        imageView2 = findViewById(R.id.clipboardcopy)
        imageView3 = findViewById(R.id.share)
        imageView4 = findViewById(R.id.settings)

        dbHelper=DBHelper(context)
        setCustomTypeFace(output)
        setCustomTypeFace(input)
        setCustomTypeFace(gstcalc)
        // Reapplies the custom typeface just set, in bold style, so only the heading view is bold.
        gstcalc.setTypeface(gstcalc.typeface,Typeface.BOLD)
        // imageview needs imageView1 to imageView4 assigned just above.
        imageview()

    }

    /**
     * The shared click player is released before the activity is torn down.
     */
    override fun onDestroy() {
        mediaPlayer.release()
        super.onDestroy()
    }

    fun playsound() {
        mediaPlayer.start()
    }

    /**
     * Re-reads the text size and theme preferences each time the screen returns to the foreground;
     * the text size is applied to the existing views at once.
     */
    override fun onResume() {
        super.onResume()
        fontsizeSharedPreferences()
        displaySharedPreferences()
    }

    override fun onPause() {
        super.onPause()
        fontsizeSharedPreferences()
        displaySharedPreferences()
    }



    override fun onClick(v: View) {

        // The vibrator and sound preferences default to true when never set, so both kinds of
        // feedback are on until turned off.
        val sharedPref = PreferenceManager.getDefaultSharedPreferences(this)

        val vibrator = sharedPref.getBoolean("vibrator", true)
        if (vibrator) {
            vibrate(50)
        }

        val sound = sharedPref.getBoolean("sound", true)
        if (sound) {
            playsound()
        }
        //TExt view values changing to zero while staring to click a button
        if (output.text.toString() == "Invalid Expression" || type==1) {
            output.text = ""
            type = 0
        }

        when (v.id) {
            R.id.ac -> {
                //method to clear textviews and set buffer to zero
                output.text = ""
                input.text = ""
                count=0
                expression = ""
            }
            // Replaces the input with the last equal-button result as text, e.g. 1180.0, so it can
            // be extended.
            R.id.answer -> {
                input.text = result!!.toString()
                output.text = ""
            }
            // Deletes one character, or a whole bracket group when the input ends with ')', then
            // tidies what is left.
            R.id.backspace -> {
                //method to clear the last digit of expression
                var str: String
                text=input.text.toString()
                val length = text.length
                if (length > 0) {
                    // Removing a trailing dot lets the current number take a dot again.
                    if(text.endsWith(".")){
                        count=0
                    }
                    str = text.substring(0, length - 1)
                    // Scanning left from the character before the ')', depth starts at 1, rises on
                    // ')' and falls on '('; where it reaches 0 is the matching '('. For "2*(3+4)"
                    // the scan stops at index 2 and the input becomes "2*". With no match,
                    // leftBraceIndex stays at size-2, so "4+3)" becomes "4+".
                    if (text.endsWith(")")) {
                        val chars: CharArray = text.toCharArray()
                        var leftBraceIndex = chars.size - 2
                        var i = chars.size - 2
                        var parenthesisCount = 1
                        while (i >= 0) {
                            if (chars[i] == ')') {
                                parenthesisCount++
                            } else if (chars[i] == '(') {
                                parenthesisCount--
                            }
                            else if(chars[i]=='.'){
                                count=0
                            }
                            if (parenthesisCount == 0) {
                                leftBraceIndex = i
                                break
                            }
                            i--
                        }
                        str = text.substring(0, leftBraceIndex)
                    }
                    // If what is left is just "-" or ends with sqrt, the whole input is emptied.
                    if (str == "-" || str.endsWith("sqrt")) {
                        str = ""
                    }
                    // A single trailing '^' is dropped as well, so the input does not end in a
                    // power sign after a delete.
                    if (str.endsWith(("^"))) {
                        str = str.substring(0, str.length - 1)
                    }
                    input.text = str
                    input.startAnimation(animation2)
                }
            }
            R.id.dot -> {
                // count allows one '.' per entry and is reset by AC, by deleting a '.', by an
                // operator and by an invalid expression. A dot is never added to empty input.
                if (count == 0) {
                    when {
                        // Empty input gets no dot, so the input never begins with a bare '.'.
                        input.text.length != 0 -> {
                            input.text = input.text.toString() + "."
                            count++
                            input.startAnimation(animation2)
                        }
                    }

                }
            }

            R.id.equal -> {
                /*evaluating the input and setting the value to output text view while clicking equal sign button*/
                val end = input.text.toString()
                /*trim function for removing the initial spaces of a string*/
                expression = end.trim({ it <= ' ' })
                val evaluateExpression = DoubleEvaluator()
                //method to display invalid expression to output textview
                try {
                    // evaluate throws on text it cannot parse, such as "5+", which lands in the
                    // catch below.
                    result = evaluateExpression.evaluate(expression)
                    output.text = result!!.toString()
                    // frame gets the expression, its value and the save time, e.g. "12*3 = 36.0"
                    // followed by the date, and that text is stored in history and used by copy
                    // and share.
                    frame = "\n $expression = ${result!!.toString()}\n\n $mydate"
                    history(frame, GSTCALC)
                    // After 300 ms both scroll views jump to the bottom, then 600 ms later back to
                    // the top, so the end of a long line shows briefly before the start returns.
                    scrollView1.postDelayed(Runnable {
                        scrollView1.postDelayed(Runnable { scrollView1.fullScroll(View.FOCUS_UP) }, 600)
                        scrollView1.fullScroll(View.FOCUS_DOWN)
                    }, 300)
                    scrollView2.postDelayed(Runnable {
                        scrollView2.postDelayed(Runnable { scrollView2.fullScroll(View.FOCUS_UP) }, 600)
                        scrollView2.fullScroll(View.FOCUS_DOWN)
                    }, 300)
                }
                catch (e:Exception){
                    // On failure the input, the expression and the decimal state are cleared, and
                    // the output shows the invalid message, shaken, with a 100 ms vibration.
                    input.text=""
                    onInvalidExperssion(output)
                    expression=""
                    count=0
                    e.printStackTrace()
                }

            }
            // An operator starts a new number, so count resets and a dot is allowed again.
            R.id.plus -> { input.text = (input.text.toString() + "+"); count=0 }
            R.id.minus -> { input.text = (input.text.toString() + "-"); count=0 }
            R.id.multiply -> { input.text = (input.text.toString() + "*"); count=0 }
            R.id.divide -> { input.text = (input.text.toString() + "/"); count=0 }

            // Digits are appended without checks, and the fade animation runs on each change.
            R.id.num0 -> {
                input.text = input.text.toString()+"0"
                input.startAnimation(animation2)
            }
            R.id.num1 -> {run {
                input.text = input.text.toString()+"1"
                input.startAnimation(animation2)
            }
            }
            R.id.num2 -> {run {
                input.text = input.text.toString()+ "2"
                input.startAnimation(animation2)
            }
            }
            R.id.num3 -> {run {
                input.text = input.text.toString()+"3"
                input.startAnimation(animation2)
            }
            }
            R.id.num4 -> {run {
                input.text = input.text.toString()+"4"
                input.startAnimation(animation2)
            }
            }
            R.id.num5 -> { run {
                input.text = input.text.toString()+"5"
                input.startAnimation(animation2)
            }
            }
            R.id.num6 -> {run {
                input.text = input.text.toString()+"6"
                input.startAnimation(animation2)
            }}
            R.id.num7 -> {run {
                input.text = input.text.toString()+"7"
                input.startAnimation(animation2)
            }
            }
            R.id.num8 -> {run {
                input.text = input.text.toString()+"8"
                input.startAnimation(animation2)
            }
            }
            R.id.num9 ->{ run {
                input.text = input.text.toString()+"9"
                input.startAnimation(animation2)
            }}
            // Double zero is refused on empty input, so it cannot begin the expression.
            R.id.num00 ->{ run {
                if(input.text.length!=0){
                input.text = input.text.toString()+"00"
                input.startAnimation(animation2)
                    }
            }}
            // The p buttons add a rate to the entered amount and the n buttons subtract it; each
            // passes the rate as a multiplier suffix such as "*.05", plus the sign, to
            // evaluatePrecentage.
            R.id.p5 ->{ run {
                val end = input.text.toString()
                evaluatePrecentage(end.trim({ it <= ' ' }),"*.05","+")
            }}
            R.id.p28 ->{ run {
                val end = input.text.toString()
                evaluatePrecentage(end.trim({ it <= ' ' }),"*.28","+")
            }}
            R.id.p18 ->{ run {
                val end = input.text.toString()
                evaluatePrecentage(end.trim({ it <= ' ' }),"*.18","+")
            }}
            R.id.p12 ->{ run {
                val end = input.text.toString()
                evaluatePrecentage(end.trim({ it <= ' ' }),"*.12","+")
            }}
            R.id.p3 ->{ run {
                val end = input.text.toString()
                evaluatePrecentage(end.trim({ it <= ' ' }),"*.03","+")
            }}
            R.id.n5 ->{ run {
                val end = input.text.toString()
                evaluatePrecentage(end.trim({ it <= ' ' }),"*.05","-")
            }}
            R.id.n28 ->{ run {
                val end = input.text.toString()
                evaluatePrecentage(end.trim({ it <= ' ' }),"*.28","-")
            }}
            R.id.n18 ->{ run {
                val end = input.text.toString()
                evaluatePrecentage(end.trim({ it <= ' ' }),"*.18","-")
            }}
            R.id.n12 ->{ run {
                val end = input.text.toString()
                evaluatePrecentage(end.trim({ it <= ' ' }),"*.12","-")
            }}
            R.id.n3 ->{ run {
                val end = input.text.toString()
                evaluatePrecentage(end.trim({ it <= ' ' }),"*.03","-")
            }}

        }

    }

    /**
     * Builds the tax breakdown for one rate and sign: it shows the rate, the tax, half the tax and
     * the net amount in the output, and saves the same figures with the amount and date as a
     * history frame.
     */
    private fun evaluatePrecentage(expressionValue: String,_percentage:String,_sign:String) {
        // Empty input does nothing, leaving the output unchanged.
        if (!(expressionValue.length==0)) {
            try {
                val evaluator = DoubleEvaluator()
                // The input is evaluated first so the tax is taken on its value, e.g. "500+500"
                // becomes 1000.0.
                val doubleValue = evaluator.evaluate(expressionValue)
                Log.d("igst", doubleValue.toString())
                // expression2 appends the rate suffix to that value, e.g. "1000.0*.18", which
                // evaluates to the tax 180.0.
                val expression2 = doubleValue.toString() + _percentage
                Log.d("gst", expression2)
                // The input text is spliced in twice, each time in brackets: "1000" with "*.18"
                // and "+" gives "(1000)+((1000)*.18)" = 1180.0, shown as "1,180".
                val expression3 = "("+expressionValue+")"+_sign+"(("+expressionValue+")"+_percentage+")"
                val numberFormat:NumberFormat= NumberFormat.getNumberInstance(Locale.US)
                val gstvalue = evaluator.evaluate(expression2)
                // Evaluating "100*.18" yields 18.0, the rate in percent for the label.
                val gstpercentage2 =evaluator.evaluate("100"+_percentage)
                Log.d("gstpercentage2",gstpercentage2.toString())
                // Math.round gives a whole number, and returnNumberFormatD returns it through
                // toString, so the label text is "18.0".
                var gstpercentage = returnNumberFormatD(Math.round(gstpercentage2).toDouble())
                // The US NumberFormat groups thousands with commas and keeps at most three
                // fraction digits, so 180.0 shows as "180" and 1180.0 as "1,180".
                var totalgst= numberFormat.format(gstvalue)
                // The CGST line shows half of the total tax, e.g. 180.0 / 2 = 90.0, formatted
                // "90"; the IGST line shows the whole tax.
                val halfGst =gstvalue / 2.0
                var cgst = numberFormat.format(halfGst)
                // The label joins sign and rate, e.g. "+18.0%" or "-5.0%".
                var gstpercentage_ = _sign+gstpercentage+"%"
                // With sign "-" the same input gives "(1000)-((1000)*.18)" = 820.0, shown as
                // "820".
                val gstresult = evaluator.evaluate(expression3)
                Log.d("gstresult2",gstresult.toString())
                var gstresult_ = numberFormat.format(gstresult)
                // IGST and Total GST print the same figure, the full tax, while CGST prints half
                // of it.
                val ans1 = "\nGST : $gstpercentage_" + "\n" + "IGST : " + totalgst + "\n" + "CGST : " + cgst + "\n" + "Total GST : " + totalgst + "\n" + "Net Amount : " + gstresult_
                // Lets the output scroll when the breakdown is taller than the view.
                scrollTextView(output)
                output.startAnimation(animation2)
                output.text = ans1.trim()
                // The saved frame adds the heading and the formatted Amount line, e.g. "1,000",
                // ahead of the same figures, and ends with the date.
                frame = " ${GSTCALC}\n" + " GST : $gstpercentage_" + "\n Amount : "+ numberFormat.format(doubleValue) +"\n" +" IGST : " + totalgst + "\n CGST : " + cgst + "\n Total GST : " + totalgst + "\n Net Amount : " + gstresult_+"\n\n $mydate"
                scrollView1.postDelayed(Runnable {
                    scrollView1.postDelayed(Runnable { scrollView1.fullScroll(View.FOCUS_UP) }, 600)
                    scrollView1.fullScroll(View.FOCUS_DOWN)
                }, 300)
                scrollView2.postDelayed(Runnable {
                    scrollView2.postDelayed(Runnable { scrollView2.fullScroll(View.FOCUS_UP) }, 600)
                    scrollView2.fullScroll(View.FOCUS_DOWN)
                }, 300)
                // After a breakdown is saved, type becomes 1 so the next press clears it from the
                // output.
                if(!frame.equals("0.0")){
                    history(frame, GSTCALC)
                    type=1
                }

            }
            catch (e:Exception){
                // Same recovery as the equal button: input, expression and count are reset and the
                // invalid message is shown.
                input.text=""
                onInvalidExperssion(output)
                expression=""
                count=0
                e.printStackTrace()
            }
        }
    }

    /**
     * Maps the tsize preference to a text size for input and output: 0 gives s10, 1 gives s15, 2
     * gives s12 and 3 gives s18.
     */
    private fun fontsizeSharedPreferences() {
        val sharedPref = PreferenceManager.getDefaultSharedPreferences(this)
        // tsize defaults to "1" when never set; a value outside 0 to 3 leaves both sizes as they
        // are, and a non-numeric value makes parseInt throw.
        val value = (sharedPref.getString("tsize", "1"))!!

        when (Integer.parseInt(value)) {
            0 -> {
                 input.textSize= resources.getDimension(R.dimen.s10)
                 output.textSize= resources.getDimension(R.dimen.s10)
            }
            1 ->{
                 input.textSize= resources.getDimension(R.dimen.s15)
                 output.textSize= resources.getDimension(R.dimen.s15)
            }
            2 -> {
               input.textSize= resources.getDimension(R.dimen.s12)
               output.textSize= resources.getDimension(R.dimen.s12)
            }
            3 -> {
               input.textSize= resources.getDimension(R.dimen.s18)
               output.textSize= resources.getDimension(R.dimen.s18)
            }
        }
    }

    /**
     * Maps the theme preference, default "0" for Light, to one of nine styles by index 0 to 8; any
     * other number keeps the current theme.
     */
    private fun displaySharedPreferences() {
        val sharedPref = PreferenceManager.getDefaultSharedPreferences(this)
        val theme = (sharedPref.getString("theme", "0"))!!
        when (Integer.parseInt(theme)) {
            0 -> {
                setTheme(R.style.Light)
            }
            1 -> {
                setTheme(R.style.Kinda_Dark)
            }
            2 -> {
                setTheme(R.style.Cherry_Blossom)
            }
            3 -> {
                setTheme(R.style.Teal_Blue)
            }
            4 -> {
                setTheme(R.style.Denim_Blue)
            }
            5 -> {
                setTheme(R.style.Coffee_Bean)
            }
            6 -> {
                setTheme(R.style.Ube)
            }
            7 -> {
                setTheme(R.style.Golden_Olive)
            }
            8 ->{
                setTheme(R.style.Matcha)
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // openSettings starts settings with request code 1; a result code of 1 finishes this
        // activity and restarts it with its own intent, so onCreate sets the new theme before
        // inflating.
        if (requestCode == 1 && resultCode == 1) {
            finish()
            displaySharedPreferences()
            startActivity(intent)
            return
        }else if(requestCode == 2 && resultCode==2){
            fontsizeSharedPreferences()
            finish()
            startActivity(intent)
            return
        }
        else if(requestCode==3 && resultCode==3){
            sendFeedback(application)
            finish()
            startActivity(intent)
            return
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * Looks the four toolbar icons up again and gives them the white drawables, where imageview
     * sets the black ones.
     */
    fun setWhitedots() {
        imageView1 = findViewById(R.id.history_icon)
        imageView2 = findViewById(R.id.clipboardcopy)
        imageView3 = findViewById(R.id.share)
        imageView4 = findViewById(R.id.settings)
        imageView1.setImageResource(R.drawable.ic_history_white_24dp)
        imageView2.setImageResource(R.drawable.ic_content_copy_white_24dp)
        imageView3.setImageResource(R.drawable.ic_share_white_24dp)
        imageView4.setImageResource(R.drawable.ic_settings_white_24dp)

    }

    /**
     * Sets the black toolbar drawables and wires history, copy, share and settings to their
     * actions.
     */
    fun imageview(){
        imageView1.setImageResource(R.drawable.ic_history_black_24dp_1)
        imageView1.setOnClickListener(
                object : View.OnClickListener {
                    override fun onClick(p0: View?) {
                        val context = p0!!.getContext()
                        val intent = Intent(context, History::class.java)
                        intent.putExtra("calcName", GSTCALC)
                        // Request code 0 matches no branch in onActivityResult, so returning from
                        // History just reaches super.
                        startActivityForResult(intent,0)
                    }
                }
        );
        imageView2.setImageResource(R.drawable.ic_content_copy_black_24dp_1)
        imageView2.setOnClickListener(
                object : View.OnClickListener {
                    override fun onClick(p0: View?) {
                        val clipboardManager = applicationContext.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                        // Copies the current frame to the clipboard as plain text labelled "text",
                        // then confirms with a short toast.
                        val clipData = ClipData.newPlainText("text", frame)
                        clipboardManager.primaryClip = clipData
                        Toast.makeText(applicationContext, "Copied", Toast.LENGTH_SHORT).show()
                    }
                }
        )




        imageView3.setImageResource(R.drawable.ic_share_black_24dp_1)
        imageView3.setOnClickListener(
                object : View.OnClickListener {
                    override fun onClick(p0: View?) {
                        // Shares the current frame as plain text through the system chooser.
                        val share = Intent(android.content.Intent.ACTION_SEND)
                        share.type = "text/plain"
                        share.putExtra(Intent.EXTRA_TEXT, frame)
                        startActivity(Intent.createChooser(share, "Share using"))
                    }
                }
        );


        imageView4.setImageResource(R.drawable.ic_settings_black_24dp)
        imageView4.setOnClickListener(object : View.OnClickListener {
            override fun onClick(p0: View?) {
                openSettings()
            }
        })
    }



    /**
     * Loads the shake animation again on each call and plays it on the given view.
     */
    fun shakeTextview(view: View){
        val shake = AnimationUtils.loadAnimation(context,R.anim.shake)
        view.startAnimation(shake)
    }
    /**
     * Gives the text view a scrolling movement method so text taller than the view can be
     * scrolled.
     */
    fun scrollTextView(view_: TextView) {
        view_.movementMethod = ScrollingMovementMethod()
    }
    /**
     * Shows the invalid-expression string from resources, shakes the view and vibrates for 100 ms.
     */
    fun onInvalidExperssion(view: TextView){
        view.setText(context.getString(R.string.Invalid_Experssion))
        shakeTextview(view)
        vibrate(100)
    }
    /**
     * Creates its own DBHelper and inserts the title and frame, unless the frame is exactly "0.0".
     */
    fun history(_frame:String,_title:String){
        val dbHelper=DBHelper(context)
        if(!_frame.equals("0.0")){
            dbHelper.insert(_title,_frame)
        }
    }
    /**
     * API 26 and later take a VibrationEffect one-shot at the default amplitude; older releases
     * use the plain duration call.
     */
    fun vibrate(duration:Long){
        val v = context.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            v.vibrate(VibrationEffect.createOneShot(duration, VibrationEffect.DEFAULT_AMPLITUDE));
        } else {
            v.vibrate(duration);
        }
    }
    /**
     * Returns value.toString() without grouping, e.g. 18.0 gives "18.0".
     */
    fun returnNumberFormatD(value:Double):String{
        var out=numberFormat.format(value)
        out = value.toString()
        return out }

    fun setTextviewColor(view: TextView, color: Int){
        view.setTextColor(color)
    }
    /**
     * Loads the font from the app assets on every call; onCreate calls it three times, once per
     * text view.
     */
    fun setCustomTypeFace(view:TextView){
        val customeFontFace= Typeface.createFromAsset(context.assets,"fonts/GoogleSans-Regular.ttf")
        view.typeface =customeFontFace
    }
    /**
     * Request code 1 pairs with the first branch of onActivityResult, which restarts this screen
     * when settings return result code 1.
     */
    fun openSettings() {
        val settingsIntent = Intent(this, ThemePreferenceActivity::class.java)
        startActivityForResult(settingsIntent, 1);
    }
    /**
     * Starts an email chooser with a fixed recipient and subject; the NEW_TASK flag lets it start
     * from a non-activity context, such as the application that onActivityResult passes in.
     */
    fun sendFeedback(context: Context){
        try {
            val sendIntent = Intent(Intent.ACTION_SEND)
            sendIntent.type = "message/rfc822"
            sendIntent.putExtra(Intent.EXTRA_EMAIL, arrayOf("feedback@mail.example"))
            sendIntent.putExtra(Intent.EXTRA_SUBJECT, "Query from GST Calculator app")

            context.startActivity(Intent.createChooser(sendIntent, context.getString( R.string.choose_email_client)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        }catch (e: Exception){
            // Any exception while building or starting the chooser shows this short toast instead.
            Toast.makeText(applicationContext, "An error occurred, try using another app.", Toast.LENGTH_SHORT).show()
        }
    }
    fun openFeedback(context: Context) {
    }
    /**
     * Opens the app's store listing through a view intent started from the given context.
     */
    fun openAppInPlayStore(context: Context) {
        context.startActivity(
                Intent(Intent.ACTION_VIEW,
                        Uri.parse("https://play.google.com/store/apps/details?id=timemachine.timeunknown.settingpast.gst")));
    }
}
