// Stand-in for the device maker's GTS cell SDK: an item a host sets.
package com.samsung.android.gtscell.data;

public class GtsItem {
}
