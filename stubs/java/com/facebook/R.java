// Stand-in for the Facebook SDK's generated R class; only the one attribute UtilActivity names.
package com.facebook;

public final class R {
    public static final class attr {
        public static final int actionBarDivider = android.R.attr.actionBarDivider;
    }
}
