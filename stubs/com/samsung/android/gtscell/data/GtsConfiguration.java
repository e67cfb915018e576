// Stand-in for the device maker's GTS cell SDK: the host's configuration for a set item.
package com.samsung.android.gtscell.data;

public class GtsConfiguration {
}
