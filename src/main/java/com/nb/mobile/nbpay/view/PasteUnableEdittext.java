/*
 * EditText that refuses the paste context-menu action, while other menu actions go through
 * normally.
 */
package com.nb.mobile.nbpay.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * 
 * 复写edittext组件，实现禁止粘贴文字内容功能
 * 
 */
public class PasteUnableEdittext extends EditText
{

    public PasteUnableEdittext(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }
    @Override
    public boolean onTextContextMenuItem(int id)
    {
        System.out.println("id:"+id);
        // Returning false before the superclass runs reports the item as unhandled and leaves the
        // text unchanged.
        if(id == android.R.id.paste){
            return false;
        }
        return super.onTextContextMenuItem(id);
    }
}
