/*
 * Shows the channels in MainActivity.filmChannels as a searchable list and opens a tapped one in
 * VideoViewActivity. getNewList turns the channels into name/icon maps that a SimpleAdapter binds
 * to the ListView. A CustomAdapter over the same channels, held in customAdp, does the filtering
 * and is used to find the clicked item. On each query the listener replaces customAdp, rebuilds
 * the shared map list from it and notifies the SimpleAdapter, keeping row positions aligned with
 * customAdp for onItemClick.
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

import com.net.iptv.Channel;
import com.net.iptv.CustomAdapter;
import com.net.iptv.MainActivity;
import com.net.iptv.R;
import com.net.iptv.VideoViewActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TwoFragment extends Fragment implements AdapterView.OnItemClickListener {

    View rootView;
    ListView listView;
    CustomAdapter customAdp;
    Activity activity;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Kept as the context for the SimpleAdapter and the playback Intent; the fragment is
        // attached before onCreate, so getActivity() has an Activity here.
        activity = super.getActivity();

    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_two, container, false);
        listView = rootView.findViewById(R.id.listChannel);
        listView.setOnItemClickListener(this);
        // customAdp is not the ListView's adapter; it exists for filtering and click lookup, and
        // its order must match the rows in data.
        customAdp = new CustomAdapter(MainActivity.filmChannels, rootView.getContext());

        List<Map<String, Object>> data = getNewList(MainActivity.filmChannels);
        // By array position, "name" values go to channelBtn and "icon" values to channelImg; data
        // is the list object the search listener clears and refills later.
        final SimpleAdapter simpleAdapter = new SimpleAdapter(activity,
                data,
                R.layout.channel,
                new String[]{"name", "icon"},
                new int[]{R.id.channelBtn, R.id.channelImg});
        listView.setAdapter(simpleAdapter);

        SearchView search2 = rootView.findViewById(R.id.search2);

        search2.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String s) {
                // Rows are taken from customAdp.getList() after any filtering; typing calls this
                // too once its filter completes.
                customAdp = new CustomAdapter(customAdp.getList(), rootView.getContext());
                // Refilling the same list object the SimpleAdapter holds is what lets
                // notifyDataSetChanged show the new rows.
                data.clear();
                    for(int i=0; i<customAdp.getList().size(); i++) {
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
                // An empty query restores every film channel directly, skipping the filter.
                if (s.equals("")) {
                    customAdp = new CustomAdapter(MainActivity.filmChannels, rootView.getContext());
                    data.clear();
                    for(int i=0; i<customAdp.getList().size(); i++) {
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
                    customAdp = new CustomAdapter(MainActivity.filmChannels, rootView.getContext());
                    // The filter completes asynchronously; its listener reuses the submit path to
                    // copy customAdp's resulting list into the rows.
                    customAdp.getFilter().filter(s, new Filter.FilterListener() {
                        @Override
                        public void onFilterComplete(int count) {
                            onQueryTextSubmit(s);
                        }
                    });
                }
                // Returning true marks the change as handled, so SearchView shows no suggestions
                // of its own.
                return true;
            }
        });
        return rootView;
    }

    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // position indexes customAdp, valid because the rows were built from customAdp's list in
        // the same order; the item's string form becomes the "url" extra.
        String url= customAdp.getItem(position).toString();
        Intent intentPlay = new Intent(activity.getApplicationContext(), VideoViewActivity.class);
        intentPlay.putExtra("url", url);
        startActivity(intentPlay);
        onPause();

    }

    /**
     * Builds one two-entry map per index of list, reading name and icon from
     * MainActivity.filmChannels; the only call passes that same list, so the sizes match.
     */
    private List<Map<String,Object>> getNewList(List<Channel> list) {
        List<Map<String,Object>> data = new ArrayList<Map<String, Object>>();
        Map<String,Object> m;
        for(int i=0; i<list.size(); i++) {
            m = new HashMap<String, Object>(2);
            m.put("name", MainActivity.filmChannels.get(i).getChannelName());
            m.put("icon", MainActivity.filmChannels.get(i).getIcLauncher());
            data.add(m);
        }
        return data;
    }
}
