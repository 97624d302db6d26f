package com.samsung.android.sdk.health.content;

import android.net.Uri;

/**
 * Members of an interface are implicitly public and static, and its fields are public static
 * final. Every name here is therefore reachable as ShealthContract.X, or through an implementing
 * class, without creating an instance.
 */
public interface ShealthContract {

    /**
     * AUTHORITY and AUTHORITY_URI spell the authority as two separate literals, and AUTHORITY_URI
     * does not read AUTHORITY. Changing one without the other leaves them disagreeing. AUTHORITY
     * is a compile-time String constant, so callers get it inlined into their class files and must
     * be recompiled after a change.
     */
    String AUTHORITY = "com.sec.android.app.shealth.cp.HealthContentProvider";
    /**
     * Every URI in this file is derived from this value, so it must stay declared above the
     * top-level fields that use it. Reading it by simple name before its declaration in an
     * initializer would not compile. Uri.parse does no validation; the result has the content
     * scheme, this authority and an empty path.
     */
    Uri AUTHORITY_URI = Uri.parse("content://com.sec.android.app.shealth.cp.HealthContentProvider");

    /**
     * The media URIs come in read_ and write_ pairs per subject: meal images, user image and
     * exercise image. Uri.withAppendedPath adds the second argument as an already-encoded path
     * segment. This one therefore yields AUTHORITY_URI followed by /read_files_meal, and every
     * CONTENT_URI below is formed the same way.
     */
    Uri CONTENT_MEAL_IMAGES_READ_URI =
            Uri.withAppendedPath(AUTHORITY_URI, "read_files_meal");
    Uri CONTENT_MEAL_IMAGES_WRITE_URI =
            Uri.withAppendedPath(AUTHORITY_URI, "write_files_meal");
    Uri CONTENT_USER_IMAGE_READ_URI =
            Uri.withAppendedPath(AUTHORITY_URI, "read_user_image");
    Uri CONTENT_USER_IMAGE_WRITE_URI =
            Uri.withAppendedPath(AUTHORITY_URI, "write_user_image");
    /**
     * These two exercise-image paths are separate from the exercise_photo resource path that
     * ExercisePhoto declares further down. Each is its own URI.
     */
    Uri CONTENT_EXERCISE_PHOTO_READ_URI =
            Uri.withAppendedPath(AUTHORITY_URI, "read_exercise_image");
    Uri CONTENT_EXERCISE_PHOTO_WRITE_URI =
            Uri.withAppendedPath(AUTHORITY_URI, "write_exercise_image");
    /**
     * No column interface or class in this file is tied to the rawquery path, unlike the resource
     * URIs declared inside the nested classes.
     */
    Uri CONTENT_RAWQUERY_URI =
            Uri.withAppendedPath(AUTHORITY_URI, "rawquery");

    /**
     * Integer codes for coded columns, grouped by nested interface. Most groups use their own
     * numeric block, such as GoalType 40001 onward or MealType 100001 onward, and many reserve -1
     * as NOT_DEFINED. A stored int should be read against the group whose name matches its column,
     * because several groups reuse member names with different values.
     */
    interface Constants {
        /**
         * At -2 this sentinel lies outside every group's block and differs from the -1 used by
         * NOT_DEFINED members, so an equality test never confuses the two. It also differs from
         * InputSourceType.MANUAL, which is 260001.
         */
        int ENTRY_MANUAL = -2;

        /**
         * Four codes in the 3500xx block. SLEEP, STRESS and HEART_RATE match the names of
         * resources that have URIs here. TagColumns stores a table_name_type beside a
         * table_record_id, so a tag row is read through this group.
         */
        interface TagTableType {
            int SLEEP = 350001;
            int STRESS = 350002;
            int HEART_RATE = 350003;
            /**
             * TagTableType.ECG is 350004 while HRMMethodType.ECG is 240003. The names are equal
             * but the values differ, so always qualify the member with its group.
             */
            int ECG = 350004;
        }

        /**
         * A two-state group with no NOT_DEFINED member, so it has no code meaning unset.
         * ExerciseMissionColumns has a column named mission_achievement_type.
         */
        interface MissionAchievementType {
            int SUCCESS = 340001;
            int FAIL = 340002;
        }

        /**
         * Like MissionAchievementType, this group has no NOT_DEFINED entry. RealTimeDataColumns
         * carries a data_type column next to the speed and heart-rate columns these names mirror.
         */
        interface RealTimeDataType {
            int SPEED = 300001;
            int HEARTRATE = 300002;
        }

        /**
         * Three codes in the 3600xx block with no NOT_DEFINED. UserDeviceColumns has a
         * device_group_type column of the matching name.
         */
        interface DeviceGroupType {
            int MOBILE = 360001;
            int EXTERNAL = 360002;
            int COMPANION = 360003;
        }

        /**
         * The members are lowercase, percent and db, and must be referenced exactly as spelled.
         * The constant names are case-sensitive.
         */
        interface HeartRateSNRUnit {
            int percent = 310001;
            int db = 310002;
        }

        /**
         * Neither code is 0 or 1. A value read from a daylight_saving column has to be compared
         * with these named codes; treating it as a boolean flag does not match either one.
         */
        interface DayLightSaving {
            int DAY_LIGHT_SAVING_ON = 280001;
            int DAY_LIGHT_SAVING_OFF = 280002;
        }

        /**
         * Paired and NotPaired keep their mixed-case spelling. PairedDeviceColumns declares an
         * is_paired column, and these codes sit in the 3200xx block rather than being 0 and 1.
         */
        interface PairedType {
            int Paired = 320001;
            int NotPaired = 320002;
        }

        /**
         * TIME (330002) is declared before DISTANCE (330001), so declaration order and numeric
         * order differ. Anything that sorts or indexes mission types must go by the values.
         */
        interface MissionType {
            int TIME = 330002;
            int DISTANCE = 330001;
            int CALOIRE = 330003;
            int TRAINING_EFFECT_INTENSITY = 330004;
            int TRAINING_EFFECT_TIME = 330005;
        }

        /**
         * Apart from NOT_DEFINED, the codes run without gaps from 40001 to 40011. A range check of
         * 40001 to 40011 therefore accepts exactly the goal types defined here. The running,
         * walking, cycling and hiking entries are separate codes from the general EXERCISE_GOAL,
         * not a sub-range of it.
         */
        interface GoalType {
            int NOT_DEFINED = -1;
            int WALKING_GOAL = 40001;
            int EXERCISE_GOAL = 40002;
            int MEAL_GOAL = 40003;
            int WEIGHT_GOAL = 40004;
            int FOOD_GOAL = 40005;
            int WATER_GOAL = 40006;
            int EXERCISE_RUNNING_GOAL = 40007;
            int EXERCISE_WALKING_GOAL = 40008;
            int EXERCISE_CYCLING_GOAL = 40009;
            int EXERCISE_HIKING_GOAL = 40010;
            int UNIFIED_CONSUMED_CALOIRE_GOAL = 40011;
        }

        /**
         * Four codes, 50001 to 50004, matched by name to GoalColumns.GOAL_SUBTYPE. NOT_DEFINED is
         * -1 as in GoalType.
         */
        interface GoalSubType {
            int NOT_DEFINED = -1;
            int HALF_KG_ONE_WEEK = 50001;
            int ONE_KG_ONE_WEEK = 50002;
            int HALF_KG_TWO_WEEKS = 50003;
            int ONE_KG_TWO_WEEKS = 50004;
        }

        /**
         * A two-value status with no NOT_DEFINED member, in the 2700xx block.
         */
        interface GoalStatus {
            int ACTIVATED = 270001;
            int DEACTIVATED = 270002;
        }


        /**
         * Matched by name to BodyTemperatureColumns.TEMPERATURE_TYPE. TemperatureHumidityColumns
         * has no type column, so these codes have no column there.
         */
        interface TemperatureType {
            int NOT_DEFINED = -1;
            int BODY_TEMPERATURE = 70001;
            int BASAL_BODY_TEMPERATURE = 70002;
            int BABY = 70003;
        }

        /**
         * The four meal codes run from 100001 to 100004, with OTHER as the last. They are separate
         * from MealCategoryType, which fills MealColumns.CATEGORY, while this group matches
         * MealColumns.TYPE by name.
         */
        interface MealType {
            int NOT_DEFINED = -1;
            int BREAKFAST = 100001;
            int LUNCH = 100002;
            int DINNER = 100003;
            int OTHER = 100004;
        }

