package com.drabetro.client.ui.search;

import com.drabetro.client.base.BasePresenter;
import com.drabetro.client.data.model.SearchEntity;

import java.util.List;

/**
 * Contract of the search screen.
 */
public interface SearchContract {

    interface ISearchView {
        void showLoading();

        void hideLoading();

        /**
         * The hot words; null when the request failed.
         */
        void getHotWordsResult(List<String> words);

        /**
         * The search results; null when the request failed.
         */
        void searchResult(SearchEntity entity);

        /**
         * type is the value passed to follow.
         */
        void followResult(int type, boolean success);
    }

    interface ISearchPresenter extends BasePresenter<ISearchView> {
        void getHotWords();

        void newSearch(int page, int pageSize, String keyword, String order, int sortType);

        void follow(int type, String userName);

        /**
         * One-key login; posts LoginEvent(true) when it succeeds.
         */
        void login();
    }
}
