/*
 * Lets the user edit a bookmark's name and URL, which arrive as intent extras, and returns the
 * trimmed values as the activity result. onCreate fills the fields. The save listener validates
 * them, sets saveRequested and calls finish(). The overridden finish() is the one place the result
 * is built, and it adds one only when that flag is set, so the back icon leaves with no result.
 */
package com.selvivo.browser.bookmark;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.goldeness.browser.R;
import com.selvivo.browser.app.ThemeBaseActivity;

import java.util.regex.Pattern;

import unnamed.BrowserUtils;
import unnamed.DialogManager;

public class EditActivity extends ThemeBaseActivity {

    EditText nameEdit;
    EditText urlEdit;
    /**
     * Set only once save validation passes; finish() reads it to decide whether to return
     * RESULT_OK with the edited values.
     */
    boolean saveRequested = false;

    private TextView saveButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.edit_bookmark_activity);
        String name = getIntent().getStringExtra("com.selvivo.browser.EDIT.name");
        String url = getIntent().getStringExtra("com.selvivo.browser.EDIT.url");
        // Missing or empty extras end the activity before any view is wired, with saveRequested
        // still false, so finish() adds no result and never touches the unset fields.
        if (TextUtils.isEmpty(name) || TextUtils.isEmpty(url)) {
            finish();
            return;
        }

        findViewById(R.id.back_icon).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        nameEdit = findViewById(R.id.edit_name);
        nameEdit.setText(name);

        urlEdit = findViewById(R.id.edit_url);
        urlEdit.setText(url);

        saveButton = findViewById(R.id.right_text);
        saveButton.setText(getApplicationContext().getResources().getString(R.string.save_text));
        saveButton.setTextColor(getResources().getColor(R.color.add_bookmark_button));
        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String name = nameEdit.getText().toString().trim();
                // Compiled on each click; find() rejects a name holding even one listed
                // punctuation character, so "My:Page" fails while "My Page" passes.
                String regex = "[`~!@#$%^&*()+=|{}':;',\\[\\].<>/?~！@#￥%……&*（）——+|{}【】‘；：”“’。，、？]";
                Pattern p = Pattern.compile(regex);
                if (TextUtils.isEmpty(name)) {
                    DialogManager.showToast(context, context.getString(R.string.toast_invalid_name), 1);
                    return;
                }
                if (p.matcher(name).find()) {
                    DialogManager.showToast(context, context.getString(R.string.toast_invalid_name), 1);
                    return;
                }
                String url = urlEdit.getText().toString().trim();
                // An empty URL after trimming also blocks saving and shows the same toast.
                if (TextUtils.isEmpty(url)) {
                    DialogManager.showToast(context, context.getString(R.string.toast_invalid_name), 1);
                    return;
                }
                // The flag must be set before finish(), because finish() is where the result
                // intent is built.
                saveRequested = true;
                finish();
            }
        });
        BrowserUtils.requestInputFocus(nameEdit);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void finish() {
        // The fields are read again here rather than the validated locals; since finish() runs
        // straight after validation, they hold the same trimmed text.
        if (saveRequested) {
            Intent intent = new Intent();
            intent.putExtra("com.selvivo.browser.EDIT.name", nameEdit.getText().toString().trim());
            intent.putExtra("com.selvivo.browser.EDIT.url", urlEdit.getText().toString().trim());
            setResult(RESULT_OK, intent);
        }
        super.finish();
    }
}