        /**
         * Matched by name to ExerciseInfoColumns.SOURCE_TYPE. USER_ADDED and PREDEFINED are the
         * only defined states besides NOT_DEFINED.
         */
        interface SourceType {
            int NOT_DEFINED = -1;
            int USER_ADDED = 110001;
            int PREDEFINED = 110002;
        }


        /**
         * MealItemUnit.KCAL is 120004 while CaloriesUnit.KCAL is 210001. A meal_item unit column
         * must be compared against this group's KCAL, not the other one.
         */
        interface MealItemUnit {
            int NOT_DEFINED = -1;
            int DEFAULT = 120001;
            int GRAM = 120002;
            int OUNCE = 120003;
            int KCAL = 120004;
        }

        interface WeightUnit {
            int NOT_DEFINED = -1;
            int KILOGRAM = 130001;
            int LBS = 130002;
            @Deprecated
            int LITRE = 130003;
        }

        /**
         * Two glucose units in the 1400xx block. Both can appear in the glucose column's unit
         * context, and -1 marks unset.
         */
        interface BloodGlucosetUnit {
            int NOT_DEFINED = -1;
            int MGDL = 140001;
            int MMOLL = 140002;
        }

        /**
         * CM and FEET are the only height units here. A height value's meaning depends on which of
         * the two codes accompanies it.
         */
        interface HeightUnit {
            int NOT_DEFINED = -1;
            int CM = 150001;
            int FEET = 150002;
        }

        /**
         * Two temperature units, 160001 and 160002. The member names are kept exactly as spelled.
         */
        interface TemperatureUnit {
            int NOT_DEFINED = -1;
            int CELCIUS = 160001;
            int FARENHEIT = 160002;
        }

        /**
         * Three distance units, 170001 to 170003. They are compared by exact value like every
         * other code group in this file.
         */
        interface DistanceUnit {
            int NOT_DEFINED = -1;
            int METERS = 170001;
            int YARDS = 170002;
            int MILES = 170003;
        }


        /**
         * Four sync states with no NOT_DEFINED member. IN_SYNC is the only one that does not name
         * a pending change.
         */
        interface SyncStatus {
            int IN_SYNC = 170001;
            int ADDED = 170002;
            int UPDATED = 170003;
            int DELETED = 170004;

        }

        /**
         * Five activity levels numbered 180001 to 180005, in the same order as the names run from
         * little-to-no up to very heavy.
         */
        interface ActivityType {
            int NOT_DEFINED = -1;
            int TYPE_ACTIVITY_LITTLE_TO_NO = 180001;
            int TYPE_ACTIVITY_LIGHT = 180002;
            int TYPE_ACTIVITY_MODERATE = 180003;
            int TYPE_ACTIVITY_HEAVY = 180004;
            int TYPE_ACTIVITY_VERY_HEAVY = 180005;
        }

        /**
         * MALE is 190005 and FEMALE is 190006, not 190001 and 190002. Code that maps an index or
         * offset onto these must not assume the block starts at 1.
         */
        interface GenderType {
            int NOT_DEFINED = -1;
            int MALE = 190005;
            int FEMALE = 190006;
        }

        /**
         * Two speed units. They are separate from DistanceUnit, whose MILES code is 170003.
         */
        interface SpeedUnit {
            int NOT_DEFINED = -1;
            int KMPH = 200001;
            int MPH = 200002;
        }

        /**
         * A single real member, KCAL 210001. See MealItemUnit for a different KCAL code.
         */
        interface CaloriesUnit {
            int NOT_DEFINED = -1;
            int KCAL = 210001;
        }

        /**
         * Three step kinds. WalkInfoColumns keeps separate run_step, walk_step and updown_step
         * counts rather than one column coded with these values.
         */
        interface StepsType {
            int NOT_DEFINED = -1;
            int WALKING = 220001;
            int RUNNING = 220002;
            int UPDOWN = 220003;
        }


        /**
         * NOT_DEFINED is 0 here, unlike the -1 used by the other groups, and UNKNOWN (230001) is a
         * separate code. A check for unset in this group must test 0, and it must not treat
         * UNKNOWN as unset.
         */
        interface DeviceSamplePositionType {
            int NOT_DEFINED = 0;
            int UNKNOWN = 230001;
            int WRIST = 230002;
            int ANKLE = 230003;
            int ARM = 230004;
        }

        /**
         * Methods of taking a heart-rate sample, matched by name to
         * HeartRateColumns.SAMPLE_METHOD_TYPE, with HRMConditionType matching
         * SAMPLE_CONDITION_TYPE.
         */
        interface HRMMethodType {
            int NOT_DEFINED = -1;
            int DEVICE_PULSE = 240001;
            int MANUAL_PULSE = 240002;
            int ECG = 240003;
        }

        interface HRMConditionType {
            int NOT_DEFINED = -1;
            int RESTING = 250001;
            int ACTIVE = 250002;
            int MORNING = 250003;
            int EVENING = 250004;
        }

        /**
         * MANUAL (260001) and DEVICE (260002) come first, and the codes 260003 to 260006 name
         * external sources. This group is separate from Constants.ENTRY_MANUAL, which is -2.
         */
        interface InputSourceType {
            int NOT_DEFINED = -1;
            int MANUAL = 260001;
            int DEVICE = 260002;
            int NETPULSE = 260003;
            int FITBIT = 260004;
            int HEALTHVAULT = 260005;
            int WITHINGS = 260006;
        }

        /**
         * Device codes in the 100xx range, declared out of numeric order: the 10015 and 10016
         * entries come last. ALL (10001) shares the numeric space with the concrete types, so a
         * filter that treats it as a wildcard must test for it explicitly.
         */
        interface DeviceType {
            int NOT_DEFINED = -1;
            /**
             * This deprecated alias and the constant after it both equal 10019. A Java switch
             * cannot list both as case labels, since duplicate case constants do not compile, and
             * a stored 10019 reads as either name.
             */
            @Deprecated
            int WINGTIP = 10019;
            int GEAR_FIT = 10019;
            int WEIGHT_SCALE = 10002;
            int BLOOD_PRESSURE = 10003;
            int BLOOD_GLUCOSE = 10004;
            int BODY_TEMPERATURE = 10006;
            int HEART_RATE_MONITOR = 10008;
            int PEDOMETER = 10009;
            int SDM = 10010;
            int FITNESS_EQUIPMENT = 10011;
            int GPS = 10012;
            int WATCH = 10013;
            int GEAR2 = 10022;

            int ALL = 10001;
            int GEAR = 10020;
            int ACTIVITY_TRACKER = 10023;
            int TIZEN_GEAR1 = 10024;
            int ELECTROCARDIOGRAM = 10025;
            int PULSEOXIMETER = 10026;
            int HUMIDITY = 10027;
            int TEMPERATURE = 10028;
            int UV_RAY = 10029;
            int GEARS = 10030;

            int BIKE_SPEED_CADENCE = 10015;
            int BIKE_POWER = 10016;
        }

        /**
         * A different scheme from the other groups: small numbers 1 to 7 and no NOT_DEFINED. It
         * matches UserDeviceColumns.CONNECTIVITY_TYPE and
         * PairedDeviceColumns.DEVICE_CONNECTIVITY_TYPE by name.
         */
        interface DeviceConnectivityType {
            int CONNECTIVITY_TYPE_BLUETOOTH = 1;
            int CONNECTIVITY_TYPE_USB = 2;
            int CONNECTIVITY_TYPE_SAP = 3;
            int CONNECTIVITY_TYPE_INTERNAL = 4;
            int CONNECTIVITY_TYPE_ANT = 5;
            int CONNECTIVITY_TYPE_NFC = 6;
            int CONNECTIVITY_TYPE_SAMSUNG_ACCESSORY = 7;
        }

        /**
         * Four groups in this file each declare a member named PEDOMETER, with different values.
         * DeviceType has 10009, ExerciseType 20003, CadenceType 30001 and ExerciseInfoType 18001.
         * Always qualify the member with its group.
         */
        interface ExerciseType {
            int NOT_DEFINED = -1;
            int ACTIVITY = 20001;
            int FITNESS = 20002;
            int PEDOMETER = 20003;
        }

        /**
         * Matched by name to ExerciseActivityColumns.CADENCE_TYPE. Its codes describe what is
         * being counted, such as steps, pedal turns or swings.
         */
        interface CadenceType {
            int NOT_DEFINED = -1;
            int PEDOMETER = 30001;
            int STEP = 30002;
            int PEDAL = 30003;
            int SWING = 30004;
        }


