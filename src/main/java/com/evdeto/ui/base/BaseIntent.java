/*
 * Intent subclass whose put methods return BaseIntent, so chained calls keep the subclass type.
 * Each standard Intent put method is overridden to forward to a typed method; for example,
 * putExtra with an int goes to putInt, and putExtras with a Bundle goes to putBundleExtras. Each
 * typed method calls the superclass implementation and casts its result. Because the typed methods
 * use super, a call through either name reaches the Intent implementation exactly once. A subclass
 * that overrides a typed method therefore also changes what the matching Intent method does.
 */
package com.evdeto.ui.base;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.ArrayList;

public class BaseIntent extends Intent {
    /**
     * The only constructor; it implicitly calls the no-argument Intent constructor, so the action,
     * component and extras start empty and are set afterwards.
     */
    public BaseIntent() {

    }

    /**
     * These overrides return the typed method's BaseIntent result, which is still an Intent, so
     * callers holding an Intent reference work unchanged.
     */
    @Override
    public Intent putCharSequenceArrayListExtra(String name,
                                                ArrayList<CharSequence> value) {
        return putCharSequenceList(name, value);
    }

    @Override
    public Intent putExtra(String name, byte value) {
        return putByte(name, value);
    }

    @Override
    public Intent putExtra(String name, char value) {
        return putChar(name, value);
    }

    @Override
    public Intent putExtra(String name, double value) {
        return putDouble(name, value);
    }

    @Override
    public Intent putExtra(String name, float value) {
        return putFloat(name, value);
    }

    @Override
    public Intent putExtra(String name, int value) {
        return putInt(name, value);
    }

    @Override
    public Intent putExtra(String name, long value) {
        return putLong(name, value);
    }

    @Override
    public Intent putExtra(String name, Bundle value) {
        return putBundle(name, value);
    }

    /**
     * The overload is chosen statically: a value passed here is stored through Intent's Parcelable
     * overload, even if it also implements Serializable.
     */
    @Override
    public Intent putExtra(String name, Parcelable value) {
        return putParcelable(name, value);
    }

    /**
     * Reached when the argument's static type selects the Serializable overload; putSerializable
     * keeps that type, so the value is stored as a Serializable extra.
     */
    @Override
    public Intent putExtra(String name, Serializable value) {
        return putSerializable(name, value);
    }

    @Override
    public Intent putExtra(String name, CharSequence value) {
        return putCharSequence(name, value);
    }

    /**
     * String arguments select this overload rather than the CharSequence one, and putString keeps
     * the String type when passing them on.
     */
    @Override
    public Intent putExtra(String name, String value) {
        return putString(name, value);
    }

    @Override
    public Intent putExtra(String name, short value) {
        return putShort(name, value);
    }

    @Override
    public Intent putExtra(String name, boolean value) {
        return putBoolean(name, value);
    }

    @Override
    public Intent putExtra(String name, byte[] value) {
        return putByteArray(name, value);
    }

    @Override
    public Intent putExtra(String name, char[] value) {
        return putCharArray(name, value);
    }

    @Override
    public Intent putExtra(String name, double[] value) {
        return putDoubleArray(name, value);
    }

    @Override
    public Intent putExtra(String name, float[] value) {
        return putFloatArray(name, value);
    }

    @Override
    public Intent putExtra(String name, int[] value) {
        return putIntArray(name, value);
    }

    @Override
    public Intent putExtra(String name, long[] value) {
        return putLongArray(name, value);
    }

    @Override
    public Intent putExtra(String name, Parcelable[] value) {
        return putParcelableArray(name, value);
    }

    @Override
    public Intent putExtra(String name, CharSequence[] value) {
        return putCharSequenceArray(name, value);
    }

    @Override
    public Intent putExtra(String name, String[] value) {
        return putStringArray(name, value);
    }

    @Override
    public Intent putExtra(String name, short[] value) {
        return putShortArray(name, value);
    }

    @Override
    public Intent putExtra(String name, boolean[] value) {
        return putBooleanArray(name, value);
    }

    /**
     * Copies every extra of src into this intent through putIntentExtras.
     */
    @Override
    public Intent putExtras(Intent src) {
        return putIntentExtras(src);
    }

    /**
     * Merges the Bundle's entries into the existing extras; keys that are already present get
     * overwritten.
     */
    @Override
    public Intent putExtras(Bundle extras) {
        return putBundleExtras(extras);
    }

    @Override
    public Intent putIntegerArrayListExtra(String name,
                                           ArrayList<Integer> value) {
        return putIntegerList(name, value);
    }

    @Override
    public Intent putParcelableArrayListExtra(String name,
                                              ArrayList<? extends Parcelable> value) {
        return putParcelableList(name, value);
    }

