/*
 * Main screen of the app. On creation it sets the paths of three data files under the app's files
 * directory, starts the ads SDK through a shared settings manager, attaches a banner ad to its
 * container, installs the toolbar as the action bar and shows HelpMeFragment as the root fragment.
 * Pause, resume and destroy are passed to the banner's remote view when one exists. A back-stack
 * listener keeps the toolbar's Up button in step with the fragment back stack, and Back on the
 * root screen takes two presses to leave.
 */
package com.ralrario.helpme;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.RemoteException;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.ads.AdBannerHolder;
import ads.AdSdkListener;
import app.ads.BannerAdSetup;

import banner.BannerAdHandler;
import banner.BannerListener;

import app.io.AppHelper;

import callbacks.BackStackListener;
import callbacks.ExitRunnable;

import com.google.android.material.appbar.MaterialToolbar;

import app.contacts.HelpMeFragment;

import initialization.InitTimeout;

import java.io.File;
import java.util.Objects;

import logging.Logger;

import mobileads.AdsFlags;
import mobileads.Flag;
import mobileads.Flags;
import mobileads.InitCallback;
import mobileads.InitStatusListener;
import media.loader.KotlinIntrinsics;
import mobileads.MobileAdsSettingManager;
import mobileads.PostInitRunnable;
import mobileads.RemoteAdHandle;
import mobileads.RemoteBannerView;
import mobileads.SdkInitializer;
import mobileads.UiThread;

import remote.ResultCallback;

import constants.ContactPaths;

import tracking.ActivityTracker;

public final class MainActivity extends AppCompatActivity implements FragmentManager.OnBackStackChangedListener {

    /**
     * Built with the argument 6; onCreate uses it to make each of the three data files accessible.
     */
    public final AppHelper pendingFiles = new AppHelper(6);

    /**
     * Holds the banner container and handler. The lifecycle methods read its handler, which stays
     * null until onCreate sets it.
     */
    public final AdBannerHolder bannerHolder = new AdBannerHolder();

    /**
     * Set by the first Back press on the root screen; while it is true, the next Back goes to the
     * dispatcher.
     */
    public boolean exitPending = false;

    public static final int INITIAL_FLAG = 0;

    public FrameLayout bannerContainer;

    /**
     * Registered in onCreate and unregistered in onDestroy; both calls must use this same
     * instance.
     */
    private final ActivityTracker.LifecycleCallbacks trackerCallbacks = new ActivityTracker.LifecycleCallbacks(INITIAL_FLAG, ActivityTracker.DEFAULT);

