/*
 * Shared constants: the local database file name, a key name and a logging switch.
 */
package lorvovia.com.nhkworld.database.config;

public class Config {
    public static final String DATABASE_NAME = "nhk_world.db";
    public static final String KEY_DATA_BASE = "key_data_base";
    public static final boolean PRINT_LOG = true;
}
