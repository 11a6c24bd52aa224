/*
 * Shows an app-update prompt with the version, its notes, an OK button, an optional cancel button
 * and a progress bar the caller fills in. newInstance packs version, notes and the forced flag
 * into arguments, and onCreate reads them back before the view is built. Button taps are passed on
 * to an UpdateAction, and each button turns itself off until reset is called. When the update is
 * not forced, closing the dialog sets MainActivity.updateLater, and the back key both dismisses
 * and calls DownloadUtil.
 */
package cc.fenvelia.yd.ui.fragment.dlg;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import cc.fenvelia.yd.R;
import cc.fenvelia.yd.ui.activity.main.MainActivity;
import cc.fenvelia.yd.utils.DownloadUtil;

import org.apache.commons.lang3.StringUtils;

public class UpdateFragmentDialog extends DialogFragment {
    private UpdateAction updateAction;
    private String updateVersion;
    private String updateDesc;
    /**
     * True for a forced update: the cancel button is hidden, the back key does nothing, and
     * dismiss leaves MainActivity.updateLater unchanged.
     */
    private boolean isFouce;
    private View viewContent;
    private int proess;
    private TextView myupdateTxtTitle;
    private TextView myupdateTxtMainTip;
    private ProgressBar progressHorizontal;
    private TextView myupdateTxtMinorTip;
    private Button myupdateBtnAction1;
    private Button myupdateTxtAction2;
    private LinearLayout linOtherBtns;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        if (arguments != null) {
            this.updateVersion = arguments.getString("updateVersion");
            this.updateDesc = arguments.getString("updateDesc");
            this.isFouce = arguments.getBoolean("isFouce", false);
        }
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.MyDialog);
    }

    /**
     * Storing the values in arguments rather than fields lets them survive the fragment being
     * recreated, since onCreate reads them back from the Bundle.
     */
    public static UpdateFragmentDialog newInstance(String updateVersion, String updateDesc, boolean isFouce) {
        Bundle bundle = new Bundle();
        bundle.putString("updateVersion", updateVersion);
        bundle.putString("updateDesc", updateDesc);
        bundle.putBoolean("isFouce", isFouce);
        UpdateFragmentDialog fragmentDialog = new UpdateFragmentDialog();
        fragmentDialog.setArguments(bundle);
        return fragmentDialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is kept in viewContent and reused when onCreateView runs again, so
        // widgets keep their state across view recreation.
        if (viewContent == null) {
            getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
            viewContent = inflater.inflate(R.layout.my_update_activity_confirm_dialog, container);
            initView();
        }
        initView();
        // A reused view may still be attached to the old container, and a view can have only one
        // parent, so it is detached before being returned.
        ViewGroup parent = (ViewGroup) viewContent.getParent();
        if (parent != null) {
            parent.removeView(viewContent);
        }
        viewContent.postInvalidate();
        return viewContent;
    }

    int clickCount = 0;

    private void initView() {
        myupdateTxtTitle = viewContent.findViewById(R.id.myupdate_txt_title);
        myupdateTxtMainTip = viewContent.findViewById(R.id.myupdate_txt_main_tip);
        progressHorizontal = viewContent.findViewById(R.id.progress_horizontal);
        myupdateTxtMinorTip = viewContent.findViewById(R.id.myupdate_txt_minor_tip);
        linOtherBtns = viewContent.findViewById(R.id.lin_other_btns);
        myupdateBtnAction1 = viewContent.findViewById(R.id.myupdate_btn_action_1);
        myupdateTxtAction2 = viewContent.findViewById(R.id.myupdate_txt_action_2);
        ScrollView sv_content = viewContent.findViewById(R.id.sv_content);
        // countMatches returns 0 for null notes. Notes with six line breaks give 6 > 5, so the
        // scroll area is fixed at 720 pixels and longer text scrolls inside it; five or fewer keep
        // the layout height.
        if (StringUtils.countMatches(updateDesc, "\n") > 5) {
            ViewGroup.LayoutParams layoutParams = sv_content.getLayoutParams();
            layoutParams.height = 720;
            sv_content.setLayoutParams(layoutParams);
        }

        if (isFouce) {
            myupdateTxtAction2.setVisibility(View.GONE);
        } else {
            myupdateTxtAction2.setVisibility(View.VISIBLE);
        }
        myupdateTxtMainTip.setText(String.format("版本号-> %s", updateVersion));
        myupdateTxtMinorTip.setText(String.format("版本说明:\n%s", updateDesc));
        // The button disables itself so repeated taps do not start the action twice; reset turns
        // it back on.
        myupdateBtnAction1.setOnClickListener(v -> {
            myupdateBtnAction1.setEnabled(false);
            if (UpdateFragmentDialog.this.updateAction != null) {
                UpdateFragmentDialog.this.updateAction.ok();
            }
        });

        myupdateTxtAction2.setOnClickListener(v -> {
            myupdateTxtAction2.setEnabled(false);
            if (UpdateFragmentDialog.this.updateAction != null) {
                UpdateFragmentDialog.this.updateAction.cancel();
            }
        });
        // Returning true consumes the back key. A forced dialog ignores it; otherwise the dialog
        // closes and the download call is made. Other keys return false so normal handling
        // continues.
        getDialog().setOnKeyListener((dialog, keyCode, event) -> {
            if (keyCode == KeyEvent.KEYCODE_BACK) { //按返回键
                if(isFouce){
                    return true;
                }else{
                    UpdateFragmentDialog.this.dismiss();
                    DownloadUtil.get().callDownload();
                    return true;
                }
            } else {
                return false; //默认返回 false
            }
        });
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Marks the update as postponed only when it was optional, so a forced prompt never
        // records a later choice.
        if(!isFouce){
            MainActivity.updateLater = true;
        }
    }

    /**
     * Relies on the widgets found in initView, so it must only be called after the view has been
     * created.
     */
    public void reset() {
        myupdateBtnAction1.setEnabled(true);
        myupdateTxtAction2.setEnabled(true);
        progressHorizontal.setProgress(0);
    }

    public void setUpdateAction(UpdateAction updateAction) {
        this.updateAction = updateAction;
    }

    /**
     * Calls made before the view exists are ignored. A value of 0 or less hides the bar, for
     * example 0 after reset; any positive value shows it. The bar is left alone when its value
     * already matches.
     */
    public void setProgress(int proess) {
        if (progressHorizontal == null) {
            return;
        }
        if (proess > 0) {
            progressHorizontal.setVisibility(View.VISIBLE);
        } else {
            progressHorizontal.setVisibility(View.GONE);
        }

        if (progressHorizontal.getProgress() == proess) {
            return;
        }
        progressHorizontal.setProgress(proess);
    }


    public interface UpdateAction {

        void ok();

        void cancel();
    }
}
