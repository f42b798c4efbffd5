package com.welrolor.lm;

import android.app.Application;
import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import com.welrolor.lm.utils.PreferenceUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BuildTest {

    @Test
    public void resourcesComeFromAaptAndPrefsPersist() {
        Context context = RuntimeEnvironment.getApplication();
        assertEquals("微商货源", context.getString(R.string.app_name));
        PreferenceUtils.initializeInstance(context);
        PreferenceUtils.getInstance().setPrefString("keys", "[\"a\"]");
        assertEquals("[\"a\"]", context.getSharedPreferences("MEMBER_IM", Context.MODE_PRIVATE).getString("keys", null));
    }
}
