/*
 * Connects a search screen to its network requests. Each request method passes a callback that
 * parses the JSON reply, treats a "code" of 0 as success and hands the outcome to the attached
 * view. The view reference is the shared state: attachView sets it, detachView clears it, and
 * callbacks that arrive after a detach return early. Hot words, search and follow report null or
 * false when the code is nonzero or parsing throws. Login chains two callbacks: a token from the
 * one-click helper, then the login request, which stores the user and broadcasts a LoginEvent.
 */
package com.drabetro.client.ui.search;

import android.content.Context;

import androidx.lifecycle.LifecycleOwner;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.drabetro.client.data.LoginRequest;
import com.drabetro.client.data.SearchRequest;
import com.drabetro.client.data.model.SearchEntity;
import com.drabetro.client.data.model.UserInfo;
import com.drabetro.client.event.LoginEvent;
import com.drabetro.client.manager.OneClickLoginHelper;
import com.drabetro.client.utils.AccountUtils;
import com.drabetro.client.utils.CustomToastUtils;
import com.drabetro.ctmediacloud.CloudBlobRequest;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class SearchPresenter implements SearchContract.ISearchPresenter {
    private SearchContract.ISearchView searchView;
    private Context context;
    private SearchRequest request;

    public SearchPresenter(Context context) {
        this.context = context;
        this.request = SearchRequest.getInstance(context);
    }

    @Override
    public void getHotWords() {
        request.getHotWords(result -> {
            if (searchView == null) return;
            searchView.hideLoading();
            try {
                JSONObject object = JSON.parseObject(result);
                int code = object.getIntValue("code");
                if (code == 0) {
                    JSONObject dataObj = object.getJSONObject("data");
                    // A missing data object or words array throws inside the try, so the callback
                    // falls through to the null result below, just as for a nonzero code.
                    List<String> data = dataObj.getJSONArray("words").toJavaList(String.class);
                    searchView.getHotWordsResult(data);
                    return;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            searchView.getHotWordsResult(null);
        });
    }

    @Override
    public void newSearch(int page, int pageSize, final String keyword, String order, int sortType) {
        // Loading is shown before the request, and the callback hides it once the reply arrives.
        searchView.showLoading();
        request.newSearch(page, pageSize, keyword, order, sortType, result -> {
            try {
                if (searchView == null) return;
                searchView.hideLoading();

                JSONObject object = JSON.parseObject(result);
                int code = object.getIntValue("code");
                if (code == 0) {
                    JSONObject dataObj = object.getJSONObject("data");
                    SearchEntity searchEntity = SearchEntity.createSearchEntityFromJson(dataObj);
                    searchView.searchResult(searchEntity);
                    return;
                }
            } catch (Exception e) {
                e.printStackTrace();
                // When parsing fails, the raw response string is shown as a toast before the null
                // result is reported.
                CustomToastUtils.show(context, result);
            }

            searchView.searchResult(null);
        });
    }

    @Override
    public void follow(final int type, String userName) {
        searchView.showLoading();
        request.follow(type, userName, result -> {
            if (searchView == null) return;
            searchView.hideLoading();
            try {
                JSONObject object = JSON.parseObject(result);
                int code = object.getIntValue("code");
                if (code == 0) {
                    // The type is passed back unchanged so the view can tell which follow action
                    // finished.
                    searchView.followResult(type, true);
                    return;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            searchView.followResult(type, false);
        });
    }

    @Override
    public void login() {
        // The loading dialog appears only after a token is obtained. A nonzero login code just
        // hides it and reports nothing further.
        OneClickLoginHelper.getToken(context, token -> {
            if (searchView == null) return;
            searchView.showLoading();
            LoginRequest.getInstance(context).oneKeyLogin(token, result -> {
                if (searchView == null) return;
                searchView.hideLoading();
                try {
                    JSONObject object = JSON.parseObject(result);
                    int code = object.getIntValue("code");
                    if (code == 0) {
                        JSONObject dataObj = object.getJSONObject("data");
                        UserInfo userInfo = UserInfo.userFromJSON(dataObj);
                        AccountUtils.saveUserInfo(context, userInfo);
                        //设置ctmediacloud的token
                        CloudBlobRequest.getInstance().setToken(userInfo.token);
                        // This is posted only after the user info and cloud token have been
                        // stored.
                        EventBus.getDefault().post(new LoginEvent(true));
                    }
                } catch (Exception e) {
                }
            });
        });
    }

    @Override
    public void attachView(SearchContract.ISearchView view) {
        this.searchView = view;
    }

    @Override
    public void detachView(LifecycleOwner owner) {
        // The owner argument is ignored, and clearing the view makes every pending callback return
        // early.
        searchView = null;
    }

}
