/*
 * Tests the setup screen reached through action_settings and the about screen behind action_info.
 * Setup fields save their trimmed text into files under the app's files directory on Done, on
 * Enter, or when focus moves away, and they delete the file when emptied. Contact fields also
 * validate the number and prefix it with their picker's country code. saved reads those files back
 * through AppHelper and returns null when a file is absent. Each test launches MainActivity with
 * start and lets the main looper run after every click.
 */
package com.ralrario.helpme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.ContactsContract;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import app.io.AppHelper;

import com.hbb20.CountryCodePicker;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.fakes.BaseCursor;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SetupScreenTest {

    MainActivity activity;

    void start(String... granted) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(granted);
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
    }

    void click(int id) {
        activity.findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
    }

    EditText field(int id) {
        return activity.findViewById(id);
    }

    File file(String path) {
        return new File(activity.getFilesDir(), path);
    }

    /**
     * Null means there is no file, which lets the tests tell a deleted value from a saved one.
     */
    String saved(String path) {
        return file(path).exists() ? new AppHelper(6).readFileText(file(path).getPath()) : null;
    }

    /** Types text into the field, then moves the focus away from it. */
    void typeAndLeave(EditText field, String text) {
        field.requestFocus();
        field.setText(text);
        // Focus moves to the police number field when leaving the message, and to the message
        // otherwise, so it always leaves the field being tested and triggers its focus-loss save.
        field(field.getId() == R.id.emergency_message ? R.id.police_number_input : R.id.emergency_message).requestFocus();
    }

    @Test
    public void setupScreenShowsTitleAndSavedValues() {
        start();
        // The number is planted before setup opens, so the field loads it when shown.
        new AppHelper(6).writeFile(file("emergency_numbers/police_number").getPath(), "112", false);
        click(R.id.action_settings);
        assertTrue(activity.getSupportActionBar().isShowing());
        assertEquals("Emergency setup", activity.getSupportActionBar().getTitle().toString());
        assertEquals("112", field(R.id.police_number_input).getText().toString());
        // With no message file the field shows the default message.
        assertEquals("I need help! This is my location:", field(R.id.emergency_message).getText().toString());
        assertEquals("", field(R.id.ambulance_number_input).getText().toString());
        // Setup asks for the alert's permissions when they are missing.
        assertEquals(1, shadowOf(activity).getLastRequestedPermission().requestCode);
    }

    @Test
    @Config(qualifiers = "w640dp-h360dp-land")
    public void everySetupFieldGetsRoomOnAShortLandscapeScreen() {
        start();
        click(R.id.action_settings);
        assertTrue(field(R.id.firefighters_number_input).getHeight() > 0);
    }

    @Test
    public void messageAndServiceNumbersSaveTrimmedOnDoneAndFocusLossAndDeleteWhenEmptied() {
        start();
        click(R.id.action_settings);
        int[] ids = {R.id.emergency_message, R.id.police_number_input, R.id.ambulance_number_input, R.id.firefighters_number_input};
        String[] paths = {"emergency_messages/message1", "emergency_numbers/police_number",
                "emergency_numbers/ambulance_number", "emergency_numbers/firefighters_number"};
        InputMethodManager keyboard = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        for (int index = 0; index < ids.length; index++) {
            EditText field = field(ids[index]);
            // The leading spaces and the trailing space and tab are trimmed before saving, leaving
            // the inner text.
            field.setText("  Help 112 \t");
            field.requestFocus();
            // The keyboard is shown first so that Done can be seen to hide it.
            keyboard.showSoftInput(field, 0);
            field.onEditorAction(EditorInfo.IME_ACTION_DONE);
            assertEquals("Help 112", saved(paths[index]));
            assertFalse(shadowOf(keyboard).isSoftInputVisible());

            // Shift+Enter is left alone; Enter saves.
            field.setText("911");
            field.dispatchKeyEvent(new KeyEvent(0, 0, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER, 0, KeyEvent.META_SHIFT_ON));
            assertEquals("Help 112", saved(paths[index]));
            field.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
            assertEquals("911", saved(paths[index]));

            // Leaving the field saves too, with the leading newline and trailing space trimmed.
            typeAndLeave(field, "\n118 ");
            assertEquals("118", saved(paths[index]));
            // An empty field removes the file rather than writing an empty one.
            typeAndLeave(field, "");
            assertFalse(file(paths[index]).exists());
        }
    }

    @Test
    public void contactsSaveWithCountryCodeWhenValidElseDeleteWithToast() {
        start();
        click(R.id.action_settings);
        int[] ids = {R.id.contact_number1, R.id.contact_number2, R.id.contact_number3};
        for (int index = 0; index < ids.length; index++) {
            String path = "chosen_contacts/contact" + (index + 1);
            EditText field = field(ids[index]);
            // Ten digits are accepted and saved with the picker's code 1 in front.
            field.setText("2025550143");
            field.onEditorAction(EditorInfo.IME_ACTION_DONE);
            assertEquals("+12025550143", saved(path));

            // Resetting makes sure the toast asserted next can only come from this step.
            ShadowToast.reset();
            // An invalid number removes any saved file and warns, both on focus loss here and on
            // Done below.
            typeAndLeave(field, "123");
            assertFalse(file(path).exists());
            assertEquals("This number is not valid", ShadowToast.getTextOfLatestToast());

            typeAndLeave(field, "2025550143");
            assertEquals("+12025550143", saved(path));
            field.setText("123");
            field.onEditorAction(EditorInfo.IME_ACTION_DONE);
            assertFalse(file(path).exists());

            // An emptied field is deleted without a toast and shows the country code as its hint.
            ShadowToast.reset();
            typeAndLeave(field, "");
            assertNull(ShadowToast.getLatestToast());
            // The hint 1 matches the picker's code that valid numbers are prefixed with.
            assertEquals("1", field.getHint().toString());
        }

        // On the next visit a contact saved through the screen, and one of another country saved
        // beforehand, stay whole through a focus in and out, each under its own country.
        field(R.id.contact_number1).setText("6502530000");
        field(R.id.contact_number1).onEditorAction(EditorInfo.IME_ACTION_DONE);
        new AppHelper(6).writeFile(file("chosen_contacts/contact2").getPath(), "+41791234567", false);
        // Back closes setup and action_settings opens it again, so the fields reload from their
        // files.
        activity.onBackPressed();
        click(R.id.action_settings);
        // Focusing into and out of each contact must neither rewrite the stored number nor lose
        // its country.
        for (int index = 0; index < 2; index++) {
            field(ids[index]).requestFocus();
            field(R.id.emergency_message).requestFocus();
        }
        assertEquals("+16502530000", saved("chosen_contacts/contact1"));
        assertEquals("+41791234567", saved("chosen_contacts/contact2"));
        assertEquals("41", ((CountryCodePicker) activity.findViewById(R.id.country_code_picker2)).getSelectedCountryCode());
    }

    @Test
    public void longPressOnAFocusedContactPicksAContactIntoIt() {
        start();
        click(R.id.action_settings);
        EditText contact2 = field(R.id.contact_number2);
        contact2.performLongClick();
        // Not focused: only the setup screen's own request (code 1) stands.
        assertEquals(1, shadowOf(activity).getLastRequestedPermission().requestCode);

        contact2.requestFocus();
        contact2.performLongClick();
        // Focused but lacking READ_CONTACTS, the long press requests it with code 4 and starts no
        // picker yet.
        assertEquals(Manifest.permission.READ_CONTACTS, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        assertEquals(4, shadowOf(activity).getLastRequestedPermission().requestCode);

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
        // Clears any earlier started intent, so the next one read is the pick.
        shadowOf(activity).getNextStartedActivity();
        contact2.performLongClick();
        Intent pick = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        assertEquals(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, pick.getData());

        Uri picked = Uri.parse("content://com.android.contacts/data/7");
        // Any column read through this cursor for the picked URI returns the same number.
        shadowOf(activity.getContentResolver()).setCursor(picked, new BaseCursor() {
            @Override public boolean moveToFirst() { return true; }
            @Override public int getColumnIndex(String column) { return 0; }
            @Override public String getString(int index) { return "2025550143"; }
            @Override public void close() { }
        });
        // Returning the pick fills the focused field; only digits are compared, so any formatting
        // the field adds does not count.
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picked));
        assertEquals("2025550143", contact2.getText().toString().replaceAll("\\D", ""));
        // The other contact field is left untouched.
        assertEquals("", field(R.id.contact_number1).getText().toString());
    }

    @Test
    public void aboutShowsVersionAndOpensTranslationHelp() {
        start();
        click(R.id.action_info);
        // The about screen shows the version name.
        assertEquals("1.3.6", ((TextView) activity.findViewById(R.id.version_name)).getText().toString());
        click(R.id.translation);
        // The translation entry opens a VIEW intent for the help page.
        Intent view = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("https://app-projects.example/help-translating-apps.html", view.getDataString());
    }
}
