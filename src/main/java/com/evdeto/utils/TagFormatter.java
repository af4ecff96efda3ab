package com.evdeto.utils;

import android.text.TextUtils;

public class TagFormatter {
	public static String formatTagsWithBar(String tags) {
		if (tags.contains(",")) {
			String[] tmpStrs = tags.split(",");
			tags = "";
			for (String tag : tmpStrs) {
				String hashTag = "#" + tag;
				tags += " " + hashTag;
				if (!TextUtils.equals(tag, tmpStrs[tmpStrs.length - 1])) {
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
			for (String tag : tmpStrs) {
				String hashTag = "#" + tag;
				tags += " " + hashTag;
				if (!TextUtils.equals(tag, tmpStrs[tmpStrs.length - 1])) {
					tags += "  ";
				}
			}
		} else if (!TextUtils.isEmpty(tags)) {
			tags = "#" + tags;
		}
		
		return tags;
	}
	
	public static String joinWithComma(String tags) {
		if (tags.contains(",")) {
			String[] tmpStrs = tags.split(",");
			tags = "";
			for (String tag : tmpStrs) {
				tags += tag;
				if (!TextUtils.equals(tag, tmpStrs[tmpStrs.length - 1])) {
					tags += ",";
				}
			}
		}
		
		return tags;
	}
	
	
}
