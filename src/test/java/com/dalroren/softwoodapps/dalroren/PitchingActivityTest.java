/*
 * Robolectric tests of the pitch-count screen, reached from the main screen's drawer through
 * MainActivityTest.open. Each pitcher has four counter buttons in the order pitches, balls,
 * strikes, fouls, and every button's own text shows its label and count. A tapped button counts up
 * and a held one counts down. The tests check the floor at zero, that names and counts survive
 * reopening the screen, that each pitcher resets on their own, and that the back item returns to
 * the main screen.
 */
package com.dalroren.softwoodapps.dalroren;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.Button;
import android.widget.EditText;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PitchingActivityTest {

    /**
     * The order of these ids fixes how many taps each button gets in tapRising and the order of
     * the expected strings. The two pitchers' ids are named differently.
     */
    private static final int[] PITCHER_1 = {R.id.pitcher1ButtonPitches, R.id.pitcher1ButtonBalls,
            R.id.pitcher1ButtonStrikes, R.id.pitcher1ButtonFouls};
    private static final int[] PITCHER_2 = {R.id.pitcher2Pitches, R.id.pitcher2Balls,
            R.id.pitcher2Strikes, R.id.pitcher2Fouls};

    /**
     * Kept so that the screen can be opened again from the same main activity.
     */
    private MainActivity main;
    private PitchingActivity activity;

    @Before
    public void openFromDrawer() throws Exception {
        main = (MainActivity) Start.launch().get();
        activity = (PitchingActivity) MainActivityTest.open(main, R.id.pitchItem).get();
    }

    /** Taps each of a pitcher's buttons once more than the one before: 1, 2, 3, 4. */
    private void tapRising(int[] buttons) {
        for (int i = 0; i < buttons.length; i++) {
            // Running to i inclusive gives 1, 2, 3 and 4 taps to the four buttons.
            for (int taps = 0; taps <= i; taps++) {
                activity.findViewById(buttons[i]).performClick();
            }
        }
    }

    private String shown(int[] buttons) {
        StringBuilder shown = new StringBuilder();
        for (int button : buttons) {
            // Every entry, the last included, ends with ", ", which the expected strings repeat.
            shown.append(((Button) activity.findViewById(button)).getText()).append(", ");
        }
        return shown.toString();
    }

    @Test
    public void tapAddsOneAndHoldTakesOneAwayNotBelowZero() {
        tapRising(PITCHER_1);
        tapRising(PITCHER_2);
        assertEquals("Pitches: 1, Balls: 2, Strikes: 3, Fouls: 4, ", shown(PITCHER_1));
        assertEquals("Pitches: 1, Balls: 2, Strikes: 3, Fouls: 4, ", shown(PITCHER_2));

        // Two rounds of holds turn 1, 2, 3, 4 into 0, 0, 1, 2. The pitches count reaches 0 on the
        // first hold and stays there on the second.
        for (int hold = 0; hold < 2; hold++) {
            for (int button : PITCHER_1) {
                activity.findViewById(button).performLongClick();
            }
            for (int button : PITCHER_2) {
                activity.findViewById(button).performLongClick();
            }
        }
        assertEquals("Pitches: 0, Balls: 0, Strikes: 1, Fouls: 2, ", shown(PITCHER_1));
        assertEquals("Pitches: 0, Balls: 0, Strikes: 1, Fouls: 2, ", shown(PITCHER_2));
    }

    @Test
    public void namesAndCountsComeBackWhenTheScreenIsRebuilt() throws Exception {
        ((EditText) activity.findViewById(R.id.pitcher1Text)).setText("Ryan");
        ((EditText) activity.findViewById(R.id.pitcher2Text)).setText("Koufax");
        tapRising(PITCHER_1);
        tapRising(PITCHER_2);

        // A new PitchingActivity is built from a fresh intent, so the names and counts below must
        // outlive the old instance.
        activity = (PitchingActivity) MainActivityTest.open(main, R.id.pitchItem).get();
        assertEquals("Ryan", ((EditText) activity.findViewById(R.id.pitcher1Text)).getText().toString());
        assertEquals("Koufax", ((EditText) activity.findViewById(R.id.pitcher2Text)).getText().toString());
        assertEquals("Pitches: 1, Balls: 2, Strikes: 3, Fouls: 4, ", shown(PITCHER_1));
        assertEquals("Pitches: 1, Balls: 2, Strikes: 3, Fouls: 4, ", shown(PITCHER_2));
    }

    @Test
    public void resettingOnePitcherLeavesTheOther() {
        ((EditText) activity.findViewById(R.id.pitcher1Text)).setText("Ryan");
        ((EditText) activity.findViewById(R.id.pitcher2Text)).setText("Koufax");
        tapRising(PITCHER_1);
        tapRising(PITCHER_2);

        // Resetting pitcher 1 empties its name and zeroes its four counts, while pitcher 2 keeps
        // "Koufax" and 1, 2, 3, 4.
        activity.findViewById(R.id.reset1Button).performClick();
        assertEquals("", ((EditText) activity.findViewById(R.id.pitcher1Text)).getText().toString());
        assertEquals("Pitches: 0, Balls: 0, Strikes: 0, Fouls: 0, ", shown(PITCHER_1));
        assertEquals("Koufax", ((EditText) activity.findViewById(R.id.pitcher2Text)).getText().toString());
        assertEquals("Pitches: 1, Balls: 2, Strikes: 3, Fouls: 4, ", shown(PITCHER_2));

        activity.findViewById(R.id.reset2Button).performClick();
        assertEquals("", ((EditText) activity.findViewById(R.id.pitcher2Text)).getText().toString());
        assertEquals("Pitches: 0, Balls: 0, Strikes: 0, Fouls: 0, ", shown(PITCHER_2));
    }

    @Test
    public void menuItemBackStartsTheMainScreen() {
        // The back item starts the main screen through an explicit component.
        shadowOf(activity).clickMenuItem(R.id.back);
        assertEquals(MainActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
