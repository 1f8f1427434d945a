/*
 * Lists the radio channels from MainActivity.radyoChannels as name-and-icon rows with a search
 * box, and opens VideoVLCActivity for any tapped entry. A SimpleAdapter shows the list of maps
 * named data, while a CustomAdapter over the channels performs text filtering. The search handlers
 * copy that adapter's list back into data and notify both adapters: empty text restores every
 * channel, and other text runs the filter and copies its result when it completes. Clicks read the
 * entry from the current CustomAdapter and pass its string form as the url extra.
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

public class FourFragment extends Fragment implements  AdapterView.OnItemClickListener {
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
        rootView = inflater.inflate(R.layout.fragment_four, container, false);
        listView = rootView.findViewById(R.id.listChannel);
        listView.setOnItemClickListener(this);
        // Starts over every radio channel; the search handlers replace it, and clicks read from
        // whichever instance is current.
        customAdp = new CustomAdapter(MainActivity.radyoChannels, rootView.getContext());

        // Final so the anonymous search listener can clear and refill the list the SimpleAdapter
        // holds.
        final List<Map<String,Object>> data = new ArrayList<Map<String,Object>>();
        for (int i=0;i< MainActivity.radyoChannels.size();i++)
        {
            Map<String,Object> map=new HashMap<String,Object>(2);
            map.put("name", MainActivity.radyoChannels.get(i).getChannelName());
            map.put("icon", MainActivity.radyoChannels.get(i).getIcLauncher());
            data.add(map);
        }


        // Binds "name" to channelBtn and "icon" to channelImg in each row.
        final SimpleAdapter simpleAdapter = new SimpleAdapter(activity,
                data,
                R.layout.channel,
                new String[]{"name", "icon"},
                new int[]{R.id.channelBtn, R.id.channelImg});


        listView.setAdapter(simpleAdapter);

        SearchView searchView = rootView.findViewById(R.id.search4);


        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {

                // The query argument is not read here; rows come from the current
                // customAdp.getList(), which is also why the filter listener can reuse this
                // method.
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



                // Returning false leaves the SearchView's default submit action in place.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String s) {
                // Empty text resets both adapters to the full radio list.
                if(s.equals("")) {
                    customAdp = new CustomAdapter(MainActivity.radyoChannels, rootView.getContext());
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
                    // Typing filters the full radio list; the visible rows follow when the filter
                    // completes.
                    customAdp = new CustomAdapter(MainActivity.radyoChannels, rootView.getContext());
                    customAdp.getFilter().filter(s, new Filter.FilterListener() {
                        @Override
                        public void onFilterComplete(int count) {
                            onQueryTextSubmit(s);
                        }
                    });
                }
                // Returning true tells the SearchView this listener handled the change.
                return true;
            }
        });
        return rootView;
    }



    @Override
    public void onItemClick(AdapterView<?> parent, View view,
                            int position, long id) {
        final String  selectedFromList =customAdp.getItem(position).toString();
        Intent intent;
        // Every radio entry goes to the VLC player, whatever its extension.
        intent = new Intent(activity.getApplicationContext(), VideoVLCActivity.class);
        intent.putExtra("url", selectedFromList);
        startActivity(intent);
        onPause();

    }
}
