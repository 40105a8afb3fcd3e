/*
 * Lifecycle states of a download, with explicit string conversion used for database rows and
 * parcels.
 */
package com.qihoo.haosou.minimal.download;

public enum DownloadState {
    Stop,
    Progress,
    Complete,
    Error,
    Pause,
    Pending;
    /**
     * Matching is exact and case-sensitive, and anything else maps to Error, so "stop" or "Done"
     * both become Error.
     */
    public static DownloadState fromString(String value) {
        return value.equals("Stop") ? Stop
                : value.equals("Progress") ? Progress
                : value.equals("Complete") ? Complete
                : value.equals("Error") ? Error
                : value.equals("Pause") ? Pause
                : value.equals("Pending") ? Pending
                : Error;
    }

    @Override
    public String toString() {
        // Returns the same text as name(), so DownloadState.valueOf can read the parcel value
        // back.
        return this == Stop ? "Stop"
                : this == Progress ? "Progress"
                : this == Complete ? "Complete"
                : this == Error ? "Error"
                : this == Pause ? "Pause"
                : this == Pending ? "Pending"
                : "Error";
    }
}
