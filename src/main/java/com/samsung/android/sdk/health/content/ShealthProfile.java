package com.samsung.android.sdk.health.content;

import android.content.Context;
import android.os.Bundle;

import com.samsung.android.sdk.health.sensor._private.ShealthState;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * SHealth profile data class
 * */
public class ShealthProfile implements Serializable {
	/**
	 * Tag name
	 */
	private static final String TAG = ShealthProfile.class.getCanonicalName();

	/**
	 * Name of user
	 */
	private String name = null;

	/**
	 * Gender of user
	 */
	private int gender;

	/**
	 * Height of user
	 */
	private float height;

	/**
	 * Height unit type
	 */
	private int heightUnit;

	/**
	 * Weight of user
	 */
	private float weight;

	/**
	 * Weight unit type
	 */
	private int weightUnit;

	/**
	 * Birth date of user
	 */
	private String birthDate;

	/**
	 * Activity type of user
	 */
	private int activityType;

	/**
	 * Distance unit type
	 */
	private int distanceUnit;

	/**
	 * Temperature unit type
	 */
	private int temperatureUnit;

	/**
	 * Last modified time of profile change
	 */
	private long updateTime;

	/**
	 * Flag to check whether user want to disclosure his or her profile information
	 */
	private String profileDiscloseYN;

	/**
	 * Profile created time : UTC time (ms)
	 */
	private long profileCreateTime;

	/**
	 * Country id of user
	 */
	private String country;

	/**
	 * Activity of user
	 */
	private int activity;

	/**
	 * Check that user profile is changed
	 */
	private boolean isProfileChanged = false;

	/**
	 * Context for access to SHealthContentProvider
	 */
	private transient Context context;

	/**
	 * User profile for your application. This constructor loads the user
	 * profile from the SHealth content provider.
	 *
	 * @param context
	 *            Context
	 * @throws IllegalArgumentException
	 *             if context is null.
	 * @throws NullPointerException
	 *             if fail to obtain user profile from CP
	 * @throws IllegalStateException
	 *             Thrown when ShealthState is not initialized
	 * @see ShealthState
	 */
	public ShealthProfile(Context context) throws IllegalArgumentException,
			NullPointerException, IllegalStateException {
		if (context == null) {
			throw new IllegalArgumentException("Context can't be null");
		}

		// These checks run before the context is stored and load() is called, because load() needs
		// the context to reach the content provider.
		if (!ShealthState.getInstance().isInitialized()) {
			throw new IllegalStateException("Shealth not initialized");
		}

		this.context = context;

		load();
	}

	/**
	 * Get country iso3 region code
	 *
	 * @return Country iso3 region code
	 */
	public String getCountry() {
		return country;
	}

	/**
	 * Set country iso3 region code
	 *
	 * @param country
	 *            It should be composed with 3 characters
	 * @throws IllegalArgumentException
	 *             If country is null or length is not equal to 3 characters
	 */
	public void setCountry(String country) {
		// Only the length is checked, so any three characters are accepted regardless of case.
		if (country == null || country.length() != 3) {
			throw new IllegalArgumentException(
					"Country should be composed with 3 characters");
		}

		// The change flag is raised only when the value differs. Setting the current value again
		// keeps save() a no-op.
		if(!(country.equals(this.country)) ) {
			isProfileChanged = true;
		}

		this.country = country;
	}

	/**
	 * Get name of user
	 *
	 * @return User name
	 */
	public String getName() {
		return name;
	}

	/**
	 * Set name of user
	 *
	 * @param name
	 *            It should be composed with 1~50 characters
	 * @throws IllegalArgumentException
	 *             if name is null, or composed with less than 1 character or
	 *             more than 50 characters
	 */
	public void setName(String name) {
		// Length counts UTF-16 chars, so a name of 50 characters outside the Basic Multilingual
		// Plane would exceed the limit.
		if (name == null || name.length() < 1 || name.length() > 50) {
			throw new IllegalArgumentException(
					"Name should be composed with 1~50 characters");
		}

		if(!(name.equals(this.name)) ) {
			isProfileChanged = true;
		}

		this.name = name;
	}

	/**
	 * Get gender of user
	 *
	 * @return Gender of user
	 */
	public int getGender() {
		return gender;
	}

