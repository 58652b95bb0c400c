/*
 * Stateless static helpers the main fragments use to read study-plan lists: checking for plans or
 * reviews, computing a capped percentage and choosing the plan for a dictionary. Null or empty
 * inputs give zero, false or null instead of throwing.
 */
package com.velleria.libtalk.ui.fragment.main;

import logging.core.util.Logger;

import com.velleria.libtalk.network.bean.word.GetStudyPlanBean;

import java.util.List;

final class StudyPlanHelper {

    private StudyPlanHelper() {
    }

    /**
     * Gives 0 for a null or empty list, otherwise returns value unchanged.
     */
    static int getValueIfHasPlans(List<GetStudyPlanBean.StudyingPlanItem> items, int value) {
        if (!hasPlanItems(items)) {
            return 0;
        }
        return value;
    }

    static boolean hasReviewItems(GetStudyPlanBean.StudyingPlanItem studyingPlanItem) {
        return (studyingPlanItem != null && studyingPlanItem.getReviewCount() > 0);
    }

    /**
     * Integer percentage capped at 100; for example, 30 of 120 gives 25, and 150 of 120 gives 100.
     */
    static int calcProgressPercent(int studied, int total) {
        if (total > 0 && studied > 0) {
            return Math.min(100, (studied * 100) / total);
        }
        return 0;
    }

    static boolean hasPlanItems(List<GetStudyPlanBean.StudyingPlanItem> items) {
        return items != null && !items.isEmpty();
    }

    /**
     * Returns the first non-null item whose dictId matches, logging each comparison; null items
     * are skipped.
     */
    static GetStudyPlanBean.StudyingPlanItem findPlanByDictId(
            List<GetStudyPlanBean.StudyingPlanItem> items,
            int dictId) {
        if (items == null || items.isEmpty()) {
            return null;
        }
        GetStudyPlanBean.StudyingPlanItem planItem = null;
        for (GetStudyPlanBean.StudyingPlanItem item : items) {
            Logger.info("findCurrentPlan  dictId==" + dictId + "  getDictId==" + (item == null ? "null" : item.getDictId()));
            if (item != null) {
                if (item.getDictId() == dictId) {
                    planItem = item;
                    break;
                }
            }
        }
        // Falls back to the first plan when no plan matches the dictionary
        if (planItem == null) {
            // This fallback item may itself be null if the list starts with a null entry.
            planItem = items.get(0);
        }
        return planItem;
    }
}
