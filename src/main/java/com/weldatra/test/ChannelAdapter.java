/*
 * Shows the strings in TestActivity's channelList, one per row, in Android's plain one-line row
 * layout.
 */
package com.weldatra.test;

import android.widget.ArrayAdapter;

class ChannelAdapter extends ArrayAdapter<String> {

    @SuppressWarnings("unchecked")
    ChannelAdapter(TestActivity activity) {
        super(activity, android.R.layout.simple_list_item_1, activity.channelList);
    }
}
