package com.drabetro.client.ui.start;

import com.drabetro.client.base.BasePresenter;
import com.drabetro.client.data.model.AgreementEntity;
import com.drabetro.client.data.model.MenuListEntity;
import com.drabetro.client.data.model.StartAdEntity;

import java.util.List;

/**
 * Start screen contract: the launch requests and the results StartPresenter hands back.
 */
public interface StartContract {

    interface IStartPresenter extends BasePresenter<IStartView> {
        void getMenuList();

        void anonymousLogin();

        void getStartAd(int id, int size);

        void getStartAdGroup(int id, int size);

        void getAgreement();
    }

    interface IStartView {
        /** The menu is already saved in AppData when isSuccess is true and entity is not null. */
        void getMenuListResult(boolean isSuccess, MenuListEntity entity);

        void anonymousLoginResult(boolean isSuccess);

        /** Null when the request failed or there is no ad. */
        void startAdResult(StartAdEntity entity);

        void startAdGroupResult(List<StartAdEntity> list);

        /** Null when the request failed. */
        void getAgreementResult(AgreementEntity entity);
    }
}
