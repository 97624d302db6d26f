/*
 * Holds shared constants for the health content-provider package: sync-status codes, restore
 * intent actions, database table and column names, content-provider option keys, profile keys,
 * connectivity codes and trust-zone provider identifiers. The nested types have no methods and no
 * instance state, so nothing here depends on call order. The int and String constants are
 * compile-time constants, which Java copies into every class that reads them.
 */
package com.sec.android.service.health.cp.common;

import android.net.Uri;

/**
 * The class is final and holds only nested constant holders. Because its int and String values are
 * inlined into the classes that use them, changing a value means recompiling those classes, not
 * just this one.
 */
public final class ContentConstants {

    /**
     * Four distinct, consecutive int codes from 170001 to 170004. A new status needs a number not
     * already used here so that it stays distinguishable from these four.
     */
    public interface SyncStatus {
        int IN_SYNC = 170001;
        int ADDED = 170002;
        int UPDATED = 170003;
        int DELETED = 170004;
    }

    /**
     * One request action and two response actions, an error and a completion. The request and the
     * completion strings differ only in their REQUEST and RESPONSE words, so code must compare
     * whole strings, never prefixes.
     */
    public interface ProxyKiesIntent {
        /**
         * Proxy Kies restore request intent
         */
        String PROXY_KIES_RESTORE = "proxy.android.intent.action.REQUEST_RESTORE_SHEALTH";

        /**
         * Proxy Kies restore error response intent
         */
        String PROXY_KIES_RESTORE_ERROR_INTENT = "proxy.android.intent.action.RESPONSE_RESTORE_ERROR_SHEALTH";

        /**
         * Proxy Kies restore complete response intent
         */
        String PROXY_KIES_RESTORE_COMPLETE_INTENT = "proxy.android.intent.action.RESPONSE_RESTORE_SHEALTH";

    }

    /**
     * Holds the table names of the Health Database
     */
    public static final class TABLES {
        /**
         * TAG and TYPE sit in this holder, but their values, "tag" and "type", are not among the
         * table names that follow.
         */
        public static final String TAG = "tag";
        public static final String TYPE = "type";

        /**
         * Each value is a literal lowercase table name, and the values are unique within this
         * class, so no two constants here name the same table.
         */
        public static final String DELETEINFO_TABLE_NAME = "deleted_info";
        public static final String USER_DEVICE = "user_device";
        public static final String PAIRED_DEVICE = "paired_device";
        public static final String WALK_INFO = "walk_info";
        public static final String WALK_INFO_EXTENDED = "walk_info_extended";
        public static final String HEART_RATE = "heart_rate";
        public static final String HEART_RATE_DATA = "heart_rate_data";
        public static final String SLEEP = "sleep";
        public static final String SLEEP_DATA = "sleep_data";
        public static final String EXERCISE = "exercise";
        public static final String EXERCISE_INFO = "exercise_info";
        public static final String LOCATION_DATA = "location_data";
        public static final String MEAL = "meal";
        public static final String MEAL_IMAGE = "meal_image";
        public static final String MEAL_ITEM = "meal_item";
        public static final String FOOD_INFO = "food_info";
        public static final String FOOD_NUTRIENT = "food_nutrient";
        public static final String WATER_INGESTION = "water_ingestion";
        public static final String APPLICATION = "application";
        public static final String APPLICATION_DEVICE_PREF = "application_device_pref";
        public static final String GOAL = "goal";
        public static final String EXERCISE_MISSION = "exercise_mission";
        public static final String REALTIME_DATA = "realtime_data";
        public static final String EXERCISE_ACTIVITY = "exercise_activity";
        public static final String EXERCISE_DEVICE_INFO = "exercise_device_info";
        public static final String ELECTRO_CARDIOGRAPHY = "electro_cardiography";
        public static final String BLOOD_PRESSURE = "blood_pressure";
        public static final String TEMPERATURE_HUMIDITY = "temperature_humidity";
        public static final String ULTRAVIOLET_RAYS = "ultraviolet_rays";
        public static final String PULSE_OXIMETER = "pulse_oximeter";
        public static final String BLOOD_GLUCOSE = "blood_glucose";
        public static final String BLOOD_GLUCOSE_MEASUREMENT_CONTEXT = "blood_glucose_measurement_context";
        public static final String BODY_TEMPERATURE = "body_temperature";
        public static final String STRESS = "stress";
        public static final String WEIGHT = "weight";
        public static final String SKIN = "skin";
        public static final String FIRST_BEAT_COACHING_DATA = "first_beat_coaching_data";
        public static final String FIRST_BEAT_COACHING_VARIABLE = "first_beat_coaching_variable";
        public static final String FIRST_BEAT_COACHING_RESULT = "first_beat_coaching_result";
        public static final String EXERCISE_PHOTO = "exercise_photo";
        public static final String APPLICATION_PERMISSIONS = "application_permissions";
        public static final String SENSOR_HANDLER_DETAILS = "sensor_handler_details";
        public static final String STRENGTH_FITNESS = "strength_fitness";
        public static final String ELECTRO_CARDIOGRAPHY_ANALYSIS = "electro_cardiography_analysis";
        public static final String UV_PROTECTION = "uv_protection";
        public static final String MEAL_PLAN = "meal_plan";

