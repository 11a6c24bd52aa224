/*
 * Model for the current user: getUser reads the user through UserUtils, and clearUserInfo calls
 * deleteAll on the UserManager singleton.
 */
package cc.fenvelia.yd.model;

import cc.fenvelia.yd.utils.UserUtils;

import net.ralroren.base.db.manager.UserManager;
import net.ralroren.base.framwork.mvpbase.model.impl.MvpBaseModel;
import net.ralroren.bus.db.User;

public class UserShareModel extends MvpBaseModel {
    public User getUser(){
        return UserUtils.getUserInfo();
    }
    public void clearUserInfo(){
         UserManager.getInstance().deleteAll();
    }
}
