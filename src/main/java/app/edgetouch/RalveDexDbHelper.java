/*
 * Stores touch zones in a SQLite table, or creates a logs table instead when built with a
 * different mode. getInstance returns one process-wide helper in touch zone mode. Reads go through
 * queryTouchZones and become RalveDex objects, while insertRalveDex and updateRalveDex write all
 * eight columns. Query, insert and update each lock this helper and run inside a transaction, so
 * calls on the shared instance run one at a time. SQLiteException is logged or printed rather than
 * thrown, so a failed write commits nothing and a failed read yields null or an empty list.
 */
package app.edgetouch;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteConstraintException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import store.TouchZoneStore;

import java.util.ArrayList;

public final class RalveDexDbHelper extends SQLiteOpenHelper implements TouchZoneStore {

	/**
	 * Created lazily by getInstance; the static synchronized method keeps two threads from
	 * building separate helpers.
	 */
	public static RalveDexDbHelper instance;

	// 0: touch zone database, otherwise: log database
	public final int mode;

	/**
	 * Uses the application context so the singleton does not keep a caller's shorter-lived
	 * context; mode 0 and version 1 fix it to the touch zone schema.
	 */
	public static synchronized RalveDexDbHelper getInstance(Context context) {
		if (instance == null) {
			instance = new RalveDexDbHelper(context.getApplicationContext(), "edgetouch.db", null, 1, 0);
		}
		return instance;
	}
	
