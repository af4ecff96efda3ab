/*
 * Builds and launches explicit intents to the app's screens. Navigator is itself the Intent:
 * extras and flags are added through chaining with* methods that call Intent's own methods via
 * super and return this. Intent's putExtra, putExtras, put*ArrayListExtra and setFlags are
 * overridden to route through those same with* methods. Each goTo method sets this intent's target
 * class and hands it to the stored context's startActivity, so extras added beforehand travel with
 * it. Because one Navigator is one intent, extras and flags stay on it across successive goTo
 * calls while setClass replaces only the target.
 */
package com.evdeto.ui.misc;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;

import com.evdeto.ui.module.center.AboutWeActivity;
import com.evdeto.ui.module.center.ConfigActivity;
import com.evdeto.ui.module.center.EditNameActivity;
import com.evdeto.ui.module.center.EditPersonActivity;
import com.evdeto.ui.module.center.FansActivity;
import com.evdeto.ui.module.center.FocusActivity;
import com.evdeto.ui.module.center.PersonCenterActivity;
import com.evdeto.ui.module.center.PhotoChangeActivity;
import com.evdeto.ui.module.home.AnchorRecommendActivity;
import com.evdeto.ui.module.home.HomeActivity;
import com.evdeto.ui.module.home.LoginActivity;
import com.evdeto.ui.module.home.ProtocolActivity;
import com.evdeto.ui.module.home.SearchActivity;
import com.evdeto.ui.module.im.FeedbackActivity;
import com.evdeto.ui.module.live.BecomeAnchorActivity;
import com.evdeto.ui.module.live.ChooseTagActivity;
import com.evdeto.ui.module.live.LiveEndActivity;
import com.evdeto.ui.module.video.VideoDetailsActivity;
import com.evdeto.ui.module.video.VideoListActivity;
import com.evdeto.ui.module.video.VideoPublishActivity;

import java.io.Serializable;
import java.util.ArrayList;

public class Navigator extends Intent {

    /**
     * Serves both as the package context for setClass and as the caller of startActivity; a
     * context that is not an Activity needs FLAG_ACTIVITY_NEW_TASK, which withFlags can set.
     */
    private Context context;


    /**
     * The raw ArrayList goes to the typed with* method unchecked, so element types are not
     * verified at this point.
     */
    @Override
    public Intent putCharSequenceArrayListExtra(String name, ArrayList value) {
        return withCharSequenceArrayList(name,value);
    }

    /**
     * These overrides keep values put through a variable of type Intent on the same path as the
     * with* methods; each returns this Navigator typed as Intent.
     */
    @Override
    public Intent putExtra(String name, byte value) {
        return withByte(name,value);
    }

    @Override
    public Intent putExtra(String name, char value) {
        return withChar(name, value);
    }

    @Override
    public Intent putExtra(String name, double value) {
        return withDouble(name, value);
    }

    @Override
    public Intent putExtra(String name, float value) {
        return withFloat(name,value);
    }

    @Override
    public Intent putExtra(String name, int value) {
        // Overload choice happens at compile time, so putExtra("k", 1) lands here and stores an
        // int, read back with getIntExtra; a long literal such as 1L goes to the long override
        // instead.
        return withInt(name, value);
    }

    @Override
    public Intent putExtra(String name, long value) {
        return withLong(name, value);
    }

    @Override
    public Intent putExtra(String name, Bundle value) {
        return withBundle(name,value);
    }

    @Override
    public Intent putExtra(String name, Parcelable value) {
        return withParcelable(name,value);
    }

    @Override
    public Intent putExtra(String name, Serializable value) {
        return withSerializable(name,value);
    }

    @Override
    public Intent putExtra(String name, CharSequence value) {
        return withCharSequence(name,value);
    }

    @Override
    public Intent putExtra(String name, String value) {
        return withString(name,value);
    }

    @Override
    public Intent putExtra(String name, short value) {
        return withShort(name,value);
    }

    @Override
    public Intent putExtra(String name, boolean value) {
        return withBoolean(name,value);
    }

    /**
     * An array argument picks the array overload at compile time; a bare null literal is ambiguous
     * among these overloads and does not compile without a cast.
     */
    @Override
    public Intent putExtra(String name, byte[] value) {
        return withByteArray(name,value);
    }

    @Override
    public Intent putExtra(String name, char[] value) {
        return withCharArray(name,value);
    }

