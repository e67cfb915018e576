package routine;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import app.edgetouch.RalveDex;

import com.samsung.android.app.edgetouch.ui.activity.MainActivity;

import ralvedex.ZoneClickListener;
import ralvedex.ZoneListAdapter;
import ralvedex.ZoneViewHolder;

/**
 * The zone list of the routine picker: a tap returns the zone to the routine (ZoneClickListener
 * type 2) instead of selecting it.
 */
public final class RoutineAdapter extends ZoneListAdapter {
    public RoutineAdapter(MainActivity activity, Context context, Runnable onDone) {
        super(activity, context, onDone);
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        RalveDex zone = zones.get(position);
        if (zone != null) {
            bindZone((ZoneViewHolder) holder, zone);
            holder.itemView.setOnClickListener(new ZoneClickListener(this, zone, 2));
        }
    }
}
