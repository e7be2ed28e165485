package com.selvivo.browser.download_v2.location;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.goldeness.browser.R;
import com.selvivo.browser.app.ThemeBaseActivity;

import unnamed.DefaultPrefs;

/** Edits the name of a file about to be downloaded; saving hands it back to the download dialog. */
public class EditDownloadFileNameActivity extends ThemeBaseActivity implements View.OnClickListener {
    private EditText nameEdit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.download_edit_name);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        nameEdit = new EditText(this);
        nameEdit.setSingleLine(true);
        nameEdit.setText(getIntent().getStringExtra("param_file_name"));
        layout.addView(nameEdit);
        Button save = new Button(this);
        save.setText(R.string.ok);
        save.setOnClickListener(this);
        layout.addView(save);
        setContentView(layout);
    }

    @Override
    public void onClick(View v) {
        String name = nameEdit.getText().toString().trim();
        if (!TextUtils.isEmpty(name)) {
            DefaultPrefs.putString(this, "sp_edit_download_file_name_temp", name);
        }
        finish();
    }
}
