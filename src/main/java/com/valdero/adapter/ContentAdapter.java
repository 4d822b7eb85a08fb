/*
 * Binds ContentItem objects into a RecyclerView of item_content rows: name as text and thumbnail
 * URL loaded with Glide. A tap starts lastmurn with the item's content under "url". setItems swaps
 * the list and setItemLimit caps how many rows show. Both only change fields, so the caller must
 * notify the adapter afterwards.
 */
package com.valdero.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.movienew.murnmov.R;
import com.valdero.model.ContentItem;
import com.valdero.murnmov.lastmurn;

import java.util.ArrayList;

/**
 * Shows each item's thumbnail and name; a tap opens the scraper with the item's content URL.
 */
public class ContentAdapter extends RecyclerView.Adapter<ContentAdapter.Holder> {

    private final Context context;
    private ArrayList<ContentItem> items;
    /**
     * A negative value means no cap; zero or more caps the row count.
     */
    private int itemLimit = -1;

    public ContentAdapter(Context context, ArrayList<ContentItem> items) {
        this.context = context;
        this.items = items;
    }

    public void setItemLimit(int itemLimit) {
        this.itemLimit = itemLimit;
    }

    public void setItems(ArrayList<ContentItem> items) {
        this.items = items;
    }

    @Override
    public int getItemCount() {
        // With 12 items, limit -1 shows 12, limit 5 shows 5 and limit 20 shows 12. Binding only
        // gets positions below this count, so items.get never reads past the cap.
        return itemLimit < 0 ? items.size() : Math.min(items.size(), itemLimit);
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_content, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        ContentItem item = items.get(position);
        holder.name.setText(item.getName());
        Glide.with(context).load(item.getThumbnail()).into(holder.thumbnail);
        holder.itemView.setOnClickListener(view -> {
            Intent intent = new Intent(context, lastmurn.class);
            intent.putExtra("url", item.getContent());
            context.startActivity(intent);
        });
    }

    static class Holder extends RecyclerView.ViewHolder {
        final ImageView thumbnail;
        final TextView name;

        Holder(View itemView) {
            super(itemView);
            thumbnail = itemView.findViewById(R.id.thumbnail);
            name = itemView.findViewById(R.id.name);
        }
    }
}
