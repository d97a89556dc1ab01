package timemachine.timeunknown.settingpast.gst

import android.content.ContentValues
import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper

/**
 * The history store: each saved frame is kept under the title of the calculator that made it. Callers
 * never close a DBHelper, so each call closes the database it opened.
 */
class DBHelper(context: Context) : SQLiteOpenHelper(context, "history.db", null, 1) {

    override fun onCreate(db: SQLiteDatabase) {
        db.execSQL("CREATE TABLE history (id INTEGER PRIMARY KEY AUTOINCREMENT, title TEXT, frame TEXT)")
    }

    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
    }

    fun insert(title: String, frame: String) {
        val values = ContentValues()
        values.put("title", title)
        values.put("frame", frame)
        writableDatabase.use { it.insert("history", null, values) }
    }

    fun showHistory(title: String): ArrayList<String> {
        val list = ArrayList<String>()
        readableDatabase.use { db ->
            db.rawQuery("SELECT frame FROM history WHERE title = ? ORDER BY id", arrayOf(title)).use { cursor ->
                while (cursor.moveToNext()) {
                    list.add(cursor.getString(0))
                }
            }
        }
        return list
    }

    fun deleteRecords(title: String) {
        writableDatabase.use { it.delete("history", "title = ?", arrayOf(title)) }
    }
}
