/*
 * Runs a baseball-style scoreboard screen that tracks each team's runs, the inning and which half
 * is being played, the outs, strikes and balls, plus a game clock that can be paused and resumed.
 * Public methods taking a View change the counters on tap, long-click listeners undo or clear
 * them, and every display method writes its view and then saves all fields, so state survives
 * restarts through the shared preferences file that loadData reads in onCreate. A navigation
 * drawer, opened from the toolbar, offers other screens, a full reset and sharing the score. Team
 * names are read again from the same preferences on every resume.
 */
package com.dalroren.softwoodapps.dalroren;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.Chronometer;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.material.navigation.NavigationView;

/**
 * All counters live in these fields; the display methods only render a value and then persist the
 * fields, so a field must be updated before its display method is called or the old value is
 * saved.
 */
public class MainActivity extends AppCompatActivity
{
int scoreHome = 0;
int scoreAway = 0;
int outs = 0;
int strikes = 0;
int balls = 0;
int inning = 1;

String shareMessage;

TextView homeNameView;
TextView awayNameView;

String nameHome;
String nameAway;

Chronometer chronometer;
ImageButton startButton;
ImageButton stopButton;

/**
 * True while the top half of the inning is played; the half-inning logic in addOut, addStrike,
 * addInning and the inning long-click flips it, and a flip back to true counts as a new inning.
 */
boolean topOfInning = true;

ConstraintLayout baseLayout;
LinearLayout outStrikeBallLayout;

private DrawerLayout mDrawerLayout;

/**
 * Preference file name that saveData, loadData and getNames all share; their keys must match
 * across the three methods.
 */
public static final String SAVE = "scoreFile";

/**
 * Chronometer base minus elapsedRealtime at the moment of stopping, so it is zero or negative; for
 * example stopping after 90 seconds stores -90000, and a restart sets the base 90000 ms in the
 * past so the clock resumes at 1:30.
 */
long timeWhenStopped = 0;

@Override
protected void onCreate(Bundle savedInstanceState)
{
   super.onCreate(savedInstanceState);
   setContentView(R.layout.activity_main_new);

   Toolbar toolbar = findViewById(R.id.toolbar);
   setSupportActionBar(toolbar);


   ActionBar actionBar = getSupportActionBar();
   actionBar.setDisplayHomeAsUpEnabled(true);
   actionBar.setHomeAsUpIndicator(R.drawable.ic_menu_black_24dp);

   // Chronometer and associated buttons to control it
   chronometer = findViewById(R.id.chronometer);
   // The chronometer must be found before loadData runs, because loadData reads and sets its base.
   startButton = findViewById(R.id.startTimerButton);
   stopButton = findViewById(R.id.stopTimerButton);
   // Only start is usable at launch; loadData restores the elapsed time but never starts the
   // clock, so a restored game shows its time paused.
   stopButton.setEnabled(false);
   Button outButton = findViewById(R.id.btnOuts);
   Button homeRunButton = findViewById(R.id.homeRunButton);
   Button awayRunButton = findViewById(R.id.awayRunButton);
   Button btnStrike = findViewById(R.id.btnStrike);
   Button btnBalls = findViewById(R.id.btnBalls);
   Button btnInning = findViewById(R.id.btnInning);

   outStrikeBallLayout = findViewById(R.id.outStrikeBallLayout);
   baseLayout = findViewById(R.id.baseLayout);


   // get hold of last saved values for score

   loadData();

   // Reset Outs if held

   outButton.setOnLongClickListener(new View.OnLongClickListener()
   {
      @Override
      public boolean onLongClick(View v)
      {
         outs = 0;
         displayOuts(0);
         // Returning true consumes the long press so the normal click handler does not also add an
         // out right after the reset.
         return true;
      }
   });

   // Take away one Home run if held

   homeRunButton.setOnLongClickListener(new View.OnLongClickListener()
   {
      @Override
      public boolean onLongClick(View v)
      {
         // The guard keeps scores from going below zero; a long press at 0 just redisplays and
         // saves.
         if (scoreHome > 0 )
            scoreHome = scoreHome -1;
         displayHome(scoreHome);
         return true;
      }
   });

   // Take away one Away run if held

   awayRunButton.setOnLongClickListener(new View.OnLongClickListener()
   {
      @Override
      public boolean onLongClick(View v)
      {
         if (scoreAway > 0 )
            scoreAway = scoreAway -1;
         displayAway(scoreAway);
         return true;
      }
   });

   // Reset balls if held

   btnBalls.setOnLongClickListener(new View.OnLongClickListener()
   {
      @Override
      public boolean onLongClick(View v)
      {
         balls = 0;
         displayBalls(0);
         return true;
      }
   });

   // Step back half an inning if held

   btnInning.setOnLongClickListener(new View.OnLongClickListener()
   {
      @Override
      public boolean onLongClick(View v)
      {
         // Steps back one half inning. Top of 3 flips to bottom and drops to 2, giving bottom of
         // 2; bottom of 3 flips to top and the last branch keeps it there, giving top of 3; top of
         // 1 flips and is set back to top, so the game never goes before the first inning.
         if(inning >=1)
         {
            topOfInning = !topOfInning;
            displayTopOfInning();
            if(!topOfInning && inning != 1) // Was at top of inning, move back to bottom of previous inning
            {
               inning = inning-1;
            }
            else if (!topOfInning && inning ==1) // At top of 1st inning, stay at top of 1st inning
            {
               topOfInning = true;
               displayTopOfInning();
            }
            else // Was at bottom of inning, move back to top of same inning
            {
               topOfInning = true;
               displayTopOfInning();
            }
         }
         displayInning(inning);
         return true;
      }
   });

   // Reset strikes if held

   btnStrike.setOnLongClickListener(new View.OnLongClickListener()
   {
      @Override
      public boolean onLongClick(View v)
      {
         strikes = 0;
         displayStrikes(0);
         return true;
      }
   });


   //get initial display

   displayHome(scoreHome);
   displayAway(scoreAway);
   displayInning(inning);
   displayOuts(outs);
   displayStrikes(strikes);
   displayBalls(balls);
   displayTopOfInning();
   // Names are loaded separately from the counters and written to their views here, after the
   // score displays.
   getNames();

   //Ads

   MobileAds.initialize(this, initializationStatus ->
   {
   });

   //check and display online for an Ad

   AdView mAdView = findViewById(R.id.adView);
   AdRequest adRequest = new AdRequest.Builder().build();
   mAdView.loadAd(adRequest);


   // Find our drawer view
   mDrawerLayout = findViewById(R.id.drawer_layout);

   // Each drawer choice closes the drawer first, then either opens another screen, resets the
   // game, or shares the score as text.
   NavigationView navigationView = findViewById(R.id.nav_view);
   // Setup drawer view
   navigationView.setNavigationItemSelectedListener(
         menuItem ->
         {
            // set item as selected to persist highlight
            menuItem.setChecked(true);
            // close drawer when item is tapped
            mDrawerLayout.closeDrawers();

            switch (menuItem.getItemId())
            {
               case R.id.pitchItem:
                  Intent pitchIntent = new Intent(MainActivity.this, PitchingActivity.class);
                  startActivity(pitchIntent);
                  break;

               // Clears every counter and restores the default names but leaves the game clock and
               // timeWhenStopped unchanged; setNames only updates the views, so the explicit
               // saveData is what stores the new names.
               case R.id.resetItem:
                  Toast.makeText(getApplicationContext(), "Reset", Toast.LENGTH_SHORT).show();

                  balls = 0;
                  strikes = 0;
                  outs = 0;
                  scoreHome = 0;
                  scoreAway = 0;
                  inning = 1;
                  nameAway = "Away";
                  nameHome = "Home";
                  topOfInning = true;

                  displayAway(0);
                  displayInning(inning);
                  displayHome(0);
                  displayOuts(0);
                  displayStrikes(0);
                  displayBalls(0);
                  displayTopOfInning();
                  setNames();
                  saveData();
                  break;

               case R.id.help:
                  Intent helpIntent = new Intent(MainActivity.this, HelpActivity.class);
                  startActivity(helpIntent);
                  break;

               case R.id.share:

                  // For inning 4 with scores 3 and 2 and default names this builds "Inning: 4
                  // \nHome: 3\nAway: 2".
                  shareMessage = "Inning: " + inning + " \n" + nameHome + ": " + scoreHome + "\n" + nameAway + ": " + scoreAway ;
                  Intent shareIntent = new Intent();
                  shareIntent.setAction(Intent.ACTION_SEND);
                  shareIntent.putExtra(Intent.EXTRA_TEXT, shareMessage);
                  shareIntent.setType("text/plain");
                  startActivity(shareIntent);
                  break;

               case R.id.settings:
                  Intent settingsIntent = new Intent(MainActivity.this, SettingsActivity.class);
                  startActivity(settingsIntent);
                  break;

               default:
                  break;
            }


            // Returning true marks the item as handled so it stays highlighted.
            return true;


         });


}
  /**
   * Names are re-read from preferences each time the screen returns, so names saved under the same
   * keys while another screen was shown appear here.
   */
  @Override
  public void onResume()
  {
     getNames();
     super.onResume();
  }

@Override
public boolean onOptionsItemSelected(MenuItem item)
{
   switch (item.getItemId()) {
      // The toolbar's home button, set up with the menu icon in onCreate, opens the drawer instead
      // of navigating up.
      case android.R.id.home:
      {
         mDrawerLayout.openDrawer(GravityCompat.START);
         return true;
      }

      default:
      {
         return super.onOptionsItemSelected(item);
      }
   }
}


public void addRunHome(View view)
{
   scoreHome = scoreHome +1;
   displayHome(scoreHome);
}

public void addRunAway(View view)
{
   scoreAway = scoreAway +1;
   displayAway(scoreAway);
}

public void addOut(View view)
{
   // A third out clears the count and switches halves; only a switch into the top half advances
   // the inning, so bottom of 5 with two outs becomes top of 6.
   if(outs<2)
   {
      outs = outs + 1;
      displayOuts(outs);
   }
   else
   {
      outs = 0;
      balls = 0;
      strikes = 0;
      displayOuts(0);
      displayBalls(balls);
      displayStrikes(strikes);
      topOfInning = !topOfInning;
      if(topOfInning)
      {
         inning = inning +1;
         displayInning(inning);
      }
   }
   displayTopOfInning();
}

public void addStrike(View view)
{
   // A third strike clears both strikes and balls and records an out, with the same half-inning
   // rollover as addOut.
   if(strikes<2)
   {
      strikes = strikes + 1;
      displayStrikes(strikes);
   }
   else
   {
      strikes = 0;
      displayStrikes(0);
      balls = 0;
      displayBalls(0);
      displayOuts(outs);
      if(outs <2)
      {
         outs = outs +1;
         displayOuts(outs);
      }
      else
      {
         outs = 0;
         displayOuts(0);
         topOfInning = !topOfInning;
         if(topOfInning)
         {
            inning = inning +1;
            displayInning(inning);
         }
      }
   }
   displayTopOfInning();
}

public void addBall(View view)
{
   // The fourth ball, a tap while balls is 3, clears balls and strikes; outs, runs and the half
   // inning are not changed.
   if(balls<3)
   {
      balls = balls + 1;
      displayBalls(balls);
   }
   else
   {
      balls = 0;
      displayBalls(0);
      strikes = 0;
      displayStrikes(0);

   }
}

public void addInning(View view)
{
   // Going from the bottom half to the top starts the next inning; outs and the count are not
   // cleared here.
   if(!topOfInning)
   {
      inning = inning + 1;
   }
   topOfInning = !topOfInning;
   displayTopOfInning();
   displayInning(inning);
}

public void startTimer(View view)
{
   chronometer.start();
   // Setting the base to now plus the negative stored offset makes the clock continue from its
   // paused time rather than from zero.
   chronometer.setBase(SystemClock.elapsedRealtime() + timeWhenStopped);
   startButton.setEnabled(false);
   stopButton.setEnabled(true);
   saveData();
}

public void stopTimer(View view)
{
   chronometer.stop();
   // Captures the elapsed time as a negative offset so startTimer can resume from it.
   timeWhenStopped = (chronometer.getBase() - SystemClock.elapsedRealtime());
   stopButton.setEnabled(false);
   startButton.setEnabled(true);
   saveData();
}

public void resetTimer(View view)
{

   //Dialog Box for possibly stopping a game

   AlertDialog.Builder builder = new AlertDialog.Builder(this);
   builder.setTitle(R.string.app_name);
   builder.setMessage(R.string.stopClock);

   // Confirming stops the clock and sets its base to now, so it reads zero and the stored offset
   // becomes about zero; declining only closes the dialog.
   builder.setPositiveButton("Yes",
         (dialog, which) ->
         {
            dialog.dismiss();
            chronometer.stop();
            chronometer.setBase(SystemClock.elapsedRealtime());
            startButton.setEnabled(true);
            stopButton.setEnabled(false);
            timeWhenStopped = chronometer.getBase() - SystemClock.elapsedRealtime();
            saveData();
         });


   builder.setNegativeButton("No",
         (dialog, which) -> dialog.dismiss());

   AlertDialog alert = builder.create();
   alert.show();

}

public void toggleBaseTracker(View view)
{
   // Exactly one of the two panels is visible after each call: the count panel or the base panel.
   if(outStrikeBallLayout.getVisibility() == View.VISIBLE)
   {
      outStrikeBallLayout.setVisibility(View.GONE);
      baseLayout.setVisibility(View.VISIBLE);
   }
   else
   {
      outStrikeBallLayout.setVisibility(View.VISIBLE);
      baseLayout.setVisibility(View.GONE);
   }
}

/**
 * MODE_PRIVATE keeps the file to the app. apply() writes asynchronously, so frequent calls from
 * the display methods do not block the UI thread.
 */
public void saveData()
{
   SharedPreferences saveScores = getSharedPreferences(SAVE, MODE_PRIVATE);

   SharedPreferences.Editor editScores = saveScores.edit();

   // These keys must match the ones read in loadData and getNames, or values saved here are not
   // found on the next load.
   editScores.putInt("savedHomeScore", scoreHome)
         .putInt("savedAwayScore", scoreAway)
         .putInt("savedInning", inning)
         .putInt("savedOuts", outs)
         .putInt("savedStrikes", strikes)
         .putInt("savedBalls", balls)
         .putBoolean("savedTopOfInning", topOfInning)
         .putString("savedHomeName", nameHome)
         .putString("savedAwayName", nameAway)
         .putLong("timeWhenStopped",timeWhenStopped);

   editScores.apply();
}

public void loadData()
{
   SharedPreferences loadScore = getSharedPreferences(SAVE, MODE_PRIVATE);

   scoreHome = loadScore.getInt("savedHomeScore",0);
   scoreAway = loadScore.getInt("savedAwayScore",0);
   inning = loadScore.getInt("savedInning",1);
   outs = loadScore.getInt("savedOuts",0);
   strikes = loadScore.getInt("savedStrikes",0);
   balls = loadScore.getInt("savedBalls",0);
   topOfInning = loadScore.getBoolean("savedTopOfInning",true);
   nameHome = loadScore.getString("savedHomeName","Home");
   nameAway = loadScore.getString("savedAwayName","Away");
   // With no saved value, the default is the chronometer's current offset, so the next line leaves
   // its base where it already was.
   timeWhenStopped = loadScore.getLong("timeWhenStopped",chronometer.getBase() - SystemClock.elapsedRealtime());
   chronometer.setBase(SystemClock.elapsedRealtime() + timeWhenStopped);

}

public void getNames()
{
   SharedPreferences gatherNames = getSharedPreferences(SAVE, MODE_PRIVATE);

   // These defaults match the names set by the drawer reset.
   nameHome = gatherNames.getString("savedHomeName","Home");
   nameAway = gatherNames.getString("savedAwayName","Away");

   homeNameView = findViewById(R.id.homeNameView);
   homeNameView.setText(nameHome);

   awayNameView = findViewById(R.id.awayNameView);
   awayNameView.setText(nameAway);
}

/**
 * Shows the in-memory names without reading or saving preferences; the caller must save if the
 * names changed.
 */
public void setNames()
{

   homeNameView = findViewById(R.id.homeNameView);
   homeNameView.setText(nameHome);

   awayNameView = findViewById(R.id.awayNameView);
   awayNameView.setText(nameAway);
}

public void displayHome(int score)
{
   // Every display method ends with saveData, so each counter change is written at once; the
   // parameter only sets the text, while the saved value comes from the field.
   TextView homeScoreView = findViewById(R.id.homeScoreView);
   homeScoreView.setText(String.valueOf(score));
   saveData();

}
public void displayAway(int score)
{
   TextView awayScoreView = findViewById(R.id.awayScoreView);
   awayScoreView.setText(String.valueOf(score));
   saveData();
}

/**
 * The parameter shadows the outs field; the text shows the argument, but saveData stores the
 * field, so callers must set the field first.
 */
public void displayOuts(int outs)
{
   TextView outsView = findViewById(R.id.outsView);
   outsView.setText(String.valueOf(outs));
   saveData();
}

public void displayStrikes(int strikes)
{
   TextView strikeView = findViewById(R.id.strikeView);
   strikeView.setText(String.valueOf(strikes));
   saveData();
}

public void displayBalls(int balls)
{
   TextView ballView = findViewById(R.id.ballView);
   ballView.setText(String.valueOf(balls));
   saveData();
}

public void displayInning(int inning)
{
   TextView inningView = findViewById(R.id.inningView);
   inningView.setText(String.valueOf(inning));
   saveData();
}
/**
 * Shows an up arrow for the top half and a down arrow for the bottom, then saves like the other
 * display methods. Call this after any change to topOfInning.
 */
public void displayTopOfInning()
{
   if (topOfInning)
   {
      ImageView topInningView = findViewById(R.id.topInningView);
      topInningView.setImageDrawable(getDrawable(R.drawable.ic_baseline_keyboard_arrow_up_24));
   }
   else
   {
      ImageView topInningView = findViewById(R.id.topInningView);
      topInningView.setImageDrawable(getDrawable(R.drawable.ic_baseline_keyboard_arrow_down_24));
   }
   saveData();
}


}
