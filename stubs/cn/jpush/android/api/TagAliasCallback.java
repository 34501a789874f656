// Stand-in for JPush's TagAliasCallback: told the alias and tags that were set.
package cn.jpush.android.api;

import java.util.Set;

public interface TagAliasCallback {
    void gotResult(int responseCode, String alias, Set<String> tags);
}