        /**
         * Blood sample kinds in the 900xx block. BloodGlucoseColumns.SAMPLE_TYPE matches this
         * group by name.
         */
        interface BloodGlucoseSampleType {
            int NOT_DEFINED = -1;
            int WHOLE_BLOOD = 90001;
            int PLASMA = 90002;
            int SERUM = 90003;
        }

        /**
         * Only five digits, 17001 and 17002, unlike the six-digit neighbouring blocks.
         * BloodGlucoseColumns.SAMPLE_SOURCE_TYPE matches this group by name.
         */
        interface BloodGlucoseSampleSourceType {
            int NOT_DEFINED = -1;
            int VENOUS = 17001;
            int CAPILLARY = 17002;
        }

        /**
         * Twelve contiguous context codes from 80001 to 80012. Besides its
         * measurement_context_type column, BloodGlucoseColumns has the separate
         * BloodGlucoseMeasurementContext resource, which stores a context_type per
         * blood_glucose__id.
         */
        interface MeasurementContextType {
            int NOT_DEFINED = -1;
            int FASTING = 80001;
            int AFTER_MEAL = 80002;
            int BEFORE_BREAKFAST = 80003;
            int AFTER_BREAKFAST = 80004;
            int BEFORE_LUNCH = 80005;
            int AFTER_LUNCH = 80006;
            int BEFORE_DINNER = 80007;
            int AFTER_DINNER = 80008;
            int AFTER_BEDTIME = 80009;
            int AFTER_SNACK = 80010;
            int SICK = 80011;
            int MEDICATION_CHANGE = 80012;
        }

        /**
         * FASTING and AFTER_MEAL here equal MeasurementContextType.FASTING and AFTER_MEAL (80001
         * and 80002). A value written through either group therefore reads the same through the
         * other. Using this deprecated group triggers compiler warnings.
         */
        @Deprecated
        interface MealTimeType {
            int NOT_DEFINED = -1;
            int FASTING = 80001;
            int AFTER_MEAL = 80002;
        }

        /**
         * Small values 0 to 4, with MY_FOOD equal to 0, so 0 is a real category rather than unset.
         * NOT_DEFINED is -1 and is declared last.
         */
        interface MealCategoryType {
            int MY_FOOD = 0;
            int PLANNED = 1;
            int EATEN = 2;
            int PLANNED_EATEN = 3;
            int PLANNED_CANCELED = 4;
            int NOT_DEFINED = -1;
        }


        /**
         * Matched by name to FoodInfoColumns.SERVER_SOURCE_TYPE. Declaration order differs from
         * numeric order: the deprecated 290005 member sits between 290003 and 290004, and the
         * quick-input codes follow at 290006 and 290007.
         */
        interface FoodServerSourceType {
            int NOT_DEFINED = -1;
            int MY_FOOD = 290001;

            int FAT_SECRET = 290002;

            int SAMSUNG_OSP = 290003;

            @Deprecated
            int SAMSUNG_WELSTORY = 290005;
            int BOOHEE = 290004;
            int QUICK_INPUT = 290006;
            int QUICK_INPUT_SKIPPED = 290007;
        }

        /**
         * Codes are laid out in thousand-blocks. Each CATEGORY_ constant is a multiple of 1000,
         * and every other entry except OTHERS lies inside one category's block. For example,
         * RUNNING_6_MPH is 11004, and 11004 / 1000 * 1000 gives 11000, which is CATEGORY_RUNNING.
         * Bicycling (14000) is declared before water activities (13000), so the blocks are not
         * listed in numeric order.
         */
        interface ExerciseInfoType {
            int CATEGORY_WALKING = 10000;
            int SLOW_WALKING = 10001;
            int NORMAL_WALKING = 10002;
            int FAST_WALKING = 10003;
            int WALKING_UPSTAIRS = 10004;
            int WALKING_DOWNSTAIRS = 10005;
            int CATEGORY_RUNNING = 11000;
            int RUNNING_GENERAL = 11001;
            int RUNNING_4_MPH = 11002;
            int RUNNING_5_MPH = 11003;
            int RUNNING_6_MPH = 11004;
            int RUNNING_7_MPH = 11005;
            int RUNNING_8_MPH = 11006;
            int RUNNING_9_MPH = 11007;
            int RUNNING_10_MPH = 11008;
            int RUNNING_11_MPH = 11009;
            int RUNNING_12_MPH = 11010;
            int RUNNING_13_MPH = 11011;
            int RUNNING_14_MPH = 11012;
            int CATEGORY_GENERAL = 12000;
            int HIKING = 12001;
            int BALLET = 12002;
            int DANCING = 12003;
            int INLINE_SKATING_SLOW = 12004;
            int INLINE_SKATING_NORMAL = 12005;
            int INLINE_SKATING_FAST = 12006;
            int STRETCHING_MILD = 12007;
            int PILATES = 12008;
            int YOGA = 12009;
            int AEROBIC_LOW_IMPACT = 12010;
            int AEROBIC_HIGH_IMPACT = 12011;
            int SKIPPING_120_160_PER_MIN = 12012;
            int SKIPPING_100_120_PER_MIN = 12013;
            int SKIPPING_100_PER_MIN = 12014;
            int HULA_HOOPING = 12015;
            int ROCK_CLIMBING_HIGH_DIFFICULTY = 12016;
            int ROCK_CLIMBING_LOW_MODERATE_DIFFICULTY = 12017;
            int TAI_CHI_GENERAL = 12018;
            int TAI_CHI_LIGHT_EFFORT = 12019;
            int HANGLIDING = 12020;
            int PISTOL_SHOOTING = 12021;
            int ARCHERY_NON_HUNTING = 12022;
            /**
             * The general block skips from 12023 to 12026 in the values shown. Code that iterates
             * a block must use the declared constants rather than counting every number in it.
             */
            int FIELD_HOCKEY = 12023;
            int RUGBY_UNION_TEAM_COMPETATIVE = 12026;
            int RUGBY_TOUCH_NON_COMPETATIVE = 12027;
            int GOLF = 12028;
            int BASKETBALL_GENERAL = 12029;
            int BASKETBALL_GAME = 12030;
            int SQUASH_GENERAL = 12031;
            int BALLROOM_DANCE_FAST = 12032;
            int BALLROOM_DANCE_SLOW = 12033;
            int BASEBALL = 12034;
            int SOCCER_COMPETATIVE = 12035;
            int SOCCER_CASUAL = 12036;
            int TENNIS_GENERAL = 12037;
            int TENNIS_SINGLES = 12038;
            int TENNIS_DOUBLES = 12039;
            int BADMINTON_COMPETATIVE = 12040;
            int BADMINTON_SOCIAL_SINGLE_DOUBLES = 12041;
            int BILLIARD = 12042;
            int BOXING_IN_RING = 12043;
            int BOXING_PUNCHING_BAG = 12044;
            int BOXING_SPARRING = 12045;
            int HANDBALL_GENERAL = 12046;
            int HANDBALL_TEAM = 12047;
            int HORSEBACK_RIDING = 12048;
            int MARTIAL_ARTS_MODERATE_PACE = 12049;
            int MARTIAL_ARTS_SLOWER_PACE = 12050;
            int SOFTBALL_GENERAL = 12051;
            int SOFTBALL_PRACTICE = 12052;
            int SOFTBALL_PITCHING = 12053;
            int TABLE_TENNIS = 12054;
            int VOLLEYBALL_COMPETATIVE = 12055;
            int VOLLEYBALL_GENERAL = 12056;
            int STEP_MACHINE = 12057;
            int WEIGHT_MACHINE = 12058;
            int BOWLING = 12059;
            int CATEGORY_BICYCLING = 14000;
            int BICYCLING_SLOW = 14001;
            int BICYCLING_MODERATE = 14002;
            int BICYCLING_FAST = 14003;
            int BICYCLING_VERY_FAST = 14004;
            int STATIONARY_BICYCLE_VERY_LIGHT_TO_LIGHT_EFFORT = 14005;
            int STATIONARY_BICYCLE_MODERATE_TO_VIGOROUS_EFFORT = 14006;
            int STATIONARY_BICYCLE_VIGOROUE_EFFORT_101_160_WATTS = 14007;
            int STATIONARY_BICYCLE_VIGOROUS_EFFORT = 14008;
            int STATIONARY_BICYCLE_201_270_WATTS_VERY_VIGOROUS_EFFORT = 14009;
            int STATIONARY_BICYCLE_51_89_WATTS_LIGHT_TO_MODERATE_EFFORT = 14010;
            int CATEGORY_WATER_ACTIVITIES = 13000;
            int WATER_SKIING = 13001;
            int FREE_STYLE_SWIMMING_FAST = 13002;
            int FREE_STYLE_SWIMMING_SLOW = 13003;
            int BACKSTROKE_TRAINING = 13004;
            int BACKSTROKE_RECREATIONAL = 13005;
            int BREASTSTROKE_TRAINING = 13006;
            int BREASTSTROKE_RECREATIONAL = 13007;
            int BUTTERFLY_STROKE_SWIMMING = 13008;
            int AQUAROBICS = 13009;
            int CANOEING_ROWING = 13010;
            int SAILING_YATCHING_FOR_LEISURE = 13011;
            int SKINDIVING_FAST = 13012;
            int SKINDIVING_SLOW = 13013;
            int SKINDIVING_SCUBA_DIVING_GENERAL_ROWING = 13014;
            int SNORKELING_FOR_LEISURE = 13015;
            int CATEGORY_WINTER_ACTIVITIES = 15000;
            int SKIING_SNOWBOARDING_LIGHT = 15001;
            int SKIING_SNOWBOARDING_MODERATE = 15002;
            int SKIING_SNOWBOARDING_VIGOROUS = 15003;
            int ICE_DANCING = 15004;
            int ICE_SKATING_SLOW = 15005;
            int ICE_SKATING_GENERAL = 15006;
            int ICE_SKATING_REPIDLY = 15007;
            int SPEED_SKATING_COMPETATIVE = 15008;
            int ICE_HOCKEY_GENERAL = 15009;
            int ICE_HOCKEY_COMPETATIVE = 15010;
            int SNOWBOARDING = 15011;
            /**
             * Within the strength block, numeric and textual order differ. SEATED_CALF_RAISE
             * (16027) follows STANDING_CALF_RAISE (16028), and LEG_PRESS (16023) is declared near
             * the end. Lookups must go by value.
             */
            int CATEGORY_STRENGTH = 16000;
            int PUSH_UP = 16001;
            int PULL_UP = 16002;
            int SIT_UP = 16003;
            int DUMBBELL_BENCHPRESS = 16004;
            int BARBELL_BENCHPRESS = 16005;
            int FLAT_BENCH_DUMBBELL_FLYE = 16006;
            int INCLINE_BARBELL_PRESS = 16007;
            int DUMBBELL_LATERAL_RAISE = 16008;
            int SMITH_MACHINE_UPRIGHT_ROW = 16009;
            int DUMBBELL_OVERHEAD_PRESS = 16010;
            int BARBELL_BENT_OVER_ROW = 16011;
            int BARBELL_UPRIGHT_ROW = 16012;
            int ONE_ARM_DUMBBELL_ROW = 16013;
            int LAT_PULLDOEN = 16014;
            int BARBELL_CURL = 16015;
            int PREACHER_CURL_MACHINE = 16016;
            int INCLINE_DUMBBELL_CURL = 16017;
            int LYING_BARBELL_EXTENSION = 16018;
            int ROPE_PRESSDOWN = 16019;
            int DUMBBELL_KICKBACK = 16020;
            int LEG_EXTENSION = 16021;
            int BARBELL_SQUAT = 16022;
            int SEATED_LEG_CURL = 16024;
            int ROMANIAN_DEADLIFT = 16025;
            int LYING_LEG_CURL = 16026;
            int STANDING_CALF_RAISE = 16028;
            int SEATED_CALF_RAISE = 16027;
            int CRUNCH = 16029;
            int REVERSE_CRUNCH = 16030;
            int LEG_PRESS = 16023;
            int STRENGTH_WORKOUT = 16031;

