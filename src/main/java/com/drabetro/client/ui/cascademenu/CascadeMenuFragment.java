package com.drabetro.client.ui.cascademenu;

import com.drabetro.client.ui.link.EmptyFragment;

/**
 * Cascade channel page. A plain page showing the channel name from its menuEntity argument.
 */
public class CascadeMenuFragment extends EmptyFragment {
}
