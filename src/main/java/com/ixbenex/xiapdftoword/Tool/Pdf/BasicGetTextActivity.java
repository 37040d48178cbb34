/*
 * Shows the text held in DataUtil.mText in an editable field, under a title taken from
 * DataUtil.mFileToolEnum. The title bar's back button closes the screen. Its menu button copies
 * the trimmed field content to the clipboard and shows a toast. The field is refilled in onResume,
 * so it always reflects the shared value whenever the screen comes to the foreground.
 */
package com.ixbenex.xiapdftoword.Tool.Pdf;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.ScrollView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ixbenex.xiapdftoword.R;
import com.ixbenex.xiapdftoword.Util.DataUtil;
import com.ixbenex.xiapdftoword.Util.StateBarUtil;
import com.youyi.yyviewsdklibrary.Dialog.util.ToastUtil;
import com.youyi.yyviewsdklibrary.View.TitleBarView;

public class BasicGetTextActivity extends AppCompatActivity {

    @Bind(R.id.id_title_bar)
    TitleBarView mIdTitleBar;
    @Bind(R.id.id_result)
    EditText mIdResult;
    @Bind(R.id.id_result_layout)
    ScrollView mIdResultLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_offic_basic_get_text);
        // Binding has to follow setContentView so the views exist; otherwise the fields used below
        // would be null.
        ButterKnife.bind(this);

        mIdTitleBar.setTitle(DataUtil.mFileToolEnum.getName());

        mIdTitleBar.setOnItemClickListener(new TitleBarView.onItemClickListener() {
            @Override
            public void onBackClick(View v) {
                finish();
            }

            @Override
            public void onTitleClick(View v) {

            }

            @Override
            public void onMenuClick(View v) {
                // Reads the field's current content, so any edits the user made are what gets
                // copied.
                String text = mIdResult.getText().toString().trim();
                setCopyText(BasicGetTextActivity.this, text);
                // setCopyText catches its own exceptions, so this toast appears even when the copy
                // did not succeed.
                ToastUtil.success("复制成功！");
            }
        });

        StateBarUtil.immersive(this);
        StateBarUtil.setPadding(this, mIdTitleBar);
    }

    /**
     * 复制方法
     *
     * @param context     上下文
     * @param text        复制的内容
     */
    public void setCopyText(Context context, String text) {
        try {
            ClipboardManager c = (ClipboardManager) context
                    .getSystemService(Context.CLIPBOARD_SERVICE);
            // "Label" is only the clip's description; the text itself is what other apps paste.
            ClipData mClipData = ClipData.newPlainText("Label", text);
            c.setPrimaryClip(mClipData);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Every return to the foreground replaces the field with DataUtil.mText, discarding any
        // unsaved edits.
        mIdResult.setText(DataUtil.mText);
    }
}
