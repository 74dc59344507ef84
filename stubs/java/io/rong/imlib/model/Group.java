// Stand-in for RongCloud IMLib's io.rong.imlib.model.Group.
package io.rong.imlib.model;

import android.net.Uri;

public class Group {
    private final String id;
    private final String name;
    /** The stand-in kit shows no portraits, so portraitUri is not kept. */
    public Group(String id, String name, Uri portraitUri) {
        this.id = id;
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
