// Small working replacement for PowerGroupListener of the StickyDecoration library
// (com.gavin.com.library): names the group of a position and gives the view drawn as its header.
// Written from the app's callers.
package com.gavin.com.library.listener;

import android.view.View;

public interface PowerGroupListener {
    String getGroupName(int position);

    View getGroupView(int position);
}
