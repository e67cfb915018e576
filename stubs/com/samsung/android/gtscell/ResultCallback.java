// Stand-in for the device maker's GTS cell SDK: receives the result of a request.
package com.samsung.android.gtscell;

import com.samsung.android.gtscell.data.result.GtsItemResult;

public interface ResultCallback {
    void onResult(GtsItemResult result);
}
