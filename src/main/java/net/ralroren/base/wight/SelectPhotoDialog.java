/*
 * A bottom-anchored dialog with preview, take-photo and pick-photo rows plus a cancel row.
 * onCreate inflates the layout and wires the views. Taps on the three photo rows go to the
 * caller's click listener, while cancel or a release above the container dismiss the dialog.
 * isTrashView records whether the last close came from cancel or an outside tap (true) or from a
 * photo row (false). dismiss passes that flag to the optional DissMissInterface unless isDismiss
 * is above zero.
 */
package net.ralroren.base.wight;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.lll0.base.R;

import net.ralroren.base.app.BaseDialog;

public class SelectPhotoDialog extends BaseDialog {
    /**
     * Fixed at construction; initView applies it once the views exist.
     */
    private Boolean isShowPreView = false;
    /**
     * Defaults to 0, so the close callback fires unless the caller raises it with setIsDismiss.
     */
    private int isDismiss = 0;
    private TextView previewPhoto, takePhoto, pickPhoto, cancel;
    private boolean isTrashView = false; /* 是否手动点击关闭弹窗 */
    private View lineView;
    private View.OnClickListener mItemsOnClick;
    private DissMissInterface dissMissInterface;

    /**
     * No close callback is given here, so dismiss notifies nobody.
     */
    public SelectPhotoDialog(Context context, View.OnClickListener itemsOnClick) {
        super(context);
        mItemsOnClick = itemsOnClick;
    }

    public SelectPhotoDialog(Context context, View.OnClickListener itemsOnClick, DissMissInterface dissMissInterface) {
        super(context);
        this.mItemsOnClick = itemsOnClick;
        this.dissMissInterface = dissMissInterface;
    }

    /**
     * Takes the preview flag but no close callback.
     */
    public SelectPhotoDialog(Context context, boolean showPreView, View.OnClickListener itemsOnClick) {
        super(context);
        mItemsOnClick = itemsOnClick;
        isShowPreView = showPreView;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_select_photo);
        getWindow().setGravity(Gravity.BOTTOM);
        initView();
    }

    /**
     * isDismiss 大于 0 时关闭弹窗不回调关闭接口
     */
    @Override
    public void dismiss() {
        // Closes first, then reports the flag left by the last tap, for example false after a
        // take-photo tap and true after cancel.
        super.dismiss();
        if (isDismiss <= 0) {
            if (dissMissInterface != null) {
                dissMissInterface.diss(isTrashView);
            }
        }
    }

    private void initView() {
        previewPhoto = findViewById(R.id.selectpop_preview_photo);
        previewPhoto.setOnClickListener(listener);
        lineView = findViewById(R.id.selectpop_preview_line);

        takePhoto = findViewById(R.id.selectpop_take_photo);
        pickPhoto = findViewById(R.id.selectpop_pick_photo);
        cancel = findViewById(R.id.selectpop_cancel);
        // Sets the flag before dismiss so the callback receives true.
        cancel.setOnClickListener((v) -> {
            isTrashView = true;
            dismiss();
        });

        takePhoto.setOnClickListener(listener);
        pickPhoto.setOnClickListener(listener);
        // Applies the same visibility and background switch that setShowPreView performs; the
        // setShowPreView call at the end of this method repeats it with the same flag.
        if (isShowPreView) {
            previewPhoto.setVisibility(View.VISIBLE);
            lineView.setVisibility(View.VISIBLE);
            takePhoto.setBackgroundResource(R.drawable.common_rect_round_white_black);
        } else {
            previewPhoto.setVisibility(View.GONE);
            lineView.setVisibility(View.GONE);
            takePhoto.setBackgroundResource(R.drawable.common_rect_round_white_black_lt_rt);
        }
        // Lets a release above the container close the dialog as a manual close.
        setDismissLoyoutOut(R.id.selectpop_root, R.id.selectpop_container);
        setShowPreView(isShowPreView);
    }

    /**
     * 必须在创建对话框之后才能调用
     */
    public void setShowPreView(boolean showPreView) {
        // Returns quietly before onCreate has run, because the views are still null; the value is
        // not stored, so onCreate later applies the constructor's flag instead.
        if (previewPhoto == null || lineView == null || takePhoto == null) {
            return;
        }
        if (showPreView) {
            previewPhoto.setVisibility(View.VISIBLE);
            lineView.setVisibility(View.VISIBLE);
            takePhoto.setBackgroundResource(R.drawable.common_rect_round_white_black);
        } else {
            previewPhoto.setVisibility(View.GONE);
            lineView.setVisibility(View.GONE);
            takePhoto.setBackgroundResource(R.drawable.common_rect_round_white_black_lt_rt);
        }
    }

    /**
     * Shared by the preview, take and pick rows; it clears isTrashView so that a dismiss the
     * caller triggers from its handler reports false, and it does not close the dialog itself.
     */
    View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            isTrashView = false;
            if (mItemsOnClick != null) {
                mItemsOnClick.onClick(v);
            }
        }
    };

    public int getIsDismiss() {
        return isDismiss;
    }

    public void setIsDismiss(int isDismiss) {
        this.isDismiss = isDismiss;
    }

    @Override
    public void setDismissLoyoutOut(int rootId, final int container) {
        // Compares the release's y inside the root view with the container's getTop, which is
        // measured from the container's parent: with top 400, a release at y 250 dismisses and one
        // at 500 does not; returning true makes the root consume every touch it receives.
        findViewById(rootId).setOnTouchListener((v, event) -> {
            int top = findViewById(container).getTop();
            final int y = (int) event.getY();
            if (event.getAction() == MotionEvent.ACTION_UP) {
                if (y < top) {
                    isTrashView = true;
                    dismiss();
                }
            }
            return true;
        });
    }

    public interface DissMissInterface {
        void diss(boolean isTrashView);
    }
}
