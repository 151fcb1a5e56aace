package com.drabetro.client.ui.cascademenu;

import com.drabetro.client.base.BasePresenter;
import com.drabetro.client.data.model.MenuNewsEntity;

/**
 * Contract of the channel pages that load a channel's sub-channels (LbsMenuFragment,
 * BlogSelectMainFragment).
 */
public interface CascadeContract {

    interface ICascadeView {
        void showLoading();

        void hideLoading();

        boolean isNetworkConnected();

        /**
         * The channel's sections and posts; null when the request failed.
         */
        void getChannelListResult(MenuNewsEntity entity);
    }

    interface ICascadePresenter extends BasePresenter<ICascadeView> {
        void getChannelList(String postId, String type, int pageNo, int pageSize);
    }
}
