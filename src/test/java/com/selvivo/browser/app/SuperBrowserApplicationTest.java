package com.selvivo.browser.app;

import static org.junit.Assert.assertSame;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.AppGlobals2;

@RunWith(RobolectricTestRunner.class)
public class SuperBrowserApplicationTest {
    @Test
    public void manifestApplicationHoldsTheAppContext() {
        Application app = RuntimeEnvironment.getApplication();
        assertSame(SuperBrowserApplication.class, app.getClass());
        assertSame(app, SuperBrowserApplication.appContext);
        assertSame(app, AppGlobals2.appContext);
    }
}
