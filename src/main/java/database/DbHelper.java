package database;

/**
 * The app's local database; the screens that keep data there add its tables and queries.
 */
public class DbHelper {
}
