package com.drabetro.client.ui.mine;

import com.drabetro.client.ui.link.LinkActivity;

/**
 * Agreement, privacy and policy pages (extras linkUrl and title): a LinkActivity under the name
 * the settings and real-name screens open.
 */
public class PrivacyActivity extends LinkActivity {
}
