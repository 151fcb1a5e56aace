package com.drabetro.client.ui.link;

import android.content.Context;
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
 * An empty channel page (fly cards, applets): it shows only the channel name from its menuEntity
 * argument. createPageView is the same plain page for the other channel pages without content of
 * their own.
 */
public class EmptyFragment extends BaseFragment {

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return createPageView(inflater.getContext(), getArguments());
    }

    /**
     * A centred TextView with the name of the menuEntity argument; empty when there is none.
     */
    public static TextView createPageView(Context context, Bundle arguments) {
        TextView textView = new TextView(context);
        textView.setGravity(Gravity.CENTER);
        Object menu = arguments != null ? arguments.getSerializable("menuEntity") : null;
        if (menu instanceof MenuEntity) {
            textView.setText(((MenuEntity) menu).name);
        }
        return textView;
    }
}
