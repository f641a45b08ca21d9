/*
 * Checks that ThirdLevelModel survives a Parcel round trip, compared through toString, and that
 * equals and hashCode work on id and type. It also provides song(), the item factory the other
 * tests import.
 */
package com.tellalix.rearview.services.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Parcel;

import java.util.Arrays;
import java.util.HashSet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ThirdLevelModelTest {

    /**
     * Sets only id, type and name; every other field keeps its default.
     */
    public static ThirdLevelModel song(String id, int type, String name) {
        ThirdLevelModel model = new ThirdLevelModel();
        model.setId(id);
        model.setType(type);
        model.setName(name);
        return model;
    }

    /**
     * recycle in finally returns the Parcel to the pool even when an assertion fails.
     */
    private static ThirdLevelModel throughParcel(ThirdLevelModel model) {
        Parcel parcel = Parcel.obtain();
        try {
            model.writeToParcel(parcel, 0);
            // A trailing field after the model shows that the reader stops where the writer did.
            parcel.writeString("end");
            // Rewinds, because after writing, the Parcel's position is at its end.
            parcel.setDataPosition(0);
            ThirdLevelModel read = ThirdLevelModel.CREATOR.createFromParcel(parcel);
            assertEquals("end", parcel.readString());
            return read;
        } finally {
            parcel.recycle();
        }
    }

    @Test
    public void parcelCarriesEveryFieldWithNullOrSetId() {
        ThirdLevelModel model = song("42", 3, "Song");
        model.setParent_id("7");
        model.setIsUpdateSate(true);
        model.setOriginal_price(1.5);
        model.setSort_order("asc");
        ThirdLevelModel read = throughParcel(model);
        // An unset _id must come back null, not 0; the second round checks a set value, 9.
        assertNull(read.get_id());
        assertEquals(model.toString(), read.toString());

        model.set_id(9L);
        read = throughParcel(model);
        assertEquals(Long.valueOf(9L), read.get_id());
        assertEquals(model.toString(), read.toString());
        // A new model's play_flag defaults to -1.
        assertEquals(-1, new ThirdLevelModel().getPlay_flag());
    }

    @Test
    public void equalsNeedsTheSameNonEmptyIdAndType() {
        ThirdLevelModel a = song("a", 1, "one");
        assertEquals(a, song("a", 1, "other name"));
        assertNotEquals(a, song("a", 2, "one"));
        assertNotEquals(a, song("b", 1, "one"));
        ThirdLevelModel noId = song(null, 1, "one");
        // A null or empty id makes an item unequal to everything, itself included.
        assertFalse(noId.equals(noId));
        assertFalse(song("", 1, "one").equals(song("", 1, "one")));
        assertFalse(a.equals("a"));
        // Two items sharing id "a" and type 1 collapse to one set entry, and a third such item
        // finds it, so hashCode agrees with equals.
        HashSet<ThirdLevelModel> set = new HashSet<>(Arrays.asList(a, song("a", 1, "two")));
        assertEquals(1, set.size());
        assertTrue(set.contains(song("a", 1, "three")));
    }
}
