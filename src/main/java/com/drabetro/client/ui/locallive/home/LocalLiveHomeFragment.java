package com.drabetro.client.ui.locallive.home;

import com.drabetro.client.ui.link.EmptyFragment;

/**
 * Local live channel page. A plain page showing the channel name from its menuEntity argument.
 */
public class LocalLiveHomeFragment extends EmptyFragment {
}
