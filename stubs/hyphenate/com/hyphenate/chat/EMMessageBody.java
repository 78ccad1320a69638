/* Stand-in for the Hyphenate IM SDK: the body of a message. */
package com.hyphenate.chat;

public abstract class EMMessageBody {
    /** The text on the wire: a text message's content, a command's action. */
    abstract String wire();
}
