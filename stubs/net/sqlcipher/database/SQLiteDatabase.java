/* Stand-in for SQLCipher for Android (an AAR with native code, not on this build): hands on to Android's own SQLite, without encryption. */
package net.sqlcipher.database;

import android.content.Context;
import android.database.CursorWrapper;

import net.sqlcipher.Cursor;

public class SQLiteDatabase {
	private final android.database.sqlite.SQLiteDatabase db;

	private SQLiteDatabase(android.database.sqlite.SQLiteDatabase db) {
		this.db = db;
	}

	/** No native library to load here. */
	public static void loadLibs(Context context) {
	}

	/** The password is not used: the stand-in's database is a plain SQLite file. */
	public static SQLiteDatabase openOrCreateDatabase(String path, String password, Object cursorFactory) {
		return new SQLiteDatabase(android.database.sqlite.SQLiteDatabase.openOrCreateDatabase(path, null));
	}

	private static class SqlCursor extends CursorWrapper implements Cursor {
		SqlCursor(android.database.Cursor cursor) {
			super(cursor);
		}
	}

	public Cursor rawQuery(String sql, String[] args) {
		return new SqlCursor(db.rawQuery(sql, args));
	}

	public void execSQL(String sql) {
		db.execSQL(sql);
	}

	public void execSQL(String sql, Object[] bindArgs) {
		db.execSQL(sql, bindArgs);
	}

	public void close() {
		db.close();
	}
}
