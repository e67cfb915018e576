// Stand-in for the device maker's GTS cell SDK: the result of a request, ResetPass for a reset done.
package com.samsung.android.gtscell.data.result;

public abstract class GtsItemResult {
    public static final class ResetPass extends GtsItemResult {
        public static final ResetPass INSTANCE = new ResetPass();
    }
}
