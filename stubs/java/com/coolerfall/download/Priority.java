// Stands in for Priority of coolerfall's android-http-download-manager (served by no registry):
// waiting downloads of higher priority start first.
package com.coolerfall.download;

public enum Priority {
    NORMAL,
    HIGH
}
