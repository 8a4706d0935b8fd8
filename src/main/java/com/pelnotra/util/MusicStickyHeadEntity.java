package com.pelnotra.util;

/**
 * One row of a sticky list: its data, its item type (the adapter's view type) and, for head rows,
 * the head's name.
 */
public class MusicStickyHeadEntity<T> {
    private final T data;
    private final int itemType;
    private final String stickyHeadName;

    public MusicStickyHeadEntity(T data, int itemType, String stickyHeadName) {
        this.data = data;
        this.itemType = itemType;
        this.stickyHeadName = stickyHeadName;
    }

    public T getData() {
        return data;
    }

    public int getItemType() {
        return itemType;
    }

    public String getStickyHeadName() {
        return stickyHeadName;
    }
}
