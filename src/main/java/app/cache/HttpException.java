/*
 * IOException for a failed HTTP request; the status-code constructor builds its message by joining
 * the code with a fixed prefix through CommonUtils.concatIntSuffix.
 */
package app.cache;

import app.util2.CommonUtils;

import java.io.IOException;

public final class HttpException extends IOException {

    public HttpException(String message) {
        super(message, null);
    }

    public HttpException(int statusCode) {
        super(CommonUtils.concatIntSuffix(statusCode, "Http request failed with status code: "), null);
    }

    public HttpException(String message, int statusCode) {
        super(message, null);
    }
}
