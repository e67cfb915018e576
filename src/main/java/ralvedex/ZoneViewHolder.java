package ralvedex;

import androidx.recyclerview.widget.RecyclerView;

import android.view.View;

/**
 * Row holder for ZoneListAdapter; the adapter reaches the row view through itemView.
 */
public final class ZoneViewHolder extends RecyclerView.ViewHolder {
    public ZoneViewHolder(View view) {
        super(view);
    }
}
