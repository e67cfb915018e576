/*
 * Home screen of the edge touch feature: it starts or stops EdgeRalveDexService, lists saved zones
 * and opens the add and permission screens. onCreate sends a first launch to PermissionActivity,
 * asks once for storage access (and notification access on API 33+), builds the layout and
 * registers stateListener, which onDestroy unregisters. Each onResume reads whether the service is
 * running, turns the secure "setting_tsp_debug" value on if it was off, and rebuilds the zone
 * list. onPause turns that value back off only when this screen turned it on and no zone is shown.
 * zoneShown is the shared flag that onClick, onResume and onPause all read.
 */
package com.samsung.android.app.edgetouch.ui.activity;

import com.samsung.android.app.edgetouch.SAUtils;

import app.ui.EdgeTouchUtils;

import androidx.recyclerview.widget.DividerItemDecoration;

import app.edgetouch.listener.ForegroundProcessListener;
import app.edgetouch.listener.RalveDexNameSaveListener;

import ralvedex.ZoneListAdapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.samsung.android.app.edgetouch.R;
import com.samsung.android.app.edgetouch.ui.service.EdgeRalveDexService;

import prefs.EdgeTouchPrefs;

import com.samsung.android.app.edgetouch.PermissionUtils;

import task.BackgroundTask;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;

public class MainActivity extends Activity implements View.OnClickListener {
    /**
     * Whether the touch zone service is taken to be showing. onResume resets it from the running
     * service, and the play button flips it after each start or stop request.
     */
    public boolean zoneShown;
    public TextView statusText;
    /**
     * Set in onCreate right after the permission request. onRequestPermissionsResult acts on
     * denials only while this is true.
     */
    public boolean showRationale;
    /**
     * True only when onResume itself changed "setting_tsp_debug" from off to on, so onPause knows
     * it may restore it.
     */
    public boolean debugSettingChanged;
    public final ForegroundProcessListener stateListener;
    /**
     * Chosen once per instance: READ_MEDIA_IMAGES on API 33 (TIRAMISU) and above,
     * READ_EXTERNAL_STORAGE below that.
     */
    public final String storagePermission;

    public MainActivity() {
        this.showRationale = false;
        this.debugSettingChanged = false;
        this.stateListener = new ForegroundProcessListener(this);
        
        String perm;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            perm = "android.permission.READ_MEDIA_IMAGES";
        } else {
            perm = "android.permission.READ_EXTERNAL_STORAGE";
        }
        