        //set Of public shared preferences used
        public static final String SHARED_PREFERENCES = "shared_pref";
    }

    /**
     * Holds common database columns and content provider options
     */
    public static final class CPConstants {

        /**
         * The COLUMN_ values name columns shared by several tables. The value "update_time" also
         * appears in ProfileKeyConstants.UPDATE_TIME, so both constants produce the same key.
         */
        public static final String COLUMN_SYNC_STATUS = "sync_status";

        public static final String COLUMN_INPUT_SOURCE_TYPE = "input_source_type";

        public static final String COLUMN_HDID = "hdid";

        public static final String COLUMN_CREATE_TIME = "create_time";

        public static final String COLUMN_UPDATE_TIME = "update_time";

        public static final String COLUMN_TIME_ZONE = "time_zone";

        public static final String COLUMN_DAYLIGHT_SAVING = "daylight_saving";

        public static final String COLUMN_SAMPLE_TIME = "sample_time";

        /**
         * CONFIG_COLUMN_KEY and CONFIG_COLUMN_VALUE form a key and value column pair, named "key"
         * and "value".
         */
        public static final String CONFIG_COLUMN_VALUE = "value";

        public static final String CONFIG_COLUMN_KEY = "key";

        /**
         * Unlike the lowercase constants around them, these two option strings use their own
         * constant names as their values.
         */
        public static final String CONFIG_OPTION_GET = "CONFIG_OPTION_GET";

        public static final String CONFIG_OPTION_PUT = "CONFIG_OPTION_PUT";

        /**
         * The meal-file, user-image and exercise-image constants come in read and write pairs, and
         * every read constant has a matching write constant.
         */
        public static final String WRITE_FILES_MEAL = "write_files_meal";

        public static final String READ_FILES_MEAL = "read_files_meal";

        public static final String READ_USER_IMAGE = "read_user_image";

        public static final String WRITE_USER_IMAGE = "write_user_image";

        public static final String WRITE_EXERCISE_IMAGE = "write_exercise_image";

        public static final String READ_EXERCISE_IMAGE = "read_exercise_image";

        /**
         * The value of FILE_MANAGER_MODIFIED is "file_manager_modify", not
         * "file_manager_modified". Code must match the value, not the constant name.
         */
        public static final String FILE_MANAGER_MODIFIED = "file_manager_modify";

        public static final String FILE_MANAGER_CREATE = "file_manager_create";

        public static final String FILE_MANAGER_RENAME = "file_manager_rename";

        public static final String RAWQUERY = "rawquery";

        public static final String FILE_MANAGER = "file_manager";

        public static final String FILE_MANAGER_DETAILS = "file_manager_details";

        /**
         * The PRIVATE_COLUMN_ names describe a result made of a success flag, a detail message and
         * a package list.
         */
        public static final String PRIVATE_COLUMN_IS_SUCCESS = "is_success";

        public static final String PRIVATE_COLUMN_DETAIL_MESSAGE = "detail_message";

        public static final String PRIVATE_COLUMN_PACKAGE_LIST = "package_list";

        /**
         * The value of URI_MIGRATION is "migrate", which differs from its constant name.
         */
        public static final String URI_MIGRATION = "migrate";

        public static final String PRIVATE_OPTION_REMOVE_DOWNLOADABLE = "remove_downloadable";
    }

    /**
     * These are string keys for profile fields. WEIGHT has the same value, "weight", as
     * TABLES.WEIGHT, and UPDATE_TIME has the same value as CPConstants.COLUMN_UPDATE_TIME. A
     * string alone therefore cannot show which constant produced it.
     */
    public interface ProfileKeyConstants {

        String NAME = "name";
        String GENDER = "gender";
        String BIRTH_DATE = "birth_date";
        String HEIGHT = "height";
        String WEIGHT = "weight";
        String COUNTRY = "country";
        String DISTANCE_UNIT = "distance_unit";
        String HEIGHT_UNIT = "height_unit";
        String WEIGHT_UNIT = "weight_unit";
        String ACTIVITY_TYPE = "activity_type";
        String PROFILE_CREATE_TIME = "profile_create_time";
        String PROFILE_DISCLOSE_YN = "profile_disclose_yn";
        String UPDATE_TIME = "update_time";
        /**
         * This IN_SYNC is the String "in_sync". It is a different constant from the int
         * SyncStatus.IN_SYNC, which is 170001.
         */
        String IN_SYNC = "in_sync";
        String TEMPERATURE_UNIT = "temperature_unit";
        String BLOOD_GLUCOSE_UNIT = "blood_glucose_unit";
    }

    /**
     * Link types are coded as the small ints 1 to 3, and no type uses zero.
     */
    public interface Connectivity {
        public int ANT = 1;
        public int BLUETOOTH = 2;
        public int USB = 3;
    }

    /**
     * Holds all the constants required for Trust-zone CP
     */
    public interface TrustzoneConstants {
        /**
         * Authority for Trustzone CP usage
         */
        String TRUSTZONE_AUTHORITY = "com.sec.android.service.health.cp.TrustZoneSecurityProvider";

        /**
         * Uri for Trustzone CP usage
         */
        Uri TRUSTZONE_AUTHORITY_URI = Uri.parse("content://" + TRUSTZONE_AUTHORITY);
        /**
         * Key-Name
         */
        String KEY_NAME = "securepasswd";
    }
}
