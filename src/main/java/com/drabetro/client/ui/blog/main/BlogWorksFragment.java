package com.drabetro.client.ui.blog.main;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.drabetro.client.R;
import com.drabetro.client.base.BaseFragment;
import com.drabetro.client.data.BlogRequest;

/**
 * One tab of the blog home page: the titles of the blog's works (getHomePageWorks) or, with the
 * isActivity argument, of its activity (getBlogActivity). Both answers carry the items in
 * data.list, each with a title. Loads when its view is created and again on onRefresh.
 */
public class BlogWorksFragment extends BaseFragment {
    private LinearLayout listLayout;
    private boolean isActivity;
    private String blogId;
    private int pageNo = 1;
    private int pageSize = 20;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (getArguments() != null) {
            isActivity = getArguments().getBoolean("isActivity");
            blogId = getArguments().getString("blogId");
        }
        Context context = inflater.getContext();
        ScrollView scrollView = new ScrollView(context);
        listLayout = new LinearLayout(context);
        listLayout.setOrientation(LinearLayout.VERTICAL);
        scrollView.addView(listLayout);
        return scrollView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        load();
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        load();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        listLayout = null;
    }

    /**
     * Does nothing before the view exists; the view's creation loads then. An empty blogId (one's
     * own blog) is sent as "".
     */
    private void load() {
        if (listLayout == null) {
            return;
        }
        String id = blogId == null ? "" : blogId;
        BlogRequest request = BlogRequest.getInstance(listLayout.getContext());
        if (isActivity) {
            request.getBlogActivity(id, pageNo, pageSize, this::showTitles);
        } else {
            request.getHomePageWorks("-1", "", id, pageNo, pageSize, this::showTitles);
        }
    }

    /**
     * Replaces the list with the answer's titles; a failed or empty answer shows the no-content
     * line.
     */
    private void showTitles(String result) {
        if (listLayout == null) {
            return;
        }
        listLayout.removeAllViews();
        try {
            JSONObject object = JSON.parseObject(result);
            if (object.getIntValue("code") == 0) {
                JSONArray items = object.getJSONObject("data").getJSONArray("list");
                for (int i = 0; items != null && i < items.size(); i++) {
                    JSONObject item = items.getJSONObject(i);
                    if (item != null) {
                        addLine(item.getString("title"));
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (listLayout.getChildCount() == 0) {
            addLine(listLayout.getContext().getString(R.string.page_no_content));
        }
    }

    private void addLine(String text) {
        TextView textView = new TextView(listLayout.getContext());
        int padding = (int) (15 * listLayout.getResources().getDisplayMetrics().density);
        textView.setPadding(padding, padding, padding, padding);
        textView.setText(text);
        listLayout.addView(textView);
    }
}
