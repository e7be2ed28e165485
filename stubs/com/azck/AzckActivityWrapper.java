package com.azck;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.nox.data.NoxInfo;

import unnamed.Gate;
import unnamed.InstallGate;
import unnamed.Resources2;
import unnamed.UpdateManager;

/**
 * Stands in for the update SDK's dialog activity: it shows one offer (title, description) with
 * "later" and "update" buttons; "update" runs the confirm step it was given, by default the
 * download and install of the offer.
 */
public final class AzckActivityWrapper extends Activity implements View.OnClickListener {
    private static Gate<Context> pendingConfirm;
    private static Gate<Context> pendingShown;
    private NoxInfo info;
    private Gate<Context> confirm;

    /** Opens the offer found by a manual check. */
    public static void start(Context context, NoxInfo info, String tag) {
        showUpdateDialog(context, info, tag, new InstallGate(info, false, tag), null);
    }

    public static void showUpdateDialog(Context context, NoxInfo info, String tag, Gate<Context> confirm,
            Gate<Context> shown) {
        synchronized (AzckActivityWrapper.class) {
            pendingConfirm = confirm;
            pendingShown = shown;
        }
        context.startActivity(new Intent(context, AzckActivityWrapper.class).putExtra("package", info.packageName)
                .putExtra("tag", tag).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        info = UpdateManager.findInfo(this, getIntent().getStringExtra("package"));
        Gate<Context> shown;
        synchronized (AzckActivityWrapper.class) {
            confirm = pendingConfirm;
            shown = pendingShown;
            pendingConfirm = pendingShown = null;
        }
        if (info == null || confirm == null) {
            finish();
            return;
        }
        setContentView(Resources2.Layouts.nox_dialog);
        ((TextView) findViewById(Resources2.Ids.nox_dialog_title)).setText(info.f);
        ((TextView) findViewById(Resources2.Ids.nox_dialog_content)).setText(info.g);
        findViewById(Resources2.Ids.nox_dialog_pos_button).setOnClickListener(this);
        findViewById(Resources2.Ids.nox_dialog_neg_button).setOnClickListener(this);
        if (shown != null) {
            shown.accept(this);
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == Resources2.Ids.nox_dialog_pos_button) {
            confirm.accept(getApplicationContext());
        }
        finish();
    }
}
