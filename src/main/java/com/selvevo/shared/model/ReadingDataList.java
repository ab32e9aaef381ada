/*
 * Wraps an array of ReadingData in a single package-private field.
 */
package com.selvevo.shared.model;

public class ReadingDataList {
	ReadingData[] readingData;
}
