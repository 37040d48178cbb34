package com.ixbenex.xiapdftoword.Activity;

import android.support.v7.app.AppCompatActivity;

import butterknife.ButterKnife;

/**
 * Base of the tool screens, which bind their views with ButterKnife; the binding is released when
 * the screen is destroyed.
 */
public class BaseActivity extends AppCompatActivity {

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
    }
}
