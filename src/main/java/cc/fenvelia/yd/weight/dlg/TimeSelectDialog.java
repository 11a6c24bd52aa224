/*
 * Shows a bottom-anchored dialog that lists TimeArrayBean names in a vertical RecyclerView and
 * hands the tapped entry back to a caller. The constructor only stores the list, context and
 * listener. onCreate sets the layout and builds the adapter, layout manager and list contents
 * through initView. Tapping an entry passes its status and name to the DateWheelClickListener,
 * then closes the dialog. The adapter exists only after onCreate, so setData depends on the dialog
 * having been created first.
 */
package cc.fenvelia.yd.weight.dlg;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import cc.fenvelia.yd.R;
import cc.fenvelia.yd.ui.activity.user.api.bean.response.TimeArrayBean;
import cc.fenvelia.yd.utils.KtStringUtils;

import java.util.List;

import net.ralroren.base.adapter.RecyclerViewHolder;
import net.ralroren.base.adapter.RecyclerViewNotHeadFootAdapter;
import net.ralroren.base.app.BaseDialog;

public class TimeSelectDialog extends BaseDialog {
    private DateWheelClickListener listener = null;
    private RecyclerView mRecyclerView;
    private RecyclerViewNotHeadFootAdapter<TimeArrayBean> adapter = null;
    /**
     * Both binding and item clicks read entries from this field by position, so it must stay in
     * step with what the adapter shows.
     */
    private List<TimeArrayBean> list;
    /**
     * Used for the layout manager and for inflating each row.
     */
    private Context context;
    private RelativeLayout mDatewheelContainer;
    private LinearLayout mDatewheelChildview;

    public TimeSelectDialog(Context context, List<TimeArrayBean> list, DateWheelClickListener listener) {
        super(context);

        this.context = context;
        this.list = list;
        this.listener = listener;

    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.dialog_time_select);
        getWindow().setGravity(Gravity.BOTTOM);

        initView();

    }


    private void initView() {
        mDatewheelContainer = (RelativeLayout) findViewById(R.id.datewheel_container);
        mDatewheelChildview = (LinearLayout) findViewById(R.id.datewheel_childview);

        mRecyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        // The adapter has to be built before setAdapter and addList, which both use it.
        initAdapter();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        mRecyclerView.setAdapter(adapter);

        adapter.addList(list);

        // Passes the container and child view ids to the BaseDialog method setDismissLoyoutOut.
        setDismissLoyoutOut(R.id.datewheel_container, R.id.datewheel_childview);

    }

    /**
     * Throws a NullPointerException if called before onCreate, because adapter is still null until
     * initView runs.
     */
    public void setData(List<TimeArrayBean> list) {
        this.list = list;
        adapter.addList(list);
    }

    private void initAdapter() {
        adapter = new RecyclerViewNotHeadFootAdapter<TimeArrayBean>(list, context) {
            @Override
            protected RecyclerViewHolder myCreateViewHolder(ViewGroup parent, int viewType) {
                return new RecyclerViewHolder(TimeSelectDialog.this.context, LayoutInflater.from(TimeSelectDialog.this.context).inflate(R.layout.app_item_time_select, parent, false));
            }

            @Override
            protected void myBindViewHolder(RecyclerViewHolder holder, int position) {
                // Binding reads this dialog's list field by position and skips null entries,
                // leaving that row's text unset.
                TimeArrayBean timeArrayBean = TimeSelectDialog.this.list.get(position);
                if (timeArrayBean != null) {
                    holder.setText(R.id.text, KtStringUtils.isBank(timeArrayBean.getName()));
                }

            }
        };

        // A tap on a null entry does nothing, and with no listener the dialog also stays open.
        adapter.setOnItemClickListener((view, position) -> {
            TimeArrayBean timeArrayBean = list.get(position);
            if (timeArrayBean != null) {
                if (listener != null) {
                    listener.onClick(timeArrayBean.getStatus(), timeArrayBean.getName());
                    dismiss();
                }
            }
        });
    }

    public interface DateWheelClickListener {
        void onClick(int status, String time);
    }
}
