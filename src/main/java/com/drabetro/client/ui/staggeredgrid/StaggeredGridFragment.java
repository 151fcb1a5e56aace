package com.drabetro.client.ui.staggeredgrid;

import com.drabetro.client.ui.link.EmptyFragment;

/**
 * Waterfall-flow channel page. A plain page showing the channel name from its menuEntity argument.
 */
public class StaggeredGridFragment extends EmptyFragment {
}
