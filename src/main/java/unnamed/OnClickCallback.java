/*
 * Single-method callback that receives a View when a click is reported.
 */
package unnamed;

import android.view.View;

public interface OnClickCallback {
    void onClick(View view);
}
