/*
 * Shows channels as rows of name and icon and narrows them by a case-insensitive substring of the
 * name. The adapter keeps two list references. One is the full list it was built with, which
 * filtering only reads. The other is the list currently shown, which starts as that same list and
 * is replaced by each filter result. getCount, getItem and getView all read the shown list, so
 * they change together once a result is published.
 */
package com.net.iptv;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Channel rows that can be filtered by name; the list it was made with is never changed.
 */
public class CustomAdapter extends BaseAdapter implements Filterable {
    private final List<Channel> allChannels;
    /**
     * Replaced, not edited, by publishResults; getList returns this reference, so callers can tell
     * a new result by identity.
     */
    private List<Channel> channels;
    private final Context context;

    public CustomAdapter(List<Channel> channels, Context context) {
        this.allChannels = channels;
        this.channels = channels;
        this.context = context;
    }

    public List<Channel> getList() {
        return channels;
    }

    @Override
    public int getCount() {
        return channels.size();
    }

    @Override
    public Object getItem(int position) {
        return channels.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions in the shown list, so the same channel gets a different id after
        // filtering.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflates only when no recycled row is given; a reused row gets both its text and its
            // icon reset below.
            convertView = LayoutInflater.from(context).inflate(R.layout.channel, parent, false);
        }
        Channel channel = channels.get(position);
        ((TextView) convertView.findViewById(R.id.channelBtn)).setText(channel.getChannelName());
        ((ImageView) convertView.findViewById(R.id.channelImg)).setImageResource(channel.getIcLauncher());
        return convertView;
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                // A null constraint becomes an empty query, which every name contains, so it
                // yields a new list holding all channels. Example: "HAB" becomes "hab" and matches
                // a channel named "Haberler".
                String query = constraint == null ? "" : constraint.toString().toLowerCase(Locale.ROOT);
                List<Channel> found = new ArrayList<Channel>();
                for (Channel channel : allChannels) {
                    if (channel.getChannelName().toLowerCase(Locale.ROOT).contains(query)) {
                        found.add(channel);
                    }
                }
                FilterResults results = new FilterResults();
                results.values = found;
                results.count = found.size();
                return results;
            }

            @Override
            @SuppressWarnings("unchecked")
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // Filter runs this on the main thread after performFiltering, so the swap and
                // notifyDataSetChanged reach the list view together.
                channels = (List<Channel>) results.values;
                notifyDataSetChanged();
            }
        };
    }
}