    @Override
    public Intent putExtra(String name, double[] value) {
        return withDoubleArray(name, value);
    }

    @Override
    public Intent putExtra(String name, float[] value) {
        return withFloatArray(name,value);
    }

    @Override
    public Intent putExtra(String name, int[] value) {
        return withIntArray(name, value);
    }

    @Override
    public Intent putExtra(String name, long[] value) {
        return withLongArray(name,value);
    }

    @Override
    public Intent putExtra(String name, Parcelable[] value) {
        return withParcelableArray(name,value);
    }

    @Override
    public Intent putExtra(String name, CharSequence[] value) {
        return withCharSequenceArray(name,value);
    }

    @Override
    public Intent putExtra(String name, String[] value) {
        return withStringArray(name,value);
    }

    @Override
    public Intent putExtra(String name, short[] value) {
        return withShortArray(name,value);
    }

    @Override
    public Intent putExtra(String name, boolean[] value) {
        return withBooleanArray(name,value);
    }

    @Override
    public Intent putExtras(Intent src) {
        return withExtrasFrom(src);
    }

    @Override
    public Intent putExtras(Bundle extras) {
        return withExtras(extras);
    }

    @Override
    public Intent putIntegerArrayListExtra(String name, ArrayList value) {
        return withIntegerArrayList(name,value);
    }

    @Override
    public Intent putParcelableArrayListExtra(String name, ArrayList value) {
        return withParcelableArrayList(name,value);
    }

    @Override
    public Intent putStringArrayListExtra(String name, ArrayList value) {
        return withStringArrayList(name,value);
    }

    /**
     * Routes to withFlags, which replaces every flag; addFlags is not overridden and still adds to
     * the current set.
     */
    @Override
    public Intent setFlags(int flags) {
        return withFlags(flags);
    }

    /**
     * Only the context is stored; the intent has no target until a goTo method calls setClass.
     */
    public Navigator(Context context) {
        this.context = context;
    }

    /**
     * setClass returns this same intent, so startActivity receives the Navigator with every extra
     * and flag added so far.
     */
    public void goToLogin(){
        context.startActivity(setClass(context, LoginActivity.class));
    }

    /**
     * Calling a second goTo method on the same Navigator starts the new target with the extras
     * left from the first call.
     */
    public void goToHome(){
        context.startActivity(setClass(context, HomeActivity.class));
    }

    public void goToAnchorRecommend(){
        context.startActivity(setClass(context, AnchorRecommendActivity.class));
    }

    public void goToProtocol(){
        context.startActivity(setClass(context, ProtocolActivity.class));
    }

    public void goToSearch(){
        context.startActivity(setClass(context, SearchActivity.class));
    }

    public void goToAboutUs(){
        context.startActivity(setClass(context,AboutWeActivity.class));
    }

    public void goToConfig(){
        context.startActivity(setClass(context,ConfigActivity.class));
    }

    public void goToEditName(){
        context.startActivity(setClass(context,EditNameActivity.class));
    }

    public void goToEditPerson(){
        context.startActivity(setClass(context,EditPersonActivity.class));
    }

    public void goToFans(){
        context.startActivity(setClass(context,FansActivity.class));
    }

    public void goToFocus(){
        context.startActivity(setClass(context,FocusActivity.class));
    }

    public void goToPhotoChange(){
        context.startActivity(setClass(context,PhotoChangeActivity.class));
    }

    public void goToFeedback(){
        context.startActivity(setClass(context,FeedbackActivity.class));
    }

    public void goToChooseTag(){
        context.startActivity(setClass(context,ChooseTagActivity.class));
    }

    public void goToLiveEnd(){
        context.startActivity(setClass(context,LiveEndActivity.class));
    }

    public void goToBecomeAnchor(){
        context.startActivity(setClass(context,BecomeAnchorActivity.class));
    }

    /**
     * Takes no arguments, so any data the target needs must be put on the Navigator before this
     * call.
     */
    public void goToVideoDetails(){
        context.startActivity(setClass(context,VideoDetailsActivity.class));
    }

    public void goToVideoList(){
        context.startActivity(setClass(context,VideoListActivity.class));
    }

    public void goToVideoPublish(){
        context.startActivity(setClass(context,VideoPublishActivity.class));
    }

    public void goToPersonCenter(){
        context.startActivity(setClass(context,PersonCenterActivity.class));
    }

