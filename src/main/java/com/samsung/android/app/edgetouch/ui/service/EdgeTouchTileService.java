/*
 * A quick-settings tile that switches between the optimized default touch zone and a custom zone
 * remembered under "custom_touch_zone_name". It also supplies a detail view listing up to four
 * zones. The tile is active exactly when the selected zone name differs from the default name, and
 * onClick, onStartListening and onSharedPreferenceChanged all derive the state that way. While
 * listening, it registers TileToggleReceiver for one action per detail slot and listens to the
 * "preferences" file. onStopListening unregisters both, so the two calls must stay paired.
 */
package com.samsung.android.app.edgetouch.ui.service;

import com.samsung.android.app.edgetouch.SAUtils;

import app.ui.EdgeTouchUtils;

import app.edgetouch.RalveDex;

import app.edgetouch.RalveDexDbHelper;

import tile.TileToggleReceiver;

import prefs.EdgeTouchPrefs;

import text.ActionNameBuilder;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.Icon;
import android.os.IBinder;
import android.provider.Settings;
import android.service.quicksettings.Tile;
import android.service.quicksettings.TileService;
import android.util.Log;
import android.view.View;
import android.widget.RemoteViews;

import com.samsung.android.app.edgetouch.R;
import com.samsung.android.app.edgetouch.ui.activity.MainActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;

public class EdgeTouchTileService extends TileService implements SharedPreferences.OnSharedPreferenceChangeListener {
    /**
     * Rebuilt on every semGetDetailView call with the optimized default at index 0, so a slot
     * index equals a list index.
     */
    public ArrayList<RalveDex> cachedItems;
    /**
     * Four view ids; their count caps the detail view at four entries and sets how many actions
     * onStartListening registers.
     */
    public final ArrayList<Integer> zoneViewIds = new ArrayList<>(Arrays.asList(R.id.edge_handler_type_0, R.id.edge_handler_type_1, R.id.edge_handler_type_2, R.id.edge_handler_type_3));
    public final TileToggleReceiver changeReceiver = new TileToggleReceiver(this);

    @Override
    public final IBinder onBind(Intent intent) {
        return super.onBind(intent);
    }

    @Override
    public final void onClick() {
        Tile tile = getQsTile();
        // A state other than inactive or active skips both branches and is only re-synced from
        // preferences below.
        int state = tile.getState();
        Log.i("EdgeTouchTileService", "onClick() state=" + state);
        // Inactive: switch to the zone saved under "custom_touch_zone_name". Only a non-default
        // zone is applied and logged, and the name is saved even when nothing matches.
        if (state == Tile.STATE_INACTIVE) {
            Context context = getApplicationContext();
            // With no custom name saved, the default name is used. It then matches the optimized
            // zone at index 0, which is skipped, so nothing is applied and the tile stays
            // inactive.
            String customZoneName = context.getSharedPreferences("preferences", MODE_PRIVATE).getString("custom_touch_zone_name", EdgeTouchUtils.getDefaultZoneName(context));
            ArrayList<RalveDex> touchZones = RalveDexDbHelper.getInstance(getApplicationContext()).getAllTouchZones();
            touchZones.add(0, EdgeTouchUtils.createOptimizedRalveDex(getApplicationContext()));
            Iterator<RalveDex> it = touchZones.iterator();
            while (it.hasNext()) {
                RalveDex item = it.next();
                if (item.name.equals(customZoneName)) {
                    if (!EdgeTouchUtils.getDefaultZoneName(getApplicationContext()).equals(item.name)) {
                        EdgeTouchUtils.applyRalveDex(getApplicationContext(), item);
                        EdgeTouchUtils.sendShowEdgeNotification(this);
                        SAUtils.insertScreenLog("104");
                        SAUtils.insertEventLog("104", "1041", item, null);
                    }
                    break;
                }
            }
            // The tile state below follows this saved name, so the tile turns active whenever the
            // name differs from the default, whether or not a zone was applied.
            EdgeTouchPrefs.setSelectedZoneName(getApplicationContext(), customZoneName);
        } else if (tile.getState() == Tile.STATE_ACTIVE) {
            // Only the selected name is reset; the custom name is kept, so the next click goes
            // back to it.
            EdgeTouchPrefs.setSelectedZoneName(getApplicationContext(), EdgeTouchUtils.getDefaultZoneName(getApplicationContext()));
            RalveDex defaultZone = EdgeTouchUtils.createOptimizedRalveDex(getApplicationContext());
            EdgeTouchUtils.applyRalveDex(getApplicationContext(), defaultZone);
            EdgeTouchUtils.sendHideEdgeNotification(this);
            SAUtils.insertScreenLog("104");
            SAUtils.insertEventLog("104", "1041", defaultZone, null);
        }
        Tile qsTile = getQsTile();
        // The state comes from the stored name, not from the branch taken, so the preference stays
        // the single source of the tile's state.
        qsTile.setState(EdgeTouchPrefs.getSelectedZoneName(getApplicationContext()).equals(EdgeTouchUtils.getDefaultZoneName(getApplicationContext())) ? Tile.STATE_INACTIVE : Tile.STATE_ACTIVE);
        qsTile.updateTile();
    }

