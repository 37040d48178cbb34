/*
 * Offers two HTML operations behind a single eagerly created instance. htmlToPdf returns a success
 * result that carries desPath. formateHtml reads an HTML file, reformats it with OfficeToPdfUtil
 * and writes the result to desPath.
 */
package com.ixbenex.xiapdftoword.Tool.Offic;

import com.ixbenex.xiapdftoword.Enum.ResultEnum;
import com.ixbenex.xiapdftoword.Tool.Offic.PdfCore.OfficeToPdfUtil;
import com.ixbenex.xiapdftoword.Util.FileUtils;

import java.io.File;

public class YYOffic_HtmlSDK {


    public static YYOffic_HtmlSDK getInstance() {
        return ourInstance;
    }

    private static final YYOffic_HtmlSDK ourInstance = new YYOffic_HtmlSDK();

    private YYOffic_HtmlSDK() {}

    /**
     * html转pdf，目前只返回目标路径
     * @param htmlPath
     * @param desPath
     * @return
     */
    public OfficResultBean htmlToPdf(String htmlPath, String desPath){
        try {
            return new OfficResultBean(true,"", ResultEnum.file,desPath,null);


        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
    /**
     * 格式化html文档
     * @param htmlPath
     * @param desPath
     * @return
     */
    public OfficResultBean formateHtml(String htmlPath, String desPath){
        try {
            // getBytes() encodes with the platform default charset. saveBytpeToFile returns an
            // empty string instead of throwing on failure, so only read or format errors reach the
            // catch, which reports the message with a null type and path.
            String formatStr = OfficeToPdfUtil.formatHtml(FileUtils.readFileToString(new File(htmlPath)));
            BaseOfficUtils.saveBytpeToFile(formatStr.getBytes(),new File(desPath));
            return new OfficResultBean(true,"格式化成功", ResultEnum.file,desPath,null);


        } catch (Exception e) {
            e.printStackTrace();
            return  new OfficResultBean(false,"格式化失败："+e.getMessage(), null,null,null);
        }
    }

}
