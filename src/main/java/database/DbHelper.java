package database;

/**
 * The app's local database.
 */
public class DbHelper {
}
