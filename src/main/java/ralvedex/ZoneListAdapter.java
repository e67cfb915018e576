/*
 * RecyclerView adapter for the zone picker. On construction it seeds two example zones into the
 * database once, loads every stored zone, puts the code-built default zone in front and makes sure
 * the stored selection names one of them. Each bound row is styled from the selected name in
 * preferences, so storing a new name and calling notifyDataSetChanged is how the highlight moves.
 * Row taps and manage-icon taps go to ZoneClickListener with types 0 and 1, which reaches back
 * into this adapter's context, activity and onDone.
 */
package ralvedex;


import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.edgetouch.RalveDex;
import app.edgetouch.RalveDexDbHelper;

import app.ui.EdgeTouchUtils;

import com.samsung.android.app.edgetouch.Constants;
import com.samsung.android.app.edgetouch.R;
import com.samsung.android.app.edgetouch.ui.activity.MainActivity;

import prefs.EdgeTouchPrefs;

import java.util.ArrayList;

public class ZoneListAdapter extends RecyclerView.Adapter {
    public final Context context;
    public final MainActivity activity;
    /**
     * Runs after a custom zone is selected while the custom-item warning flag is still true.
     */
    public final Runnable onDone;
    /**
     * This empty list is replaced by the database list in the constructor.
     */
    public ArrayList<RalveDex> zones = new ArrayList<>();

    public ZoneListAdapter(MainActivity activity, Context context, Runnable onDone) {
        this.activity = activity;
        this.context = context;
        this.onDone = onDone;
        RalveDexDbHelper dbHelper = RalveDexDbHelper.getInstance(context);

        // Create the two optimized example zones once.
        SharedPreferences prefs = context.getSharedPreferences("preferences", Context.MODE_PRIVATE);
        // The flag defaults to true, so the two examples are inserted on the first construction
        // and the flag is cleared below; later constructions skip this block.
        boolean shouldMake = prefs.getBoolean("Custom_optimized_should_be_made", true);
        if (shouldMake) {
            String name = context.getString(R.string.optimized_item1_name);
            RalveDex zone1 = new RalveDex(name, Constants.ThresholdExample1.DEFAULT_EDGE_ZONE,
                    Constants.ThresholdExample1.DEFAULT_PORT_X2, Constants.ThresholdExample1.DEFAULT_PORT_Y1,
                    Constants.ThresholdExample1.DEFAULT_EDGE_ZONE, Constants.ThresholdExample1.DEFAULT_LAND_X1, null, null);
            Log.i("EdgeTouchUtils", "createOptimizedRalveDexExample1() " + "item=" + zone1);

            RalveDex zone2 = new RalveDex(context.getString(R.string.optimized_item2_name),
                    Constants.ThresholdExample2.DEFAULT_EDGE_ZONE, Constants.ThresholdExample2.DEFAULT_PORT_X2,
                    Constants.ThresholdExample2.DEFAULT_PORT_Y1, Constants.ThresholdExample2.DEFAULT_EDGE_ZONE,
                    Constants.ThresholdExample2.DEFAULT_LAND_X1, null, null);
            Log.i("EdgeTouchUtils", "createOptimizedRalveDexExample2() " + "item=" + zone2);

            dbHelper.insertRalveDex(zone1);
            dbHelper.insertRalveDex(zone2);

            SharedPreferences.Editor editor = context.getSharedPreferences("preferences", Context.MODE_PRIVATE).edit();
            editor.putBoolean("Custom_optimized_should_be_made", false);
            // commit stores the flag synchronously, so the next construction sees false and does
            // not insert the examples again.
            editor.commit();
        }

        // The database list already holds the two examples; the default zone is built in code and
        // inserted at index 0, so it is the first row after construction.
        this.zones = dbHelper.getAllTouchZones();
        zones.add(0, EdgeTouchUtils.createOptimizedRalveDex(context));

        boolean hasCurrent = false;
        // Any zone whose name equals the stored selection sets the flag; if that zone was deleted
        // from the database, nothing matches and hasCurrent stays false.
        for (RalveDex zone : zones) {
            if (EdgeTouchPrefs.getSelectedZoneName(context).equals(zone.name)) {
                hasCurrent = true;
            }
        }

        // Fall back to the default zone when the stored selection no longer exists.
        if (!hasCurrent) {
            // The selected name becomes the default zone's, so bindZone highlights the default
            // row.
            EdgeTouchPrefs.setSelectedZoneName(context, EdgeTouchUtils.getDefaultZoneName(context));
        }
    }

