package com.selvivo.browser.download_v2;

import android.app.ListActivity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.MimeTypeMap;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.io.File;

import unnamed.StorageDirProvider;

/** The downloaded files, newest first; a tap opens one with the app that handles its type. */
public class DownloadListActivity extends ListActivity {
    private File[] files = new File[0];

    @Override
    protected void onResume() {
        super.onResume();
        File[] found = new File(StorageDirProvider.getStoragePath(this)).listFiles();
        files = found != null ? found : new File[0];
        java.util.Arrays.sort(files, new java.util.Comparator<File>() {
            @Override
            public int compare(File a, File b) {
                return Long.compare(b.lastModified(), a.lastModified());
            }
        });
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
            startActivity(new Intent(Intent.ACTION_VIEW).setDataAndType(Uri.fromFile(file), type != null ? type : "*/*"));
        } catch (Exception e) {
        }
    }
}
