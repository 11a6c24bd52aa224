// Stand-in for UnifyPayRequest of the ChinaUMS unified pay SDK (com.chinaums.pppay.unify), not served: one pay request.
package com.chinaums.pppay.unify;

public class UnifyPayRequest {

    public String payChannel;
    public String payData;
}
