/* Stand-in for the XXPermissions library (com.hjq.permissions, not served): the answer to a request. */
package com.hjq.permissions;

import java.util.List;

public interface OnPermission {
    void hasPermission(List<String> granted, boolean all);
    void noPermission(List<String> denied, boolean never);
}
