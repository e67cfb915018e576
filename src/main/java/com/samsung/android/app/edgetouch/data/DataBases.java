/*
 * Holds the SQLite file name, schema version, and column names and create statement for the single
 * touch-zone table. Each row stores a zone name, five integer thresholds, and two text background
 * fields for portrait and landscape.
 */
package com.samsung.android.app.edgetouch.data;

import android.provider.BaseColumns;

public class DataBases {
    public static final String DATABASE_NAME = "edgetouch.db";
    public static final int DATABASE_VERSION = 1;

    /**
     * BaseColumns supplies the _ID and _COUNT constant names, but _CREATE defines no _id column;
     * name is the key.
     */
    public static final class RalveDex implements BaseColumns {
        public static final String COLUMN_NAME = "name";
        public static final String COLUMN_PORT_GRIP_X = "port_grip_x";
        public static final String COLUMN_PORT_REJECT_X = "port_reject_x";
        public static final String COLUMN_PORT_REJECT_Y = "port_reject_y";
        public static final String COLUMN_LAND_GRIP_X = "land_grip_x";
        public static final String COLUMN_LAND_REJECT_X = "land_reject_x";
        public static final String COLUMN_PORT_BACKGROUND = "port_background";
        public static final String COLUMN_LAND_BACKGROUND = "land_background";

        public static final String _TABLE = "touch_zone";
        /**
         * name is the primary key, so two zones cannot share a name; isNameAvailable
         * checks this before the insert.
         */
        public static final String _CREATE = "create table " + _TABLE + "("
                + COLUMN_NAME + " TEXT primary key, "
                + COLUMN_PORT_GRIP_X + " integer, "
                + COLUMN_PORT_REJECT_X + " integer, "
                + COLUMN_PORT_REJECT_Y + " integer, "
                + COLUMN_LAND_GRIP_X + " integer, "
                + COLUMN_LAND_REJECT_X + " integer, "
                + COLUMN_PORT_BACKGROUND + " text, "
                + COLUMN_LAND_BACKGROUND + " text);";
    }
}
