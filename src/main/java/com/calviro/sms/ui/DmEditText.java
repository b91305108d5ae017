package com.calviro.sms.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

public class DmEditText extends EditText {

	public DmEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
		// Wrappers are installed even with no listener, so the hint handling always applies.
		setOnFocusChangeListener(null);
		setOnTouchListener(null);
	}
	
	public void setOnFocusChangeListener(final OnFocusChangeListener listener) {
		super.setOnFocusChangeListener(new OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if(listener != null) {
					listener.onFocusChange(v, hasFocus);
				}
			
					// When focus is lost, the hint stashed in the tag is restored. This happens
					// after the caller's listener has run.
					EditText editText = (EditText) v;
					if (!hasFocus) {
						if (editText.getTag() != null){
							editText.setHint(editText.getTag().toString());
						}
					}
			}
		});
	}
	
	@Override
	public void setOnTouchListener(final OnTouchListener listener) {
		super.setOnTouchListener(new OnTouchListener() {			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				boolean consumed = false;
				if (listener != null) {
					consumed = listener.onTouch(v, event);
				}
				EditText editText = (EditText) v;
				// On touch down, the hint is moved into the tag and cleared, which replaces any
				// other tag. The caller's result is returned, so normal touch handling continues
				// unless the caller consumed the event.
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					if (editText.getHint() != null && editText.getHint().length() > 0) {
						editText.setTag(editText.getHint().toString());
						editText.setHint("");
					}
				}
				return consumed;
			}
		});
	}

}
