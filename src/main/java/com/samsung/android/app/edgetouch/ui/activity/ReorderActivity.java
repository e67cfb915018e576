/*
 * Shows the reorder_layout screen and does nothing beyond setting that layout.
 */
package com.samsung.android.app.edgetouch.ui.activity;

import android.app.Activity;
import android.os.Bundle;

import com.samsung.android.app.edgetouch.R;

public class ReorderActivity extends Activity {

	@Override
	public final void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		setContentView(R.layout.reorder_layout);
	}
}
