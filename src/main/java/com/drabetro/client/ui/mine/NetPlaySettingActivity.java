package com.drabetro.client.ui.mine;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.drabetro.client.R;
import com.drabetro.client.view.title.TitleView;

/**
 * No-WiFi video playback screen opened from the settings: only its title bar so far.
 */
public class NetPlaySettingActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_simple_title);
        ((TitleView) findViewById(R.id.simpleTitleView)).setTitle(R.string.screen_net_play_setting);
    }
}
