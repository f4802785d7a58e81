/*
 * Stand-in for Google Play games' saved games, the game's server, which is not rebuilt here. It
 * keeps each player's saves in memory for the process: an open creates a missing save when asked
 * to and fails on a missing one otherwise, a commit stores the bytes and a discard keeps the old
 * ones.
 */
package com.google.android.gms.games;

import android.util.Log;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.games.snapshot.Snapshot;
import com.google.android.gms.games.snapshot.SnapshotContents;
import com.google.android.gms.games.snapshot.SnapshotMetadata;
import com.google.android.gms.games.snapshot.SnapshotMetadataChange;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class SnapshotsClient {

    public static final int STATUS_SNAPSHOT_NOT_FOUND = 26570;

    static final String TAG = "Snapshots";

    private static final Map<String, Map<String, byte[]>> sSavesByPlayer = new HashMap<>();

    private final Map<String, byte[]> mSaves;

    SnapshotsClient(String playerId) {
        synchronized (sSavesByPlayer) {
            mSaves = sSavesByPlayer.computeIfAbsent(playerId, id -> new HashMap<>());
        }
    }

    public Task<DataOrConflict<Snapshot>> open(String fileName, boolean createIfNotFound) {
        byte[] data;
        synchronized (sSavesByPlayer) {
            data = mSaves.get(fileName);
            if (data == null && createIfNotFound) {
                data = new byte[0];
                mSaves.put(fileName, data);
            }
        }
        if (data == null) {
            return Tasks.forException(new ApiException(
                    new Status(STATUS_SNAPSHOT_NOT_FOUND, "No snapshot " + fileName)));
        }
        Snapshot snapshot = new Snapshot(new SnapshotMetadata(fileName), new SnapshotContents(data));
        return Tasks.forResult(new DataOrConflict<>(snapshot, null));
    }

    public Task<DataOrConflict<Snapshot>> open(SnapshotMetadata metadata) {
        return open(metadata.getUniqueName(), false);
    }

    public Task<SnapshotMetadata> commitAndClose(Snapshot snapshot, SnapshotMetadataChange change) {
        String fileName = snapshot.getMetadata().getUniqueName();
        try {
            byte[] data = snapshot.getSnapshotContents().readFully();
            synchronized (sSavesByPlayer) {
                mSaves.put(fileName, data);
            }
        } catch (IOException e) {
            return Tasks.forException(e);
        }
        Log.i(TAG, "committed " + fileName + ": " + change.getDescription());
        return Tasks.forResult(snapshot.getMetadata());
    }

    public Task<Void> discardAndClose(Snapshot snapshot) {
        return Tasks.forResult(null);
    }

    public static class DataOrConflict<T> {

        private final T mData;
        private final SnapshotConflict mConflict;

        DataOrConflict(T data, SnapshotConflict conflict) {
            mData = data;
            mConflict = conflict;
        }

        public boolean isConflict() {
            return mConflict != null;
        }

        public T getData() {
            return mData;
        }

        public SnapshotConflict getConflict() {
            return mConflict;
        }
    }

    /** The stand-in keeps one copy of each save, so it never reports a conflict. */
    public static class SnapshotConflict {

        private final Snapshot mSnapshot;

        SnapshotConflict(Snapshot snapshot) {
            mSnapshot = snapshot;
        }

        public Snapshot getSnapshot() {
            return mSnapshot;
        }
    }
}
