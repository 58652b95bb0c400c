/*
 * Static helpers that read and edit the studying list of a GetStudyPlanBean, each accepting null
 * plans, lists and items without throwing. getStudyingItems returns a new ArrayList copy, so
 * removeItemById can edit that copy without changing the bean's own list. isItemFinished and
 * getItemState both rely on isAllComplete.
 */
package com.velleria.libtalk.ui.fragment.word;

import com.velleria.libtalk.network.bean.word.GetStudyPlanBean;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class StudyPlanUtils {
    public static final String STATE_STUDY = "STATE_STUDY";
    public static final String STATE_REVIEW = "STATE_REVIEW";

    private StudyPlanUtils() {
    }

    /**
     * Removes only the first non-null item whose id matches and returns true. A null list or no
     * match returns false, and later items with the same id stay.
     */
    public static boolean removeItemById(List<GetStudyPlanBean.StudyingPlanItem> items, int id) {
        if (items == null) return false;
        for (Iterator<GetStudyPlanBean.StudyingPlanItem> it = items.iterator(); it.hasNext(); ) {
            GetStudyPlanBean.StudyingPlanItem i = it.next();
            if (i != null && i.getId() == id) {
                it.remove();
                return true;
            }
        }
        return false;
    }

    public static ArrayList<GetStudyPlanBean.StudyingPlanItem> getStudyingItems(GetStudyPlanBean plan) {
        if (plan == null || plan.getStudying() == null) {
            return new ArrayList<>();
        }
        return new ArrayList<>(plan.getStudying());
    }

    public static boolean isListEmpty(List<GetStudyPlanBean.StudyingPlanItem> items) {
        return items == null || items.isEmpty();
    }

    public static boolean matchesDictId(GetStudyPlanBean.StudyingPlanItem item, int dictId) {
        return item != null && item.getDictId() == dictId;
    }

    /**
     * True when the item is all complete or belongs to the given dictionary id. A null item is
     * never finished.
     */
    public static boolean isItemFinished(GetStudyPlanBean.StudyingPlanItem item, int dictId) {
        return item != null && (item.isAllComplete() || matchesDictId(item, dictId));
    }

    public static String getItemState(GetStudyPlanBean.StudyingPlanItem item) {
        // A null item counts as STATE_STUDY, the same as an incomplete one.
        return item != null && item.isAllComplete() ? STATE_REVIEW : STATE_STUDY;
    }
}
