package com.drabetro.client.ui.setting;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.drabetro.client.R;
import com.drabetro.client.view.title.TitleView;

/**
 * Permission management screen opened from the settings: only its title bar so far.
 */
public class PermissionSettingActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_simple_title);
        ((TitleView) findViewById(R.id.simpleTitleView)).setTitle(R.string.screen_permission_setting);
    }
}
