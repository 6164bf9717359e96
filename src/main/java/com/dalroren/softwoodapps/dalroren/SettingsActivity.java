package com.dalroren.softwoodapps.dalroren;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Screen for editing the home and away team names and for the rating and outbound links.
 */
public class SettingsActivity extends AppCompatActivity {

    EditText homeNameView;
    EditText awayNameView;

    String nameHome;
    String nameAway;

    /**
     * Same file name as PitchingActivity.SAVEP. The team name keys share that file with the
     * pitching stats.
     */
    public static final String SAVE = "scoreFile";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);

        /*
        Load the home and away team name variables for the score activity

         */
        load();


        // load() has to run first because it assigns homeNameView and awayNameView. Since the text
        // was set before these watchers were attached, loading does not trigger a save.
        homeNameView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                //get the edit text and set it to a String variable
                EditText editText = findViewById(R.id.editTextHome);
                // This local shadows the nameHome field, so the field keeps the value read at load
                // time.
                String nameHome = editText.getText().toString();

                //save the new name in the SharedPreferences file
                SharedPreferences save = getSharedPreferences(SAVE, MODE_PRIVATE);
                SharedPreferences.Editor editor = save.edit();
                // Each keystroke writes the full current text. Clearing the box stores an empty
                // name, not the "Home" default.
                editor.putString("savedHomeName", nameHome);
                editor.apply();


            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        awayNameView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                //get the edit text and set it to a String variable
                EditText editText = findViewById(R.id.editTextAway);
                // This local shadows the nameAway field in the same way.
                String nameAway = editText.getText().toString();

                //save the new name in the SharedPreferences file
                SharedPreferences save = getSharedPreferences(SAVE, MODE_PRIVATE);
                SharedPreferences.Editor editor = save.edit();
                editor.putString("savedAwayName", nameAway);
                editor.apply();


            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });


    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_settings, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {

        int id = menuItem.getItemId();
        // Back always starts a new MainActivity on top of this screen.
        if (id == R.id.back) {
            Intent returnHome = new Intent(this, MainActivity.class);
            startActivity(returnHome);
        }


        return super.onOptionsItemSelected(menuItem);
    }







    public void load(){
        SharedPreferences saved = getSharedPreferences(SAVE, MODE_PRIVATE);
        // "Home" and "Away" are used only when no name has been saved yet.
        nameHome = saved.getString("savedHomeName","Home");
        nameAway = saved.getString("savedAwayName","Away");
        homeNameView = findViewById(R.id.editTextHome);
        awayNameView = findViewById(R.id.editTextAway);
        homeNameView.setText(nameHome);
        awayNameView.setText(nameAway);
    }


    /*
    If the user chooses 4 or more stars this navigates to the app's store page.
    If less than 4 stars is chosen it opens an email draft message
     */
    public void submitRating(View view){
        RatingBar rating = findViewById(R.id.ratingBar);

        // Ratings of 4 or more open the store page. Anything lower opens a mail draft.
        if (rating.getRating() >= 4) {
            Intent store = new Intent(Intent.ACTION_VIEW);
            store.setData(Uri.parse("market://details?id=com.dalroren.softwoodapps.dalroren"));
            try {
                startActivity(store);
            } catch (ActivityNotFoundException e) {
                // No app-store client: open the same page on the web instead.
                store.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.dalroren.softwoodapps.dalroren"));
                startActivity(store);
            }

        }
        else if (rating.getRating() < 4){
            Intent email = new Intent(Intent.ACTION_VIEW);
            email.setData(Uri.parse ("mailto:feedback@examplestudio.example" +
                    "?subject=Feedback&body=Please enter suggestions, bugs, or any other concerns here:"));
            // startActivity throws if no app can handle the intent, so that case is caught here.
            try {
                startActivity(email);
            } catch (ActivityNotFoundException e) {
                Toast.makeText(this, "No email app found", Toast.LENGTH_SHORT).show();
            }
        }
    }



    /*
    Go to twitter or facebook pages
     */
    public void goToTwitter(View view){
        Intent twitter = new Intent(Intent.ACTION_VIEW);
        twitter.setData(Uri.parse("https://twitter.com/ExampleStudio"));
        startActivity(twitter);
    }

    public void goToFacebook (View view){
        Intent facebook = new Intent(Intent.ACTION_VIEW);
        facebook.setData(Uri.parse("https://www.facebook.com/ExampleStudio/"));
        startActivity(facebook);
    }

    public void goToBasketballScore(View view){
        Intent basketball = new Intent(Intent.ACTION_VIEW);
        basketball.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.softwoodapps.basketballscore"));
        startActivity(basketball);
    }
}
