/*
 * Stores per-name touch-zone settings in one SQLite table, touch_zone, keyed by name, behind a
 * single app-wide helper instance. Public calls convert between RalveDexItem and ContentValues or
 * Cursor rows and go through private insert, update, delete and query helpers. Each of those
 * helpers takes this object's monitor, opens the database and wraps its one statement in a
 * transaction. The schema is built on first open; on a version change the table is dropped and
 * rebuilt, so stored rows are discarded. Failures are logged and come back as -1, 0, null or an
 * empty list rather than as exceptions.
 */
package com.samsung.android.app.edgetouch.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteConstraintException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class RalveDexDBHelper extends SQLiteOpenHelper {
    private static final String TAG = RalveDexDBHelper.class.getSimpleName();
    /**
     * The shared instance, created lazily by getInstance and never reset afterwards.
     */
    private static RalveDexDBHelper mInstance = null;

    private RalveDexDBHelper(Context context) {
        // Database file name and schema version 1; raising the version makes the framework call
        // onUpgrade, which drops and recreates touch_zone.
        super(context, "edgetouch.db", null, 1);
    }

    /**
     * Synchronized so concurrent first calls create only one helper; the application context is
     * kept rather than the caller's, so the static field does not hold a short-lived Activity
     * context.
     */
    public static synchronized RalveDexDBHelper getInstance(Context ctx) {
        if (null == mInstance) {
            mInstance = new RalveDexDBHelper(ctx.getApplicationContext());
        }
        return mInstance;
    }


    @Override
    public void onCreate(SQLiteDatabase db) {
        createTable(db);
    }

    private void createTable(SQLiteDatabase db) {
        db.beginTransaction();
        // name is the primary key, so a second row with the same name is rejected; insert relies
        // on this through CONFLICT_FAIL.
        String sql = "create table touch_zone(name TEXT primary key, "
                + "port_grip_x integer, "
                + "port_reject_x integer, "
                + "port_reject_y integer, "
                + "land_grip_x integer, "
                + "land_reject_x integer, "
                + "port_background text, "
                + "land_background text"
                + ");";
        db.execSQL(sql);
        db.setTransactionSuccessful();
        db.endTransaction();
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        upgradeTable(db);
    }

    /**
     * All stored rows are dropped before rebuilding; nothing is migrated, whatever oldVersion and
     * newVersion are.
     */
    private void upgradeTable(SQLiteDatabase db) {
        String sql = "DROP TABLE IF EXISTS touch_zone";
        db.execSQL(sql);
        createTable(db);
    }


    /**
     * Add given values to the database and return row id.
     *
     * @param tableName the table that item will be added
     * @param values    value that will be added
     * @return the row id of the inserted item
     */
    private long insert(String tableName, ContentValues values) {
        Log.d(TAG, "insert : table=" + tableName + ", values=" + values);
        // Stays -1 when either argument is null, when the database is null, or when an exception
        // is caught.
        long id = -1;

        if (tableName == null || values == null) {
            return id;
        }

        synchronized (this) {
            SQLiteDatabase database = null;
            try {
                // The first open may create or upgrade the database, running onCreate or onUpgrade
                // inside this call.
                database = getWritableDatabase();
                if (database != null) {
                    database.beginTransaction();
                    // With CONFLICT_FAIL a duplicate name throws SQLiteConstraintException, caught
                    // below, so the existing row is left unchanged and -1 is returned instead of
                    // the row being replaced.
                    id = database.insertWithOnConflict(tableName, null,
                            values, SQLiteDatabase.CONFLICT_FAIL);
                    database.setTransactionSuccessful();
                }
            } catch (SQLiteConstraintException e) {
                Log.e(TAG, "Catch a SQLiteConstraintException when insert: ", e);
            } catch (SQLiteException e) {
                Log.e(TAG, "Catch a SQLiteException when insert: ", e);
            } finally {
                // endTransaction runs even after an exception; if setTransactionSuccessful was not
                // reached, the work is rolled back.
                if (database != null) {
                    database.endTransaction();
                }
            }
        }

        return id;
    }

    /**
     * Add given item to the database and return row id.
     *
     * @param item Item to add
     * @return row id of the inserted item
     */
    public long insert(RalveDexItem item) {
        Log.d(TAG, "insert : item=" + item);
        // All eight columns are written, name included; a null item throws NullPointerException
        // here, before the private insert's null checks are reached.
        ContentValues values = new ContentValues();
        values.put("name", item.getName());
        values.put("port_grip_x", item.getPortGripX());
        values.put("port_reject_x", item.getPortRejectX());
        values.put("port_reject_y", item.getPortRejectY());
        values.put("land_grip_x", item.getLandGripX());
        values.put("land_reject_x", item.getLandRejectX());
        values.put("port_background", item.getPortBackground());
        values.put("land_background", item.getLandBackground());
        return insert("touch_zone", values);
    }

    /**
     * Update database with given values.
     *
     * @param tableName the table that item will be updated.
     * @param values    new value be updated
     * @param selection selection where clause
     * @param sargs     selection argument
     * @return number of affected rows
     */
    private int update(String tableName, ContentValues values, String selection, String[] sargs) {
        Log.d(TAG, "update : table=" + tableName + ", values=" + values + ", selection=" + selection);
        // Stays 0 for a null table, values or selection, or when a SQLiteException is caught.
        int row = 0;

        if (tableName == null || values == null || selection == null) {
            return row;
        }

        synchronized (this) {
            SQLiteDatabase database = null;
            try {
                database = getWritableDatabase();
                if (database != null) {
                    database.beginTransaction();
                    row = database.update(tableName, values, selection, sargs);
                    database.setTransactionSuccessful();
                }
            } catch (SQLiteException e) {
                e.printStackTrace();
            } finally {
                if (database != null) {
                    database.endTransaction();
                }
            }
        }
        return row;
    }

    /**
     * Update existing RalveDex item which specified by its name
     *
     * @param item item that used for updating
     * @param name name of the item to update
     * @return number of affected rows
     */
    public int update(RalveDexItem item, String name) {
        Log.d(TAG, "update : item=" + item);
        // The row is found by the name argument, while values carry item.getName(), so one call
        // can rename a row: update(item named "b", "a") turns row "a" into "b". If "b" already
        // exists, the primary key makes the statement throw; that is caught in the private update
        // and reported as 0 rows.
        String selection = "name = ?";
        String[] sargs = {name};

        ContentValues values = new ContentValues();
        values.put("name", item.getName());
        values.put("port_grip_x", item.getPortGripX());
        values.put("port_reject_x", item.getPortRejectX());
        values.put("port_reject_y", item.getPortRejectY());
        values.put("land_grip_x", item.getLandGripX());
        values.put("land_reject_x", item.getLandRejectX());
        values.put("port_background", item.getPortBackground());
        values.put("land_background", item.getLandBackground());

        return update("touch_zone", values, selection, sargs);
    }

    /**
     * Delete rows of the touch_zone table that match the selection.
     *
     * @param table     table name, only logged
     * @param selection selection where clause
     * @param sargs     selection argument
     * @return number of affected rows
     */
    private int delete(String table, String selection, String[] sargs) {
        Log.d(TAG, "delete : table=" + table + ", selection=" + selection);
        int row = 0;

        synchronized (this) {
            SQLiteDatabase database = null;
            try {
                database = getWritableDatabase();
                if (database != null) {
                    database.beginTransaction();
                    row = database.delete("touch_zone", selection, sargs);
                    database.setTransactionSuccessful();
                    // Zero rows means no row had that name; the transaction has already been
                    // marked successful, so it still commits.
                    if (row <= 0) {
                        Log.e(TAG, "delete failed");
                    }

                }
            } catch (SQLiteConstraintException e) {
                Log.e(TAG, e.getMessage());
            } catch (SQLiteException e) {
                Log.e(TAG, e.getMessage());
                e.printStackTrace();
            } finally {
                if (database != null) {
                    database.endTransaction();
                }
            }
        }
        return row;
    }

    /**
     * Delete item by its name.
     *
     * @param item Item to delete
     * @return Number of affected rows.
     */
    public int delete(RalveDexItem item) {
        Log.d(TAG, "delete : item=" + item);
        // Only the item's current name is used to match; its other fields are ignored.
        String selection = "name=?";
        String[] sargs = {item.getName()};
        return delete("touch_zone", selection, sargs);
    }

    /**
     * Returns an open Cursor that the caller must close, or null on SQLiteException or when no
     * database is available.
     */
    private Cursor query(String table, String[] projection,
                         String selection, String[] sargs,
                         String groupBy, String having, String orderBy) {
        Cursor cursor = null;
        synchronized (this) {
            SQLiteDatabase database = null;
            try {
                database = getReadableDatabase();
                if (database != null) {
                    database.beginTransaction();
                    cursor = database.query(table, projection, selection, sargs,
                            groupBy, having, orderBy);
                    database.setTransactionSuccessful();
                }
            } catch (SQLiteException e) {
                e.printStackTrace();
            } finally {
                if (database != null) {
                    database.endTransaction();
                }
            }
        }
        return cursor;
    }


    /**
     * Returns every row in whatever order SQLite yields, since no orderBy is passed; the list is
     * empty, never null, when the table is empty or the query fails.
     */
    public List<RalveDexItem> getItems() {
        List<RalveDexItem> items = new ArrayList<>();
        String[] projection = {
                "name",
                "port_grip_x",
                "port_reject_x",
                "port_reject_y",
                "land_grip_x",
                "land_reject_x",
                "port_background",
                "land_background"};

        Cursor cursor = query("touch_zone", projection, null, null, null, null, null);
        // getCount() > 0 guarantees moveToFirst succeeds, so the do-while reads the first row
        // before testing moveToNext.
        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();
            String name;
            int portGripX;
            int portRejectX;
            int portRejectY;
            int landGripX;
            int landRejectX;
            String portBg;
            String landBg;

            do {
                name = cursor.getString(cursor.getColumnIndex("name"));
                portGripX = cursor.getInt(cursor.getColumnIndex("port_grip_x"));
                portRejectX = cursor.getInt(cursor.getColumnIndex("port_reject_x"));
                portRejectY = cursor.getInt(cursor.getColumnIndex("port_reject_y"));
                landGripX = cursor.getInt(cursor.getColumnIndex("land_grip_x"));
                landRejectX = cursor.getInt(cursor.getColumnIndex("land_reject_x"));
                portBg = cursor.getString(cursor.getColumnIndex("port_background"));
                landBg = cursor.getString(cursor.getColumnIndex("land_background"));

                // The constructor clamps coordinates at or below zero to 0, so a stored -3 comes
                // back as 0.
                items.add(new RalveDexItem(name, portGripX, portRejectX, portRejectY, landGripX, landRejectX, portBg, landBg));
            } while (cursor.moveToNext());
        }
        if (cursor != null) {
            cursor.close();
        }

        return items;
    }

    /**
     * Returns null when no row has that name or the query fails; because name is the primary key,
     * at most one row can match.
     */
    public RalveDexItem getItem(String pkgName) {

        String[] projection = {
                "name",
                "port_grip_x",
                "port_reject_x",
                "port_reject_y",
                "land_grip_x",
                "land_reject_x",
                "port_background",
                "land_background"};
        String selection = "name=?";
        String[] sargs = {pkgName};

        Cursor cursor = query("touch_zone", projection, selection, sargs, null, null, null);
        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();
            String name = null;
            int portGripX = 0;
            int portRejectX = 0;
            int portRejectY = 0;
            int landGripX = 0;
            int landRejectX = 0;
            String portBg = null;
            String landBg = null;

            // The name comes from the argument, not the cursor; the match is plain equality on the
            // key, so both hold the same text.
            name = pkgName;
            portGripX = cursor.getInt(cursor.getColumnIndex("port_grip_x"));
            portRejectX = cursor.getInt(cursor.getColumnIndex("port_reject_x"));
            portRejectY = cursor.getInt(cursor.getColumnIndex("port_reject_y"));
            landGripX = cursor.getInt(cursor.getColumnIndex("land_grip_x"));
            landRejectX = cursor.getInt(cursor.getColumnIndex("land_reject_x"));
            portBg = cursor.getString(cursor.getColumnIndex("port_background"));
            landBg = cursor.getString(cursor.getColumnIndex("land_background"));
            // This path closes the cursor before returning; the check below closes it when the
            // result was empty.
            cursor.close();
            return new RalveDexItem(name, portGripX, portRejectX, portRejectY, landGripX, landRejectX, portBg, landBg);
        }
        if (cursor != null) {
            cursor.close();
        }

        return null;
    }

    /**
     * Counts rows by running a full query over all columns and reading the Cursor's count; returns
     * 0 when the query fails.
     */
    public int getCount() {
        int itemCount = 0;

        Cursor cursor = query("touch_zone", null, null, null, null, null, null);
        if (null != cursor) {
            itemCount = cursor.getCount();
            cursor.close();
        }

        return itemCount;
    }

}
