/*
 * Shows the channels in MainActivity.smartChannels as a searchable list and opens a tapped one in
 * VideoVLCActivity. onCreateView builds one name/icon map per channel and hands that list to a
 * SimpleAdapter that drives the ListView. A separate CustomAdapter over the same channels is kept
 * in customAdp for filtering and for looking up the clicked item. Each search swaps customAdp for
 * a new one, refills the shared map list from it and notifies the SimpleAdapter, so the visible
 * rows follow customAdp's order, which onItemClick relies on.
 */
package com.net.iptv.fragments;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Filter;
import android.widget.ListView;
import android.widget.SearchView;
import android.widget.SimpleAdapter;

import com.net.iptv.CustomAdapter;
import com.net.iptv.MainActivity;
import com.net.iptv.R;
import com.net.iptv.VideoVLCActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ThreeFragment extends Fragment implements AdapterView.OnItemClickListener {
    View rootView;
    ListView listView;
    CustomAdapter customAdp;
    Activity activity;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Kept as the context for the SimpleAdapter and the playback Intent; onCreate runs after
        // the fragment is attached, so getActivity() has an Activity here.
        activity = super.getActivity();

    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_three, container, false);
        listView = rootView.findViewById(R.id.listChannel);
        listView.setOnItemClickListener(this);
        // customAdp never backs the ListView; it only supplies the filter and the item read on
        // click, so its list order must match the rows built below.
        customAdp = new CustomAdapter(MainActivity.smartChannels, rootView.getContext());
        List<Map<String, Object>> data = new ArrayList<Map<String, Object>>();

        for(int i=0; i<MainActivity.smartChannels.size(); i++) {
            Map<String, Object> m;
            m = new HashMap<String, Object>(2);
            m.put("name", MainActivity.smartChannels.get(i).getChannelName());
            m.put("icon", MainActivity.smartChannels.get(i).getIcLauncher());
            data.add(m);
        }

        // By array position, each map's "name" value is bound to channelBtn and its "icon" value
        // to channelImg; data is the same list object the search listener later clears and
        // refills.
        final SimpleAdapter simpleAdapter = new SimpleAdapter(activity,
                data,
                R.layout.channel,
                new String[]{"name", "icon"},
                new int[]{R.id.channelBtn, R.id.channelImg});
        listView.setAdapter(simpleAdapter);

        SearchView search3 = rootView.findViewById(R.id.search3);

        search3.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String s) {
                // Rows are rebuilt from whatever customAdp.getList() holds at submit time; typing
                // calls this too once its filter completes.
                customAdp = new CustomAdapter(customAdp.getList(), rootView.getContext());
                // Clearing and refilling in place keeps the list object the SimpleAdapter was
                // given, so notifyDataSetChanged is enough to redraw the new rows.
                data.clear();
                for (int i = 0; i < customAdp.getList().size(); i++) {
                    Map<String,Object> m;
                    m = new HashMap<String, Object>(2);
                    m.put("name", customAdp.getList().get(i).getChannelName());
                    m.put("icon", customAdp.getList().get(i).getIcLauncher());
                    data.add(m);
                }
                customAdp.notifyDataSetChanged();
                simpleAdapter.notifyDataSetChanged();
                // Returning false lets SearchView also carry out its default submit action.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String s) {
                // An empty query restores the full smartChannels rows at once, without going
                // through the filter.
                if (s.equals("")) {
                    customAdp = new CustomAdapter(MainActivity.smartChannels, rootView.getContext());
                    data.clear();
                    for (int i = 0; i < customAdp.getList().size(); i++) {
                        Map<String,Object> m;
                        m = new HashMap<String, Object>(2);
                        m.put("name", customAdp.getList().get(i).getChannelName());
                        m.put("icon", customAdp.getList().get(i).getIcLauncher());
                        data.add(m);
                    }
                    customAdp.notifyDataSetChanged();
                    simpleAdapter.notifyDataSetChanged();
                }
                else {
                    customAdp = new CustomAdapter(MainActivity.smartChannels, rootView.getContext());
                    // The filter runs asynchronously and calls the listener when it finishes; the
                    // listener reuses the submit path to copy customAdp's list into the rows.
                    customAdp.getFilter().filter(s, new Filter.FilterListener() {
                        @Override
                        public void onFilterComplete(int count) {
                            onQueryTextSubmit(s);
                        }
                    });
                }
                // Returning true tells SearchView the change was handled, so it does not show
                // suggestions of its own.
                return true;
            }
        });
        return rootView;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes customAdp, which lines up with the visible rows only because both were
        // built from the same list in the same order; the item's string form is sent as the "url"
        // extra.
        String url = customAdp.getItem(position).toString();
        Intent intentPlay = new Intent(activity.getApplicationContext(), VideoVLCActivity.class);
        intentPlay.putExtra("url", url);
        startActivity(intentPlay);
        onPause();
    }
}
