/*
 * Builds a dialog about a live broadcast, showing the time and member count taken from the
 * fragment's arguments. The title comes from the "wait" flag and then, if present, from an
 * LvbResponse, so the response's title wins. The cancel button dismisses the dialog and then runs
 * the optional BackCall.
 */
package cc.fenvelia.yd.ui.fragment.center;

import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cc.fenvelia.yd.R;
import cc.fenvelia.yd.ui.activity.lvb.api.bean.LvbResponse;

public class FinishDetailDialogFragment extends DialogFragment {
    /**
     * May be null; a null callback means cancel only dismisses the dialog.
     */
    private BackCall backCall;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final Dialog dialog = new Dialog(getActivity(), R.style.dialog);
        dialog.setContentView(R.layout.dialog_publish_detail);
        // Since the dialog can't be cancelled, the cancel button is the only way to close it.
        dialog.setCancelable(false);
        final TextView tvCancel = (TextView) dialog.findViewById(R.id.anchor_btn_cancel);
         View linear = dialog.findViewById(R.id.detail_linear);
          final   TextView title = dialog.findViewById(R.id.title);
          final View wait = dialog.findViewById(R.id.wait);

        linear.setVisibility(View.GONE);
        tvCancel.setOnClickListener(v -> {
            dialog.dismiss();
            if (backCall != null) {
                backCall.call();
            }
        });
        TextView tvTime = dialog.findViewById(R.id.tv_time);
        TextView tvMembers = dialog.findViewById(R.id.tv_members);
        // getArguments() must be non-null here, or this throws NullPointerException.
        tvTime.setText(getArguments().getString("time"));
        tvMembers.setText(getArguments().getString("totalMemberCount"));

        boolean isWait =   getArguments().getBoolean("wait",false);
        getArguments().getString("title");
        getArguments().getString("msg");
        if (isWait) {
            title.setText("主播离开中！");
            wait.setVisibility(View.VISIBLE);
            new Thread(()->{
                try {
                    Thread.sleep(15000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            });
        }else {

            wait.setVisibility(View.GONE);
        }
        LvbResponse lvbResponse = (LvbResponse) getArguments().getParcelable("lvbResponse");
      if(lvbResponse!=null){
          String type =lvbResponse.getType();
          // Only type "1" changes the title. Status "0" gives "not started" and status "2" gives
          // "ended"; any other status keeps the earlier title.
          if ("1".equals(type)) {
              String status = lvbResponse.getStatus();
              if ("0".equals(status)) {
                  title.setText("直播未开始！");

              }else if ("2".equals(status)){
                  title.setText("直播结束啦！");
              }

          }

      }
        return dialog;
    }

    public BackCall getBackCall() {
        return backCall;
    }

    public void setBackCall(BackCall backCall) {
        this.backCall = backCall;
    }

    public interface BackCall {
        void call();
    }
}
