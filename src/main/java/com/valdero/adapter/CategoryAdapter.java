/*
 * Binds a list of Category objects into a RecyclerView. Each row inflates item_category, sets the
 * name as text and loads the image URL through Glide. A tap starts areamurn with the category's id
 * under "which", its name under "title" and its image under "image". The list is held by reference
 * and never copied, so a caller that changes it must notify the adapter.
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
import com.valdero.model.Category;
import com.valdero.murnmov.areamurn;

import java.util.ArrayList;

/**
 * Shows each category; a tap opens its list with the category's id, name and image.
 */
public class CategoryAdapter extends RecyclerView.Adapter<CategoryAdapter.Holder> {

    private final Context context;
    /**
     * Read live by getItemCount and onBindViewHolder, so its size must match what the adapter was
     * last told.
     */
    private final ArrayList<Category> categories;

    public CategoryAdapter(Context context, ArrayList<Category> categories) {
        this.context = context;
        this.categories = categories;
    }

    @Override
    public int getItemCount() {
        return categories.size();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_category, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        Category category = categories.get(position);
        holder.name.setText(category.getName());
        Glide.with(context).load(category.getImage()).into(holder.image);
        // The listener captures this row's Category. A recycled holder gets a new listener at
        // every bind, so a tap never opens the category a view showed before.
        holder.itemView.setOnClickListener(view -> {
            Intent intent = new Intent(context, areamurn.class);
            intent.putExtra("which", category.getId());
            intent.putExtra("title", category.getName());
            intent.putExtra("image", category.getImage());
            context.startActivity(intent);
        });
    }

    static class Holder extends RecyclerView.ViewHolder {
        final ImageView image;
        final TextView name;

        Holder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.image);
            name = itemView.findViewById(R.id.name);
        }
    }
}
