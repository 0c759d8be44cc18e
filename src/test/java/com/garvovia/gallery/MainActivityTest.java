/*
 * Robolectric tests of MainActivity. Each launch must load the local web app, and the splash exit
 * listener must shrink the icon and fade the splash, then hide it. Before each test a WebView
 * package is registered on the shadow so that WebView setup can find one.
 */
package com.garvovia.gallery;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageInfo;
import android.view.View;
import android.view.ViewGroup;
import android.window.SplashScreen;
import android.window.SplashScreenView;
import java.util.concurrent.TimeUnit;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowWebView;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    @Before
    public void giveTheDeviceAWebView() {
        // Without a current WebView package on the shadow, code that looks one up would find none.
        PackageInfo webView = new PackageInfo();
        webView.packageName = "com.google.android.webview";
        webView.versionName = "120.0";
        ShadowWebView.setCurrentWebViewPackage(webView);
    }

    @Test
    public void launchLoadsTheWebAppAgainAndAgain() {
        // Two launches in one test check that a second new activity also loads the URL, not only
        // the first.
        for (int launch = 0; launch < 2; launch++) {
            MainActivity activity = Robolectric.setupActivity(MainActivity.class);
            assertEquals("https://localhost", shadowOf(activity.getBridge().getWebView()).getLastLoadedUrl());
        }
    }

    @Test
    public void splashExitShrinksAndFadesTheIconThenRemovesTheSplash() {
        SplashScreen.OnExitAnimationListener[] exit = new SplashScreen.OnExitAnimationListener[1];
        // This is built but not set up yet, so the shadow's splash screen can be swapped before
        // the activity registers its exit listener.
        var controller = Robolectric.buildActivity(MainActivity.class);
        // Robolectric's splash screen drops the exit listener; this one keeps it, as the system does.
        ReflectionHelpers.setField(shadowOf(controller.get()), "splashScreen", new SplashScreen() {
            public void setOnExitAnimationListener(SplashScreen.OnExitAnimationListener listener) { exit[0] = listener; }
            public void clearOnExitAnimationListener() {}
            public void setSplashScreenTheme(int themeId) {}
        });
        MainActivity activity = controller.setup().get();
        // This builds a real splash view and attaches it to the decor view, as the system hands
        // one over.
        SplashScreenView splash = new SplashScreenView.Builder(activity)
                .setIconSize(96).setCenterViewDrawable(activity.getDrawable(R.drawable.splash)).build();
        ((ViewGroup) activity.getWindow().getDecorView()).addView(splash);
        exit[0].onSplashScreenExit(splash);
        // This advances the main looper 600 ms so the exit animation and its end callback have run
        // before the checks.
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
        assertEquals(0f, splash.getIconView().getScaleX(), 0f);
        assertEquals(0f, splash.getAlpha(), 0f);
        assertEquals(View.GONE, splash.getVisibility());
    }
}
