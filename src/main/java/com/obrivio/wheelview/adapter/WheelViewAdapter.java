/*
 * Supplies WheelView's rows from a list of strings that refreshList copies in. Each row is a
 * centred, single-line TextView sized and styled from the shared config. Adapter positions are
 * shifted by the padding count, and WheelView uses the same offset to map its selection.
 */
package com.obrivio.wheelview.adapter;

import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of a WheelView: one TextView per item, with config.getPaddingCount() blank rows before and
 * after the items. The WheelView colours the middle row.
 */
public class WheelViewAdapter extends RecyclerView.Adapter<WheelViewAdapter.ItemHolder> {

    private final WheelViewConfig config;

    private final List<String> list = new ArrayList<>();

    public WheelViewAdapter(WheelViewConfig config) {
        this.config = config;
    }

    public WheelViewConfig getConfig() {
        return config;
    }

    // 替换全部条目
    public void refreshList(List<String> data) {
        // Clearing first makes this a full replacement; null leaves the list empty, and
        // notifyDataSetChanged rebinds every row.
        list.clear();
        if (data != null) {
            list.addAll(data);
        }
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        TextView textView = new TextView(parent.getContext());
        // Row height is read from the config when the view is created; WheelView replaces a 0
        // height before setting the adapter, so rows match the measured row height.
        textView.setLayoutParams(new RecyclerView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, config.getItemHeight()));
        textView.setGravity(Gravity.CENTER);
        textView.setMaxLines(1);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, config.getTextSize());
        return new ItemHolder(textView);
    }

    @Override
    public void onBindViewHolder(@NonNull ItemHolder holder, int position) {
        int index = position - config.getPaddingCount();
        // With padding 2 and 3 items there are 7 rows: positions 0, 1, 5 and 6 show empty text,
        // and position 2 shows item 0.
        holder.textView.setText(index >= 0 && index < list.size() ? list.get(index) : "");
        // Resetting to the normal colour on each bind keeps a recycled row from holding the focus
        // colour; WheelView recolours the middle row after layout.
        holder.textView.setTextColor(config.getTextColor());
    }

    @Override
    public int getItemCount() {
        return list.size() + 2 * config.getPaddingCount();
    }

    static class ItemHolder extends RecyclerView.ViewHolder {

        final TextView textView;

        ItemHolder(TextView textView) {
            super(textView);
            this.textView = textView;
        }
    }
}
