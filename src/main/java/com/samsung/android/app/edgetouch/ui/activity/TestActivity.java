/*
 * Lets the user try out a touch-zone setup passed in through intent extras. onCreate reads the
 * grip and reject extents and the background URIs, gives them to the zone view, and loads the
 * background for the current orientation. onResume applies those values as a zone named "test".
 * onPause looks up the zone name stored in preferences among the database zones plus the optimized
 * default, and applies that zone again. Touches on the zone view move a marker under the finger,
 * the rotate icon flips orientation, and an image result replaces the current orientation's
 * background.
 */
package com.samsung.android.app.edgetouch.ui.activity;

import app.ui.EdgeTouchUtils;

import app.edgetouch.RalveDex;

import app.edgetouch.RalveDexDbHelper;

import app.edgetouch.listener.PopupMenuItemListener;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.net.Uri;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.PopupMenu;

import com.samsung.android.app.edgetouch.Constants;
import com.samsung.android.app.edgetouch.R;
import com.samsung.android.app.edgetouch.ui.widget.EdgeRalveDexView;

import prefs.EdgeTouchPrefs;

import java.util.ArrayList;
import java.util.Iterator;

public class TestActivity extends Activity implements View.OnTouchListener, View.OnClickListener,
        View.OnLongClickListener {
    /**
     * Starting value of the five extents; it stays only when no extras bundle arrives, because
     * Bundle.getInt itself returns 0 for a missing key.
     */
    public static final int DEFAULT_ZERO = 0;
    public View dragView;
    public ImageView backgroundImage;
    public EdgeRalveDexView ralveDexView;
    /**
     * Portrait has a Y reject extent but landscape has only X values, matching the three arguments
     * of setPortrait and the two of setLandscape.
     */
    public int portRejectX = DEFAULT_ZERO;
    public int portRejectY = DEFAULT_ZERO;
    public int portGripX = DEFAULT_ZERO;
    public int landRejectX = DEFAULT_ZERO;
    public int landGripX = DEFAULT_ZERO;
    /**
     * Image URIs kept as strings, one per orientation; null means no image has been chosen for
     * that orientation.
     */
    public String portBackground = null;
    public String landBackground = null;

    /**
     * Picks the URI for the current orientation and leaves fileUri null when that orientation has
     * no string. The image view changes only when a bitmap comes back, so a null result keeps
     * whatever image was shown before.
     */
    public final void loadBackground() {
        Uri fileUri = null;
        if (getApplicationContext().getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            if (this.portBackground != null) {
                fileUri = Uri.parse(this.portBackground);
            }
        } else if (this.landBackground != null) {
            fileUri = Uri.parse(this.landBackground);
        }
        Bitmap bitmap = EdgeTouchUtils.loadBitmap(getApplicationContext(), fileUri, 2);
        if (bitmap != null) {
            this.backgroundImage.setImageBitmap(bitmap);
            this.backgroundImage.setAlpha(Constants.BACKGROUND_IMAGE_ALPHA);
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK is handled; other results return before super is called.
        if (resultCode != RESULT_OK) {
            return;
        }
        if (requestCode == Constants.SELECT_IMAGE_RESULT_CODE) {
            // The URI is stored only for the orientation in effect when the result arrives, so
            // choosing a picture in portrait leaves landBackground unchanged.
            Uri fileUri = data.getData();
            if (getApplicationContext().getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                this.portBackground = fileUri.toString();
            } else {
                this.landBackground = fileUri.toString();
            }
            // Reloads at once so the new picture shows without recreating the activity.
            loadBackground();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ic_rotate:
                // The view gets the screen size for the orientation being left, before the new
                // orientation is requested.
                int orientation = getResources().getConfiguration().orientation;
                Point size = EdgeTouchUtils.getRealSize(getApplicationContext());
                this.ralveDexView.setScreenSize(orientation, size.x, size.y);
                // Portrait requests landscape; any other orientation requests portrait.
                if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                    break;
                }
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                break;
            case R.id.ic_setting:
                PopupMenu popupMenu = new PopupMenu(this, v);
                popupMenu.getMenuInflater().inflate(R.menu.test_popup_menu, popupMenu.getMenu());
                popupMenu.setOnMenuItemClickListener(new PopupMenuItemListener(this, 1));
                popupMenu.show();
                break;
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, or the platform rejects the
        // call.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_test);
        // A missing key leaves 0 for the ints and null for the strings, since getInt and getString
        // return those defaults.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            this.portRejectX = bundle.getInt("port_reject_x");
            this.portRejectY = bundle.getInt("port_reject_y");
            this.portGripX = bundle.getInt("port_grip_x");
            this.landRejectX = bundle.getInt("land_reject_x");
            this.landGripX = bundle.getInt("land_grip_x");
            this.portBackground = bundle.getString("touch_zone_port_background");
            this.landBackground = bundle.getString("touch_zone_land_background");
        }
        Point screenSize = EdgeTouchUtils.getRealSize(getApplicationContext());
        int orientation = getResources().getConfiguration().orientation;
        this.ralveDexView = (EdgeRalveDexView) findViewById(R.id.zone_view);
        // invalidate makes the view redraw with the extents set just before it.
        this.ralveDexView.setScreenSize(orientation, screenSize.x, screenSize.y);
        this.ralveDexView.setPortrait(this.portGripX, this.portRejectX, this.portRejectY);
        this.ralveDexView.setLandscape(this.landGripX, this.landRejectX);
        this.ralveDexView.invalidate();
        // onTouch returns false, so the view's own touch handling, including long-click detection,
        // still runs after the marker moves.
        this.ralveDexView.setOnTouchListener(this);
        this.ralveDexView.setOnLongClickListener(this);
        this.backgroundImage = (ImageView) findViewById(R.id.backgroundImg);
        findViewById(R.id.ic_rotate).setOnClickListener(this);
        findViewById(R.id.ic_setting).setOnClickListener(this);
        this.dragView = findViewById(R.id.drag_view);
        // Must run after backgroundImage is looked up, because loadBackground writes into that
        // view.
        loadBackground();
    }

    @Override
    public final boolean onLongClick(View v) {
        // Returns false so a long press is not treated as consumed.
        return false;
    }

    @Override
    public final void onPause() {
        super.onPause();
        String selectedName = EdgeTouchPrefs.getSelectedZoneName(getApplicationContext());
        ArrayList<RalveDex> touchZones = RalveDexDbHelper.getInstance(getApplicationContext()).getAllTouchZones();
        // The optimized default goes to index 0 and is matched first when a stored zone shares its
        // name. If no name matches, nothing is applied and the "test" zone stays in force.
        touchZones.add(0, EdgeTouchUtils.createOptimizedRalveDex(getApplicationContext()));
        Iterator<RalveDex> it = touchZones.iterator();
        while (it.hasNext()) {
            RalveDex item = it.next();
            if (item.name.equals(selectedName)) {
                EdgeTouchUtils.applyRalveDex(getApplicationContext(), item);
                return;
            }
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Applied on every resume, so the trial zone is active only while this screen is in front;
        // onPause undoes it.
        EdgeTouchUtils.applyRalveDex(getApplicationContext(), new RalveDex("test", this.portGripX, this.portRejectX, this.portRejectY, this.landGripX, this.landRejectX, this.portBackground, this.landBackground));
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        // Raw coordinates are screen positions. For example, rawX 500 with a 40-pixel-wide marker
        // puts the marker's left edge at 480, centring it on the finger.
        int rawX = (int) event.getRawX();
        int rawY = (int) event.getRawY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                this.dragView.setX(rawX - (this.dragView.getWidth() / 2));
                this.dragView.setY(rawY - (this.dragView.getHeight() / 2));
                // The marker becomes visible on the first down or move. Other actions, such as
                // ACTION_UP, leave it where it is.
                if (this.dragView.getVisibility() == View.GONE) {
                    this.dragView.setVisibility(View.VISIBLE);
                }
                break;
        }
        return false;
    }
}
