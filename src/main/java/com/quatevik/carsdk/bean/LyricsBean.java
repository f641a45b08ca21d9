/*
 * Carries one item's lyrics as a single serializable string, read through getLrc and shown in
 * toString.
 */
package com.quatevik.carsdk.bean;

import java.io.Serializable;

/**
 * An item's lyrics.
 */
public class LyricsBean implements Serializable {

    private String lrc;

    public String getLrc() {
        return lrc;
    }

    @Override
    public String toString() {
        return "LyricsBean{lrc='" + lrc + "'}";
    }
}
