/*
 * Robolectric tests for the loader activity. Each test opens it through the same intent action the
 * splash uses, clicks its button, and polls the main looper until the progress dialog closes. One
 * test checks that every asset under files_to_copy arrives byte for byte in the target directory,
 * with a success toast. The other blocks the directory by putting a plain file at its path and
 * expects an alert instead. The @After hook removes what the copy created so tests don't see each
 * other's files.
 */
package com.landavik.worldkit1;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Looper;
import java.io.File;
import java.nio.file.Files;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoaderTest {

    /**
     * Directory the copy is expected to write into; the tests and the cleanup all use this exact
     * path.
     */
    private static final File TARGET = new File("/sdcard/MPA/samples/worldkit1");

    @After
    public void removeWhatWasCreated() {
        // list() returns null when TARGET is missing or is a plain file, as in the alert test, so
        // the loop is skipped then.
        for (String name : TARGET.list() == null ? new String[0] : TARGET.list()) {
            new File(TARGET, name).delete();
        }
        // Deletes TARGET, then each parent in turn while delete succeeds; it stops at the first
        // directory that still holds something.
        for (File dir = TARGET; dir.delete(); dir = dir.getParentFile()) {
        }
    }

    // Opens loader the way the splash does, clicks its button and waits for the copy to end.
    private ProgressDialog clickCopy() throws Exception {
        Intent intent = new Intent("com.landavik.world1.LOADER");
        assertEquals(loader.class.getName(), SplashMainActivityTest.resolve(intent));
        Robolectric.buildActivity(loader.class, intent).setup().get().findViewById(R.id.btnnn).performClick();
        ProgressDialog progress = (ProgressDialog) ShadowDialog.getLatestDialog();
        // Waits at most 20000 ms in 50 ms sleeps, idling the main looper each step so queued work
        // can run; a dialog still showing at the limit is returned as is.
        for (int waited = 0; progress.isShowing() && waited < 20000; waited += 50) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return progress;
    }

    @Test
    public void buttonCopiesEverySampleFile() throws Exception {
        assertEquals(100, clickCopy().getProgress());
        assertEquals("Copying successful", ShadowToast.getTextOfLatestToast());
        for (File sample : new File("src/main/assets/files_to_copy").listFiles()) {
            assertArrayEquals(Files.readAllBytes(sample.toPath()),
                    Files.readAllBytes(new File(TARGET, sample.getName()).toPath()));
        }
    }

    @Test
    public void unwritableTargetShowsAlert() throws Exception {
        TARGET.getParentFile().mkdirs();
        // A plain file at the target path keeps the loader from creating the directory there.
        assertTrue(TARGET.createNewFile());
        clickCopy();
        assertEquals("Files not copied", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
        // No toast shows that the success path never ran.
        assertNull(ShadowToast.getLatestToast());
    }
}
