/*
 * Lists the TV channels from MainActivity.tvChannels as name-and-icon rows with a search box, and
 * opens VideoVLCActivity for the tapped entry. getNewList builds the initial list of maps, data,
 * which a SimpleAdapter shows; a CustomAdapter over the channels does text filtering. An anonymous
 * search listener copies that adapter's list back into data and notifies both adapters, restoring
 * every channel on empty text or filtering and copying the result when the filter completes. The
 * fragment also implements the query-text and action-expand interfaces itself, with methods that
 * return fixed values.
 */
package com.net.iptv.fragments;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.MenuItem;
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
import com.net.iptv.VideoVLCActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OneFragment extends Fragment implements AdapterView.OnItemClickListener,SearchView.OnQueryTextListener, MenuItem.OnActionExpandListener {
    Activity activity;
    View rootView;
    ListView listView;
    CustomAdapter customAdp;

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Stored for the SimpleAdapter and intents; the fragment is attached before onCreate runs.
        activity = super.getActivity();

    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_one, container, false);
        listView = rootView.findViewById(R.id.listChannel);
        listView.setOnItemClickListener(this);
        // Starts over the full TV list; search handlers replace it and clicks read from the
        // current instance.
        customAdp = new CustomAdapter(MainActivity.tvChannels, rootView.getContext());


        // Final so the anonymous listener can clear and refill the same list the SimpleAdapter
        // reads.
        final List<Map<String,Object>> data = getNewList(MainActivity.tvChannels);
        final SimpleAdapter simpleAdapter = new SimpleAdapter(activity,
                data,
                R.layout.channel,
                new String[]{"name", "icon"},
                new int[]{R.id.channelBtn, R.id.channelImg});


        listView.setAdapter(simpleAdapter);

        SearchView searchView = rootView.findViewById(R.id.search);


        // This anonymous listener holds the search behavior; the fragment's own listener methods
        // below take no part in it.
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {

                // The query argument is not read; rows are rebuilt from the current
                // customAdp.getList(), so the filter listener can call this too.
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



                // Returning false keeps the SearchView's default submit action.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String s) {
                // Empty text resets both adapters to the full TV list.
                if(s.equals("")) {
                    customAdp = new CustomAdapter(MainActivity.tvChannels, rootView.getContext());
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
                    // Filters the full TV list; the rows follow when the filter completes.
                    customAdp = new CustomAdapter(MainActivity.tvChannels, rootView.getContext());
                    customAdp.getFilter().filter(s, new Filter.FilterListener() {
                        @Override
                        public void onFilterComplete(int count) {
                            onQueryTextSubmit(s);
                        }
                    });
                }
                // Returning true marks the text change as handled.
                return true;
            }
        });


        return rootView;
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The string form of the item at the tapped position becomes the url extra for the VLC
        // player.
        final String  selectedFromList =customAdp.getItem(position).toString();
        Intent intent;
        intent = new Intent(activity.getApplicationContext(), VideoVLCActivity.class);
        intent.putExtra("url", selectedFromList);
        startActivity(intent);
        onPause();
    }

    @Override
    public boolean onQueryTextSubmit(String s) {
        return true;
    }

    @Override
    public boolean onQueryTextChange(String s) {
        return false;
    }

    @Override
    public boolean onMenuItemActionExpand(MenuItem item) {
        return false;
    }

    @Override
    public boolean onMenuItemActionCollapse(MenuItem item) {
        return false;
    }

    /**
     * Builds one map per channel with the "name" and "icon" keys that the SimpleAdapter's from
     * array binds.
     */
    private List<Map<String,Object>> getNewList(List<Channel> tvChannels)
    {
        final List<Map<String,Object>> data = new ArrayList<Map<String,Object>>();
        for (int i=0;i< tvChannels.size();i++)
        {
            Map<String,Object> map=new HashMap<String,Object>(2);
            map.put("name", MainActivity.tvChannels.get(i).getChannelName());
            map.put("icon", MainActivity.tvChannels.get(i).getIcLauncher());
            data.add(map);
        }
        return data;
    }
}
