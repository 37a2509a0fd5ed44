package cn.edu.garmero.wordsnet_d.jobs;

import android.app.Activity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cn.edu.garmero.wordsnet_d.ui.activity.GuideActivity;
import cn.edu.garmero.wordsnet_d.ui.activity.WelcomeActivity;

import static org.junit.Assert.assertEquals;

/** J1: start the app. */
@RunWith(RobolectricTestRunner.class)
public class StartupTest {
    @Before
    public void setUp() throws Exception {
        AppHost.freshServer();
    }

    @Test
    public void firstStartGoesFromWelcomeToTheGuide() {
        Activity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        assertEquals(GuideActivity.class.getName(), AppHost.waitForStart(welcome, 10000));
    }
}
