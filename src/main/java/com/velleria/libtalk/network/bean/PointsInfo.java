/*
 * Its fields have getters but no setters, so they hold whatever filled the object. A field that
 * was not filled, such as records in a GetUserRight reply, is null rather than an empty list.
 */
package com.velleria.libtalk.network.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Payload of GetUserRight (vipstatus "1" = VIP, vipendtime, numberdetail) and of UserRightRecord
 * (records).
 */
public class PointsInfo {
    private String vipstatus;
    private String vipendtime;
    /**
     * Null when absent, so check it before looping over the rows.
     */
    private List<NumberDetail> numberdetail;
    private List<Records> records;

    public String getVipstatus() {
        return vipstatus;
    }

    public String getVipendtime() {
        return vipendtime;
    }

    public List<NumberDetail> getNumberdetail() {
        return numberdetail;
    }

    public List<Records> getRecords() {
        return records;
    }

    /**
     * Remaining quantities of one sell group. Data.numberdetail holds the same rows.
     */
    public static class NumberDetail implements Serializable {
        private int sellgroup;
        /**
         * The remaining amounts are doubles, so quantities can be fractional, unlike the int
         * quantity in Records.
         */
        private double remainingfree;
        private double remainingquantity;
        private double oil;

        public int getSellgroup() {
            return sellgroup;
        }

        public double getRemainingfree() {
            return remainingfree;
        }

        public double getRemainingquantity() {
            return remainingquantity;
        }

        public double getOil() {
            return oil;
        }
    }

    /**
     * One points record: what it was for, when, and how many points.
     */
    public static class Records {
        private String desc;
        private String timeStr;
        /**
         * A whole number of points for this record.
         */
        private int quantity;

        public String getDesc() {
            return desc;
        }

        public String getTimeStr() {
            return timeStr;
        }

        public int getQuantity() {
            return quantity;
        }
    }
}
