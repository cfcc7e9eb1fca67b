/*
 * Shows a lock screen that asks for an unlock pattern, or a fingerprint, before a launcher action
 * may go ahead. Callers open it through startUnlockActivity with an action code. The code picks
 * the title, image and prompt, and decides which stored pattern a drawn pattern is compared
 * against. On a pattern match or fingerprint success, the screen either sets RESULT_OK for the
 * caller or launches the locked app, then finishes. A wrong pattern shows an error toast and
 * clears the grid after one second.
 */
package com.jallevia.launcher.locker;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.ViewCompat;
import androidx.core.graphics.Insets;
import androidx.core.view.WindowInsetsCompat;

import app.listeners.WindowStyler;

import com.model.x.launcher.R;
import com.umeng.analytics.MobclickAgent;
import com.jallevia.launcher.FingerprintCore;
import com.jallevia.launcher.FingerprintCore.IFingerprintResultListener;
import com.jallevia.launcher.Utilities;
import com.jallevia.launcher.setting.data.SettingData;
import com.jallevia.launcher.util.AppUtil;

import java.util.ArrayList;

/**
 * The action code stored in switchTag is the single switch for layout text, pattern choice and
 * success behaviour. The pattern listener and the fingerprint listener both read it through
 * getSwitchTag.
 */
public class UnlockPatternActivity extends AppCompatActivity {
    /**
     * Filled only for the app-start action, by unflattening the "extra_componentname" string.
     * startAppIntent uses it to launch the unlocked app.
     */
    private ComponentName mComponentName;
    protected LockPatternView mLockPatternView;
    /**
     * Stored numeric pattern string, chosen once in onCreate. onPatternDetected compares
     * ChooseLockPattern.getNumericPwd of the drawn cells against it with equals.
     */
    private String patternBase;
    /**
     * Action code read from the intent, defaulting to 1100. That default matches no case, so the
     * layout keeps its own text, and a match finishes without setting a result.
     */
    private int switchTag;
    /**
     * Clears the grid. onPatternStart removes this runnable from the view's queue, so a clear
     * already queued cannot wipe a pattern the user has started drawing.
     */
    private final Runnable mCancelPatternRunnable = new Runnable() {
        @Override
        public void run() {
            mLockPatternView.clearPattern();
        }
    };

    private TextView unlockTitle;
    private ImageView unlockImage;
    /**
     * The action codes below double as the request code for startActivityForResult, so the
     * caller's onActivityResult receives the same value it passed in.
     */
    public static final int NONE = 0;
    public static final int UNLOCK_APP_LOCK_SHOW_CODE = 1101;
    public static final int UNLOCK_APP_LOCK_CHANGE_CODE = 1102;
    public static final int UNLOCK_APP_LOCK_APP_START_CODE = 1103;
    public static final int UNLOCK_PRIVATE_FOLDER_CLOSE_CODE = 1104;
    public static final int UNLOCK_HIDDEN_NOTIFICATIONS_CODE = 1105;
    public static final int UNLOCK_NOTIFICATIONS_LOCKER_CHNAGE = 1106;
    public static final int UNLOCK_APP_LOCK_CODE = 1107;
    private FingerprintCore fingerprintCore;

