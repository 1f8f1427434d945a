/*
 * Drives MainActivity under Robolectric and checks the tab setup, which player a tapped row
 * starts, and the search in each tab. Each test reaches a tab's fragment through the pager's
 * fragment tag and compares what its list shows and launches against the static channel lists. A
 * launch is read back as the intent the activity last started, checking the player class and its
 * "url" extra. Search runs through the real Filter, so query polls until a result is published.
 */
package com.net.iptv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.widget.ListView;
import android.widget.SearchView;
import android.widget.TextView;

import com.net.iptv.fragments.FiveFragment;
import com.net.iptv.fragments.FourFragment;
import com.net.iptv.fragments.OneFragment;
import com.net.iptv.fragments.ThreeFragment;
import com.net.iptv.fragments.TwoFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private static final Class<?>[] TABS = {OneFragment.class, TwoFragment.class,
            ThreeFragment.class, FourFragment.class, FiveFragment.class};
    private static final String[] TITLES = {"TV", "Film", "Smart", "Radyo", "Dizi"};
    /**
     * Search view id of each tab, indexed like TABS.
     */
    private static final int[] SEARCH_IDS = {R.id.search, R.id.search2, R.id.search3,
            R.id.search4, R.id.search3};

    /**
     * JUnit makes a new test instance per test method, so each test gets its own activity, while
     * the static lists that activity refills are shared.
     */
    private final MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

    private static List<Channel> channels(int tab) {
        return Arrays.asList(MainActivity.tvChannels, MainActivity.filmChannels,
                MainActivity.smartChannels, MainActivity.radyoChannels, MainActivity.seriesChannels).get(tab);
    }

    private Fragment showTab(int tab) {
        ((ViewPager) activity.findViewById(R.id.pager)).setCurrentItem(tab);
        shadowOf(Looper.getMainLooper()).idle();
        // FragmentPagerAdapter tags each fragment "android:switcher:" plus the pager id and
        // position; idling the main looper first lets the pending page change add it.
        return activity.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.pager + ":" + tab);
    }

    private static ListView list(Fragment fragment) {
        return fragment.getView().findViewById(R.id.listChannel);
    }

    private static String rowName(ListView list, int row) {
        return ((TextView) list.getAdapter().getView(row, null, list).findViewById(R.id.channelBtn))
                .getText().toString();
    }

    private Intent tap(ListView list, int row) {
        list.performItemClick(list.getAdapter().getView(row, null, list), row, row);
        // Returns the intent that the row's click started, as recorded by Robolectric, or null if
        // none was started.
        return shadowOf(activity).getNextStartedActivity();
    }

    private static void assertPlays(Class<?> player, String url, Intent intent) {
        assertEquals(player.getName(), intent.getComponent().getClassName());
        assertEquals(url, intent.getStringExtra("url"));
    }

    private static Class<?> playerOf(int tab, String url) {
        // Expected routing: the Film tab always uses VideoView, the series tab uses VLC only for
        // URLs ending in ".ts", and every other tab uses VLC. Example: tab 4 with "bolum1.mp4"
        // gives VideoViewActivity.
        if (tab == 1 || (tab == 4 && !url.endsWith(".ts"))) {
            return VideoViewActivity.class;
        }
        return VideoVLCActivity.class;
    }

    @Test
    public void startShowsFiveTabsInOrderEachListingItsChannels() {
        ViewPager pager = activity.findViewById(R.id.pager);
        assertEquals(5, pager.getAdapter().getCount());
        for (int tab = 0; tab < 5; tab++) {
            assertEquals(TITLES[tab], pager.getAdapter().getPageTitle(tab));
            Fragment fragment = showTab(tab);
            assertEquals(TABS[tab], fragment.getClass());
            assertEquals(3, channels(tab).size());
            assertEquals(channels(tab).size(), list(fragment).getAdapter().getCount());
        }
        // A second activity refills the same static lists; still finding three TV channels shows
        // that fill clears before adding.
        Robolectric.buildActivity(MainActivity.class).setup();
        assertEquals(3, MainActivity.tvChannels.size());
    }

    @Test
    public void tapOnARowPlaysItsChannelInTheTabsPlayer() {
        for (int tab = 0; tab < 5; tab++) {
            ListView list = list(showTab(tab));
            for (int row = 0; row < channels(tab).size(); row++) {
                assertEquals(channels(tab).get(row).getChannelName(), rowName(list, row));
            }
            String url = channels(tab).get(0).toString();
            assertPlays(playerOf(tab, url), url, tap(list, 0));
        }
    }

    @Test
    public void seriesPlaysTsStreamsInVlcAndOthersInVideoView() {
        ListView list = list(showTab(4));
        assertPlays(VideoVLCActivity.class, "http://dizi.example.com/bir/bolum1.ts", tap(list, 0));
        assertPlays(VideoViewActivity.class, "http://dizi.example.com/iki/bolum1.mp4", tap(list, 1));
    }

    private static List<Channel> filtered(Fragment fragment) {
        // Reads the fragment's private customAdp field and returns the adapter's currently shown
        // list reference.
        return ((CustomAdapter) ReflectionHelpers.getField(fragment, "customAdp")).getList();
    }

    /** Types text without submitting and waits until the tab's filter has published a result. */
    private static void query(Fragment fragment, SearchView search, List<Channel> all, String text)
            throws InterruptedException {
        List<Channel> before = filtered(fragment);
        search.setQuery(text, false);
        // Waits up to 100 rounds of 20 ms, about 2 s in all, idling the main looper each round so
        // publishResults can run. It stops once the shown list is neither the one from before
        // typing nor the full list.
        for (int i = 0; i < 100 && (before == filtered(fragment) || all == filtered(fragment)); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNotSame(before, filtered(fragment));
    }

    @Test
    public void searchShowsAndPlaysTheMatchesAndClearingRestoresTheList() throws InterruptedException {
        for (int tab = 0; tab < 5; tab++) {
            Fragment fragment = showTab(tab);
            ListView list = list(fragment);
            SearchView search = fragment.getView().findViewById(SEARCH_IDS[tab]);
            Channel wanted = channels(tab).get(1);
            String name = wanted.getChannelName();

            // Drops the first and last characters and upper-cases the rest, so a match needs both
            // substring and case-insensitive search; "Haber" would become "ABE".
            query(fragment, search, channels(tab), name.substring(1, name.length() - 1).toUpperCase());
            assertEquals(1, list.getAdapter().getCount());
            assertEquals(name, rowName(list, 0));
            assertPlays(playerOf(tab, wanted.toString()), wanted.toString(), tap(list, 0));
            // Submitting the same text must leave the single match in place.
            search.setQuery(search.getQuery(), true);
            assertEquals(1, list.getAdapter().getCount());

            // Each tab's test channel names contain the tab title, so the lower-cased title
            // matches all three rows.
            query(fragment, search, channels(tab), TITLES[tab].toLowerCase());
            assertEquals(3, list.getAdapter().getCount());
            assertPlays(playerOf(tab, channels(tab).get(2).toString()),
                    channels(tab).get(2).toString(), tap(list, 2));

            query(fragment, search, channels(tab), "nothing like it");
            assertEquals(0, list.getAdapter().getCount());

            // An empty query shows all three rows again, and the static list still holds three, so
            // filtering never shrank it.
            search.setQuery("", false);
            assertEquals(3, list.getAdapter().getCount());
            assertEquals(3, channels(tab).size());
        }
    }
}
