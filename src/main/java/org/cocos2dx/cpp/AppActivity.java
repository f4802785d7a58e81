/*
 * Hosts the game's Android activity and gives the native game code one entry point each for ads,
 * local notifications, Google sign-in, cloud saves, achievements, leaderboards, analytics and
 * sound. onCreate builds the helper objects only when the activity is the task root, and most
 * entry points skip their work when a helper is still null. UI work requested from other threads
 * is posted to the main looper. Signing in runs onConnected, which sets the snapshots client that
 * saves and loads depend on. A save or load waits for the file to close, opens it, resolves any
 * conflict, writes or reads, and reports the outcome to native code through MyJniHelper.
 */
package org.cocos2dx.cpp;

import android.app.ActivityManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Point;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.drive.Drive;
import com.google.android.gms.games.AchievementsClient;
import com.google.android.gms.games.AnnotatedData;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.GamesActivityResultCodes;
import com.google.android.gms.games.SnapshotsClient;
import com.google.android.gms.games.achievement.Achievement;
import com.google.android.gms.games.achievement.AchievementBuffer;
import com.google.android.gms.games.snapshot.Snapshot;
import com.google.android.gms.games.snapshot.SnapshotMetadata;
import com.google.android.gms.games.snapshot.SnapshotMetadataChange;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.pivotgames.petmerge.gp.R;
import com.sdkbox.plugin.SDKBoxActivity;

import java.io.IOException;
import java.util.Calendar;
import java.util.Iterator;
import java.util.Locale;

import org.cocos2dx.lib.Cocos2dxHelper;

public class AppActivity extends SDKBoxActivity {

    /**
     * RC_SIGN_IN, RC_ACHIEVEMENT_UI and RC_LEADERBOARD_UI are passed to startActivityForResult and
     * routed in onActivityResult. RC_SAVE_SNAPSHOT and RC_LOAD_SNAPSHOT are never used to start an
     * activity; they only tell processOpenDataOrConflict whether to re-run a save or a load after
     * a conflict.
     */
    private static final int RC_SIGN_IN = 9001;
    private static final int RC_SAVE_SNAPSHOT = 9002;
    private static final int RC_ACHIEVEMENT_UI = 9003;
    private static final int RC_LEADERBOARD_UI = 9004;
    private static final int RC_LOAD_SNAPSHOT = 9005;

    /**
     * Log tag for the snapshot save and load path.
     */
    static final String TAG = "PuzzleAquarium";

    /**
     * Carries results back to native code: display size, advertising id, banner height, save and
     * load outcomes, and unlocked achievement ids.
     */
    private MyJniHelper m_MyJniHelper = null;

    private MyNorification m_MyNorification = null;

    private Admob m_Admob = null;

    private FireBase m_FireBase = null;

    private FaceBook m_FaceBook = null;

    private AppsFlyer m_AppsFlyer = null;

    private MySound m_MySound = null;

    /**
     * Application context set in onCreate; getAdId and fnReviewGo use it, so both need onCreate to
     * have run past the task-root check.
     */
    private Context m_Context = null;

    /**
     * Implemented in native code. fnGoogleSignIn is called after each successful sign-in path;
     * fnGoogleSignOut after a successful sign-out, a failed interactive sign-in, or a
     * reconnect-required result from the Games UIs.
     */
    public static native void fnGoogleSignIn();
    public static native void fnGoogleSignOut();

    /**
     * Full-screen image laid over the game while an ad is being prepared; created once by
     * fnCreateProgress and toggled by fnProgressVisible.
     */
    public ImageView m_pProgressBG = null;

    //google signIn
    private GoogleSignInClient mGoogleSignInClient = null;

    //banner visibility requested through JNI
    private boolean m_isBannerVisibleJNI = false;

    /**
     * Stays false until the first fnGoogleLogin call, so only that first call tries a silent
     * sign-in and every later call shows the sign-in screen.
     */
    private boolean m_isFirstGoogleLogin = false;

    //save name
    private String m_czSaveName = "PuzzleAquarium";
    //load saveGame
    private SaveGame m_SaveGame = new SaveGame();
    //save string data
    private String m_czSaveData = "";

    /**
     * Null until onConnected runs. Every snapshot open, commit, resolve and discard passes this
     * client, so saves and loads need a completed sign-in first.
     */
    private SnapshotsClient m_SnapshotsClient = null;

