/*
 * Serializable value object describing a label by navigation, tag and category ids, a page type
 * and three name strings, with a getter and setter for each. Equality and hashing use only
 * realName, nav_id, pageType and category_id, so two labels that differ only in tag_id,
 * customDisplayName or alias count as equal.
 */
package com.quatevik.carsdk.bean;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.Objects;

public class LableModel implements Serializable{

    private int nav_id;
    private int tag_id;
    private int category_id;
    private byte pageType;
    private String customDisplayName;
    private String realName;
    private String alias;


    public int getTag_id() {
        return tag_id;
    }

    public void setTag_id(int tag_id) {
        this.tag_id = tag_id;
    }

    public int getNav_id() {
        return nav_id;
    }

    public void setNav_id(int nav_id) {
        this.nav_id = nav_id;
    }

    public byte getPageType() {
        return pageType;
    }

    public void setPageType(byte pageType) {
        this.pageType = pageType;
    }

    public int getCategory_id() {
        return category_id;
    }

    public void setCategory_id(int category_id) {
        this.category_id = category_id;
    }

    public String getCustomDisplayName() {
        return customDisplayName;
    }

    public void setCustomDisplayName(String customDisplayName) {
        this.customDisplayName = customDisplayName;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public String getAlias() {
        return alias;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    /**
     * TextUtils.equals treats two null realName values as equal; a null argument fails the
     * instanceof test and returns false.
     */
    @Override
    public boolean equals(Object obj) {

        if (!(obj instanceof LableModel)) return false;

        LableModel lableModel = (LableModel) obj;

        if (TextUtils.equals(lableModel.realName, realName) &&
                lableModel.nav_id == nav_id &&
                lableModel.pageType == pageType &&
                lableModel.category_id == category_id){
            return true;
        }

        return false;
    }

    @Override
    public int hashCode() {
        // Uses the same four fields as equals, which keeps equal objects on equal hash codes; a
        // field added to one must be added to the other.
        return Objects.hash(realName, nav_id, pageType, category_id);
    }

    @Override
    public String toString() {
        // pageType is not printed; with the last two names unset the output reads like
        // LableModel{nav_id=1, tag_id=0, category_id=3, realName='x', customDisplayName='null',
        // alias='null'}.
        final StringBuilder sb = new StringBuilder("LableModel{");
        sb.append("nav_id=").append(nav_id);
        sb.append(", tag_id=").append(tag_id);
        sb.append(", category_id=").append(category_id);
        sb.append(", realName='").append(realName).append('\'');
        sb.append(", customDisplayName='").append(customDisplayName).append('\'');
        sb.append(", alias='").append(alias).append('\'');
        sb.append('}');
        return sb.toString();
    }
}
