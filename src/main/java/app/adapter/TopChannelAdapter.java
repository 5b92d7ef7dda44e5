package app.adapter;

import android.content.Context;

import java.util.ArrayList;

import app.model.Channel;

/**
 * The home screen's first row: channel items as in every other row.
 */
public class TopChannelAdapter extends ChannelAdapter {

    public TopChannelAdapter(Context context, ArrayList<Channel> channels) {
        super(context, channels);
    }
}
