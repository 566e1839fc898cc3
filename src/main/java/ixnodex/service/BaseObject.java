package ixnodex.service;

/**
 * An object that PreferenceUtil stores as an array of strings and restores from one.
 */
public interface BaseObject {
	String[] convertToStringArray();

	void recoveryToStringArrays(String[] values);
}
