package com.solrano.mywarmupandroid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.solrano.mywarmupandroid.activities.LoginActivity;
import com.solrano.mywarmupandroid.activities.MainActivity;
import com.solrano.mywarmupandroid.fragments.HomeFragment;

import org.junit.Test;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import standin.Model;

/**
 * Logs the seeded user in through LoginActivity, against the stand-in server, and checks that the
 * home screen lists the rooms of the seeded location.
 */
public class LoginJourneyTest extends AppTestBase {

    @Test
    public void logInReachesHomeWithRooms() throws Exception {
        Activity activity = StartApp.launch();
        assertTrue(activity instanceof LoginActivity);

        Model.User user = user();
        activity = StartApp.logIn(activity, user.email, user.password);

        assertTrue("reached " + activity, activity instanceof MainActivity);
        assertTrue(StartApp.visibleFragments(activity).contains(HomeFragment.class.getSimpleName()));
        Set<String> expected = new TreeSet<>();
        for (Model.Room room : mServer.rooms(mServer.locations().get(0).id)) {
            expected.add(room.roomName);
        }
        assertEquals(expected, new TreeSet<>(roomCardNames(activity.findViewById(R.id.home_recycler_view))));
    }

    /** The names on the room cards, scrolling through every position of the list. */
    private static List<String> roomCardNames(RecyclerView recyclerView) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < recyclerView.getAdapter().getItemCount(); i++) {
            recyclerView.scrollToPosition(i);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            RecyclerView.ViewHolder holder = recyclerView.findViewHolderForAdapterPosition(i);
            TextView name = holder == null ? null : holder.itemView.findViewById(R.id.ihc_room_name);
            if (name != null) {
                names.add(name.getText().toString());
            }
        }
        return names;
    }
}
