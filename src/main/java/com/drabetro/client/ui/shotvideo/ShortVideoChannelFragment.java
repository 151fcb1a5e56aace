package com.drabetro.client.ui.shotvideo;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.drabetro.client.base.BaseFragment;
import com.drabetro.client.ui.link.EmptyFragment;

/**
 * Immersive short-video channel page. A plain page showing the channel name from its menuEntity argument.
 */
public class ShortVideoChannelFragment extends BaseFragment {

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return EmptyFragment.createPageView(inflater.getContext(), getArguments());
    }
}
