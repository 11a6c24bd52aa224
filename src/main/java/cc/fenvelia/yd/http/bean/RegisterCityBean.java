/*
 * Holds two city lists, registerCityList and unRegisterCityList, each stored and returned by
 * reference as given.
 */
package cc.fenvelia.yd.http.bean;

import cc.fenvelia.yd.ui.activity.user.api.bean.response.CityListBean;

import java.util.List;

public class RegisterCityBean {

    private List<CityListBean> registerCityList;
    /**
     * Neither list is initialised here, so each getter returns null until its setter or a
     * deserializer fills it.
     */
    private List<CityListBean> unRegisterCityList;


    public List<CityListBean> getRegisterCityList() {
        return registerCityList;
    }

    public void setRegisterCityList(List<CityListBean> registerCityList) {
        this.registerCityList = registerCityList;
    }

    public List<CityListBean> getUnRegisterCityList() {
        return unRegisterCityList;
    }

    public void setUnRegisterCityList(List<CityListBean> unRegisterCityList) {
        this.unRegisterCityList = unRegisterCityList;
    }



}
