package com.tellalix.library.music;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import com.quatevik.carsdk.provider.PlayListProvider;
import com.tellalix.rearview.services.api.ThirdLevelModel;

/**
 * STAND-IN for the host music app's play list provider: serves the stand-in MusicService's
 * current list as rows, in PlayListProvider's columns. Read only.
 */
public class PlayListContentProvider extends ContentProvider {

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        MatrixCursor cursor = new MatrixCursor(PlayListProvider.COLUMNS);
        int row = 0;
        for (ThirdLevelModel model : MusicService.sPlaylist) {
            cursor.addRow(new Object[]{row++, model.getId(), model.getType(), model.getName(),
                    model.getSinger(), model.getDuration()});
        }
        return cursor;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        throw new UnsupportedOperationException("read only");
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException("read only");
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException("read only");
    }
}
