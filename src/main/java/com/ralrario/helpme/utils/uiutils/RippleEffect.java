/*
 * Builds everything in the constructor: three equal circles centred in the layout, each driven by
 * scale and alpha animators, all gathered into one AnimatorSet that plays them together. Every
 * animator repeats forever, so the set never ends by itself; whoever starts it must also cancel or
 * end it.
 */
package com.ralrario.helpme.utils.uiutils;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import java.util.ArrayList;

/**
 * The ripple behind the alert button: circles that grow and fade out one after another. The
 * circles stay invisible until the caller shows them and starts animatorSet.
 */
public class RippleEffect extends RelativeLayout {

    public static final int RIPPLE_COUNT = 3;
    public static final long DURATION_MS = 3000L;

    public final ArrayList<View> rippleViews = new ArrayList<>();
    public AnimatorSet animatorSet;
    public boolean isAnimationRunning = false;

    public RippleEffect(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 120 dp converted to pixels and truncated; at density 2 this is 240 px.
        int size = (int) (120 * getResources().getDisplayMetrics().density);
        ArrayList<Animator> animators = new ArrayList<>();
        for (int index = 0; index < RIPPLE_COUNT; index++) {
            GradientDrawable circle = new GradientDrawable();
            circle.setShape(GradientDrawable.OVAL);
            // The alpha byte 0x66 already makes each circle partly transparent; the view's alpha
            // animation fades it further, down to nothing.
            circle.setColor(0x66E53935);
            View ripple = new View(context);
            ripple.setBackground(circle);
            // INVISIBLE keeps the circles laid out but undrawn, so nothing shows before the caller
            // reveals them.
            ripple.setVisibility(INVISIBLE);
            // This resolves to RelativeLayout.LayoutParams, the type that addRule needs for
            // centring.
            LayoutParams params = new LayoutParams(size, size);
            params.addRule(CENTER_IN_PARENT);
            addView(ripple, params);
            rippleViews.add(ripple);
            // Staggered so that the circles leave the button one after another.
            long delay = index * DURATION_MS / RIPPLE_COUNT;
            // Scaling pivots on the view's centre by default, so a 240 px circle grows evenly to
            // 600 px around the button.
            animators.add(repeating(ObjectAnimator.ofFloat(ripple, "scaleX", 1f, 2.5f), delay));
            animators.add(repeating(ObjectAnimator.ofFloat(ripple, "scaleY", 1f, 2.5f), delay));
            animators.add(repeating(ObjectAnimator.ofFloat(ripple, "alpha", 1f, 0f), delay));
        }
        animatorSet = new AnimatorSet();
        // All animators start together. Start delays apply only before the first cycle, not before
        // each repeat, so the 1000 ms offsets between circles hold for as long as the set runs.
        animatorSet.playTogether(animators);
    }

    /**
     * RESTART jumps back to scale 1 and alpha 1 after each cycle. That jump is unseen, because
     * alpha has just reached 0.
     */
    private static ObjectAnimator repeating(ObjectAnimator animator, long delay) {
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setRepeatMode(ValueAnimator.RESTART);
        animator.setStartDelay(delay);
        animator.setDuration(DURATION_MS);
        return animator;
    }
}
