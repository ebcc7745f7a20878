/*
 * Provides a custom-styled dialog and a builder that collects a title, message, icon, up to three
 * buttons, an extra view and a content view. The builder then inflates one layout and fills in or
 * hides its parts in create(). Each button setter has a left, middle or right alias that forwards
 * to the positive, neutral or negative setter. The resource-id overloads first resolve their text
 * through the context. Button listeners are wrapped so they receive the dialog and the matching
 * DialogInterface button constant. Screen size and density checks adjust the title padding and the
 * height of long messages. A static flag, driven by the checkbox from createCheckBox_DoNotDisp,
 * records a do-not-show-again choice for callers to read.
 */
package com.dravitro.samak.minbakdanawa.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.dravitro.samak.minbakdanawa.R;

public class CAlertDialog extends Dialog {

	/**
	 * Shared by every dialog in the process; createCheckBox_DoNotDisp resets it, and the checkbox
	 * then copies its checked state into it.
	 */
	public static boolean m_bNetAccessInfMessageDisp;
	
	public CAlertDialog(Context context, int theme) {
		super(context, theme);
	}

	public CAlertDialog(Context context) {
		super(context);
	}

	/**
	 * Create a "do not display again" check box bound to m_bNetAccessInfMessageDisp
	 */
	public static CheckBox createCheckBox_DoNotDisp(Context context) {
		// Reset on each call so that a new checkbox, which starts unchecked, and the flag agree.
		m_bNetAccessInfMessageDisp = false;
		CheckBox chkBox = new CheckBox(context);
		chkBox.setText(R.string.MSG_DO_NOT_DISP_AGAIN);
		chkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (isChecked)
					m_bNetAccessInfMessageDisp = true;
				else
					m_bNetAccessInfMessageDisp = false;
			}
		});
		return chkBox;
	}

	/**
	 * Helper class for creating a custom dialog
	 */
	public static class Builder {

		private Context context = null;
		private String title = null;
		private String message = null;
		private String positiveButtonText = null;
		private String neutralButtonText = null;
		private String negativeButtonText = null;
		/**
		 * Read only by the key listener in create(); the dialog itself is always made
		 * non-cancelable at the end of create().
		 */
		private boolean cancelable = false;
		private Drawable icon = null;
		private OnClickListener positiveButtonClickListener;
		private OnClickListener negativeButtonClickListener;
		private OnClickListener neutralButtonClickListener;
		/**
		 * Used only when no message is set, and it replaces the children of the content
		 * ScrollView.
		 */
		private View contentView = null;
		/**
		 * Appended into the layout's addview container, which is then made visible.
		 */
		private View addview = null;		

		public boolean m_bNetAccessInfMessageDisp = false;		
		
		
		public Builder(Context context) {
			this.context = context;
		}

		/**
		 * Set the Dialog message from String
		 * 
		 * @param message
		 * @return
		 */
		public Builder setMessage(String message) {
			this.message = message;
			return this;
		}

		/**
		 * Set the Dialog message from resource
		 * 
		 * @param message
		 * @return
		 */
		public Builder setMessage(int message) {
			// The resource is resolved immediately through the builder's context, and create()
			// shows the stored String.
			this.message = (String) context.getText(message);
			return this;
		}

		/**
		 * Set the Dialog title from resource
		 * 
		 * @param title
		 * @return
		 */		
		public Builder setTitle(int title) {
			this.title = (String) context.getText(title);
			return this;
		}

		/**
		 * Set the Dialog title from String
		 * 
		 * @param title
		 * @return
		 */
		public Builder setTitle(String title) {
			this.title = title;
			return this;
		}

		public Builder setContentView(View v) {
			this.contentView = v;
			return this;
		}

		/**
		 * Set the Dialog 'Neutral' button Listener
		 * 
		 * @param neutral
		 *            button listener
		 * @return
		 */
		public Builder setNeutralButton(int neutralButtonText,OnClickListener listener) {
			this.neutralButtonText = (String) context.getText(neutralButtonText);
			this.neutralButtonClickListener = listener;
			return this;
		}

		/**
		 * Alias for setNeutralButton; the middle button is the neutral one.
		 */
		public Builder setMiddleButton(int neutralButtonText,OnClickListener listener) {
			return setNeutralButton(neutralButtonText, listener);
		}
		
		/**
		 * Set the Dialog 'Neutral' button Listener
		 * 
		 * @param neutral
		 *            button listener
		 * @return
		 */
		public Builder setNeutralButton(String neutralButtonText, OnClickListener listener) {
			this.neutralButtonText = neutralButtonText;
			this.neutralButtonClickListener = listener;
			return this;
		}

		public Builder setMiddleButton(String neutralButtonText, OnClickListener listener) {
			return setNeutralButton(neutralButtonText, listener);
		}

		
		/**
		 * Set the Dialog 'Positive' button Listener
		 * 
		 * @param positive
		 *            button listener
		 * @return
		 */
		public Builder setPositiveButton(int positiveButtonText,OnClickListener listener) {
			this.positiveButtonText = (String) context.getText(positiveButtonText);
			this.positiveButtonClickListener = listener;
			return this;
		}
		
		/**
		 * Alias for setPositiveButton; the left button is the positive one.
		 */
		public Builder setLeftButton(int positiveButtonText,OnClickListener listener) {
			return setPositiveButton(positiveButtonText,listener);
		}
		
		

		/**
		 * Set the Dialog 'Positive' button Listener
		 * 
		 * @param positive
		 *            button listener
		 * @return
		 */
		public Builder setPositiveButton(String positiveButtonText,OnClickListener listener) {
			this.positiveButtonText = positiveButtonText;
			this.positiveButtonClickListener = listener;
			return this;
		}
		
		
		public Builder setLeftButton(String positiveButtonText,OnClickListener listener) {
			return setPositiveButton(positiveButtonText,listener);
		}

		
		/**
		 * Set the Dialog 'Negative' button Listener
		 * 
		 * @param negative
		 *            button listener
		 * @return
		 */		
		public Builder setNegativeButton(int negativeButtonText,OnClickListener listener) {
			this.negativeButtonText = (String) context.getText(negativeButtonText);
			this.negativeButtonClickListener = listener;
			return this;
		}
		

		/**
		 * Alias for setNegativeButton; the right button is the negative one.
		 */
		public Builder setRightButton(int negativeButtonText,OnClickListener listener) {
			return setNegativeButton(negativeButtonText,listener);
		}

		
		/**
		 * Set the Dialog 'Negative' button Listener
		 * 
		 * @param negative
		 *            button listener
		 * @return
		 */		
		public Builder setNegativeButton(String negativeButtonText,OnClickListener listener) {
			this.negativeButtonText = negativeButtonText;
			this.negativeButtonClickListener = listener;
			return this;
		}	
		
		public Builder setRightButton(String negativeButtonText,OnClickListener listener) {
			return setNegativeButton(negativeButtonText,listener);
		}		
		
		/**
		 * Set the Dialog cancelable flag
		 * 
		 */
		public Builder setCancelable(boolean flag) {
			this.cancelable = flag;
			return this;
		}

		/**
		 * Set the Dialog icon from Drawable
		 * 
		 */
		public Builder setIcon(Drawable icon) {
			this.icon = icon;
			return this;
		}

		/**
		 * Set the Dialog icon from resource
		 * 
		 */
		public Builder setIcon(int icon) {
			this.icon = context.getResources().getDrawable(icon);
			return this;
		}

		public Builder setView(View v) {
			this.addview = v;
			return this;
		}		
		/**
		 * Create the custom dialog
		 */
		public CAlertDialog create() {
			
			LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

			// Each call makes a new dialog with the custom_alert_dialog style and a freshly
			// inflated layout, so one builder can create several separate dialogs.
			final CAlertDialog dialog = new CAlertDialog(context, R.style.custom_alert_dialog);
			View layout = inflater.inflate(R.layout.dialog_custom_alert, null);

			dialog.addContentView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

			ImageView imageIcon = (ImageView)layout.findViewById(R.id.icon);
			TextView titletv 	= (TextView)layout.findViewById(R.id.title);
			TextView messagetv 	= (TextView)layout.findViewById(R.id.message);
			Button positivebtn 	= (Button)layout.findViewById(R.id.positiveButton);
			Button negativebtn 	= (Button)layout.findViewById(R.id.negativeButton);
			Button neutralbtn 	= (Button)layout.findViewById(R.id.neutralButton);
			LinearLayout addview = (LinearLayout)layout.findViewById(R.id.addview);			

			// The icon is shown only when both the view and a drawable exist. On screens that are
			// not tablet-sized, the title's padding is then cleared to zero.
			if ((imageIcon != null) && (icon != null)) 
			{
				imageIcon.setVisibility(View.VISIBLE);
				imageIcon.setImageDrawable(icon);	
				
				if( !isGalexyTab(context) && (titletv != null) )
					titletv.setPadding(0, 0, 0, 0);
			}
			
			if ((titletv != null) && (title != null)) {
				titletv.setVisibility(View.VISIBLE);
				titletv.setText(title);
			}
			
			// A button with no text is hidden. A button with text but no listener is shown, but
			// tapping it does nothing.
			if ((positiveButtonText != null) && (positivebtn != null)) 
			{
				positivebtn.setText(positiveButtonText);
				
				if (positiveButtonClickListener != null) 
				{
					positivebtn.setOnClickListener( new View.OnClickListener() {
						public void onClick(View v) {
							// The wrapper passes this dialog and BUTTON_POSITIVE, so a listener
							// shared by several buttons can tell which one fired.
							positiveButtonClickListener.onClick(dialog,DialogInterface.BUTTON_POSITIVE);
						}
					});
				}
			} 
			else 
			{
				if (positivebtn != null)
					positivebtn.setVisibility(View.GONE);
			}
			// The two-button width is applied whether or not the button is visible; a neutral
			// button later replaces it.
			positivebtn.setWidth(context.getResources().getDimensionPixelSize( R.dimen.dlg_two_button_width) );
			
			if ((negativeButtonText != null) && (negativebtn != null)) 
			{
				negativebtn.setText(negativeButtonText);
				
				if (negativeButtonClickListener != null) 
				{
					negativebtn.setOnClickListener( new View.OnClickListener() {
						public void onClick(View v) {
							negativeButtonClickListener.onClick(dialog,DialogInterface.BUTTON_NEGATIVE);
						}
					});
				}
			}
			else 
			{
				if (negativebtn != null)
					negativebtn.setVisibility(View.GONE);
			}
			negativebtn.setWidth(context.getResources().getDimensionPixelSize( R.dimen.dlg_two_button_width) );
			
			if ((neutralButtonText != null) && (neutralbtn != null)) 
			{
				neutralbtn.setText(neutralButtonText);
				
				if (neutralButtonClickListener != null) 
				{
					neutralbtn.setOnClickListener( new View.OnClickListener() {
						public void onClick(View v) {
							neutralButtonClickListener.onClick(dialog,DialogInterface.BUTTON_NEUTRAL);
						}
					});
				}
				
				// With a neutral button present, all three buttons share the narrower three-button
				// width, overriding the two-button width set above.
				int iBtnWidth = context.getResources().getDimensionPixelSize( R.dimen.dlg_three_button_width);
				neutralbtn.setWidth( iBtnWidth );
				negativebtn.setWidth(iBtnWidth);
				positivebtn.setWidth(iBtnWidth);
			} 
			else 
			{
				if (neutralbtn != null)
					neutralbtn.setVisibility(View.GONE);
			}

			// Returns true, marking the key as consumed, only for a first back press (repeat count
			// 0) while the builder's cancelable flag is set. Any other key is passed on.
			dialog.setOnKeyListener(new OnKeyListener(){
			    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
			        return keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0 && cancelable;
			    }
			});		
			
			// Needs both the container and a supplied view; the view is appended after any
			// children the container already holds.
			if ((addview != null) && (this.addview != null)) 
			{
				addview.setVisibility(View.VISIBLE);
				addview.addView(this.addview);
			}			

			// A message takes precedence, and contentView is used only when no message is set.
			if ((messagetv != null) && (message != null)) 
			{
				messagetv.setVisibility(View.VISIBLE);
				messagetv.setText(message);
				
				// Posted so the line count is read after the TextView has been laid out, since
				// getLineCount reports 0 before layout.
				messagetv.post(new Runnable() {
				    @Override
				    public void run() {
				        int numLines = messagetv.getLineCount();

				        // A message of one line, or none, is centered.
				        if( numLines <=1 )
				        	messagetv.setGravity(Gravity.CENTER);
				        
				        // More than five lines caps the ScrollView height at 206 dp on a
				        // tablet-sized screen and 154 dp otherwise. For example, at a scale of
				        // 2.0, 154 dp sets the height to 308 px.
				        if(numLines > 5 )
				        {
				        	ScrollView   scrv = (ScrollView)layout.findViewById(R.id.content);
				        	
				        	if( scrv != null )
				        	{
				        		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) scrv.getLayoutParams();
  
				        		if( isGalexyTab(context) )
				        			lp.height = DP_To_PX(context, 206);
				        		else
				        			lp.height = DP_To_PX(context, 154);
				        		
				        		scrv.setLayoutParams(lp);
				        	}
				        }
				    }
				});		
				
				
			} 
			else if( contentView != null ) 
			{
				ScrollView   scrv = (ScrollView)layout.findViewById(R.id.content);
				// Clears the layout's own children before adding the caller's view at wrap-content
				// size.
				scrv.removeAllViews();
				scrv.addView(contentView,new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT));
			}

			// Back presses and outside touches never cancel the dialog, whatever was passed to
			// setCancelable; the builder's flag only changes what the key listener returns.
			dialog.setContentView(layout);
			dialog.setCancelable(false);
			dialog.setCanceledOnTouchOutside(false);
			
			return dialog;
		}
		
		/**
		 * Converts density-independent pixels to pixels and truncates the result; e.g. 154 dp at a
		 * scale of 1.5 gives 231 px, and 206 dp at 1.0 gives 206 px.
		 */
		public static int DP_To_PX( Context con, int nDP )
		{
			return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, nDP, con.getResources().getDisplayMetrics());
		}
		
		/**
		 * 
		 * @param ctx
		 * @return true if galaxy tab
		 * @return false if galaxy phone
		 */
		public static boolean isGalexyTab( Context ctx )
		{
			// Raw pixel sizes of the current display, which swap between width and height when the
			// screen rotates.
			int w = ctx.getResources().getDisplayMetrics().widthPixels;
			int h = ctx.getResources().getDisplayMetrics().heightPixels;
			int density = ctx.getResources().getDisplayMetrics().densityDpi;
			
			// True only at medium density with a screen larger than 720 by 1024 pixels in either
			// orientation. For example, 800 by 1280 at medium density is true, while the same size
			// at any other density is false.
			if( (density == DisplayMetrics.DENSITY_MEDIUM && w > 720 && h > 1024)
				|| (density == DisplayMetrics.DENSITY_MEDIUM && w > 1024 && h > 720))
				return true; 
			else
				return false;
		}
	}

}
