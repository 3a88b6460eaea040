/*
 * Shows a list of TopicItem texts as category cards in a RecyclerView. The constructor keeps the
 * caller's list as given, while setItems copies the new list into a fresh ArrayList and tells the
 * view to redraw every row.
 */
package app.topics;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.priviro.mechanic_bikerepair.R;

import java.util.ArrayList;
import java.util.List;

public class CategoryAdapter extends RecyclerView.Adapter {
    public List<TopicItem> items;
    /**
     * The context argument is not stored; only the list is kept.
     */
    public CategoryAdapter(Context context, List<TopicItem> items) {
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public CategoryViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.categorycardview, viewGroup, false);
        return new CategoryViewHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        final CategoryViewHolder holder = (CategoryViewHolder) viewHolder;
        final TopicItem item = items.get(i);
        holder.titleView.setText(item.text);
    }

    public void setItems(List<TopicItem> items){
        // Copying means later changes to the caller's list are not seen until setItems is called
        // again.
        this.items = new ArrayList<>();
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    public class CategoryViewHolder extends RecyclerView.ViewHolder {
        public TextView titleView;

        public CategoryViewHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.cardtitlenew);
        }
    }
}
