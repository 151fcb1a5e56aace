package com.drabetro.client.ui.link;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.drabetro.client.base.BaseFragment;
import com.drabetro.client.data.model.MenuEntity;

/**
 * An empty channel page (fly cards, applets): a centred text with the channel name from its
 * menuEntity argument, empty when there is none. The other channel pages without content of their
 * own are this same plain page.
 */
public class EmptyFragment extends BaseFragment {

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        TextView textView = new TextView(inflater.getContext());
        textView.setGravity(Gravity.CENTER);
        Object menu = getArguments() != null ? getArguments().getSerializable("menuEntity") : null;
        if (menu instanceof MenuEntity) {
            textView.setText(((MenuEntity) menu).name);
        }
        return textView;
    }
}
