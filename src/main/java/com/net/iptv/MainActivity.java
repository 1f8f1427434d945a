/*
 * Loads five channel lists from pairs of string-array resources and shows them as five swipeable
 * tabs. Each list is a static field, so the same objects outlive an activity instance and other
 * classes can reach them without a reference to the activity. onCreate fills them before building
 * the pager, so every tab fragment created afterwards finds its list complete.
 */
package com.net.iptv;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;

import com.net.iptv.fragments.FiveFragment;
import com.net.iptv.fragments.FourFragment;
import com.net.iptv.fragments.OneFragment;
import com.net.iptv.fragments.ThreeFragment;
import com.net.iptv.fragments.TwoFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * Fills the five channel lists from res/values/channels.xml, then shows one tab each.
 */
public class MainActivity extends AppCompatActivity {
    public static List<Channel> tvChannels = new ArrayList<Channel>();
    public static List<Channel> filmChannels = new ArrayList<Channel>();
    public static List<Channel> smartChannels = new ArrayList<Channel>();
    public static List<Channel> radyoChannels = new ArrayList<Channel>();
    public static List<Channel> seriesChannels = new ArrayList<Channel>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        fill(tvChannels, R.array.tv_names, R.array.tv_urls);
        fill(filmChannels, R.array.film_names, R.array.film_urls);
        fill(smartChannels, R.array.smart_names, R.array.smart_urls);
        fill(radyoChannels, R.array.radyo_names, R.array.radyo_urls);
        fill(seriesChannels, R.array.series_names, R.array.series_urls);
        setContentView(R.layout.activity_main);

        // The title array sets the page count. With more than five titles, positions past 4 still
        // get FiveFragment; with fewer, the later fragments are never created.
        final String[] titles = getResources().getStringArray(R.array.tab_titles);
        ViewPager pager = findViewById(R.id.pager);
        pager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                switch (position) {
                    case 0: return new OneFragment();
                    case 1: return new TwoFragment();
                    case 2: return new ThreeFragment();
                    case 3: return new FourFragment();
                    default: return new FiveFragment();
                }
            }

            @Override
            public int getCount() {
                return titles.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return titles[position];
            }
        });
    }

    /**
     * Pairs names[i] with urls[i] in order. The URL array must have at least as many entries as
     * the names array, or the loop throws ArrayIndexOutOfBoundsException; extra URLs are ignored.
     */
    private void fill(List<Channel> channels, int namesId, int urlsId) {
        String[] names = getResources().getStringArray(namesId);
        String[] urls = getResources().getStringArray(urlsId);
        // Clearing first keeps a second onCreate, such as after a rotation, from appending the
        // same channels again.
        channels.clear();
        for (int i = 0; i < names.length; i++) {
            channels.add(new Channel(names[i], urls[i], R.drawable.ic_channel));
        }
    }
}
