// Stand-in for the JPush SDK interface cn.jpush.android.api.TagAliasCallback. A stand-in written
// from the app's callers.
package cn.jpush.android.api;

import java.util.Set;

public interface TagAliasCallback {
    void gotResult(int code, String alias, Set<String> tags);
}
