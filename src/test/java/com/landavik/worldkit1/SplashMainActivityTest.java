/*
 * Robolectric test that the package's launcher entry resolves to the splash, which starts its tune
 * on setup, finishes within ten seconds, and then starts the activity that resolves to loader. Its
 * resolve helper is shared with LoaderTest to map an intent to an activity class name.
 */
package com.landavik.worldkit1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

@RunWith(RobolectricTestRunner.class)
public class SplashMainActivityTest {

    // Sets the host's stand-in for the device's audio, then names the activity the intent resolves to.
    static String resolve(Intent intent) {
        // Gives every media source a 1000 ms duration and no preparation delay, so the splash's
        // player can start playing under Robolectric.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        return RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0).activityInfo.name;
    }

    @Test
    public void launcherPlaysTuneThenOpensLoader() throws Exception {
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage("com.landavik.worldkit1");
        assertEquals(SplashMainActivity.class.getName(), resolve(launch));
        SplashMainActivity splash = Robolectric.buildActivity(SplashMainActivity.class, launch).setup().get();
        assertTrue(splash.logoMusic.isPlaying());
        // Polls for up to 10000 ms in 100 ms sleeps; the assert after the loop fails if the splash
        // is still running then.
        for (int waited = 0; !splash.isFinishing() && waited < 10000; waited += 100) {
            Thread.sleep(100);
        }
        assertTrue(splash.isFinishing());
        // Resolving the started intent checks that it lands on loader without comparing the
        // intent's own fields.
        assertEquals(loader.class.getName(), resolve(shadowOf(splash).getNextStartedActivity()));
    }
}
