/*
 * Lists the series channels from MainActivity.seriesChannels as name-and-icon rows with a search
 * box, and opens a player for a tapped entry. The rows live in one list of maps, data, which a
 * SimpleAdapter binds; a CustomAdapter over the channels does the text filtering, and each search
 * handler copies that adapter's list into data and notifies both adapters. Empty search text
 * restores the full list, while other text runs the filter and copies its result when it
 * completes. A tap opens VideoVLCActivity for entries ending in ".ts" and VideoViewActivity
 * otherwise, passing the entry as the url extra.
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
import com.net.iptv.VideoViewActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FiveFragment extends Fragment implements AdapterView.OnItemClickListener {
    Activity activity;
    View rootView;
    ListView listView;
    CustomAdapter customAdp;
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Kept for building the SimpleAdapter and the intents; the fragment is attached to its
        // activity by the time onCreate runs.
        activity = super.getActivity();

    }
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_three, container, false);
        listView = rootView.findViewById(R.id.listChannel);
        listView.setOnItemClickListener(this);
        // Starts over the full series list; clicks read items from it and the search handlers
        // replace it.
        customAdp = new CustomAdapter(MainActivity.seriesChannels, rootView.getContext());


        // Final so the search listener can clear and refill the same list the SimpleAdapter reads,
        // then notify it.
        final List<Map<String,Object>> data = new ArrayList<Map<String,Object>>();
        for (int i=0;i< MainActivity.seriesChannels.size();i++)
        {
            Map<String,Object> map=new HashMap<String,Object>(2);
            map.put("name", MainActivity.seriesChannels.get(i).getChannelName());
            map.put("icon", MainActivity.seriesChannels.get(i).getIcLauncher());
            data.add(map);
        }


        // Each map's "name" is shown in channelBtn and its "icon" in channelImg of the channel row
        // layout.
        final SimpleAdapter simpleAdapter = new SimpleAdapter(activity,
                data,
                R.layout.channel,
                new String[]{"name", "icon"},
                new int[]{R.id.channelBtn, R.id.channelImg});


        listView.setAdapter(simpleAdapter);

        SearchView searchView = rootView.findViewById(R.id.search3);


        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {

                // The query argument is not read: rows are rebuilt from whatever
                // customAdp.getList() returns now, and the filter listener calls this method as
                // well as a real submit does.
                customAdp =new CustomAdapter(customAdp.getList(), rootView.getContext());

                data.clear();
                for (int i=0;i< customAdp.getList().size();i++)
                {
                    Map<String,Object> map=new HashMap<String,Object>(2);
                    map.put("name", customAdp.getList().get(i).getChannelName());
                    map.put("icon", customAdp.getList().get(i).getIcLauncher());
                    data.add(map);
                }


                customAdp.notifyDataSetChanged();
                simpleAdapter.notifyDataSetChanged();



                // Returning false lets the SearchView carry out its default submit action.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String s) {
                // Empty text rebuilds both adapters from the full series list.
                if(s.equals("")) {
                    customAdp = new CustomAdapter(MainActivity.seriesChannels, rootView.getContext());
                    data.clear();
                    for (int i=0;i< customAdp.getList().size();i++)
                    {
                        Map<String,Object> map=new HashMap<String,Object>(2);
                        map.put("name", customAdp.getList().get(i).getChannelName());
                        map.put("icon", customAdp.getList().get(i).getIcLauncher());
                        data.add(map);
                    }


                    customAdp.notifyDataSetChanged();
                    simpleAdapter.notifyDataSetChanged();

                } else {
                    // Filters the full series list; the rows in data follow when it completes.
                    customAdp = new CustomAdapter(MainActivity.seriesChannels, rootView.getContext());
                    customAdp.getFilter().filter(s, new Filter.FilterListener() {
                        @Override
                        public void onFilterComplete(int count) {
                            onQueryTextSubmit(s);
                        }
                    });
                }
                // Returning true marks the text change as handled here.
                return true;
            }
        });
        return rootView;
    }



    @Override
    public void onItemClick(AdapterView<?> parent, View view,
                            int position, long id) {
        Intent intent;
        // The item's string form is both the ".ts" test input and the url extra.
        final String  selectedFromList =customAdp.getItem(position).toString();

        // Takes the text from the last dot to the end; e.g. an entry ending in "show.ts" yields
        // ".ts" and opens VideoVLCActivity.
        if((selectedFromList.substring(selectedFromList.lastIndexOf("."), selectedFromList.length())).equals(".ts")) {
            intent = new Intent(activity.getApplicationContext(), VideoVLCActivity.class);
        }
        else{
            intent = new Intent(activity.getApplicationContext(), VideoViewActivity.class);
        }
        intent.putExtra("url", selectedFromList);
        startActivity(intent);
        onPause();

    }
}