	/**
	 * Set gender of user
	 *
	 * @param gender
	 *            Gender type (190005 or 190006)
	 */
	public void setGender(int gender) {
		if (gender != 190005
				&& gender != 190006) {
			throw new IllegalArgumentException("Gender is not valid.");
		}

		if(gender != this.gender) {
			isProfileChanged = true;
		}

		this.gender = gender;
	}

	/**
	 * Get height of user
	 *
	 * @return Height of user
	 */
	public float getHeight() {
		return height;
	}

	/**
	 * Set height of user
	 *
	 * @param height
	 *            Height range should be 20~300
	 */
	public void setHeight(float height) {
		if (height < 20 || height > 300) {
			throw new IllegalArgumentException(
					"Height range should be " + "20~300");
		}

		// Floats are compared exactly, so 170.0 then 170.0 is no change, while any rounding
		// difference counts as one.
		if(height != this.height) {
			isProfileChanged = true;
		}

		this.height = height;
	}

	/**
	 * Get height unit
	 *
	 * @return Height unit
	 */
	public int getHeightUnit() {
		return heightUnit;
	}

	/**
	 * Set height unit
	 *
	 * @param heightUnit
	 *            Height unit type (150001 or 150002)
	 */
	public void setHeightUnit(int heightUnit) {
		if (heightUnit != 150001
				&& heightUnit != 150002) {
			throw new IllegalArgumentException("Height unit is not valid.");
		}

		if(heightUnit != this.heightUnit) {
			isProfileChanged = true;
		}

		this.heightUnit = heightUnit;
	}

	/**
	 * Get weight of user
	 *
	 * @return Weight of user
	 */
	public float getWeight() {
		return weight;
	}

	/**
	 * Set weight of user
	 *
	 * @param weight
	 *            Weight range should be 2~500
	 */
	public void setWeight(float weight) {
		if (weight < 2 || weight > 500) {
			throw new IllegalArgumentException(
					"Weight range should be " + "2~500");
		}

		if(weight != this.weight) {
			isProfileChanged = true;
		}

		this.weight = weight;
	}

	/**
	 * Get weight unit type of user
	 *
	 * @return Weight unit type
	 */
	public int getWeightUnit() {
		return weightUnit;
	}

	/**
	 * Set weight unit type of user
	 *
	 * @param weightUnit
	 *            Unit type (130001 or 130002)
	 */
	public void setWeightUnit(int weightUnit) {
		if (weightUnit != 130001
				&& weightUnit != 130002) {
			throw new IllegalArgumentException("Weight unit is not valid.");
		}

		if(weightUnit != this.weightUnit) {
			isProfileChanged = true;
		}

		this.weightUnit = weightUnit;
	}

	/**
	 * Get birth date of user
	 *
	 * @return Birth date of user
	 */
	public String getBirthDate() {
		return birthDate;
	}

	/**
	 * Get activity of user
	 *
	 * @return Activity of user
	 */
	public int getActivity() {
		return activity;
	}

	/**
	 * Set activity of user
	 *
	 * @param activity
	 *            Activity of user
	 */
	public void setActivity(int activity) {
		if(activity != this.activity) {
			isProfileChanged = true;
		}

		this.activity = activity;
	}

	/**
	 * Set birth date of user. <br>
	 * Only rejects birth dates in the future.
	 *
	 * @param birthDate
	 *            Birth date in yyyyMMdd format
	 */
	public void setBirthDate(String birthDate) {
		// An unparseable birth date yields 0 from getSystemTimeMillis, so it passes this check and
		// is stored as given. A null date also yields 0, but then throws NullPointerException at
		// equals below. Parsing uses the default lenient SimpleDateFormat in the local time zone,
		// so a date means local midnight.
		if (getSystemTimeMillis(birthDate) > System.currentTimeMillis()) {
			throw new IllegalArgumentException("Birthdate is in future.");
		}

		if(!(birthDate.equals(this.birthDate)) ) {
			isProfileChanged = true;
		}

		this.birthDate = birthDate;
	}

	/**
	 * Get activity type of user
	 *
	 * @return Activity type
	 */
	public int getActivityType() {
		return activityType;
	}

	/**
	 * Set activity type of user
	 *
	 * @param activityType
	 *            Activity type (180001 ~ 180005)
	 */
	public void setActivityType(int activityType) {
		if (activityType != 180004
				&& activityType != 180002
				&& activityType != 180001
				&& activityType != 180003
				&& activityType != 180005) {
			throw new IllegalArgumentException("Activity type is not valid.");
		}

		if(activityType != this.activityType) {
			isProfileChanged = true;
		}

		this.activityType = activityType;
	}

