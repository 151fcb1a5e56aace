package com.drabetro.client.ui.blog.main;

import android.app.Activity;

import androidx.lifecycle.LifecycleOwner;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.drabetro.client.R;
import com.drabetro.client.data.BlogRequest;
import com.drabetro.client.data.model.MyHomePageEntity;

/**
 * Loads a blog home page and follows or unfollows it. Every callback first checks homePageView,
 * so an answer that arrives after detachView is dropped.
 */
public class MyBlogHomePresenter implements BlogHomePageContract.IMyHomePagePresenter {
    /**
     * Answer code of an overdue reporter; kept in MyHomePageEntity.overdueCode.
     */
    public static final int CODE_OVERDUE = 20060;

    private Activity activity;
    private BlogHomePageContract.IMyHomePageView homePageView;
    private BlogRequest request;

    public MyBlogHomePresenter(Activity activity) {
        this.activity = activity;
        request = BlogRequest.getInstance(activity);
    }

    @Override
    public void getHomePageWorks(String status, String keyword, String blogId, int pageNo, int pageSize) {
        request.getHomePageWorks(status, keyword, blogId, pageNo, pageSize, this::homePageResult);
    }

    @Override
    public void getPersonalBlogInfo(int type) {
        request.getPersonalBlogInfo(type, this::homePageResult);
    }

    /**
     * Code 0 gives the parsed data, code 20060 an entity that only carries overdueCode, and any
     * other code, an empty body or an unreadable one gives null.
     */
    private void homePageResult(String result) {
        if (homePageView == null) {
            return;
        }
        MyHomePageEntity entity = null;
        try {
            JSONObject object = JSON.parseObject(result);
            int code = object.getIntValue("code");
            if (code == 0) {
                entity = MyHomePageEntity.createMyHomePageEntityFromJson(object.getJSONObject("data"));
            } else if (code == CODE_OVERDUE) {
                entity = new MyHomePageEntity();
                entity.overdueCode = CODE_OVERDUE;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        homePageView.getMyHomePageResult(entity);
    }

    @Override
    public void follow(final int optType, String blogId) {
        request.follow(optType, blogId, result -> {
            if (homePageView == null) {
                return;
            }
            boolean success = false;
            String msg = null;
            try {
                JSONObject object = JSON.parseObject(result);
                success = object.getIntValue("code") == 0;
                msg = object.getString("message");
            } catch (Exception e) {
                e.printStackTrace();
            }
            // An empty body or message still tells the user something.
            if (msg == null || msg.isEmpty()) {
                msg = activity.getString(success ? R.string.page_operation_success : R.string.page_operation_fail);
            }
            homePageView.followResult(optType, success, msg);
        });
    }

    @Override
    public void attachView(BlogHomePageContract.IMyHomePageView view) {
        homePageView = view;
    }

    @Override
    public void detachView(LifecycleOwner owner) {
        homePageView = null;
    }
}