            /**
             * CATEGORY_CUSTOM at 17000 has no entries of its own in this group. Only the category
             * code itself is defined.
             */
            int CATEGORY_CUSTOM = 17000;

            /**
             * The real-time block holds PEDOMETER at 18001 alongside the REALTIME_ entries.
             * REALTIME_HIKING (18005) is declared after OTHERS but still falls in the 18000 block.
             */
            int CATEGORY_REALTIME_WORKOUT = 18000;
            int REALTIME_RUNNING = 18003;
            int REALTIME_WALKING = 18002;
            int PEDOMETER = 18001;

            int REALTIME_CYCLING = 18004;
            /**
             * OTHERS, at 19000, lands on a thousand boundary like the category codes but carries
             * no CATEGORY_ prefix. No other entry lies in its block.
             */
            int OTHERS = 19000;

            int REALTIME_HIKING = 18005;
        }
    }

    /**
     * This nested BaseColumns is not android.provider.BaseColumns. No import brings that one in,
     * so each extends BaseColumns below resolves to this interface. Its _ID uses the same "_id"
     * string that Android cursors and list adapters expect. The other five names are bookkeeping
     * columns inherited by most resources.
     */
    interface BaseColumns {
        String HDID = "hdid";
        String CREATE_TIME = "create_time";
        String UPDATE_TIME = "update_time";
        String TIME_ZONE = "time_zone";
        String DAYLIGHT_SAVING = "daylight_saving";
        String _ID = "_id";
    }

    /**
     * Every column interface below adds its own fields to BaseColumns. Most also declare
     * APPLICATION__ID as "application__id", and the same literal recurs in each.
     */
    interface HeartRateColumns extends BaseColumns {
        String START_TIME = "start_time";
        String END_TIME = "end_time";
        String SAMPLE_CONDITION_TYPE = "sample_condition_type";
        String SAMPLE_METHOD_TYPE = "sample_method_type";
        String COMMENT = "comment";
        /**
         * The constant name has one underscore and the column has two. Foreign-reference columns
         * in this file follow the pattern resource path plus __id, so user_device__id carries the
         * user_device resource's path as its prefix.
         */
        String USER_DEVICE_ID = "user_device__id";
        String APPLICATION__ID = "application__id";
    }

    /**
     * Implementing HeartRateColumns lets callers write HeartRate.START_TIME as well as
     * HeartRate.CONTENT_URI. The private constructor blocks instantiation. CONTENT_URI is
     * AUTHORITY_URI followed by /heart_rate, and it is created when this class is first
     * initialized.
     */
    final class HeartRate implements HeartRateColumns {
        public static final Uri CONTENT_URI = Uri.withAppendedPath(AUTHORITY_URI, "heart_rate");

        private HeartRate() {
        }
    }

    interface HeartRateDataColumns extends BaseColumns {
        /**
         * heart_rate__id is the heart_rate path plus __id, which ties each sample row to a
         * heart_rate row by that column. Sleep data (sleep__id) and the other child resources
         * repeat the same pattern.
         */
        String HEART_RATE_ID = "heart_rate__id";
        String SAMPLE_TIME = "sample_time";
        String VALUE = "value";
        String HEART_BEAT_COUNT = "heart_beat_count";
        String APPLICATION__ID = "application__id";
    }

    final class HeartRateData implements HeartRateDataColumns {
        public static final Uri CONTENT_URI = Uri.withAppendedPath(AUTHORITY_URI, "heart_rate_data");

        private HeartRateData() {
        }
    }

    /**
     * Sleep keeps bed_time and rise_time rather than start_time and end_time, so code generic over
     * time ranges must special-case these names.
     */
    interface SleepColumns extends BaseColumns {
        String BED_TIME = "bed_time";
        String QUALITY = "quality";
        String EFFICIENCY = "efficiency";
        String MOVEMENT = "movement";
        String NOISE = "noise";
        String AWAKE_COUNT = "awake_count";
        String RISE_TIME = "rise_time";
        String COMMENT = "comment";
        String USER_DEVICE_ID = "user_device__id";
        String INPUT_SOURCE_TYPE = "input_source_type";
        String APPLICATION__ID = "application__id";
    }

    final class Sleep implements SleepColumns {
        public static final Uri CONTENT_URI = Uri.withAppendedPath(AUTHORITY_URI, "sleep");

        private Sleep() {
        }
    }

    interface SleepDataColumns extends BaseColumns {
        /**
         * SLEEP__ID uses a double underscore in its constant name, while HEART_RATE_ID above uses
         * one. Only the string values follow a single pattern.
         */
        String SLEEP__ID = "sleep__id";
        String SAMPLE_TIME = "sample_time";
        String SLEEP_STATUS = "sleep_status";
        String APPLICATION__ID = "application__id";
    }

