package com.drabetro.client.ui.live.home;

import com.drabetro.client.ui.link.EmptyFragment;

/**
 * Live channel page. A plain page showing the channel name from its menuEntity argument.
 */
public class LiveHomeFragment extends EmptyFragment {
}
