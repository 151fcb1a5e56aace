package com.drabetro.client.ui.link;

/**
 * The blog home page's authentication page (extras linkUrl, title, hideTitle): a LinkActivity
 * under the name that page opens.
 */
public class StateActivity extends LinkActivity {
}
