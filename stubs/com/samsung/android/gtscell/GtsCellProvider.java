// Stand-in for the device maker's GTS cell SDK: the ContentProvider a settings host asks for the
// app's items and their reset. The provider's table members are unused by that host.
package com.samsung.android.gtscell;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import com.samsung.android.gtscell.data.GtsConfiguration;
import com.samsung.android.gtscell.data.GtsItem;

import java.util.List;

public abstract class GtsCellProvider extends ContentProvider {
    public abstract List getGtsItemGroups(String category);

    public abstract List getUserConfigItems();

    public abstract void resetUserConfigItems(ResultCallback resultCallback);

    public abstract void setGtsItem(String category, GtsItem item, GtsConfiguration configuration, ResultCallback resultCallback);

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return null;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
