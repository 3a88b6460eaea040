/*
 * Fills the nested RecyclerView inside one section row with rows that each show a CardItem's image
 * and label. SectionAdapter builds a new one of these for every section it binds, passing that
 * section's item list. Unlike CardAdapter, it sets the drawable on the ImageView directly rather
 * than loading it through Glide.
 */
package app.topics;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.priviro.mechanic_bikerepair.R;

import java.util.List;

public class ItemAdapter extends RecyclerView.Adapter {

    public Context context;
    public List<CardItem> items;

    public ItemAdapter(Context context, List<CardItem> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.item_custom_row_layout, viewGroup, false);
        return new ItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        ItemViewHolder itemViewHolder = (ItemViewHolder) viewHolder;

        CardItem item = items.get(i);
        Activity activity = (Activity) context;


            // setImageResource decodes the drawable on the calling thread, which during binding is
            // the UI thread.
            ItemViewHolder.getImageView(itemViewHolder).setImageResource(item.getImageResId());

        // The label comes from CardItem.getTitle, matching the title shown by CardAdapter for the
        // same item.
        ItemViewHolder.getLabelView(itemViewHolder).setText(item.getTitle());
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class ItemViewHolder extends RecyclerView.ViewHolder {

        public TextView labelView;
        public ImageView imageView;

        public ItemViewHolder(View itemView) {
            super(itemView);
            labelView = itemView.findViewById(R.id.item_label);
            imageView = itemView.findViewById(R.id.item_img);

        }

        /**
         * These static accessors take the holder explicitly and return the views found once in the
         * constructor, so binding does no view lookups.
         */
        public static TextView getLabelView(ItemViewHolder itemViewHolder) {
            return itemViewHolder.labelView;
        }

        public static ImageView getImageView(ItemViewHolder itemViewHolder) {
            return itemViewHolder.imageView;
        }

    }

}
