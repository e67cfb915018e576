// Stand-in for the device maker's GTS cell SDK: a user setting the host can reset, by its label.
package com.samsung.android.gtscell.data.cell;

public class ResettableUserConfigItem {
    public final String label;

    public ResettableUserConfigItem(String label) {
        this.label = label;
    }
}
