/*
 * Callback through which the adapters report a tapped view and its row position.
 */
package com.pribero.weiqunbao.adapter;

import android.view.View;

public interface OnCustomListener {
    void onCustomerListener(View view, int position);
}
