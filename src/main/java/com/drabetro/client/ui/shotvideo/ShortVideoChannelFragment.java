package com.drabetro.client.ui.shotvideo;

import com.drabetro.client.ui.link.EmptyFragment;

/**
 * Immersive short-video channel page. A plain page showing the channel name from its menuEntity argument.
 */
public class ShortVideoChannelFragment extends EmptyFragment {
}
