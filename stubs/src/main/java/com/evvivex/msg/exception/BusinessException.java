// Stand-in for the in-house framework com.evvivex (not the real one): a business failure.
package com.evvivex.msg.exception;

import com.evvivex.msg.pojo.Message;

/**
 * Thrown by controllers and services to end the request with a failure. The web auto-configuration
 * turns it into the same JSON reply as RequestUtils.return2Json, with flag "fail".
 */
public class BusinessException extends RuntimeException {
    private static final long serialVersionUID = 1L;

    private final Message msg;

    public BusinessException(String text) {
        this(new Message("fail", text));
    }

    public BusinessException(Message msg) {
        super(msg == null ? null : msg.getText());
        this.msg = msg == null ? new Message("fail", null) : msg;
    }

    public Message getMsg() {
        return msg;
    }
}
