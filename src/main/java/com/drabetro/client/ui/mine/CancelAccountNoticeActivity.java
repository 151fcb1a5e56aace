package com.drabetro.client.ui.mine;

import android.os.Bundle;

import com.drabetro.client.R;
import com.drabetro.client.config.APPConfig;
import com.drabetro.client.ui.link.LinkActivity;

/**
 * The account cancellation notice page, shown as a LinkActivity.
 */
public class CancelAccountNoticeActivity extends LinkActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The settings screen reuses one Intent for all rows, so extras left by earlier rows are
        // replaced before LinkActivity reads them.
        getIntent().putExtra("linkUrl", APPConfig.getCancelAccountNoticeUrl(this))
                .putExtra("title", getString(R.string.screen_cancel_account_notice));
        super.onCreate(savedInstanceState);
    }
}
