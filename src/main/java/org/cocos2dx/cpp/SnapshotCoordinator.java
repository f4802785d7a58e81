package org.cocos2dx.cpp;

import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.games.SnapshotsClient;
import com.google.android.gms.games.snapshot.Snapshot;
import com.google.android.gms.games.snapshot.SnapshotMetadata;
import com.google.android.gms.games.snapshot.SnapshotMetadataChange;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.gms.tasks.Tasks;

import java.util.HashMap;
import java.util.Map;

/**
 * Keeps track of which snapshots are open, so that a save and a load of one name follow each
 * other instead of overlapping. Every open and close of a snapshot goes through here.
 */
public class SnapshotCoordinator {

    private static final SnapshotCoordinator s_Instance = new SnapshotCoordinator();

    /** The open snapshots by name, each with the task that completes when it is closed. */
    private final Map<String, TaskCompletionSource<Result>> m_OpenSnapshots = new HashMap<>();

    public static SnapshotCoordinator getInstance() {
        return s_Instance;
    }

    /** Completes once no snapshot of this name is open, at once when none is. */
    public synchronized Task<Result> waitForClosed(String czName) {
        TaskCompletionSource<Result> closed = m_OpenSnapshots.get(czName);
        return closed != null ? closed.getTask() : Tasks.<Result>forResult(Status.RESULT_SUCCESS);
    }

    public Task<SnapshotsClient.DataOrConflict<Snapshot>> open(SnapshotsClient client,
            String czName, boolean bCreateIfNotFound) {
        return setOpen(czName, client.open(czName, bCreateIfNotFound));
    }

    public Task<SnapshotsClient.DataOrConflict<Snapshot>> open(SnapshotsClient client,
            SnapshotMetadata metadata) {
        return setOpen(metadata.getUniqueName(), client.open(metadata));
    }

    public Task<SnapshotMetadata> commitAndClose(SnapshotsClient client, Snapshot snapshot,
            SnapshotMetadataChange change) {
        return setClosedWhenDone(snapshot, client.commitAndClose(snapshot, change));
    }

    public Task<Void> discardAndClose(SnapshotsClient client, Snapshot snapshot) {
        return setClosedWhenDone(snapshot, client.discardAndClose(snapshot));
    }

    /** Resolves a conflict with the given snapshot, whose name stays open with the result. */
    public Task<SnapshotsClient.DataOrConflict<Snapshot>> resolveConflict(SnapshotsClient client,
            String czConflictId, Snapshot snapshot) {
        return setOpen(snapshot.getMetadata().getUniqueName(),
                client.resolveConflict(czConflictId, snapshot));
    }

    private synchronized Task<SnapshotsClient.DataOrConflict<Snapshot>> setOpen(String czName,
            Task<SnapshotsClient.DataOrConflict<Snapshot>> open) {
        m_OpenSnapshots.putIfAbsent(czName, new TaskCompletionSource<>());
        // A failed open leaves nothing open.
        open.addOnFailureListener(e -> setClosed(czName));
        return open;
    }

    private <T> Task<T> setClosedWhenDone(Snapshot snapshot, Task<T> close) {
        String czName = snapshot.getMetadata().getUniqueName();
        close.addOnCompleteListener(task -> setClosed(czName));
        return close;
    }

    private synchronized void setClosed(String czName) {
        TaskCompletionSource<Result> closed = m_OpenSnapshots.remove(czName);
        if (closed != null) {
            closed.setResult(Status.RESULT_SUCCESS);
        }
    }
}
