// Stands in for ANError of Fast Android Networking (served by no registry): why a request failed.
package com.androidnetworking.error;

public class ANError extends Exception {
    public ANError(Throwable cause) {
        super(cause);
    }
}