    /**
     * Setup order matters: the base onCreate must run before anything that uses the inherited
     * mFrameLayout, and the sign-in client is built before any login entry point can be reached.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        // Set before super.onCreate because the base class does its own setup inside that call.
        super.setEnableVirtualButton(false);
        super.onCreate(savedInstanceState);

        // An IllegalStateException from the orientation lock is swallowed, so a refused lock does
        // not stop creation.
        try {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } catch (IllegalStateException ise) {
        }

        // A second instance that is not the task root stops here. None of the helpers, the sign-in
        // client or the progress overlay is created, which is why the entry points below test
        // these fields for null.
        if (!isTaskRoot()) {
            return;
        }

        doFullScreen();

        //##google login
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(
                GoogleSignInOptions.DEFAULT_GAMES_SIGN_IN).requestScopes(Drive.SCOPE_APPFOLDER)
                .build();
        // This client also requests the Drive app-folder scope; signInSilently uses it for the
        // interactive fallback.
        mGoogleSignInClient = GoogleSignIn.getClient(this, gso);
        //##google login

        m_Context = getApplicationContext();

        m_MyJniHelper = new MyJniHelper();
        // Created before the ad and analytics helpers, so display-size and banner-height callbacks
        // can reach native code as soon as those helpers start.
        m_MyJniHelper.Create(this);

        m_MyNorification = new MyNorification();
        m_MyNorification.Create(this, m_Context);

        fnFirebaseInit();
        fnFaceBookInit();
        fnAdmobInit();
        fnAppsFlyerInit();

        // fnCreateProgress adds the overlay to mFrameLayout, which exists only after
        // super.onCreate. The overlay starts invisible, and the hide call posts an extra hide to
        // the main looper.
        fnCreateProgress();
        fnProgressVisible(false);

        m_MySound = new MySound();
        m_MySound.fnInit(getContext());

        Log.d("test", "========================================");

        Log.d("test", "getLanguage : " + Locale.getDefault().getLanguage() );
        Log.d("test", "getCountry : " + Locale.getDefault().getCountry() );
        Log.d("test", "getDisplayName : " + Locale.getDefault().getDisplayName() );

        Log.d("test", "getDisplayLanguage : " + Locale.getDefault().getDisplayLanguage() );
        Log.d("test", "getDisplayCountry : " + Locale.getDefault().getDisplayCountry() );

        Log.d("test", "========================================");

    }

    @Override
    protected void onResume(){
        // m_Admob is null when onCreate returned early for a non-root instance, so the lifecycle
        // forwards are guarded.
        if( m_Admob != null ) {
            m_Admob.fnResume();
        }
        super.onResume();
    }

    @Override
    public void onPause(){
        if( m_Admob != null ) {
            m_Admob.fnPause();
        }
        super.onPause();
    }

    @Override
    public void onDestroy(){
        // The ad helper is released before the base activity tears down its views.
        if( m_Admob != null ) {
            m_Admob.fnDestroy();
        }
        super.onDestroy();
    }

    private void doFullScreen(){
    }

    /**
     * Returns the vertical physical pixels per inch of the default display, not a pixel height.
     */
    public float getDeviceDPIHeight(){
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics( metrics );

        Log.d("DPI", "### DPI HEIGHT JANA = " + metrics.ydpi + " ###");

        return metrics.ydpi;
    }

    /**
     * Sends the default display's width and height in pixels to native code. Nothing is sent if
     * the JNI helper was never created.
     */
    public void fnDisPlayHeight() {
        Display display = getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);

