package ralvedex;

import android.content.Context;
import android.view.LayoutInflater;

import java.util.ArrayList;

import l0.a_2;

/**
 * items starts as null, so a() throws until it is assigned.
 */
public final class ZoneBaseAdapter extends a_2 {
    public Context context;
    public LayoutInflater inflater;
    public ArrayList items;

    @Override
    public final int a() {
        return items.size();
    }
}
