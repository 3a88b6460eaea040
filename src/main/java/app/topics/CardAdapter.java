/*
 * Binds a list of CardItem values to inflated card views in a RecyclerView, showing each title and
 * loading each drawable with Glide. Each thumbnail gets a click listener and is tagged with its
 * 1-based position, which CategoryClickListener reads to choose the screen, so list order decides
 * which category each card opens.
 */
package app.topics;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import com.priviro.mechanic_bikerepair.R;

import java.util.List;

public class CardAdapter extends RecyclerView.Adapter {
    public List<CardItem> items;
    public Context context;

    public CardAdapter(Context context, List<CardItem> items) {
        this.context = context;
        this.items = items;
    }

    public static class CardViewHolder extends RecyclerView.ViewHolder {
        public TextView titleView;

        public ImageView thumbnailView;

        public CardViewHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.cardtitle);
            thumbnailView = itemView.findViewById(R.id.cardthumbnail);
        }
    }

    @Override
    public CardViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.cardview, viewGroup, false);
        return new CardViewHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        final CardViewHolder holder = (CardViewHolder) viewHolder;
        final CardItem item = items.get(i);
        holder.titleView.setText(item.getTitle());
        // Stores position plus one under the thumbnail id key, so item 0 is tagged 1 and item 12
        // is tagged 13, which CategoryClickListener maps to the Tools screen.
        holder.thumbnailView.setTag(R.id.cardthumbnail, i + 1);
        // Load the image into the thumbnail, fitted to the thumbnail's scale type
        Glide.with(context).load(item.getImageResId()).into(holder.thumbnailView);
        // A new listener is made on every bind; it keeps nothing from the adapter and relies only
        // on the tag set above.
        holder.thumbnailView.setOnClickListener(new CategoryClickListener(CardAdapter.this));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

}
