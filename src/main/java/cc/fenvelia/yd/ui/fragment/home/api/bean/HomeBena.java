/*
 * Declares an empty class with no fields and only the default constructor.
 */
package cc.fenvelia.yd.ui.fragment.home.api.bean;

public class HomeBena {
}
