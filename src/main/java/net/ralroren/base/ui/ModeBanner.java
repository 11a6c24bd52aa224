/*
 * A Banner subclass that adds one boolean flag, canSeeBanner, which callers can set and read. It
 * starts as true, and nothing in this class changes it except the setter.
 */
package net.ralroren.base.ui;

import android.content.Context;
import android.util.AttributeSet;

import com.youth.banner.Banner;

public class ModeBanner extends Banner {

  private boolean canSeeBanner = true;

  public ModeBanner(Context context) {
    super(context);
  }

  public ModeBanner(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public ModeBanner(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
  }

  public boolean isCanSeeBanner() {
    return canSeeBanner;
  }

  public void setCanSeeBanner(boolean canSeeBanner) {
    this.canSeeBanner = canSeeBanner;
  }

}
