// Stand-in for the RongCloud IM SDK class io.rong.imlib.model.Conversation (only the conversation
// types the app uses). This is a stand-in written from the app's callers, not the vendor's code.
package io.rong.imlib.model;

public class Conversation {
    /**
     * Only two of the SDK's conversation types; it also has GROUP, DISCUSSION, SYSTEM and others.
     */
    public enum ConversationType {
        PRIVATE,
        CHATROOM
    }
}
