/*
 * Static helpers that show bottom-sheet wheel pickers through BottomDialog. show offers one wheel
 * of strings and returns the chosen index. showCategory links two wheels, parents and the current
 * parent's children, and returns the chosen child or a childless parent. If items is null or
 * empty, nothing is shown and the callback is never called. Cancel or a tap outside closes the
 * sheet without calling back.
 */
package cc.fenvelia.yd.weight.dlg;

import android.app.Activity;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.webkit.ValueCallback;
import android.widget.TextView;

import cc.fenvelia.yd.R;
import cc.fenvelia.yd.http.bean.CategoryTreeBean;

import com.cncoderx.wheelview.OnWheelChangedListener;
import com.cncoderx.wheelview.Wheel3DView;
import com.cncoderx.wheelview.WheelView;

import java.util.ArrayList;
import java.util.List;

import me.shaohui.bottomdialog.BottomDialog;

import net.ralroren.base.utils.log.MyLog;
import net.ralroren.base.utils.string.StringUtil;

public class ItemWheelViewDialog {
    /**
     * Returns a position in items, not the text. Items with wheel entries ["a","b","c"] and the
     * wheel stopped on "c" give 2.
     */
    public static void show(Activity activity, FragmentManager fragmentManager, ArrayList<String> items, final String title, final ValueCallback<Integer> callback) {
        if (items != null && items.size() > 0) {
            BottomDialog bottomDialog = BottomDialog.create(fragmentManager);
            bottomDialog.setViewListener(new BottomDialog.ViewListener() {
                @Override
                public void bindView(View v) {
                    TextView tvTitle = v.findViewById(R.id.tv_title);
                    Wheel3DView mWheelView = v.findViewById(R.id.wheelview);
                    tvTitle.setText(StringUtil.empty(title));
                    TextView tvCancel = v.findViewById(R.id.tv_cancel);
                    TextView tvFinish = v.findViewById(R.id.tv_finish);
                    tvCancel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            bottomDialog.dismiss();
                        }
                    });
                    tvFinish.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The sheet is closed first, then the callback gets the wheel's
                            // current index.
                            bottomDialog.dismiss();
                            if (callback != null && items != null) {
                                callback.onReceiveValue(mWheelView.getCurrentIndex());
                            }
                        }
                    });
                    // One entry per item in the same order, so the wheel index maps straight back
                    // to items.
                    List<CharSequence> entries = new ArrayList<>();
                    if (items != null) {
                        for (String string : items) {
                            entries.add(StringUtil.empty(string));
                        }
                    }
                    mWheelView.setEntries(entries);

                }
            })
                    .setLayoutRes(R.layout.dialog_item_wheel_view)
                    .setDimAmount(0.5f)
                    .setCancelOutside(true)
                    .setTag("BottomDialog")
                    .show();
        }
    }

    /**
     * Parent labels come from items. The second wheel always shows the children of whichever
     * parent is selected.
     */
    public static void showCategory(Activity activity, FragmentManager fragmentManager, List<CategoryTreeBean> items, final String title, final ValueCallback<CategoryTreeBean> callback) {
        if (items != null && items.size() > 0) {
            BottomDialog bottomDialog = BottomDialog.create(fragmentManager);
            bottomDialog.setViewListener(new BottomDialog.ViewListener() {
                @Override
                public void bindView(View v) {
                    TextView tvTitle = v.findViewById(R.id.tv_title);
                    Wheel3DView wheel3DView1 = v.findViewById(R.id.wheelview1);
                    Wheel3DView wheel3DView2 = v.findViewById(R.id.wheelview2);
                    tvTitle.setText(StringUtil.empty(title));
                    TextView tvCancel = v.findViewById(R.id.tv_cancel);
                    TextView tvFinish = v.findViewById(R.id.tv_finish);
                    tvCancel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            bottomDialog.dismiss();
                        }
                    });
                    tvFinish.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            bottomDialog.dismiss();
                            if (callback != null && items != null) {
                                // The first wheel's index picks the parent. If it has children,
                                // the second wheel's index picks one. For children [x, y] with the
                                // second wheel on y, the callback gets y. A null parent ends
                                // without calling back.
                                CategoryTreeBean parent = items.get(wheel3DView1.getCurrentIndex());
                                if (parent != null) {
                                    if (parent.getChildren() != null && !parent.getChildren().isEmpty()) {
                                        CategoryTreeBean result = parent.getChildren().get(wheel3DView2.getCurrentIndex());
                                        callback.onReceiveValue(result);
                                    } else {
                                        // A parent with null or empty children is returned itself,
                                        // whatever the second wheel shows.
                                        callback.onReceiveValue(parent);
                                    }
                                }
                            }
                        }
                    });
                    List<CharSequence> entries = new ArrayList<>();
                    if (items != null) {
                        for (CategoryTreeBean categoryTreeBean : items) {
                            entries.add(StringUtil.empty(categoryTreeBean.getLabel()));
                        }
                    }
                    wheel3DView1.setEntries(entries);
                    // Each change of parent reloads the child wheel, so its entries match the
                    // children of the new parent.
                    wheel3DView1.setOnWheelChangedListener(new OnWheelChangedListener() {
                        @Override
                        public void onChanged(WheelView wheel, int oldIndex, int newIndex) {
                            MyLog.d("onChanged : oldIndex " + oldIndex + " newIndex: " + newIndex);
                            showChildren(wheel3DView2, wheel3DView1.getCurrentIndex());
                        }
                    });

                    // Fills the child wheel for the parent at index 0 before the user moves
                    // anything.
                    showChildren(wheel3DView2, 0);
                }

                // Null children leave the wheel's earlier entries in place; an empty list clears
                // them. In both cases the finish handler returns the parent and ignores this
                // wheel.
                private void showChildren(Wheel3DView wheel2, int position) {
                    CategoryTreeBean item = items.get(position);
                    List<CategoryTreeBean> children = item.getChildren();
                    if (children != null) {
                        List<CharSequence> entries = new ArrayList<>();
                        for (CategoryTreeBean categoryTreeBean : children) {
                            entries.add(StringUtil.empty(categoryTreeBean.getLabel()));
                        }
                        wheel2.setEntries(entries);
                    }
                }
            })
                    .setLayoutRes(R.layout.dialog_item_wheel_view_category)
                    .setDimAmount(0.5f)
                    .setCancelOutside(true)
                    .setTag("BottomDialog")
                    .show();
        }
    }
}
