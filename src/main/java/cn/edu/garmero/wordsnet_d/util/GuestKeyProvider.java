/*
 * Hands out one constant suffix, so every caller that stores or reads guest values builds the same
 * key.
 */
package cn.edu.garmero.wordsnet_d.util;

/**
 * Suffix under which AppPreferences stores the encrypted VIP ranges and statuses while no user is
 * logged in (a logged-in user's token takes its place). It marks the owner of a stored value and
 * grants nothing: a value saved under another suffix does not parse.
 */
public class GuestKeyProvider {

	private static final String GUEST_KEY = "guest_";

	public static String getKey() {
		return GUEST_KEY;
	}
}
