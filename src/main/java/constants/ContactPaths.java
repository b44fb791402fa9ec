package constants;

/**
 * The app's three folders under filesDir, set by MainActivity.onCreate.
 */
public final class ContactPaths {

    /** The emergency message files. */
    public static String MESSAGES;

    /** The chosen contacts, one number a file. */
    public static String CONTACTS;

    /** The police, ambulance and firefighters numbers. */
    public static String EMERGENCY;
}
