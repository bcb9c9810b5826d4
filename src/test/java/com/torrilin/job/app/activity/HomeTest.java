/*
 * Exercises the home screen and the splash that leads to it. The launcher hands off to
 * MainActivity, and the highlighted job list pages in more jobs on an upward pull at its bottom
 * and resets on a long pull down at its top. Offline loads only show toasts, the menu options and
 * job rows start their screens, the bottom bar shows an about dialog and resets its colors and
 * icons, and the update check starts an activity only when the store intent resolves. home() is
 * the shared entry and returns once the first page of jobs is shown.
 */
package com.torrilin.job.app.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.NetworkInfo;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.torrilin.job.app.R;
import com.torrilin.job.app.tools.Font;
import com.torrilin.job.app.tools.NavigationBottom;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class HomeTest extends AppTestBase {

    /**
     * Returns only after the adapter has at least one row, so tests can read rows and counts
     * without racing the first request.
     */
    private MainActivity home() throws Exception {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
        RecyclerView list = home.findViewById(R.id.list_job_highligh);
        await(() -> list.getAdapter().getItemCount() > 0);
        return home;
    }

    @Test
    public void launcherOpensHomeScreen() throws Exception {
        ActivitySplash splash = Robolectric.buildActivity(ActivitySplash.class).setup().get();
        await(() -> splash.isFinishing());
        // The splash starts MainActivity through the application, so the intent is read from the
        // application's shadow rather than from the splash's.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void jobListLoadsPagesAndRefreshes() throws Exception {
        MainActivity home = home();
        RecyclerView list = home.findViewById(R.id.list_job_highligh);
        View refresh = home.findViewById(R.id.swipeRefreshLayout);
        // Counts grow 5, 10, 12: two full pages of five, then a page of two, after which the next
        // page comes back empty.
        assertEquals(5, list.getAdapter().getItemCount());
        assertEquals("Android Developer | Mekong Tech | Premium | Phnom Penh", row(list, 0));
        for (int expected : new int[]{10, 12}) {
            pullUpAtBottom(list, refresh);
            await(() -> list.getAdapter().getItemCount() == expected);
        }
        assertEquals("Civil Engineer | Acme Build | Premium | Phnom Penh, Battambang", row(list, 11));
        // This upward pull asks for the page after the last one; it adds nothing and shows the
        // toast instead.
        pull(refresh, -300);
        await(() -> "Next page not available".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(12, list.getAdapter().getItemCount());

        // A pull down counts only at the top of the list, and only when long enough.
        pull(refresh, 300);
        settle();
        assertEquals(12, list.getAdapter().getItemCount());
        list.scrollToPosition(0);
        settle();
        pull(refresh, 40);
        settle();
        assertEquals(12, list.getAdapter().getItemCount());
        pull(refresh, 300);
        // A long pull at the top reloads from the first page, replacing the twelve rows with five
        // rather than adding to them.
        await(() -> list.getAdapter().getItemCount() == 5);
        assertEquals("Android Developer | Mekong Tech | Premium | Phnom Penh", row(list, 0));
    }

    @Test
    public void offlineSendsNothingUntilBackOnline() throws Exception {
        // The value setNetwork returns here is what setNetwork(online) below puts back.
        NetworkInfo online = setNetwork(null);
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
        RecyclerView list = home.findViewById(R.id.list_job_highligh);
        // The network is checked before the first load: on creation only a toast appears, and the
        // spinner ends hidden.
        assertEquals("No internet connection.", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, home.findViewById(R.id.avi).getVisibility());
        pull(home.findViewById(R.id.swipeRefreshLayout), 300);
        settle();
        // The pull adds the second toast and no rows.
        assertEquals(2, ShadowToast.shownToastCount());
        assertEquals(0, list.getAdapter().getItemCount());

        setNetwork(online);
        pull(home.findViewById(R.id.swipeRefreshLayout), 300);
        await(() -> list.getAdapter().getItemCount() == 5);
    }

    @Test
    public void optionsOpenTheirScreens() throws Exception {
        MainActivity home = home();
        RecyclerView options = home.findViewById(R.id.list_main_menu);
        String[] names = {"Company", "Category", "Search", "Location"};
        Class<?>[] screens = {ActivityCompany.class, Activity_Category.class, Activity_Search.class, Activity_Location.class};
        // Each click's started intent is taken off the shadow's queue, so every pass checks only
        // the screen that its own row opened; names and screens are listed in the menu's row
        // order.
        for (int i = 0; i < 4; i++) {
            assertEquals(names[i], row(options, i));
            click(options, i);
            assertEquals(screens[i].getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void jobRowOpensItsDetail() throws Exception {
        MainActivity home = home();
        // Row 1 is the second job of the first page, whose id is 102.
        click((RecyclerView) home.findViewById(R.id.list_job_highligh), 1);
        assertOpensDetail(home, "102");
    }

    @Test
    public void bottomBarShowsAboutAndResets() throws Exception {
        MainActivity home = home();
        home.findViewById(R.id.lay_b_01).performClick();
        // The first bottom-bar item opens no dialog; the third shows the about dialog with the
        // version name.
        assertNull(ShadowDialog.getLatestDialog());
        home.findViewById(R.id.lay_b_03).performClick();
        TextView message = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        assertEquals("Job Board Version Name 1.0", message.getText().toString());

        ((TextView) home.findViewById(R.id.lbl_itm_02)).setTextColor(0xFF000000);
        // The label was set to black just above, so reset must actually turn it back to grey; the
        // third icon must also return to the about drawable.
        NavigationBottom.reset(home);
        assertEquals(home.getResources().getColor(R.color.color_grey), ((TextView) home.findViewById(R.id.lbl_itm_02)).getCurrentTextColor());
        assertEquals(R.drawable.ic_about_24dp, shadowOf(((ImageView) home.findViewById(R.id.ic_itm_03)).getDrawable()).getCreatedFromResId());
    }

    @Test
    public void checkUpdateOpensTheStoreOnly() throws Exception {
        MainActivity home = home();
        String uri = "market://details?id=com.torrilin.job.app";
        // With nothing able to resolve the market URI, check_update starts no activity.
        home.check_update(home, uri);
        assertNull(shadowOf(home).getNextStartedActivity());

        // Registering a resolver with the store's package name for exactly this VIEW intent lets
        // the second call start it with the same URI.
        ResolveInfo store = new ResolveInfo();
        store.activityInfo = new ActivityInfo();
        store.activityInfo.packageName = "com.android.vending";
        shadowOf(home.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(uri)), store);
        home.check_update(home, uri);
        Intent view = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(uri, view.getDataString());
    }

    @Test
    public void fontsLoadFromAssets() {
        assertNotNull(Font.getFontMontserratThin(RuntimeEnvironment.getApplication()));
        assertNotNull(Font.getFontMontserratRegular(RuntimeEnvironment.getApplication()));
    }
}
