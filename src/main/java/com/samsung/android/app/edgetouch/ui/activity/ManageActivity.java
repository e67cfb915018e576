/*
 * Shows the details of one saved touch zone, named by the "manage_touch_zone_item_name" extra, and
 * offers rename, test, delete, edit and preview actions for it. onResume reloads that zone from
 * RalveDexDbHelper into items, wraps it in a ZoneBaseAdapter on the view pager and fills the name
 * and value texts. The click handlers act on items.get(selectedIndex). The edit action returns
 * through onActivityResult, which Android calls before the following onResume, and updates
 * itemName so the reload finds the zone under its new name. Values are displayed scaled to the
 * real screen where the size ratio calls for it, while buildTspBundle passes them on as stored.
 */
package com.samsung.android.app.edgetouch.ui.activity;

import app.common.ViewReenableRunnable;

import app.ui.EdgeTouchUtils;

import app.edgetouch.RalveDex;
import app.edgetouch.RalveDexDbHelper;

import app.edgetouch.listener.ManageActivityHolder;
import app.edgetouch.listener.NameTextWatcher;
import app.edgetouch.listener.RalveDexNameSaveListener;

import app.ui.CancelDialogListener;
import app.ui.DeleteZoneListener;

import ralvedex.ZoneBaseAdapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.PointF;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.samsung.android.app.edgetouch.Constants;
import com.samsung.android.app.edgetouch.R;
import com.samsung.android.app.edgetouch.ui.widget.EdgeRalveDexView;
import com.samsung.android.app.edgetouch.ui.widget.ManageItemViewPager;

import prefs.EdgeTouchPrefs;

import java.util.ArrayList;

public class ManageActivity extends Activity implements View.OnClickListener {
    public static final int DEFAULT_VALUE = 0;
    /**
     * Name used to load the zone from the database. It is set from the launch intent and replaced
     * after a successful edit.
     */
    public String itemName;
    public TextView nameText;
    public TextView rejectText;
    public TextView gripText;
    /**
     * Index into items of the zone the buttons act on. It starts at 0 and is reapplied to the
     * pager at the end of onResume.
     */
    public int selectedIndex;
    public LinearLayout renameButton;
    public LinearLayout testButton;
    public LinearLayout deleteButton;
    public LinearLayout editButton;
    public ManageItemViewPager itemPager;
    /**
     * Rebuilt on each onResume with exactly one entry, which is null when the database returns no
     * zone for itemName.
     */
    public ArrayList<RalveDex> items;
    public ZoneBaseAdapter pagerAdapter;

    public ManageActivity() {
        this.selectedIndex = 0;
    }

    /**
     * Packs the selected zone's reject and grip values, its name and both background strings into
     * extras for TestActivity or AddActivity. Values are copied exactly as stored, without the
     * screen scaling that showTspValues applies.
     */
    public final Bundle buildTspBundle() {
        RalveDex zone = items.get(selectedIndex);

        Bundle bundle = new Bundle();
        bundle.putInt("port_reject_x", zone.portRejectX);
        bundle.putInt("port_reject_y", zone.portRejectY);
        bundle.putInt("port_grip_x", zone.portGripX);
        bundle.putInt("land_reject_x", zone.landRejectX);
        bundle.putInt("land_grip_x", zone.landGripX);
        bundle.putString("touch_zone_name", zone.name);
        bundle.putString("touch_zone_port_background", zone.portBackground);
        bundle.putString("touch_zone_land_background", zone.landBackground);

        Log.i("EdgeTouchManageActivity", "getTspValue() rejectX=" + zone.portRejectX + ", rejectY=" + zone.portRejectY + ", gripX=" + zone.portGripX);
        return bundle;
    }

