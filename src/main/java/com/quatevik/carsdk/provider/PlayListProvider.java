package com.quatevik.carsdk.provider;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.support.annotation.Nullable;

import com.tellalix.rearview.services.api.ThirdLevelModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads the music app's current play list from that app's ContentProvider.
 */
public class PlayListProvider {

    public static final String AUTHORITY = "com.quatevik.car.playlist";
    public static final Uri PLAY_LIST_URI = Uri.parse("content://" + AUTHORITY + "/playlist");
    /**
     * The columns of a row, one row a list item, in the list's order.
     */
    public static final String[] COLUMNS = {"_id", "id", "type", "name", "singer", "duration"};

    /**
     * Returns null where no provider answers.
     */
    @Nullable
    public List<ThirdLevelModel> getPlayList(Context context) {
        Cursor cursor = context.getContentResolver().query(PLAY_LIST_URI, COLUMNS, null, null, null);
        if (cursor == null) return null;
        List<ThirdLevelModel> list = new ArrayList<>();
        try {
            while (cursor.moveToNext()) {
                ThirdLevelModel model = new ThirdLevelModel();
                model.set_id(cursor.getLong(0));
                model.setId(cursor.getString(1));
                model.setType(cursor.getInt(2));
                model.setName(cursor.getString(3));
                model.setSinger(cursor.getString(4));
                model.setDuration(cursor.getInt(5));
                list.add(model);
            }
        } finally {
            cursor.close();
        }
        return list;
    }
}
