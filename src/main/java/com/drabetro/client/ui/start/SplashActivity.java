package com.drabetro.client.ui.start;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSON;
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
 * Launcher. Signs in anonymously (which renews a stored session); then asks for the agreement,
 * caches the login settings and loads the menu, which StartPresenter saves in AppData, asks for
 * the start ad and the ad group, and shows the home channels of the saved menu set in a pager.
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
    private boolean startAdShown;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        tvAgreement = findViewById(R.id.splashAgreement);
        tvAd = findViewById(R.id.splashAd);
        viewPager = findViewById(R.id.splashPager);

        presenter = new StartPresenter(this);
        presenter.attachView(this);
        presenter.anonymousLogin();
    }

    @Override
    protected void onDestroy() {
        presenter.detachView(this);
        super.onDestroy();
    }

    @Override
    public void anonymousLoginResult(boolean isSuccess) {
        // Asked for after the login, so a renewed session's token goes with them; they are loaded
        // either way, without a session anonymously.
        presenter.getAgreement();
        // The password screens read their policy from these cached login settings (AppData).
        LoginRequest.getInstance(this).getLoginSetting(result -> {
            try {
                if (JSON.parseObject(result).getIntValue("code") == 0) {
                    SharedPreferencesHelper.getInstance(this).saveKey(APPConfig.LOGIN_SETTING, result);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
        presenter.getMenuList();
    }

    @Override
    public void getMenuListResult(boolean isSuccess, MenuListEntity entity) {
        presenter.getStartAd(START_AD_ID, 1);
        presenter.getStartAdGroup(START_AD_GROUP_ID, START_AD_GROUP_SIZE);
        // The saved menu set: this answer's on success, otherwise the one kept from an earlier
        // start (or none).
        List<MenuEntity> menus = AppData.getInstance().getHomeScreenMenuSet(this);
        viewPager.setAdapter(new MainNewsAdapter(this, getSupportFragmentManager(), menus));
    }

    @Override
    public void startAdResult(StartAdEntity entity) {
        if (entity == null) return;
        startAdShown = true;
        tvAd.setText(entity.title);
    }

    @Override
    public void startAdGroupResult(List<StartAdEntity> list) {
        // The start ad wins: the group's first ad fills the line only while none is shown.
        if (!startAdShown && list != null && !list.isEmpty()) tvAd.setText(list.get(0).title);
    }

    @Override
    public void getAgreementResult(AgreementEntity entity) {
        if (entity != null) tvAgreement.setText(entity.title);
    }
}