    final class SleepData implements SleepDataColumns {
        public static final Uri CONTENT_URI = Uri.withAppendedPath(AUTHORITY_URI, "sleep_data");

        private SleepData() {
        }
    }
    
    /**
     * Stress has a single sample_time, with a score and a state per row.
     */
    interface StressColumns extends BaseColumns {
        String SAMPLE_TIME = "sample_time";
        String SCORE = "score";
        String STATE = "state";
        String COMMENT = "comment";
        String USER_DEVICE_ID = "user_device__id";
        String APPLICATION__ID = "application__id";
    }

    final class Stress implements StressColumns {
        public static final Uri CONTENT_URI = Uri.withAppendedPath(AUTHORITY_URI, "stress");

        private Stress() {
        }
    }        
    
    /**
     * A tag row points at another resource's row through two columns: table_name_type, holding a
     * TagTableType code, and table_record_id. Both are needed to locate the tagged row.
     */
    interface TagColumns extends BaseColumns {
        String TABLE_NAME_TYPE = "table_name_type";
        String TABLE_RECORD_ID = "table_record_id";
        String CUSTOM_ICON_INDEX = "custom_icon_index";
        String CUSTOM_TAG_NAME = "custom_tag_name";
        String TAG_INDEX = "tag_index";
        String INPUT_SOURCE_TYPE = "input_source_type";
        String APPLICATION__ID = "application__id";
    }

    final class Tag implements TagColumns {
        public static final Uri CONTENT_URI = Uri.withAppendedPath(AUTHORITY_URI, "tag");

        private Tag() {
        }
    }



    /**
     * Blood glucose carries both meal_time and measurement_context_type. Codes written under the
     * deprecated MealTimeType and under MeasurementContextType share values, as noted there.
     */
    interface BloodGlucoseColumns extends BaseColumns {
        String GLUCOSE = "glucose";
        String MEAL_TIME = "meal_time";
        String SAMPLE_TYPE = "sample_type";
        String SAMPLE_SOURCE_TYPE = "sample_source_type";
        String MEASUREMENT_CONTEXT_TYPE = "measurement_context_type";
        String SAMPLE_TIME = "sample_time";
        String COMMENT = "comment";
        String USER_DEVICE_ID = "user_device__id";
        String HBA1C = "hba1c";
        String INPUT_SOURCE_TYPE = "input_source_type";
        String APPLICATION__ID = "application__id";

    }

    final class BloodGlucose implements BloodGlucoseColumns {
        public static final Uri CONTENT_URI = Uri.withAppendedPath(AUTHORITY_URI, "blood_glucose");

        private BloodGlucose() {
        }
    }

    /**
     * Blood pressure stores systolic, diastolic, mean and pulse in one row with a single
     * sample_time.
     */
    interface BloodPressureColumns extends BaseColumns {
        String SYSTOLIC = "systolic";
        String DIASTOLIC = "diastolic";
        String MEAN = "mean";
        String PULSE = "pulse";
        String SAMPLE_TIME = "sample_time";
        String COMMENT = "comment";
        String USER_DEVICE_ID = "user_device__id";
        String INPUT_SOURCE_TYPE = "input_source_type";
        String APPLICATION__ID = "application__id";
    }

    final class BloodPressure implements BloodPressureColumns {
        public static final Uri CONTENT_URI = Uri.withAppendedPath(AUTHORITY_URI, "blood_pressure");

        private BloodPressure() {
        }
    }

    /**
     * BodyTemperatureColumns.TEMPERATURE and TemperatureHumidityColumns.TEMPERATURE are the same
     * "temperature" string. Each lives under its own URI, though, so a column name alone does not
     * identify the resource.
     */
    interface BodyTemperatureColumns extends BaseColumns {
        String TEMPERATURE = "temperature";
        String SAMPLE_TIME = "sample_time";
        String COMMENT = "comment";
        String TEMPERATURE_TYPE = "temperature_type";
        String USER_DEVICE_ID = "user_device__id";
        String INPUT_SOURCE_TYPE = "input_source_type";
        String APPLICATION__ID = "application__id";
    }

    final class BodyTemperature implements BodyTemperatureColumns {
        public static final Uri CONTENT_URI = Uri.withAppendedPath(AUTHORITY_URI, "body_temperature");

        private BodyTemperature() {
        }
    }

    /**
     * Unlike the body-temperature interface, this one has no input_source_type column and no
     * temperature_type column.
     */
    interface TemperatureHumidityColumns extends BaseColumns {
        String TEMPERATURE = "temperature";
        String HUMIDITY = "humidity";
        String SAMPLE_TIME = "sample_time";
        String COMMENT = "comment";
        String USER_DEVICE_ID = "user_device__id";
        String APPLICATION__ID = "application__id";
    }

    final class TemperatureHumidity implements TemperatureHumidityColumns {
        public static final Uri CONTENT_URI = Uri.withAppendedPath(AUTHORITY_URI, "temperature_humidity");

        private TemperatureHumidity() {
        }
    }

    /**
     * Weight rows hold height and the body-composition columns beside weight, all stamped by one
     * sample_time.
     */
    interface WeightColumns extends BaseColumns {
        String SAMPLE_TIME = "sample_time";
        String WEIGHT = "weight";
        String HEIGHT = "height";
        String ACTIVITY_METABOLIC_RATE = "activity_metabolic_rate";
        String BASAL_METABOLIC_RATE = "basal_metabolic_rate";
        String BODY_AGE = "body_age";
        String BODY_FAT = "body_fat";
        String BODY_MASS_INDEX = "body_mass_index";
        String BODY_WATER = "body_water";
        String BONE_MASS = "bone_mass";
        String MUSCLE_MASS = "muscle_mass";
        String SKELETAL_MUSCLE = "skeletal_muscle";
        String VISCERAL_FAT = "visceral_fat";
        String COMMENT = "comment";
        String USER_DEVICE_ID = "user_device__id";
        String INPUT_SOURCE_TYPE = "input_source_type";
        String APPLICATION__ID = "application__id";
    }

    final class Weight implements WeightColumns {
        public static final Uri CONTENT_URI = Uri.withAppendedPath(AUTHORITY_URI, "weight");

        private Weight() {
        }
    }

    /**
     * Goal rows combine a goal_type code, an optional goal_subtype code, a target value and a
     * current_value, with set_time and period.
     */
    interface GoalColumns extends BaseColumns {
        String GOAL_TYPE = "goal_type";
        String GOAL_SUBTYPE = "goal_subtype";
        String VALUE = "value";
        String CURRENT_VALUE = "current_value";
        String SET_TIME = "set_time";
        String PERIOD = "period";
        String USER_DEVICE_ID = "user_device__id";
        String APPLICATION__ID = "application__id";
    }

    final class Goal implements GoalColumns {
        public static final Uri CONTENT_URI = Uri.withAppendedPath(AUTHORITY_URI, "goal");

        private Goal() {
        }
    }

    /**
     * Location points link to an exercise through exercise__id. The EXERCISE_ID constant name
     * hides the double underscore in the column string.
     */
    interface LocationDataColumns extends BaseColumns {
        String EXERCISE_ID = "exercise__id";
        String SAMPLE_TIME = "sample_time";
        String LATITUDE = "latitude";
        String LONGITUDE = "longitude";
        String ALTITUDE = "altitude";
        String ACCURACY = "accuracy";
        String USER_DEVICE_ID = "user_device__id";
        String APPLICATION__ID = "application__id";
    }

    final class LocationData implements LocationDataColumns {
        public static final Uri CONTENT_URI = Uri.withAppendedPath(AUTHORITY_URI, "location_data");

        private LocationData() {
        }
    }

    /**
     * Water ingestion has no user_device__id column, unlike most measurement resources here.
     */
    interface WaterIngestionColumns extends BaseColumns {
        String AMOUNT = "amount";
        String SAMPLE_TIME = "sample_time";
        String COMMENT = "comment";
        String INPUT_SOURCE_TYPE = "input_source_type";
        String APPLICATION__ID = "application__id";
    }

    final class WaterIngestion implements WaterIngestionColumns {
        public static final Uri CONTENT_URI = Uri.withAppendedPath(AUTHORITY_URI, "water_ingestion");

        private WaterIngestion() {
        }
    }

    interface UltravioletRaysColumns extends BaseColumns {
        String SAMPLE_TIME = "sample_time";
        String UV_INDEX = "uv_index";
        String COMMENT = "comment";
        String USER_DEVICE_ID = "user_device__id";
        String INPUT_SOURCE_TYPE = "input_source_type";
        String APPLICATION__ID = "application__id";
    }

