package com.selnenex.spiderlive.education.ui;

import android.support.v4.app.Fragment;

/**
 * A fragment that knows the container it is shown in.
 */
public class TFragment extends Fragment {
    private int containerId;

    public int getContainerId() {
        return containerId;
    }

    public void setContainerId(int containerId) {
        this.containerId = containerId;
    }
}
