package com.drabetro.client.ui.blog.attention;

import com.drabetro.client.ui.link.EmptyFragment;

/**
 * Followed-blogs channel page. A plain page showing the channel name from its menuEntity argument.
 */
public class AttentionFragment extends EmptyFragment {
}
