/*
 * Title bar view that inflates its layout into itself in the constructor and then looks up the
 * left area, left icon, left text, title and right text button. Setters return this, so a bar can
 * be set up in one chained expression. setRightTextButton, its variants and showRightTextButton
 * make the right button visible.
 */
package net.ralroren.base.utils.title;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lll0.base.R;

/**
 * 通用标题栏：左边返回（图标+文字），中间标题，右边文字按钮
 */
public class TitleBar extends RelativeLayout {

    private LinearLayout leftLayout;
    private ImageView leftImg;
    private TextView leftText;
    private TextView titleText;
    private TextView rightText;

    public TitleBar(Context context) {
        this(context, null);
    }

    public TitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // attachToRoot true makes the layout's children children of this RelativeLayout, so the
        // lookups below find them.
        LayoutInflater.from(context).inflate(R.layout.base_title_bar, this, true);
        leftLayout = (LinearLayout) findViewById(R.id.title_bar_left_layout);
        leftImg = (ImageView) findViewById(R.id.title_bar_left_img);
        leftText = (TextView) findViewById(R.id.title_bar_left_text);
        titleText = (TextView) findViewById(R.id.title_bar_title);
        rightText = (TextView) findViewById(R.id.title_bar_right_text);
    }

    public TitleBar setTitle(String title) {
        titleText.setText(title);
        return this;
    }

    public TitleBar setTitleBarBgColor(int color) {
        setBackgroundColor(color);
        return this;
    }

    /**
     * 点击左边关闭页面
     */
    public TitleBar setLeftClickFinish(final Activity activity) {
        // The listener sits on the whole left layout, so tapping the icon or the text finishes the
        // activity; it replaces any earlier listener.
        leftLayout.setOnClickListener(v -> activity.finish());
        return this;
    }

    public TitleBar setLeftClickListener(View.OnClickListener listener) {
        // Replaces the finish behaviour of setLeftClickFinish, since a view holds one click
        // listener.
        leftLayout.setOnClickListener(listener);
        return this;
    }

    public TitleBar setLeftSideVisible(int visibility) {
        leftLayout.setVisibility(visibility);
        return this;
    }

    /**
     * 左边显示文字
     *
     * @param imgVisibility 左边返回图标的可见性
     */
    public TitleBar setLeftTextWithImg(String text, int imgVisibility) {
        leftText.setText(text);
        leftText.setVisibility(View.VISIBLE);
        // The text is always shown; only the icon's visibility comes from the caller.
        leftImg.setVisibility(imgVisibility);
        return this;
    }

    public ImageView getLeftImgView() {
        return leftImg;
    }

    public TextView getLeftText() {
        return leftText;
    }

    /**
     * 右边的文字按钮
     */
    public TitleBar setRightTextButton(String text, View.OnClickListener listener) {
        rightText.setText(text);
        rightText.setOnClickListener(listener);
        rightText.setVisibility(View.VISIBLE);
        return this;
    }

    public TitleBar setRightTextButton(String text, int textColor, View.OnClickListener listener) {
        rightText.setTextColor(textColor);
        return setRightTextButton(text, listener);
    }

    /**
     * 右边带背景的文字按钮
     */
    public TitleBar setRightTextAndBgButton(String text, View.OnClickListener listener) {
        // The background stays through later setRightTextButton calls, since nothing here clears
        // it.
        rightText.setBackgroundResource(R.drawable.base_title_bar_right_bg);
        return setRightTextButton(text, listener);
    }

    public TitleBar setRightText(String text) {
        // Changes the text only; the click listener and visibility stay as they were.
        rightText.setText(text);
        return this;
    }

    public void hideRightTextButton() {
        // GONE, so the button takes no space in the layout.
        rightText.setVisibility(View.GONE);
    }

    public void showRightTextButton() {
        rightText.setVisibility(View.VISIBLE);
    }
}
