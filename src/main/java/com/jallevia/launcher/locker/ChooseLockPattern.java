package com.jallevia.launcher.locker;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.model.x.launcher.R;

import java.util.ArrayList;
import java.util.List;

import prefs.PrefsManager;

/**
 * Sets an unlock pattern: drawn once, then again to confirm. Request 1107 sets the app-lock
 * pattern; every other request sets the common pattern that guards hidden apps and the privacy
 * settings. The result is RESULT_OK once a pattern is saved.
 */
public class ChooseLockPattern extends AppCompatActivity {
    private static final int MIN_CELLS = 4;
    private LockPatternView mLockPatternView;
    private TextView mMessageText;
    private String mFirstPattern;
    private String mPrefKey;

    public static void startChooseLockActivity(Activity activity, int requestCode) {
        Intent intent = new Intent(activity, ChooseLockPattern.class);
        intent.putExtra("extra_requestcode_tag", requestCode);
        activity.startActivityForResult(intent, requestCode);
    }

    /** The pattern as the digits of its dots, 1 to 9 row by row, e.g. an L shape gives "14789". */
    public static String getNumericPwd(List<LockPatternView.Cell> pattern) {
        StringBuilder builder = new StringBuilder();
        for (LockPatternView.Cell cell : pattern) {
            builder.append(cell.row * 3 + cell.column + 1);
        }
        return builder.toString();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.unlock_pattren_activity_layout);
        mPrefKey = getIntent().getIntExtra("extra_requestcode_tag", 0) == UnlockPatternActivity.UNLOCK_APP_LOCK_CODE
                ? "pref_app_lock_unlock_pattern" : "pref_common_change_unlock_pattern";
        ((TextView) findViewById(R.id.unlock_pattern_title)).setText(R.string.choose_lock_pattern_title);
        ((ImageView) findViewById(R.id.unlock_pattern_image)).setImageResource(R.drawable.icon_security_and_privacy);
        findViewById(R.id.unlock_pattern_back_button).setOnClickListener(v -> finish());
        mMessageText = (TextView) findViewById(R.id.messageText);
        mMessageText.setText(R.string.choose_lock_pattern_draw);
        mLockPatternView = (LockPatternView) findViewById(R.id.unlockPattern);
        mLockPatternView.setTactileFeedbackEnabled();
        mLockPatternView.setOnPatternListener(new LockPatternView.OnPatternListener() {
            @Override
            public void onPatternStart() {
            }

            @Override
            public void onPatternCleared() {
            }

            @Override
            public void onPatternDetected(ArrayList<LockPatternView.Cell> pattern) {
                onPattern(pattern);
            }
        });
    }

    private void onPattern(ArrayList<LockPatternView.Cell> pattern) {
        String pwd = getNumericPwd(pattern);
        if (mFirstPattern == null) {
            if (pattern.size() < MIN_CELLS) {
                showWrong(R.string.choose_lock_pattern_too_short);
                return;
            }
            mFirstPattern = pwd;
            mMessageText.setText(R.string.choose_lock_pattern_confirm);
            mLockPatternView.clearPattern();
        } else if (mFirstPattern.equals(pwd)) {
            PrefsManager.getInstance(this).commitString(PrefsManager.getPreferencesName(this), mPrefKey, pwd);
            Toast.makeText(this, R.string.choose_lock_pattern_saved, Toast.LENGTH_SHORT).show();
            setResult(RESULT_OK);
            finish();
        } else {
            mFirstPattern = null;
            showWrong(R.string.choose_lock_pattern_mismatch);
        }
    }

    private void showWrong(int message) {
        mMessageText.setText(message);
        mLockPatternView.setDisplayMode(LockPatternView.DISPLAY_MODE_WRONG);
        mLockPatternView.postDelayed(() -> mLockPatternView.clearPattern(), 1000);
    }
}
