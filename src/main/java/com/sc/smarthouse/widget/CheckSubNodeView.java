/*
 * Compound row that shows an icon, a label and a check mark, and flips its checked state on each
 * tap. Both constructors inflate the same layout, look up the three child views and install the
 * same click handler. The tap handler toggles mChecked, lets setChecked show or hide the check
 * mark, and only then calls the registered OnCheckChangedListener, so the callback already sees
 * the new state through getChecked.
 */
package com.sc.smarthouse.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sc.smarthouse.R;

public class CheckSubNodeView extends LinearLayout {

    private ImageView nodeImg;
    private TextView nodeText;
    private ImageView nodeChecked;

    /**
     * Starts unchecked, which matches the check mark being hidden at construction; setChecked
     * keeps the two in step.
     */
    private Boolean mChecked = false;

    public CheckSubNodeView(Context context) {
        super(context);
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.check_sub_node_view, this);

        nodeImg = (ImageView) findViewById(R.id.nodeImg);
        nodeText = (TextView) findViewById(R.id.nodeText);

        nodeChecked = (ImageView) findViewById(R.id.nodeChecked);
        nodeChecked.setVisibility(View.INVISIBLE);
        
        setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            	// Toggle first and notify afterwards, so a listener calling getChecked reads the
            	// value just set; the view handed on is this row itself.
            	mChecked = !mChecked;
            	setChecked(mChecked);
            	if(null != onCheckChangedListener)
            		onCheckChangedListener.onCheckChanged(view);
            }
        });

    }

    /**
     * Same setup as the one-argument constructor; this form is the one a layout inflater calls for
     * XML declarations.
     */
    public CheckSubNodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.check_sub_node_view, this);

        nodeImg = (ImageView) findViewById(R.id.nodeImg);
        nodeText = (TextView) findViewById(R.id.nodeText);

        nodeChecked = (ImageView) findViewById(R.id.nodeChecked);
        nodeChecked.setVisibility(View.INVISIBLE);
        
        setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            	mChecked = !mChecked;
            	setChecked(mChecked);
            	if(null != onCheckChangedListener)
            		onCheckChangedListener.onCheckChanged(view);
            }
        });
    }

    public void setImageResource(int resId){
        nodeImg.setImageResource(resId);
    }

    public void setTextViewText(String text){
        nodeText.setText(text);
    }
    
    /**
     * Changes only state and visibility and never calls the listener, so code that sets the state
     * directly gets no callback; INVISIBLE keeps the mark's space in the layout.
     */
    public void setChecked(boolean checked){
    	mChecked = checked;
    	if(mChecked)
    		nodeChecked.setVisibility(View.VISIBLE);
    	else
    		nodeChecked.setVisibility(View.INVISIBLE);
    }
    
    public boolean getChecked(){
    	return mChecked;
    }
    
    public interface OnCheckChangedListener {
    	void onCheckChanged(View view);
    }
    
    public void setOnCheckChangedListener(OnCheckChangedListener listener){
    	onCheckChangedListener = listener;
    }
    
    /**
     * Null until setOnCheckChangedListener is called; taps then just toggle without notifying
     * anyone.
     */
    OnCheckChangedListener onCheckChangedListener;
}
