/*
 * Empty bean with no fields or methods, so it carries no data.
 */
package cc.fenvelia.yd.ui.fragment.my.api.bean;

public class LoginStatusBean {
}
