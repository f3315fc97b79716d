/*
 * Plays a short sound while showing the splash layout, then moves on after a fixed delay. onCreate
 * starts the sound and a background thread that sleeps 5740 ms, sends an intent by action string
 * and finishes the activity. onPause releases the player, and onDestroy interrupts the thread.
 */
package com.landavik.worldkit1;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;

    public class SplashMainActivity extends Activity {

    	MediaPlayer logoMusic;
    	Thread timer;
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.splash_main);
            logoMusic = MediaPlayer.create(SplashMainActivity.this, R.raw.world1);
            logoMusic.start();
            
            timer = new Thread() {
                public void run ()
                {
                    try
                    {
                       // If onDestroy interrupts the thread during this sleep, the catch runs
                       // instead and no intent is sent.
                       sleep(5740);
                       Intent openLoader = new Intent("com.landavik.world1.LOADER");
                       startActivity(openLoader);
                    }
                    catch (InterruptedException e)
                    {
                        e.printStackTrace();
                    }
                    finally
                    {
                    // Runs on both paths, so the splash activity is closed whether or not the
                    // intent was sent.
                    finish();
                    }
                }
            };
            timer.start();
        }
    	@Override
        protected void onPause() {
            super.onPause();
            logoMusic.release();
        	}
    	@Override
        protected void onDestroy() {
            super.onDestroy();
            timer.interrupt();
        	}
        
}
