/*
 * Shows the activity_shopping_list layout and does nothing else, with no presenter and none of the
 * NoContentActivity empty-state handling.
 */
package cc.fenvelia.yd.ui.activity.shopping;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import cc.fenvelia.yd.R;

public class ShoppingListActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shopping_list);
    }
}
