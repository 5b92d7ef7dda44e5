/*
 * Binds a list of Category objects to rows that each show a name, and turns a tap on a row into a
 * search screen for that category's code. RecyclerView calls onCreateViewHolder to inflate a row,
 * onBindViewHolder to fill it and set its click handler, and getItemCount to size the list.
 */
package app.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zalteto.arkaustech.R;
import com.zalteto.arkaustech.ipardelian;

import java.util.ArrayList;

import app.model.Category;

/**
 * Category items showing the category's name. A click lists the category's channels, searched by
 * its code.
 */
public class CategoryAdapter extends RecyclerView.Adapter<CategoryAdapter.ViewHolder> {

    private final Context context;
    /**
     * The list is held by reference, not copied, so a caller that changes it must notify the
     * adapter before the rows update.
     */
    private final ArrayList<Category> categories;

    public CategoryAdapter(Context context, ArrayList<Category> categories) {
        this.context = context;
        this.categories = categories;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_category, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        final Category category = categories.get(position);
        holder.name.setText(category.getCategoryName());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The code goes under the key "cai", which the search screen reads into its
                // request. The stored context starts the activity, so it should be an Activity:
                // other contexts need FLAG_ACTIVITY_NEW_TASK, and this intent does not set it.
                Intent intent = new Intent(context, ipardelian.class);
                intent.putExtra("cai", category.getCode());
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return categories.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView name;

        ViewHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.txt_category);
        }
    }
}
