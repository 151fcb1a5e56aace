package com.drabetro.client.ui.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.drabetro.client.AppTest;
import com.drabetro.client.R;
import com.drabetro.client.config.AppData;

import org.junit.Test;
import org.robolectric.Robolectric;

public class SplashActivityTest extends AppTest {

    @Test
    public void launchLoadsMenuAndShowsHomeChannels() {
        SplashActivity activity = Robolectric.buildActivity(SplashActivity.class).setup().get();
        ViewPager pager = activity.findViewById(R.id.splashPager);
        waitFor(() -> pager.getAdapter() != null);
        int saved = AppData.getInstance().getHomeScreenMenuSet(activity).size();
        assertFalse(saved == 0);
        assertEquals(saved, pager.getAdapter().getCount());
        TextView agreement = activity.findViewById(R.id.splashAgreement);
        System.out.println("Launch screen: agreement=" + agreement.getText() + " ad="
                + ((TextView) activity.findViewById(R.id.splashAd)).getText() + " channels="
                + AppData.getInstance().getHomeScreenMenuSet(activity).stream().map(m -> m.name).collect(java.util.stream.Collectors.toList()));
    }
}
