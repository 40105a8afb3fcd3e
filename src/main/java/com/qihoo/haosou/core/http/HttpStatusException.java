package com.qihoo.haosou.core.http;

import java.io.IOException;

/**
 * A reply whose HTTP status is not a success.
 */
public class HttpStatusException extends IOException {
    public final int status;

    public HttpStatusException(int status, String message) {
        super(message);
        this.status = status;
    }
}
