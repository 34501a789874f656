package com.raltanex.xinxinapp.activities;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.widget.Toast;

/**
 * Base of screens that only handle a callback and close, such as WXEntryActivity. showToast is
 * static, so it toasts through the application context kept by the last created screen.
 */
public class BaseActivity extends Activity {

    private static Context sAppContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sAppContext = getApplicationContext();
    }

    /**
     * Does nothing before any BaseActivity has been created.
     */
    public static void showToast(String msg) {
        if (sAppContext != null) {
            Toast.makeText(sAppContext, msg, Toast.LENGTH_SHORT).show();
        }
    }

    public void finishActivity() {
        finish();
    }
}
