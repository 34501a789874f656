// Stand-in for the R class of the LitePal library (its string resource app_name). In a merged
// Android build a library's R ids equal the app's ids for the same names, so it points at the
// app's own string.
package org.litepal;

public final class R {
    public static final class string {
        public static final int app_name = cn.calmeria.tiger.R.string.app_name;
    }
}
