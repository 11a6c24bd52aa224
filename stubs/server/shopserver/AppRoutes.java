package shopserver;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The app itself: the version check, and the reports it sends (tab clicks, advert views and clicks),
 * which are kept in the state under "reports".
 */
public class AppRoutes implements Routes.Area {

    /** a release of the app for a platform (seed section "versions") */
    public static class Version {
        public String platform;
        public String appType;
        public String versionNumber;
        public String versionDate;
        public String comment;
        public String fileUrl;
        public boolean forceUpdate;
    }

    @Override
    public void register(Routes routes) {
        routes.get("api/app/cus/version/check", this::checkVersion)
                .post("api/app/cus/buried-point", this::report)
                .post("api/app/cus/advert/add", this::report)
                .post("api/app/cus/advert/promotion/view", this::report)
                .post("api/app/cus/advert/promotion/click", this::report);
    }

    /** the newest release for Platform (and appType when given): VersionBean; the app compares it with its own */
    private Reply checkVersion(Request request) {
        String platform = request.param("Platform", "");
        String appType = request.param("appType");
        Version newest = null;
        for (Version version : request.store().seedList("versions", Version.class)) {
            if (version.platform.equals(platform) && (appType == null || appType.equals(version.appType))
                    && (newest == null || compare(version.versionNumber, newest.versionNumber) > 0)) {
                newest = version;
            }
        }
        if (newest == null) {
            return Reply.fail("没有该平台的版本");
        }
        return Reply.ok(Json.map("versionNumber", newest.versionNumber, "versionDate", newest.versionDate,
                "comment", newest.comment, "fileUrl", newest.fileUrl, "forceUpdate", newest.forceUpdate));
    }

    private Reply report(Request request) throws Exception {
        Store.Account user = request.userOrNull();
        reports(request.store()).add(Json.map("path", request.path, "userId", user == null ? null : user.id,
                "body", request.body()));
        return Reply.okMsg("操作成功");
    }

    /** what the app reported: {path, userId, body} */
    public static List<Map<String, Object>> reports(Store store) {
        return store.state("reports", ArrayList::new);
    }

    private static int compare(String a, String b) {
        String[] x = a.split("\\.");
        String[] y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int d = Integer.parseInt(i < x.length ? x[i] : "0") - Integer.parseInt(i < y.length ? y[i] : "0");
            if (d != 0) {
                return d;
            }
        }
        return 0;
    }
}
