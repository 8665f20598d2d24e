/*
 * Runs one login from app start: StartApp.launch must open LoginActivity, and StartApp.logIn
 * enters the email and password of the seeded user from user(). The test then expects MainActivity
 * with HomeFragment among the visible fragments. It compares the room card names with the rooms
 * mServer holds, as sorted sets, so neither card order nor repeated names affect the result.
 */
package com.solrano.mywarmupandroid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.solrano.mywarmupandroid.activities.LoginActivity;
import com.solrano.mywarmupandroid.activities.MainActivity;
import com.solrano.mywarmupandroid.fragments.HomeFragment;

import org.junit.Test;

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
        // Only the rooms of the first location mServer lists are expected, so the home screen must
        // open on that location.
        for (Model.Room room : mServer.rooms(mServer.locations().get(0).id)) {
            expected.add(room.roomName);
        }
        assertEquals(expected, new TreeSet<>(roomCardNames(activity)));
    }
}
