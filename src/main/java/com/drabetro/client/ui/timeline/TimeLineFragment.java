package com.drabetro.client.ui.timeline;

import com.drabetro.client.ui.link.EmptyFragment;

/**
 * Timeline channel page. A plain page showing the channel name from its menuEntity argument.
 */
public class TimeLineFragment extends EmptyFragment {
}
