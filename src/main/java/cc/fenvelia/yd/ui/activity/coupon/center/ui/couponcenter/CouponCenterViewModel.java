/*
 * Loads the coupon list and claims single coupons through HomeApi's Retrofit calls. Each response
 * body holds DES-encrypted text, which is decrypted and then parsed: into Coupon objects for the
 * list, and into a success and msg JSON object for a claim. Every outcome becomes a code/msg
 * object posted to the matching LiveData. The codes are 0 for success, -1 for network failure, -2
 * for a non-2xx HTTP status, -3 for a decrypt or parse exception, and -5 for a claim the server
 * rejected. setValue has to run on the main thread.
 */
package cc.fenvelia.yd.ui.activity.coupon.center.ui.couponcenter;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.ViewModel;
import android.util.Log;

import cc.fenvelia.yd.base.BaseApi;
import cc.fenvelia.yd.model.EncryptBean;
import cc.fenvelia.yd.ui.fragment.home.api.HomeApi;
import cc.fenvelia.yd.utils.DESUtil;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import net.ralroren.base.adapter.BaseBean;
import net.ralroren.base.utils.json.GsonUtil;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CouponCenterViewModel extends ViewModel {

    /**
     * Created lazily by getCoupons. loadCoupons writes to this field from its callbacks, so
     * getCoupons must be called before loadCoupons.
     */
    private MutableLiveData<CouponResponse> couponsResponse;
    /**
     * Created by pickUpCoupon, which must be called before loadPickUpCoupon because the claim
     * callbacks write to this field.
     */
    private MutableLiveData<CouponPickUpResponse> couponPickUpResponse;
    private final String TAG = "CouponCenterViewModel";

    public LiveData<CouponResponse> getCoupons() {
        // Only the first call creates the LiveData and starts a load. Later calls return the same
        // instance without a new request.
        if (couponsResponse == null) {
            couponsResponse = new MutableLiveData<>();
            loadCoupons();
        }
        return couponsResponse;
    }

    public void loadCoupons() {
        HomeApi.getInstance(BaseApi.BASE_URL).getCoupons().enqueue(new Callback<EncryptBean>() {
            @Override
            public void onResponse(Call<EncryptBean> call, Response<EncryptBean> response) {
                if (response.isSuccessful()) {
                    try {
                        // A null body or bad ciphertext throws here and ends up as code -3.
                        String result = DESUtil.decrypt(response.body().getEncryptContent());
                        Log.d(TAG, "Coupons:" + result);
                        // The decrypted text must be a JSON array of coupon objects.
                        List<Coupon> data = GsonUtil.stringToArray(result, Coupon[].class);
                        couponsResponse.setValue(new CouponResponse(0, "success", data));
                    } catch (Exception e) {
                        Log.e(TAG, "error", e);
                        // Error responses leave coupons null, so readers must check for code 0
                        // before calling getCoupons.
                        couponsResponse.setValue(new CouponResponse(-3, "未知错误"));
                    }
                } else {
                    // The HTTP status is embedded in the message, for example 500 produces a text
                    // ending in (500).
                    couponsResponse.setValue(new CouponResponse(-2, "服务器请求错误 http code（" + response.code() + "）"));
                }
            }

            @Override
            public void onFailure(Call<EncryptBean> call, Throwable t) {
                Log.e(TAG, "error", t);
                couponsResponse.setValue(new CouponResponse(-1, "网络错误"));
            }
        });
    }


    public LiveData<CouponPickUpResponse> pickUpCoupon() {
        // Unlike getCoupons, this only creates the LiveData and sends no request.
        if (couponPickUpResponse == null) {
            couponPickUpResponse = new MutableLiveData<>();
        }
        return couponPickUpResponse;
    }

    public void loadPickUpCoupon(long couponId) {
        HomeApi.getInstance(BaseApi.BASE_URL).pickUpCoupon(couponId).enqueue(new Callback<EncryptBean>() {
            @Override
            public void onResponse(Call<EncryptBean> call, Response<EncryptBean> response) {
                if (response.isSuccessful()) {
                    try {
                        String result = DESUtil.decrypt(response.body().getEncryptContent());
                        Log.d(TAG, "Coupon pic up:" + result);
                        // optBoolean returns false when the success key is missing, so a reply
                        // without it counts as a rejected claim with code -5.
                        JSONObject json = new JSONObject(result);
                        boolean success = json.optBoolean("success");
                        String msg = json.optString("msg");
                        if (success) {
                            couponPickUpResponse.setValue(new CouponPickUpResponse(0, "success"));
                        } else {
                            // optString returns an empty string when msg is absent, so the toast
                            // can be blank.
                            couponPickUpResponse.setValue(new CouponPickUpResponse(-5, msg));
                        }
                    } catch (Exception e) {
                        Log.e(TAG, "error", e);
                        couponPickUpResponse.setValue(new CouponPickUpResponse(-3, "未知错误"));
                    }
                } else {
                    couponPickUpResponse.setValue(new CouponPickUpResponse(-2, "服务器请求错误 http code（" + response.code() + "）"));
                }
            }

            @Override
            public void onFailure(Call<EncryptBean> call, Throwable t) {
                Log.e(TAG, "error", t);
                couponPickUpResponse.setValue(new CouponPickUpResponse(-1, "网络错误"));
            }
        });
    }

    /**
     * Result of one claim attempt. The SerializedName tags map errno and errmsg for Gson, although
     * this class builds it through its constructors.
     */
    public static class CouponPickUpResponse {
        public CouponPickUpResponse() {
        }

        public CouponPickUpResponse(int code, String msg) {
            this.code = code;
            this.msg = msg;
        }

        public int getCode() {
            return code;
        }

        public void setCode(int code) {
            this.code = code;
        }

        public String getMsg() {
            return msg;
        }

        public void setMsg(String msg) {
            this.msg = msg;
        }

        @SerializedName("errno")
        private int code;
        @SerializedName("errmsg")
        private String msg;
    }

    /**
     * One coupon row, filled by Gson from the decrypted array. The adapter shows discount,
     * description, expireDes and type as text. It reads status as 0, 1 or 2 and uses taken to pick
     * the label and the badge.
     */
    public static class Coupon extends BaseBean {
        public long getId() {
            return id;
        }

        public void setId(long id) {
            this.id = id;
        }

        private long id;

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        private String description;

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        private String remark;

        public String getDiscount() {
            return discount;
        }

        public void setDiscount(String discount) {
            this.discount = discount;
        }

        private String discount;

        public String getExpireDes() {
            return expireDes;
        }

        public void setExpireDes(String expireDes) {
            this.expireDes = expireDes;
        }

        private String expireDes;

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        private String type;

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        private int status;

        public boolean isTaken() {
            return taken;
        }

        public void setTaken(boolean taken) {
            this.taken = taken;
        }

        private boolean taken;
    }

    /**
     * List load result. coupons is set only by the three-argument constructor, which is used only
     * for code 0.
     */
    public static class CouponResponse {
        public int getCode() {
            return code;
        }

        public void setCode(int code) {
            this.code = code;
        }

        public String getMsg() {
            return msg;
        }

        public void setMsg(String msg) {
            this.msg = msg;
        }

        public List<Coupon> getCoupons() {
            return coupons;
        }

        public void setCoupons(List<Coupon> coupons) {
            this.coupons = coupons;
        }

        public CouponResponse() {
        }

        public CouponResponse(int code, String msg) {
            this.code = code;
            this.msg = msg;
        }

        @SerializedName("errno")
        private int code;
        @SerializedName("errmsg")
        private String msg;
        private List<Coupon> coupons;

        public CouponResponse(int code, String msg, List<Coupon> coupons) {
            this.code = code;
            this.msg = msg;
            this.coupons = coupons;
        }
    }

}
