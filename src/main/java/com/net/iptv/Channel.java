package com.net.iptv;

/**
 * One channel of the list: its name, its stream URL and its icon resource. toString() gives the
 * stream URL, which the tabs hand to the players.
 */
public class Channel {
    private String channelName;
    private String url;
    /**
     * A drawable resource id; MainActivity gives every channel the same R.drawable.ic_channel.
     */
    private int icLauncher;

    public Channel(String channelName, String url, int icLauncher) {
        this.channelName = channelName;
        this.url = url;
        this.icLauncher = icLauncher;
    }

    public String getChannelName() {
        return channelName;
    }

    public int getIcLauncher() {
        return icLauncher;
    }

    @Override
    public String toString() {
        return url;
    }
}
