/*
 * Supplies the gesture callbacks for RecyclerTouchListener's detector. onSingleTapUp returns true
 * so the owner treats a tap as recognised, and onLongPress opens the pressed topic's detail screen
 * the same way a tap does. Both paths share TopicsActivity's static adIndex counter and request an
 * interstitial once it reaches 3.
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

public class RecyclerGestureListener extends GestureDetector.SimpleOnGestureListener {
    public final RecyclerTouchListener owner;
    public final RecyclerView recyclerView;

    public RecyclerGestureListener(RecyclerTouchListener recyclerTouchListener, RecyclerView parent) {
        this.owner = recyclerTouchListener;
        this.recyclerView = parent;
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        // Returning true makes gestureDetector.onTouchEvent report the tap, which is what triggers
        // the owner's navigation.
        return true;
    }

    @Override
    public void onLongPress(MotionEvent e) {
        View child = recyclerView.findChildViewUnder(e.getX(), e.getY());
        // A press on empty space finds no child and is ignored.
        if (child != null && owner.listener != null) {
            int pos = recyclerView.getChildAdapterPosition(child);
            // The adapter position indexes TopicsActivity's topic list, so that list must be in
            // the same order as the rows; the owner's listener must be an ActivityClickHandler, or
            // the cast throws.
            TopicItem topic = TopicsActivity.getTopics(((ActivityClickHandler) owner.listener).activity).get(pos);
            Intent mIntent = new Intent(child.getContext(), InfoActivity.class);
            mIntent.putExtra("Detail", topic.text);

            ConnectivityManager cm = (ConnectivityManager) child.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo netInfo = cm.getActiveNetworkInfo();
            if (netInfo != null && netInfo.isConnected()) {
                // The counter rises only when online. For example, the first two opens raise it to
                // 1 and 2 without an ad, and the third raises it to 3 and calls showInterstitialAd
                // before starting the screen.
                TopicsActivity.adIndex++;
                if (TopicsActivity.adIndex >= 3)
                    TopicsActivity.showInterstitialAd(((ActivityClickHandler) owner.listener).activity);
                child.getContext().startActivity(mIntent);
            } else {
                Toast toast = Toast.makeText(child.getContext(), "Please check your internet connection", Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
            }
        }
    }
}
