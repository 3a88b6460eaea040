/*
 * Handles a tap on a category thumbnail: reads the 1-based position stored in the view's tag,
 * checks for an active network, and opens the matching screen. Positions 1 to 12 start
 * TopicsActivity with a category name under the "Master" extra, and position 13 starts
 * ToolsActivity with "Tools". Without a connection it shows a centred toast and opens nothing.
 */
package app.topics;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

import com.priviro.mechanic_bikerepair.R;
import com.priviro.mechanic_bikerepair.ToolsActivity;
import com.priviro.mechanic_bikerepair.TopicsActivity;

public class CategoryClickListener implements View.OnClickListener {
    public CategoryClickListener(CardAdapter cardAdapter) {
    }

    @Override
    public void onClick(View view) {
        final Intent intent = new Intent(view.getContext(), TopicsActivity.class);
        // Unboxes the tag set by CardAdapter; a view lacking that tag gives null here, and
        // unboxing null throws a NullPointerException.
        int ch = (Integer) view.getTag(R.id.cardthumbnail);
        ConnectivityManager cm = (ConnectivityManager)
                view.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo returns null when no network is active, hence the null check before
        // isConnected.
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        // A tag outside 1 to 13 matches no case, so the tap does nothing even when online.
        if (netInfo != null && netInfo.isConnected())
            switch (ch) {
                case 1:
                    intent.putExtra("Master", "Rim Brake");
                    view.getContext().startActivity(intent);
                    break;
                case 2:
                    intent.putExtra("Master", "Disc Brake");
                    view.getContext().startActivity(intent);
                    break;
                case 3:
                    intent.putExtra("Master", "Chain");
                    view.getContext().startActivity(intent);
                    break;
                case 4:
                    intent.putExtra("Master", "Crank");
                    view.getContext().startActivity(intent);
                    break;
                case 5:
                    intent.putExtra("Master", "Frame & Fork");
                    view.getContext().startActivity(intent);
                    break;
                case 6:
                    intent.putExtra("Master", "Handlebar, Stem & Seat post");
                    view.getContext().startActivity(intent);
                    break;
                case 7:
                    intent.putExtra("Master", "Bottom Brackets");
                    view.getContext().startActivity(intent);
                    break;
                case 8:
                    intent.putExtra("Master", "Cassette & Freewheel");
                    view.getContext().startActivity(intent);
                    break;
                case 9:
                    intent.putExtra("Master", "Headset");
                    view.getContext().startActivity(intent);
                    break;
                case 10:
                    intent.putExtra("Master", "Wheel, Tire & Inner Tube");
                    view.getContext().startActivity(intent);
                    break;
                case 11:
                    intent.putExtra("Master", "Pedal & Hub");
                    view.getContext().startActivity(intent);
                    break;
                case 12:
                    intent.putExtra("Master", "Miscellaneous");
                    view.getContext().startActivity(intent);
                    break;
                case 13:
                    // Tools needs its own intent aimed at ToolsActivity; the TopicsActivity intent
                    // built above is not started in this case.
                    final Intent toolsIntent = new Intent(view.getContext(), ToolsActivity.class);
                    toolsIntent.putExtra("Master", "Tools");
                    view.getContext().startActivity(toolsIntent);
                    break;
            }
        else {
            // Offline taps on any position, including 13, end here.
            Toast toast = Toast.makeText(view.getContext(), "Please check your internet connection", Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        }
    }
}
