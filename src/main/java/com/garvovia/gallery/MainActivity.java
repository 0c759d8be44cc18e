/*
 * Installs the launch splash screen for a Capacitor bridge activity and replaces its default exit
 * with a custom animation: the icon shrinks and fades together with the background, or only the
 * background fades when there is no icon view, and the splash view is removed once the animation
 * ends.
 */
package com.garvovia.gallery;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AnticipateInterpolator;

import androidx.core.splashscreen.SplashScreen;

import com.getcapacitor.BridgeActivity;

public class MainActivity extends BridgeActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // installSplashScreen is called ahead of super.onCreate, the order the splash screen
        // library requires.
        SplashScreen splashScreen = SplashScreen.installSplashScreen(this);
        super.onCreate(savedInstanceState);

        splashScreen.setOnExitAnimationListener(splashScreenViewProvider -> {
            View splashScreenView = splashScreenViewProvider.getView();
            View splashIconView = splashScreenViewProvider.getIconView();

            // getIconView can return null, so the branch below fades only the background.
            if (splashIconView != null) {
                ObjectAnimator scaleX = ObjectAnimator.ofFloat(splashIconView, View.SCALE_X, 1.0f, 0.0f);
                ObjectAnimator scaleY = ObjectAnimator.ofFloat(splashIconView, View.SCALE_Y, 1.0f, 0.0f);
                ObjectAnimator iconAlpha = ObjectAnimator.ofFloat(splashIconView, View.ALPHA, 1.0f, 0.0f);
                ObjectAnimator bgAlpha = ObjectAnimator.ofFloat(splashScreenView, View.ALPHA, 1.0f, 0.0f);

                AnimatorSet set = new AnimatorSet();
                // A tension of 1.2 makes the icon pull back slightly before collapsing, and all
                // four animators share this curve and the 500 ms duration.
                set.setInterpolator(new AnticipateInterpolator(1.2f));
                set.setDuration(500L);
                set.playTogether(scaleX, scaleY, iconAlpha, bgAlpha);
                set.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // Without remove, the fully transparent splash view would stay over the
                        // app's content.
                        splashScreenViewProvider.remove();
                    }
                });
                set.start();
            } else {
                ObjectAnimator bgAlpha = ObjectAnimator.ofFloat(splashScreenView, View.ALPHA, 1.0f, 0.0f);
                bgAlpha.setDuration(400L);
                bgAlpha.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        splashScreenViewProvider.remove();
                    }
                });
                bgAlpha.start();
            }
        });
    }
}
