/*
 * A single shared list. tramurn replaces it after every search, even with an empty one.
 */
package com.valdero.murnmov;

import com.valdero.model.ContentItem;

import java.util.ArrayList;

/**
 * Holds the items of the last search, which areamurn shows for "09090909".
 */
public class bramurn {

    public static ArrayList<ContentItem> resultItems = new ArrayList<>();
}
