/*
 * Empty model for the center MVP screen; adds nothing to MvpBaseModel.
 */
package cc.fenvelia.yd.ui.fragment.center.mvp;

import net.ralroren.base.framwork.mvpbase.model.impl.MvpBaseModel;

public  class  CenterModel extends MvpBaseModel {


}
