/*
 * Exercises Google sign-in, cloud saves, the snapshot coordinator, achievements and leaderboards
 * through AppActivity, with each test starting signed out. Results are read from the engine calls,
 * from the started screens with their request codes (9001 sign-in, 9003 achievements, 9004
 * leaderboards) and from the Leaderboards log.
 */
package org.cocos2dx.cpp;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInApi;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.games.AchievementsClient;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.GamesActivityResultCodes;
import com.google.android.gms.games.LeaderboardsClient;
import com.google.android.gms.games.SnapshotsClient;
import com.google.android.gms.games.snapshot.Snapshot;
import com.google.android.gms.games.snapshot.SnapshotMetadata;
import com.google.android.gms.games.snapshot.SnapshotMetadataChange;
import com.google.android.gms.tasks.Task;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;
import java.util.Collections;

public class GoogleGamesTest extends EngineTestCase {

    @Before
    public void signOut() {
        // Each test begins signed out, and the sign-out's own engine call is cleared.
        activity.fnGoogleLogInOut(false);
        idle();
        NativeEngine.calls.clear();
    }

    /** The screen that the activity started for a result; the screen's action is checked. */
    private IntentForResult startedScreen(String action, int requestCode) {
        // Fails the test when the next started screen has another action or request code.
        IntentForResult screen = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(action, screen.intent.getAction());
        assertEquals(requestCode, screen.requestCode);
        return screen;
    }

    /** The first sign-in tries silently, then the user chooses the account on the sign-in screen. */
    private void signIn(String id) {
        // The silent attempt fails for a new account, so the sign-in screen is started.
        activity.fnGoogleLogInOut(true);
        idle();
        IntentForResult screen = startedScreen(GoogleSignInClient.ACTION_SIGN_IN, 9001);
        // The successful result carries an account for the given id.
        shadowOf(activity).receiveResult(screen.intent, Activity.RESULT_OK, new Intent()
                .putExtra(GoogleSignInApi.EXTRA_SIGN_IN_ACCOUNT, new GoogleSignInAccount(id, "Player " + id)));
        idle();
    }

    @Test
    public void signInThroughTheScreenThenOut() {
        signIn("in-out");
        // Sign-in is followed by an achievement check; with nothing unlocked, the list after the
        // space is empty.
        assertEquals(Arrays.asList("fnGoogleSignIn", "fnAchievementCheck "), NativeEngine.calls);

        activity.fnGoogleLogInOut(true);
        // Asking again while signed in still starts the sign-in screen and adds no engine call.
        startedScreen(GoogleSignInClient.ACTION_SIGN_IN, 9001);

        activity.fnGoogleLogInOut(false);
        idle();
        // This is the third call, after the two from signing in.
        assertEquals("fnGoogleSignOut", NativeEngine.calls.get(2));
    }

    @Test
    public void accountAlreadySignedInSignsInSilently() {
        signIn("silent");
        // A second activity finds the account already signed in, so the silent path succeeds and
        // no screen starts.
        AppActivity next = Robolectric.buildActivity(AppActivity.class).setup().get();
        NativeEngine.calls.clear();
        next.fnGoogleLogInOut(true);
        idle();
        assertEquals(Arrays.asList("fnGoogleSignIn", "fnAchievementCheck "), NativeEngine.calls);
        assertNull(shadowOf(next).getNextStartedActivityForResult());
    }

    @Test
    public void signInScreenClosedWithNoAccountSignsOut() {
        activity.fnGoogleLogInOut(true);
        idle();
        IntentForResult screen = startedScreen(GoogleSignInClient.ACTION_SIGN_IN, 9001);
        // A cancelled screen without data signs out at once.
        shadowOf(activity).receiveResult(screen.intent, Activity.RESULT_CANCELED, null);
        assertEquals(Arrays.asList("fnGoogleSignOut"), NativeEngine.calls);
    }

    @Test
    public void savesThenLoadsTheLastSave() {
        signIn("saver");
        NativeEngine.calls.clear();
        activity.fnSaveGame("first");
        idle();
        activity.fnSaveGame("second");
        idle();
        // A load with a null argument is accepted. It reports nothing to the engine on success;
        // only the two saves do.
        activity.fnLoadGameData(null);
        idle();

        SaveGame loaded = ReflectionHelpers.getField(activity, "m_SaveGame");
        assertEquals("second", loaded.m_czData);
        assertEquals(Arrays.asList("fnSaveGameResult true", "fnSaveGameResult true"), NativeEngine.calls);
    }

