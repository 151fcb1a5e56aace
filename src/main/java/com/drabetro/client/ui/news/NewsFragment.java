package com.drabetro.client.ui.news;

import com.drabetro.client.ui.link.EmptyFragment;

/**
 * News channel page. A plain page showing the channel name from its menuEntity argument.
 */
public class NewsFragment extends EmptyFragment {
}
