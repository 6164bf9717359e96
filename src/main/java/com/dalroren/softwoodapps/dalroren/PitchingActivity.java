/*
 * Keeps a live pitch count (pitches, balls, strikes, fouls) for two pitchers, plus an editable
 * name for each, and saves all ten values to a private preference file after every change. A tap
 * goes through a set method to raise a counter, and a long press lowers it but never below zero.
 * Both paths end in a display method that rewrites the button label and calls saveData. loadData
 * reads everything back on creation and after a reset, and the name boxes save through text
 * watchers. Every save writes all ten values together, so every field must hold its current value
 * before any display method runs.
 */
package com.dalroren.softwoodapps.dalroren;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

public class PitchingActivity extends AppCompatActivity {


    /**
     * Same preference file name as SettingsActivity.SAVE, so team names and pitching stats share
     * one file under different keys.
     */
    public static final String SAVEP = "scoreFile";

    /**
     * Counters for the first pitcher; the fields ending in 2 mirror them for the second. The
     * long-press handlers keep them at zero or above.
     */
    int pitches1;
    int pitchBalls1;
    int pitchStrikes1;
    int pitchFouls1;
    int pitches2;
    int pitchBalls2;
    int pitchStrikes2;
    int pitchFouls2;
    /**
     * Null until loadData runs; after that it is at least an empty string, because loadData falls
     * back to "".
     */
    String pitcherName1;
    String pitcherName2;

    EditText editText1;
    EditText editText2;


