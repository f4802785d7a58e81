/*
 * Stand-in for Google Play games' save metadata; the server is not rebuilt here.
 */
package com.google.android.gms.games.snapshot;

public class SnapshotMetadata {

    private final String mUniqueName;

    public SnapshotMetadata(String uniqueName) {
        mUniqueName = uniqueName;
    }

    public String getUniqueName() {
        return mUniqueName;
    }
}
