/*
 * Robolectric tests of the settings screen, opened from the main screen's drawer. After opening
 * it, the main screen is paused and stopped, so one test can start and resume it again to check
 * that typed team names carry back. The viewed helper taps a button, asserts that a VIEW intent
 * was started and returns its address. The tests cover the team names, where a rating sends the
 * user, what happens when no app can take the rating, the link buttons and the back item.
 */
package com.dalroren.softwoodapps.dalroren;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {

    /**
     * Kept so that the main screen can be started and resumed later.
     */
    private ActivityController<? extends Activity> main;
    private SettingsActivity activity;

    @Before
    public void openFromDrawer() throws Exception {
        main = Start.launch();
        activity = (SettingsActivity) MainActivityTest.open((MainActivity) main.get(), R.id.settings).get();
        // The main screen is taken out of view, so its next resume runs the same way it would on
        // returning from settings.
        main.pause().stop();
    }

    /** Taps a button and gives the address of the page that it asks to view. */
    private String viewed(int button) {
        activity.findViewById(button).performClick();
        Intent view = shadowOf(activity).getNextStartedActivity();
        // The test fails here if the tap started an intent with another action. If the tap started
        // nothing, the line before returns null and this line throws.
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        return view.getDataString();
    }

    @Test
    public void typedNamesAreStoredAndShownOnTheMainScreenOnReturn() {
        // The home field starts with the default name.
        assertEquals("Home", ((EditText) activity.findViewById(R.id.editTextHome)).getText().toString());
        ((EditText) activity.findViewById(R.id.editTextHome)).setText("Cubs");
        ((EditText) activity.findViewById(R.id.editTextAway)).setText("Sox");

        // No save button is tapped, so the names must already be stored from typing alone by the
        // time the main screen resumes.
        main.start().resume();
        assertEquals("Cubs", ((TextView) main.get().findViewById(R.id.homeNameView)).getText().toString());
        assertEquals("Sox", ((TextView) main.get().findViewById(R.id.awayNameView)).getText().toString());
    }

    @Test
    public void ratingOfFourOrMoreOpensTheStoreAndLessAMailDraft() {
        RatingBar rating = activity.findViewById(R.id.ratingBar);
        // A rating of 4 leads to the store address. A rating of 3, just below, leads to a mail
        // draft instead.
        rating.setRating(4);
        assertEquals("market://details?id=com.dalroren.softwoodapps.dalroren", viewed(R.id.submitRatingButton));
        rating.setRating(3);
        assertEquals("mailto:feedback@examplestudio.example?subject=Feedback&body=Please enter suggestions, "
                + "bugs, or any other concerns here:", viewed(R.id.submitRatingButton));
    }

    @Test
    public void ratingWithNoStoreOrMailAppKeepsTheScreen() {
        // With this check on, starting an intent that no registered activity resolves fails
        // instead of being recorded.
        shadowOf(activity.getApplication()).checkActivities(true);
        ComponentName browser = new ComponentName("org.example.browser", "org.example.browser.Browser");
        IntentFilter web = new IntentFilter(Intent.ACTION_VIEW);
        web.addCategory(Intent.CATEGORY_DEFAULT);
        web.addDataScheme("https");
        // Only this browser is registered, and only for https views, so the store address cannot
        // be opened but the https page can.
        shadowOf(activity.getPackageManager()).addActivityIfNotPresent(browser);
        shadowOf(activity.getPackageManager()).addIntentFilterForActivity(browser, web);
        RatingBar rating = activity.findViewById(R.id.ratingBar);
        rating.setRating(5);
        // With rating 5, the test expects the https store page to be the intent that was started.
        assertEquals("https://play.google.com/store/apps/details?id=com.dalroren.softwoodapps.dalroren",
                viewed(R.id.submitRatingButton));

        rating.setRating(2);
        // No app takes mail addresses, so a toast reports this and no mail intent is started.
        activity.findViewById(R.id.submitRatingButton).performClick();
        assertEquals("No email app found", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void linkButtonsOpenTheirPages() {
        // Each link button starts a view of its own page, not the store or a mail draft.
        assertEquals("https://twitter.com/ExampleStudio", viewed(R.id.twitterButton));
        assertEquals("https://www.facebook.com/ExampleStudio/", viewed(R.id.facebookButton));
        assertEquals("https://play.google.com/store/apps/details?id=com.softwoodapps.basketballscore",
                viewed(R.id.basketballScoreButton));
    }

    @Test
    public void menuItemBackStartsTheMainScreen() {
        // The back item starts the main screen through an explicit component.
        shadowOf(activity).clickMenuItem(R.id.back);
        assertEquals(MainActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
