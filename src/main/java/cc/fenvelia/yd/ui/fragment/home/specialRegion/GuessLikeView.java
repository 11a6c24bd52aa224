/*
 * Callbacks for a parsed guess-like page or a failed request, added to the cart callbacks of
 * ShoppingCartView.
 */
package cc.fenvelia.yd.ui.fragment.home.specialRegion;

import cc.fenvelia.yd.ui.activity.detail.ShoppingCartView;
import cc.fenvelia.yd.ui.fragment.home.api.bean.response.GuessSkuResponse;

public interface GuessLikeView extends ShoppingCartView{

    void onGuessSkuList(GuessSkuResponse guessSkuResponse);
    void onGuessSkuListFail();

}
