package com.selvevo.shared.model;

public class StringComparator {

	/**
	 * Null-safe equality: two nulls are equal, a null and a string are not.
	 */
	public static boolean equal(String a, String b) {
		return a == null ? b == null : a.equals(b);
	}
}