    @Test
    public void aSaveThroughAConflictResolvesItAndThenSaves() {
        signIn("two-devices");
        // Another device opens the save, this one saves, then the other device commits its copy.
        SnapshotsClient other = Games.getSnapshotsClient(activity, new GoogleSignInAccount("two-devices", "Other"));
        // The other client opens the save before this device writes.
        Snapshot stale = other.open("PuzzleAquarium", true).getResult().getData();
        activity.fnSaveGame("here");
        idle();
        stale.getSnapshotContents().writeBytes("there".getBytes());
        other.commitAndClose(stale, new SnapshotMetadataChange.Builder().build());
        // Its commit of a stale copy leaves the save in conflict.
        assertTrue(other.open("PuzzleAquarium", false).getResult().isConflict());

        NativeEngine.calls.clear();
        // This save must resolve the conflict before writing, and it still reports a single
        // result.
        activity.fnSaveGame("latest");
        idle();
        activity.fnLoadGameData(null);
        idle();

        SaveGame loaded = ReflectionHelpers.getField(activity, "m_SaveGame");
        assertEquals("latest", loaded.m_czData);
        assertEquals(Arrays.asList("fnSaveGameResult true"), NativeEngine.calls);
        // The resolution leaves no conflict for the other device either.
        assertFalse(other.open("PuzzleAquarium", false).getResult().isConflict());
    }

    @Test
    public void signedOutSaveTellsNothingAndLoadWithoutClientFails() {
        activity.fnSaveGame("lost");
        idle();
        // A signed-out save tells the engine nothing at all.
        assertEquals(Collections.emptyList(), NativeEngine.calls);

        activity.fnLoadGameData(null);
        idle();
        // Without a snapshots client, the load reports fnCLoudLoadFail false.
        assertTrue(NativeEngine.calls.toString(), NativeEngine.calls.contains("fnCLoudLoadFail false"));
    }

    @Test
    public void waitForClosedWaitsForTheOpenSnapshotAndAFailedOpenLeavesNoneOpen() {
        signIn("coordinator");
        SnapshotsClient client = ReflectionHelpers.getField(activity, "m_SnapshotsClient");
        SnapshotCoordinator coordinator = SnapshotCoordinator.getInstance();
        Snapshot snapshot = coordinator.open(client, "slot", true).getResult().getData();
        // While the snapshot is open this task stays incomplete; closing the snapshot completes
        // it.
        Task<Result> closed = coordinator.waitForClosed("slot");
        assertFalse(closed.isComplete());
        coordinator.discardAndClose(client, snapshot);
        idle();
        assertTrue(closed.isComplete());

        // Opening a save that doesn't exist fails, and the failure listener closes the name again.
        coordinator.open(client, new SnapshotMetadata("missing"));
        idle();
        assertTrue(coordinator.waitForClosed("missing").isComplete());
    }

    @Test
    public void unlockedAchievementsReachTheEngine() {
        signIn("achiever");
        NativeEngine.calls.clear();
        activity.fnAchievementUnlock("A");
        activity.fnAchievementUnlock("B");
        activity.fnAchievementCheck();
        idle();
        // Unlocked ids reach the engine in order, each followed by #.
        assertEquals(Arrays.asList("fnAchievementCheck A#B#"), NativeEngine.calls);
    }

    @Test
    public void achievementsAndLeaderboardScreensOpenAndReconnectResultSignsOut() {
        signIn("viewer");
        NativeEngine.calls.clear();
        activity.fnAchievementShow();
        idle();
        IntentForResult achievements = startedScreen(AchievementsClient.ACTION_VIEW_ACHIEVEMENTS, 9003);
        // A reconnect-required result from either screen signs out.
        shadowOf(activity).receiveResult(achievements.intent, GamesActivityResultCodes.RESULT_RECONNECT_REQUIRED, null);

        activity.fnLeaderboardUpdate("board", 120);
        // The submitted score is logged with the board, the player id and the best score.
        assertEquals("score 120 on board by viewer, best 120", logs("Leaderboards").get(0));
        activity.fnLeaderboardShow();
        idle();
        IntentForResult leaderboards = startedScreen(LeaderboardsClient.ACTION_VIEW_LEADERBOARDS, 9004);
        shadowOf(activity).receiveResult(leaderboards.intent, GamesActivityResultCodes.RESULT_RECONNECT_REQUIRED, null);
        assertEquals(Arrays.asList("fnGoogleSignOut", "fnGoogleSignOut"), NativeEngine.calls);
    }

    @Test
    public void signedOutAchievementsAndLeaderboardsDoNothing() {
        // While signed out, these calls start no screen and log no score.
        activity.fnAchievementUnlock("C");
        activity.fnAchievementCheck();
        activity.fnAchievementShow();
        activity.fnLeaderboardUpdate("board", 5);
        activity.fnLeaderboardShow();
        idle();
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
        assertTrue(logs("Leaderboards").isEmpty());

        signIn("late");
        // The unlock made while signed out was not kept, so the check after sign-in is empty.
        assertEquals("fnAchievementCheck ", NativeEngine.calls.get(1));
    }
}
