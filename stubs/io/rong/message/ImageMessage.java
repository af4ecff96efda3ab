// Stand-in for the RongCloud IM SDK class io.rong.message.ImageMessage (thumbnail, local and
// remote image addresses). A stand-in written from the app's callers: the app uploads the image
// itself and sets the remote address before sending.
package io.rong.message;

import android.net.Uri;

import io.rong.imlib.model.MessageContent;

/**
 * Only stores the three URIs; the SDK class also encodes them into the sent message body.
 */
public class ImageMessage extends MessageContent {
    private Uri thumUri;
    private Uri localUri;
    private Uri remoteUri;

    public static ImageMessage obtain(Uri thumUri, Uri localUri) {
        ImageMessage message = new ImageMessage();
        message.thumUri = thumUri;
        message.localUri = localUri;
        return message;
    }

    public Uri getThumUri() {
        return thumUri;
    }

    public Uri getLocalUri() {
        return localUri;
    }

    public Uri getRemoteUri() {
        return remoteUri;
    }

    public void setRemoteUri(Uri remoteUri) {
        this.remoteUri = remoteUri;
    }

    @Override
    public String toString() {
        return "ImageMessage{local=" + localUri + ", remote=" + remoteUri + "}";
    }
}
