/*
 * Shows a confirmation dialog with an optional icon, title and content text, and up to two
 * buttons. Each constructor only stores settings in fields; onCreate inflates the layout and
 * initView applies them, so settings take effect only when the dialog is first shown. Button
 * clicks go through onClick to the caller's listeners and record which side ran in leftOrRight.
 * dismiss() then decides whether to run backCall and whether to really close, based on leftOrRight
 * and isAutoDissmiss; cusDismiss forces the close.
 */
package net.ralroren.base.wight.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.DrawableRes;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lll0.base.R;

import net.ralroren.base.utils.density.UnitConversionUtil;
import net.ralroren.base.utils.string.StringUtil;

/**
 * 新的提示dialog
 *
 */
public class NewConfirmDialog extends Dialog implements View.OnClickListener {

    /**
     * Only read in initView, to convert mTextSize from pixels to sp.
     */
    private Context mContext;
    /**
     * 左右按钮的点击监听
     */
    private View.OnClickListener mLeftlistener, mlistener;
    /**
     * Default true; only the constructors that take isCanceledOnTouchOutside change it, and
     * onCreate applies it.
     */
    private boolean mIsCanceledOnTouchOutside = true;
    private boolean mIsShowTitle = true;
    /**
     * 提示框里的内容
     */
    private String mContent = "";
    /**
     * 按钮内容
     */
    private String mLeftButText = "";
    /**
     * An empty value hides the confirm button entirely in initView.
     */
    private String mRightButText = "";

    /**
     * These stay null until onCreate runs initView, which is why dissmissCannal checks cancelBut
     * for null.
     */
    private TextView contentView, cancelBut, confirmBut;
    /**
     * 0 means no icon: initView hides the ImageView instead of setting a background.
     */
    private int iconId = 0;
    private TextView dialogTitle;
    private ImageView dialogIconIma;
    /**
     * Null or empty hides the title view; only the constructors taking a title set it.
     */
    private String title;

    /**
     * When false, the left button is hidden even if mLeftButText has text.
     */
    private boolean isShowCancal = true;
    /**
     * A size in pixels; 0 keeps the layout's text size.
     */
    private int mTextSize;
    /**
     * When true, content is centered whatever its length, overriding the 50-character rule in
     * initView.
     */
    private boolean mIsCenter;
    /**
     * When false, neither button clicks nor dismiss() close the dialog; only cusDismiss does.
     */
    private boolean isAutoDissmiss = true;

    public NewConfirmDialog(Context context, int textSize, boolean isCenter,
                            boolean isCanceledOnTouchOutside, boolean isShowTitle,
                            String content, String leftButText, String rightButText,
                            android.view.View.OnClickListener leftListener,
                            android.view.View.OnClickListener rightListener) {
        super(context, R.style.commonConfirmDialog);
        mContext = context;
        mTextSize = textSize;
        mIsCenter = isCenter;
        this.mIsCanceledOnTouchOutside = isCanceledOnTouchOutside;
        this.mIsShowTitle = isShowTitle;
        this.mContent = content;
        this.mLeftlistener = leftListener;
        this.mlistener = rightListener;
        this.mLeftButText = leftButText;
        this.mRightButText = rightButText;
        isShowCancal = true;
    }


    /**
     * 仅设置内容和确定按钮的监听，没有标题，确定按钮用默认文字
     *
     * @param context    dialog的context
     * @param content    内容
     * @param rightlistener 确定按钮的点击监听
     */
    public NewConfirmDialog(Context context, String content, View.OnClickListener rightlistener) {
        super(context, R.style.commonConfirmDialog);
        mContext = context;
        this.mContent = content;
        this.mlistener = rightlistener;
        // mLeftButText stays "", so initView hides the left button and only the confirm button
        // shows.
        this.mRightButText = "确定";
    }

    public NewConfirmDialog(Context context, boolean isCanceledOnTouchOutside,
                            boolean isShowTitle, String content, String leftButText,
                            String rightButText, android.view.View.OnClickListener leftListener,
                            android.view.View.OnClickListener rightListener) {
        super(context, R.style.commonConfirmDialog);
        mContext = context;
        this.mIsCanceledOnTouchOutside = isCanceledOnTouchOutside;
        this.mIsShowTitle = isShowTitle;
        this.mContent = content;
        this.mLeftlistener = leftListener;
        this.mlistener = rightListener;
        this.mLeftButText = leftButText;
        this.mRightButText = rightButText;
    }