	private final void ignoreVersionChange(SQLiteDatabase database, int oldVersion, int newVersion) {
	}
	
	
	/**
	 * Looks up one zone by primary key and returns null when no row matches or the query failed.
	 * The name argument is reused rather than read back from the row, and the cursor is closed
	 * before returning.
	 */
	public RalveDex getRalveDex(String name) {
		Cursor cursor = queryTouchZones(new String[]{
			"name", "port_grip_x", "port_reject_x", "port_reject_y", "land_grip_x", "land_reject_x", "port_background", "land_background"
		}, "name=?", new String[]{name});
		
		RalveDex ralveDex = null;
		if (cursor != null && cursor.getCount() > 0) {
			cursor.moveToFirst();
			int portGripX = cursor.getInt(cursor.getColumnIndex("port_grip_x"));
			int portRejectX = cursor.getInt(cursor.getColumnIndex("port_reject_x"));
			int portRejectY = cursor.getInt(cursor.getColumnIndex("port_reject_y"));
			int landGripX = cursor.getInt(cursor.getColumnIndex("land_grip_x"));
			int landRejectX = cursor.getInt(cursor.getColumnIndex("land_reject_x"));
			String portBackground = cursor.getString(cursor.getColumnIndex("port_background"));
			String landBackground = cursor.getString(cursor.getColumnIndex("land_background"));
			ralveDex = new RalveDex(name, portGripX, portRejectX, portRejectY, landGripX, landRejectX, portBackground, landBackground);
		}
		if (cursor != null) {
			cursor.close();
		}
		return ralveDex;
	}
	
	
	/**
	 * Returns every row as a RalveDex in the order the query yields them, or an empty list when
	 * the table is empty or the query failed; the cursor is closed either way.
	 */
	public ArrayList<RalveDex> getAllTouchZones() {
		ArrayList<RalveDex> zones = new ArrayList<>();
		Cursor cursor = queryTouchZones(new String[]{
			"name", "port_grip_x", "port_reject_x", "port_reject_y", "land_grip_x", "land_reject_x", "port_background", "land_background"
		}, null, null);
		if (cursor != null && cursor.getCount() > 0) {
			cursor.moveToFirst();
			// The do-while reads the first row unconditionally, which the count check above makes
			// valid; moveToNext returning false ends the loop after the last row.
			do {
				String name = cursor.getString(cursor.getColumnIndex("name"));
				int portGripX = cursor.getInt(cursor.getColumnIndex("port_grip_x"));
				int portRejectX = cursor.getInt(cursor.getColumnIndex("port_reject_x"));
				int portRejectY = cursor.getInt(cursor.getColumnIndex("port_reject_y"));
				int landGripX = cursor.getInt(cursor.getColumnIndex("land_grip_x"));
				int landRejectX = cursor.getInt(cursor.getColumnIndex("land_reject_x"));
				String portBackground = cursor.getString(cursor.getColumnIndex("port_background"));
				String landBackground = cursor.getString(cursor.getColumnIndex("land_background"));
				zones.add(new RalveDex(name, portGripX, portRejectX, portRejectY, landGripX, landRejectX, portBackground, landBackground));
			} while (cursor.moveToNext());
		}
		if (cursor != null) {
			cursor.close();
		}
		return zones;
	}
	
	
	/**
	 * Adds a new row for the item. Values are built outside the lock so only the database work is
	 * serialized, and on any caught failure the transaction ends without being marked successful,
	 * so nothing is committed.
	 */
	public void insertRalveDex(RalveDex item) {
		Log.d("EdgeRalveDexDB", "insert : item=" + item);
		ContentValues values = new ContentValues();
		values.put("name", item.getName());
		values.put("port_grip_x", Integer.valueOf(item.getPortGripX()));
		values.put("port_reject_x", Integer.valueOf(item.getPortRejectX()));
		values.put("port_reject_y", Integer.valueOf(item.getPortRejectY()));
		values.put("land_grip_x", Integer.valueOf(item.getLandGripX()));
		values.put("land_reject_x", Integer.valueOf(item.getLandRejectX()));
		values.put("port_background", item.portBackground);
		values.put("land_background", item.landBackground);
		Log.d("EdgeRalveDexDB", "insert : table=touch_zone, values=" + values);
		synchronized(this) {
			SQLiteDatabase database = null;
			try {
				database = getWritableDatabase();
				if (database != null) {
					database.beginTransaction();
					// A duplicate name throws SQLiteConstraintException, which is caught below, and
					// the existing row is left unchanged.
					database.insertWithOnConflict("touch_zone", null, values, SQLiteDatabase.CONFLICT_FAIL);
					database.setTransactionSuccessful();
				}
			} catch (SQLiteConstraintException cve) {
				Log.e("EdgeRalveDexDB", "Catch a SQLiteConstraintException when insert: ", cve);
			} catch (SQLiteException se) {
				Log.e("EdgeRalveDexDB", "Catch a SQLiteException when insert: ", se);
			} finally {
				if (database != null) {
					database.endTransaction();
				}
			}
		}
	}

	/**
	 * Runs the query on touch_zone with the given projection and where clause, and returns null if
	 * opening the database or querying throws SQLiteException. The caller owns the returned cursor
	 * and must close it, as getRalveDex and getAllTouchZones do.
	 */
	public Cursor queryTouchZones(String[] columns, String selection, String[] selectionArgs) {
		synchronized (this) {
			SQLiteDatabase database = null;
			Cursor resultCursor = null;
			try {
				database = getReadableDatabase();
				if (database != null) {
					database.beginTransaction();
					resultCursor = database.query("touch_zone", columns, selection, selectionArgs, null, null, null);
					database.setTransactionSuccessful();
				}
			} catch (SQLiteException se) {
				se.printStackTrace();
			} finally {
				if (database != null) {
					database.endTransaction();
				}
			}
			return resultCursor;
		}
	}
	
