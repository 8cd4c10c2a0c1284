/*
 * Checks that the web-bound entries load the expected page in ContentActivity. A website row must
 * show its site's name as the title and load its url, and the more-apps tile must load the
 * suggestions address.
 */
package com.melrifen.khmergk;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.ListFragment;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WebsiteTest {

    @Test
    public void rowOpensItsOwnSite() {
        MainActivity activity = UserSteps.start();
        UserSteps.tapTile(activity, "website");
        // Row 1 must match index 1 of both website_name and website_url, so the list order has to
        // follow those arrays.
        UserSteps.tapRow((ListFragment) UserSteps.shown(activity), 1);
        ContentActivity content = UserSteps.openStarted(activity);

        assertEquals(activity.getResources().getStringArray(R.array.website_name)[1], content.getTitle().toString());
        WebView webView = content.findViewById(R.id.webView);
        // The shadow records the address passed to loadUrl without any network access.
        assertEquals(activity.getResources().getStringArray(R.array.website_url)[1], shadowOf(webView).getLastLoadedUrl());
    }

    @Test
    public void moreAppsShowsTheSuggestionsPage() {
        MainActivity activity = UserSteps.start();
        UserSteps.tapTile(activity, "more_apps");
        ContentActivity content = UserSteps.openStarted(activity);

        WebView webView = content.findViewById(R.id.webView);
        assertEquals(activity.getString(R.string.suggestion_url), shadowOf(webView).getLastLoadedUrl());
    }
}
