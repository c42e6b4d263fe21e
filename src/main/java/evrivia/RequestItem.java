/*
 * Pairs a request code with its expected ResponseData and a Priority; isFastFail reports whether
 * that priority is PRIORITY_FAST_FAIL.
 */
package evrivia;

import priority.Priority;
import protocol.ResponseData;

public class RequestItem {
    ResponseData responseData;
    Priority priority;
    int requestCode;

    public RequestItem(int requestCode, ResponseData responseData, Priority priority) {
        this.requestCode = requestCode;
        this.responseData = responseData;
        this.priority = priority;
    }

    public ResponseData getResponseData() {
        return responseData;
    }

    public Priority getPriority() {
        return priority;
    }

    public boolean isFastFail() {
        // A null priority counts as not fast-fail.
        return priority == Priority.PRIORITY_FAST_FAIL;
    }

    public int getRequestCode() {
        return requestCode;
    }
}