    @Override
    public Intent putStringArrayListExtra(String name, ArrayList<String> value) {
        return putStringList(name, value);
    }

    // 前面是重写Intent的方法

    public BaseIntent putBoolean(String name, boolean value) {
        // super sends this to the Intent implementation rather than this class's override, which
        // would call putBoolean again and recurse without end; the cast holds because Intent's put
        // methods return the same object.
        return (BaseIntent) super.putExtra(name, value);
    }

    public BaseIntent putByte(String name, byte value) {
        return (BaseIntent) super.putExtra(name, value);
    }

    public BaseIntent putChar(String name, char value) {
        return (BaseIntent) super.putExtra(name, value);
    }

    public BaseIntent putShort(String name, short value) {
        return (BaseIntent) super.putExtra(name, value);
    }

    public BaseIntent putInt(String name, int value) {
        // Example: new BaseIntent().putInt("a", 1).putLong("b", 2L) stays typed as BaseIntent
        // across both calls, and putExtra("a", 1) reaches this same method.
        return (BaseIntent) super.putExtra(name, value);
    }

    public BaseIntent putLong(String name, long value) {
        return (BaseIntent) super.putExtra(name, value);
    }

    public BaseIntent putFloat(String name, float value) {
        return (BaseIntent) super.putExtra(name, value);
    }

    public BaseIntent putDouble(String name, double value) {
        return (BaseIntent) super.putExtra(name, value);
    }

    public BaseIntent putString(String name, String value) {
        return (BaseIntent) super.putExtra(name, value);
    }

    public BaseIntent putCharSequence(String name, CharSequence value) {
        return (BaseIntent) super.putExtra(name, value);
    }

    public BaseIntent putParcelable(String name, Parcelable value) {
        return (BaseIntent) super.putExtra(name, value);
    }

    public BaseIntent putParcelableArray(String name, Parcelable[] value) {
        return (BaseIntent) super.putExtra(name, value);
    }

    public BaseIntent putParcelableList(String name,
                                        ArrayList<? extends Parcelable> value) {
        // The named ArrayList methods are used because putExtra would choose the Serializable
        // overload for an ArrayList and store the list as a Serializable.
        return (BaseIntent) super.putParcelableArrayListExtra(name, value);
    }

    public BaseIntent putIntegerList(String name, ArrayList<Integer> value) {
        return (BaseIntent) super.putIntegerArrayListExtra(name, value);
    }

    public BaseIntent putStringList(String name, ArrayList<String> value) {
        return (BaseIntent) super.putStringArrayListExtra(name, value);
    }

    public BaseIntent putCharSequenceList(String name,
                                          ArrayList<CharSequence> value) {
        return (BaseIntent) super.putCharSequenceArrayListExtra(name, value);
    }

    public BaseIntent putSerializable(String name, Serializable value) {
        return (BaseIntent) super.putExtra(name, value);
    }

    public BaseIntent putBooleanArray(String name, boolean[] value) {
        return (BaseIntent) super.putExtra(name, value);
    }

    public BaseIntent putByteArray(String name, byte[] value) {
        return (BaseIntent) super.putExtra(name, value);
    }

    public BaseIntent putShortArray(String name, short[] value) {
        return (BaseIntent) super.putExtra(name, value);
    }

    public BaseIntent putCharArray(String name, char[] value) {
        return (BaseIntent) super.putExtra(name, value);
    }

    public BaseIntent putIntArray(String name, int[] value) {
        return (BaseIntent) super.putExtra(name, value);
    }

    public BaseIntent putLongArray(String name, long[] value) {
        return (BaseIntent) super.putExtra(name, value);
    }

    public BaseIntent putFloatArray(String name, float[] value) {
        return (BaseIntent) super.putExtra(name, value);
    }

    public BaseIntent putDoubleArray(String name, double[] value) {
        return (BaseIntent) super.putExtra(name, value);
    }

    public BaseIntent putStringArray(String name, String[] value) {
        return (BaseIntent) super.putExtra(name, value);
    }

    public BaseIntent putCharSequenceArray(String name, CharSequence[] value) {
        return (BaseIntent) super.putExtra(name, value);
    }

    public BaseIntent putBundle(String name, Bundle value) {
        return (BaseIntent) super.putExtra(name, value);
    }

    public BaseIntent putIntentExtras(Intent extra) {
        // The same super call as the other typed methods: it reaches Intent.putExtras directly
        // instead of the override that forwards back here.
        return (BaseIntent) super.putExtras(extra);
    }

    public BaseIntent putBundleExtras(Bundle extra) {
        return (BaseIntent) super.putExtras(extra);
    }

}