    public NewConfirmDialog(Context context, @DrawableRes int iconId, String content,
                            String leftButText, String rightButText, android.view.View.OnClickListener leftListener,
                            android.view.View.OnClickListener rightListener) {
        super(context, R.style.commonConfirmDialog);
        this.iconId = iconId;
        mContext = context;
        this.mContent = content;
        this.mLeftlistener = leftListener;
        this.mlistener = rightListener;
        this.mLeftButText = leftButText;
        this.mRightButText = rightButText;
    }

    /**
     * The single listener goes to the right button; a non-empty leftButText still shows the left
     * button, but clicking it only dismisses.
     */
    public NewConfirmDialog(Context context, boolean isCenter, String content,
                            String leftButText, String rightButText, android.view.View.OnClickListener listener) {
        super(context, R.style.commonConfirmDialog);
        mContext = context;
        mIsCenter = isCenter;
        this.mContent = content;
        this.mlistener = listener;
        this.mLeftButText = leftButText;
        this.mRightButText = rightButText;
    }


    public NewConfirmDialog(Context context, String content, String leftButText,
                            String rightButText, android.view.View.OnClickListener rightListener) {
        super(context, R.style.commonConfirmDialog);
        mContext = context;
        this.mContent = content;
        this.mlistener = rightListener;
        this.mLeftButText = leftButText;
        this.mRightButText = rightButText;
    }

    public NewConfirmDialog(Context context, String content, String leftButText,
                            String rightButText, android.view.View.OnClickListener leftListener,
                            android.view.View.OnClickListener rightListener) {
        super(context, R.style.commonConfirmDialog);
        mContext = context;
        this.mContent = content;
        this.mLeftlistener = leftListener;
        this.mlistener = rightListener;
        this.mLeftButText = leftButText;
        this.mRightButText = rightButText;
    }




    /**
     * 带有backCall的
     */
    public NewConfirmDialog(Context context, String content, String leftButText,
                            String rightButText, android.view.View.OnClickListener leftListener,
                            android.view.View.OnClickListener rightListener, BackCall backCall) {
        super(context, R.style.commonConfirmDialog);
        mContext = context;
        this.mContent = content;
        this.mLeftlistener = leftListener;
        this.mlistener = rightListener;
        this.mLeftButText = leftButText;
        this.mRightButText = rightButText;
        // backCall runs from dismiss() only when no button listener has run, for example when the
        // dialog closes by back key or outside touch.
        this.backCall = backCall;
    }

    public NewConfirmDialog(Context context, String content, String leftButText,
                            String rightButText, android.view.View.OnClickListener leftListener,
                            android.view.View.OnClickListener rightListener, boolean isAutoDissmiss) {
        super(context, R.style.commonConfirmDialog);
        mContext = context;
        this.mContent = content;
        this.mLeftlistener = leftListener;
        this.mlistener = rightListener;
        this.mLeftButText = leftButText;
        this.mRightButText = rightButText;
        // Passing false keeps the dialog open after button clicks; the caller must then close it
        // with cusDismiss.
        this.isAutoDissmiss = isAutoDissmiss;

    }


    public NewConfirmDialog(Context context,
                            String title, String content, String leftButText, String rightButText,
                            android.view.View.OnClickListener leftListener,
                            android.view.View.OnClickListener rightListener) {
        super(context, R.style.commonConfirmDialog);
        mContext = context;
        this.title = title;
        this.mContent = content;
        this.mLeftlistener = leftListener;
        this.mlistener = rightListener;
        this.mLeftButText = leftButText;
        this.mRightButText = rightButText;
    }

    public NewConfirmDialog(Context context, @DrawableRes int iconId,
                            String title, String content, String leftButText, String rightButText,
                            android.view.View.OnClickListener leftListener,
                            android.view.View.OnClickListener rightListener) {
        super(context, R.style.commonConfirmDialog);
        mContext = context;
        this.iconId = iconId;
        this.title = title;
        this.mContent = content;
        this.mLeftlistener = leftListener;
        this.mlistener = rightListener;
        this.mLeftButText = leftButText;
        this.mRightButText = rightButText;
    }

