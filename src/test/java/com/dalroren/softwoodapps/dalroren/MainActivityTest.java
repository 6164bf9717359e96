/*
 * Robolectric tests that drive the scoreboard's main screen through taps and long clicks and then
 * read back the text and images it shows. Before each test, the screen is started from the
 * manifest's launcher intent through Start.launch. The board and teams helpers turn the shown
 * views into short strings so that one assertion checks a whole state. The persistence tests
 * pause, stop and destroy the activity and then launch again, so state has to come back from the
 * SAVE preferences. The static open helper is also used by the pitching and settings tests to
 * reach their screens from the drawer.
 */
package com.dalroren.softwoodapps.dalroren;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.navigation.NavigationView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/** Runs with real graphics: only then does Robolectric show the window, so that the game clock ticks. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MainActivityTest {

    /**
     * Kept so that tests can take the activity through pause, stop and destroy; launch replaces it
     * on each relaunch.
     */
    private ActivityController<? extends Activity> controller;
    private MainActivity activity;

    /**
     * Tests also call this directly to relaunch after a destroy, which points both fields at the
     * new activity.
     */
    @Before
    public void launch() throws Exception {
        // setup runs create, start and resume, so the views are in place and already hold any
        // saved state.
        controller = Start.launch();
        activity = (MainActivity) controller.get();
    }

    /** Stores the team names as the settings screen does while the main screen is away. */
    private void nameTeams(String home, String away) {
        // Mode 0 is the private mode, and the keys must match the ones the main screen reads.
        // Tests call this only while the screen is paused or destroyed, and they resume or
        // relaunch it before checking the names.
        activity.getSharedPreferences(MainActivity.SAVE, 0).edit()
                .putString("savedHomeName", home).putString("savedAwayName", away).apply();
    }

    private String text(int id) {
        // The cast throws if the id belongs to a view that is not a TextView.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private void tap(int id, int times) {
        // A count of 0 taps nothing.
        for (int i = 0; i < times; i++) {
            activity.findViewById(id).performClick();
        }
    }

    private void hold(int id, int times) {
        for (int i = 0; i < times; i++) {
            // Only the long-click handlers run, not the click handlers, so this exercises the
            // separate hold actions.
            activity.findViewById(id).performLongClick();
        }
    }

    /** The count and inning as shown: inning, top or bottom arrow, outs, strikes, balls. */
    private String board() {
        ImageView arrow = activity.findViewById(R.id.topInningView);
        // Equal constant states mean the same drawable resource is shown. Any other drawable reads
        // as bottom, so a fresh game reads "1 top 0-0-0".
        boolean up = arrow.getDrawable().getConstantState()
                == activity.getDrawable(R.drawable.ic_baseline_keyboard_arrow_up_24).getConstantState();
        return text(R.id.inningView) + (up ? " top" : " bottom") + " " + text(R.id.outsView) + "-"
                + text(R.id.strikeView) + "-" + text(R.id.ballView);
    }

    /** Team names and runs as shown: home name, home runs, away name, away runs. */
    private String teams() {
        // With no names stored, a fresh game reads "Home 0 Away 0", as the drawer reset test
        // expects.
        return text(R.id.homeNameView) + " " + text(R.id.homeScoreView) + " "
                + text(R.id.awayNameView) + " " + text(R.id.awayScoreView);
    }

    private static void pickDrawerItem(MainActivity main, int item) {
        NavigationView navigation = main.findViewById(R.id.nav_view);
        // The item's action runs straight from the menu, with no need to open the drawer first.
        navigation.getMenu().performIdentifierAction(item, 0);
    }

    /** Picks a drawer item on the main screen and starts the screen that it asks for. */
    static ActivityController<? extends Activity> open(MainActivity main, int item) throws Exception {
        pickDrawerItem(main, item);
        // This takes the intent the main screen recorded. If picking the item started nothing, it
        // is null and the next line throws.
        Intent intent = shadowOf(main).getNextStartedActivity();
        Class<? extends Activity> screen =
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // The new screen is built with the same intent, so any extras reach it, and the main
        // activity keeps its own state.
        return Robolectric.buildActivity(screen, intent).setup();
    }

    @Test
    public void runsAddOnTapAndHoldTakesOneAwayNotBelowZero() {
        // Two home taps give 2 and one away tap gives 1. One hold then takes home to 1, and the
        // further holds stop at 0 instead of going to -1.
        tap(R.id.homeRunButton, 2);
        tap(R.id.awayRunButton, 1);
        assertEquals("2", text(R.id.homeScoreView));
        assertEquals("1", text(R.id.awayScoreView));

        hold(R.id.homeRunButton, 1);
        assertEquals("1", text(R.id.homeScoreView));
        hold(R.id.homeRunButton, 2);
        hold(R.id.awayRunButton, 2);
        assertEquals("0", text(R.id.homeScoreView));
        assertEquals("0", text(R.id.awayScoreView));
    }

    @Test
    public void countRollsOverAndHoldClearsEachPart() {
        // 3 balls and 2 strikes give 0-2-3, the fullest count that does not roll over.
        tap(R.id.btnBalls, 3);
        tap(R.id.btnStrike, 2);
        assertEquals("1 top 0-2-3", board());
        tap(R.id.btnBalls, 1); // fourth ball clears the count, no out
        assertEquals("1 top 0-0-0", board());

        tap(R.id.btnBalls, 2);
        tap(R.id.btnStrike, 3); // third strike clears the count and makes an out
        assertEquals("1 top 1-0-0", board());

        tap(R.id.btnOuts, 1);
        tap(R.id.btnStrike, 1);
        tap(R.id.btnBalls, 1);
        tap(R.id.btnOuts, 1); // third out clears the count and turns the half-inning
        assertEquals("1 bottom 0-0-0", board());
        tap(R.id.btnOuts, 2);
        tap(R.id.btnStrike, 3); // a strike-out as the third out at the bottom starts the next inning
        assertEquals("2 top 0-0-0", board());

        tap(R.id.btnOuts, 2);
        tap(R.id.btnStrike, 2);
        tap(R.id.btnBalls, 3);
        // A hold clears the whole part instead of taking one away: two outs drop straight to 0
        // while strikes and balls stay as they were.
        hold(R.id.btnOuts, 1);
        assertEquals("2 top 0-2-3", board());
        hold(R.id.btnStrike, 1);
        hold(R.id.btnBalls, 1);
        assertEquals("2 top 0-0-0", board());
    }

    @Test
    public void inningTapMovesOnAndHoldStepsBackNotBeforeTopOfFirst() {
        // Each tap moves half an inning: 1 top, then 1 bottom, then 2 top.
        tap(R.id.btnInning, 1);
        assertEquals("1 bottom 0-0-0", board());
        tap(R.id.btnInning, 1);
        assertEquals("2 top 0-0-0", board());

        hold(R.id.btnInning, 1);
        assertEquals("1 bottom 0-0-0", board());
        hold(R.id.btnInning, 1);
        assertEquals("1 top 0-0-0", board());
        // A third hold at 1 top changes nothing, because the first half-inning is the floor.
        hold(R.id.btnInning, 1);
        assertEquals("1 top 0-0-0", board());
    }

    @Test
    public void clockStartsStopsResumesAndResetsOnlyOnYes() {
        // Frame timing follows the main looper's clock, which idleFor moves forward, so the clock
        // text can be read at exact seconds.
        ShadowChoreographer.setPaused(true);
        View start = activity.findViewById(R.id.startTimerButton);
        View stop = activity.findViewById(R.id.stopTimerButton);
        // Before the first start, only start is enabled.
        assertFalse(stop.isEnabled());

        start.performClick();
        assertFalse(start.isEnabled());
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(90));
        assertEquals("01:30", text(R.id.chronometer));

        stop.performClick();
        assertTrue(start.isEnabled());
        // These 20 seconds fall while the clock is stopped and must not count, so 90 + 5 gives
        // 01:35.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(20));
        start.performClick();
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals("01:35", text(R.id.chronometer));

        activity.findViewById(R.id.resetTimerButton).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("01:36", text(R.id.chronometer));

        activity.findViewById(R.id.resetTimerButton).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals("00:00", text(R.id.chronometer));
        assertTrue(start.isEnabled());
        assertFalse(stop.isEnabled());
        start.performClick();
        // After a reset, a new start counts from zero: 4 seconds give 00:04.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertEquals("00:04", text(R.id.chronometer));
    }

    @Test
    public void baseTrackerButtonSwapsCountAndBases() {
        View count = activity.findViewById(R.id.outStrikeBallLayout);
        View bases = activity.findViewById(R.id.baseLayout);
        // Each press swaps which of the two layouts is GONE and which is VISIBLE.
        activity.findViewById(R.id.baseTrackerButton).performClick();
        assertEquals(View.GONE, count.getVisibility());
        assertEquals(View.VISIBLE, bases.getVisibility());
        activity.findViewById(R.id.baseTrackerButton).performClick();
        assertEquals(View.VISIBLE, count.getVisibility());
        assertEquals(View.GONE, bases.getVisibility());
    }

    @Test
    public void gameStateAndTeamNamesComeBackOnNextStart() throws Exception {
        tap(R.id.homeRunButton, 3);
        tap(R.id.awayRunButton, 1);
        // Three inning taps go from 1 top through 1 bottom and 2 top to 2 bottom.
        tap(R.id.btnInning, 3);
        tap(R.id.btnOuts, 1);
        tap(R.id.btnStrike, 2);
        tap(R.id.btnBalls, 1);
        controller.pause().stop().destroy();
        // The names are written after the destroy, so they only show if the next launch reads them
        // back.
        nameTeams("Cubs", "Sox");

        launch();
        assertEquals("Cubs 3 Sox 1", teams());
        assertEquals("2 bottom 1-2-1", board());
    }

    @Test
    public void halfInningTurnedByAThirdOutComesBackOnNextStart() throws Exception {
        // The third out turns the half-inning, so the board should read 1 bottom after the
        // relaunch.
        tap(R.id.btnOuts, 3);
        controller.pause().stop().destroy();
        launch();
        assertEquals("1 bottom 0-0-0", board());

        // From 1 bottom, three outs lead to 2 top and two more leave it at 2 outs. The third
        // strike is then the third out and gives 2 bottom.
        tap(R.id.btnOuts, 5);
        tap(R.id.btnStrike, 3); // a strike-out as the third out at the top
        controller.pause().stop().destroy();
        launch();
        assertEquals("2 bottom 0-0-0", board());
    }

    @Test
    public void toolbarMenuIconOpensDrawer() {
        DrawerLayout drawer = activity.findViewById(R.id.drawer_layout);
        // This is the toolbar's home item.
        shadowOf(activity).clickMenuItem(android.R.id.home);
        // The drawer slides by repeated settle steps. Calling computeScroll fifty times with 20 ms
        // between them gives the slide a second to finish.
        for (int i = 0; i < 50; i++) {
            drawer.computeScroll();
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        assertTrue(drawer.isDrawerOpen(GravityCompat.START));
    }

    @Test
    public void drawerResetClearsTheGameAndRestoresDefaultNames() {
        // The screen is paused around the write and then resumed, so the stored names show before
        // the game is played.
        controller.pause();
        nameTeams("Cubs", "Sox");
        controller.resume();
        tap(R.id.homeRunButton, 2);
        tap(R.id.awayRunButton, 1);
        tap(R.id.btnInning, 3);
        tap(R.id.btnOuts, 2);
        tap(R.id.btnStrike, 1);
        tap(R.id.btnBalls, 2);
        assertEquals("Cubs 2 Sox 1", teams());

        pickDrawerItem(activity, R.id.resetItem);
        assertEquals("Home 0 Away 0", teams());
        assertEquals("1 top 0-0-0", board());
        SharedPreferences saved = activity.getSharedPreferences(MainActivity.SAVE, 0);
        assertEquals("Home", saved.getString("savedHomeName", null));
        // The -1 and null defaults tell a missing key apart from the reset values that the drawer
        // reset must write back.
        assertEquals(0, saved.getInt("savedHomeScore", -1));
        assertEquals(1, saved.getInt("savedInning", -1));
    }

    @Test
    public void drawerShareSendsTheScoreAsText() {
        // Two inning taps reach 2 top. The shared text holds only the inning number, with a space
        // before the line break, and the two scores.
        tap(R.id.btnInning, 2);
        tap(R.id.homeRunButton, 2);
        tap(R.id.awayRunButton, 1);
        pickDrawerItem(activity, R.id.share);
        Intent sent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertEquals("text/plain", sent.getType());
        assertEquals("Inning: 2 \nHome: 2\nAway: 1", sent.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void drawerOpensPitchingSettingsAndHelpWithItsText() throws Exception {
        assertTrue(open(activity, R.id.pitchItem).get() instanceof PitchingActivity);
        assertTrue(open(activity, R.id.settings).get() instanceof SettingsActivity);
        // The help screen is checked to show the full help string resource in its text view.
        Activity help = open(activity, R.id.help).get();
        assertTrue(help instanceof HelpActivity);
        assertEquals(help.getString(R.string.help_text),
                ((TextView) help.findViewById(R.id.helpText)).getText().toString());
    }
}
