package com.evrolin.birthdayprayerwishes;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.widget.TextView;

/**
 * Shows three status lines, two seconds apart, then opens MainActivity.
 */
public class splash extends Activity {
    TextView textView;
    String[] texts = {"Updating Birthday Wishes...", "Processing Data...", "Starting App..."};
    String currentText = "";
    int currentNumber = 0;
    Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        textView = findViewById(R.id.text_main_app);
        appendText();
    }

    /**
     * Each call posts one delayed step on the main looper, so the chain does not grow the call
     * stack. Steps still pending when the screen is destroyed are dropped, so a recreated splash
     * opens the next screen only once.
     */
    private void appendText() {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                currentText += texts[currentNumber] + "\n";
                textView.setText(currentText);
                currentNumber++;
                // After the third line, about 6000 ms from start, the next screen opens.
                if(currentNumber < texts.length) {
                    appendText();
                } else {
                    startActivity(new Intent(getApplicationContext(), MainActivity.class));
                    // Finishing keeps Back from returning to this screen.
                    finish();
                }
            }
        }, 2000);
    }

    @Override
    protected void onDestroy() {
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    // Prevent back button press
    @Override
    public void onBackPressed() {
        // Do nothing
    }
}