    /**
     * The icon is wrapped in its own Bundle under "extra_bundle", and onCreate reads it back only
     * for the private folder action. The component name is added only when it is non-null and
     * non-empty.
     */
    public static void startUnlockActivity(Context context, Bitmap iconBitmap, String mComponentName, int action) {

        Intent intent = new Intent(context, UnlockPatternActivity.class);
        intent.putExtra("extra_requestcode_tag", action);

        Bundle bundle = new Bundle();
        bundle.putParcelable("extra_icon_bitmap", iconBitmap);
        intent.putExtra("extra_bundle", bundle);
        if (mComponentName != null && !mComponentName.isEmpty())
            intent.putExtra("extra_componentname", mComponentName);
        // 1103 equals UNLOCK_APP_LOCK_APP_START_CODE. That action is started without a result,
        // because on success this screen launches the app itself instead of reporting back. Every
        // other action casts context to Activity, so the caller must be one.
        if (action != 1103) {
            try {
                ((Activity) context).startActivityForResult(intent, action);
            } catch (Exception e) {
                // On any exception, the same launch is retried once with FLAG_ACTIVITY_NEW_TASK
                // added.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                ((Activity) context).startActivityForResult(intent, action);
            }
        } else {
            try {
                context.startActivity(intent);
            } catch (Exception e) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Fingerprint is set up only when the setting is on and Utilities.ATLEAST_MARSHMALLOW
        // holds. Otherwise fingerprintCore stays null, and onDestroy skips releasing it.
        if (SettingData.getFingerprintEnable(getApplicationContext()) && Utilities.ATLEAST_MARSHMALLOW) {
            fingerprintCore = new FingerprintCore(this);
            fingerprintCore.setFingerprintManager(mResultListener);
        }


        // Window style and flags are applied before setContentView inflates the layout.
        WindowStyler.applyWindowStyle(getWindow());
        WindowStyler.applyWindowFlags(getWindow());
        setContentView(R.layout.unlock_pattren_activity_layout);
        TextView messageText = (TextView) findViewById(R.id.messageText);

        unlockTitle = (TextView) findViewById(R.id.unlock_pattern_title);
        unlockImage = (ImageView) findViewById(R.id.unlock_pattern_image);


        final ImageView backButton = (ImageView) findViewById(R.id.unlock_pattern_back_button);
        backButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                UnlockPatternActivity.this.finish();
            }
        });

        // Example: startUnlockActivity(ctx, icon, name, 1107) makes switchTag 1107. That selects
        // the app lock title here and the app lock pattern further down.
        switchTag = getIntent().getIntExtra("extra_requestcode_tag", 1100);
        switch (switchTag) {
            case UNLOCK_APP_LOCK_SHOW_CODE:
                unlockTitle.setText(R.string.hide_apps_show_title);
                unlockImage.setImageResource(R.drawable.ic_hide_app_image);
                if (SettingData.getFingerprintEnable(getApplicationContext()))
                    messageText.setText(R.string.unlock_draw_pattern_or_fingerprint);
                else
                    messageText.setText(R.string.unlock_draw_pattern);
                break;
            case UNLOCK_APP_LOCK_CHANGE_CODE:
                unlockTitle.setText(R.string.pref_common_security_and_privacy_title);
                unlockImage.setImageResource(R.drawable.icon_security_and_privacy);
                if (SettingData.getFingerprintEnable(getApplicationContext()))
                    messageText.setText(R.string.unlock_draw_pattern_or_fingerprint);
                else
                    messageText.setText(R.string.unlock_draw_pattern);
                break;
            case UNLOCK_APP_LOCK_APP_START_CODE:
                // A start request without a component name leaves mComponentName null. On a
                // match, startAppIntent then does nothing.
                String componentExtra = getIntent().getStringExtra("extra_componentname");
                mComponentName = componentExtra != null ? ComponentName.unflattenFromString(componentExtra) : null;
                getPackageManager();
                try {
                    unlockTitle.setText(R.string.lockpatern_app_lock_title);
                    unlockImage.setImageResource(R.drawable.ic_app_lock_image);
                    if (SettingData.getFingerprintEnable(getApplicationContext()))
                        messageText.setText(R.string.unlock_draw_pattern_or_fingerprint);
                    else
                        messageText.setText(R.string.unlock_draw_pattern);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case UNLOCK_APP_LOCK_CODE:
                unlockTitle.setText(R.string.lockpatern_app_lock_title);
                unlockImage.setImageResource(R.drawable.ic_app_lock_image);
                if (SettingData.getFingerprintEnable(getApplicationContext()))
                    messageText.setText(R.string.unlock_draw_pattern_or_fingerprint);
                else
                    messageText.setText(R.string.unlock_draw_pattern);
                break;
            // The bitmap comes from the caller through startUnlockActivity. The "extra_bundle"
            // extra is read without a null check, so this action must be started with that bundle
            // present.
            case UNLOCK_PRIVATE_FOLDER_CLOSE_CODE:
                Bundle extra = getIntent().getBundleExtra("extra_bundle");
                unlockTitle.setText(R.string.editmode_private_folder_title);
                unlockImage.setImageBitmap((Bitmap) extra.getParcelable("extra_icon_bitmap"));
                if (SettingData.getFingerprintEnable(getApplicationContext()))
                    messageText.setText(R.string.unlock_draw_pattern_or_fingerprint);
                else
                    messageText.setText(R.string.unlock_draw_pattern);
                break;
            // Both notification actions leave the layout's default title, image and message in
            // place, but still return RESULT_OK on success.
            case UNLOCK_HIDDEN_NOTIFICATIONS_CODE:
                break;
            case UNLOCK_NOTIFICATIONS_LOCKER_CHNAGE:
                break;
        }

        mLockPatternView = (LockPatternView) this.findViewById(R.id.unlockPattern);
        // On tablets, the grid is inset by 250 pixels on each side, since setMargins takes pixel
        // values, which shrinks the pattern area.
        if (getResources().getBoolean(R.bool.is_tablet)) {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mLockPatternView.getLayoutParams();
            params.setMargins(250, 250, 250, 250);
            mLockPatternView.setLayoutParams(params);

        }

        // With saving disabled, a partly drawn pattern is not restored when the activity is
        // recreated.
        mLockPatternView.setSaveEnabled(false);
        mLockPatternView.setFocusable(false);
        mLockPatternView.setTactileFeedbackEnabled();
        mLockPatternView.setInStealthMode();


        mLockPatternView.setOnPatternListener(new UnlockPatternListener(this));

        // App lock uses its own stored pattern; everything else uses the common unlock pattern
        if (switchTag == UNLOCK_APP_LOCK_CODE || (switchTag == UNLOCK_APP_LOCK_APP_START_CODE && Utilities.IS_IOS_LAUNCHER)) {
            // The app lock pattern is read straight from default shared preferences under
            // "pref_app_lock_unlock_pattern". The common pattern comes from SettingData.
            patternBase = PreferenceManager.getDefaultSharedPreferences(this).getString("pref_app_lock_unlock_pattern", "");
        } else {
            patternBase = SettingData.getCommonChangeUnlockPattern(this);
        }
        View rootView = findViewById(R.id.root_view);
        // The insets listener sits on the decor view but pads root_view by the system bar sizes,
        // which keeps the content clear of the status and navigation bars.
        if (rootView != null) {
            ViewCompat.setOnApplyWindowInsetsListener(getWindow().getDecorView(), (v, insets) -> {
                Insets bars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
                rootView.setPadding(bars.left, bars.top, bars.right, bars.bottom);
                return insets;
            });
        }
    }

    /**
     * Fingerprint success mirrors a pattern match. It resets the grid, then either reports
     * RESULT_OK or launches the app, and finishes in every case.
     */
    private IFingerprintResultListener mResultListener = new IFingerprintResultListener() {
        @Override
        public void onAuthenticateSuccess() {
            mLockPatternView.enableInput();
            mLockPatternView.setEnabled(true);
            mLockPatternView.clearPattern();

            // The app-start action launches the target instead of returning a result, because it
            // was started without startActivityForResult.
            switch (getSwitchTag()) {
                case UNLOCK_HIDDEN_NOTIFICATIONS_CODE:
                case UNLOCK_PRIVATE_FOLDER_CLOSE_CODE:
                case UNLOCK_APP_LOCK_SHOW_CODE:
                case UNLOCK_APP_LOCK_CHANGE_CODE:
                case UNLOCK_APP_LOCK_CODE:
                case UNLOCK_NOTIFICATIONS_LOCKER_CHNAGE: {
                    UnlockPatternActivity.this.setResult(RESULT_OK);
                    break;
                }
                case UNLOCK_APP_LOCK_APP_START_CODE: {
                    startAppIntent();
                    break;
                }
            }
            UnlockPatternActivity.this.finish();
        }

        @Override
        public void onAuthenticateFailed(int helpId) {
            // A toast appears only for helpId 0; other values are ignored here.
            if (helpId == 0)
                Toast.makeText(UnlockPatternActivity.this, "Try again", Toast.LENGTH_SHORT).show();
        }
    };

    /**
     * Keeps an explicit reference to the activity and reaches its pattern view through it. The
     * switch tag and stored pattern are read through the outer getters.
     */
    final class UnlockPatternListener implements LockPatternView.OnPatternListener {

        private final UnlockPatternActivity activity;

        public UnlockPatternListener(UnlockPatternActivity activity) {
            this.activity = activity;
        }

        public void onPatternStart() {
            // Dequeues any pending clear so it cannot fire while a new stroke is in progress.
            this.activity.mLockPatternView.removeCallbacks(getCancelPatternRunnable());
        }

        public void onPatternCleared() {
        }

        public void onPatternDetected(ArrayList<com.jallevia.launcher.locker.LockPatternView.Cell> pattern) {
            // Only an exact string match unlocks. Any other drawn pattern takes the else branch.
            if (ChooseLockPattern.getNumericPwd(pattern).equals(getPatternBase())) {
                // Input is re-enabled and the grid cleared before the result is set and the
                // activity finishes.
                this.activity.mLockPatternView.enableInput();
                this.activity.mLockPatternView.setEnabled(true);
                this.activity.mLockPatternView.clearPattern();

                switch (getSwitchTag()) {
                    case UNLOCK_PRIVATE_FOLDER_CLOSE_CODE: {
                        activity.setResult(RESULT_OK);
                        break;
                    }
                    case UNLOCK_APP_LOCK_SHOW_CODE: {
                        activity.setResult(RESULT_OK);
                        break;
                    }
                    case UNLOCK_APP_LOCK_CHANGE_CODE: {
                        activity.setResult(RESULT_OK);
                        break;
                    }
                    case UNLOCK_APP_LOCK_CODE: {
                        activity.setResult(RESULT_OK);
                        break;
                    }

                    // Launches the locked app through startAppIntent. If mComponentName is null,
                    // nothing is launched and the screen just closes.
                    case UNLOCK_APP_LOCK_APP_START_CODE: {
                        activity.startAppIntent();
                        break;
                    }
                    case UNLOCK_HIDDEN_NOTIFICATIONS_CODE:
                    case UNLOCK_NOTIFICATIONS_LOCKER_CHNAGE: {
                        activity.setResult(RESULT_OK);
                        break;
                    }
                }

                activity.finish();
            } else {
                // Display mode 3 is set before the toast, and the wrong pattern stays on screen
                // for 1000 ms before the posted runnable clears it.
                activity.mLockPatternView.setDisplayMode(3);
                Toast.makeText(activity, activity.getString(R.string.unlock_false_toast), Toast.LENGTH_SHORT).show();
                activity.mLockPatternView.postDelayed(new Runnable() {
                    public void run() {
                        activity.mLockPatternView.clearPattern();

                    }
                }, 1000);
            }
        }
    }

    private Runnable getCancelPatternRunnable() {
        return mCancelPatternRunnable;
    }

    /**
     * Builds the launch intent from the saved package and class names with AppUtil.getIntent. Any
     * launch exception is swallowed, so the callers' finish still runs.
     */
    public final void startAppIntent() {
        if (mComponentName != null) {

            Intent intent = AppUtil.getIntent(mComponentName.getPackageName(), mComponentName.getClassName());
            try {
                startActivity(intent);
            } catch (Exception e) {
            }
        }
    }

    private String getPatternBase() {
        return patternBase;
    }

    private int getSwitchTag() {
        return switchTag;
    }

    /**
     * Releases the fingerprint core and drops the result listener, so no callback reaches this
     * activity after it is destroyed.
     */
    @Override
    public final void onDestroy() {
        if (fingerprintCore != null) {
            fingerprintCore.onDestroy();
            fingerprintCore = null;
        }
        mResultListener = null;
        super.onDestroy();
        mLockPatternView.clearPattern();
    }

    @Override
    public final void onPause() {
        super.onPause();
        // Umeng session tracking is paired with onResume so each visible period is recorded.
        MobclickAgent.onPause(this);
    }

    @Override
    public final void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }
}
