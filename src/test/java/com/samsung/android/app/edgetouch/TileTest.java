/*
 * Drives the quick settings tile service directly, calling onStartListening, onClick and
 * onStopListening as the system would. A click switches between the remembered custom zone and the
 * default. The tile state follows the selected zone, even when it changes through EdgeTouchPrefs
 * while the tile is listening. The detail view lists the default and the stored zones as radio
 * buttons and applies the one that gets checked.
 */
package com.samsung.android.app.edgetouch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.service.quicksettings.Tile;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RadioButton;

import com.samsung.android.app.edgetouch.ui.service.EdgeTouchTileService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import prefs.EdgeTouchPrefs;

@RunWith(RobolectricTestRunner.class)
public class TileTest {
    @Test
    public void aClickTogglesBetweenTheLastCustomZoneAndTheDefault() {
        Context context = Zones.fresh();
        Zones.store(context, "thumb rest", 40, 20, 900, 35, 8);
        EdgeTouchPrefs.setCustomRalveDexName(context, "thumb rest");
        EdgeTouchTileService service = Robolectric.buildService(EdgeTouchTileService.class).create().get();
        // The tile is read only after listening starts.
        service.onStartListening();
        Tile tile = service.getQsTile();
        assertEquals(context.getString(R.string.app_name_kt), tile.getLabel().toString());
        assertEquals(Tile.STATE_INACTIVE, tile.getState());

        // With the default in force, a click applies the custom zone thumb rest and makes the tile
        // active; a second click switches back to the default.
        service.onClick();
        assertEquals("0,20,900,8,40,35", Zones.applied(context));
        assertEquals("thumb rest", Zones.selected(context));
        assertEquals(Tile.STATE_ACTIVE, tile.getState());

        service.onClick();
        assertNull(Zones.applied(context));
        assertEquals(Tile.STATE_INACTIVE, tile.getState());

        // While listening, the preference change alone makes the tile active.
        EdgeTouchPrefs.setSelectedZoneName(context, "thumb rest");
        assertEquals(Tile.STATE_ACTIVE, tile.getState());
        service.onStopListening();
    }

    @Test
    public void theDetailViewListsUpToFourZonesAndAppliesTheOneChecked() {
        Context context = Zones.fresh();
        Zones.store(context, "thumb rest", 40, 20, 900, 35, 8);
        Zones.store(context, "wide grip", 90, 60, 500, 70, 30);
        Zones.store(context, "gaming", 20, 10, 1200, 15, 4);
        Zones.store(context, "reading", 70, 35, 700, 50, 20);
        EdgeTouchTileService service = Robolectric.buildService(EdgeTouchTileService.class).create().get();
        service.onStartListening();

        // The detail view is built inside a throwaway FrameLayout so its radio buttons can be
        // read.
        View detail = service.semGetDetailView().apply(context, new FrameLayout(context));
        RadioButton first = detail.findViewById(R.id.edge_handler_type_0);
        // Button 0 is the optimization default, checked because nothing is selected, and the
        // stored zones follow, with gaming at index 3.
        assertEquals(context.getString(R.string.optimization), first.getText().toString());
        assertTrue(first.isChecked());
        assertEquals("gaming", ((RadioButton) detail.findViewById(R.id.edge_handler_type_3)).getText().toString());
        // cachedItems is expected to hold five entries, the default and the four stored zones.
        assertEquals(5, service.cachedItems.size());

        ((RadioButton) detail.findViewById(R.id.edge_handler_type_2)).setChecked(true);
        // Checking button 2 applies wide grip and activates the tile once queued main-thread work
        // has run.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("0,60,500,30,90,70", Zones.applied(context));
        assertEquals("wide grip", Zones.selected(context));
        assertEquals(Tile.STATE_ACTIVE, service.getQsTile().getState());
    }
}