    final class UltravioletRays implements UltravioletRaysColumns {
        public static final Uri CONTENT_URI = Uri.withAppendedPath(AUTHORITY_URI, "ultraviolet_rays");

        private UltravioletRays() {
        }
    }

    /**
     * An ECG row holds summary heart rates plus file_path, sampling_frequency and sample_count.
     * The column names indicate the raw samples live in a separate file rather than in this table.
     */
    interface ElectroCardiographyColumns extends BaseColumns {
        String START_TIME = "start_time";
        String END_TIME = "end_time";
        String SAMPLING_FREQUENCY = "sampling_frequency";
        String SAMPLE_COUNT = "sample_count";
        String FILE_PATH = "file_path";
        String MAX_HEART_RATE = "max_heart_rate";
        String MEAN_HEART_RATE = "mean_heart_rate";
        String MIN_HEART_RATE = "min_heart_rate";
        String COMMENT = "comment";
        String USER_DEVICE_ID = "user_device__id";
        String APPLICATION__ID = "application__id";
    }

    final class ElectroCardiography implements ElectroCardiographyColumns {
        public static final Uri CONTENT_URI = Uri.withAppendedPath(AUTHORITY_URI, "electro_cardiography");

        private ElectroCardiography() {
        }
    }
    /**
     * The analysis rows point to their ECG row through electro_cardiography__id, the parent
     * resource path plus __id.
     */
    interface ElectroCardiographyAnalysisColumns extends BaseColumns {
        String ELECTRO_CARDIOGRAPHY__ID = "electro_cardiography__id";
        String RESULT_ID = "result_id";
        String RESULT_TYPE = "result_type";
        String SERVER_TYPE = "server_type";
        String APPLICATION__ID = "application__id";
    }

    final class ElectroCardiographyAnalysis implements ElectroCardiographyAnalysisColumns {
        public static final Uri CONTENT_URI = Uri.withAppendedPath(AUTHORITY_URI, "electro_cardiography_analysis");

        private ElectroCardiographyAnalysis() {
        }
    }

    /**
     * A pulse-oximeter row covers a start and end time and holds a value and a heart_rate.
     */
    interface PulseOximeterColumns extends BaseColumns {
        String START_TIME = "start_time";
        String END_TIME = "end_time";
        String HEART_RATE = "heart_rate";
        String VALUE = "value";
        String COMMENT = "comment";
        String USER_DEVICE_ID = "user_device__id";
        String INPUT_SOURCE_TYPE = "input_source_type";
        String APPLICATION__ID = "application__id";
    }

    final class PulseOximeter implements PulseOximeterColumns {
        public static final Uri CONTENT_URI = Uri.withAppendedPath(AUTHORITY_URI, "pulse_oximeter");

        private PulseOximeter() {
        }
    }

    /**
     * Photo rows reference an exercise through exercise__id and store a file_path with an optional
     * latitude and longitude.
     */
    interface ExercisePhotoColumns extends BaseColumns {
        String EXERCISE_ID = "exercise__id";
        String FILE_PATH = "file_path";
        String LATITUDE = "latitude";
        String LONGITUDE = "longitude";
        String APPLICATION__ID = "application__id";
    }

    final class ExercisePhoto implements ExercisePhotoColumns {
        public static final Uri CONTENT_URI = Uri.withAppendedPath(AUTHORITY_URI, "exercise_photo");
    }

    /**
     * Variables kept per user, with no exercise__id column. FirstBeatCoachingResult and
     * FirstBeatCoachingData, below, do link to an exercise.
     */
    interface FirstBeatCoachingVariableColumns extends BaseColumns {
        String LATEST_EXERCISE_TIME = "latest_exercise_time";
        String AC = "ac";
        String START_TIME = "start_time";
        String PREVIOUS_TRAINING_LEVEL = "previous_training_level";
        String PREVIOUS_TO_PREVIOUS_TRAINING_LEVEL = "previous_to_previous_training_level";
        String MAXIMUM_HEART_RATE = "maximum_heart_rate";
        String RECOVERY_RESOURCE = "recovery_resource";
        String TRAINING_LEVEL = "training_level";
        String MAXIMUM_MET = "maximum_met";
        String TRAINING_LEVEL_UPDATE = "training_level_update";
        String LATEST_FEEDBACK_PHRASE_NUMBER = "latest_feedback_phrase_number";
        String APPLICATION__ID = "application__id";
    }
    /**
     * CONTENT_URI is AUTHORITY_URI followed by /first_beat_coaching_variable.
     */
    final class FirstBeatCoachingVariable implements FirstBeatCoachingVariableColumns {
        public static final Uri CONTENT_URI = Uri.withAppendedPath(AUTHORITY_URI, "first_beat_coaching_variable");
    }

    interface FirstBeatCoachingResultColumns extends BaseColumns {
        String MAXIMAL_MET = "maximal_met";
        String RESOURCE_RECOVERY = "resource_recovery";
        String END_TIME = "end_time";
        String TRAINING_LOAD_PEAK = "training_load_peak";
        String DISTANCE = "distance";
        String EXERCISE_ID = "exercise__id";
        /**
         * USER_DEVICE__ID here and USER_DEVICE_ID elsewhere are different constant names for the
         * same "user_device__id" string. Either can be used against either resource.
         */
        String USER_DEVICE__ID = "user_device__id";
        String APPLICATION__ID = "application__id";
    }
    final class FirstBeatCoachingResult implements FirstBeatCoachingResultColumns {
        public static final Uri CONTENT_URI = Uri.withAppendedPath(AUTHORITY_URI, "first_beat_coaching_result");
    }

    interface FirstBeatCoachingDataColumns extends BaseColumns {
        String FITNESS_LEVEL = "fitness_level";
        String RECOVERY_TIME = "recovery_time";
        String TRAINING_EFFECT = "training_effect";
        String EXERCISE_ID = "exercise__id";
        String APPLICATION__ID = "application__id";
    }

    final class FirstBeatCoachingData implements FirstBeatCoachingDataColumns {
        public static final Uri CONTENT_URI = Uri.withAppendedPath(AUTHORITY_URI, "first_beat_coaching_data");

    }

    /**
     * Skin rows hold a tone and a type per sample_time, along with input_source_type.
     */
    interface SkinColumns extends BaseColumns {
        String SAMPLE_TIME = "sample_time";
        String SKIN_TONE = "skin_tone";
        String SKIN_TYPE = "skin_type";
        String INPUT_SOURCE_TYPE = "input_source_type";
        String USER_DEVICE__ID = "user_device__id";
        String APPLICATION__ID = "application__id";
    }

    final class Skin implements SkinColumns {
        public static final Uri CONTENT_URI = Uri.withAppendedPath(AUTHORITY_URI, "skin");

        private Skin() {}
    }

    /**
     * Context codes for a glucose reading are held as separate rows keyed by blood_glucose__id,
     * each with a context_type, beside the single column in BloodGlucoseColumns.
     */
    interface BloodGlucoseMeasurementContextColumns extends BaseColumns {
        String BLOOD_GLUCOSE__ID = "blood_glucose__id";
        String CONTEXT_TYPE = "context_type";
        String APPLICATION__ID = "application__id";
    }
    final class BloodGlucoseMeasurementContext implements BloodGlucoseMeasurementContextColumns {
        public static final Uri CONTENT_URI = Uri.withAppendedPath(AUTHORITY_URI, "blood_glucose_measurement_context");

        private BloodGlucoseMeasurementContext() {}
    }

    /**
     * UV protection rows store sun_protection and a recommended_duration per sample_time. They are
     * distinct from the ultraviolet_rays resource, which holds uv_index.
     */
    interface UVProtectionColumns extends BaseColumns {
        String SAMPLE_TIME = "sample_time";
        String SUN_PROTECTION = "sun_protection";
        String RECOMMENDED_DURATION = "recommended_duration";
        String APPLICATION__ID = "application__id";
    }
    final class UVProtection implements UVProtectionColumns {
        public static final Uri CONTENT_URI = Uri.withAppendedPath(AUTHORITY_URI, "uv_protection");

        private UVProtection() {}
    }

