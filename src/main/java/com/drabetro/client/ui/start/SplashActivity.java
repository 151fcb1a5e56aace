package com.drabetro.client.ui.start;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.drabetro.client.R;
import com.drabetro.client.config.APPConfig;
import com.drabetro.client.config.AppData;
import com.drabetro.client.data.LoginRequest;
import com.drabetro.client.data.model.AgreementEntity;
import com.drabetro.client.data.model.MenuEntity;
import com.drabetro.client.data.model.MenuListEntity;
import com.drabetro.client.data.model.StartAdEntity;
import com.drabetro.client.ui.main.MainNewsAdapter;
import com.drabetro.common.SharedPreferencesHelper;

import java.util.List;

/**
 * Launcher. Asks for the agreement, caches the login settings and signs in anonymously (which renews a stored session); then
 * loads the menu, which StartPresenter saves in AppData, asks for the start ad and the ad group,
 * and shows the home channels of the saved menu set in a pager.
 */
public class SplashActivity extends AppCompatActivity implements StartContract.IStartView {

    /** Ad position of the start screen, its ad group and how many ads of the group it takes. */
    private static final int START_AD_ID = 1;
    private static final int START_AD_GROUP_ID = 2;
    private static final int START_AD_GROUP_SIZE = 3;

    private StartContract.IStartPresenter presenter;
    private TextView tvAgreement;
    private TextView tvAd;
    private ViewPager viewPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        tvAgreement = findViewById(R.id.splashAgreement);
        tvAd = findViewById(R.id.splashAd);
        viewPager = findViewById(R.id.splashPager);

        presenter = new StartPresenter(this);
        presenter.attachView(this);
        presenter.getAgreement();
        presenter.anonymousLogin();
        // The password screens read their policy from these cached login settings (AppData).
        LoginRequest.getInstance(this).getLoginSetting(result -> {
            if (result != null) SharedPreferencesHelper.getInstance(this).saveKey(APPConfig.LOGIN_SETTING, result);
        });
    }

    @Override
    protected void onDestroy() {
        presenter.detachView(this);
        super.onDestroy();
    }

    @Override
    public void anonymousLoginResult(boolean isSuccess) {
        // The menu is loaded either way; without a session it is asked for anonymously.
        presenter.getMenuList();
    }

    @Override
    public void getMenuListResult(boolean isSuccess, MenuListEntity entity) {
        // A failed parse reports twice; the pages are built once.
        if (viewPager.getAdapter() != null) return;
        presenter.getStartAd(START_AD_ID, 1);
        presenter.getStartAdGroup(START_AD_GROUP_ID, START_AD_GROUP_SIZE);
        // The saved menu set: this answer's on success, otherwise the one kept from an earlier
        // start (or none).
        List<MenuEntity> menus = AppData.getInstance().getHomeScreenMenuSet(this);
        viewPager.setAdapter(new MainNewsAdapter(this, getSupportFragmentManager(), menus));
    }

    @Override
    public void startAdResult(StartAdEntity entity) {
        if (entity != null) tvAd.setText(entity.title);
    }

    @Override
    public void startAdGroupResult(List<StartAdEntity> list) {
        if (list != null && !list.isEmpty()) startAdResult(list.get(0));
    }

    @Override
    public void getAgreementResult(AgreementEntity entity) {
        if (entity != null) tvAgreement.setText(entity.title);
    }
}
