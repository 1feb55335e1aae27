// Stand-in for the in-house framework com.evvivex (not the real one): one reply message.
package com.evvivex.msg.pojo;

import java.io.Serializable;

/** A message of a reply: an application code (for example "2010004") and a text. */
public class Message implements Serializable {
    private static final long serialVersionUID = 1L;

    private String code;
    private String text;

    public Message() {
    }

    public Message(String code, String text) {
        this.code = code;
        this.text = text;
    }

    public String getCode() { return code; }
    public void setCode(String code) { this.code = code; }
    public String getText() { return text; }

    /** Another name for the text, used by callers that fill a message field by field. */
    public void setMsgRemark(String remark) { this.text = remark; }

    @Override
    public String toString() {
        return code == null || code.isEmpty() ? String.valueOf(text) : code + " " + text;
    }
}
