/*
 * Tests AppHelper behaviours chosen by the integer passed beside its payload: revealing an
 * AnimatedView, releasing an EngineHolder's engine, and mapping a JSON media_type. The kind and
 * the payload type together decide the branch, so each test builds helpers with the payload that
 * its branch expects. In release, the outer helper's payload can itself wrap another helper, which
 * the test uses to reach a nested engine.
 */
package app.io

import android.animation.ObjectAnimator
import android.view.View
import animation.AnimatedView
import media.loader.EngineHolder
import media.loader.ViewState
import org.json.JSONObject
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class AppHelperKindsTest {
    /**
     * Builds a view with the given visibility whose hide animator is already running, and a show
     * animator with no target yet, so the test can see whether revealView retargets and starts it.
     */
    private fun animated(visibility: Int): AnimatedView {
        val view = View(RuntimeEnvironment.getApplication()).apply { this.visibility = visibility }
        val hide = ObjectAnimator.ofFloat(view, "alpha", 1f, 0f).apply { start() }
        return AnimatedView(view, hide, ObjectAnimator.ofFloat(null, "alpha", 0f, 1f))
    }

    @Test
    fun revealViewCancelsHideAndShowsOnlyAnInvisibleTarget() {
        val shown = animated(View.INVISIBLE)
        // With an invisible target, the running hide is cancelled, the view is made visible, and
        // the show animator is aimed at it and started.
        AppHelper(shown, 0).revealView()
        assertFalse(shown.hideAnimator.isStarted)
        assertEquals(View.VISIBLE, shown.target.visibility)
        assertTrue(shown.showAnimator.isStarted)
        assertSame(shown.target, (shown.showAnimator as ObjectAnimator).target)

        // A gone target still has its hide cancelled, but it stays gone and the show never starts.
        val gone = animated(View.GONE)
        AppHelper(gone, 0).revealView()
        assertFalse(gone.hideAnimator.isStarted)
        assertEquals(View.GONE, gone.target.visibility)
        assertFalse(gone.showAnimator.isStarted)
    }

    @Test
    fun releaseDropsTheEngineOnKind2AndElseHandsThePayloadToTheHolder() {
        val engine = EngineHolder(Any())
        // Kind 2 clears the holder's engine even when the argument is null.
        AppHelper(engine, 2).release(null)
        assertNull(engine.reference.engine)

        // The outer helper's payload is an engine-holding helper, which the inner holder releases.
        val nested = EngineHolder(Any())
        AppHelper(ViewState(AppHelper(nested, 2)), 0).release(AppHelper(ViewState("p"), 1))
        assertNull(nested.reference.engine)
        // For kind 1 the argument is required: passing null throws NullPointerException.
        assertThrows(NullPointerException::class.java) { AppHelper(ViewState("p"), 1).release(null) }
    }

    @Test
    fun getMediaTypeMapsZeroToTwoOneToOneElseThree() {
        // A media_type of 0 maps to 2 and 1 maps to 1; any other value, or a missing key, maps to
        // 3.
        val types = listOf("{\"media_type\":0}", "{\"media_type\":1}", "{\"media_type\":5}", "{}")
            .map { AppHelper(JSONObject(it), 0).getMediaType() }
        assertEquals(listOf(2, 1, 3, 3), types)
    }
}
