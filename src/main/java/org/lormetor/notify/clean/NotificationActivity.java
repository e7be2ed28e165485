package org.lormetor.notify.clean;

import android.app.Activity;
import android.os.Bundle;
import android.text.format.Formatter;
import android.widget.Toast;

import com.goldeness.browser.R;

import unnamed.MemoryStats;

/**
 * Opened from the clean notification when the result list is off: cleans memory and tells how
 * much was freed.
 */
public class NotificationActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        long freed = MemoryStats.clean(getApplicationContext());
        Toast.makeText(getApplicationContext(), freed > 0
                ? getString(R.string.clean_header_freed, Formatter.formatShortFileSize(this, freed))
                : getString(R.string.clean_header_optimized), Toast.LENGTH_SHORT).show();
        finish();
    }
}
