/*
 * Declares an empty class with no fields or methods.
 */
package cc.fenvelia.yd.ui.activity.card.api.bean;

public class SpikeOutInfoBean {
}