    @Override
    public final int getItemCount() {
        // Counts the default zone too, so the list has at least one row after construction.
        return zones.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ZoneViewHolder vh = (ZoneViewHolder) holder;
        RalveDex zone = zones.get(position);
        // A null entry gets no binding and no click listener, so a recycled row keeps whatever its
        // previous binding set.
        if (zone != null) {
            bindZone(vh, zone);
            vh.itemView.setOnClickListener(new ZoneClickListener(this, zone, 0));
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.custom_item_row, parent, false);
        return new ZoneViewHolder(view);
    }

    /**
     * Styles the row as selected or not by comparing its name with the stored selection, then
     * labels it: the default zone shows the fixed default title and description with no manage
     * icon, others show their own name. Each view lookup is null-checked, so a row layout lacking
     * one of these ids is tolerated.
     */
    public final void bindZone(ZoneViewHolder vh, RalveDex zone) {
        String name = zone.name;
        Context context = this.context;
        String currentName = EdgeTouchPrefs.getSelectedZoneName(context);
        View itemView = vh.itemView;
        TextView text_title = (TextView) itemView.findViewById(R.id.text_title);
        TextView text_sub = (TextView) itemView.findViewById(R.id.text_sub);
        ImageView image_manage = (ImageView) itemView.findViewById(R.id.image_manage);

        if (currentName.equals(name)) {
            Resources res = context.getResources();
            itemView.setBackground(context.getDrawable(R.drawable.background_selected_item));
            if (text_title != null) {
                text_title.setTextColor(res.getColor(R.color.item_selected, null));
            }
            if (text_sub != null) {
                text_sub.setTextColor(res.getColor(R.color.item_selected, null));
            }
            if (image_manage != null) {
                image_manage.setColorFilter(res.getColor(R.color.item_selected, null));
            }
        } else {
            Resources res = context.getResources();
            itemView.setBackground(context.getDrawable(R.drawable.background_item));
            if (text_title != null) {
                text_title.setTextColor(res.getColor(R.color.item_deselected, null));
            }
            if (text_sub != null) {
                text_sub.setTextColor(res.getColor(R.color.item_deselected, null));
            }
            if (image_manage != null) {
                image_manage.setColorFilter(res.getColor(R.color.item_deselected, null));
            }
        }

        // Rows are recycled, so both branches set text and visibility explicitly; skipping either
        // would leave the previous zone's state showing.
        if (EdgeTouchUtils.getDefaultZoneName(context).equals(zone.name)) {
            if (text_title != null) {
                text_title.setText(context.getString(R.string.default_mode));
            }
            if (text_sub != null) {
                text_sub.setVisibility(View.VISIBLE);
                text_sub.setText(context.getString(R.string.default_mode_desc));
            }
            if (image_manage != null) {
                image_manage.setVisibility(View.GONE);
            }
        } else {
            if (text_title != null) {
                text_title.setText(zone.name);
            }
            if (text_sub != null) {
                // INVISIBLE keeps the subtitle's space, so custom rows keep the same height as the
                // default row.
                text_sub.setVisibility(View.INVISIBLE);
                text_sub.setText(null);
            }
            if (image_manage != null) {
                image_manage.setVisibility(View.VISIBLE);
            }
        }

        if (image_manage != null) {
            // Type 1 makes the manage icon open this zone's manage screen; the listener is also
            // set on the default row, where the icon is GONE and receives no taps.
            image_manage.setOnClickListener(new ZoneClickListener(this, zone, 1));
        }
    }
}
