/*
 * Opens one shared writable SQLite database, Tab1.db at version 1, and creates its two tables when
 * the file is first made: Collect1 with title and content, and Collect3 with imageId, emotion and
 * date. Callers get the database through getInstance rather than building the helper themselves,
 * so later calls reuse the first connection.
 */
package com.branevan.page_hqss.sql

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper

class DBHelper(
    context: Context,
    name: String,
    factory: SQLiteDatabase.CursorFactory?,
    version: Int
) : SQLiteOpenHelper(context, name, factory, version) {

    companion object {

        const val tableName1 = "Collect1"
        const val tableName2 = "Collect3"

        /**
         * Cached across calls and stays null until getInstance first opens the database.
         */
        private var db: SQLiteDatabase? = null

        /**
         * The first call opens Tab1.db for writing; later calls return that same database.
         */
        fun getInstance(context: Context): SQLiteDatabase {
            return if (db == null) {
                DBHelper(context, "Tab1.db", null, 1).writableDatabase.also { db = it }
            } else db!!
        }
    }

    private fun createSql(tableName: String) = when (tableName) {
        tableName1 -> {
            "create table if not exists $tableName1(id integer primary key autoincrement,title varchar,content varchar)"
        }
        tableName2 -> {
            "create table if not exists $tableName2(id integer primary key autoincrement,imageId integer,emotion varchar,date varchar)"
        }
        else -> ""
    }


    /**
     * SQLiteOpenHelper calls this only when the database file is first created; "if not exists"
     * makes a rerun leave existing tables untouched.
     */
    override fun onCreate(db: SQLiteDatabase?) {
        db?.execSQL("create table if not exists $tableName1 (_id integer primary key autoincrement,title text,content text);")

        db?.execSQL("create table if not exists $tableName2 (_id integer primary key autoincrement,imageId integer,emotion varchar,date varchar);")
    }

    override fun onUpgrade(db: SQLiteDatabase?, oldVersion: Int, newVersion: Int) {

    }
}
