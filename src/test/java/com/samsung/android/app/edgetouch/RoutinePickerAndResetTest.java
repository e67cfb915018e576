/*
 * Covers two entry points outside the main screens: the routine setting activity, where a routine
 * picks one of the stored zones, and the reset provider, which lists and resets the app's user
 * setting. The picker test lays out its RecyclerView by hand so that the rows exist as children.
 * The provider test checks that its item is offered only while a zone is applied, and that a reset
 * brings back the default state.
 */
package com.samsung.android.app.edgetouch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.provider.Settings;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.samsung.android.app.edgetouch.gts.MyGtsCellProvider;
import com.samsung.android.app.edgetouch.routine.RoutineSettingActivity;
import com.samsung.android.gtscell.data.cell.ResettableUserConfigItem;
import com.samsung.android.gtscell.data.result.GtsItemResult;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.ui.EdgeTouchUtils;
import prefs.EdgeTouchPrefs;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RoutinePickerAndResetTest {
    @Test
    public void theRoutinePickerReturnsTheTappedZone() {
        Context context = Zones.pastPermissions();
        Zones.store(context, "thumb rest", 40, 20, 900, 35, 8);
        RoutineSettingActivity activity = Robolectric.buildActivity(RoutineSettingActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.routine_list);
        // Under Robolectric a RecyclerView has no children until it is measured and laid out, so
        // the rows are created here in a 1080 by 2000 area.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 2000);
        // The first stored zone appears at row 1, after a row that is not a zone.
        assertEquals("thumb rest", ((TextView) list.getChildAt(1).findViewById(R.id.text_title)).getText().toString());

        // Tapping row 0 leaves the result cancelled, while tapping the zone row returns its name
        // as both label_params and intent_params and finishes.
        list.getChildAt(0).performClick();
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
        list.getChildAt(1).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("thumb rest", shadowOf(activity).getResultIntent().getStringExtra("label_params"));
        assertEquals("thumb rest", shadowOf(activity).getResultIntent().getStringExtra("intent_params"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void theResetProviderListsItsItemWhileAZoneIsOnAndResetsToTheDefault() {
        Context context = Zones.fresh();
        MyGtsCellProvider provider = Robolectric.buildContentProvider(MyGtsCellProvider.class).create().get();
        // With nothing applied, no resettable item is offered.
        assertEquals(0, provider.getUserConfigItems().size());

        EdgeTouchPrefs.setSelectedZoneName(context, "wide grip");
        // The record returned by store is applied directly, after selecting it by name.
        EdgeTouchUtils.applyRalveDex(context, Zones.store(context, "wide grip", 90, 60, 500, 70, 30));
        List items = provider.getUserConfigItems();
        assertEquals(context.getString(R.string.edge_touch), ((ResettableUserConfigItem) items.get(0)).label);

        final List<GtsItemResult> results = new ArrayList<>();
        // The reset reports one ResetPass through the callback and restores everything: nothing
        // applied, default selected, setting_tsp_debug at 0, and no item offered afterwards.
        provider.resetUserConfigItems(results::add);
        assertSame(GtsItemResult.ResetPass.INSTANCE, results.get(0));
        assertNull(Zones.applied(context));
        assertEquals(context.getString(R.string.optimization), Zones.selected(context));
        assertEquals(0, Settings.Secure.getInt(context.getContentResolver(), "setting_tsp_debug", 0));
        assertEquals(0, provider.getUserConfigItems().size());
    }
}
