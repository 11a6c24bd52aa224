/*
 * An empty class with no fields or methods; an instance carries information only through its type.
 */
package cc.fenvelia.yd.http.bean;

public class PayResultEvent {
}
