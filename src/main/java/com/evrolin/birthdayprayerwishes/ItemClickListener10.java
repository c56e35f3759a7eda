/*
 * One abstract method, so a lambda can implement this row-tap callback.
 */
package com.evrolin.birthdayprayerwishes;

import android.view.View;

/**
 * Called with the tapped row view and the row's position in the list.
 */
public interface ItemClickListener10 {
    void onItemClickListener(View view, int position);
}
