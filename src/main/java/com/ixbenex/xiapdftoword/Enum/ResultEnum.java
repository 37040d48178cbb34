/*
 * Names four result kinds, png, file, text and bitmapList, with no fields or methods.
 */
package com.ixbenex.xiapdftoword.Enum;

public enum ResultEnum {
    png,file,text,bitmapList;
}
