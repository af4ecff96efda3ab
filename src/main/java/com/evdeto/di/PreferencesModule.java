package com.evdeto.di;

import android.content.Context;
import android.content.SharedPreferences;

import com.a.a.a.d_2;
import com.a.a.a.e_2;
import com.evdeto.AndroidApplication;

public class PreferencesModule {

    /**
     * Every key below is read from the private "setting" file. A different name here leaves values
     * saved under the old file unread.
     */
    SharedPreferences providePreferences(AndroidApplication application) {
        return application.getSharedPreferences("setting", Context.MODE_PRIVATE);
    }

    /**
     * Every handle returned below comes from this one helper, never straight from
     * SharedPreferences.
     */
    e_2 providePreferenceHelper(SharedPreferences preferences) {
        return e_2.a(preferences);
    }

    /**
     * The key strings are the stored names. Renaming one leaves values already saved under the old
     * key unreachable, even though the getter name stays the same.
     */
    d_2<String> getAvatar(e_2 preferences) {
        return preferences.c("avatar");
    }

    d_2<String> getUserId(e_2 preferences) {
        return preferences.c("user_id");
    }

    d_2<String> getUserName(e_2 preferences) {
        return preferences.c("user_name");
    }

    d_2<String> getUserType(e_2 preferences) {
        return preferences.c("user_type");
    }

    d_2<String> getImToken(e_2 preferences) {
        return preferences.c("im_token");
    }

    d_2<String> getMobilephone(e_2 preferences) {
        return preferences.c("mobilephone");
    }

    d_2<String> getSessionId(e_2 preferences) {
        return preferences.c("session_id");
    }

    d_2<String> getSex(e_2 preferences) {
        return preferences.c("sex");
    }

    d_2<String> getBirthday(e_2 preferences) {
        return preferences.c("birthday");
    }

    d_2<String> getHeight(e_2 preferences) {
        return preferences.c("height");
    }

    d_2<String> getWeight(e_2 preferences) {
        return preferences.c("weight");
    }

    d_2<String> getGmtCreated(e_2 preferences) {
        return preferences.c("gmtCreated");
    }

    d_2<String> getGmtModified(e_2 preferences) {
        return preferences.c("gmtModified");
    }

    d_2<String> getAddress(e_2 preferences) {
        return preferences.c("address");
    }

    d_2<String> getSid(e_2 preferences) {
        return preferences.c("sid");
    }

    d_2<String> getPayAccount(e_2 preferences) {
        return preferences.c("payAccount");
    }

    d_2<String> getAccountName(e_2 preferences) {
        return preferences.c("accountName");
    }

    d_2<String> getUnionType(e_2 preferences) {
        return preferences.c("unionType");
    }

    d_2<String> getAvailableBalance(e_2 preferences) {
        return preferences.c("availableBalance");
    }

    /**
     * This is the only Boolean handle. The fansAccount and focusAccount handles are Integer, and
     * all other keys are String, so each key should stay with its one accessor.
     */
    d_2<Boolean> isQuiet(e_2 preferences) {
        return preferences.a("isQuiet");
    }

    d_2<String> getUserAccount(e_2 preferences) {
        return preferences.c("userAccount");
    }

    d_2<String> getUserPsw(e_2 preferences) {
        return preferences.c("userPsw");
    }

    d_2<Integer> getFansAccount(e_2 preferences) {
        return preferences.b("fansAccount");
    }

    d_2<Integer> getFocusAccount(e_2 preferences) {
        return preferences.b("focusAccount");
    }

    d_2<String> getUnionId(e_2 preferences) {
        return preferences.c("unionId");
    }

    d_2<String> getLivingRoomId(e_2 preferences) {
        return preferences.c("livingRoomId");
    }

    d_2<String> getNetworkAnchorId(e_2 preferences) {
        return preferences.c("networkAnchorId");
    }

}
