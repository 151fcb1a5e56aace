package com.drabetro.client.ui.mine;

import com.drabetro.client.data.model.UserInfo;

/**
 * Contract of the profile screens.
 */
public interface UserInfoContract {

    interface IUserInfoView {
        /** Answer to an edit; upDate is true for a nickname or signature edit, false for the avatar. */
        void onResult(boolean isSuccess, boolean upDate);

        /** The loaded profile, null when the request failed. */
        void onGetUserInfoResult(UserInfo userInfo);

        boolean isNetworkConnected();

        void showLoading();

        void hideLoading();
    }
}
