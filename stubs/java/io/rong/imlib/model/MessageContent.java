// Stand-in for RongCloud IMLib's MessageContent: a Parcelable (so subclasses inherit Creator) that
// encodes itself to bytes; each registered subclass is rebuilt by its (byte[]) constructor.
package io.rong.imlib.model;

import android.os.Parcelable;

public abstract class MessageContent implements Parcelable {

    public MessageContent() {
    }

    public MessageContent(byte[] data) {
    }

    public abstract byte[] encode();
}
