/*
 * Tests whether a role bean carries a given scene id.
 */
package com.velleria.libtalk.ui.activity.word;

import com.velleria.libtalk.network.bean.word.GetRoleListBean;

final class RoleIdMatcher {

    private RoleIdMatcher() {
    }

    static boolean matchesId(GetRoleListBean bean, String sceneId) {
        // A null bean, null id or empty id never matches, even when sceneId is also empty, and a
        // null sceneId fails through equals.
        return bean != null
                && bean.getId() != null
                && !bean.getId().isEmpty()
                && bean.getId().equals(sceneId);
    }
}
