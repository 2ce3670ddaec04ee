/*
 * Sends a click to one of four static ActivityJoin handlers, chosen by the mode fixed at
 * construction, so one listener class serves several buttons.
 */
package ddriver.qtec.com.dsarang;

import android.view.View;

public final class JoinClickListener implements View.OnClickListener {
    public final int mode;
    public final ActivityJoin join;

    public JoinClickListener(final ActivityJoin join, final int mode) {
        this.mode = mode;
        this.join = join;
    }

    @Override
    public final void onClick(final View view) {
        // Mode 0 calls onAddLicensePhotoClick, 1 calls onAddDriverPhotoClick and 2 calls
        // onNextClick; any other value, such as 3 or -1, falls to onSubmitClick.
        switch (this.mode) {
            case 0: {
                ActivityJoin.onAddLicensePhotoClick(this.join, view);
                break;
            }
            case 1: {
                ActivityJoin.onAddDriverPhotoClick(this.join, view);
                break;
            }
            case 2: {
                ActivityJoin.onNextClick(this.join, view);
                break;
            }
            default: {
                ActivityJoin.onSubmitClick(this.join, view);
            }
        }
    }
}
