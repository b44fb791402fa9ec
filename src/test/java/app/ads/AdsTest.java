/*
 * Robolectric tests of ad startup and banner wiring, run through real MainActivity launches. The
 * setting manager and the SDK listener are process-wide singletons shared with the activity, so
 * reset clears their fields before each test. Each test then checks what onCreate and the later
 * lifecycle steps left in them.
 */
package app.ads;

import static org.junit.Assert.*;

import android.view.View;
import android.widget.FrameLayout;
import ads.AdSdkListener;
import banner.BannerAdHandler;
import banner.BannerListener;
import com.ralrario.helpme.MainActivity;
import com.ralrario.helpme.R;
import java.util.Collections;
import mobileads.MobileAdsSettingManager;
import mobileads.RemoteBannerView;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import mobileads.AdSize;
import tracking.ActivityTracker;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h800dp")
public class AdsTest {
    private final MobileAdsSettingManager ads = MobileAdsSettingManager.getInstance();
    private final AdSdkListener told = AdSdkListener.INSTANCE;

    @Before
    public void reset() {
        // Without this reset, a flag such as initDone left by an earlier test would change which
        // path the next launch takes.
        ads.initStarted = false;
        ads.initDone = false;
        ads.listeners.clear();
        ads.timeout = null;
        told.status = null;
    }

    private static ActivityController<MainActivity> start() {
        return Robolectric.buildActivity(MainActivity.class).setup();
    }

    @Test
    public void firstCreateStartsTheSdkAndTellsTheQueuedListenerWhenDone() {
        // Only create runs, not the full setup, so the init has begun but its completion is still
        // queued on the main looper.
        Robolectric.buildActivity(MainActivity.class).create();
        assertTrue(ads.initStarted);
        assertEquals(Collections.singletonList(told), ads.listeners);
        assertNull(told.status);
        // Draining runs the completion: the started flag clears, initDone is set, the queue is
        // emptied, the listener receives TRUE, and with the flag left on no timeout is set.
        ShadowLooper.idleMainLooper();
        assertFalse(ads.initStarted);
        assertTrue(ads.initDone);
        assertTrue(ads.listeners.isEmpty());
        assertEquals(Boolean.TRUE, told.status);
        assertNull(ads.timeout);
    }

    @Test
    public void laterCreatesQueueWhileStartingOrTellAtOnceWhenDone() {
        // Pretends an init is already in progress; the launch must only queue its listener and
        // leave initDone false.
        ads.initStarted = true;
        start();
        assertEquals(Collections.singletonList(told), ads.listeners);
        assertNull(told.status);
        assertFalse(ads.initDone);

        // reset is called directly to clear the first half's state within this same test.
        reset();
        // With init already done, the listener must be told at once and nothing queued.
        ads.initDone = true;
        start();
        assertEquals(Boolean.TRUE, told.status);
        assertTrue(ads.listeners.isEmpty());
    }

    @Test
    public void adsFlagOffSetsTheTimeoutAndStillTellsTheListener() {
        // commit writes synchronously, so the disabled flag is stored before the activity reads it
        // during start.
        RuntimeEnvironment.getApplication().getSharedPreferences("ads_flags", 0).edit().putBoolean("ads_enabled", false).commit();
        start();
        assertEquals(2, ads.timeout.seconds);
        // Even with ads off the listener still receives TRUE, alongside the 2-second timeout.
        assertEquals(Boolean.TRUE, told.status);
    }

    @Test
    public void bannerIsSetUpInTheContainerAndFollowsTheLifecycle() {
        ActivityController<MainActivity> c = start();
        MainActivity a = c.get();
        BannerAdHandler banner = a.bannerHolder.handler;
        assertTrue(banner instanceof BannerListener);
        // Exactly one child, and it is the handler itself, so the handler is the view placed in
        // the container.
        assertEquals(1, a.bannerContainer.getChildCount());
        assertSame(banner, a.bannerContainer.getChildAt(0));
        assertEquals(a.getString(R.string.main_banner), banner.adUnitId);
        assertEquals(a.getString(R.string.main_banner), a.bannerHolder.adUnitId);
        // 360 is the w360dp qualifier's width, so the banner takes the full screen width in dp.
        assertEquals(360, banner.adSize.width);
        assertEquals(80, banner.adSize.height);
        assertNotNull(banner.request);
        assertNotNull(banner.listener);
        // The stand-in's load fails, and the app's listener hides the banner.
        ShadowLooper.idleMainLooper();
        assertEquals(View.GONE, banner.getVisibility());

        // Kept before destroy so that its flags can still be read after the activity is gone.
        RemoteBannerView remote = banner.remote.view;
        c.pause();
        assertTrue(remote.paused);
        c.resume();
        assertFalse(remote.paused);
        // The controller needs lifecycle steps in order, so pause and stop run before destroy.
        c.pause().stop().destroy();
        assertTrue(remote.destroyed);
    }

    @Test
    public void bannerFallsBackToTheStandardSizeWhenTheAdaptiveWidthIsRefused() {
        MainActivity a = start().get();
        AdBannerHolder holder = new AdBannerHolder();
        holder.container = new FrameLayout(a);
        // layout gives width right minus left, -1 here; the adaptive path refuses it, so the setup
        // falls back to AdSize.BANNER.
        holder.container.layout(0, 0, -1, 0);
        // A fresh handler keeps this check from touching the activity's own banner.
        holder.handler = new BannerListener(a);
        // run is called directly, so the result is ready without draining the looper.
        new BannerAdSetup(holder, a).run();
        assertSame(AdSize.BANNER, holder.handler.adSize);
        // Without a container the screen width is used.
        holder.container = null;
        new BannerAdSetup(holder, a).run();
        assertEquals(360, holder.handler.adSize.width);
    }

    @Test
    public void trackerKeepsTheResumedActivityUntilItIsDestroyed() {
        ActivityController<MainActivity> first = start();
        assertSame(first.get(), ActivityTracker.DEFAULT.current);
        ActivityController<MainActivity> second = start();
        // The second launch became current when it resumed, so destroying the first must leave
        // current on the second.
        first.pause().stop().destroy();
        assertSame(second.get(), ActivityTracker.DEFAULT.current);
        second.pause().stop().destroy();
        // Destroying the current activity clears current to null.
        assertNull(ActivityTracker.DEFAULT.current);
    }
}
