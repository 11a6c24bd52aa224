/*
 * Adapts SortApi's Rx observers to the ObserverCallback interface that presenters use. Each method
 * builds an AbsObserver<EncryptBean> and starts the request through a new SortApi for
 * BaseApi.BASE_URL. The observer forwards a non-null bean to success and turns a null bean or an
 * error into fail with a fixed message. The callback receives the still-encrypted bean, so
 * decrypting and parsing are left to the caller. The methods keep no state between calls.
 */
package cc.fenvelia.yd.ui.fragment.sort.api;

import cc.fenvelia.yd.base.BaseApi;
import cc.fenvelia.yd.model.EncryptBean;

import net.ralroren.base.framwork.mvpbase.model.impl.MvpBaseModel;
import net.ralroren.base.utils.rxutils.AbsObserver;
import net.ralroren.base.utils.rxutils.ObserverCallback;

public class SortModel extends MvpBaseModel {

    /**
     * call must not be null, because it is invoked on both outcomes without a check. It is final
     * so the anonymous observer can capture it.
     */
    public void getCategoryList(String version, final ObserverCallback call){
        AbsObserver<EncryptBean> absObserver=new AbsObserver<EncryptBean>() {
            @Override
            public void onNext(EncryptBean encryptBean) {
                // A null emission is routed to fail instead of passed on, so success in this
                // observer only ever receives a non-null bean.
                if (encryptBean!=null){
                    call.success(encryptBean);
                }else {
                    call.fail("获取地区分类失败");
                }
            }

            @Override
            public void onError(Throwable throwable) {
                // super.onError runs first, keeping AbsObserver's own onError behaviour before the
                // callback hears of the failure.
                super.onError(throwable);
                call.fail("获取地区分类失败");
            }
        };
        // The request starts only here, after the observer that reports its result has been built.
        SortApi.getInstance(BaseApi.BASE_URL).getCategoryList(absObserver,version);
    }

    /**
     * Same flow as getCategoryList, with restaurantId added for the group-buy category list.
     */
    public void getKaCategoryList(String version, String restaurantId, final ObserverCallback call){
        AbsObserver<EncryptBean> absObserver=new AbsObserver<EncryptBean>() {
            @Override
            public void onNext(EncryptBean encryptBean) {
                if (encryptBean!=null){
                    call.success(encryptBean);
                }else {
                    // getCategoryList, getKaCategoryList, skuList and skuKaList all use this same
                    // message text.
                    call.fail("获取地区分类失败");
                }
            }

            @Override
            public void onError(Throwable throwable) {
                super.onError(throwable);
                call.fail("获取地区分类失败");
            }
        };
        SortApi.getInstance(BaseApi.BASE_URL).getKaCategoryList(absObserver,version,restaurantId);
    }


    /**
     * No paging logic here: page and pageSize go straight through to SortApi.skuList as strings.
     */
    public void skuList(String cityId, String categoryId, String brandId, String page, String pageSize, final ObserverCallback call){
        AbsObserver<EncryptBean> absObserver=new AbsObserver<EncryptBean>() {
            @Override
            public void onNext(EncryptBean encryptBean) {
                if (encryptBean!=null){
                    call.success(encryptBean);
                }else {
                    call.fail("获取地区分类失败");
                }
            }

            @Override
            public void onError(Throwable throwable) {
                super.onError(throwable);
                call.fail("获取地区分类失败");
            }
        };
        SortApi.getInstance(BaseApi.BASE_URL).skuList(absObserver,cityId,categoryId,brandId,page,pageSize);
    }

    /**
     * Same shape as skuList, with restaurantId in place of brandId.
     */
    public void skuKaList(String cityId, String categoryId, String restaurantId, String page, String pageSize, final ObserverCallback call){
        AbsObserver<EncryptBean> absObserver=new AbsObserver<EncryptBean>() {
            @Override
            public void onNext(EncryptBean encryptBean) {
                if (encryptBean!=null){
                    call.success(encryptBean);
                }else {
                    call.fail("获取地区分类失败");
                }
            }

            @Override
            public void onError(Throwable throwable) {
                super.onError(throwable);
                call.fail("获取地区分类失败");
            }
        };
        SortApi.getInstance(BaseApi.BASE_URL).skuKaList(absObserver,cityId,categoryId,restaurantId,page,pageSize);
    }


    /**
     * Brand lookups use their own failure message, shared by both the null and error paths.
     */
    public void brandList(String cityId, String categoryId, final ObserverCallback call){
        AbsObserver<EncryptBean> absObserver=new AbsObserver<EncryptBean>() {
            @Override
            public void onNext(EncryptBean encryptBean) {
                if (encryptBean!=null){
                    call.success(encryptBean);
                }else {
                    call.fail("获取品牌失败");
                }
            }

            @Override
            public void onError(Throwable throwable) {
                super.onError(throwable);
                call.fail("获取品牌失败");
            }
        };
        SortApi.getInstance(BaseApi.BASE_URL).brandList(absObserver,cityId,categoryId);
    }

    /**
     * getPromotionList and getPromotionSkuList share a generic failure message.
     */
    public void getPromotionList(String cityId, String categoryId, final ObserverCallback call){
        AbsObserver<EncryptBean> absObserver=new AbsObserver<EncryptBean>() {
            @Override
            public void onNext(EncryptBean encryptBean) {
                if (encryptBean!=null){
                    call.success(encryptBean);
                }else {
                    call.fail("获取失败");
                }
            }

            @Override
            public void onError(Throwable throwable) {
                super.onError(throwable);
                call.fail("获取失败");
            }
        };
        SortApi.getInstance(BaseApi.BASE_URL).getPromotionList(absObserver,cityId,categoryId);
    }

    /**
     * All three arguments are handed to SortApi.getPromotionSkuList.
     */
    public void getPromotionSkuList(String braProductId, String pageIndex, String pageSize, final ObserverCallback call){
        AbsObserver<EncryptBean> absObserver=new AbsObserver<EncryptBean>() {
            @Override
            public void onNext(EncryptBean encryptBean) {
                if (encryptBean!=null){
                    call.success(encryptBean);
                }else {
                    call.fail("获取失败");
                }
            }
            @Override
            public void onError(Throwable throwable) {
                super.onError(throwable);
                call.fail("获取失败");
            }
        };
        SortApi.getInstance(BaseApi.BASE_URL).getPromotionSkuList(absObserver,braProductId,pageIndex,pageSize);
    }

    public void getCategoryGuidance(String cityId, String categoryId, final ObserverCallback call){
        AbsObserver<EncryptBean> absObserver=new AbsObserver<EncryptBean>() {
            @Override
            public void onNext(EncryptBean encryptBean) {
                if (encryptBean!=null){
                    call.success(encryptBean);
                }else {
                    // Unlike the other methods, this one gives fail no message text on either
                    // path.
                    call.fail("");
                }
            }

            @Override
            public void onError(Throwable throwable) {
                super.onError(throwable);
                call.fail("");
            }
        };
        SortApi.getInstance(BaseApi.BASE_URL).getCategoryGuidance(absObserver,cityId,categoryId);
    }
}
