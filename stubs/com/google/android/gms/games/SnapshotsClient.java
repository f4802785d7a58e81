/*
 * Stand-in for Google Play games' saved games, the game's server, which is not rebuilt here. It
 * keeps each player's saves in memory for the process: an open creates a missing save when asked
 * to and fails on a missing one otherwise, a commit stores the bytes and a discard keeps the old
 * ones. A commit of a snapshot opened before another client's commit, as from a device that was
 * offline, is kept as a conflict, and each open reports it until it is resolved.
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

    /** Per player, the conflicting copy of each save, by the save's name, which is the conflict id. */
    private static final Map<String, Map<String, byte[]>> sConflictsByPlayer = new HashMap<>();

    private final Map<String, byte[]> mSaves;

    private final Map<String, byte[]> mConflicts;

    /** The stored bytes that each open snapshot was read from. */
    private final Map<Snapshot, byte[]> mOpenedFrom = new HashMap<>();

    SnapshotsClient(String playerId) {
        synchronized (sSavesByPlayer) {
            mSaves = sSavesByPlayer.computeIfAbsent(playerId, id -> new HashMap<>());
            mConflicts = sConflictsByPlayer.computeIfAbsent(playerId, id -> new HashMap<>());
        }
    }

    public Task<DataOrConflict<Snapshot>> open(String fileName, boolean createIfNotFound) {
        byte[] data;
        byte[] conflicting;
        synchronized (sSavesByPlayer) {
            data = mSaves.get(fileName);
            if (data == null && createIfNotFound) {
                data = new byte[0];
                mSaves.put(fileName, data);
            }
            conflicting = mConflicts.get(fileName);
        }
        if (data == null) {
            return Tasks.forException(new ApiException(
                    new Status(STATUS_SNAPSHOT_NOT_FOUND, "No snapshot " + fileName)));
        }
        Snapshot snapshot = new Snapshot(new SnapshotMetadata(fileName), new SnapshotContents(data));
        synchronized (sSavesByPlayer) {
            mOpenedFrom.put(snapshot, data);
        }
        if (conflicting != null) {
            return Tasks.forResult(new DataOrConflict<>(null, new SnapshotConflict(fileName, snapshot)));
        }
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
                if (mOpenedFrom.remove(snapshot) == mSaves.get(fileName)) {
                    mSaves.put(fileName, data);
                } else {
                    mConflicts.put(fileName, data);
                }
            }
        } catch (IOException e) {
            return Tasks.forException(e);
        }
        Log.i(TAG, "committed " + fileName + ": " + change.getDescription());
        return Tasks.forResult(snapshot.getMetadata());
    }

    public Task<Void> discardAndClose(Snapshot snapshot) {
        synchronized (sSavesByPlayer) {
            mOpenedFrom.remove(snapshot);
        }
        return Tasks.forResult(null);
    }

    /** Stores the given snapshot's bytes as the save and opens it again. */
    public Task<DataOrConflict<Snapshot>> resolveConflict(String conflictId, Snapshot snapshot) {
        try {
            byte[] data = snapshot.getSnapshotContents().readFully();
            synchronized (sSavesByPlayer) {
                mOpenedFrom.remove(snapshot);
                mSaves.put(conflictId, data);
                mConflicts.remove(conflictId);
            }
        } catch (IOException e) {
            return Tasks.forException(e);
        }
        return open(conflictId, false);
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

    /** A conflict on a save, with the server's copy. */
    public static class SnapshotConflict {

        private final String mConflictId;
        private final Snapshot mSnapshot;

        SnapshotConflict(String conflictId, Snapshot snapshot) {
            mConflictId = conflictId;
            mSnapshot = snapshot;
        }

        public String getConflictId() {
            return mConflictId;
        }

        public Snapshot getSnapshot() {
            return mSnapshot;
        }
    }
}