	/**
	 * Get distance unit type
	 *
	 * @return Distance unit type
	 */
	public int getDistanceUnit() {
		return distanceUnit;
	}

	/**
	 * Set distance unit type
	 *
	 * @param distanceUnit
	 *            Distance unit type (170001, 170002 or 170003)
	 */
	public void setDistanceUnit(int distanceUnit) {
		if (distanceUnit != 170001
				&& distanceUnit != 170003
				&& distanceUnit != 170002) {
			throw new IllegalArgumentException("Distance unit is not valid.");
		}

		if(distanceUnit != this.distanceUnit) {
			isProfileChanged = true;
		}

		this.distanceUnit = distanceUnit;
	}

	/**
	 * Get temperature unit type
	 *
	 * @return Temperature unit type
	 */
	public int getTemperatureUnit() {
		return temperatureUnit;
	}

	/**
	 * Set temperature unit type
	 *
	 * @param temperatureUnit
	 *            Temperature unit type (160001 or 160002)
	 */
	public void setTemperatureUnit(int temperatureUnit) {
		if (temperatureUnit != 160001
				&& temperatureUnit != 160002) {
			throw new IllegalArgumentException(
					"Temperature unit is not valid.");
		}

		if(temperatureUnit != this.temperatureUnit) {
			isProfileChanged = true;
		}

		this.temperatureUnit = temperatureUnit;
	}

	/**
	 * Get user profile's last modified time (UTC time, millisecond unit)
	 *
	 * @return Last modified time(UTC time, millisecond unit)
	 */
	public long getLastProfileUpdateTime() {
		return updateTime;
	}

	/**
	 * Set user profile's disclosure option
	 *
	 * @param isProfileDiscloseYN
	 *            True for opening
	 */
	public void setProfileDisclose(boolean isProfileDiscloseYN) {
		// A stored null reads as false. Setting false on a null flag stores "N" without marking
		// the profile changed.
		if(convertStringToBoolean(profileDiscloseYN) != isProfileDiscloseYN ) {
			isProfileChanged = true;
		}

		profileDiscloseYN = convertBooleanToString(isProfileDiscloseYN);
	}

	/**
	 * Get user profile disclosure option
	 *
	 * @return True if disclosure option is opening
	 */
	public boolean getProfileDisclose() {
		return convertStringToBoolean(profileDiscloseYN);
	}

	/**
	 * Get user profile created time(UTC time, millisecond unit)
	 *
	 * @return Time of profile created
	 */
	public long getProfileCreateTime() {
		return profileCreateTime;
	}

	/**
	 * Load user profile from the SHealth content provider.<br>
	 * This method is called by the constructor but you can call this if you
	 * need to refresh current user information.
	 *
	 * @throws IllegalArgumentException
	 *             Context is not valid
	 * @throws NullPointerException
	 *             User profile cannot be obtained.
	 */
	public void load() throws IllegalArgumentException, NullPointerException {
		Bundle params = new Bundle();
		// The context field is transient, so only the profile values travel in this Bundle. The
		// result is copied field by field because the returned object has no context.
		params.putSerializable("value", this);

		Bundle result = context.getContentResolver().call(
				ShealthContract.AUTHORITY_URI,
				"CONFIG_OPTION_GET", null, params);

		// A null result or a missing "value" entry throws NullPointerException here, as documented
		// for load().
		ShealthProfile resultProfile = (ShealthProfile) result
				.getSerializable("value");

		// The provider's copy may have unset fields. Defaults are filled in here so that callers
		// never see a null country, name or disclose flag.
		if (resultProfile.country == null) {
			resultProfile.country = context.getResources().getConfiguration().locale.getISO3Country();
		}
		if (resultProfile.name == null) {
			resultProfile.name = "";
		}
		// Unset values are marked as invalid (-1)
		if (resultProfile.gender == 0) {
			resultProfile.gender = -1;
		}
		if (resultProfile.heightUnit == 0) {
			resultProfile.heightUnit = -1;
		}
		if (resultProfile.weightUnit == 0) {
			resultProfile.weightUnit = -1;
		}
		if (resultProfile.activityType == 0) {
			resultProfile.activityType = -1;
		}
		if (resultProfile.distanceUnit == 0) {
			resultProfile.distanceUnit = -1;
		}
		if (resultProfile.profileDiscloseYN == null) {
			resultProfile.profileDiscloseYN = "N";
		}

		country = resultProfile.country;
		name = resultProfile.name;
		gender = resultProfile.gender;
		height = resultProfile.height;
		heightUnit = resultProfile.heightUnit;
		weight = resultProfile.weight;
		weightUnit = resultProfile.weightUnit;
		birthDate = resultProfile.birthDate;
		activityType = resultProfile.activityType;
		distanceUnit = resultProfile.distanceUnit;
		temperatureUnit = resultProfile.temperatureUnit;
		activity = resultProfile.activity;

		updateTime = result
				.getLong("update_time");
		profileDiscloseYN = resultProfile.profileDiscloseYN;
		profileCreateTime = result
				.getLong("profile_create_time");
	}

