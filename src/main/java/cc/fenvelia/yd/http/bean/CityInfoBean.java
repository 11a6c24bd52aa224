/*
 * Pairs a list of LoginCityBean cities with one ActiveRestaurantListResponse and exposes both
 * through plain getters and setters.
 */
package cc.fenvelia.yd.http.bean;

import cc.fenvelia.yd.ui.activity.card.api.bean.ActiveRestaurantListResponse;

import java.util.List;

public class CityInfoBean {

    /**
     * 城市列表
     */
    private List<LoginCityBean> registerCityList;
    /**
     * Neither field is initialised, so both getters return null until a setter or a deserializer
     * fills them.
     */
    private ActiveRestaurantListResponse restaurant;


    public List<LoginCityBean> getRegisterCityList() {
        return registerCityList;
    }

    public void setRegisterCityList(List<LoginCityBean> registerCityList) {
        this.registerCityList = registerCityList;
    }

    public ActiveRestaurantListResponse getRestaurant() {
        return restaurant;
    }

    public void setRestaurant(ActiveRestaurantListResponse restaurant) {
        this.restaurant = restaurant;
    }


}
