package com.selvivo.browser.download_v2.location;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.goldeness.browser.R;
import com.selvivo.browser.app.ThemeBaseActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import unnamed.AssetPathUtil;
import unnamed.DefaultPrefs;

/**
 * Picks the download folder: a row opens its folder (".." the one above), the button takes the
 * folder shown, which the download dialog then shows.
 */
public class FileExplorerActivity extends ThemeBaseActivity implements AdapterView.OnItemClickListener, View.OnClickListener {
    private File dir;
    private final List<File> folders = new ArrayList<>();
    private TextView pathView;
    private ArrayAdapter<String> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        pathView = new TextView(this);
        layout.addView(pathView);
        Button choose = new Button(this);
        choose.setText(R.string.download_choose_folder);
        choose.setOnClickListener(this);
        layout.addView(choose);
        ListView list = new ListView(this);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1);
        list.setAdapter(adapter);
        list.setOnItemClickListener(this);
        layout.addView(list);
        setContentView(layout);
        dir = new File(AssetPathUtil.getDownloadPath(this));
        dir.mkdirs();
        show();
    }

    private void show() {
        pathView.setText(dir.getPath());
        folders.clear();
        adapter.clear();
        if (dir.getParentFile() != null) {
            folders.add(dir.getParentFile());
            adapter.add("..");
        }
        File[] found = dir.listFiles(File::isDirectory);
        if (found != null) {
            Arrays.sort(found);
            for (File folder : found) {
                folders.add(folder);
                adapter.add(folder.getName());
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        dir = folders.get(position);
        show();
    }

    @Override
    public void onClick(View v) {
        DefaultPrefs.putString(this, "sp_key_download_path", dir.getPath());
        finish();
    }
}
