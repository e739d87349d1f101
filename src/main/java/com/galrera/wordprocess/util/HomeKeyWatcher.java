/*
 * Detects the Home key by listening for ACTION_CLOSE_SYSTEM_DIALOGS broadcasts and calling the
 * listener when their "reason" extra is "homekey". setOnHomePressedListener must run first,
 * because it creates the receiver that startWatch registers and stopWatch unregisters; before that
 * call, both do nothing.
 */
package com.galrera.wordprocess.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

public class HomeKeyWatcher {
    private Context mContext;
    private IntentFilter mFilter;
    private OnHomePressedListener mListener;
    private InnerRecevier mRecevier;

    public HomeKeyWatcher(Context context) {
        this.mContext = context;
        this.mFilter = new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
    }

    public void setOnHomePressedListener(OnHomePressedListener listener) {
        this.mListener = listener;
        // Each call creates a new receiver instance, and stopWatch unregisters only the latest
        // one.
        this.mRecevier = new InnerRecevier();
    }

    public void startWatch() {
        if (this.mRecevier != null) {
            this.mContext.registerReceiver(this.mRecevier, this.mFilter);
        }
    }

    public void stopWatch() {
        if (this.mRecevier != null) {
            // unregisterReceiver throws IllegalArgumentException for a receiver that is not
            // registered, so call this once per startWatch.
            this.mContext.unregisterReceiver(this.mRecevier);
        }
    }

    public interface OnHomePressedListener {
        void onHomePressed();
    }

    class InnerRecevier extends BroadcastReceiver {
        final String SYSTEM_DIALOG_REASON_HOME_KEY = "homekey";
        final String SYSTEM_DIALOG_REASON_KEY = "reason";
        final String SYSTEM_DIALOG_REASON_RECENT_APPS = "recentapps";

        InnerRecevier() {
        }

        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {
                String reason = intent.getStringExtra(SYSTEM_DIALOG_REASON_KEY);
                // Broadcasts without a reason, or arriving before a listener is set, are ignored;
                // "recentapps" is matched but triggers nothing.
                if (reason != null && HomeKeyWatcher.this.mListener != null) {
                    if (reason.equals(SYSTEM_DIALOG_REASON_HOME_KEY)) {
                        HomeKeyWatcher.this.mListener.onHomePressed();
                    } else if (reason.equals(SYSTEM_DIALOG_REASON_RECENT_APPS)) {
                    }
                }
            }
        }
    }
}