        this.storagePermission = perm;
    }

    /**
     * Shows the restricted-zone warning with a check box. The OK listener receives this activity,
     * that check box and the value 1.
     */
    public final void showWarningDialog() {
        AlertDialog.Builder dialogBuilder = 
                new AlertDialog.Builder(this, R.style.AlertDialogTheme);

        // The layout is inflated with no parent, so its root layout parameters are not applied
        // until the dialog hosts it.
        View dialogView = LayoutInflater.from(this.getApplicationContext())
            .inflate(R.layout.layout_popup, null);

        CheckBox checkBox = (CheckBox) dialogView.findViewById(R.id.dialog_check_box);
        dialogBuilder.setView(dialogView)
                .setMessage(R.string.become_restricted_zone)
                .setPositiveButton(R.string.ok, 
                	new RalveDexNameSaveListener(this, checkBox, 1));
        AlertDialog dialog = dialogBuilder.create();
        dialog.show();
    }

    /**
     * The play button sends a SHOW or HIDE action to EdgeRalveDexService depending on zoneShown,
     * updates the status text and flips zoneShown. Until the next onResume re-reads the real
     * service state, the flag only records which request was sent last.
     */
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.play_button) {
            if (zoneShown) {
                Intent stopIntent = new Intent(this, EdgeRalveDexService.class);
                stopIntent.setAction("com.samsung.android.app.edgetouch.action.HIDE_TOUCH_ZONE");
                startService(stopIntent);
                statusText.setText(getApplicationContext().getString(R.string.edge_touch_stopped));
                zoneShown = false;
                return;
            }
            
            Intent startIntent = new Intent(this, EdgeRalveDexService.class);
            startIntent.setAction("com.samsung.android.app.edgetouch.action.SHOW_TOUCH_ZONE");
            startService(startIntent);
            statusText.setText(getApplicationContext().getString(R.string.edge_touch_playing));
            zoneShown = true;
        } else if (id == R.id.add_zone_button) {
            // Opens the screen for creating a new zone.
            startActivity(new Intent(this, AddActivity.class));
        }
    }

    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!EdgeTouchUtils.isSupported()) {
            finish();
            return;
        }
        boolean desktopMode;
        try {
            // Looked up by reflection because the field is not part of the standard Configuration
            // API. A value of 1 means desktop mode is on, and the screen then closes with a toast.
            desktopMode = Configuration.class.getField("semDesktopModeEnabled").getInt(getResources().getConfiguration()) == 1;
        } catch (Throwable th) {
            // An unreadable desktop mode flag counts as desktop mode being off
            desktopMode = false;
        }
        if (desktopMode) {
            Toast.makeText(this, R.string.not_supported_desktop, Toast.LENGTH_LONG).show();
            finish();
            return;
        }
        // "permission_activity" defaults to true, so a first launch goes to PermissionActivity,
        // which sets it to false before restarting this screen. finish() does not end this method,
        // so the layout and listener setup below still run.
        if (getSharedPreferences("preferences", MODE_PRIVATE).getBoolean("permission_activity", true)) {
            startActivity(new Intent(this, PermissionActivity.class));
            finish();
        } else if (getSharedPreferences("preferences", MODE_PRIVATE).getBoolean("permission_request_once", true)) {
            // The request, and the flag that marks it done, happen only while storage is not
            // granted. If it is already granted, "permission_request_once" stays true and this
            // check repeats on later launches.
            if (checkSelfPermission(storagePermission) != PackageManager.PERMISSION_GRANTED) {
                // The storage permission is always in the request. Notifications are added only on
                // API 33+, where POST_NOTIFICATIONS is a runtime permission.
                ArrayList<String> permList = new ArrayList<String>();
                permList.add(storagePermission);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    permList.add("android.permission.POST_NOTIFICATIONS");
                }
                // requestPermissions returns before the user answers, so the rationale checks
                // below see the state from before this request.
                requestPermissions(
                    permList.toArray(new String[permList.size()]), 
                    0);
                
                // showRationale ends up false only when both permissions report that a rationale
                // should be shown. In every other case it is true, and onRequestPermissionsResult
                // will inspect the denials.
                if (shouldShowRequestPermissionRationale(storagePermission) &&
                    shouldShowRequestPermissionRationale("android.permission.POST_NOTIFICATIONS")) {
                    showRationale = false;
                } else {
                    showRationale = true;
                }
                // Cleared once the request has been made, so it is not repeated on later launches.
                EdgeTouchPrefs.setBooleanPref(this, "permission_request_once", false);
            }
        }
        setContentView(R.layout.main_activity);
        getActionBar().setTitle(null);
        EdgeTouchUtils.setupActivity(this);
        statusText = (TextView) findViewById(R.id.ptzone_status_textview);
        View addBtn = findViewById(R.id.add_zone_button);
        if (addBtn != null) {
            addBtn.setOnClickListener(this);
        }
        TextView descText = (TextView) findViewById(R.id.desc_txt);
        EdgeTouchUtils.setSpanColor(descText, "Edge zone", getColor(R.color.tab_list_text_color));
        EdgeTouchUtils.setSpanColor(descText, "restricted touch zone", getColor(R.color.tab_list_text_color));
        // Registered on the application context, matching the unregister call in onDestroy.
        EdgeTouchUtils.registerListener(getApplicationContext(), stateListener);
        Log.i("EdgeTouchMainActivity", "onCreate()");
    }

    public final boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.edit_permission_menu, menu);
        return true;
    }

    /**
     * The static EdgeTouchUtils.cachedListener is cleared before stateListener is unregistered,
     * which drops the reference held in that static field.
     */
    public final void onDestroy() {
        super.onDestroy();
        Log.i("EdgeTouchMainActivity", "onDestroy()");
        EdgeTouchUtils.cachedListener = null;
        EdgeTouchUtils.unregisterListener(getApplicationContext(), stateListener);
    }

    /**
     * The edit-permission item opens PermissionActivity tagged "FROM_OPTION_MENU". That screen
     * then shows its shorter layout and simply closes on OK.
     */
    public final boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.edit_permission) {
            Intent intent = new Intent(this, PermissionActivity.class);
            intent.putExtra("ACTIVITY_START_TYPE", "FROM_OPTION_MENU");
            startActivity(intent);
        }
        return super.onOptionsItemSelected(item);
    }

    public final void onPause() {
        super.onPause();
        Log.i("EdgeTouchMainActivity", "onPause()");
        // Turn the TSP debug setting back off only if this activity turned it on
        if (debugSettingChanged) {
            debugSettingChanged = false;
            // While a zone is still shown the setting is left on. The flag is cleared either way,
            // so a later pause does nothing unless the next onResume changes the setting again.
            if (!this.zoneShown) {
                Log.i("EdgeTouchMainActivity", "setDebugSettingEnabled() enable=false");
                Settings.Secure.putInt(getContentResolver(), "setting_tsp_debug", 0);
            }
        }
    }

    /**
     * Checks run only when a result came back and showRationale is true. A permission counts as
     * denied for good when it was denied and the system no longer offers a rationale for it. The
     * first such permission stops the scan, and PermissionUtils.handlePermissionDenied receives
     * the whole requested list.
     */
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (permissions.length > 0 && showRationale) {
            boolean denied = false;
            
            for (int i = 0; i < permissions.length; i++) {
                if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                    if (!shouldShowRequestPermissionRationale(permissions[i])) {
                        denied = true;
                        break;
                    }
                }
            }
            
            if (denied) {
                PermissionUtils.handlePermissionDenied(this, permissions);
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            }
        }
    }

    public void onResume() {
        super.onResume();
        Log.i("EdgeTouchMainActivity", "onResume()");
        View playBtn = findViewById(R.id.play_button);
        if (playBtn != null) {
            playBtn.setOnClickListener(this);
            // Read from the running services, so the button and text reflect the real state even
            // if the service was started or stopped elsewhere.
            zoneShown = EdgeTouchUtils.isServiceRunning(getApplicationContext(), EdgeRalveDexService.class.getName());
            
            if (zoneShown) {
                statusText.setText(getApplicationContext().getString(R.string.edge_touch_playing));
            } else {
                statusText.setText(getApplicationContext().getString(R.string.edge_touch_stopped));
            }
        }

        // If the setting is already on, this screen did not change it, so onPause must leave it
        // alone.
        if (Settings.Secure.getInt(getContentResolver(), "setting_tsp_debug", 0) == 1) {
            debugSettingChanged = false;
        } else {
            debugSettingChanged = true;
            Log.i("EdgeTouchMainActivity", "setDebugSettingEnabled() enable=true");
            Settings.Secure.putInt(getContentResolver(), "setting_tsp_debug", 1);
        }

        SAUtils.insertScreenLog("101");
        
        Context ctx = getApplicationContext();
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.item_recycler_view);
        // Checked so that repeated resumes do not stack another divider each time.
        if (recyclerView.getItemDecorationCount() == 0) {
            DividerItemDecoration divider = new DividerItemDecoration(recyclerView.getContext(), DividerItemDecoration.VERTICAL);
            Drawable drawable = ContextCompat.getDrawable(ctx, R.drawable.item_edge_divider);
            if (drawable == null) {
                // Raised when the divider drawable cannot be loaded, rather than adding a divider
                // with no image.
                throw new IllegalArgumentException("Drawable cannot be null.");
            }
            divider.setDrawable(drawable);
            recyclerView.addItemDecoration(divider);
        }
        // A fresh layout manager and adapter are set on every resume, so the list is rebuilt each
        // time this screen returns.
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(new ZoneListAdapter(this, getApplicationContext(), 
            new BackgroundTask(6, this)));
    }
}
