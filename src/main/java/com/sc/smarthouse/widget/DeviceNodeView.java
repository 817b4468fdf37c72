/*
 * Compound view that shows a device node as an image plus a name. Both constructors inflate
 * item_device_node into this LinearLayout and keep the two child views, which setNodeImg and
 * setNodeText then fill.
 */
package com.sc.smarthouse.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sc.smarthouse.R;

public class DeviceNodeView extends LinearLayout{

    private ImageView mNodeImg;
    private TextView mNodeText;

    public DeviceNodeView(Context context) {
        super(context);

        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflating with this as root attaches the layout's views as children of this view, so the
        // findViewById calls below find them.
        inflater.inflate(R.layout.item_device_node, this);

        mNodeImg = (ImageView) findViewById(R.id.ivDevNodeImage);
        mNodeText = (TextView) findViewById(R.id.tvDevNodeName);
    }

    /**
     * Two-argument form used when the view is declared in layout XML; setup is identical.
     */
    public DeviceNodeView(Context context,AttributeSet attrs) {
        super(context, attrs);

        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.item_device_node, this);

        mNodeImg = (ImageView) findViewById(R.id.ivDevNodeImage);
        mNodeText = (TextView) findViewById(R.id.tvDevNodeName);
    }

    /**
     * 设置节点中的图片
     * @param resId
     */
    public void setNodeImg(int resId) {
        mNodeImg.setImageResource(resId);
    }
    
    /**
     * 设置节点中的文本
     * @param text
     */
    public void setNodeText(String text) {
        mNodeText.setText(text);
    }

}
