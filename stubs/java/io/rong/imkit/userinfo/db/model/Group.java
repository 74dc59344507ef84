// Stand-in for RongCloud IMKit: the kit's stored group info, returned by UserDataProvider.GroupInfoProvider.
package io.rong.imkit.userinfo.db.model;

import android.net.Uri;

public class Group extends io.rong.imlib.model.Group {
    public Group(String id, String name, Uri portraitUri) {
        super(id, name, portraitUri);
    }
}
