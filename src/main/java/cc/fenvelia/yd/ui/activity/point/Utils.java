/*
 * Turns raw point log entries into display beans for the point detail list. It sorts the input
 * newest first, in place. It then maps each entry to a month label, a name chosen by status, a
 * date string and a signed point amount. Null or empty input returns null.
 */
package cc.fenvelia.yd.ui.activity.point;

import cc.fenvelia.yd.ui.activity.point.api.bean.PointDetailBean;
import cc.fenvelia.yd.ui.activity.point.api.bean.PointDetailListBean;

import java.util.Collections;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;

import net.ralroren.base.utils.date.TimeUtil;

public class Utils {

    /**
     * 获取积分明细
     */
    public static List<PointDetailBean> getPointDetailBean(List<PointDetailListBean> pointDetailList) {
        if (pointDetailList != null && pointDetailList.size() > 0) {
            //排序
            Collections.sort(pointDetailList, (o1, o2) -> {
                if (o1.getCreateTime() > o2.getCreateTime()) {
                    return -1;
                } else if (o1.getCreateTime() == o2.getCreateTime()) {
                    return 0;
                } else {
                    return 1;
                }
            });

            // The output keeps the sorted order, one bean per input entry.
            List<PointDetailBean> list = new LinkedList<>();
            for (PointDetailListBean bean : pointDetailList) {
                //赋值
                PointDetailBean addBean = new PointDetailBean();
                addBean.setMonthName(checkIsTodayMonth(bean.getCreateTime()));
                addBean.setName(checkIsName(bean));
                //时间戳
                addBean.setTimeStr(TimeUtil.getYMD(bean.getCreateTime()));
                addBean.setPointNum(checkPointNum(bean));
                list.add(addBean);
            }
            return list;
        }
        // Callers must handle null here, which means there was no input to convert.
        return null;
    }

    /**
     * 判断月份是否显示本月
     */
    private static String checkIsTodayMonth(long time) {
        //当前时间
        int nowYear = TimeUtil.getYear();
        Date date = new Date(time);
        int year = TimeUtil.getYear(date);
        int nowMonth = TimeUtil.getMonth();
        int month = TimeUtil.getMonth(date);
        String monthShow = null;
        // An entry in the current year and month gets "本月". An entry from an earlier year gets its
        // year and "年" before the month. Any other entry gets the month alone.
        if (year == nowYear && nowMonth == month) {
            monthShow = "本月";
        } else {
            if (year < nowYear) {//跨年
                monthShow = year + "年" + TimeUtil.monthFormat(month);
            } else {
                monthShow = TimeUtil.monthFormat(month);
            }
        }
        return monthShow;
    }

    /**
     * 根据状态获取积分名称
     */
    private static String checkIsName(PointDetailListBean bean) {
        String status = bean.getStatus();
        // A null status marks an exchange entry, labelled with its discount. Statuses 1, 2, 4 and
        // 5 map to purchase, sharing, review and sign-in labels. Any other status, including "3",
        // returns null.
        if (status == null) {//积分兑换
            return String.format("积分兑换(%s元)", bean.getDiscount());
        } else if ("1".equals(status)) {//完成购物
            return "完成购物";
        } else if ("2".equals(status)) {
            return "分享朋友赚积分";
        } else if ("4".equals(status)) {
            return "评价返积分";
        } else if ("5".equals(status)) {
            return "签到";
        }
        return null;
    }

    /**
     * 判断ponitNum正负
     */
    private static String checkPointNum(PointDetailListBean bean) {
        // Only status "3" is shown as a deduction. For example, integral 50 shows "- 50积分" for
        // status "3" and "+ 50积分" for every other status, including null.
        if ("3".equals(bean.getStatus())) {
            return String.format("- %s积分", bean.getIntegral());
        } else {
            return String.format("+ %s积分", bean.getIntegral());
        }
    }
}
