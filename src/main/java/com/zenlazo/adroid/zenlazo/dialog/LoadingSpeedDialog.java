/*
 * Shows a dialog with a progress bar that follows the static progress field. Callers write
 * progress, and resumeUpload starts a background thread that copies it into the bar every 100 ms
 * until it equals 100. The bar is kept in a static field set in onCreate, so a dialog must be
 * created before resumeUpload runs, and only the most recently created dialog's bar is updated.
 */
package com.zenlazo.adroid.zenlazo.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.LinearLayout;

import com.zenlazo.adroid.zenlazo.R;
import com.zenlazo.adroid.zenlazo.view.CBProgressBar;

public class LoadingSpeedDialog extends Dialog{
    private static CBProgressBar my_progress1;
    /**
     * Written by callers and read by the polling thread, and volatile makes each write visible to
     * that thread. Values 0 to 100 are shown directly, and 101 signals completion.
     */
    public static volatile int progress = 0;

    public LoadingSpeedDialog(Context context) {
        super(context, R.style.loadingDialogStyle);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.loading_speed_layout);
        my_progress1 = (CBProgressBar) findViewById(R.id.my_progress1);
        // A max of 100 lets progress values map one to one onto percent.
        my_progress1.setMax(100);
        LinearLayout layout = (LinearLayout) findViewById(R.id.LinearLayout);
        layout.getBackground().setAlpha(210);
    }

    // Polls progress every 100 ms; a value of 101 marks completion and ends the loop at 100
    public static void resumeUpload(){
        // Reset before the thread starts, so a 100 left over from an earlier run does not end the
        // new loop at once.
        progress = 0;
        new Thread(){

            @Override
            public void run() {
                while(progress != 100){
                    // If a caller sets 101, it becomes 100 and is drawn once, then the while test
                    // sees 100 and exits. If a caller sets 100 directly, the loop also exits, but
                    // without a final setProgress.
                    if(progress == 101){
                        progress = 100;
                        my_progress1.setProgress(progress);
                    }else{
                        my_progress1.setProgress(progress);
                    }
                    try {
                        Thread.sleep(100);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        }.start();
    }
}
