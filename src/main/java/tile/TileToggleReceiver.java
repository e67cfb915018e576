package tile;

import com.samsung.android.app.edgetouch.SAUtils;

import app.ui.EdgeTouchUtils;

import app.edgetouch.RalveDex;

import prefs.EdgeTouchPrefs;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.service.quicksettings.Tile;
import android.widget.RemoteViews;

import com.samsung.android.app.edgetouch.ui.service.EdgeTouchTileService;

/**
 * Applies a zone picked from the quick settings tile. Nothing happens unless the
 * RemoteViews.EXTRA_CHECKED extra that the detail view's checked-change response fills in is true.
 */
public final class TileToggleReceiver extends BroadcastReceiver {

    public final EdgeTouchTileService service;

    public TileToggleReceiver(EdgeTouchTileService service) {
        this.service = service;
    }

    @Override
    public final void onReceive(Context ctx, Intent intent) {
        boolean isChecked = intent.getBooleanExtra(RemoteViews.EXTRA_CHECKED, false);
        int position = intent.getIntExtra("type", 0);

        if (isChecked) {
            // The "type" extra is an index into cachedItems and defaults to 0 when missing; an
            // out-of-range index throws here.
            RalveDex zone = service.cachedItems.get(position);

            EdgeTouchPrefs.setSelectedZoneName(service.getApplicationContext(), zone.name);
            EdgeTouchUtils.applyRalveDex(service.getApplicationContext(), zone);

            // Only non-default zones are stored as the custom name; choosing the default hides the
            // notification instead.
            if (!zone.name.equals(EdgeTouchUtils.getDefaultZoneName(ctx))) {
                EdgeTouchPrefs.setCustomRalveDexName(service.getApplicationContext(), zone.name);
                EdgeTouchUtils.sendShowEdgeNotification(service);
            } else {
                EdgeTouchUtils.sendHideEdgeNotification(service);
            }

            Tile tile = service.getQsTile();
            // The tile state follows the selected name written above.
            String currentName = EdgeTouchPrefs.getSelectedZoneName(service.getApplicationContext());
            String defaultName = EdgeTouchUtils.getDefaultZoneName(service.getApplicationContext());
            // Tile is inactive while the default zone is selected, active otherwise.
            int state = currentName.equals(defaultName) ? Tile.STATE_INACTIVE : Tile.STATE_ACTIVE;
            tile.setState(state);
            tile.updateTile();

            SAUtils.insertScreenLog("104");
            SAUtils.insertEventLog("104", "1041", zone, null);
        }
    }
}