	/**
	 * Check validity of user info. Since many of variable is required to check
	 * its validity, it compare every variable with upper or lower limit.<br>
	 * Note : This doesn't check every variable, but checks some variables which
	 * required valid value.
	 *
	 * @return If any of the checked variables is not valid, return false.
	 */
	private boolean checkValidity() {
		// These bounds are looser than the setters'. Height may be 1~10000 and weight 1~10000
		// here, against 20~300 and 2~500 in the setters. weightUnit 130003 is also accepted here
		// though setWeightUnit rejects it. Values loaded from the provider can therefore be saved
		// even when the setters would refuse them.
		return country != null
				&& country.length() == 3
				&& name != null
				&& name.length() >= 1
				&& name.length() <= 50
				&& (gender == 190005 || gender == 190006)
				&& !(height < 1.0F) && !(height > 10000.0F)
				&& (heightUnit == 150001 || heightUnit == 150002)
				&& !(weight < 1.0F)
				&& !(weight > 10000.0F)
				&& (weightUnit == 130001
						|| weightUnit == 130002 || weightUnit == 130003)
				&& (activityType == 180004
						|| activityType == 180002
						|| activityType == 180001
						|| activityType == 180003 || activityType == 180005);

	}

	/**
	 * Save user profile to the SHealth content provider
	 *
	 * @throws IllegalArgumentException
	 *             If profile is not valid.
	 * @throws NullPointerException
	 *             fail to access the content provider
	 */
	public void save() throws IllegalArgumentException, NullPointerException {
		if (!checkValidity()) {
			throw new IllegalArgumentException(
					"Some of user information is not valid.");
		}

		// Nothing is written unless some setter stored a different value. Loading and saving
		// without edits therefore costs no provider call.
		if(isProfileChanged == true) {
			updateTime = System.currentTimeMillis();

			// The creation time is stamped only on the first write. A value loaded from the
			// provider is kept.
			if (profileCreateTime == 0) {
				profileCreateTime = System.currentTimeMillis();
			}

			Bundle params = new Bundle();
			params.putSerializable("value", this);

			context.getContentResolver().call(
					ShealthContract.AUTHORITY_URI,
					"CONFIG_OPTION_PUT", null,
					params);
		}
	}

	/**
	 * Converting string value to boolean value. "Y" is true value and any other
	 * value is false
	 *
	 * @param profileDiscloseValue
	 *            "Y" or "N"
	 * @return True if value is "Y"
	 */
	private boolean convertStringToBoolean(String profileDiscloseValue) {
		return (profileDiscloseValue != null && profileDiscloseValue.equals("Y"));
	}

	/**
	 * Converting boolean to string value. True value is "Y" and False value is
	 * "N"
	 *
	 * @param isProfileDisclose
	 *            Disclosure option
	 * @return "Y" or "N"
	 */
	private String convertBooleanToString(boolean isProfileDisclose) {
		return isProfileDisclose ? "Y" : "N";
	}

	/**
	 * Convert a yyyyMMdd date string to milliseconds since epoch
	 *
	 * @param date
	 *            String format date
	 * @return Time value, or 0 if the date cannot be parsed
	 */
	private long getSystemTimeMillis(String date) {
		long tempServerTime = 0;
		try {
			// A new formatter is made on each call because SimpleDateFormat instances are not
			// thread-safe.
			SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMdd");
			Date tempDate = formatter.parse(date);
			if (tempDate != null) {
				tempServerTime = tempDate.getTime();
			}
		} catch (ParseException e) {
			e.printStackTrace();
		} catch (NullPointerException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// The value 0 stands for both failure and the epoch, and callers cannot tell the two
		// apart.
		return tempServerTime;
	}
}