	/**
	 * Rewrites the row whose name equals oldName with every field of item, so a different item
	 * name renames the zone. A missing oldName changes nothing. A new name already held by another
	 * row raises a constraint exception, which the SQLiteException handler catches, and the row
	 * stays as it was.
	 */
	public void updateRalveDex(RalveDex item, String oldName) {
		Log.d("EdgeRalveDexDB", "update : item=" + item);
		String[] selectionArgs = new String[]{oldName};
		ContentValues values = new ContentValues();
		values.put("name", item.getName());
		values.put("port_grip_x", Integer.valueOf(item.getPortGripX()));
		values.put("port_reject_x", Integer.valueOf(item.getPortRejectX()));
		values.put("port_reject_y", Integer.valueOf(item.getPortRejectY()));
		values.put("land_grip_x", Integer.valueOf(item.getLandGripX()));
		values.put("land_reject_x", Integer.valueOf(item.getLandRejectX()));
		values.put("port_background", item.portBackground);
		values.put("land_background", item.landBackground);
		Log.d("EdgeRalveDexDB", "update : table=touch_zone, values=" + values + ", selection=" + "name = ?");
		synchronized (this) {
			SQLiteDatabase database = null;
			try {
				database = getWritableDatabase();
				if (database != null) {
					database.beginTransaction();
					database.update("touch_zone", values, "name = ?", selectionArgs);
					database.setTransactionSuccessful();
				}
			} catch (SQLiteException se) {
				se.printStackTrace();
			} finally {
				if (database != null) {
					database.endTransaction();
				}
			}
		}
	}
	
	/**
	 * mode selects the schema that onCreate and onUpgrade build; the query, insert and update
	 * methods always use touch_zone regardless.
	 */
	public RalveDexDbHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version, int mode) {
		super(context, name, factory, version);
		this.mode = mode;
	}

	@Override
	public SQLiteDatabase getReadableDatabase() {
		return super.getReadableDatabase();
	}

	@Override
	public SQLiteDatabase getWritableDatabase() {
		return super.getWritableDatabase();
	}

	/**
	 * Called by SQLiteOpenHelper when the database has no schema yet.
	 */
	@Override
	public final void onCreate(SQLiteDatabase sQLiteDatabase) {
		switch (mode) {
			case 0:
				// name is the primary key, which is what makes a duplicate insert fail and a
				// clashing rename rejected.
				String createSql = "create table touch_zone" +
					"(name TEXT primary key, "
					+ "port_grip_x integer, "
					+ "port_reject_x integer, "
					+ "port_reject_y integer, "
					+ "land_grip_x integer, "
					+ "land_reject_x integer, "
					+ "port_background text, "
					+ "land_background text"
					+ ");";

				sQLiteDatabase.beginTransaction();
				sQLiteDatabase.execSQL(createSql);
				sQLiteDatabase.setTransactionSuccessful();
				sQLiteDatabase.endTransaction();
				return;
			default:
				// IF NOT EXISTS lets the statement run when logs_v2 is already present;
				// AUTOINCREMENT gives each log row an increasing unique _id.
				sQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS logs_v2 (_id INTEGER PRIMARY KEY AUTOINCREMENT, timestamp INTEGER, logtype TEXT, data TEXT)");
				return;
		}
	}

	/**
	 * In touch zone mode this drops and recreates touch_zone whatever the old and new versions
	 * are, so all stored zones are lost; log mode leaves its table untouched.
	 */
	@Override
	public final void onUpgrade(SQLiteDatabase sQLiteDatabase, int oldv, int newv) {
		switch (mode) {
			case 0:
				sQLiteDatabase.execSQL("DROP TABLE IF EXISTS touch_zone");
				String createSql = "create table touch_zone" +
					"(name TEXT primary key, "
					+ "port_grip_x integer, "
					+ "port_reject_x integer, "
					+ "port_reject_y integer, "
					+ "land_grip_x integer, "
					+ "land_reject_x integer, "
					+ "port_background text, "
					+ "land_background text"
					+ ");";

				sQLiteDatabase.beginTransaction();
				sQLiteDatabase.execSQL(createSql);
				sQLiteDatabase.setTransactionSuccessful();
				sQLiteDatabase.endTransaction();
				return;
			default:
				return;
		}
	}
}
