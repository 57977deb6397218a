// Stand-in for the photo picker library com.hy.telegramgallery (GalleryActivity); not the real library.
package com.hy.telegramgallery;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import java.util.ArrayList;

/**
 * Lists the pictures on the device (file paths from MediaStore), lets the user tick up to the limit,
 * and on OK returns RESULT_OK with an ArrayList<String> of the paths under the extra "PHOTOS".
 */
public class GalleryActivity extends Activity {

    private static final String EXTRA_LIMIT = "limit";

    private final ArrayList<String> mPaths = new ArrayList<>();
    private ArrayAdapter<String> mAdapter;
    private ListView mListView;
    private int mLimit;

    public static void openActivity(Activity activity, boolean singlePhoto, int limitPickPhoto, int requestCode) {
        Intent intent = new Intent(activity, GalleryActivity.class);
        intent.putExtra(EXTRA_LIMIT, singlePhoto ? 1 : limitPickPhoto);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mLimit = getIntent().getIntExtra(EXTRA_LIMIT, 1);

        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        mListView = new ListView(this);
        mListView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        // Rows show each picture's file path as plain text in this stub, where the library shows a
        // grid of picture thumbnails.
        mAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_multiple_choice, mPaths);
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (mListView.isItemChecked(position) && getPicked().size() > mLimit) {
                    mListView.setItemChecked(position, false);
                }
            }
        });
        layout.addView(mListView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        Button ok = new Button(this);
        ok.setText(android.R.string.ok);
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent data = new Intent();
                data.putExtra("PHOTOS", getPicked());
                setResult(RESULT_OK, data);
                finish();
            }
        });
        layout.addView(ok);
        setContentView(layout);

        String permission = Build.VERSION.SDK_INT >= 33
                ? Manifest.permission.READ_MEDIA_IMAGES : Manifest.permission.READ_EXTERNAL_STORAGE;
        if (Build.VERSION.SDK_INT >= 23 && checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(new String[]{permission}, 1);
        } else {
            loadPictures();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        loadPictures();
    }

    /**
     * Fills the list with the file paths of the device's pictures, newest first.
     */
    private void loadPictures() {
        mPaths.clear();
        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA}, null, null,
                MediaStore.Images.Media.DATE_ADDED + " DESC");
        if (cursor != null) {
            while (cursor.moveToNext()) {
                String path = cursor.getString(0);
                if (path != null) {
                    mPaths.add(path);
                }
            }
            cursor.close();
        }
        mAdapter.notifyDataSetChanged();
    }

    private ArrayList<String> getPicked() {
        ArrayList<String> picked = new ArrayList<>();
        SparseBooleanArray checked = mListView.getCheckedItemPositions();
        for (int i = 0; i < checked.size(); i++) {
            if (checked.valueAt(i)) {
                picked.add(mPaths.get(checked.keyAt(i)));
            }
        }
        return picked;
    }
}
