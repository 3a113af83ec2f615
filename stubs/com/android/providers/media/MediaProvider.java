/* Stand-in for a device's media store provider (Robolectric has none): image and video rows in SQLite, their files on external storage. */
package com.android.providers.media;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Environment;
import android.os.ParcelFileDescriptor;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

/** content://media/external/images/media[/id] and content://media/external/video/media[/id]. */
public class MediaProvider extends ContentProvider {
	private static final String COLUMNS = "_id INTEGER PRIMARY KEY AUTOINCREMENT, _data TEXT, _display_name TEXT, title TEXT, mime_type TEXT,"
			+ " _size INTEGER, bucket_id TEXT, bucket_display_name TEXT, picasa_id TEXT, relative_path TEXT, duration INTEGER,"
			+ " date_added INTEGER, date_modified INTEGER, is_pending INTEGER DEFAULT 0";
	private SQLiteDatabase db;

	@Override
	public boolean onCreate() {
		db = SQLiteDatabase.create(null);
		db.execSQL("CREATE TABLE images (" + COLUMNS + ")");
		db.execSQL("CREATE TABLE video (" + COLUMNS + ")");
		return true;
	}

	private static String table(Uri uri) {
		String kind = uri.getPathSegments().get(1);
		if (!"images".equals(kind) && !"video".equals(kind))
			throw new IllegalArgumentException("unknown uri " + uri);
		return kind;
	}

	/** The selection of a single-row uri (…/media/<id>) joined with the caller's. */
	private static String where(Uri uri, String selection) {
		if (uri.getPathSegments().size() < 4)
			return selection;
		String id = "_id = " + ContentUris.parseId(uri);
		return selection == null ? id : "(" + selection + ") AND " + id;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		return db.query(table(uri), projection, where(uri, selection), selectionArgs, null, null, sortOrder);
	}

	/** A new row's file goes under external storage: relative_path (default Pictures/ or Movies/) plus its display name. */
	@Override
	public Uri insert(Uri uri, ContentValues values) {
		String table = table(uri);
		ContentValues row = new ContentValues(values);
		if (!row.containsKey("_data")) {
			String folder = row.containsKey("relative_path") ? row.getAsString("relative_path") : "images".equals(table) ? "Pictures/" : "Movies/";
			File file = new File(Environment.getExternalStorageDirectory(), folder + row.getAsString("_display_name"));
			file.getParentFile().mkdirs();
			row.put("_data", file.getAbsolutePath());
		}
		File file = new File(row.getAsString("_data"));
		if (!row.containsKey("bucket_display_name"))
			row.put("bucket_display_name", file.getParentFile().getName());
		// The folder's path below external storage, so a bucket keeps its id from run to run.
		String folder = file.getParentFile().getAbsolutePath(), root = Environment.getExternalStorageDirectory().getAbsolutePath();
		if (!row.containsKey("bucket_id"))
			row.put("bucket_id", String.valueOf((folder.startsWith(root) ? folder.substring(root.length()) : folder).hashCode()));
		long now = System.currentTimeMillis() / 1000;
		if (!row.containsKey("date_added"))
			row.put("date_added", now);
		if (!row.containsKey("date_modified"))
			row.put("date_modified", now);
		return ContentUris.withAppendedId(uri, db.insert(table, "_id", row));
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		return db.update(table(uri), values, where(uri, selection), selectionArgs);
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		// Only the row goes; the file named in _data stays on disk, whereas Android's media
		// provider deletes the file along with its row.
		return db.delete(table(uri), where(uri, selection), selectionArgs);
	}

	@Override
	public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
		Cursor cursor = query(uri, new String[] { "_data" }, null, null, null);
		try {
			if (!cursor.moveToFirst())
				throw new FileNotFoundException(uri.toString());
			File file = new File(cursor.getString(0));
			if (mode.contains("w")) {
				file.getParentFile().mkdirs();
				file.createNewFile();
			}
			return ParcelFileDescriptor.open(file, ParcelFileDescriptor.parseMode(mode));
		} catch (IOException e) {
			throw new FileNotFoundException(e.getMessage());
		} finally {
			cursor.close();
		}
	}

	@Override
	public String getType(Uri uri) {
		// Always null here, whereas Android's media provider reports the MIME type of the row or
		// directory.
		return null;
	}
}
