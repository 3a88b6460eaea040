/*
 * Shows a vertical list of sections, each a heading above its own nested RecyclerView of items.
 * Every bind sets the heading and configures the inner list for a fixed size with nested scrolling
 * off. It also gives the inner list a new vertical LinearLayoutManager and a new ItemAdapter over
 * that section's items, so rebinding a recycled row fully replaces its inner contents.
 */
package app.topics;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.priviro.mechanic_bikerepair.R;

import java.util.ArrayList;

public class SectionAdapter extends RecyclerView.Adapter {

    public ArrayList<Section> sections;
    public Context context;

    public SectionAdapter(Context context, ArrayList<Section> sections) {
        this.context = context;
        this.sections = sections;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.section_custom_row_layout, viewGroup, false);
        return new SectionViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        SectionViewHolder sectionViewHolder = (SectionViewHolder) viewHolder;

        Section section = sections.get(i);
        SectionViewHolder.getLabelView(sectionViewHolder).setText(section.title);
        // setHasFixedSize tells the inner list that its own size does not change with its
        // contents; turning nested scrolling off leaves all scrolling to the outer list.
        SectionViewHolder.getRecyclerView(sectionViewHolder).setHasFixedSize(true);
        SectionViewHolder.getRecyclerView(sectionViewHolder).setNestedScrollingEnabled(false);

        // A new manager and adapter are built on every bind, so nothing from the section a
        // recycled row showed before carries over.
        LinearLayoutManager llm = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        SectionViewHolder.getRecyclerView(sectionViewHolder).setLayoutManager(llm);

        ItemAdapter itemAdapter = new ItemAdapter(context, section.items);
        SectionViewHolder.getRecyclerView(sectionViewHolder).setAdapter(itemAdapter);

    }

    @Override
    public int getItemCount() {
        return sections.size();
    }

    static class SectionViewHolder extends RecyclerView.ViewHolder {

        public TextView labelView;
        public RecyclerView recyclerView;

        public SectionViewHolder(View itemView) {
            super(itemView);
            labelView = itemView.findViewById(R.id.section_label);
            // This finds the nested list inside this row's layout; its rows come from
            // ItemAdapter's item layout.
            recyclerView = itemView.findViewById(R.id.item_recycler_view);
        }

        public static TextView getLabelView(SectionViewHolder sectionViewHolder) {
            return sectionViewHolder.labelView;
        }

        public static RecyclerView getRecyclerView(SectionViewHolder sectionViewHolder) {
            return sectionViewHolder.recyclerView;
        }

    }

}
