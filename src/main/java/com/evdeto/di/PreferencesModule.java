/*
 * Maps the app's SharedPreferences file to typed reactive preference handles. providePreferences
 * opens the "setting" file from the application, and providePreferenceHelper wraps it in
 * RxSharedPreferences. Each remaining method binds one fixed key of that wrapper to a Preference
 * of String, Boolean or Integer. The factories in this package call these package-private methods
 * in that order: store first, wrapper second, key last. The module holds no fields, so all state
 * lives in the SharedPreferences file.
 */
package com.evdeto.di;

import android.content.Context;
import android.content.SharedPreferences;

import com.evdeto.AndroidApplication;
import com.f2prateek.rx.preferences.Preference;
import com.f2prateek.rx.preferences.RxSharedPreferences;

public class PreferencesModule {

    /**
     * MODE_PRIVATE limits the file to this app. Any code reading these keys must open the same
     * "setting" name, or it sees an empty store.
     */
    SharedPreferences providePreferences(AndroidApplication application) {
        return application.getSharedPreferences("setting", Context.MODE_PRIVATE);
    }

    /**
     * Every Preference getter below expects this wrapper, not the raw SharedPreferences.
     */
    RxSharedPreferences providePreferenceHelper(SharedPreferences preferences) {
        return RxSharedPreferences.create(preferences);
    }

    /**
     * Key strings are the names the values are saved under, so renaming one leaves values saved
     * under the old name unreachable.
     */
    Preference<String> getAvatar(RxSharedPreferences preferences) {
        return preferences.getString("avatar");
    }

    /**
     * Keys mix snake_case and camelCase, so each must be copied exactly wherever the same entry is
     * read.
     */
    Preference<String> getUserId(RxSharedPreferences preferences) {
        return preferences.getString("user_id");
    }

    Preference<String> getUserName(RxSharedPreferences preferences) {
        return preferences.getString("user_name");
    }

    Preference<String> getUserType(RxSharedPreferences preferences) {
        return preferences.getString("user_type");
    }

    Preference<String> getImToken(RxSharedPreferences preferences) {
        return preferences.getString("im_token");
    }

    Preference<String> getMobilephone(RxSharedPreferences preferences) {
        return preferences.getString("mobilephone");
    }

    Preference<String> getSessionId(RxSharedPreferences preferences) {
        return preferences.getString("session_id");
    }

    Preference<String> getSex(RxSharedPreferences preferences) {
        return preferences.getString("sex");
    }

    Preference<String> getBirthday(RxSharedPreferences preferences) {
        return preferences.getString("birthday");
    }

    Preference<String> getHeight(RxSharedPreferences preferences) {
        return preferences.getString("height");
    }

    Preference<String> getWeight(RxSharedPreferences preferences) {
        return preferences.getString("weight");
    }

    Preference<String> getGmtCreated(RxSharedPreferences preferences) {
        return preferences.getString("gmtCreated");
    }

    Preference<String> getGmtModified(RxSharedPreferences preferences) {
        return preferences.getString("gmtModified");
    }

    Preference<String> getAddress(RxSharedPreferences preferences) {
        return preferences.getString("address");
    }

    Preference<String> getSid(RxSharedPreferences preferences) {
        return preferences.getString("sid");
    }

    Preference<String> getPayAccount(RxSharedPreferences preferences) {
        return preferences.getString("payAccount");
    }

    Preference<String> getAccountName(RxSharedPreferences preferences) {
        return preferences.getString("accountName");
    }

    Preference<String> getUnionType(RxSharedPreferences preferences) {
        return preferences.getString("unionType");
    }

    Preference<String> getAvailableBalance(RxSharedPreferences preferences) {
        return preferences.getString("availableBalance");
    }

    /**
     * This is the only boolean entry, read with getBoolean. A value saved under this key with
     * another type makes the SharedPreferences read throw ClassCastException.
     */
    Preference<Boolean> isQuiet(RxSharedPreferences preferences) {
        return preferences.getBoolean("isQuiet");
    }

    Preference<String> getUserAccount(RxSharedPreferences preferences) {
        return preferences.getString("userAccount");
    }

    Preference<String> getUserPsw(RxSharedPreferences preferences) {
        return preferences.getString("userPsw");
    }

    /**
     * This counter is read as an int via getInteger. fansAccount and focusAccount are the two
     * integer keys in this module.
     */
    Preference<Integer> getFansAccount(RxSharedPreferences preferences) {
        return preferences.getInteger("fansAccount");
    }

    Preference<Integer> getFocusAccount(RxSharedPreferences preferences) {
        return preferences.getInteger("focusAccount");
    }

    Preference<String> getUnionId(RxSharedPreferences preferences) {
        return preferences.getString("unionId");
    }

    Preference<String> getLivingRoomId(RxSharedPreferences preferences) {
        return preferences.getString("livingRoomId");
    }

    Preference<String> getNetworkAnchorId(RxSharedPreferences preferences) {
        return preferences.getString("networkAnchorId");
    }

}
