/*
 * Drives MainActivity's home screen end to end under Robolectric. start fakes the location
 * providers, the last GPS fix, the granted permissions and the SMS service, then launches the
 * activity. Tests plant saved contacts, messages and service numbers with AppHelper in the files
 * the app reads, click views by id, and let the main looper run so posted work and fragment
 * transactions finish. Assertions read the sent SMS, started intents, permission requests, toasts,
 * the fragment in fragment_container and the action bar. Tests that start more than once finish
 * the previous activity first, and the activity field holds the latest one.
 */
package com.ralrario.helpme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Binder;
import android.os.IBinder;
import android.provider.Settings;
import android.telephony.SmsManager;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.android.internal.telephony.ISms;

import app.contacts.AboutFragment;
import app.contacts.AppSetupFragment;
import app.contacts.HelpMeFragment;
import app.io.AppHelper;
import constants.ContactPaths;

import java.io.File;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowServiceManager;
import org.robolectric.shadows.ShadowSmsManager;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class HomeScreenTest {

    /**
     * The permissions the alert needs; the alert tests grant all three so that both location and
     * sending go ahead.
     */
    static final String[] ALERT_PERMISSIONS = {Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.SEND_SMS};

    MainActivity activity;

    /**
     * The object the ISms proxy delegates to; asBinder gives the registered service a fresh
     * Binder.
     */
    public static class SmsService {
        public IBinder asBinder() {
            return new Binder();
        }
    }

    /** Starts the app with GPS on or off, and a fix when one is given. */
    MainActivity start(boolean gps, Location fix, String... granted) {
        Context context = RuntimeEnvironment.getApplication();
        // Permissions are granted before launch, so checks made while the activity starts already
        // see them.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(granted);
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, gps);
        // The network provider is off in every test, so whether location reads On depends only on
        // the gps argument.
        shadowOf(locationManager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
        // A null fix leaves no last known location, which is how the no-location cases are set up.
        shadowOf(locationManager).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
        // The phone's SMS service, which Robolectric lacks; SmsManager asks it for the subscription
        // when it splits a text.
        ShadowServiceManager.addBinderService("isms", ISms.class, ReflectionHelpers.createDelegatingProxy(ISms.class, new SmsService()));
        // setup carries the activity through to resumed, and the idle afterwards lets the first
        // fragment and anything posted at start-up finish.
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        return activity;
    }

    /**
     * Fixed GPS coordinates; their values reappear in the map link that the alert sends.
     */
    static Location fix() {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(45.5);
        location.setLongitude(13.25);
        return location;
    }

    Fragment current() {
        return activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    void click(int id) {
        activity.findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
    }

    /**
     * Plants a value for the app to read back, through the same AppHelper kind 6 call the setup
     * screen tests use.
     */
    static void save(String path, String text) {
        new AppHelper(6).writeFile(path, text, false);
    }

    @Test
    public void startShowsHomeWithFoldersRippleAndLocationState() {
        start(true, null);
        assertTrue(current() instanceof HelpMeFragment);
        // Start-up creates the three folders that saved messages, contacts and service numbers
        // live in.
        assertTrue(new File(activity.getFilesDir(), "emergency_messages").isDirectory());
        assertTrue(new File(activity.getFilesDir(), "chosen_contacts").isDirectory());
        assertTrue(new File(activity.getFilesDir(), "emergency_numbers").isDirectory());
        assertFalse(activity.getSupportActionBar().isShowing());
        HelpMeFragment home = (HelpMeFragment) current();
        assertTrue(home.getBinding().rippleEffect.isAnimationRunning);
        View ripple = home.getBinding().rippleEffect.rippleViews.get(0);
        assertEquals(View.VISIBLE, ripple.getVisibility());
        // Half a second of animation time lets the ripple grow past its starting scale.
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        assertTrue(ripple.getScaleX() > 1f);
        assertEquals("On", ((TextView) activity.findViewById(R.id.location_state_text)).getText().toString());
    }

    @Test
    public void locationShowsOffWithBothProvidersOff() {
        start(false, null);
        assertEquals("Off", ((TextView) activity.findViewById(R.id.location_state_text)).getText().toString());
        // With both providers off the screen also warns with a toast.
        assertEquals("No network, or GPS is disabled", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void alertTextsMessageAndMapLinkToSavedContactsThenHidesSheet() {
        start(true, fix(), ALERT_PERMISSIONS);
        save(ContactPaths.CONTACTS + "/contact1", "+12025550143");
        // An empty contact file is skipped, so the last text goes to the contact that has a
        // number.
        save(ContactPaths.CONTACTS + "/contact2", "");
        save(ContactPaths.MESSAGES + "/message1", "Come quickly");
        click(R.id.centerImage);
        ShadowSmsManager sms = shadowOf(activity.getSystemService(SmsManager.class));
        assertEquals("+12025550143", sms.getLastSentMultipartTextMessageParams().getDestinationAddress());
        // The saved message and a map link built from the fix's latitude and longitude go out as
        // one part, joined by a newline.
        assertEquals(Collections.singletonList("Come quickly\nhttps://www.google.com/maps?q=45.5,13.25"),
                sms.getLastSentMultipartTextMessageParams().getParts());
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(sheet.isShowing());
        // The sheet shown after sending closes by itself within one second.
        ShadowLooper.idleMainLooper(1000, TimeUnit.MILLISECONDS);
        assertFalse(sheet.isShowing());

        // A message longer than one SMS goes in parts, and a fix that comes while the screen is
        // open gives the link.
        String message = String.join(" ", Collections.nCopies(15, "Come quickly."));
        save(ContactPaths.MESSAGES + "/message1", message);
        Location moved = new Location(LocationManager.GPS_PROVIDER);
        moved.setLatitude(46);
        moved.setLongitude(14);
        // The simulated update replaces the start-up fix, so the link shows 46.0,14.0, the doubles
        // as Java prints them by default.
        shadowOf((LocationManager) activity.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(moved);
        ShadowLooper.idleMainLooper();
        click(R.id.centerImage);
        List<String> parts = sms.getLastSentMultipartTextMessageParams().getParts();
        assertTrue(parts.size() > 1);
        // Joined back together, the parts are exactly the message, a newline and the link, so
        // splitting loses nothing.
        assertEquals(message + "\nhttps://www.google.com/maps?q=46.0,14.0", String.join("", parts));
    }

    @Test
    public void alertRefusals() {
        // Without the permissions it asks for them and sends nothing.
        start(true, fix());
        click(R.id.centerImage);
        // All three alert permissions are requested together, under request code 1.
        assertEquals(3, shadowOf(activity).getLastRequestedPermission().requestedPermissions.length);
        assertEquals(1, shadowOf(activity).getLastRequestedPermission().requestCode);

        // Without a fix it says so.
        activity.finish();
        // Each case restarts on a fresh activity with its own permissions and fix.
        start(true, null, ALERT_PERMISSIONS);
        click(R.id.centerImage);
        assertEquals("Unable to find location.", ShadowToast.getTextOfLatestToast());

        // Without a contact it says so and opens the setup screen; the default message is used.
        activity.finish();
        start(true, fix(), ALERT_PERMISSIONS);
        click(R.id.centerImage);
        assertEquals("Please add at least one contact", ShadowToast.getTextOfLatestToast());
        assertTrue(current() instanceof AppSetupFragment);
        // Nothing was sent: the missing contact stops the alert before any SMS.
        assertNull(shadowOf(activity.getSystemService(SmsManager.class)).getLastSentMultipartTextMessageParams());
    }

    @Test
    public void callButtonsCallTheSavedNumberAskingForThePermissionFirst() {
        start(true, null);
        save(ContactPaths.EMERGENCY + "/police_number", "112");
        click(R.id.police);
        // The first press without CALL_PHONE requests it, and no call is started.
        assertEquals(Manifest.permission.CALL_PHONE, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        assertNotEquals(Intent.ACTION_CALL, shadowOf(activity).getNextStartedActivity().getAction());

        // Once the permission is granted, the same button starts ACTION_CALL with the saved number
        // as a tel URI.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        click(R.id.police);
        Intent call = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:112", call.getDataString());

        save(ContactPaths.EMERGENCY + "/ambulance_number", "118");
        click(R.id.ambulance);
        assertEquals("tel:118", shadowOf(activity).getNextStartedActivity().getDataString());
        save(ContactPaths.EMERGENCY + "/firefighters_number", "115");
        click(R.id.fire_fighters);
        assertEquals("tel:115", shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void callButtonsWithoutANumberOpenTheSetupScreen() {
        // Parallel arrays: each button's expected toast sits at the same index.
        int[] buttons = {R.id.police, R.id.ambulance, R.id.fire_fighters};
        String[] toasts = {"Please add police number", "Please add ambulance number", "Please add firefighters number"};
        for (int index = 0; index < buttons.length; index++) {
            // No service numbers are saved in this test, so every button finds its number missing.
            start(true, null);
            click(buttons[index]);
            assertEquals(toasts[index], ShadowToast.getTextOfLatestToast());
            assertTrue(current() instanceof AppSetupFragment);
            activity.finish();
        }
    }

    @Test
    public void locationToggleOpensLocationSettings() {
        start(true, null);
        click(R.id.location_toggle);
        // The toggle only opens the system location settings; it does not switch providers itself.
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());
    }

    @Test
    public void navigationBackStackUpAndExitWindow() {
        start(true, null);
        click(R.id.action_info);
        assertTrue(current() instanceof AboutFragment);
        // Opening About pushes one back-stack entry and shows the Up arrow; going Up pops it and
        // hides the arrow again.
        assertEquals(1, activity.getSupportFragmentManager().getBackStackEntryCount());
        assertTrue((activity.getSupportActionBar().getDisplayOptions() & androidx.appcompat.app.ActionBar.DISPLAY_HOME_AS_UP) != 0);
        assertTrue(activity.onSupportNavigateUp());
        ShadowLooper.idleMainLooper();
        assertTrue(current() instanceof HelpMeFragment);
        assertEquals(0, activity.getSupportActionBar().getDisplayOptions() & androidx.appcompat.app.ActionBar.DISPLAY_HOME_AS_UP);

        // Settings is left with Back, which returns to home.
        click(R.id.action_settings);
        activity.onBackPressed();
        ShadowLooper.idleMainLooper();
        assertTrue(current() instanceof HelpMeFragment);

        // The first Back on home only warns; the window closes after 2 seconds.
        activity.onBackPressed();
        assertEquals("Press again to exit", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        // After 2 seconds the pending exit is cleared, so the next Back only warns again, and just
        // the second Back within the window finishes the activity.
        ShadowLooper.idleMainLooper(2000, TimeUnit.MILLISECONDS);
        assertFalse(activity.exitPending);
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }
}
