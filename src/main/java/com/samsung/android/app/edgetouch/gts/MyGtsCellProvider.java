/*
 * Exposes the edge-touch setting to the GTS cell framework as at most one resettable user-config
 * item. The item is offered only while a custom touch threshold or debug mode is set in secure
 * settings. A reset clears both settings, stores and applies the default zone through
 * EdgeTouchPrefs and EdgeTouchUtils, and then reports a pass to the callback whether or not
 * anything was reset. Item groups are always empty, and setGtsItem does nothing with its input.
 */
package com.samsung.android.app.edgetouch.gts;

import app.ui.EdgeTouchUtils;

import android.content.Intent;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;

import com.samsung.android.app.edgetouch.ui.service.EdgeRalveDexService;
import com.samsung.android.gtscell.GtsCellProvider;
import com.samsung.android.gtscell.ResultCallback;
import com.samsung.android.gtscell.data.GtsConfiguration;
import com.samsung.android.gtscell.data.GtsItem;
import com.samsung.android.gtscell.data.cell.ResettableUserConfigItem;
import com.samsung.android.gtscell.data.result.GtsItemResult;

import prefs.EdgeTouchPrefs;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MyGtsCellProvider extends GtsCellProvider {
    /**
     * True when the threshold string is non-empty or the debug value is 1: a null threshold with
     * debug 0 gives false, while an empty threshold with debug 1 gives true.
     */
    public final boolean isEdgeTouchEnabled() {
        String threshold = Settings.Secure.getString(getContext().getContentResolver(), "setting_tsp_threshold");
        boolean debug = Settings.Secure.getInt(getContext().getContentResolver(), "setting_tsp_debug", 0) == 1;
        Log.d("EdgeTouchGtsCellProivder", "isEdgeTouchEnabled() debug=" + debug + ", custom=" + threshold);
        return !TextUtils.isEmpty(threshold) || debug;
    }

    @Override
    public final List getGtsItemGroups(String str) {
        // No item groups are offered for any key.
        return Collections.emptyList();
    }

    @Override
    public final List getUserConfigItems() {
        Log.i("EdgeTouchGtsCellProivder", "getUserConfigItems()");
        ArrayList items = new ArrayList();
        if (isEdgeTouchEnabled()) {
            // The single item is labelled from a string resource.
            items.add(new ResettableUserConfigItem(getContext().getString(2131755133)));
        }
        return items;
    }

    @Override
    public final void resetUserConfigItems(ResultCallback resultCallback) {
        Log.i("EdgeTouchGtsCellProivder", "resetUserConfigItems()");
        // When disabled, nothing is changed, but the callback below still receives ResetPass.
        if (isEdgeTouchEnabled()) {
            // Clears the custom threshold first, then stores and applies the default zone and
            // hides the notification. The zone overlay is hidden only if its service is running.
            Settings.Secure.putString(getContext().getContentResolver(), "setting_tsp_threshold", "");
            EdgeTouchPrefs.setSelectedZoneName(getContext(), EdgeTouchUtils.getDefaultZoneName(getContext()));
            EdgeTouchUtils.applyRalveDex(getContext(), EdgeTouchUtils.createOptimizedRalveDex(getContext()));
            EdgeTouchUtils.sendHideEdgeNotification(getContext());
            if (EdgeTouchUtils.isServiceRunning(getContext(), EdgeRalveDexService.class.getName())) {
                Intent intent = new Intent(getContext(), EdgeRalveDexService.class);
                intent.setAction("com.samsung.android.app.edgetouch.action.HIDE_TOUCH_ZONE");
                getContext().startService(intent);
            }
            // Clearing debug together with the emptied threshold makes isEdgeTouchEnabled return
            // false afterwards, so the item is no longer listed.
            Settings.Secure.putInt(getContext().getContentResolver(), "setting_tsp_debug", 0);
        }
        // Reached on both branches, so each reset request gets a result.
        resultCallback.onResult(GtsItemResult.ResetPass.INSTANCE);
    }

    @Override
    public final void setGtsItem(String str, GtsItem gtsItem, GtsConfiguration gtsConfiguration, ResultCallback resultCallback) {
    }
}
