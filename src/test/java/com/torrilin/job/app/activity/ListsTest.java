/*
 * Covers the category, company and location list screens and the search screen that each of their
 * rows opens. open() waits for an exact row count on the screen's recyclerview. tap() clicks a
 * row, checks that the started intent targets Activity_Search, and builds that activity from the
 * same intent, so its serialized "MODEL" extra decides the title, the filter and the rows loaded.
 */
package com.torrilin.job.app.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.torrilin.job.app.R;
import com.torrilin.job.app.adapter.AdapterCompany;
import com.torrilin.job.app.model.Entity;
import com.torrilin.job.app.model.ItemCategory;
import com.torrilin.job.app.model.ItemCompany;
import com.torrilin.job.app.model.ModelProvince;

import java.util.ArrayList;

import org.junit.Test;
import org.robolectric.Robolectric;

public class ListsTest extends AppTestBase {

    /**
     * The adapter is checked for null first because it can still be unset when the wait begins;
     * waiting for an exact count also confirms how many entries arrived.
     */
    private static <T extends Activity> T open(Class<T> screen, Intent intent, int rows) throws Exception {
        T activity = Robolectric.buildActivity(screen, intent).setup().visible().get();
        RecyclerView list = activity.findViewById(R.id.recyclerview);
        await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == rows);
        return activity;
    }

    /**
     * Taps the row of a list screen and opens the search screen that the tap starts.
     */
    private static Activity_Search tap(Activity screen, int position, int rows) throws Exception {
        click((RecyclerView) screen.findViewById(R.id.recyclerview), position);
        // Robolectric records started activities without launching them, so the recorded intent is
        // turned into a real activity below.
        Intent intent = shadowOf(screen).getNextStartedActivity();
        assertEquals(Activity_Search.class.getName(), intent.getComponent().getClassName());
        return open(Activity_Search.class, intent, rows);
    }

    private static String title(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void categoryOpensItsJobs() throws Exception {
        Activity_Category categories = open(Activity_Category.class, null, 4);
        assertEquals("Category", title(categories, R.id.title_list));
        RecyclerView list = categories.findViewById(R.id.recyclerview);
        // Category rows show the name and the job total in parentheses.
        assertEquals("IT & Software | (4)", row(list, 0));

        Activity_Search search = tap(categories, 0, 4);
        assertEquals(ItemCategory.class, search.getIntent().getSerializableExtra("MODEL").getClass());
        assertEquals("Jobs: IT & Software", title(search, R.id.title_job));
        RecyclerView jobs = search.findViewById(R.id.recyclerview);
        assertEquals("QA Tester | Mekong Tech | Standard | Phnom Penh", row(jobs, 3));
        // Searching inside a category keeps its filter: the request's query holds category=1,
        // page=1 and the typed title, in that order.
        search(search, "java", 1);
        assertEquals("category=1&page=1&title=java", search.url.substring(search.url.indexOf('?') + 1));
    }

    @Test
    public void companiesSortedInLetterSectionsOpenTheirJobs() throws Exception {
        ActivityCompany companies = open(ActivityCompany.class, null, 7);
        RecyclerView list = companies.findViewById(R.id.recyclerview);
        // Seven rows come from four companies: a letter row goes before the first company of each
        // initial, A, B and M, and companies are sorted by name beneath them.
        String[] rows = {"A", "Acme Build | #of job | (3)", "Angkor Foods | #of job | (2)", "B",
                "Blue River Bank | #of job | (3)", "M", "Mekong Tech | #of job | (4)"};
        for (int i = 0; i < rows.length; i++) {
            assertEquals(rows[i], row(list, i));
        }

        // Row 6 is Mekong Tech, the last row, which has four jobs.
        Activity_Search search = tap(companies, 6, 4);
        assertEquals(ItemCompany.class, search.getIntent().getSerializableExtra("MODEL").getClass());
        assertEquals("Jobs: Mekong Tech", title(search, R.id.title_job));
        // A company's job screen hides the search box, disables pull to refresh and numbers its
        // rows from 1.
        assertEquals(View.GONE, search.findViewById(R.id.layout_search).getVisibility());
        assertFalse(search.findViewById(R.id.swipeRefreshLayout).isEnabled());
        RecyclerView jobs = search.findViewById(R.id.recyclerview);
        assertEquals("1 - Android Developer | Mekong Tech", row(jobs, 0));
        assertEquals("4 - QA Tester | Mekong Tech", row(jobs, 3));
        click(jobs, 3);
        // Row 3, the fourth job, opens the detail for id 111.
        assertOpensDetail(search, "111");
    }

    @Test
    public void companyTotalThatIsNoNumberShowsNoCount() throws Exception {
        ActivityCompany companies = open(ActivityCompany.class, null, 7);
        RecyclerView list = companies.findViewById(R.id.recyclerview);
        ArrayList<Entity> entities = new ArrayList<Entity>();
        // Gson's fromJson on a string reads leniently, so unquoted names and single quotes parse;
        // job_total "n/a" is no number, and only the name is shown.
        entities.add(new Gson().fromJson("{name: 'Zed', job_total: 'n/a', logo_url: ''}", ItemCompany.class));
        // The adapter is given this one entity directly, with no letter row before it, so row 0 is
        // the company itself.
        list.setAdapter(new AdapterCompany(companies, entities));
        assertEquals("Zed", row(list, 0));
    }

    @Test
    public void locationOpensItsJobs() throws Exception {
        Activity_Location locations = open(Activity_Location.class, null, 4);
        assertEquals("Location", title(locations, R.id.title_list));
        assertEquals("Kampot", row((RecyclerView) locations.findViewById(R.id.recyclerview), 3));

        // Kampot, the fourth location, has two jobs; its title puts a space before the colon,
        // unlike the category and company titles.
        Activity_Search search = tap(locations, 3, 2);
        assertEquals(ModelProvince.class, search.getIntent().getSerializableExtra("MODEL").getClass());
        assertEquals("Jobs : Kampot", title(search, R.id.title_job));
        RecyclerView jobs = search.findViewById(R.id.recyclerview);
        assertEquals("Loan Officer | Blue River Bank | Standard | Battambang, Kampot", row(jobs, 0));
        // The text search stays within the location: "site" matches one job there.
        search(search, "site", 1);
        assertEquals("Site Engineer | Acme Build | Premium | Kampot", row(jobs, 0));
    }

    @Test
    public void backClosesAListScreen() throws Exception {
        Activity_Location locations = open(Activity_Location.class, null, 4);
        locations.findViewById(R.id.back).performClick();
        assertTrue(locations.isFinishing());
    }
}
