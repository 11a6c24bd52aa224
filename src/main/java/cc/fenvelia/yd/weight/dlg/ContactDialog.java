/*
 * Shows a bottom dialog listing contact entries by their description. The list comes from the
 * constructor, is loaded once the view is built, and setData can replace it later. Tapping a row
 * passes that entry's telephone to the listener and closes the dialog; the cancel text only closes
 * it.
 */
package cc.fenvelia.yd.weight.dlg;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cc.fenvelia.yd.R;
import cc.fenvelia.yd.ui.activity.user.api.bean.response.ContactPhoneBean;
import cc.fenvelia.yd.utils.KtStringUtils;

import java.util.List;

import net.ralroren.base.adapter.RecyclerViewHolder;
import net.ralroren.base.adapter.RecyclerViewNotHeadFootAdapter;
import net.ralroren.base.app.BaseDialog;

public class ContactDialog extends BaseDialog {
    private TextView tvContactCancel;

    private RelativeLayout mDatewheelContainer;
    private LinearLayout mDatewheelChildview;
    private RecyclerView mRecyclerView;

    private ContactListener listener = null;
    private Context context;
    /**
     * Binding and clicks look up entries in this field by position, so setData updates it and the
     * adapter together.
     */
    private List<ContactPhoneBean> list;
    private RecyclerViewNotHeadFootAdapter adapter = null;

    public ContactDialog(Context context, List<ContactPhoneBean> list,ContactListener listener) {
        super(context);
        this.context = context;
        this.list = list;
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_contact_select);
        getWindow().setGravity(Gravity.BOTTOM);

        initView();
    }

    private void initView() {
        tvContactCancel = findViewById(R.id.tv_contact_cancel);
        mDatewheelContainer = findViewById(R.id.datewheel_container);
        mDatewheelChildview = findViewById(R.id.datewheel_childview);
        mRecyclerView = findViewById(R.id.recycler_view);
        tvContactCancel.setOnClickListener(v -> dismiss());
        initAdapter();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        mRecyclerView.setAdapter(adapter);
        // Loaded only after the adapter is set on the RecyclerView, because initAdapter creates
        // the adapter.
        adapter.addList(list);
        setDismissLoyoutOut(R.id.datewheel_container, R.id.datewheel_childview);
    }

    /**
     * The adapter exists only after onCreate has run initView, so this is for a dialog that has
     * already been shown.
     */
    public void setData(List<ContactPhoneBean> list) {
        this.list = list;
        adapter.addList(list);
    }


    private void initAdapter() {

        adapter = new RecyclerViewNotHeadFootAdapter<ContactPhoneBean>(list, context) {
            @Override
            protected RecyclerViewHolder myCreateViewHolder(ViewGroup parent, int viewType) {
                return new RecyclerViewHolder(ContactDialog.this.context, LayoutInflater.from(ContactDialog.this.context).inflate(R.layout.app_item_contact_select, parent, false));
            }

            @Override
            protected void myBindViewHolder(RecyclerViewHolder holder, int position) {
                final ContactPhoneBean ob = ContactDialog.this.list.get(position);
                if (ob != null) {
                    holder.setText(R.id.text, KtStringUtils.isBank(ob.getDescription()));
                }
            }
        };
        // A null entry or a missing listener leaves the dialog open and reports nothing.
        adapter.setOnItemClickListener((view, position) -> {
            final ContactPhoneBean ob = list.get(position);
            if (ob != null) {
                if (listener != null) {
                    listener.onClick(ob.getTelephone());
                    dismiss();
                }
            }
        });


    }


    /**
     * Gets only the telephone of the chosen entry; its description is not passed on.
     */
    public interface ContactListener {
        void onClick(String telephone);
    }
}
