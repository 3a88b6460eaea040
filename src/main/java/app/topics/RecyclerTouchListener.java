/*
 * Intercepts touches on the topics RecyclerView and turns a recognised tap into opening
 * InfoActivity for the tapped topic. Each qualifying event is fed to a GestureDetector, whose
 * RecyclerGestureListener reports single taps and handles long presses itself. On a tap over a
 * row, the topic text from TopicsActivity's list goes in the "Detail" extra. An online check then
 * chooses between navigating and a toast, and the shared adIndex counter decides when an
 * interstitial is requested.
 */
package app.topics;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

import com.priviro.mechanic_bikerepair.InfoActivity;
import com.priviro.mechanic_bikerepair.TopicsActivity;

public class RecyclerTouchListener implements RecyclerView.OnItemTouchListener {
    public ItemClickListener listener;
    public GestureDetector gestureDetector;

    /**
     * The listener must be an ActivityClickHandler, since both the tap and long-press paths cast
     * it to reach the activity.
     */
    public RecyclerTouchListener(Context context, final RecyclerView recyclerView, final ItemClickListener listener) {
        this.listener = listener;
        gestureDetector = new GestureDetector(context, new
                RecyclerGestureListener(this, recyclerView));
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
        View child = rv.findChildViewUnder(e.getX(), e.getY());
        // Because of the && order, the detector only sees events that land on a child while a
        // listener is set.
        if (child != null && listener != null && gestureDetector.onTouchEvent(e)) {
            int pos = rv.getChildAdapterPosition(child);
            // The row position indexes TopicsActivity's topic list directly, so that list and the
            // adapter's rows must share order and length.
            TopicItem topic = TopicsActivity.getTopics(((ActivityClickHandler) listener).activity).get(pos);
            Intent mIntent = new Intent(child.getContext(), InfoActivity.class);
            mIntent.putExtra("Detail", topic.text);
            ConnectivityManager cm = (ConnectivityManager) child.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo netInfo = cm.getActiveNetworkInfo();
            if (netInfo != null && netInfo.isConnected()) {
                TopicsActivity.adIndex++;
                if (TopicsActivity.adIndex >= 3)
                    TopicsActivity.showInterstitialAd(((ActivityClickHandler) listener).activity);
                child.getContext().startActivity(mIntent);
            } else {
                Toast toast = Toast.makeText(child.getContext(), "Please check your internet connection", Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
            }
            // Returning true claims the gesture whether or not navigation happened, so later
            // events in it go to the empty onTouchEvent rather than the row; returning false lets
            // normal scrolling continue.
            return true;
        }
        return false;
    }

    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent e) {
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }

    /**
     * An empty marker interface: implementers carry data rather than callbacks, as
     * ActivityClickHandler does with its activity.
     */
    public interface ItemClickListener {
    }
}