    public NewConfirmDialog(Context context, String content, String leftButText,
                            String rightButText, boolean isShowCancal,
                            android.view.View.OnClickListener rightListener) {
        super(context, R.style.commonConfirmDialog);
        // False hides the left button regardless of leftButText.
        this.isShowCancal = isShowCancal;
        mContext = context;
        this.mContent = content;
        this.mlistener = rightListener;
        this.mLeftButText = leftButText;
        this.mRightButText = rightButText;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_new_confirm);
        // Must run after setContentView and before initView, and uses the field the constructor
        // set.
        setCanceledOnTouchOutside(mIsCanceledOnTouchOutside);
        initView();
    }

    /**
     * 设置提示框和按钮的内容
     */
    private void initView() {

        dialogIconIma = (ImageView) findViewById(R.id.dialog_icon_ima);
        // setBackgroundResource draws the icon as the view's background, not its image.
        if (iconId != 0) {
            dialogIconIma.setBackgroundResource(iconId);
        } else {
            dialogIconIma.setVisibility(View.GONE);
        }
        dialogTitle = (TextView) findViewById(R.id.dialog_title_tv);
        // TextUtils.isEmpty treats both null and "" as empty, so either hides the title.
        if (!TextUtils.isEmpty(title)) {
            dialogTitle.setText(title);
            dialogTitle.setVisibility(View.VISIBLE);
        } else {
            dialogTitle.setVisibility(View.GONE);
        }

        // 内容
        contentView = (TextView) findViewById(R.id.dialog_confirm_content);
        if (StringUtil.isEmpty(mContent)) {
            contentView.setVisibility(View.GONE);
        } else {
            // Short text is centered: a 30-character message is centered, while an 80-character
            // one keeps the layout's gravity unless mIsCenter is set.
            if (mContent.length() <= 50) {
                contentView.setGravity(Gravity.CENTER);
            }
            contentView.setText(mContent);
            contentView.setVisibility(View.VISIBLE);
        }
        // TextView.setTextSize(float) reads its argument as sp, so the stored pixel value is
        // converted first.
        if (mTextSize != 0) {
            contentView.setTextSize(UnitConversionUtil.pxToSp(mContext, mTextSize));
        }
        // Runs after the length check, so it centers long content too.
        if (mIsCenter) {
            contentView.setGravity(Gravity.CENTER);
        }

        // 左边的按钮
        cancelBut = (TextView) findViewById(R.id.dialog_confirm_cancel);
        // The listener is attached even when the button ends up hidden below.
        cancelBut.setOnClickListener(this);
        if (isShowCancal && !StringUtil.isEmpty(mLeftButText)) {
            cancelBut.setText(mLeftButText);
            cancelBut.setVisibility(View.VISIBLE);
        } else {
            cancelBut.setVisibility(View.GONE);
        }
        // 右边的按钮
        confirmBut = (TextView) findViewById(R.id.dialog_confirm_confirm);
        confirmBut.setOnClickListener(this);
        if (!StringUtil.isEmpty(mRightButText)) {
            confirmBut.setText(mRightButText);
            confirmBut.setVisibility(View.VISIBLE);
        } else {
            confirmBut.setVisibility(View.GONE);
        }

    }


    @Override
    public void onClick(View v) {
        // Clicks are told apart by view id, since this dialog is the listener for both buttons.
        int id = v.getId();
        if (id == R.id.dialog_confirm_cancel) {
            if (mLeftlistener != null) {
                mLeftlistener.onClick(v);
                // Set only after a non-null listener runs; clicking a button that has no listener
                // leaves leftOrRight at -1, so backCall still fires on the following dismiss.
                leftOrRight = 1;
            }
            // When false, the dialog stays open after the listener runs.
            if (isAutoDissmiss) {
                dismiss();
            }

        } else if (id == R.id.dialog_confirm_confirm) {
            if (mlistener != null) {
                mlistener.onClick(v);
                leftOrRight = 2;
            }
            if (isAutoDissmiss) {
                dismiss();
            }
        }
    }

    /**
     * Only has an effect after onCreate; called earlier, cancelBut is null and initView later
     * applies its own visibility rule.
     */
    public void dissmissCannal() {
        if (cancelBut != null) {
            cancelBut.setVisibility(View.GONE);
        }
    }

    /**
     * -1 means no button listener has run, 1 the left one, 2 the right one. It is never reset, so
     * once a listener has run, backCall will not fire on later dismissals of the same instance.
     */
    private int leftOrRight = -1;

    /**
     * Callback for closes that did not come from a button listener.
     */
    public interface BackCall {
        void call();
    }

    private BackCall backCall;

    @Override
    public void dismiss() {
        // 1 > leftOrRight holds only for -1. Back key and outside-touch closes go through
        // Dialog.cancel, which calls this method, so they trigger backCall.
        if (backCall != null && 1 > leftOrRight) {
            backCall.call();
        }
        // With isAutoDissmiss false, even the back key and outside touch leave the dialog showing.
        if (isAutoDissmiss) {
            super.dismiss();
        }
    }

    /**
     * Sets isAutoDissmiss to true for this one call so dismiss() really closes, then restores the
     * caller's setting. backCall still runs if no listener has run.
     */
    public void cusDismiss() {
        boolean oldIsDismiss = isAutoDissmiss;
        isAutoDissmiss = true;
        dismiss();
        isAutoDissmiss = oldIsDismiss;


    }

}
