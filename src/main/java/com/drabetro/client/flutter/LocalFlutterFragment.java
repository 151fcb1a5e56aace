/*
 * Stand-in for the Flutter module host. The Flutter engine and its module are not part of this
 * build, so this is a plain page that keeps the channelName and menuLevel arguments the channel
 * adapters pass and says at its top that the module is not included.
 */
package com.drabetro.client.flutter;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.drabetro.client.R;
import com.drabetro.client.ui.link.EmptyFragment;

public class LocalFlutterFragment extends EmptyFragment {
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(inflater.getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        TextView note = new TextView(inflater.getContext());
        note.setText(R.string.page_flutter_stand_in);
        root.addView(note);
        root.addView(super.onCreateView(inflater, container, savedInstanceState));
        return root;
    }
}
