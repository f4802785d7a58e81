/*
 * Stand-in for Google Play games' save contents; the server is not rebuilt here. Writes stay in
 * this copy until the save is committed.
 */
package com.google.android.gms.games.snapshot;

import java.io.IOException;

public class SnapshotContents {

    private byte[] mData;

    public SnapshotContents(byte[] data) {
        mData = data.clone();
    }

    public boolean writeBytes(byte[] content) {
        mData = content.clone();
        return true;
    }

    public byte[] readFully() throws IOException {
        return mData.clone();
    }
}