    /**
     * Merges the bundle's keys into the existing extras; a key already present takes the new
     * value.
     */
    public Navigator withExtras(Bundle extras) {
        super.putExtras(extras);
        return this;
    }

    public Navigator withBoolean(String key, boolean value) {
        // Calling super here is required: putExtra on this would hit the override above, which
        // calls back into this method without end.
        super.putExtra(key, value);
        return this;
    }

    public Navigator withByte(String key, byte value) {
        super.putExtra(key, value);
        return this;
    }

    public Navigator withChar(String key, char value) {
        super.putExtra(key, value);
        return this;
    }

    public Navigator withShort(String key, short value) {
        super.putExtra(key, value);
        return this;
    }

    /**
     * Each typed method stores under the given key, replacing any earlier value of any type under
     * the same key.
     */
    public Navigator withInt(String key, int value) {
        super.putExtra(key, value);
        return this;
    }

    public Navigator withLong(String key, long value) {
        super.putExtra(key, value);
        return this;
    }

    public Navigator withFloat(String key, float value) {
        super.putExtra(key, value);
        return this;
    }

    public Navigator withDouble(String key, double value) {
        super.putExtra(key, value);
        return this;
    }

    public Navigator withString(String key, String value) {
        super.putExtra(key, value);
        return this;
    }

    public Navigator withCharSequence(String key, CharSequence value) {
        super.putExtra(key, value);
        return this;
    }
    public Navigator withParcelable(String key, Parcelable value) {
        super.putExtra(key, value);
        return this;
    }
    public Navigator withParcelableArray(String key, Parcelable[] value) {
        super.putExtra(key, value);
        return this;
    }
    /**
     * The wildcard lets a list of any Parcelable subtype be passed without casting.
     */
    public Navigator withParcelableArrayList(String key, ArrayList<? extends Parcelable> value) {
        super.putParcelableArrayListExtra(key, value);
        return this;
    }

    public Navigator withIntegerArrayList(String key, ArrayList<Integer> value) {
        super.putIntegerArrayListExtra(key, value);
        return this;
    }

    public Navigator withStringArrayList(String key, ArrayList<String> value) {
        super.putStringArrayListExtra(key, value);
        return this;
    }

    public Navigator withCharSequenceArrayList(String key, ArrayList<CharSequence> value) {
        super.putCharSequenceArrayListExtra(key, value);
        return this;
    }

    public Navigator withSerializable(String key, Serializable value) {
        super.putExtra(key, value);
        return this;
    }
    /**
     * The array's element type decides which of Intent's getters reads the value back, for example
     * getBooleanArrayExtra here.
     */
    public Navigator withBooleanArray(String key, boolean[] value) {
        super.putExtra(key, value);
        return this;
    }
    public Navigator withByteArray(String key, byte[] value) {
        super.putExtra(key, value);
        return this;
    }
    public Navigator withShortArray(String key, short[] value) {
        super.putExtra(key, value);
        return this;
    }
    public Navigator withCharArray(String key, char[] value) {
        super.putExtra(key, value);
        return this;
    }
    public Navigator withIntArray(String key, int[] value) {
        super.putExtra(key, value);
        return this;
    }
    public Navigator withLongArray(String key, long[] value) {
        super.putExtra(key, value);
        return this;
    }
    public Navigator withFloatArray(String key, float[] value) {
        super.putExtra(key, value);
        return this;
    }
    public Navigator withDoubleArray(String key, double[] value) {
        super.putExtra(key, value);
        return this;
    }
    public Navigator withStringArray(String key, String[] value) {
        super.putExtra(key, value);
        return this;
    }
    public Navigator withCharSequenceArray(String key, CharSequence[] value) {
        super.putExtra(key, value);
        return this;
    }
    /**
     * Stores the bundle as one nested value under key, unlike withExtras, which merges its keys
     * into the extras.
     */
    public Navigator withBundle(String  key, Bundle value) {
        super.putExtra(key, value);
        return this;
    }
    /**
     * Takes only src's extras into this intent, not its target class or flags.
     */
    public Navigator withExtrasFrom(Intent src) {
        super.putExtras(src);
        return this;
    }
    /**
     * Replaces the current flags with exactly the given value, so withFlags(A) then withFlags(B)
     * leaves only B; combine them with | to keep both.
     */
    public Navigator withFlags(int flags) {
        super.setFlags(flags);
        return this;
    }

}
