/*
 * Moshi adapter that turns a Date into text of the pattern yyyy-MM-dd HH:mm:ss and back; text that
 * does not match the pattern throws ParseException.
 */
package com.evdeto.data.json;

import com.squareup.moshi.FromJson;
import com.squareup.moshi.ToJson;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Date Adapter
 */
public final class DateAdapter {

  SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

  @ToJson
  public String toJson(Date date) {
    return dateFormat.format(date);
  }

  @FromJson
  public Date fromJson(String dateString) throws ParseException {
    return dateFormat.parse(dateString);
  }
}
