package shopserver;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * The app itself: the version check and the download of a release's package, the h5 pages the app opens under
 * its server address (BaseApi.PRIVACY, SERVICE_CLAUSE, REGISTER_PROVISION, CENTER), and the reports it sends (tab
 * clicks, advert views and clicks), which are kept in the state under "reports".
 */
public class AppRoutes implements Routes.Area {

    /** the h5 pages: name -> {title, text} */
    private static final String[][] PAGES = {
            {"privacy.html", "隐私政策", "我们仅在提供订货、配送与售后服务所必需的范围内收集您的手机号、门店地址与订单信息，"
                    + "不会向第三方出售您的个人信息。您可以在“我的-设置”中修改或注销账号。"},
            {"service-clause.html", "服务条款", "本平台为餐饮门店提供食材订购服务。下单即表示您同意按页面价格付款，"
                    + "并在约定时间收货验货；商品质量问题请在收货后24小时内申请售后。"},
            {"register-provision.html", "注册协议", "注册时请如实填写门店名称、联系人与地址，审核通过后即可下单。"
                    + "账号仅限本门店使用，请妥善保管密码。"},
    };

    /** a release of the app for a platform (seed section "versions"); fileUrl relative to the server or absolute */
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
                .get("download/{file}", this::download)
                .get("h5/{page}", this::page)
                .get("h5/center.html", this::centre)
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
        for (Version version : versions(request.store())) {
            if (version.platform.equals(platform) && (appType == null || appType.equals(version.appType))
                    && (newest == null || compare(version.versionNumber, newest.versionNumber) > 0)) {
                newest = version;
            }
        }
        if (newest == null) {
            return Reply.fail("没有该平台的版本");
        }
        String fileUrl = newest.fileUrl.isEmpty() || newest.fileUrl.contains("://") ? newest.fileUrl
                : "http://" + request.header("Host") + "/" + newest.fileUrl;
        return Reply.ok(Json.map("versionNumber", newest.versionNumber, "versionDate", newest.versionDate,
                "comment", newest.comment, "fileUrl", fileUrl, "forceUpdate", newest.forceUpdate));
    }

    /** the releases, seeded from "versions"; publishing a release adds to it */
    public static List<Version> versions(Store store) {
        return store.state("versions", () -> store.seedList("versions", Version.class));
    }

    /** the package of the release whose fileUrl names the file: a zip as an apk is, with the release in its manifest */
    private Reply download(Request request) throws Exception {
        String file = request.path("file");
        for (Version version : versions(request.store())) {
            if (version.fileUrl.equals(file) || version.fileUrl.endsWith("/" + file)) {
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
                    zip.putNextEntry(new ZipEntry("AndroidManifest.xml"));
                    zip.write(("<manifest package=\"cc.fenvelia.yd\" android:versionName=\"" + version.versionNumber
                            + "\" />").getBytes(StandardCharsets.UTF_8));
                    zip.closeEntry();
                    zip.putNextEntry(new ZipEntry("classes.dex"));
                    zip.write(new byte[4096]);
                    zip.closeEntry();
                }
                return Reply.file("application/vnd.android.package-archive", bytes.toByteArray());
            }
        }
        return Reply.error(404, "no such file " + file);
    }

    /** an h5 page: plain small HTML */
    private Reply page(Request request) {
        for (String[] page : PAGES) {
            if (page[0].equals(request.path("page"))) {
                String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" "
                        + "content=\"width=device-width,initial-scale=1\"><title>" + page[1] + "</title></head><body><h3>"
                        + page[1] + "</h3><p>" + page[2] + "</p></body></html>";
                return Reply.file("text/html;charset=UTF-8", html.getBytes(StandardCharsets.UTF_8));
            }
        }
        return Reply.error(404, "no such page " + request.path("page"));
    }

    /**
     * the centre tab's page (CenterFragment): the city's new skus (CatalogRoutes.cityId), each opening its detail
     * through the app's bridge (openDetail), the service clause (openDetailUrl) and the restaurant (getUserInfo)
     */
    private Reply centre(Request request) {
        Store store = request.store();
        StringBuilder items = new StringBuilder();
        for (Store.Sku sku : CatalogRoutes.citySkus(store, CatalogRoutes.cityId(request))) {
            if (CatalogRoutes.info(store, sku).tags.contains("new")) {
                items.append("<li onclick='call(\"openDetail\", ").append(Json.toJson(Json.map("page", "goodsDetail",
                        "param", Json.map("skuId", String.valueOf(sku.id))))).append(")'>").append(sku.name).append(' ')
                        .append(sku.specification).append("</li>");
            }
        }
        String clause = Json.toJson(Json.map("url", "http://" + request.header("Host") + "/h5/service-clause.html",
                "title", "服务条款", "hasNavbar", true));
        String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" "
                + "content=\"width=device-width,initial-scale=1\"><title>发现新菜</title><script>"
                + "function call(name, data, back) { WebViewJavascriptBridge.callHandler(name, data, back); }"
                + "function getUserInfo(info) { document.getElementById('user').textContent = '门店 '"
                + " + JSON.parse(info).restaurantid; }"
                + "document.addEventListener('WebViewJavascriptBridgeReady', function() {"
                + " call('getUserInfo', null, getUserInfo); });</script></head><body><h3>发现新菜</h3><p id=\"user\"></p>"
                + "<ul>" + items + "</ul><a onclick='call(\"openDetailUrl\", " + clause + ")'>服务条款</a></body></html>";
        return Reply.file("text/html;charset=UTF-8", html.getBytes(StandardCharsets.UTF_8));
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
