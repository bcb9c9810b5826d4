/*
 * Drives the job detail screen, opened with a job id extra, and checks the HTML it hands to its
 * WebView. page() reads that HTML from the shadow's last loadDataWithBaseURL call once one has
 * arrived. The tests cover the content and its order, a company name in place of a logo, wider
 * sizes on a large screen, reloading by pull and its offline toast, a failed load, the apply link
 * starting an email chooser, and the back button.
 */
package com.torrilin.job.app.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.NetworkInfo;
import android.view.View;
import android.webkit.WebView;

import com.torrilin.job.app.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

public class DetailTest extends AppTestBase {

    /**
     * Runs the full create-start-resume lifecycle and makes the window visible, so the detail
     * request has started before the activity is returned; the id goes in as a string extra under
     * "id".
     */
    private static ActivityDetail open(String id) {
        Intent intent = new Intent().putExtra("id", id);
        return Robolectric.buildActivity(ActivityDetail.class, intent).setup().visible().get();
    }

    /**
     * The page is built only after the detail arrives asynchronously, so this waits for the first
     * load instead of reading the shadow at once; the result is the whole call, data plus base
     * URL.
     */
    private static ShadowWebView.LoadDataWithBaseURL page(ActivityDetail detail) throws Exception {
        ShadowWebView web = shadowOf((WebView) detail.findViewById(R.id.map));
        await(() -> web.getLastLoadDataWithBaseURL() != null);
        return web.getLastLoadDataWithBaseURL();
    }

    @Test
    public void pageShowsTheJob() throws Exception {
        String html = page(open("105")).data;
        String[] parts = {"height: 280px;", "Job ID:", ">105</span>", "View:", ">50</span>",
                "<img src=\"http://api.jobboard.example/logo/acme.png\" style=\"display:block;width: 160px;",
                "<div class=\"title\">R&amp;D Engineer", "(Battambang | Full Time)",
                "We are looking for a R&amp;D Engineer", "KEY RESPONSIBILITIES</h4><ul><li>Deliver",
                "HOW TO REPPLY", "Posting Date</b><span style=\"margin-left:15px;\">2026-12-05",
                "Close Date</b><span style=\"margin-left:25px;\">2027-01-05",
                "Job Type</b><span style=\"margin-left:35px;\">Full Time", "Location</b><span style=\"margin-left:40px;\">Battambang",
                "href=\"clickapply\"", "lat: 11.504, lng: 104.904"};
        // Each part is searched for from where the previous one was found, so the parts must
        // appear in this order; if "Job ID:" starts at 300, ">105</span>" is looked for from 300
        // on. The start of a match is kept, not its end, so a part may overlap the one before it.
        int from = 0;
        for (String part : parts) {
            from = html.indexOf(part, from);
            assertTrue(part, from >= 0);
        }
        // Job 105 yields no REQUIREMENT heading at all, whereas job 104 below does.
        assertFalse(html.contains("REQUIREMENT"));
    }

    @Test
    public void companyNameStandsInForAMissingLogo() throws Exception {
        String html = page(open("104")).data;
        // For job 104 the header is the company name in an h1 rather than an img, and its two
        // locations are joined with ", " ahead of the job type.
        assertTrue(html.contains("<h1>Angkor Foods</h1>"));
        assertTrue(html.contains("REQUIREMENT</h4><ul><li><b>Two years of experience</b></li></ul>"));
        assertTrue(html.contains("(Siem Reap, Battambang | Part Time)"));
    }

    @Test
    @Config(qualifiers = "large")
    public void largeScreenWidensLogoAndMap() throws Exception {
        String html = page(open("101")).data;
        // The defaults checked above are a 160px logo and a 280px map; the large qualifier gives
        // 200px and 480px.
        assertTrue(html.contains("style=\"display:block;width: 200px;"));
        assertTrue(html.contains("height: 480px;"));
        assertTrue(html.contains("(Phnom Penh | Part Time)"));
    }

    @Test
    public void pullAsksAgainAndOfflineStops() throws Exception {
        ActivityDetail detail = open("102");
        View refresh = detail.findViewById(R.id.swiperefreshlayout);
        page(detail);
        // Clearing the field makes a later reload visible: the upward pull must leave it null,
        // while a downward pull of 300 must fill it again.
        detail.modelJobDetail = null;
        pull(refresh, -300);
        settle();
        assertNull(detail.modelJobDetail);
        pull(refresh, 300);
        await(() -> detail.modelJobDetail != null);

        // With no network, each of the two pulls shows one toast; a count of 2 also proves that
        // the earlier online loads showed none.
        NetworkInfo online = setNetwork(null);
        pull(refresh, 300);
        settle();
        pull(refresh, 300);
        settle();
        assertEquals(2, ShadowToast.shownToastCount());
        assertEquals("No internet connection.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void failedRequestStopsTheSpinnerOnly() throws Exception {
        // No job has id 999, so the request fails; the spinner must still be hidden, while the
        // WebView is never given a page.
        ActivityDetail detail = open("999");
        await(() -> detail.findViewById(R.id.avi).getVisibility() == View.GONE);
        assertNull(shadowOf((WebView) detail.findViewById(R.id.map)).getLastLoadDataWithBaseURL());
    }

    @Test
    public void applyNowOpensEmailAndReloads() throws Exception {
        ActivityDetail detail = open("103");
        WebView web = detail.findViewById(R.id.map);
        ShadowWebView.LoadDataWithBaseURL before = page(detail);
        // The WebView client's onPageStarted is called directly with a URL ending in clickapply,
        // as following the page's apply link would start; with no mail app registered, this only
        // shows a toast.
        shadowOf(web).getWebViewClient().onPageStarted(web, "https://maps.googleapis.com/clickapply", null);
        assertEquals("Couldn't find an email app and account", ShadowToast.getTextOfLatestToast());

        // Registers an activity that handles SENDTO with the mailto scheme, so the second attempt
        // finds a mail app and starts a chooser around the email intent.
        ComponentName mail = new ComponentName("org.example.mail", "org.example.mail.Compose");
        IntentFilter filter = new IntentFilter(Intent.ACTION_SENDTO);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme("mailto");
        shadowOf(detail.getPackageManager()).addActivityIfNotPresent(mail);
        shadowOf(detail.getPackageManager()).addIntentFilterForActivity(mail, filter);
        shadowOf(web).getWebViewClient().onPageStarted(web, "https://maps.googleapis.com/clickapply", null);
        Intent chooser = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent email = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertArrayEquals(new String[]{"jobs3@example.com <jobs3@example.com>"}, email.getStringArrayExtra(Intent.EXTRA_EMAIL));
        // After the chooser starts, the page is loaded again: assertNotSame shows a new load call,
        // and the next line shows it carries the same HTML.
        assertNotSame(before, shadowOf(web).getLastLoadDataWithBaseURL());
        assertEquals(before.data, shadowOf(web).getLastLoadDataWithBaseURL().data);
    }

    @Test
    public void backClosesThePage() {
        ActivityDetail detail = open("101");
        detail.findViewById(R.id.back).performClick();
        assertTrue(detail.isFinishing());
    }
}
