/*
 * Reformats a comma-separated tag string for display, either as hashtags or rejoined with commas;
 * every method throws NullPointerException on null input.
 */
package com.evdeto.utils;

import android.text.TextUtils;

public class TagFormatter {
	public static String formatTagsWithBar(String tags) {
		// For "a,b" the result is " #a  |   #b", with a leading space; split drops trailing
		// empties, so "a," gives " #a", and "" comes back unchanged.
		if (tags.contains(",")) {
			String[] tmpStrs = tags.split(",");
			tags = "";
			for (int i = 0; i < tmpStrs.length; i++) {
				String tag = tmpStrs[i];
				String hashTag = "#" + tag;
				tags += " " + hashTag;
				if (i < tmpStrs.length - 1) {
					tags += "  |  ";
				}
			}
		} else if (!TextUtils.isEmpty(tags)) {
			tags = "#" + tags;
		}
		
		return tags;		
	}
	
	public static String formatTags(String tags) {
		if (tags.contains(",")) {
			String[] tmpStrs = tags.split(",");
			tags = "";
			for (int i = 0; i < tmpStrs.length; i++) {
				String tag = tmpStrs[i];
				String hashTag = "#" + tag;
				tags += " " + hashTag;
				if (i < tmpStrs.length - 1) {
					tags += "  ";
				}
			}
		} else if (!TextUtils.isEmpty(tags)) {
			tags = "#" + tags;
		}
		
		return tags;
	}
	
	public static String joinWithComma(String tags) {
		// Rejoining the split parts only removes trailing empty segments: "a,b,," becomes "a,b".
		if (tags.contains(",")) {
			String[] tmpStrs = tags.split(",");
			tags = "";
			for (int i = 0; i < tmpStrs.length; i++) {
				String tag = tmpStrs[i];
				tags += tag;
				if (i < tmpStrs.length - 1) {
					tags += ",";
				}
			}
		}
		
		return tags;
	}
	
	
}
