/*
 * Binds Channel objects to rows that show a title and a thumbnail loaded with Glide, and opens the
 * channel's detail screen on a tap. RecyclerView drives it: onCreateViewHolder inflates
 * item_channel, onBindViewHolder fills a recycled holder and replaces its click listener, and
 * getItemCount reports the list size. The caller's list and context are used directly, not copied.
 */
package app.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.zalteto.arkaustech.R;
import com.zalteto.arkaustech.canguktuwir;

import java.util.ArrayList;

import app.model.Channel;

/**
 * Channel grid and row items: title and thumbnail. A click opens the channel's detail screen.
 */
public class ChannelAdapter extends RecyclerView.Adapter<ChannelAdapter.ViewHolder> {

    private final Context context;
    private final ArrayList<Channel> channels;

    public ChannelAdapter(Context context, ArrayList<Channel> channels) {
        this.context = context;
        this.channels = channels;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_channel, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        final Channel channel = channels.get(position);
        holder.title.setText(channel.getChannelTitle());
        // The image address is the string resource ambil followed by the channel's thumbnail path.
        // Glide drops any load still pending for this recycled ImageView and shows the primary
        // colour until the new image arrives.
        Glide.with(context)
                .load(context.getString(R.string.ambil) + channel.getThumbnail())
                .placeholder(R.color.colorPrimary)
                .into(holder.thumbnail);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The extra names are the ones canguktuwir reads.
                Intent intent = new Intent(context, canguktuwir.class);
                // The numeric id is sent as a String, so 101 becomes "101". The thumbnail and
                // background paths are passed without the ambil prefix.
                intent.putExtra("Id", String.valueOf(channel.getId()));
                intent.putExtra("ChannelName", channel.getChannelTitle());
                intent.putExtra("Image", channel.getThumbnail());
                intent.putExtra("Imageimgbackground", channel.getBackground());
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return channels.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView title;
        final ImageView thumbnail;

        ViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.txt_title);
            thumbnail = itemView.findViewById(R.id.img_thumbnail);
        }
    }
}
