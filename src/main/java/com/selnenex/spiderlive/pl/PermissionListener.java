/*
 * Reports the result of a permission request: onGranted for success, onDenied with the refused
 * permission names.
 */
package com.selnenex.spiderlive.pl;

import java.util.List;

public interface PermissionListener {
    void onGranted();

    void onDenied(List<String> deniedPermission);
}
