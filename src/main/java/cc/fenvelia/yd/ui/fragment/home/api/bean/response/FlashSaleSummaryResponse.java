/*
 * Summarises a flash sale as the server's sysdate plus one LimitedTime window, which carries begin
 * and end times, a status code and its sale items.
 */
package cc.fenvelia.yd.ui.fragment.home.api.bean.response;

import java.util.List;

public class FlashSaleSummaryResponse {

    private long sysdate;
    private LimitedTime limitedTime;

    public long getSysdate() {
        return sysdate;
    }

    public LimitedTime getLimitedTime() {
        return limitedTime;
    }

    public static class LimitedTime {

        private long beginTime;
        private long endTime;
        /**
         * 1 未开始 2 已开始
         */
        private int spikeActiveStatus;
        /**
         * Reads null when no item list was populated, so check it before iterating.
         */
        private List<SecKillDetailListResponse> secKillItems;

        public long getBeginTime() {
            return beginTime;
        }

        public long getEndTime() {
            return endTime;
        }

        public int getSpikeActiveStatus() {
            return spikeActiveStatus;
        }

        public List<SecKillDetailListResponse> getSecKillItems() {
            return secKillItems;
        }
    }
}