    /**
     * Both sizes come from getRealSize, and the ratio from getRealToFirmwareSizeRatio decides
     * whether the stored values are converted with scaleToRealScreen. Every x value uses the x
     * ratio, and portRejectY uses the y ratio.
     */
    public final void showTspValues(RalveDex zone) {
        Point displaySize = EdgeTouchUtils.getRealSize(getApplicationContext());
        Point realSize = EdgeTouchUtils.getRealSize(getApplicationContext());
        int orientation = getResources().getConfiguration().orientation;
        PointF scaleFactor = EdgeTouchUtils.getRealToFirmwareSizeRatio(orientation, displaySize, realSize);
        
        int portRejectX = zone.portRejectX;
        int portRejectY = zone.portRejectY;
        int portGripX = zone.portGripX;
        int landRejectX = zone.landRejectX;
        int landGripX = zone.landGripX;
        
        // Conversion happens when either axis ratio is below 1. When both are 1 or more, the
        // values are shown exactly as stored.
        if (scaleFactor.x < 1 || scaleFactor.y < 1) {
            portRejectX = EdgeTouchUtils.scaleToRealScreen(portRejectX, scaleFactor.x);
            portRejectY = EdgeTouchUtils.scaleToRealScreen(portRejectY, scaleFactor.y);
            portGripX = EdgeTouchUtils.scaleToRealScreen(portGripX, scaleFactor.x);
            landRejectX = EdgeTouchUtils.scaleToRealScreen(landRejectX, scaleFactor.x);
            landGripX = EdgeTouchUtils.scaleToRealScreen(landGripX, scaleFactor.x);
        }
        
        // Landscape shows the landscape grip and reject values. Portrait shows the portrait grip
        // value plus the portrait reject x and y together.
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            gripText.setText(getApplicationContext()
                    .getString(R.string.edge_hold_setting, landGripX));
            rejectText.setText(getApplicationContext()
                    .getString(R.string.prevent_setting, landRejectX));
        } else {
            gripText.setText(getApplicationContext()
                    .getString(R.string.edge_hold_setting, portGripX));
            rejectText.setText(getApplicationContext()
                    .getString(R.string.prevent_setting_landscape, portRejectX, portRejectY));
        }
    }

    /**
     * Only RESULT_OK with data for the edit launch's request code updates anything. If the
     * edited zone was the selected one, the selected and pending names move to the new name and
     * the zone reloaded from the database is applied. itemName is updated so the next onResume
     * loads the zone by its new name.
     */
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        boolean updated = true;
        if (resultCode == RESULT_OK) {
            if (data == null) {
                return;
            }
            
            // A result for any other request code changes nothing and is only passed on to super.
            if (requestCode != Constants.REQUEST_MANAGE_TOUCH_ZONE_ITEM) {
                updated = false;
            }
            
            if (updated) {
                String oldSelectedName = EdgeTouchPrefs.getSelectedZoneName(getApplicationContext());
                String newName = data.getStringExtra("manage_touch_zone_item_name");
                // itemName still holds the pre-edit name at this point, so this tests whether the
                // app's selected zone is the one just edited.
                if (oldSelectedName.equals(itemName)) {
                    EdgeTouchPrefs.setSelectedZoneName(getApplicationContext(), newName);
                    EdgeTouchPrefs.setCustomRalveDexName(getApplicationContext(), newName);
                    RalveDex zone = RalveDexDbHelper.getInstance(getApplicationContext())
                            .getRalveDex(newName);
                    // The zone is read again under its new name, so the values applied are the
                    // edited ones and not the old copy in items.
                    EdgeTouchUtils.applyRalveDex(getApplicationContext(), zone);
                }
                itemName = newName;
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Every tap first disables the tapped view and posts a ViewReenableRunnable for 500 ms later,
     * so a quick double tap cannot open two dialogs or start an activity twice. This happens
     * before the empty-list checks, so even a tap that does nothing locks the button briefly. Each
     * branch then works on items.get(selectedIndex).
     */
    public void onClick(View view) {
        int id = view.getId();
        Log.i("EdgeTouchManageActivity", "onClick() v=" + view);
        
        // Block repeated taps for a short while
        view.setEnabled(false);
        // A Handler created with no arguments binds to the current thread's looper, which is the
        // main thread inside a click callback.
        new Handler()
        	.postDelayed(new ViewReenableRunnable(view, 2), 500L);

        if (id == R.id.rename_button) {
            if (items == null || items.size() <= 0) {
                return;
            }
            
            AlertDialog.Builder builder = 
                new AlertDialog.Builder(ManageActivity.this, android.R.style.Theme_DeviceDefault_Dialog_NoActionBar);
            
            View view2 = getLayoutInflater().inflate(R.layout.layout_manage, null);
            EditText editText = (EditText) view2.findViewById(R.id.edit_text);
            TextView textView = (TextView) view2.findViewById(R.id.errorText);
            // The field starts with the current name and places the cursor at its end.
            String name = items.get(selectedIndex).name;
            editText.setText(name);
            editText.setSelection(name.length());
            builder.setView(view2);
            builder.setTitle(R.string.name)
            	   .setPositiveButton(R.string.ok, new RalveDexNameSaveListener(this, view2, 2))
                   .setNegativeButton(R.string.cancel, new CancelDialogListener(5));
            
            AlertDialog dialog = builder.create();
            // show() must come before getButton, because getButton returns null until the dialog
            // has been shown.
            dialog.show();
            dialog.getButton(DialogInterface.BUTTON_NEGATIVE)
            	.setTextColor(getBaseContext().getResources().getColor(R.color.serviceBtnTextColor));
            
            Button okButton = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
            okButton.setTextColor(getBaseContext().getResources().getColor(R.color.serviceBtnTextColor));
            // The watcher is given the original name, the error text view, the field and the OK
            // button. It is attached only after the field was prefilled, so the initial setText
            // does not reach it.
            editText.addTextChangedListener(
            	new NameTextWatcher(this, name, textView, editText, okButton));
            
        } else if (id == R.id.test_button) {
            if (items == null || items.size() <= 0) {
                return;
            }
            
            // TestActivity receives the stored, unscaled values.
            Bundle bundle = buildTspBundle();
            Intent testIntent = new Intent(this, TestActivity.class);
            testIntent.putExtras(bundle);
            startActivity(testIntent);
            
        } else if (id == R.id.delete_button) {
            if (items == null || items.size() <= 0) {
                return;
            }
            
            AlertDialog.Builder builder = 
                new AlertDialog.Builder(ManageActivity.this, android.R.style.Theme_DeviceDefault_Dialog_NoActionBar_MinWidth);
            
            // The deletion itself is left to DeleteZoneListener and runs when the delete button is
            // confirmed.
            builder.setTitle(R.string.delete_title)
            	   .setPositiveButton(R.string.delete, new DeleteZoneListener(this))
                   .setNegativeButton(R.string.cancel, new CancelDialogListener(3));
            
            AlertDialog dialog = builder.create();
            dialog.show();
            dialog.getButton(DialogInterface.BUTTON_NEGATIVE)
            	.setTextColor(getBaseContext().getResources().getColor(R.color.serviceBtnTextColor));
            dialog.getButton(DialogInterface.BUTTON_POSITIVE)
            	.setTextColor(getBaseContext().getResources().getColor(R.color.serviceBtnTextColor));
            
        } else if (id == R.id.edit_text) {
            if (items == null || items.size() <= 0) {
                return;
            }
            
            Bundle bundle = buildTspBundle();
            // Editing reuses AddActivity, prefilled with this zone's extras.
            Intent editIntent = new Intent(this, AddActivity.class);
            editIntent.putExtras(bundle);
            // onActivityResult only acts on this request code.
            startActivityForResult(editIntent, Constants.REQUEST_MANAGE_TOUCH_ZONE_ITEM);
            
        } else if (id == R.id.beacon_button) {
            if (items == null || items.size() <= 0) {
                return;
            }
            
            // Builds a landscape preview of the zone in a dialog.
            Point displaySize = EdgeTouchUtils.getRealSize(getApplicationContext());
            Point realSize = EdgeTouchUtils.getRealSize(getApplicationContext());
            PointF scaleFactor = EdgeTouchUtils.getRealToFirmwareSizeRatio(
                getResources().getConfiguration().orientation, displaySize, realSize);

            RalveDex zone = items.get(selectedIndex);
            int landRejectX = zone.landRejectX;
            int landGripX = zone.landGripX;
            String bgUri = zone.landBackground;

            // Unlike showTspValues, these texts are scaled whenever the x ratio differs from 1,
            // including ratios above 1.
            if (scaleFactor.x != 1) {
                landRejectX = EdgeTouchUtils.scaleToRealScreen(landRejectX, scaleFactor.x);
                landGripX = EdgeTouchUtils.scaleToRealScreen(landGripX, scaleFactor.x);
            }

            AlertDialog.Builder builder = 
                new AlertDialog.Builder(ManageActivity.this, android.R.style.Theme_DeviceDefault_Dialog_NoActionBar_MinWidth);
            LayoutInflater inflater = getLayoutInflater();
            View view3 = inflater.inflate(R.layout.layout_beacon, null);

            TextView preventText = (TextView) view3.findViewById(R.id.prevent_text);
            TextView gripText = (TextView) view3.findViewById(R.id.grip_text);
            preventText.setText(getApplicationContext().getString(R.string.prevent_setting, landRejectX));
            gripText.setText(getApplicationContext().getString(R.string.edge_hold_setting, landGripX));
            ImageView imageView = (ImageView) view3.findViewById(R.id.beacon_image);
            Bitmap bitmap = null;
            Context context = getApplicationContext();
            
            // The background is optional. Without a stored URI, or when loadBitmap returns null,
            // the preview shows no picture.
            if (bgUri != null) {
                bitmap = EdgeTouchUtils.loadBitmap(context, Uri.parse(bgUri), 8);
                if (bitmap != null) {
                    imageView.setImageBitmap(bitmap);
                    imageView.setAlpha(Constants.BACKGROUND_IMAGE_ALPHA);
                }
            }

            // The preview canvas takes the popup's dimension size, and the stored landscape values
            // are mapped onto it by newHeight / displaySize.y. For example, with a popup height of
            // 600 px on a screen whose real height is 2400 px, the ratio is 0.25, so a stored
            // landRejectX of 80 draws at 20 px.
            int newWidth = (int) getResources().getDimension(R.dimen.added_pop_up_width);
            int newHeight = (int) getResources().getDimension(R.dimen.added_pop_up_height);
            EdgeRalveDexView zoneView = (EdgeRalveDexView) view3
                .findViewById(R.id.edge_zone_beacon_image);
            zoneView.setScreenSize(Configuration.ORIENTATION_LANDSCAPE, newWidth, newHeight);
            float ratio = (float) newHeight / displaySize.y;
            // These use the stored values, not the scaled ones shown in the texts above. The int
            // cast truncates toward zero.
            int rejectX = (int) (zone.landRejectX * ratio);
            int gripX = (int) (zone.landGripX * ratio);
            zoneView.setLandscape(gripX, rejectX);
            // Requests a redraw so the view paints with the new size and values.
            zoneView.invalidate();
            
            builder.setView(view3);
            builder.setTitle(R.string.edge_zone)
            	   .setPositiveButton(R.string.ok, new CancelDialogListener(4));
            
            AlertDialog dialog = builder.create();
            dialog.show();
            
            Button okButton = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
            okButton.setTextColor(getBaseContext().getResources().getColor(R.color.serviceBtnTextColor));
            okButton.setText(getString(R.string.ok));
        }
    }

    /**
     * Locks the screen to portrait and reads the zone name from the intent. itemName stays null
     * when the extra is missing, and onResume passes it to the database lookup as it is.
     */
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_manage_viewpager);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        EdgeTouchUtils.setupActivity(this);
        Intent intent = getIntent();
        if (intent != null) {
            itemName = intent.getStringExtra("manage_touch_zone_item_name");
        }
        Log.i("EdgeTouchManageActivity", "onCreate() name=" + itemName);
    }

    /**
     * Rebuilds everything on each resume: a new items list, a new adapter and fresh view
     * references. This lets changes made by the rename, edit or delete flows show up.
     */
    public final void onResume() {
        super.onResume();
        Log.i("EdgeTouchManageActivity", "onResume()");
        
        items = new ArrayList<RalveDex>();
        RalveDex ralveDex = RalveDexDbHelper.getInstance(getApplicationContext())
                .getRalveDex(itemName);
        items.add(ralveDex);
        
        Context context = this.getApplicationContext();
        // The adapter's fields are filled directly, and its zones list is a separate list holding
        // the same entries as items.
        ZoneBaseAdapter adapter = new ZoneBaseAdapter();
        adapter.context = context;
        adapter.zones = new ArrayList<>();
        adapter.inflater = LayoutInflater.from(context);
        pagerAdapter = adapter;
        adapter.zones.addAll(this.items);
        itemPager = (ManageItemViewPager) findViewById(R.id.manage_viewpager);
        itemPager.setAdapter(pagerAdapter);
        ManageActivityHolder pageListener = new ManageActivityHolder(this);
        // Cleared first so that repeated resumes do not stack page-change listeners.
        itemPager.clearOnPageChangeListeners();
        itemPager.addOnPageChangeListener(pageListener);
        nameText = (TextView) findViewById(R.id.console_text_view);
        rejectText = (TextView) findViewById(R.id.palm_reject_text_view);
        gripText = (TextView) findViewById(R.id.grip_assist_text_view);
        renameButton = (LinearLayout) findViewById(R.id.rename_button);
        testButton = (LinearLayout) findViewById(R.id.test_button);
        deleteButton = (LinearLayout) findViewById(R.id.delete_button);
        editButton = (LinearLayout) findViewById(R.id.edit_text);
        renameButton.setOnClickListener(this);
        testButton.setOnClickListener(this);
        deleteButton.setOnClickListener(this);
        editButton.setOnClickListener(this);
        
        if (items != null && items.size() > 0) {
            RalveDex item = items.get(0);
            // A null entry means the database returned no zone for itemName, so the screen closes
            // without filling any text.
            if (item == null) {
                Log.w("EdgeTouchManageActivity", "Activity finishes since item doesn't exist");
                finish();
            } else {
                // The default zone is shown under a localized name instead of its stored name.
                if (item.name.equals(
                    EdgeTouchUtils.getDefaultZoneName(getApplicationContext()))) {
                    nameText.setText(
                        getApplicationContext().getString(R.string.default_touch_zone_name));
                } else {
                    nameText.setText(item.name);
                }
                // The preview button gets its listener here, after the values are filled, but not
                // when the zone is missing and the screen is closing.
                showTspValues(item);
                ((ImageButton) findViewById(R.id.beacon_button))
                    .setOnClickListener(this);
            }
        } else {
            ((ImageButton) findViewById(R.id.beacon_button))
                .setOnClickListener(this);
        }
        
        if (itemPager != null) {
            // Shows the zone at selectedIndex in the rebuilt pager.
            itemPager.setCurrentItem(this.selectedIndex);
        }
    }
}
