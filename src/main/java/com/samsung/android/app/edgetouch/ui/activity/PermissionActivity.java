/*
 * Explains the permission step in one of two modes. On first launch, its button hands control back
 * to MainActivity. From MainActivity's menu, it shows a shorter layout and simply closes.
 * startType keeps that choice across recreation through onSaveInstanceState.
 */
package com.samsung.android.app.edgetouch.ui.activity;

import app.ui.EdgeTouchUtils;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.samsung.android.app.edgetouch.R;

import prefs.EdgeTouchPrefs;

public class PermissionActivity extends Activity {
    /**
     * Holds "FROM_OPTION_MENU" or the empty default. It can also be null when the extra or the
     * saved entry is missing, which the constant-first equals calls handle.
     */
    public String startType;

    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.permission_activity);
        startType = "";
        // A fresh start reads the type from the intent. A recreation reads the saved copy, so the
        // menu layout survives events such as rotation.
        if (savedInstanceState == null) {
            if (getIntent() != null && getIntent().getExtras() != null) {
                startType = getIntent().getExtras().getString("ACTIVITY_START_TYPE");
            }
        } else {
            startType = savedInstanceState.getString("ACTIVITY_START_TYPE");
        }
        Log.i("EdgeTouchPermissionActivity", "onCreate() type=" + startType);
        
        // Menu mode swaps the subtitle, hides the image and relabels the button as OK.
        if ("FROM_OPTION_MENU".equals(startType)) {
            TextView subtitle = (TextView) findViewById(R.id.permission_subtitle);
            subtitle.setText(R.string.storage_permission_subtitle);
            findViewById(R.id.image_view).setVisibility(View.GONE);
            Button okBtn = (Button) findViewById(R.id.permission_button);
            okBtn.setText(R.string.ok);
        }
        EdgeTouchUtils.setupActivity(this);
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("ACTIVITY_START_TYPE", startType);
    }

    
    /**
     * From the menu this only closes the screen. On first launch it marks "permission_activity" so
     * MainActivity skips this screen afterwards, then restarts MainActivity in a new, cleared
     * task.
     */
    public void requestPermission(View view) {
        if ("FROM_OPTION_MENU".equals(startType)) {
            finish();
            return;
        }
        EdgeTouchPrefs.setBooleanPref(this, "permission_activity", false);
        Intent intent = new Intent(this, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }
}
