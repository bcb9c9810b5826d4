/*
 * Drives the search screen with no model filter. It opens on the first page of all jobs and
 * narrows the list by title from the button or the keyboard's search action. It pages on at its
 * bottom, refreshes at its top, shows an empty image when nothing matches, and opens a job's
 * detail from a row. A "title" extra fills the box and runs as the first search.
 */
package com.torrilin.job.app.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.torrilin.job.app.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class SearchTest extends AppTestBase {

    /**
     * Opens with no intent, so neither a model nor a title filters the first load.
     */
    private static Activity_Search open() throws Exception {
        Activity_Search search = Robolectric.buildActivity(Activity_Search.class).setup().visible().get();
        RecyclerView list = search.findViewById(R.id.recyclerview);
        await(() -> list.getAdapter().getItemCount() > 0);
        return search;
    }

    @Test
    public void opensWithAllJobs() throws Exception {
        RecyclerView list = open().findViewById(R.id.recyclerview);
        // Five is one full page.
        assertEquals(5, list.getAdapter().getItemCount());
        assertEquals("Android Developer | Mekong Tech | Premium | Phnom Penh", row(list, 0));
    }

    @Test
    public void textSearchesByTitle() throws Exception {
        Activity_Search search = open();
        RecyclerView list = search.findViewById(R.id.recyclerview);
        EditText box = search.findViewById(R.id.edit_search);
        InputMethodManager keyboard = (InputMethodManager) search.getSystemService(Context.INPUT_METHOD_SERVICE);
        // The keyboard is shown first, so the assertion below proves that the search hid it.
        keyboard.showSoftInput(box, 0);
        search(search, "developer", 3);
        assertFalse(shadowOf(keyboard).isSoftInputVisible());
        assertEquals("Web Developer | Mekong Tech | Siem Reap", row(list, 2));

        // The IME search action runs the same search as the button, taking the box's current text.
        box.setText("sales manager");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        await(() -> list.getAdapter().getItemCount() == 1);
        assertEquals("Sales Manager | Angkor Foods | Standard | Phnom Penh", row(list, 0));
        // An empty text brings back the unfiltered first page of five.
        search(search, "", 5);
    }

    @Test
    public void pagesEmptyResultsAndOffline() throws Exception {
        Activity_Search search = open();
        RecyclerView list = search.findViewById(R.id.recyclerview);
        View refresh = search.findViewById(R.id.swipeRefreshLayout);
        // Paging matches the home list: 5, then 10, then 12, and the next request adds nothing and
        // shows a toast.
        for (int expected : new int[]{10, 12}) {
            pullUpAtBottom(list, refresh);
            await(() -> list.getAdapter().getItemCount() == expected);
        }
        pullUpAtBottom(list, refresh);
        await(() -> "Next page not available".equals(ShadowToast.getTextOfLatestToast()));
        list.scrollToPosition(0);
        settle();
        pull(refresh, 300);
        await(() -> list.getAdapter().getItemCount() == 5);

        // No title contains "zzz": a toast shows, and the list is hidden in favor of the empty
        // image until a later search finds rows.
        search(search, "zzz", 0);
        assertEquals("Job not available", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, list.getVisibility());
        assertEquals(View.VISIBLE, search.findViewById(R.id.img_empty).getVisibility());
        search(search, "cashier", 1);
        assertEquals(View.GONE, search.findViewById(R.id.img_empty).getVisibility());

        // Offline, the button and the pull show differently worded toasts, the button's without
        // the final period.
        setNetwork(null);
        search.findViewById(R.id.btn_search).performClick();
        assertEquals("No internet connection", ShadowToast.getTextOfLatestToast());
        pull(refresh, 300);
        settle();
        assertEquals("No internet connection.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void rowShowsPackageAndOpensDetail() throws Exception {
        Activity_Search search = open();
        RecyclerView list = search.findViewById(R.id.recyclerview);
        assertEquals("Sales Executive | Angkor Foods | Premium | Siem Reap, Battambang", row(list, 3));
        View premium = list.findViewHolderForAdapterPosition(3).itemView;
        // Row 3 has a premium package, and its status text takes that package's color, here
        // #FF8900.
        assertEquals(Color.parseColor("#FF8900"), ((TextView) premium.findViewById(R.id.id_status)).getCurrentTextColor());
        View plain = list.findViewHolderForAdapterPosition(2).itemView;
        // Row 2 shows no package at all: its whole status layout is gone.
        assertEquals(View.GONE, plain.findViewById(R.id.id_status_layout).getVisibility());
        // Row 4, the fifth job of the page, opens the detail for id 105.
        click(list, 4);
        assertOpensDetail(search, "105");

        search(search, "qa tester", 1);
        assertEquals("QA Tester | Mekong Tech | Standard | Phnom Penh", row(list, 0));
        TextView noColor = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.id_status);
        // The QA Tester row's status text keeps the app's color2 resource instead of a package
        // color.
        assertEquals(search.getResources().getColor(R.color.color2), noColor.getCurrentTextColor());
    }

    @Test
    public void titleExtraIsTheFirstSearch() throws Exception {
        Intent intent = new Intent().putExtra("title", "engineer");
        Activity_Search search = Robolectric.buildActivity(Activity_Search.class, intent).setup().visible().get();
        RecyclerView list = search.findViewById(R.id.recyclerview);
        await(() -> list.getAdapter().getItemCount() > 0);
        // The extra filters the first load down to the three engineer jobs and fills the search
        // box with its text.
        assertEquals(3, list.getAdapter().getItemCount());
        assertEquals("engineer", ((EditText) search.findViewById(R.id.edit_search)).getText().toString());
    }

    @Test
    public void backClosesTheScreen() throws Exception {
        Activity_Search search = open();
        search.findViewById(R.id.back).performClick();
        assertTrue(search.isFinishing());
    }
}
