/*
 * Launches the app from its splash screen and checks that it ends on the main screen, whose pager
 * has four pages and whose header text follows the page shown.
 */
package com.pelnotra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.pelnotra.free.ui.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void launcherLandsOnMainWithFourTabsAndHeaderFollowingThePage() {
        // Runs before launch because it installs the media services that the main screen binds as
        // it first resumes.
        AppHost.standIns();
        Activity activity = AppHost.launch();
        assertTrue(activity instanceof MainActivity);
        ViewPager pager = activity.findViewById(R.id.vp_main);
        TextView header = activity.findViewById(R.id.txt);
        assertEquals(4, pager.getAdapter().getCount());
        assertEquals("Browse", header.getText().toString());
        String[] titles = {"Browse", "Library", "FM Radio", "Search"};
        // Going from the last page to the first means every page, including the one shown at
        // launch, is reached by a real page change and not by its initial state.
        for (int page = 3; page >= 0; page--) {
            pager.setCurrentItem(page, false);
            AppHost.idle(0);
            assertEquals(titles[page], header.getText().toString());
        }
    }
}
