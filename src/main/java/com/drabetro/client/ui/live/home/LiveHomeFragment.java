package com.drabetro.client.ui.live.home;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.drabetro.client.base.BaseFragment;
import com.drabetro.client.ui.link.EmptyFragment;

/**
 * Live channel page. A plain page showing the channel name from its menuEntity argument.
 */
public class LiveHomeFragment extends BaseFragment {

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return EmptyFragment.createPageView(inflater.getContext(), getArguments());
    }
}
