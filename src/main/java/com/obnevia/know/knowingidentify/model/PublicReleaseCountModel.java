/*
 * Holds the counter reply for the appraisers' board. Its one entry carries today's count, the
 * waiting count and the completion rate, all as text, read through getters, plus a toString that
 * lists them.
 */
package com.obnevia.know.knowingidentify.model;

import java.io.Serializable;

/**
 * Reply giving the release counters shown on the appraisers' board.
 */
public class PublicReleaseCountModel implements Serializable {

    /**
     * Nothing here initializes it, so it stays null until a reply fills it.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    /**
     * Counters, each as text shown as given.
     */
    public static class DataBean implements Serializable {

        private String today_num;
        private String wait_num;
        private String complete_rate;

        public String getToday_num() {
            return today_num;
        }

        public String getWait_num() {
            return wait_num;
        }

        public String getComplete_rate() {
            return complete_rate;
        }

        /**
         * Each counter is printed inside quotes, so a null one shows as 'null' and an empty one as
         * ''.
         */
        @Override
        public String toString() {
            return "DataBean{" +
                    "today_num='" + today_num + '\'' +
                    ", wait_num='" + wait_num + '\'' +
                    ", complete_rate='" + complete_rate + '\'' +
                    '}';
        }
    }
}
