/*
 * Shows one row per FileToolEnum constant on the home list. When a row is tapped, it stores that
 * constant in DataUtil.mFileToolEnum and opens the screen class the constant names. The adapter
 * and the click handler both index FileToolEnum.values() by position. Row order is therefore the
 * enum's declaration order, and a tapped position maps straight back to the constant shown in that
 * row.
 */
package com.ixbenex.xiapdftoword.Activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.ixbenex.xiapdftoword.Enum.FileToolEnum;
import com.ixbenex.xiapdftoword.R;
import com.ixbenex.xiapdftoword.Util.ActivityUtil;
import com.ixbenex.xiapdftoword.Util.DataUtil;

/**
 * 首页：列出所有工具，点击后记下所选工具并打开它的页面
 */
public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ListView listView = (ListView) findViewById(R.id.id_listview);
        listView.setAdapter(new ToolAdapter());
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The tool screens read the chosen tool from DataUtil.mFileToolEnum.
                DataUtil.mFileToolEnum = FileToolEnum.values()[position];
                ActivityUtil.skipActivity(MainActivity.this, DataUtil.mFileToolEnum.getCls());
            }
        });
    }

    private class ToolAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            // The row count and every row's content come straight from the enum, so adding a
            // constant adds a row with no other change here.
            return FileToolEnum.values().length;
        }

        @Override
        public Object getItem(int position) {
            return FileToolEnum.values()[position];
        }

        @Override
        public long getItemId(int position) {
            // Item IDs are just positions; they stay stable because the enum's order is fixed at
            // compile time.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // convertView is ignored: every call inflates a new row and fills all four child views
            // from the constant at that position.
            View view = View.inflate(MainActivity.this, R.layout.item_tool, null);
            FileToolEnum fileToolEnum = FileToolEnum.values()[position];
            ((ImageView) view.findViewById(R.id.id_src_icon)).setImageResource(fileToolEnum.getSrcIcon());
            ((ImageView) view.findViewById(R.id.id_des_icon)).setImageResource(fileToolEnum.getDesIcon());
            ((TextView) view.findViewById(R.id.id_name)).setText(fileToolEnum.getName());
            ((TextView) view.findViewById(R.id.id_detail)).setText(fileToolEnum.getDetail());
            return view;
        }
    }
}
