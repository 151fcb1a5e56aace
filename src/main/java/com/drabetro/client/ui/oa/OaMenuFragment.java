package com.drabetro.client.ui.oa;

import com.drabetro.client.ui.link.EmptyFragment;

/**
 * Office (OA) channel page. A plain page showing the channel name from its menuEntity argument.
 */
public class OaMenuFragment extends EmptyFragment {
}
