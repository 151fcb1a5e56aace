package com.drabetro.client.ui.setting;

/**
 * Contract of the settings screen.
 */
public interface SettingContract {

    interface SettingView {
        /** Answer to the SMS code request; msg is the server message. */
        void sendSMSCode(boolean isSuccess, String msg);

        /** Answer to the server logout; msg is the server message. */
        void loginOut(boolean isSuccess, String msg);

        boolean isNetworkConnected();

        void showLoading();

        void hideLoading();
    }
}
