// Stand-in for the platform module com.e1c.g5rt.appengine.core.mdd.model.
package com.e1c.g5rt.appengine.core.mdd.model.rtmetadata;

public final class RtMetadataUtils {
    private RtMetadataUtils() {
    }

    public static boolean areContentEqual(ContentComparable first, Object second) {
        return first == null ? second == null : first.contentEquals(second);
    }

    public static int contentHashOf(ContentComparable value) {
        return value == null ? 0 : value.contentHashCode();
    }
}