    /**
     * Exercise rows hold exercise_type, an ExerciseType code, and exercise_info__id, which names
     * an exercise_info row.
     */
    interface ExerciseColumns extends BaseColumns {
        String EXERCISE_TYPE = "exercise_type";
        String START_TIME = "start_time";
        String END_TIME = "end_time";
        String DURATION_MILLISECOND = "duration_millisecond";
        String EXERCISE_INFO_ID = "exercise_info__id";
        String TOTAL_CALORIE = "total_calorie";
        String HEART_RATE = "heart_rate";
        /**
         * The deprecated minute duration column remains beside duration_millisecond. Code that
         * writes one should be aware the other exists for the same row.
         */
        @Deprecated
        String DURATION_MIN = "duration_min";
        String DISTANCE = "distance";
        String INPUT_SOURCE_TYPE = "input_source_type";
        String CADENCE = "cadence";
        String LEVEL = "level";
        String FAT_BURN_TIME = "fat_burn_time";
        String COMMENT = "comment";
        String APPLICATION__ID = "application__id";

    }

    final class Exercise implements ExerciseColumns {
        public static final Uri CONTENT_URI = Uri.withAppendedPath(AUTHORITY_URI, "exercise");

        private Exercise() {
        }
    }

    interface ExerciseInfoColumns extends BaseColumns {
        /**
         * ExerciseInfo carries exercise_info__id as its own column in addition to _id.
         * ExerciseColumns.EXERCISE_INFO_ID uses that same string.
         */
        String EXERCISE_INFO__ID = "exercise_info__id";
        String NAME = "name";
        String PART_OF_BODY = "part_of_body";
        String MET = "met";
        String MET_HIGH = "met_high";
        String SORTING1 = "sorting1";
        String SORTING2 = "sorting2";
        String SOURCE_TYPE = "source_type";
        String CUSTOM_FLAG = "custom_flag";
        String SET_COUNT = "set_count";
        String REPETITION_COUNT = "repetition_count";
        String FAVORITE = "favorite";
        String APPLICATION__ID = "application__id";

    }

    final class ExerciseInfo implements ExerciseInfoColumns {
        public static final Uri CONTENT_URI = Uri.withAppendedPath(AUTHORITY_URI, "exercise_info");

        private ExerciseInfo() {
        }
    }

    /**
     * Food info rows carry server-side identifiers: source type, locale, root and sub category
     * ids, and food id. They sit beside the local name, kcal, sorting keys and favorite flag.
     */
    interface FoodInfoColumns extends BaseColumns {
        String SERVER_SOURCE_TYPE = "server_source_type";
        String SERVER_LOCALE = "server_locale";
        String SERVER_ROOT_CATEGORY = "server_root_category";
        String SERVER_ROOT_CATEGORY_ID = "server_root_category_id";
        String SERVER_SUB_CATEGORY = "server_sub_category";
        String SERVER_SUB_CATEGORY_ID = "server_sub_category_id";
        String SERVER_FOOD_ID = "server_food_id";
        String NAME = "name";
        String DESCRIPTION = "description";
        String KCAL = "kcal";
        String SORTING1 = "sorting1";
        String SORTING2 = "sorting2";


        String FAVORITE = "favorite";
        String APPLICATION__ID = "application__id";
    }

    final class FoodInfo implements FoodInfoColumns {
        public static final Uri CONTENT_URI = Uri.withAppendedPath(AUTHORITY_URI, "food_info");

        private FoodInfo() {
        }
    }

    /**
     * Nutrient rows point at food_info through food_info__id. Unlike most interfaces here, this
     * one declares no application__id column.
     */
    interface FoodNutrientColumns extends BaseColumns {
        String FOOD_INFO_ID = "food_info__id";

        String DEFAULT_NUMBER_OF_SERVING_UNIT = "default_number_of_serving_unit";
        String METRIC_SERVING_AMOUNT = "metric_serving_amount";
        String METRIC_SERVING_UNIT = "metric_serving_unit";
        String SERVING_DESCRIPTION = "serving_description";
        String KCAL_IN_UNIT = "kcal_in_unit";
        String CARBOHYDRATE = "carbohydrate";
        String PROTEIN = "protein";
        String TOTAL_FAT = "total_fat";
        String SATURATED_FAT = "saturated_fat";
        String POLYSATURATED_FAT = "polysaturated_fat";
        String MONOSATURATED_FAT = "monosaturated_fat";
        String TRANS_FAT = "trans_fat";
        String CHOLESTEROL = "cholesterol";
        String POTASSIUM = "potassium";
        String DIETARY_FIBER = "dietary_fiber";
        String SUGAR = "sugar";
        String VITAMIN_A = "vitamin_a";
        String VITAMIN_C = "vitamin_c";
        String CALCIUM = "calcium";
        String IRON = "iron";
        String SODIUM = "sodium";

    }

    final class FoodNutrient implements FoodNutrientColumns {
        public static final Uri CONTENT_URI = Uri.withAppendedPath(AUTHORITY_URI, "food_nutrient");

        private FoodNutrient() {
        }
    }

    /**
     * A meal plan has a time range and a repeat_pattern. Meals refer back to it through
     * meal_plan__id.
     */
    interface MealPlanColumns extends BaseColumns {
        String START_TIME = "start_time";
        String END_TIME = "end_time";
        String REPEAT_PATTERN = "repeat_pattern";
        String APPLICATION__ID = "application__id";
    }

    final class MealPlan implements MealPlanColumns {
        public static final Uri CONTENT_URI = Uri.withAppendedPath(AUTHORITY_URI, "meal_plan");

        private MealPlan() {
        }
    }

    /**
     * Meal rows carry type (MealType codes) and category (MealCategoryType codes, where 0 is a
     * real value), plus the optional meal_plan__id link.
     */
    interface MealColumns extends BaseColumns {
        String SAMPLE_TIME = "sample_time";
        String APPLICATION__ID = "application__id";
        String MEAL_PLAN_ID = "meal_plan__id";
        String COMMENT = "comment";
        String TYPE = "type";
        String CATEGORY = "category";
        String NAME = "name";
        String FAVORITE = "favorite";
        String TOTAL_KILO_CALORIE = "total_kilo_calorie";
        String USER_DEVICE__ID = "user_device__id";
    }

    final class Meal implements MealColumns {
        public static final Uri CONTENT_URI = Uri.withAppendedPath(AUTHORITY_URI, "meal");

        private Meal() {
        }
    }

    /**
     * Each meal item links a meal to a food_info row through meal__id and food_info__id. It
     * carries amount and a MealItemUnit code in unit.
     */
    interface MealItemColumns extends BaseColumns {
        String MEAL_ID = "meal__id";
        String FOOD_INFO_ID = "food_info__id";
        String AMOUNT = "amount";
        String UNIT = "unit";
        String FAVORITE = "favorite";
        String APPLICATION__ID = "application__id";
    }

    final class MealItem implements MealItemColumns {
        public static final Uri CONTENT_URI = Uri.withAppendedPath(AUTHORITY_URI, "meal_item");

        private MealItem() {
        }
    }

    /**
     * Meal images hold a file_path per meal__id. They sit at their own path, separate from the
     * read_files_meal and write_files_meal URIs at the top.
     */
    interface MealImageColumns extends BaseColumns {
        String MEAL_ID = "meal__id";
        String FILE_PATH = "file_path";
        String APPLICATION__ID = "application__id";

    }

    final class MealImage implements MealImageColumns {
        public static final Uri CONTENT_URI = Uri.withAppendedPath(AUTHORITY_URI, "meal_image");

        private MealImage() {
        }
    }

    /**
     * This interface does not extend BaseColumns but repeats five of its strings with the same
     * values, so queries use the same literals. It has no hdid column.
     */
    interface PairedDeviceColumns {
        String _ID = "_id";
        String CREATE_TIME = "create_time";
        String UPDATE_TIME = "update_time";
        String DEVICE_ID = "device_id";
        String TIME_ZONE = "time_zone";
        String DAYLIGHT_SAVING = "daylight_saving";
        String CUSTOM_NAME = "custom_name";
        String DEVICE_DATA_TYPE = "device_data_type";
        String DEVICE_CONNECTIVITY_TYPE = "device_connectivity_type";
        String DEVICE_TYPE = "device_type";
        String IS_PAIRED = "is_paired";
        String APPLICATION__ID = "application__id";
    }

    final class PairedDevice implements PairedDeviceColumns {
        public static final Uri CONTENT_URI = Uri.withAppendedPath(AUTHORITY_URI, "paired_device");


        private PairedDevice() {
        }
    }

