/*
 * Binds a list of exercise entries to RecyclerView rows that show each entry's image and name, and
 * forwards row taps with their position to an optional listener. The listener can be set at any
 * time because it is checked on each tap.
 */
package com.calmenex.hfjrzfyj.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.calmenex.hfjrzfyj.R;
import com.calmenex.hfjrzfyj.helper.Youga_helper;

import java.util.ArrayList;

/**
 * 练习列表：图片与名称，点击回调 onClick(view, position)
 */
public class Excerise_list_adapter extends RecyclerView.Adapter<Excerise_list_adapter.ViewHolder> {

    private Context context;
    private ArrayList<Youga_helper> yougahelpers;
    /**
     * Null until setItemclickListener is called; taps are ignored while it is null.
     */
    private ViewItemclicklistener itemclickListener;

    public Excerise_list_adapter(Context context, ArrayList<Youga_helper> yougahelpers) {
        this.context = context;
        this.yougahelpers = yougahelpers;
    }

    public void setItemclickListener(ViewItemclicklistener itemclickListener) {
        this.itemclickListener = itemclickListener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflating against the parent with attach set to false gives the row the parent's layout
        // params, and RecyclerView does the attaching itself.
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_excerise, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, int position) {
        holder.name_tv.setText(yougahelpers.get(position).getYouganame());
        holder.image_iv.setImageResource(yougahelpers.get(position).getYougaimage());
        // A new listener is set on each bind and replaces the one from the row's earlier use.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemclickListener != null) {
                    // The position is read at tap time, not captured at bind time, so it follows
                    // later moves of the item; during layout changes it can be
                    // RecyclerView.NO_POSITION (-1).
                    itemclickListener.onClick(v, holder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return yougahelpers.size();
    }

    /**
     * Caches the two child views so binding does not repeat findViewById.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView image_iv;
        TextView name_tv;

        ViewHolder(View itemView) {
            super(itemView);
            image_iv = itemView.findViewById(R.id.image_iv);
            name_tv = itemView.findViewById(R.id.name_tv);
        }
    }
}
