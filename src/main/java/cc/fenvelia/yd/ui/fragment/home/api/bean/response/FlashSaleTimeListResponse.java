/*
 * Groups a long sysdate with a list of LimitedTime entries. Each entry holds a begin time and an
 * end time as longs, an int id, an int spikeActiveStatus and a beginTimeDes string. All members
 * are plain getters and setters with no checks, so the list is null until set and the primitives
 * default to 0.
 */
package cc.fenvelia.yd.ui.fragment.home.api.bean.response;

import java.util.List;

public class FlashSaleTimeListResponse {

    private long sysdate;
    private List<LimitedTime> limitedTimes;

    public long getSysdate() {
        return sysdate;
    }

    public void setSysdate(long sysdate) {
        this.sysdate = sysdate;
    }

    public List<LimitedTime> getLimitedTimes() {
        return limitedTimes;
    }

    public void setLimitedTimes(List<LimitedTime> limitedTimes) {
        this.limitedTimes = limitedTimes;
    }

    /**
     * LimitedTime is a static nested class, so entries can be created without an enclosing
     * FlashSaleTimeListResponse. beginTime and endTime are independent longs, and no ordering
     * between them is enforced.
     */
    public static class LimitedTime {

        private String beginTimeDes;
        private long beginTime;
        private int id;
        private int spikeActiveStatus;
        private long endTime;

        public long getBeginTime() {
            return beginTime;
        }

        public void setBeginTime(long beginTime) {
            this.beginTime = beginTime;
        }

        public String getBeginTimeDes() {
            return beginTimeDes;
        }

        public void setBeginTimeDes(String beginTimeDes) {
            this.beginTimeDes = beginTimeDes;
        }

        public long getEndTime() {
            return endTime;
        }

        public void setEndTime(long endTime) {
            this.endTime = endTime;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getSpikeActiveStatus() {
            return spikeActiveStatus;
        }

        public void setSpikeActiveStatus(int spikeActiveStatus) {
            this.spikeActiveStatus = spikeActiveStatus;
        }
    }
}
