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
        /**
         * A code 0 answer with a menu is already saved in AppData when this is called; one
         * without a menu comes as null. A 401 is not reported (it is retried with the fresh token
         * it carries). Any other code comes as an entity with code 402, and an unreadable answer
         * twice with isSuccess false (a 402 entity, then null).
         */
        void getMenuListResult(boolean isSuccess, MenuListEntity entity);

        void anonymousLoginResult(boolean isSuccess);

        /** Null when the request failed or there is no ad. */
        void startAdResult(StartAdEntity entity);

        void startAdGroupResult(List<StartAdEntity> list);

        /** Null when the request failed. */
        void getAgreementResult(AgreementEntity entity);
    }
}
