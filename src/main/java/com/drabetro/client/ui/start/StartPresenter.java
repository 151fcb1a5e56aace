/*
 * Presenter for the start screen: each public method sends one request through MainRequest or
 * LoginRequest and turns the JSON reply into a call on the attached IStartView. Callbacks return
 * early when no view is attached, so replies only reach a view between attachView and detachView.
 * The menu request also stores app settings in AppData before notifying the view. On a 401 reply
 * carrying a new token, it saves the token to the stored user, CloudBlobRequest and EventBus
 * subscribers, then retries.
 */
package com.drabetro.client.ui.start;

import android.content.Context;
import android.text.TextUtils;

import androidx.lifecycle.LifecycleOwner;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.drabetro.client.config.AppData;
import com.drabetro.client.data.LoginRequest;
import com.drabetro.client.data.MainRequest;
import com.drabetro.client.data.model.AgreementEntity;
import com.drabetro.client.data.model.MenuListEntity;
import com.drabetro.client.data.model.StartAdEntity;
import com.drabetro.client.data.model.UserInfo;
import com.drabetro.client.utils.AccountUtils;
import com.drabetro.common.StringUtils;
import com.drabetro.ctmediacloud.CloudBlobRequest;
import com.drabetro.ctmediacloud.config.TokenEvent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class StartPresenter implements StartContract.IStartPresenter {

    private Context context;
    private StartContract.IStartView startView;

    /**
     * One shared MainRequest used by the menu, ad and agreement requests.
     */
    private MainRequest request;

    public StartPresenter(Context context) {
        this.context = context;
        request = MainRequest.getInstance(context);
    }

    @Override
    public void getMenuList() {
        request.getAppMenuList(result -> {
            // Checked inside the callback because the reply can arrive after detachView.
            if (startView == null) {
                return;
            }

            try {
                JSONObject jsonObject = JSON.parseObject(result);
                int code = jsonObject.getIntValue("code");
                //获取菜单数据成功
                if (code == 0) {
                    JSONObject data = jsonObject.getJSONObject("data");
                    MenuListEntity menuListEntity = MenuListEntity.createMenuListEntityFromJson(data, context);
                    // A null entity is still reported as success, with null passed to the view.
                    if (menuListEntity == null) {
                        startView.getMenuListResult(true, null);
                        return;
                    }
                    // All four AppData saves finish before the view is told, so the view can read
                    // the stored values.
                    AppData.getInstance().saveAppInfo(context, menuListEntity.appInfo);
                    AppData.getInstance().saveAppPersonalise(context, menuListEntity.personaliseNav);
                    AppData.getInstance().saveHomeScreenMenuSet(context, menuListEntity.appInfo);
                    AppData.getInstance().saveTaskRuleRead(context, menuListEntity);
                    startView.getMenuListResult(true, menuListEntity);
                }
                //token过期后，会发一个新的token，返回是code是401，需要更新sp里面的token值。
                else if (401 == code) {
                    JSONObject dataJsonObj = jsonObject.getJSONObject("data");
                    String newToken = dataJsonObj.getString("token");
                    if (!TextUtils.isEmpty(newToken)) {
                        UserInfo userInfo = AccountUtils.getUserInfo(context);
                        if (userInfo != null) {
                            userInfo.token = newToken;
                            AccountUtils.saveUserInfo(context, userInfo);
                        }

                        CloudBlobRequest.getInstance().setToken(newToken);

                        TokenEvent tokenEvent = new TokenEvent(newToken);
                        EventBus.getDefault().post(tokenEvent);

                        getMenuList();
                    } else {
                        MenuListEntity menuListEntity = new MenuListEntity();
                        // Every non-success path reports a blank entity with code 402; only the
                        // flag differs, true for server replies and false when parsing throws.
                        menuListEntity.code = 402;
                        startView.getMenuListResult(true, menuListEntity);
                    }
                } else {
                    MenuListEntity menuListEntity = new MenuListEntity();
                    menuListEntity.code = 402;
                    startView.getMenuListResult(true, menuListEntity);
                }
            } catch (Exception e) {
                MenuListEntity menuListEntity = new MenuListEntity();
                menuListEntity.code = 402;
                startView.getMenuListResult(false, menuListEntity);
                e.printStackTrace();
            }
        });
    }

    @Override
    public void anonymousLogin() {
        LoginRequest.getInstance(context).anonymousLogin(result -> {
            if (startView == null) {
                return;
            }
            // Success means only that the reply string is non-empty.
            startView.anonymousLoginResult(!TextUtils.isEmpty(result));
        });
    }

    @Override
    public void getStartAd(int id, int size) {
        request.getStartAd(id, size, result -> {
            if (startView == null) {
                return;
            }
            StartAdEntity startAdEntity = null;
            try {
                JSONObject jsonObject = JSON.parseObject(result);
                if (jsonObject.getIntValue("code") == 0) {
                    JSONObject data = jsonObject.getJSONObject("data");
                    startAdEntity = StartAdEntity.createStartAdEntityFromJson(data);
                    // A code-0 reply passes whatever createStartAdEntityFromJson returns; other
                    // codes and exceptions fall through to null below.
                    startView.startAdResult(startAdEntity);
                    return;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            startView.startAdResult(null);
        });
    }

    @Override
    public void getStartAdGroup(int id, int size) {
        request.getStartAdGroup(id, size, result -> {
            if (startView == null) {
                return;
            }
            // An empty reply is reported without attempting to parse it.
            if (StringUtils.isEmpty(result)) {
                startView.startAdResult(null);
                return;
            }

            try {

                JSONObject jsonObject = JSON.parseObject(result);
                if (jsonObject.getIntValue("code") == 0) {
                    JSONArray data = jsonObject.getJSONArray("data");
                    List<StartAdEntity> list = new ArrayList<>();
                    if (data != null) {
                        for (int i = 0; i < data.size(); i++) {
                            JSONObject adObject = data.getJSONObject(i);
                            StartAdEntity startAdEntity = StartAdEntity.createStartAdEntityFromJson(adObject);
                            // Entities are added as returned, and a missing data array gives an
                            // empty list rather than null.
                            list.add(startAdEntity);
                        }
                    }
                    startView.startAdGroupResult(list);
                    return;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Failures are reported through startAdResult(null), not startAdGroupResult, the same
            // signal a failed single-ad request gives.
            startView.startAdResult(null);
        });
    }

    @Override
    public void getAgreement() {
        request.getAgreement(new MainRequest.MainCallback() {
            @Override
            public void onResult(String result) {
                if (startView == null) {
                    return;
                }
                try {
                    JSONObject jsonObject = JSON.parseObject(result);
                    if (jsonObject.getIntValue("code") == 0) {
                        JSONObject data = jsonObject.getJSONObject("data");
                        AgreementEntity agreementEntity = AgreementEntity.createAgreementEntityFromJson(data);
                        startView.getAgreementResult(agreementEntity);
                        return;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Reached for any non-zero code or parse exception.
                startView.getAgreementResult(null);
            }
        });
    }

    @Override
    public void attachView(StartContract.IStartView view) {
        this.startView = view;
    }

    @Override
    public void detachView(LifecycleOwner owner) {
        // Clearing the reference makes every pending callback return early.
        startView = null;
    }
}
