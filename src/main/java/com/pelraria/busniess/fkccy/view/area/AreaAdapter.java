/*
 * Shows the areas of whatever level setData last gave it, while picked keeps one choice per level
 * across setData calls. A tap stores the area at the shown level and clears the deeper levels. It
 * then rebinds the rows and passes the live map and the level to the listener.
 */
package com.pelraria.busniess.fkccy.view.area;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Lists the areas of one level. A pick is kept, by level, in the one map the adapter hands to its
 * listener; picking again at a level drops the picks below it.
 */
public class AreaAdapter extends RecyclerView.Adapter<AreaAdapter.AreaHolder> {

    public interface OnAreaPickListener {
        void onAreaPick(Map<Integer, AreaBean> picked, int level);
    }

    private final int itemLayout;
    /**
     * Sorted by level so tailMap can clear everything below a pick. The listener gets this same
     * map, not a copy, so it changes with later picks.
     */
    private final TreeMap<Integer, AreaBean> picked = new TreeMap<>();
    private List<AreaBean> areas = new ArrayList<>();
    private int level;
    private OnAreaPickListener listener;

    public AreaAdapter(int itemLayout) {
        this.itemLayout = itemLayout;
    }

    public void setOnAreaPickListener(OnAreaPickListener listener) {
        this.listener = listener;
    }

    public void setData(int level, List<AreaBean> areas) {
        this.level = level;
        this.areas = areas;
        notifyDataSetChanged();
    }

    /** Scrolls to the area picked at the shown level, if any. */
    public void scrollToSelected(LinearLayoutManager layoutManager) {
        AreaBean selected = picked.get(level);
        // indexOf falls back to identity because AreaBean doesn't override equals, so only the
        // very object picked is found, as AreaDataSource's cached lists provide.
        int index = selected == null ? -1 : areas.indexOf(selected);
        if (index >= 0) {
            layoutManager.scrollToPosition(index);
        }
    }

    @Override
    public AreaHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new AreaHolder((TextView) LayoutInflater.from(parent.getContext()).inflate(itemLayout, parent, false));
    }

    @Override
    public void onBindViewHolder(AreaHolder holder, int position) {
        AreaBean area = areas.get(position);
        holder.name.setText(area.getName());
        // An identity comparison: the row is selected only for the very object picked at this
        // level.
        holder.name.setSelected(area == picked.get(level));
        holder.name.setOnClickListener(v -> pick(area));
    }

    private void pick(AreaBean area) {
        // Copied because the listener may call setData and change level.
        int pickedLevel = level;
        // The tail map excludes the key itself. Picking at level 1 with levels {0,1,2} picked
        // leaves {0}; after the put it is {0,1}.
        picked.tailMap(pickedLevel, false).clear();
        picked.put(pickedLevel, area);
        // A full refresh, so the old selection is cleared.
        notifyDataSetChanged();
        if (listener != null) {
            listener.onAreaPick(picked, pickedLevel);
        }
    }

    @Override
    public int getItemCount() {
        return areas.size();
    }

    static class AreaHolder extends RecyclerView.ViewHolder {
        final TextView name;

        AreaHolder(TextView itemView) {
            super(itemView);
            name = itemView;
        }
    }
}
