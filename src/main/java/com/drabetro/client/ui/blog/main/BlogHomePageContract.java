package com.drabetro.client.ui.blog.main;

import com.drabetro.client.base.BasePresenter;
import com.drabetro.client.data.model.ContributeInfo;
import com.drabetro.client.data.model.MyHomePageEntity;

/**
 * Contract of the blog home page: what PersonalHomePageActivity shows and what its presenter
 * loads.
 */
public interface BlogHomePageContract {

    interface IMyHomePageView {
        void showLoading();

        void hideLoading();

        boolean isNetworkConnected();

        /**
         * The blog's header data; null when the request failed. overdueCode 20060 marks an
         * overdue reporter.
         */
        void getMyHomePageResult(MyHomePageEntity entity);

        void readResult(boolean isSuccess, String msg);

        /**
         * optType is the value passed to follow (0 follow, 1 unfollow); msg is the server message.
         */
        void followResult(int optType, boolean success, String msg);

        void deleteWorkResult(boolean isSuccess, String msg);

        void setWorkFlagResult(boolean isSuccess, String msg);

        void getWorkDetailResult(ContributeInfo contributeInfo);
    }

    interface IMyHomePagePresenter extends BasePresenter<IMyHomePageView> {
        /**
         * Another blog's page: its header and works, answered in getMyHomePageResult.
         */
        void getHomePageWorks(String status, String keyword, String blogId, int pageNo, int pageSize);

        /**
         * The logged-in user's own blog (type 0), answered in getMyHomePageResult.
         */
        void getPersonalBlogInfo(int type);

        /**
         * 0 follows, 1 unfollows; answered in followResult.
         */
        void follow(int optType, String blogId);
    }
}