    @Override
    public void onBackPressed() {
        // With fragments on the back stack, Back pops one as usual and shows no exit warning.
        if ((exitPending || getSupportFragmentManager().getBackStackEntryCount() != 0)) {
            getOnBackPressedDispatcher().onBackPressed();
        } else {
            // First press on the root screen only warns; a second press within 2 seconds exits.
            exitPending = true;
            Toast.makeText(this, "Press again to exit", Toast.LENGTH_SHORT).show();
            (new Handler(Looper.getMainLooper())).postDelayed(new ExitRunnable(this), 2000L);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Registered on the Application, so it receives callbacks for every activity, not only
        // this one, until onDestroy unregisters it.
        getApplication().registerActivityLifecycleCallbacks(trackerCallbacks);

        File filesDir = getFilesDir();
        KotlinIntrinsics.checkNotNullParameter(filesDir, "filesDir");
        // Set on each creation, so the shared paths follow the current files directory; the three
        // makeAccessible calls below use them.
        ContactPaths.MESSAGES = filesDir + "/emergency_messages";
        ContactPaths.EMERGENCY = filesDir + "/emergency_numbers";
        ContactPaths.CONTACTS = filesDir + "/chosen_contacts";
        pendingFiles.makeAccessible(new File(ContactPaths.MESSAGES));
        pendingFiles.makeAccessible(new File(ContactPaths.CONTACTS));
        pendingFiles.makeAccessible(new File(ContactPaths.EMERGENCY));

        setContentView(R.layout.activity_main);

        // Start the ads SDK once; later listeners are queued while it starts or told at once when done.
        AdSdkListener listener = AdSdkListener.INSTANCE;
        MobileAdsSettingManager status = MobileAdsSettingManager.getInstance();
        // Holding the manager's lock makes the started/done check and the start itself one step,
        // so at most one caller begins initialization.
        synchronized (status.lock) {
            if (status.initStarted) {
                MobileAdsSettingManager.getInstance().listeners.add(listener);
            } else if (status.initDone) {
                listener.onInitialized(status.getStatus());
            } else {
                // Marked started before the calls below, so even after a RemoteException later
                // callers only queue their listeners.
                status.initStarted = true;
                MobileAdsSettingManager.getInstance().listeners.add(listener);
                try {
                    // Created on first need, inside the lock.
                    if (SdkInitializer.instance == null) {
                        SdkInitializer.instance = new SdkInitializer();
                    }
                    SdkInitializer.instance.init(this, null);
                    status.startInit(this);
                    status.service.registerCallback(new InitCallback(status));
                    status.service.setAppInitListener(new InitStatusListener());
                    status.service.initialize();
                    status.service.setInitializationCallback(null, new ResultCallback<>(null));
                    Objects.requireNonNull(status.config);
                    Objects.requireNonNull(status.config);
                    Flags.init(this);
                    Flag<Boolean> flag = Flags.ADS_ENABLED;

                    // The early path runs only when the ADS_ENABLED flag is false and the version
                    // string does not end in "0". It then sets an InitTimeout and posts a
                    // PostInitRunnable for the listener to the UI-thread handler.
                    if (!AdsFlags.DEFAULT.settings.getValue(flag).booleanValue() && !(status.getVersionString().endsWith("0"))) {
                        Logger.info("Google Mobile Ads SDK initialization functionality unavailable for this session. Ad requests can be made at any time.");
                        status.timeout = new InitTimeout(status, 2);
                        UiThread.handler.post(new PostInitRunnable(status, listener, INITIAL_FLAG));
                    }

                } catch (RemoteException e1) {
                    Logger.warn("MobileAdsSettingManager initialization failed", e1);
                }
            }
        }

        bannerContainer = findViewById(R.id.banner_ad_container);
        AdBannerHolder adBannerHolder = bannerHolder;
        Objects.requireNonNull(adBannerHolder);
        // Container and handler are both set before BannerAdSetup is posted, so the setup sees
        // them.
        adBannerHolder.container = bannerContainer;
        adBannerHolder.handler = new BannerListener(this);
        FrameLayout container = adBannerHolder.container;
        if (container != null) {
            // View.post runs BannerAdSetup on the UI thread later, after onCreate has returned.
            container.post(new BannerAdSetup(adBannerHolder, this));
        }

        MaterialToolbar toolbar = (MaterialToolbar) findViewById(R.id.toolbar);
        // Must run before updateBackButton, which requires getSupportActionBar() to be non-null.
        getDelegate().setSupportActionBar(toolbar);
        FragmentManager fragmentManager = getSupportFragmentManager();

        BackStackListener backStackListener = new BackStackListener(this);
        fragmentManager.addOnBackStackChangedListener(backStackListener);
        // Only a fresh start adds the root fragment. After recreation the FragmentManager restores
        // fragments itself, so only the Up button state is refreshed.
        if (savedInstanceState == null) {
            // Not put on the back stack, so Back on this root screen takes the exit-confirmation
            // path.
            addFragment(new HelpMeFragment(), false, true, "");
        } else {
            updateBackButton();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Needed because the callbacks are held by the Application, which outlives this activity.
        getApplication().unregisterActivityLifecycleCallbacks(trackerCallbacks);
        BannerAdHandler handler = bannerHolder.handler;
        if (handler != null) {
            RemoteAdHandle remote = handler.remote;
            // A handler with a null remote throws NullPointerException here, outside the try,
            // which catches only RemoteException.
            Objects.requireNonNull(remote);
            try {
                RemoteBannerView view = remote.view;
                if (view != null) {
                    // onPause and onResume follow the same shape: each reaches the same remote
                    // view and logs a RemoteException instead of rethrowing it.
                    view.destroy();
                }
            } catch (RemoteException e1) {
                Logger.error("#007 Could not call remote method.", e1);
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        BannerAdHandler handler = bannerHolder.handler;
        if (handler != null) {
            RemoteAdHandle remote = handler.remote;
            Objects.requireNonNull(remote);
            try {
                RemoteBannerView view = remote.view;
                if (view != null) {
                    view.pause();
                }
            } catch (RemoteException e1) {
                Logger.error("#007 Could not call remote method.", e1);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        BannerAdHandler handler = bannerHolder.handler;
        if (handler != null) {
            RemoteAdHandle remote = handler.remote;
            Objects.requireNonNull(remote);
            try {
                RemoteBannerView view = remote.view;
                if (view != null) {
                    view.resume();
                }
            } catch (RemoteException e1) {
                Logger.error("#007 Could not call remote method.", e1);
            }
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        // Pops only the top entry. Up is always reported as handled.
        fragmentManager.popBackStack();
        return true;
    }

    /**
     * addToBackStack chooses between a replace that keeps tag and pushes a back-stack entry, and
     * one that passes a null tag and pushes nothing. animate adds enter and exit animations in
     * both branches, with no pop animations (the zeros).
     */
    public final void addFragment(Fragment fragment, boolean addToBackStack, boolean animate, String tag) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();

        if (addToBackStack) {
            if (animate) {
                transaction.setCustomAnimations(R.anim.fragment_open_enter, R.anim.fragment_fade_exit, 0, 0);
            }
            transaction.replace(R.id.fragment_container, fragment, tag);
            // Checked before addToBackStack, which the transaction would reject anyway when
            // back-stack adds are disallowed.
            if (!transaction.isAddToBackStackAllowed()) {
                throw new IllegalStateException("This FragmentTransaction is not allowed to be added to the back stack.");
            }
            transaction.addToBackStack(null);
        } else {
            if (animate) {
                transaction.setCustomAnimations(R.anim.fragment_open_enter, R.anim.fragment_fade_exit, 0, 0);
            }
            transaction.replace(R.id.fragment_container, fragment, null);
        }
        // commit is asynchronous: the replacement happens on a later pass of the main thread, not
        // before this method returns.
        transaction.commit();
    }

    @Override
    public void onBackStackChanged() {
        updateBackButton();
    }

    public final void updateBackButton() {
        // One entry or more shows Up; zero, the root screen, hides it.
        boolean pending = getSupportFragmentManager().getBackStackEntryCount() > 0;

        ActionBar actionBar = getSupportActionBar();
        // Throws if no action bar is set, so this relies on setSupportActionBar in onCreate having
        // run.
        KotlinIntrinsics.checkNotNull(actionBar);
        actionBar.setDisplayHomeAsUpEnabled(pending);

        ActionBar actionBar2 = getSupportActionBar();
        KotlinIntrinsics.checkNotNull(actionBar2);
        actionBar2.setHomeButtonEnabled(pending);
    }
}
