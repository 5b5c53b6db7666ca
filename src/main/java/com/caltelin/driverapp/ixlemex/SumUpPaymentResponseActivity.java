/*
 * Sets no layout and adds no behaviour beyond what BaseActivity does in onCreate.
 */
package com.caltelin.driverapp.ixlemex;

import android.os.Bundle;

import com.caltelin.driverapp.common.activities.BaseActivity;

public class SumUpPaymentResponseActivity extends BaseActivity {

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
  }

}
