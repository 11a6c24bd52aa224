/*
 * Shows the fixed activity_not_network layout and adds no other behavior on top of
 * AppCompatActivity.
 */
package net.ralroren.base.ui;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.lll0.base.R;

public class NotNetworkActivity extends AppCompatActivity {

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_not_network);
  }
}
