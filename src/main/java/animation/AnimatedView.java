/*
 * Bundles a view with a hide and a show animator. prepareShow must run before showAnimator starts,
 * since only then does the show animation act on target; hideAnimator gets no target here.
 */
package animation;

import android.animation.Animator;
import android.view.View;

/** A view with the animators that hide and show it. */
public class AnimatedView {
    public final View target;
    public final Animator hideAnimator;
    public final Animator showAnimator;

    public AnimatedView(View target, Animator hideAnimator, Animator showAnimator) {
        this.target = target;
        this.hideAnimator = hideAnimator;
        this.showAnimator = showAnimator;
    }

    public void prepareShow() {
        // The show animation runs on the target.
        showAnimator.setTarget(target);
    }
}
