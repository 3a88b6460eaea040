/*
 * Wraps a TopicsActivity so touch listeners can cast their click listener back and reach it.
 */
package app.topics;

import com.priviro.mechanic_bikerepair.TopicsActivity;

public class ActivityClickHandler implements RecyclerTouchListener.ItemClickListener {
    public final TopicsActivity activity;
    public ActivityClickHandler(TopicsActivity activity) {
        this.activity = activity;
    }
}
