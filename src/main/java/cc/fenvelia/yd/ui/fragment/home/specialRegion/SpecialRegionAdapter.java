/*
 * Builds the pages of the home screen's region pager from the region items set through
 * setZhuanquTitle. Page 0 becomes a GuessLikeFragment carrying the guess list when the first item
 * is the guess-like tab. Every other page becomes a SpecialRegionFragment carrying its item and
 * index. Both lists must be set before the pager asks for pages. Because getItemPosition always
 * answers POSITION_NONE, notifyDataSetChanged rebuilds every page from the current lists.
 */
package cc.fenvelia.yd.ui.fragment.home.specialRegion;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import cc.fenvelia.yd.ui.fragment.home.ZhuanquItem;
import cc.fenvelia.yd.ui.fragment.sort.api.bean.response.SkuListBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 嵌套viewpager 的 fragment
 */
public class SpecialRegionAdapter extends FragmentStatePagerAdapter {

    private List<ZhuanquItem> zhuanquTitle ;
    private ArrayList<SkuListBean> guessSkuResponse ;
    private SpecialViewPager viewPager;


    public SpecialRegionAdapter(FragmentManager fm, SpecialViewPager viewPager) {
        super(fm);
        this.viewPager = viewPager;
    }

    @Override
    public Fragment getItem(int position) {
        // Example: titles [guess, A, B] give a GuessLikeFragment at 0 and SpecialRegionFragments
        // at 1 and 2. Titles [A, B] give SpecialRegionFragments at both positions.
        if (position == 0) {
            if (zhuanquTitle.get(0).isCai()) {
                GuessLikeFragment guessLikeFragment = new GuessLikeFragment();
                Bundle guessLike = new Bundle();
                // Only the guess list goes into the arguments. No region_position is added, so the
                // page reads the default 0.
                guessLike.putParcelableArrayList("region_guess_like", guessSkuResponse);
                guessLikeFragment.setArguments(guessLike);
                return guessLikeFragment;
            }else {
                // Same construction as the general case below, used when the first item is a
                // normal region.
                SpecialRegionFragment specialRegionFragment = new SpecialRegionFragment();
                Bundle bundle = new Bundle();
                bundle.putParcelable("region_item", zhuanquTitle.get(position));
                bundle.putInt("region_position", position);
                specialRegionFragment.setArguments(bundle);
                return specialRegionFragment;
            }
        }
        SpecialRegionFragment specialRegionFragment = new SpecialRegionFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("region_item", zhuanquTitle.get(position));
        bundle.putInt("region_position", position);
        specialRegionFragment.setArguments(bundle);
        return specialRegionFragment;

    }



    @Override
    public int getCount() {
        // A null list means no pages until setZhuanquTitle is called and the pager is notified.
        if (zhuanquTitle == null) {
            return 0;
        }
        return zhuanquTitle.size();
    }

    /**
     * Read only when page 0 is created, so set it before notifying the pager.
     */
    public void setGuessSkuResponse(ArrayList<SkuListBean> guessSkuResponse) {
        this.guessSkuResponse = guessSkuResponse;
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // Reporting every page as gone makes the pager drop and recreate its fragments on each
        // notifyDataSetChanged, so new titles or a new guess list appear.
        return POSITION_NONE;
    }

    public List<ZhuanquItem> getZhuanquTitle() {
        return zhuanquTitle;
    }

    public void setZhuanquTitle(List<ZhuanquItem> zhuanquTitle) {
        this.zhuanquTitle = zhuanquTitle;
    }
}
