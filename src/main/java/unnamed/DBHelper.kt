/*
 * Opens the SQLite file Tab1.db, version 1, and creates two tables: one of titled text entries and
 * one of image id, emotion and date records. The companion hands out a single cached writable
 * connection.
 */
package unnamed

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper

class DBHelper(
  context: Context, name: String, factory: SQLiteDatabase.CursorFactory?, version: Int
) : SQLiteOpenHelper(context, name, factory, version) {

  companion object {
    /**
     * getDatabase fills this on first use and returns the same connection on every later call,
     * ignoring the context passed then.
     */
    private var instance: SQLiteDatabase? = null
    const val TABLE_COLLECT1 = "Collect1"
    const val TABLE_COLLECT3 = "Collect3"

    fun getDatabase(context: Context): SQLiteDatabase {
      return if (instance == null) {
        // Reading writableDatabase opens the file and runs onCreate when the file is new.
        DBHelper(context, "Tab1.db", null, 1).writableDatabase.also { instance = it }
      } else {
        instance!!
      }
    }
  }


  /**
   * Runs when the database file is first created; "if not exists" makes repeating these statements
   * have no effect on existing tables.
   */
  override fun onCreate(db: SQLiteDatabase?) {
    db?.execSQL(
      "create table if not exists Collect1 (_id integer primary key autoincrement,title text,content text);"
    )

    db?.execSQL(
      "create table if not exists Collect3 (_id integer primary key autoincrement,imageId integer,emotion varchar,date varchar);"
    )
  }

  override fun onUpgrade(db: SQLiteDatabase?, oldVersion: Int, newVersion: Int) {

  }

  /**
   * 创建表
   */
  private fun createTableSql(tableName: String): String {

    var sql: String = ""

    if (tableName == TABLE_COLLECT1) {
      sql =
        "create table if not exists Collect1(" +
        "id integer primary key autoincrement," +
        "title varchar," +
        "content varchar)"
    }


    if (tableName == TABLE_COLLECT3) {
      sql =
        "create table if not exists Collect3(" +
        "id integer primary key autoincrement," +
        "imageId integer," +
        "emotion varchar," +
        "date varchar)"
    }

    return sql
  }
}
