// Stand-in for the maker's imgsdklibrary (no registry serves it): picks png, jpg or jpeg files under
// external storage through the file picker.
package com.youyi.imgsdklibrary.PhotoSDK;

import android.content.Context;

import com.youyi.imgsdklibrary.data.ImageBean;
import com.youyi.yyfilepickerlibrary.SDK.YYPickSDK;

import java.util.ArrayList;
import java.util.List;

public class YYImgSDK {
    public interface OnPicListener {
        void result(boolean isSuccess, String msg, List<ImageBean> list);
    }

    private final Context mContext;

    private YYImgSDK(Context context) {
        mContext = context;
    }

    public static YYImgSDK getInstance(Context context) {
        return new YYImgSDK(context);
    }

    public void chosePic(String title, boolean showHidden, int maxNum, final OnPicListener listener) {
        YYPickSDK.getInstance(mContext).choseFileList(maxNum, showHidden, new YYPickSDK.OnPickListener() {
            @Override
            public void result(boolean isSuccess, String msg, List<String> paths) {
                List<ImageBean> list = new ArrayList<>();
                for (String path : paths) list.add(new ImageBean(path));
                listener.result(isSuccess, msg, list);
            }
        }, "png", "jpg", "jpeg");
    }
}