    @Override
    public final void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Changes to every other key are ignored.
        if ("touch_zone_name".equals(key)) {
            Tile qsTile = getQsTile();
            qsTile.setState(EdgeTouchPrefs.getSelectedZoneName(getApplicationContext()).equals(EdgeTouchUtils.getDefaultZoneName(getApplicationContext())) ? Tile.STATE_INACTIVE : Tile.STATE_ACTIVE);
            qsTile.updateTile();
        }
    }

    @Override
    public final void onStartListening() {
        super.onStartListening();
        Tile qsTile = getQsTile();
        qsTile.setLabel(getResources().getText(R.string.app_name_kt));
        qsTile.setState(EdgeTouchPrefs.getSelectedZoneName(getApplicationContext()).equals(EdgeTouchUtils.getDefaultZoneName(getApplicationContext())) ? Tile.STATE_INACTIVE : Tile.STATE_ACTIVE);
        qsTile.setIcon(Icon.createWithResource(getApplicationContext(), R.mipmap.app_icon));
        qsTile.updateTile();
        IntentFilter intentFilter = new IntentFilter();
        // Registers the action names ending in 0 through 3, one for each view id.
        for (int i = 0; i < this.zoneViewIds.size(); i++) {
            intentFilter.addAction("com.samsung.android.app.edgetouch.intent.action.TOUCH_ZONE_TYPE_CHANGED" + i);
        }
        registerReceiver(this.changeReceiver, intentFilter, RECEIVER_EXPORTED);
        getSharedPreferences("preferences", MODE_PRIVATE).registerOnSharedPreferenceChangeListener(this);
    }

    @Override
    public final void onStopListening() {
        super.onStopListening();
        unregisterReceiver(this.changeReceiver);
        getSharedPreferences("preferences", MODE_PRIVATE).unregisterOnSharedPreferenceChangeListener(this);
    }

    @Override
    public final boolean onUnbind(Intent intent) {
        return super.onUnbind(intent);
    }

    public final RemoteViews semGetDetailView() {
        RemoteViews views = new RemoteViews(getPackageName(), R.layout.activity_detail_view);
        // Both text colours come from system settings and fall back to black when unset.
        int color = Settings.System.getInt(getContentResolver(), "qs_detail_content_secondary_text_color", Color.BLACK);
        views.setTextColor(2131230888, color);
        int primaryColor = Settings.System.getInt(getContentResolver(), "qs_detail_content_primary_text_color", Color.BLACK);
        ArrayList<RalveDex> touchZones = RalveDexDbHelper.getInstance(getApplicationContext()).getAllTouchZones();
        touchZones.add(0, EdgeTouchUtils.createOptimizedRalveDex(getApplicationContext()));
        this.cachedItems = touchZones;
        // At most four zones fit into the detail view
        int count = this.cachedItems.size() > 4 ? 4 : this.cachedItems.size();
        String selectedName = EdgeTouchPrefs.getSelectedZoneName(getApplicationContext());
        // Only the first count slots are filled; the rest keep what the layout defines.
        int slot = 0;
        while (slot < count) {
            RalveDex item = this.cachedItems.get(slot);
            views.setTextColor(this.zoneViewIds.get(slot), primaryColor);
            views.setViewVisibility(this.zoneViewIds.get(slot), View.VISIBLE);
            views.setTextViewText(this.zoneViewIds.get(slot), item.getName());
            // An entry is only ever checked here, never unchecked; the selected name decides which
            // one.
            if (selectedName.equals(item.getName())) {
                views.setCompoundButtonChecked(this.zoneViewIds.get(slot), true);
            }
            // All slots use request code 0, so their PendingIntents are told apart only by the
            // intent's action. With FLAG_UPDATE_CURRENT, two slots with an equal action would
            // share the later slot's "type" extra.
            Intent intent = new Intent(ActionNameBuilder.buildActionName("com.samsung.android.app.edgetouch.intent.action.TOUCH_ZONE_TYPE_CHANGED", slot));
            intent.putExtra("type", slot);
            // Setting the package limits delivery of the broadcast to this app.
            intent.setPackage(getPackageName());
            views.setOnCheckedChangeResponse(this.zoneViewIds.get(slot), RemoteViews.RemoteResponse.fromPendingIntent(PendingIntent.getBroadcast(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE)));
            slot++;
        }
        return views;
    }

    public final CharSequence semGetDetailViewTitle() {
        return getResources().getText(R.string.app_name_kt);
    }

    /**
     * The settings link opens MainActivity.
     */
    public final Intent semGetSettingsIntent() {
        return new Intent(this, MainActivity.class);
    }

    /**
     * Returning false reports that the tile's detail view has no toggle button.
     */
    public final boolean semIsToggleButtonExists() {
        return false;
    }
}