    /**
     * Listeners are attached before loadData runs, so filling the name boxes from storage also
     * fires the text watchers, which write the same names back.
     */
    @Override

    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pitching);

        /*
        long clicks to subtract from the int variable representing pitches
         */
        Button pitchesButton1 = findViewById(R.id.pitcher1ButtonPitches);
        Button ballsButton1 = findViewById(R.id.pitcher1ButtonBalls);
        Button strikesButton1 = findViewById(R.id.pitcher1ButtonStrikes);
        Button foulsButton1 = findViewById(R.id.pitcher1ButtonFouls);

        Button pitchesButton2 = findViewById(R.id.pitcher2Pitches);
        Button ballsButton2 = findViewById(R.id.pitcher2Balls);
        Button strikesButton2 = findViewById(R.id.pitcher2Strikes);
        Button foulsButton2 = findViewById(R.id.pitcher2Fouls);

        // Kept as fields because displayPitcher1Name and displayPitcher2Name write the loaded
        // names into them later.
        editText1 = findViewById(R.id.pitcher1Text);
        editText2 = findViewById(R.id.pitcher2Text);



        // Returning true consumes the long press, so the button's ordinary click does not also
        // fire and add the pitch back. Example: pitches1 at 3 becomes 2 and the label reads
        // "Pitches: 2"; at 0 nothing changes, but the press is still consumed.
        pitchesButton1.setOnLongClickListener(new View.OnLongClickListener() {
            public boolean onLongClick(View v){
                if (pitches1 > 0) {
                    pitches1 --;
                    displayPitches1(pitches1);
                }
                return true;
            }
        });

        ballsButton1.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (pitchBalls1 > 0) {
                    pitchBalls1 --;
                    displayPitchBalls1(pitchBalls1);
                }
                return true;
            }
        });

            strikesButton1.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (pitchStrikes1 > 0) {
                        pitchStrikes1 --;
                        displayPitchStrikes1(pitchStrikes1);
                    }
                    return true;
                }
            });

            foulsButton1.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (pitchFouls1 > 0) {
                        pitchFouls1 --;
                        displayPitchFouls1(pitchFouls1);
                    }

                    return true;
                }
            });

        pitchesButton2.setOnLongClickListener(new View.OnLongClickListener() {
            public boolean onLongClick(View v){
                if (pitches2 > 0) {
                    pitches2 --;
                    displayPitches2(pitches2);
                }
                return true;
            }
        });

        ballsButton2.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (pitchBalls2 > 0) {
                    pitchBalls2 --;
                    displayPitchBalls2(pitchBalls2);
                }
                return true;
            }
        });

        strikesButton2.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (pitchStrikes2 > 0) {
                    pitchStrikes2 --;
                    displayPitchStrikes2(pitchStrikes2);
                }
                return true;
            }
        });

        foulsButton2.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (pitchFouls2 > 0) {
                    pitchFouls2 --;
                    displayPitchFouls2(pitchFouls2);
                }

                return true;
            }
        });



        /*
        Text listeners to save the names while the EditText box is edited
         */
        editText1.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                pitcherName1 = s.toString();
                // Writes the full name to the debug log on every keystroke.
                Log.println(Log.DEBUG, "Debug", pitcherName1);

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Saves only after the edit has been applied, by which point onTextChanged has
                // already updated pitcherName1.
                saveData();
            }
        });

        editText2.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                pitcherName2 = s.toString();
                // The second box saves straight from onTextChanged; either way, pitcherName2 is
                // set before saveData reads it.
                saveData();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Must run after the views are found, since it writes into editText1, editText2 and the
        // counter buttons.
        loadData();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.pitching_main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {

        // Only the back item is handled here, and it starts MainActivity as a new activity; every
        // item, handled or not, still reaches the superclass.
        int id = menuItem.getItemId();
        if (id == R.id.back) {
            Intent returnHome = new Intent(this, MainActivity.class);
            startActivity(returnHome);
        }
        return super.onOptionsItemSelected(menuItem);
    }


    /*
    Save method to store pitching stats and pitcher names to the preference file
     */
    public void saveData(){
        // MODE_PRIVATE limits the file to this app, and the shared name lets both activities reach
        // the same file.
        SharedPreferences save = getSharedPreferences(SAVEP, MODE_PRIVATE);
        SharedPreferences.Editor editor = save.edit();

        // Writes all ten values every time, so calling this while some fields still hold defaults
        // would overwrite the saved stats with those defaults.
        editor.putInt("savedPitches1", pitches1)
                .putInt("savedPitchBalls1", pitchBalls1)
                .putInt("savedPitchStrikes1", pitchStrikes1)
                .putInt("savedPitchFouls1", pitchFouls1)

                .putInt("savedPitches2", pitches2)
                .putInt("savedPitchBalls2", pitchBalls2)
                .putInt("savedPitchStrikes2", pitchStrikes2)
                .putInt("savedPitchFouls2", pitchFouls2)

                .putString("pitcher1Name", pitcherName1)
                .putString("pitcher2Name", pitcherName2);

        // apply updates the in-memory preferences at once and writes to disk in the background, so
        // the frequent calls from the display methods do not wait on storage.
        editor.apply();
    }


    /*
    Opens saved stats from the preference file
     */
    public void loadData(){

        SharedPreferences saved = getSharedPreferences(SAVEP, MODE_PRIVATE);
        // Every field is read before any display method runs. Each display call saves all fields,
        // so mixing reads and displays would store zeros over values not yet loaded. Missing keys
        // give 0.
        pitches1 = saved.getInt("savedPitches1", 0);
        pitchBalls1 = saved.getInt("savedPitchBalls1", 0);
        pitchStrikes1 = saved.getInt("savedPitchStrikes1", 0);
        pitchFouls1 = saved.getInt("savedPitchFouls1", 0);

        pitches2 = saved.getInt("savedPitches2", 0);
        pitchBalls2 = saved.getInt("savedPitchBalls2", 0);
        pitchStrikes2 = saved.getInt("savedPitchStrikes2", 0);
        pitchFouls2 = saved.getInt("savedPitchFouls2", 0);

        pitcherName1 = saved.getString("pitcher1Name", "");
        pitcherName2 = saved.getString("pitcher2Name", "");

        // Each of these eight calls also saves, so one load writes the file eight more times with
        // unchanged values.
        displayPitches1(pitches1);
        displayPitchBalls1(pitchBalls1);
        displayPitchStrikes1(pitchStrikes1);
        displayPitchFouls1(pitchFouls1);

        displayPitches2(pitches2);
        displayPitchBalls2(pitchBalls2);
        displayPitchStrikes2(pitchStrikes2);
        displayPitchFouls2(pitchFouls2);

        // Setting the box text triggers that box's text watcher, which stores the same name and
        // saves again.
        displayPitcher1Name();
        displayPitcher2Name();

    }



    /*
    increases stats for each pitcher by one
     */
    public void setPitches1(View view){
        // Each set method raises one counter by one and hands the new value to its display method,
        // which also saves it. Example: pitchBalls1 at 2 becomes 3, the button shows "Balls: 3",
        // and saveData stores 3 under savedPitchBalls1.
        pitches1 ++;
        displayPitches1(pitches1);
    }
    public void setPitchBalls1(View view){
        pitchBalls1 ++;
        displayPitchBalls1(pitchBalls1);
    }
    public void setPitchStrikes1(View view){
        pitchStrikes1 ++;
        displayPitchStrikes1(pitchStrikes1);
    }
    public void setPitchFouls1(View view){
        pitchFouls1 ++;
        displayPitchFouls1(pitchFouls1);
    }

    public void setPitches2(View view){
        pitches2 ++;
        displayPitches2(pitches2);
    }
    public void setPitchBalls2(View view) {
        pitchBalls2 ++;
        displayPitchBalls2(pitchBalls2);
    }
    public void setPitchStrikes2(View view) {
        pitchStrikes2 ++;
        displayPitchStrikes2(pitchStrikes2);
    }
    public void setPitchFouls2(View view) {
        pitchFouls2 ++;
        displayPitchFouls2(pitchFouls2);
    }

    /*
    Display the integer variable on the button and save it
     */

    public void displayPitches1(int pitches){
        // The button is looked up again on each call rather than kept in a field. The label shows
        // the value passed in rather than reading the field, though every caller passes the
        // matching field.
        Button pitches1Button = findViewById(R.id.pitcher1ButtonPitches);
        pitches1Button.setText("Pitches: " + pitches);
        saveData();
    }
    public void displayPitchBalls1(int balls){
        Button pitchBalls1Button = findViewById(R.id.pitcher1ButtonBalls);
        pitchBalls1Button.setText("Balls: " + balls);
        saveData();
    }
    public void displayPitchStrikes1(int strikes){
        Button pitchStrikes1Button = findViewById(R.id.pitcher1ButtonStrikes);
        pitchStrikes1Button.setText("Strikes: " + strikes);
        saveData();
    }
    public void displayPitchFouls1(int fouls){
        Button pitchFouls1Button = findViewById(R.id.pitcher1ButtonFouls);
        pitchFouls1Button.setText("Fouls: " + fouls);
        saveData();
    }

    /**
     * Same pattern for the second pitcher, using its own button ids and, through saveData, its own
     * preference keys.
     */
    public void displayPitches2(int pitches2){
        Button pitches2Button = findViewById(R.id.pitcher2Pitches);
        pitches2Button.setText("Pitches: " + pitches2);
        saveData();
    }
    public void displayPitchBalls2(int balls2){
        Button pitchBalls2Button = findViewById(R.id.pitcher2Balls);
        pitchBalls2Button.setText("Balls: " + balls2);
        saveData();
    }
    public void displayPitchStrikes2(int strikes2){
        Button pitchStrikes2Button = findViewById(R.id.pitcher2Strikes);
        pitchStrikes2Button.setText("Strikes: " + strikes2);
        saveData();
    }
    public void displayPitchFouls2(int fouls2){
        Button pitchFouls2Button = findViewById(R.id.pitcher2Fouls);
        pitchFouls2Button.setText("Fouls: " + fouls2);
        saveData();
    }

    /**
     * Fills the box from the field; loadData calls this, so the box shows "" when no name was
     * saved.
     */
    public void displayPitcher1Name(){
        editText1.setText(pitcherName1);
    }
    public void displayPitcher2Name(){
        editText2.setText(pitcherName2);
    }


    /**
     * Clears only the first pitcher's values and saves them, then reloads so every label and the
     * name box show the cleared state; the second pitcher's stats are read back unchanged.
     */
    public void reset1Data(View view){
        pitcherName1 = "";
        pitches1 = 0;
        pitchBalls1 = 0;
        pitchStrikes1 = 0;
        pitchFouls1 = 0;

        saveData();
        loadData();

    }

    /**
     * Mirror of reset1Data for the second pitcher, leaving the first pitcher's values as they
     * were.
     */
    public void reset2Data(View view) {
        pitcherName2 = "";
        pitches2 = 0;
        pitchBalls2 = 0;
        pitchStrikes2 = 0;
        pitchFouls2 = 0;

        saveData();
        loadData();
    }

}
