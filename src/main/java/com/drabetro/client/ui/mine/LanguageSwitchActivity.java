package com.drabetro.client.ui.mine;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.drabetro.client.R;
import com.drabetro.client.view.title.TitleView;

/**
 * Language switch screen opened from the settings: only its title bar so far.
 */
public class LanguageSwitchActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_simple_title);
        ((TitleView) findViewById(R.id.simpleTitleView)).setTitle(R.string.screen_language_switch);
    }
}