    /**
     * Also outside BaseColumns, this interface repeats all six of its strings, hdid included. It
     * adds device_group_type and connectivity_type, whereas PairedDevice names its column
     * device_connectivity_type.
     */
    interface UserDeviceColumns {
        String _ID = "_id";
        String CREATE_TIME = "create_time";
        String UPDATE_TIME = "update_time";
        String DEVICE_ID = "device_id";
        String TIME_ZONE = "time_zone";
        String DAYLIGHT_SAVING = "daylight_saving";
        String CUSTOM_NAME = "custom_name";
        String DEVICE_GROUP_TYPE = "device_group_type";
        String CONNECTIVITY_TYPE = "connectivity_type";
        String DEVICE_TYPE = "device_type";
        String MANUFACTURE = "manufacture";
        String MODEL = "model";
        String APPLICATION__ID = "application__id";
        String HDID = "hdid";
    }

    final class UserDevice implements UserDeviceColumns {
        public static final Uri CONTENT_URI = Uri.withAppendedPath(AUTHORITY_URI, "user_device");


        private UserDevice() {
        }
    }

    /**
     * Rows link an exercise to a user device through exercise__id and user_device__id. The table
     * holds only the two links and its own bookkeeping columns.
     */
    interface ExerciseDeviceInfoColumns extends BaseColumns {
        String EXERCISE_ID = "exercise__id";
        String USER_DEVICE_ID = "user_device__id";
        String APPLICATION__ID = "application__id";

    }

    final class ExerciseDeviceInfo implements ExerciseDeviceInfoColumns {
        public static final Uri CONTENT_URI = Uri.withAppendedPath(AUTHORITY_URI, "exercise_device_info");

        private ExerciseDeviceInfo() {
        }
    }

    /**
     * Walk rows split steps into total_step and the per-kind counts. SAMPLE_POSITION matches
     * DeviceSamplePositionType by name, where 0, not -1, means not defined.
     */
    interface WalkInfoColumns extends BaseColumns {

        String EXERCISE_ID = "exercise__id";
        String DISTANCE = "distance";
        String START_TIME = "start_time";
        String END_TIME = "end_time";
        String CALORIE = "calorie";
        String TOTAL_STEP = "total_step";
        String RUN_STEP = "run_step";
        String WALK_STEP = "walk_step";
        String UP_STEP = "up_step";
        String DOWN_STEP = "down_step";
        String SPEED = "speed";
        String UPDOWN_STEP = "updown_step";
        String USER_DEVICE_ID = "user_device__id";
        String APPLICATION__ID = "application__id";
        String SAMPLE_POSITION = "sample_position";

    }

    final class WalkInfo implements WalkInfoColumns {
        public static final Uri CONTENT_URI = Uri.withAppendedPath(AUTHORITY_URI, "walk_info");

        private WalkInfo() {
        }
    }

    /**
     * The extended walk rows hold active_time and power_step per time range and device. They carry
     * no exercise__id.
     */
    interface WalkInfoExtendedColumns extends BaseColumns {
        String START_TIME = "start_time";
        String END_TIME = "end_time";
        String ACTIVE_TIME = "active_time";
        String POWER_STEP = "power_step";
        String USER_DEVICE_ID = "user_device__id";
        String APPLICATION__ID = "application__id";

    }

    final class WalkInfoExtended implements WalkInfoExtendedColumns {
        public static final Uri CONTENT_URI = Uri.withAppendedPath(AUTHORITY_URI, "walk_info_extended");

        private WalkInfoExtended() {
        }
    }

    /**
     * Activity rows keep both mean and max rates, altitude gain, loss and extremes, and incline
     * and decline distances. The deprecated duration_min stays beside duration_millisecond, as in
     * ExerciseColumns.
     */
    interface ExerciseActivityColumns extends BaseColumns {
        String EXERCISE_ID = "exercise__id";
        String DISTANCE = "distance";
        String START_TIME = "start_time";
        String END_TIME = "end_time";
        String DURATION_MILLISECOND = "duration_millisecond";
        String COMMENT = "comment";
        String INCLINE = "incline";
        String RESISTANCE = "resistance";
        @Deprecated
        String DURATION_MIN = "duration_min";
        String MEAN_HEART_RATE_PER_MIN = "mean_heart_rate_per_min";
        String MEAN_SPEED_PER_HOUR = "mean_speed_per_hour";
        String MEAN_CALORICBURN_RATE_PER_HOUR = "mean_caloricburn_rate_per_hour";
        String MEAN_CADENCE_RATE_PER_MIN = "mean_cadence_rate_per_min";
        String MAX_HEART_RATE_PER_MIN = "max_heart_rate_per_min";
        String MAX_SPEED_PER_HOUR = "max_speed_per_hour";
        String MAX_CALORICBURN_RATE_PER_HOUR = "max_caloricburn_rate_per_hour";
        String MAX_CADENCE_RATE_PER_MIN = "max_cadence_rate_per_min";
        String CALORIE = "calorie";
        String STRIDE_LENGTH = "stride_length";
        String SAMPLE_POSITION = "sample_position";
        String APPLICATION__ID = "application__id";
        String CADENCE = "cadence";
        String CADENCE_TYPE = "cadence_type";
        String ALTITUDE_GAIN = "altitude_gain";
        String ALTITUDE_LOSS = "altitude_loss";
        String MAX_ALTITUDE = "max_altitude";
        String MIN_ALTITUDE = "min_altitude";
        String DECLINE_DISTANCE = "decline_distance";
        String INCLINE_DISTANCE = "incline_distance";
        String POWER_WATT = "power_watt";
    }

    final class ExerciseActivity implements ExerciseActivityColumns {
        public static final Uri CONTENT_URI = Uri.withAppendedPath(AUTHORITY_URI, "exercise_activity");

        private ExerciseActivity() {
        }
    }

    /**
     * Strength rows record repetitions, resistance and the grip, laterality, movement and position
     * descriptors per exercise__id.
     */
    interface StrengthFitnessColumns extends BaseColumns {
        String EXERCISE_ID = "exercise__id";
        String DURATION_MILLISECOND = "duration_millisecond";
        @Deprecated
        String DURATION_MIN = "duration_min";
        String REPETITION_COUNT = "repetition_count";
        String RESISTANCE = "resistance";
        String GRIP = "grip";
        String LATERALITY = "laterality";
        String MOVEMENT = "movement";
        String POSITION = "position";
        String APPLICATION__ID = "application__id";
    }

    final class StrengthFitness implements StrengthFitnessColumns {
        public static final Uri CONTENT_URI = Uri.withAppendedPath(AUTHORITY_URI, "strength_fitness");

        private StrengthFitness() {
        }
    }

    /**
     * Mission rows pair a MissionType code and target value with a MissionAchievementType result
     * per exercise.
     */
    interface ExerciseMissionColumns extends BaseColumns {
        String EXERCISE_ID = "exercise__id";

        String MISSION_TYPE = "mission_type";
        String MISSION_VALUE = "mission_value";
        String MISSION_ACHIEVEMENT_TYPE = "mission_achievement_type";
        String APPLICATION__ID = "application__id";
    }

    final class ExerciseMission implements ExerciseMissionColumns {
        public static final Uri CONTENT_URI = Uri.withAppendedPath(AUTHORITY_URI, "exercise_mission");
    }

    /**
     * Real-time samples belong to an exercise through exercise__id and are tagged by data_type.
     * The per-minute and per-hour suffixes give each rate column's time base.
     */
    interface RealTimeDataColumns extends BaseColumns {
        String EXERCISE_ID = "exercise__id";
        String SAMPLE_TIME = "sample_time";
        String HEART_RATE_PER_MIN = "heart_rate_per_min";
        String LAST_HEART_BEAT_TIME = "last_heart_beat_time";
        String SPEED_PER_HOUR = "speed_per_hour";
        String CALORIE_BURN_PER_MIN = "calorie_burn_per_min";
        String CADENCE_RATE_PER_MIN = "cadence_rate_per_min";
        String MET = "met";
        String STRIDE_LENGTH = "stride_length";
        String USER_DEVICE_ID = "user_device__id";
        String APPLICATION__ID = "application__id";
        String DATA_TYPE = "data_type";

        String RESISTANCE = "resistance";
        String INCLINE = "incline";
        String POWER_WATT = "power_watt";
    }

    final class RealTimeData implements RealTimeDataColumns {
        /**
         * The path segment is realtime_data, without the separator the class name suggests, so the
         * URI must be taken from this field rather than derived from the class name.
         */
        public static final Uri CONTENT_URI = Uri.withAppendedPath(AUTHORITY_URI, "realtime_data");

        private RealTimeData() {
        }
    }

}