        if (m_MyJniHelper != null) {
            m_MyJniHelper.fnDisPlaySize(size.x, size.y);
        }
    }

    //##advertising Id
    public void getAdId() {
        Log.d("email", "### email start ###");

        // Below KitKat native code receives no advertising id and no version name.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            //nothing to do
            return;
        } else {

            AdvertisingIdClient.Info adInfo = null;
            try {
                // This library call blocks and may not be made on the main thread, so callers must
                // use a worker thread. Each caught exception leaves adInfo null.
                adInfo = AdvertisingIdClient.getAdvertisingIdInfo(m_Context);

            } catch (GooglePlayServicesNotAvailableException e) {
                e.printStackTrace();
            } catch (GooglePlayServicesRepairableException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }

            String versionName = null;
            try {
                versionName = getPackageManager().getPackageInfo(
                        getPackageName(), 0).versionName;
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }

            String adID = null;
            try {
                // When adInfo is still null, the NullPointerException is caught here and adID
                // stays null.
                adID = adInfo.getId();
            } catch (NullPointerException e) {
                e.printStackTrace();
            }

            // Native code hears nothing unless both the advertising id and the version name were
            // found.
            if((adID != null) && (versionName != null)){
                m_MyJniHelper.ReciveAdId(adID, versionName);
            }
        }
    }

    //##email
    public void fnSendMail(String czTitle, String czContent) {
        // ACTION_SENDTO with a mailto URI limits the chooser to mail apps. setData clears the type
        // set just before, so only the URI takes effect. Uri.encode escapes the title and body so
        // characters such as '&' or spaces cannot split the query; "A&B" becomes "A%26B".
        Intent emailIntent = new Intent(Intent.ACTION_SENDTO);
        emailIntent.setType("text/plain");
        //email address, subject, body
        emailIntent.setData(Uri.parse("mailto:help@support.example"
                        + "?&subject=" + Uri.encode(czTitle)
                        + "&body=" + Uri.encode(czContent)
        ));
        // Stay silent when no activity can handle the mailto intent.
        emailIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        try{
            startActivity(emailIntent);
        }catch (ActivityNotFoundException ex){
            // do nothing
        }
    }

    //##admob
    void fnAdmobInit(){
        m_Admob = new Admob();
        // Both the Cocos2dxHelper activity and this activity are passed to the ad helper.
        m_Admob.fnCreate(Cocos2dxHelper.getActivity(), this);
    }

    /** 동영상 광고 Ready */
    public boolean fnRewardVideoReadyCheck(){
        Log.d("ads", "### ads fnRewardVideoReadyCheck 1 ###");
        // Answered synchronously on the caller's thread; false whenever the ad helper does not
        // exist.
        boolean bReady = false;

        if( m_Admob != null ){
            Log.d("ads", "### ads fnRewardVideoReadyCheck 2 ###");
            bReady = m_Admob.fnRewardVideoReadyCheck();
        }else{
            Log.d("ads", "### ads fnRewardVideoReadyCheck 3 ###");
        }

        return bReady;
    }

    /** Rewardads Show */
    public void fnRewardVideoShow(){

        // Posting with a zero delay moves the call onto the main thread, so native code can call
        // this from any thread. It runs after the messages already queued there.
        Handler handler = new Handler(Looper.getMainLooper());

        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if( m_Admob != null ) {
                    m_Admob.fnRewardAdsShow();
                }
            }
        }, 0);
    }

    /** 광고(영상) Ready */
    public void fnAdsReadyCheck(){
        Handler handler = new Handler(Looper.getMainLooper());

        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if( m_Admob != null ) {
                    m_Admob.fnRewardAdsReadyCheck();
                }
            }
        }, 0);
    }

    /** 배너 Visible */
    public void fnBannerVisible(boolean bVisible){
        // The runnable reads the field when it runs, not the argument. Calling with true and then
        // false before either runnable runs applies false twice, so the last request wins.
        m_isBannerVisibleJNI = bVisible;

        Handler handler = new Handler(Looper.getMainLooper());
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if( m_Admob != null ) {
                          m_Admob.fnBannerVisible(m_isBannerVisibleJNI);
                }
            }
        }, 0);
    }

    public void fnBannerHeight(float pBannerHeight){
        // Values below 1.0 are treated as missing and replaced by 50. For example 0 or 0.5 become
        // 50.0, while 1.0 and above pass through unchanged.
        if( pBannerHeight < 1.0f){
            pBannerHeight = 50.0f;
        }

        Log.d("ads", "### DPI banner height java = " + pBannerHeight + " ###");

        if( m_MyJniHelper != null ) {
            m_MyJniHelper.fnBannerHeight(pBannerHeight);
        }
    }

    /** BannerDestroy */
    public void fnBannerDestroy(){
        Log.d("ads", "### ads Bannerdestroy 1 ###");

        // Destruction is posted to the main thread, like the other ad calls.
        Handler handler = new Handler(Looper.getMainLooper());

        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Log.d("ads", "### ads Bannerdestroy 2 ###");

                if( m_Admob != null ) {
                    Log.d("ads", "### ads Bannerdestroy 3 ###");
                    m_Admob.fnBannerDestroy();
                    // The banner and the no-reward ad are torn down together in one step.
                    m_Admob.fnNoRewardAdsDestroy();
                }
            }
        }, 0);
    }

    /** No reward ad show */
    public void fnNoRewardShow()
    {
        Log.d("ads", "### No Reward Show 1 ###");

        // The overlay is shown (posted) before the ad is requested, so it covers the game during
        // the wait.
        fnProgressVisible(true);

        Log.d("ads", "### No Reward Show 2 ###");

        Handler handler = new Handler(Looper.getMainLooper());

        // The ad is asked for about 1000 ms after this call returns. This method never hides the
        // overlay, so something else must call fnProgressVisible(false).
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Log.d("ads", "### No Reward Show 3 ###");
                Log.d("ads", "### No Reward Show 4 ###");
                if (m_Admob != null) {
                    Log.d("ads", "### No Reward Show 4 ###");
                    m_Admob.fnNoRewardAdsShow();
                }

                Log.d("ads", "### No Reward Show 5 ###");
            }
        }, 1000);

        Log.d("ads", "### No Reward Show 6 ###");
    }

    public int fnRewardLoadingState()
    {
        // 0 is returned when no ad helper exists; other values come from the ad helper.
        int nState = 0;

        if( m_Admob != null ) {
            nState = m_Admob.fnRewardLoadingState();
        }

        return nState;
    }

    /** Create Progress */
    public void fnCreateProgress(){
        // Runs only once; later calls keep the same view. It is added invisible on top of
        // mFrameLayout's existing children.
        if(m_pProgressBG == null){
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);

            m_pProgressBG = new ImageView(getApplicationContext());
            m_pProgressBG.setLayoutParams(params);
            m_pProgressBG.setBackgroundResource(R.drawable.back);
            m_pProgressBG.setVisibility(View.INVISIBLE);

            mFrameLayout.addView(m_pProgressBG);
        }
    }

    /** Progress */
    public void fnProgressVisible(final boolean bVisible ){
        // Showing creates the overlay if it is missing. Hiding never creates it; the posted
        // runnable just skips a null view.
        if(bVisible){
            if(m_pProgressBG == null){
                fnCreateProgress();
            }

            Handler handler = new Handler(Looper.getMainLooper());
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (m_pProgressBG != null) {
                        m_pProgressBG.setVisibility(View.VISIBLE);

                        // bringToFront keeps the overlay above any view added to the frame after
                        // it was created.
                        m_pProgressBG.bringToFront();
                    }
                }
            }, 0);
        }else{
            Handler handler = new Handler(Looper.getMainLooper());
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (m_pProgressBG != null) {
                        m_pProgressBG.setVisibility(View.INVISIBLE);
                    }
                }
            }, 0);
        }
    }

    //============================================================================================
    // MyNorification START
    //============================================================================================

    public void fnOpenWifiSetting() {
        // Opens the system Wi-Fi settings screen on top of the game.
        startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));
    }

    public void fnNotificationSetting(String _Title, String _Msg, String _Message2, String _RebootTime) {
        if (m_MyNorification != null) {
            // All three notification calls pass their strings straight through and do nothing when
            // onCreate stopped early.
            m_MyNorification.Alarm(_Title, _Msg, _Message2, _RebootTime);
        }
    }

    public void fnNotificationOneHourSetting(String _TextForTicker, String _TextForContext, String _RebootTime) {
        if (m_MyNorification != null) {
            m_MyNorification.AlarmOneHourLate(_TextForTicker, _TextForContext, _RebootTime);
        }
    }

    public void fnNotificationCancel(String _AlarmKey) {
        if (m_MyNorification != null) {
            m_MyNorification.AlarmCancel(_AlarmKey);
        }
    }

    //============================================================================================
    // MyNorification END
    //============================================================================================

    //============================================================================================
    // google login START
    //============================================================================================

    public void fnGoogleLogInOut(boolean bLogin){

        Log.d("google login", "### fnGoogleLogInOut 3 ###");

        // false signs out; true runs the silent-or-interactive login logic.
        if(false == bLogin){
            Log.d("google login", "### fnGoogleLogInOut 4 ###");

            fnGoogleLogOut();
        }
        else{
            Log.d("google login", "### fnGoogleLogInOut 5 ###");

            fnGoogleLogin();
        }

        Log.d("google login", "### fnGoogleLogInOut 6 ###");
    }

    private boolean isSignedIn() {
        // Only checks that a cached account exists, not which scopes it grants.
        return GoogleSignIn.getLastSignedInAccount(this) != null;
    }

    public void fnGoogleLogin() {

        Log.d("google login", "### fnGoogleLogin 1 ###");

        // The flag is set right after signInSilently starts its async work, not when it finishes,
        // so a second call made before the first result arrives already opens the interactive
        // screen.
        if(false == m_isFirstGoogleLogin) {
            signInSilently();
            m_isFirstGoogleLogin = true;
        }else {
            GoogleSignInOptions gso = new GoogleSignInOptions.Builder(
                    GoogleSignInOptions.DEFAULT_GAMES_SIGN_IN).requestScopes(Drive.SCOPE_APPFOLDER)
                    .build();

            GoogleSignInClient signInClient = GoogleSignIn.getClient(this, gso);

            // The outcome arrives in onActivityResult under RC_SIGN_IN.
            startActivityForResult(signInClient.getSignInIntent(), RC_SIGN_IN);
        }
    }

    private void fnGoogleLogOut() {
        Log.d("google login", "signOut()");

        // A fresh client built from the default games options performs the sign-out. Native code
        // is told only when the sign-out succeeds; a failure is just logged.
        GoogleSignIn.getClient(
                this,
                GoogleSignInOptions.DEFAULT_GAMES_SIGN_IN)
                .signOut()
                .addOnCompleteListener(
                        this,
                        new OnCompleteListener<Void>() {
                            @Override
                            public void onComplete(@NonNull Task<Void> task) {
                                if (task.isSuccessful()) {
                                    Log.d("google login", "signOut(): success");
                                    fnGoogleSignOut();

                                } else {
                                    Log.d("google login", "signOut(): error");
                                }
                            }
                        });
    }

    public void signInSilently() {
        Log.d("google login", "### "+"signInSilently(): start"+" ###");

        // Silent sign-in uses the plain games options, without the app-folder scope requested in
        // onCreate.
        GoogleSignInOptions signInOption = GoogleSignInOptions.DEFAULT_GAMES_SIGN_IN;
        GoogleSignInAccount account = GoogleSignIn.getLastSignedInAccount(this);

        // If the cached account already grants every scope in those options, the app connects
        // without a network request.
        if (GoogleSignIn.hasPermissions(account, signInOption.getScopeArray())) {
            Log.d("google login", "### "+"signInSilently(): success Already signed in. 1"+" ###");
            // onConnected runs first so the snapshots client exists before native code learns of
            // the sign-in and may ask for a save or load.
            onConnected(account);

            fnGoogleSignIn();

            fnAchievementCheck();
        } else {
            GoogleSignInClient signInClient = GoogleSignIn.getClient(this, signInOption);
            signInClient
                    .silentSignIn()
                    .addOnCompleteListener(
                            this,
                            new OnCompleteListener<GoogleSignInAccount>() {
                                @Override
                                public void onComplete(@NonNull Task<GoogleSignInAccount> task) {
                                    if (task.isSuccessful()) {
                                        Log.d("google login", "### " + "signInSilently(): success Already signed in. 2" + " ###");
                                        onConnected(task.getResult());

                                        fnGoogleSignIn();

                                        fnAchievementCheck();
                                    } else {
                                        Log.d("google login", "### " + "signInSilently(): failure" + task.getException() + " ### ");
                                        Log.d("google login", "### " + "Log.getStackTraceString(task.getException()) = " + Log.getStackTraceString(task.getException()).substring(48, 51) + " ###");
                                        // When silent sign-in fails, the interactive screen is
                                        // opened with the client from onCreate, which also asks
                                        // for the app-folder scope.
                                        startActivityForResult(mGoogleSignInClient.getSignInIntent(), RC_SIGN_IN);
                                    }
                                }
                            });
        }
    }

    public void fnSaveGame(String pSaveData){

        // When nothing is signed in, nothing is stored and no result is sent to native code.
        if(isSignedIn() == true) {// 로그인 성공
            Log.d("puzzleaquairum", "### fnSaveGame Start " + pSaveData + " result string lenth = " + pSaveData.length() + " ###");
            m_SaveGame.settingSaveData(pSaveData);
            // writeSnapshot reads m_czSaveData later, when the open finishes. A second fnSaveGame
            // call before then changes what the first save writes.
            m_czSaveData = pSaveData;
            // Null metadata makes waitForClosedAndOpen open the snapshot by m_czSaveName.
            fnSaveSnapshot(null);
        }
        else {
            Log.d("puzzleaquairum", "### signedin false SaveGame_Write1 ###");
        }
    }

    void fnSaveSnapshot(SnapshotMetadata snapshotMetadata) {
        Task<SnapshotsClient.DataOrConflict<Snapshot>> open = waitForClosedAndOpen(snapshotMetadata);

        open.addOnCompleteListener(new OnCompleteListener<SnapshotsClient.DataOrConflict<Snapshot>>() {
            @Override
            public void onComplete(@NonNull Task<SnapshotsClient.DataOrConflict<Snapshot>> task) {
                Log.d("puzzleaquairum", "Writing data to snapshot: ");
                // Signed-in state is checked again because the user may sign out while the open is
                // pending. If signed out, the result is dropped and native code is not told.
                if( isSignedIn() ){
                    if( task == null ){
                        return;
                    }

                    Log.d("puzzleaquairum", "save DataOrConflict : 1");

                    // bail out if the open task failed
                    try{
                        task.getResult();
                    }catch ( Exception e ){
                        return;
                    }

                    SnapshotsClient.DataOrConflict<Snapshot> result = task.getResult();

                    Log.d(TAG, "save DataOrConflict : 2");
                    // On a conflict null is returned, and the save is done again once the
                    // conflict is resolved.
                    Snapshot snapshotToWrite = processOpenDataOrConflict(
                            RC_SAVE_SNAPSHOT, result, 0);
                    Log.d(TAG, "save DataOrConflict : 3");

                    // Nothing is reported here. If the open failed, waitForClosedAndOpen's failure
                    // listener already reported false. On a conflict, the resolution path calls
                    // fnSaveSnapshot again.
                    if( snapshotToWrite == null ){
                        Log.d(TAG, "snapshotToWrite null ");
                        return;
                    }

                    Log.d(TAG, "Writing data to snapshot: "
                            + snapshotToWrite.getMetadata().getUniqueName());

                    // Native code is told true only when the commit succeeds; a failed commit
                    // reports false through handleException.
                    writeSnapshot(snapshotToWrite)
                            .addOnCompleteListener(
                                    new OnCompleteListener<SnapshotMetadata>() {
                                        @Override
                                        public void onComplete(
                                                @NonNull Task<SnapshotMetadata> task) {
                                            if (task.isSuccessful()) {
                                                Log.i(TAG, "Snapshot saved!");

                                                if (m_MyJniHelper != null) {
                                                    m_MyJniHelper.fnSaveGameResult(true);
                                                }
                                            } else {
                                                handleException(
                                                        task.getException(),
                                                        getString(R.string.write_snapshot_error));
                                            }
                                        }
                                    });
                }
            }
        });
    }

    private Task<SnapshotMetadata> writeSnapshot(Snapshot snapshot) {
        // Set the data payload for the snapshot.

        Log.d(TAG, "writeSnapshot: "+snapshot.getMetadata().getUniqueName());

        // getBytes uses the platform default charset, which is UTF-8 on Android, so a load must
        // decode with the same charset.
        snapshot.getSnapshotContents().writeBytes(m_czSaveData.getBytes());

        Log.d(TAG, "### writeSnapshot : "+m_czSaveData);

        // Save the snapshot.
        SnapshotMetadataChange metadataChange = new SnapshotMetadataChange.Builder()
                .setDescription("Modified data at: " + Calendar.getInstance().getTime())
                .build();

        // Commits the new bytes and description and closes the snapshot in one step.
        return SnapshotCoordinator.getInstance().commitAndClose(m_SnapshotsClient, snapshot, metadataChange);
    }

    private Task<SnapshotsClient.DataOrConflict<Snapshot>> waitForClosedAndOpen(
            SnapshotMetadata snapshot) {
        // A snapshot is opened by its own name only when metadata and its unique name are both
        // non-null. A null argument, as fnSaveGame passes, opens m_czSaveName instead.
        final boolean useMetadata = snapshot != null && snapshot.getUniqueName() != null;
        if (useMetadata) {
            Log.i(TAG, "Opening snapshot using metadata: " + snapshot);
        } else {
            Log.i(TAG, "Opening snapshot using currentSaveName: " + m_czSaveName);
        }

        final String filename = useMetadata ? snapshot.getUniqueName() : m_czSaveName;

        /*
         * Waits for the file to be closed prior to attempting to open it.
         * The file is created if it isn't found.
         */

        return SnapshotCoordinator.getInstance()
                .waitForClosed(filename)
                .addOnFailureListener(
                        new OnFailureListener() {
                            @Override
                            public void onFailure(@NonNull Exception e) {
                                handleException(
                                        e, "There was a problem waiting for the file to close!");

                                Log.d(TAG, "Opening snapshot using onFailure: ");
                            }
                        })
                .continueWithTask(
                        new Continuation<Result, Task<SnapshotsClient.DataOrConflict<Snapshot>>>() {
                            // continueWithTask runs this continuation whether or not waiting for
                            // the close succeeded, so the open is attempted even after the failure
                            // above has been reported.
                            @Override
                            public Task<SnapshotsClient.DataOrConflict<Snapshot>> then(
                                    @NonNull Task<Result> task) throws Exception {
                                // When opening by name, true creates the snapshot if it does not
                                // exist, so the first save on an account needs no separate create
                                // step.
                                Task<SnapshotsClient.DataOrConflict<Snapshot>> openTask =
                                        useMetadata
                                                ? SnapshotCoordinator.getInstance()
                                                .open(
                                                        m_SnapshotsClient,
                                                        snapshot)
                                                : SnapshotCoordinator.getInstance()
                                                .open(
                                                        m_SnapshotsClient,
                                                        filename,
                                                        true);

                                Log.d(TAG, "Opening snapshot using onFailure: 2 ");

                                return openTask.addOnFailureListener(
                                        new OnFailureListener() {
                                            @Override
                                            public void onFailure(@NonNull Exception e) {
                                                // The error text depends on which kind of open
                                                // failed; handleException ignores it either way.
                                                handleException(
                                                        e,
                                                        useMetadata
                                                                ? getString(R.string.error_opening_metadata)
                                                                : getString(R.string.error_opening_filename));

                                                Log.d(TAG, "Opening snapshot using onFailure: 3");
                                            }
                                        });
                            }
                        });
    }

    /**
     * Returns the opened data. On a conflict it returns null, resolves the conflict with the
     * server's snapshot, then closes the result and does the save or load again.
     */
    Snapshot processOpenDataOrConflict(
            int requestCode, SnapshotsClient.DataOrConflict<Snapshot> result, int retryCount) {

        // Without a conflict the opened snapshot is returned and the caller must write or discard
        // it.
        if(!result.isConflict())
        {
            return result.getData();
        }
        else {
            Log.d(TAG, "processOpenDataOrConflict : Conflict Return");
            SnapshotsClient.SnapshotConflict conflict = result.getConflict();
            // No failure listener is attached, so if resolution fails no save or load is re-run
            // and native code hears nothing from this path.
            SnapshotCoordinator.getInstance()
                    .resolveConflict(m_SnapshotsClient, conflict.getConflictId(), conflict.getSnapshot())
                    .addOnSuccessListener(new OnSuccessListener<SnapshotsClient.DataOrConflict<Snapshot>>() {
                        @Override
                        public void onSuccess(SnapshotsClient.DataOrConflict<Snapshot> resolved) {
                            // Resolution can itself return a conflict, so the result goes through
                            // this method again with retryCount one higher. Only the outermost
                            // call gets a non-null snapshot back.
                            Snapshot snapshot = processOpenDataOrConflict(requestCode, resolved, retryCount + 1);
                            if (snapshot != null) {
                                // The resolved snapshot is discarded and closed before the
                                // operation is re-run. The re-run then opens it again by its
                                // unique name and writes or reads it.
                                SnapshotCoordinator.getInstance().discardAndClose(m_SnapshotsClient, snapshot);
                                if (requestCode == RC_SAVE_SNAPSHOT) {
                                    fnSaveSnapshot(snapshot.getMetadata());
                                } else {
                                    fnLoadGameData(snapshot.getMetadata());
                                }
                            }
                        }
                    });
            // Null tells fnSaveSnapshot and fnLoadGameData to stop; the re-run started above
            // finishes the operation.
            return null;
        }
    }

    /**
     * Reports every save-side failure as fnSaveGameResult(false); the exception and details are
     * not used. waitForClosedAndOpen also calls it when an open fails, so a failed open during a
     * load sends this too.
     */
    private void handleException(Exception e, String details) {
        if (m_MyJniHelper != null) {
            m_MyJniHelper.fnSaveGameResult(false);
        }
    }

    void fnLoadGameData(SnapshotMetadata snapshotMetadata) {
        Task<SnapshotsClient.DataOrConflict<Snapshot>> open = waitForClosedAndOpen(snapshotMetadata);

        // If the open fails, native code gets a load failure, on top of the save-failure report
        // from waitForClosedAndOpen.
        open.addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(@NonNull Exception e) {
                handleExceptionLoad(
                        e, "There was a problem discarding the snapshot!");
                e.printStackTrace();
                Log.d(TAG, "### loadFromSnapshot onFailure: 1 = " + e.toString() + " ###");
            }
        }).addOnSuccessListener(
                new OnSuccessListener<SnapshotsClient.DataOrConflict<Snapshot>>() {
                    @Override
                    public void onSuccess(SnapshotsClient.DataOrConflict<Snapshot> result) {
                        // Retry count starts at 0. A conflict returns null and the load is re-run
                        // with resolved metadata.
                        Snapshot snapshot =
                                processOpenDataOrConflict(RC_LOAD_SNAPSHOT, result, 0);

                        Log.d(TAG, "waitForClosedAndOpen onSuccess: 1 ");

                        // On a conflict processOpenDataOrConflict returns null, and the load is
                        // done again once the conflict is resolved.
                        if (snapshot == null) {
                            Log.w(TAG, "Conflict was not resolved automatically, waiting for user to"
                                    + " resolve.");
                        } else {
                            try {
                                // m_SaveGame is replaced only when the read succeeds. On
                                // IOException the previous data stays, and native code is told
                                // that the load failed.
                                m_SaveGame = new SaveGame(snapshot.getMetadata().getUniqueName()
                                        , snapshot.getSnapshotContents().readFully());

                                Log.i(TAG, "Snapshot loaded." + snapshot.getMetadata().getUniqueName());

                                // readFully is called a second time only for this log line.
                                Log.i(TAG, "Snapshot loaded = " + snapshot.getSnapshotContents().readFully());
                            } catch (IOException e) {
                                Log.e(TAG, "Error while reading snapshot contents: " + e.getMessage());
                                handleExceptionLoad(e, "Error while reading snapshot contents!");
                            }

                            // The snapshot is released without committing, whether or not the read
                            // succeeded. Skipping this would leave the file open for the next
                            // waitForClosed on the same name.
                            SnapshotCoordinator.getInstance()
                                    .discardAndClose(m_SnapshotsClient, snapshot)
                                    .addOnFailureListener(new OnFailureListener() {
                                        @Override
                                        public void onFailure(@NonNull Exception e) {
                                            handleExceptionLoad(
                                                    e, "There was a problem discarding the snapshot!");

                                            Log.d(TAG, "waitForClosedAndOpen onFailure: 2 ");
                                        }
                                    });
                        }
                    }
                }
        );
    }

    /**
     * Sends false to fnCLoudLoadFail for every load-side failure; the exception and details are
     * ignored.
     */
    private void handleExceptionLoad(Exception e, String details) {
        if (m_MyJniHelper != null) {
            m_MyJniHelper.fnCLoudLoadFail(false);
        }
    }

    public void fnAchievementShow(){
        Log.d("Achievement", "## fnAchievementShow Start ###");

        if(isSignedIn()){
            Log.d("Achievement", "## fnAchievementShow isSignedIn true ###");

            // The achievements screen intent is fetched asynchronously. A failure is only logged,
            // and native code is not told.
            Games.getAchievementsClient(this, GoogleSignIn.getLastSignedInAccount(this))
                    .getAchievementsIntent()
                    .addOnFailureListener(new OnFailureListener() {
                        @Override
                        public void onFailure(@NonNull Exception e) {
                            Log.d("Achievement", "### fnAchievementShow onFailure = " + e + " ###");
                        }
                    })
                    .addOnSuccessListener(new OnSuccessListener<Intent>() {
                        @Override
                        public void onSuccess(Intent intent) {
                            Log.d("Achievement", "### fnAchievementShow onSuccess ###");
                            // Returns through onActivityResult as RC_ACHIEVEMENT_UI.
                            startActivityForResult(intent, RC_ACHIEVEMENT_UI);
                        }
                    });
        }
        else{
            Log.d("Achievement", "## fnAchievementShow isSignedIn false ###");
        }
    }

    public void fnAchievementUnlock(String  pAchievmentID){
        Log.d("Achievemnt", "### fnAchievementUnlock = " + pAchievmentID + " ###" );

        if(isSignedIn()){
            Log.d("Achievemnt", "### fnAchievementUnlock 1 ###" );

            AchievementsClient achClient = Games.getAchievementsClient(this, GoogleSignIn.getLastSignedInAccount(this));
            // The unlock is sent without waiting for a result. When signed out, it is dropped, not
            // queued.
            achClient.unlock(pAchievmentID);
        }
        else{
            Log.d("Achievemnt", "### fnAchievementUnlock 2 ###" );
        }

        Log.d("Achievemnt", "### fnAchievementUnlock 3 ###" );
    }

    public void fnAchievementCheck(){
        if(isSignedIn()){

            Log.d("achievement", "### fnAchievementCheck IN ###" );

            // load(true) forces a fresh fetch from the server instead of cached data. No failure
            // listener is attached, so on failure native code receives nothing.
            Games.getAchievementsClient(this, GoogleSignIn.getLastSignedInAccount(this))
                    .load(true)
                    .addOnSuccessListener(new OnSuccessListener<AnnotatedData<AchievementBuffer>>() {
                        @Override
                        public void onSuccess(AnnotatedData<AchievementBuffer> achievementBufferAnnotatedData) {
                            AchievementBuffer buf = achievementBufferAnnotatedData.get();

                            Iterator<Achievement> it = buf.iterator();

                            Log.d("achievement", "### fnAchievementCheck 1 ###" );

                            String czResult = "";

                            while (it.hasNext()) {
                                Achievement achievement = it.next();

                                Log.d("Achievement", "### Achievement ID = " + achievement.getAchievementId() + " achievement.getState() = " + achievement.getState() + " ###");

                                // collect the ids of unlocked achievements, '#'-separated
                                if(achievement.getState() == Achievement.STATE_UNLOCKED){
                                    // Every id is followed by '#'. For example, two unlocked
                                    // achievements give "A#B#".
                                    czResult += achievement.getAchievementId();
                                    czResult += "#";
                                }
                            }

                            // The buffer is released only after each unlocked id has been copied
                            // into czResult.
                            buf.release();

                            // Native code gets an empty string when no achievement is unlocked.
                            m_MyJniHelper.fnAchievementCheck(czResult);

                            Log.d("achievement", "### fnAchievementCheck 2 ###" );

                        }
                    });
        }
    }

    public void fnLeaderboardShow(){
        if(isSignedIn()) {
            // The all-leaderboards intent is started only if it loads; a failure is ignored.
            Games.getLeaderboardsClient(this, GoogleSignIn.getLastSignedInAccount(this))
                    .getAllLeaderboardsIntent()
                    .addOnSuccessListener(new OnSuccessListener<Intent>() {
                        @Override
                        public void onSuccess(Intent intent) {
                            startActivityForResult(intent, RC_LEADERBOARD_UI);
                        }
                    });
        }
    };

    public void fnLeaderboardUpdate(String pLeaderboard, int nScore){
        if(isSignedIn()) {
            Log.d("Leaderboard", "### Leaderboard ID = " + pLeaderboard + ", nScore = " + nScore + " ###" );
            // The int score widens to the long that submitScore takes. The call is fire-and-forget
            // and is skipped when signed out.
            Games.getLeaderboardsClient(this, GoogleSignIn.getLastSignedInAccount(this))
                    .submitScore(pLeaderboard, nScore);
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        Log.d("google login", "### " + "onActivityResult(): Call " + requestCode + " ###");

        // The sign-in result is read twice: first through the older Auth API, which decides
        // success, then through GoogleSignIn, which only logs.
        if (requestCode == RC_SIGN_IN) {
            Log.d("google login", "### onActivityResult " + "RC_SIGN_IN 1" + " ###");

            GoogleSignInResult result = Auth.GoogleSignInApi.getSignInResultFromIntent(intent);

            // A null result is handled the same way as a failed one.
            if ((result != null) && (result.isSuccess())) {
                GoogleSignInAccount signedInAccount = result.getSignInAccount();
                Log.d("google login", "### " + "onActivityResult()2: success" + " ###");
                Log.d("google login", "### " + "onActivityResult()2: account = " + signedInAccount.getId() + " ###");

                Log.d("google login", "### onActivityResult " + "RC_SIGN_IN 2" + " ###");

                // Connect before telling native code and checking achievements, so the snapshots
                // client exists before native code acts on the sign-in.
                onConnected(signedInAccount);

                fnGoogleSignIn();

                fnAchievementCheck();

            } else {
                Log.d("google login", "### onActivityResult " + "RC_SIGN_IN 3" + " error code = " + result + " ###");

                // A failed sign-in tells native code it is signed out and returns early, skipping
                // both the second read and super.onActivityResult.
                fnGoogleSignOut();
                return;
            }

            // Reached only after the first read succeeded. onConnected then runs again with this
            // account and replaces the snapshots client.
            Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(intent);

            try {
                Log.d("google login", "### onActivityResult " + "RC_SIGN_IN 4" + " ###");

                GoogleSignInAccount signedInAccount = task.getResult(ApiException.class);

                onConnected(signedInAccount);

                Log.d("google login", "### " + "onActivityResult(): success");
                Log.d("google login", "### " + "onActivityResult(): account = " + signedInAccount.getId() + " ###");
                Log.d("google login", "### " + "onActivityResult(): account = " + signedInAccount.getDisplayName() + " ###");
            } catch (ApiException apiException) {
                // An ApiException is only logged here, because the success path above has already
                // notified native code.
                Log.d("google login", "### onActivityResult " + "RC_SIGN_IN 5" + " ###");

                String message = apiException.getMessage();

                Log.d("google login", "### " + "onActivityResult(): failure = " + resultCode + " message = " + message + " ###");
            }

            Log.d("google login", "### onActivityResult " + "RC_SIGN_IN 6" + " ###");
        }
        else if(requestCode == RC_ACHIEVEMENT_UI){
            Log.d("Achievement", "## fnAchievementShow requestCode = " + requestCode + "  ###");

            // When the Games UI reports the connection is no longer valid, native code is told it
            // is signed out; the Google account itself is not signed out here.
            if(resultCode == GamesActivityResultCodes.RESULT_RECONNECT_REQUIRED){
                fnGoogleSignOut();
            }
        }
        else if (requestCode == RC_LEADERBOARD_UI) {
            if(resultCode == GamesActivityResultCodes.RESULT_RECONNECT_REQUIRED){
                fnGoogleSignOut();
            }
        }

        // Every path except a failed sign-in passes the result on to the base class.
        super.onActivityResult(requestCode, resultCode, intent);
    }

    private void onConnected(GoogleSignInAccount googleSignInAccount) {

        Log.d("google login", "### onConnected in ###");

        // Games pop-ups are shown at the top of the inherited mFrameLayout.
        Games.getGamesClient(this, googleSignInAccount).setViewForPopups(mFrameLayout);
        Games.getGamesClient(this, googleSignInAccount).setGravityForPopups(Gravity.TOP);

        // Replaces the client used by every snapshot operation; it is called again on each
        // sign-in.
        m_SnapshotsClient = Games.getSnapshotsClient(this, googleSignInAccount);
    }

    //============================================================================================
    // google login END
    //============================================================================================

    //============================================================================================
    // firebase start
    //============================================================================================

    public void fnFirebaseInit(){
        // Repeated calls keep the first instance, like fnFaceBookInit.
        if(m_FireBase != null) return;

        m_FireBase = new FireBase();
        m_FireBase.fnCreate(this);
    }

    public void fnFirebaseLog(String czEvent, String czType, String czLevel, String czKey, String czKey2, String czKey3, String czKey4){
        // Forwards the seven strings in order to the analytics helper.
        m_FireBase.FirebaseAnalyticsSendLog(czEvent, czType, czLevel, czKey, czKey2, czKey3, czKey4);
    }

    //============================================================================================
    // firebase end
    //============================================================================================

    //============================================================================================
    // facebook start
    //============================================================================================
    public void fnFaceBookInit(){
        // A second init call returns early, so the helper is created only once.
        if(m_FaceBook != null) return;

        Log.d("facebook", "### AppActivity facebook init 1 ###" );
        m_FaceBook = new FaceBook();
        Log.d("facebook", "### AppActivity facebook init 2 ###" );
        m_FaceBook.fnCreate(this);
        Log.d("facebook", "### AppActivity facebook init 3 ###" );
    }

    public void fnFaceBookAchieveLevelEvent(String czSystem){
        if(m_FaceBook != null) {
            Log.d("facebook", "### AppActivity fnFaceBookAchieveLevelEvent 1 ###" );

            // Only runs when the helper exists; otherwise the event is dropped.
            m_FaceBook.logAchieveLevelEvent(czSystem) ;

            Log.d("facebook", "### AppActivity fnFaceBookAchieveLevelEvent 2 ###" );
        }
    }

    //============================================================================================
    // facebook end
    //============================================================================================

    //============================================================================================
    // AppsFlyer
    //============================================================================================
    void fnAppsFlyerInit(){
    }

    //============================================================================================
    // AppsFlyer end
    //============================================================================================

    //============================================================================================
    // review go start
    //============================================================================================

    public void fnReviewGo(){
        try {
            // The application context is not an Activity, so FLAG_ACTIVITY_NEW_TASK is required to
            // start the store page. Any exception, such as no matching app, is swallowed.
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=YOUR_APP_ID"));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            m_Context.startActivity(intent);
        } catch ( Exception e){
        }
    }

    public int fnGetMemorySizeInBytes() {

        ActivityManager actManager = (ActivityManager) getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo memInfo = new ActivityManager.MemoryInfo();

        actManager.getMemoryInfo(memInfo);
        long totalMemory = memInfo.totalMem; // in bytes; returned in decimal GB

        // Integer division truncates toward zero. For example, 5,800,000,000 bytes gives 5, and a
        // device under 1,000,000,000 bytes gives 0.
        return (int)(totalMemory / 1000000000);
    }

    //============================================================================================
    // review go end
    //============================================================================================
    public String fnCurrenttCountry()
    {
        // Returns the default locale's country code as reported by Locale.getCountry.
        return Locale.getDefault().getCountry();
    }

    public void fnSoundLoad() {
        if (m_MySound != null) {
            // The sound calls do nothing when onCreate stopped before creating the sound helper.
            m_MySound.fnSoundLoad();
        }
    }

    public void fnSoundPlay(String pSoundName, float fPlayTime) {
        if (m_MySound != null) {
            m_MySound.fnPlaySound(pSoundName, fPlayTime);
        }
    }

    public void fnADMobSoundControll(boolean bOnOff) {
        if (m_Admob != null) {
            // Passes the on/off flag straight to the ad helper.
            m_Admob.fnSoundControll(bOnOff);
        }
    }
}
