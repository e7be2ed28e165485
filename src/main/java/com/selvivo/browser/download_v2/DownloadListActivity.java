package com.selvivo.browser.download_v2;

import android.app.ListActivity;
import android.content.Intent;
import android.database.Cursor;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.webkit.MimeTypeMap;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.io.File;

import unnamed.DownloadContract;

/** The finished downloads, newest first; a tap opens one with the app that handles its type. */
public class DownloadListActivity extends ListActivity {
    private File[] files = new File[0];

    @Override
    protected void onResume() {
        super.onResume();
        java.util.List<File> found = new java.util.ArrayList<>();
        Cursor c = getContentResolver().query(DownloadContract.Downloads.getContentUri(this), new String[]{"_data"},
                "status>=? AND status<?", new String[]{"200", "300"}, "lastmod DESC");
        if (c != null) {
            while (c.moveToNext()) {
                found.add(new File(c.getString(0)));
            }
            c.close();
        }
        files = found.toArray(new File[0]);
        String[] names = new String[files.length];
        for (int i = 0; i < files.length; i++) {
            names[i] = files[i].getName();
        }
        setListAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
    }

    @Override
    protected void onListItemClick(ListView list, View view, int position, long id) {
        File file = files[position];
        String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(MimeTypeMap.getFileExtensionFromUrl(file.getName()));
        try {
            startActivity(new Intent(Intent.ACTION_VIEW).setDataAndType(FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", file),
                    type != null ? type : "*/*").addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION));
        } catch (Exception e) {
        }
    }
}
