/*
 * Checks the launcher activity's first-run guide. Built from the package's launch intent, it shows
 * a four-page pager, and tapping the last page finishes it and starts WelcomeActivity. A second
 * build in the same test is expected to finish at once and go straight to WelcomeActivity.
 */
package com.selnenex.spiderlive;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.widget.ImageView;

import com.selnenex.spiderlive.activity.LaunchActivity;
import com.selnenex.spiderlive.activity.WelcomeActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class LaunchActivityTest extends AppTestBase {

    /** Four guide pages on first start; the last page's tap opens Welcome; later starts skip the guide. */
    @Test
    public void guideShowsOnceThenWelcome() {
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        LaunchActivity first = Robolectric.buildActivity(LaunchActivity.class, launcher).setup().get();
        ViewPager pages = (ViewPager) first.findViewById(R.id.launchPage);
        assertEquals(4, pages.getAdapter().getCount());
        assertFalse(first.isFinishing());

        // Jumps to the last page without animation, then idles the looper so the pager lays out
        // that page's child.
        pages.setCurrentItem(3, false);
        shadowOf(Looper.getMainLooper()).idle();
        // The pager also keeps neighbouring pages as children, so the loop finds the one whose
        // drawable came from launch4 instead of clicking by index.
        for (int i = 0; i < pages.getChildCount(); i++) {
            ImageView page = (ImageView) pages.getChildAt(i);
            if (shadowOf(page.getDrawable()).getCreatedFromResId() == R.mipmap.launch4) {
                page.performClick();
            }
        }
        assertTrue(first.isFinishing());
        assertEquals(WelcomeActivity.class.getName(),
                shadowOf(first).getNextStartedActivity().getComponent().getClassName());

        LaunchActivity later = Robolectric.buildActivity(LaunchActivity.class, launcher).setup().get();
        assertTrue(later.isFinishing());
        assertEquals(WelcomeActivity.class.getName(),
                shadowOf(later).getNextStartedActivity().getComponent().getClassName());
    }
}
