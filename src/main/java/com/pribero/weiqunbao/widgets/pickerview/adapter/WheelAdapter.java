/*
 * Generic indexed item source: get an item by index, count items, find an item's index.
 */
package com.pribero.weiqunbao.widgets.pickerview.adapter;

/**
 * Wheel adapter
 */
public interface WheelAdapter<T> {
    T getItem(int index);

    int getItemsCount();

    int indexOf(T o);
}
