package ralvedex;

import X.g0_2;

import android.view.View;

/**
 * Row holder for ZoneListAdapter; the adapter reaches the row view through field a.
 */
public final class ZoneViewHolder extends g0_2 {
    public ZoneViewHolder(View view) {
        super(view);
    }
}
