package com.drabetro.client.ui.copyright;

import com.drabetro.client.ui.link.EmptyFragment;

/**
 * Copyright and short-video channel page. A plain page showing the channel name from its menuEntity argument.
 */
public class CopyRightFragment extends EmptyFragment {
}
