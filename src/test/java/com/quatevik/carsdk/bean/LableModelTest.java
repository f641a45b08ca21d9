/*
 * Checks that LableModel equality uses realName, nav_id, pageType and category_id only. A
 * different tag id or alias is ignored, two null realNames still match, a change to any one of the
 * four breaks equality, and a String is never equal.
 */
package com.quatevik.carsdk.bean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LableModelTest {

    private static LableModel label(String realName, int navId, byte pageType, int categoryId) {
        LableModel model = new LableModel();
        model.setRealName(realName);
        model.setNav_id(navId);
        model.setPageType(pageType);
        model.setCategory_id(categoryId);
        return model;
    }

    @Test
    public void equalsComparesRealNameNavPageTypeAndCategory() {
        LableModel a = label("pop", 1, (byte) 2, 3);
        LableModel same = label("pop", 1, (byte) 2, 3);
        same.setTag_id(99);
        same.setAlias("other");
        assertEquals(a, same);
        assertEquals(label(null, 1, (byte) 2, 3), label(null, 1, (byte) 2, 3));
        assertNotEquals(a, label("rock", 1, (byte) 2, 3));
        assertNotEquals(a, label("pop", 9, (byte) 2, 3));
        assertNotEquals(a, label("pop", 1, (byte) 9, 3));
        assertNotEquals(a, label("pop", 1, (byte) 2, 9));
        assertNotEquals(a, "pop");
    }
}
